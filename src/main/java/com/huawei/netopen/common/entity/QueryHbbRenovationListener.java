/*
 * Parses the "datas" array of a response into HbbRepairTask objects for the callback. Each element
 * is serialized back to text and bound to HbbRepairTask by JsonParser. Its processed flag is then
 * derived from the nested "feedbackObj". A missing array or a JSONException yields an empty list
 * through handle. Request errors are logged and forwarded through callback.exception.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.JsonParser;
import unnamed.SensitiveLogger;

public class QueryHbbRenovationListener implements Response.Listener<JSONObject> {

    private static final String TAG = QueryHbbRenovationListener.class.getSimpleName();

    private final Callback<List<HbbRepairTask>> callback;

    public QueryHbbRenovationListener(Callback<List<HbbRepairTask>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject body) {
        // The list is created outside the try block. If a JSONException occurs midway, the partly
        // filled list is dropped and an empty one is sent instead.
        List<HbbRepairTask> tasks = new ArrayList<>();

        try {
            JSONArray datas = body.getJSONArray("datas");
            if (null == datas) {
                callback.handle(Collections.<HbbRepairTask>emptyList());
                return;
            }

            JSONObject obj;
            HbbRepairTask task;
            for (int i = 0; i < datas.size(); i++) {
                obj = datas.getJSONObject(i);

                task = JsonParser.parseObject(obj.toString(), HbbRepairTask.class);
                JSONObject feedback = obj.getJSONObject("feedbackObj");

                // The task counts as processed only when "feedbackObj" exists and its "status" is
                // nonzero. For example, status 2 gives true, while status 0 or no feedbackObj
                // gives false; fastjson2's getIntValue returns 0 for a missing "status".
                task.setProcessed(feedback != null && feedback.getIntValue("status") != 0);

                tasks.add(task);
            }
            callback.handle(tasks);
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "QueryHbbRenovation failed", e);
            callback.handle(Collections.<HbbRepairTask>emptyList());
        }
    }

    @Override
    public void onError(ActionException e) {
        SensitiveLogger.errorWithThrowable(TAG, "QueryHbbRenovation exception", e);
        callback.exception(e);
    }
}
