package com.huawei.netopen.mobile.sdk;

import org.json.JSONObject;

/**
 * An SDK object that can write itself as an org.json object.
 */
public interface IJSONObject {
    JSONObject toJSONObject();
}
