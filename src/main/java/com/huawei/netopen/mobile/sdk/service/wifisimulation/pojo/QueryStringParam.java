package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * A query filter that writes itself as the query string of a request.
 */
public interface QueryStringParam {
    String toQueryString();
}
