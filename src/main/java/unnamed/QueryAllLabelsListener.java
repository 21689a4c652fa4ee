/*
 * Passes the reply of the all-labels query to the service's accessInsightUtil.parseUserLabels and
 * hands the resulting list to the callback; errors reach the callback unchanged, without logging.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;

import java.util.List;

class QueryAllLabelsListener implements Response.Listener<JSONObject> {

    final Callback<List<UserLabel>> callback;

    /**
     * Held so onSuccess can reach the package-private accessInsightUtil of the service that sent
     * the request.
     */
    final AccessInsightApiImpl service;

    QueryAllLabelsListener(final AccessInsightApiImpl service, final Callback<List<UserLabel>> callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<UserLabel> userLabels = service.accessInsightUtil.parseUserLabels(response);
        callback.handle(userLabels);
    }

    @Override
    public void onError(final ActionException ex) {
        callback.exception(ex);
    }
}
