/*
 * Turns a JSON response into a list of DeviceBrandCollection objects and hands it to the callback.
 * onSuccess reads the "deviceTypeList" array and builds one collection per element. onError logs
 * the ActionException and passes it to callback.exception. A missing array or a JSONException
 * during parsing does not reach callback.exception: handle receives an empty list instead.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

public class QueryDeviceTypeListener implements Response.Listener<JSONObject> {

    private static final String TAG = QueryDeviceTypeListener.class.getSimpleName();

    private final Callback<List<DeviceBrandCollection>> callback;

    public QueryDeviceTypeListener(Callback<List<DeviceBrandCollection>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject body) {
        JSONArray array;
        try {
            array = body.getJSONArray("deviceTypeList");
            // An absent "deviceTypeList" key is treated as an empty result rather than an error.
            if (null == array) {
                callback.handle(Collections.<DeviceBrandCollection>emptyList());
                return;
            }
            List<DeviceBrandCollection> collections = new ArrayList<>();
            JSONObject obj;
            DeviceBrandCollection type;
            for (int i = 0; i < array.size(); i++) {
                obj = array.getJSONObject(i);
                type = new DeviceBrandCollection();
                // Each nested field is first fetched as a string and then parsed into its target
                // type by JsonParser. The fields are the plain vendor list and the V2 device type
                // entity and vendor entity list.
                type.setDeviceType(ParamUtils.getStringOrEmpty(obj, "deviceType"));
                type.setVendorList(JsonParser.parseList(ParamUtils.getStringOrEmpty(obj, "vendorList"),
                        String.class));
                type.setDeviceTypeEntity(JsonParser.parseObject(ParamUtils.getStringOrEmpty(obj, "deviceTypeV2"),
                        DeviceBrandEntity.class));
                type.setVendorEntityList(JsonParser.parseList(ParamUtils.getStringOrEmpty(obj, "vendorListV2"),
                        DeviceBrandEntity.class));
                collections.add(type);
            }
            callback.handle(collections);
        } catch (JSONException e) {
            callback.handle(Collections.<DeviceBrandCollection>emptyList());
            SensitiveLogger.error(TAG, "queryDeviceType failed JSONException");
        }
    }

    @Override
    public void onError(ActionException e) {
        SensitiveLogger.errorWithThrowable(TAG, "queryDeviceTypeAndBrand exception", e);
        callback.exception(e);
    }
}
