/*
 * HTTP GET test result that keeps HttpResult's fields, parcel form and app JSON form, but whose
 * cloud JSON holds only the connection delay under "connection-delay".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;

public class HttpGetResult extends HttpResult implements CloudConvertible {
    public HttpGetResult() {
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("connection-delay", connectionDelay);
        return jsonObject;
    }
}
