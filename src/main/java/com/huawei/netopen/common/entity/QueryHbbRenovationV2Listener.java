/*
 * Same flow as the per-item HbbRepairTask listener, but the whole "datas" array is bound in one
 * JsonParser call. No processed flag is derived from feedbackObj here. A missing array or a
 * JSONException gives the callback an empty list. Request errors are logged and passed to
 * callback.exception.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;

import java.util.Collections;
import java.util.List;

import unnamed.JsonParser;
import unnamed.SensitiveLogger;

public class QueryHbbRenovationV2Listener implements Response.Listener<JSONObject> {

    private static final String TAG = QueryHbbRenovationV2Listener.class.getSimpleName();

    private final Callback<List<HbbRepairTask>> callback;

    public QueryHbbRenovationV2Listener(Callback<List<HbbRepairTask>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject body) {
        try {
            JSONArray datas = body.getJSONArray("datas");
            if (null == datas) {
                callback.handle(Collections.<HbbRepairTask>emptyList());
                return;
            }

            // The array is turned back into JSON text so JsonParser can bind every element to
            // HbbRepairTask at once.
            List<HbbRepairTask> tasks = JsonParser.parseList(datas.toJSONString(), HbbRepairTask.class);
            callback.handle(tasks);
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "QueryHbbRenovationV2Listener failed", e);
            callback.handle(Collections.<HbbRepairTask>emptyList());
        }
    }

    @Override
    public void onError(ActionException e) {
        SensitiveLogger.errorWithThrowable(TAG, "QueryHbbRenovationV2Listener exception", e);
        callback.exception(e);
    }
}
