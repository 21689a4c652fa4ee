/*
 * Sends Wi-Fi test evaluation reports to a remote REST API to save, fetch one, list and delete
 * them. Each operation goes through XcAdapter.sendRequest with its own listener, which turns the
 * JSON reply into an SDK result for the caller's Callback. Save, list and delete share one
 * endpoint path and differ only by HTTP method (PUT, GET, POST), while detail appends the
 * evaluation id to that path. Every public method first checks deviceId and its parameter object,
 * and on failure reports ActionException "-5" to the callback without sending anything.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.EvaluationRecord;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import lombok.NonNull;

public class WiFiTestReportService implements WifiTestReportApi {

    /**
     * Fully qualified class name, used as the log tag by the nested listeners when they log
     * errors.
     */
    private static final String TAG = WiFiTestReportService.class.getName();

    @NonNull
    private final WiFiTestReportServiceWrapper wrapper;

    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Both collaborators are injected: wrapper builds the request bodies for save and list, and
     * xcAdapter performs all four requests.
     */
    @Inject
    public WiFiTestReportService(@NonNull WiFiTestReportServiceWrapper wiFiTestReportServiceWrapper, @NonNull XcAdapter xcAdapter) {
        this.wrapper = wiFiTestReportServiceWrapper;
        this.xcAdapter = xcAdapter;
    }

    @Override
    public String getServiceId() {
        return null;
    }

    @Override
    public String getName() {
        return WiFiTestReportService.class.getName();
    }

    @Override
    @AspectTracked
    @QuietUnlessVerbose
    public void saveReport(String deviceId, WifiTestReportInfo wifiTestReportInfo, Callback<BaseResult> callback) {
        // Rejects a null report or an empty deviceId before the wrapper is reached, so
        // buildSaveReportParam never receives null.
        if (Objects.isNull(wifiTestReportInfo) || StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject req = wrapper.buildSaveReportParam(wifiTestReportInfo);
        xcAdapter.sendRequest("rest/home-network/om/app/v1/wifi-test-evaluation", HttpMethod.PUT, req, new SaveReportListener(callback));
    }

    @Override
    @AspectTracked
    @QuietUnlessVerbose
    public void getReportDetail(String deviceId, WifiTestReportDetail wifiTestReportDetail, Callback<WifiTestReportDetailResult> callback) {
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(wifiTestReportDetail)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject req = new JSONObject();
        req.put("mac", wifiTestReportDetail.getMac());
        // The evaluation id becomes the last path segment; e.g. id 42 gives
        // rest/home-network/om/app/v1/wifi-test-evaluation/42, while mac is carried in the request
        // JSON.
        String url = String.format("rest/home-network/om/app/v1/wifi-test-evaluation/%s", wifiTestReportDetail.getEvaluationId());
        xcAdapter.sendRequest(url, HttpMethod.GET, req, new ReportDetailListener(callback));
    }

    @Override
    @AspectTracked
    @QuietUnlessVerbose
    public void deleteReport(String deviceId, WifiTestReportDeleteParam param, Callback<BaseResult> callback) {
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(param)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject req = new JSONObject();
        req.put("mac", param.getMac());
        // The id list is serialized to a JSON string and passed through JsonParser.format, so
        // evaluationIds is sent as a string value rather than as a JSON array.
        String strEvaluationIds = JsonParser.format(com.alibaba.fastjson2.JSON.toJSONString(param.getEvaluationIds()));
        req.put("evaluationIds", strEvaluationIds);
        // Delete uses POST on the same path that save writes with PUT and list reads with GET.
        xcAdapter.sendRequest("rest/home-network/om/app/v1/wifi-test-evaluation", HttpMethod.POST, req, new DeleteReportListener(callback));
    }

    @Override
    @AspectTracked
    @QuietUnlessVerbose
    public void getReportList(String deviceId, WifiTestReportListInfo wifiTestReportListInfo, Callback<WifiTestReportListResult> callback) {
        if (Objects.isNull(wifiTestReportListInfo) || StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject req = wrapper.buildReportListParam(wifiTestReportListInfo);
        xcAdapter.sendRequest("rest/home-network/om/app/v1/wifi-test-evaluation", HttpMethod.GET, req, new ReportListListener(callback));
    }

    /**
     * Save and delete have separate listeners with the same success path; only the delete listener
     * logs on error.
     */
    private static class SaveReportListener implements Response.Listener<JSONObject> {

        private final Callback<BaseResult> callback;

        public SaveReportListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException error) {
            callback.exception(error);
        }
    }

    private static class ReportDetailListener implements Response.Listener<JSONObject> {

        private final Callback<WifiTestReportDetailResult> callback;

        public ReportDetailListener(Callback<WifiTestReportDetailResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            WifiTestReportDetailResult result = new WifiTestReportDetailResult();
            result.setSuccess(true);
            // Maps the reply's hyphenated keys evaluation-result, evaluation-detail and
            // evaluation-topo onto the result, detail and topo fields.
            result.setResult(ParamUtils.getStringOrEmpty(data, "evaluation-result"));
            result.setDetail(ParamUtils.getStringOrEmpty(data, "evaluation-detail"));
            result.setTopo(ParamUtils.getStringOrEmpty(data, "evaluation-topo"));
            callback.handle(result);
        }

        @Override
        public void onError(ActionException error) {
            // The error is passed to the caller before logging, and only a fixed message is
            // logged, not the error itself.
            callback.exception(error);
            SensitiveLogger.error(TAG, "getReportDetail failed");
        }
    }

    private static class ReportListListener implements Response.Listener<JSONObject> {

        private final Callback<WifiTestReportListResult> callback;

        public ReportListListener(Callback<WifiTestReportListResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            WifiTestReportListResult result = new WifiTestReportListResult();
            result.setSuccess(true);
            // fastjson2's getIntValue yields 0 when total is absent, so a reply without it reports
            // a total of zero.
            result.setTotal(data.getIntValue("total"));
            try {
                JSONArray recordList = data.getJSONArray("recordList");
                // Starts as an empty list, so a missing or empty recordList gives the caller an
                // empty list rather than null.
                List<EvaluationRecord> recordList1 = new ArrayList<>();
                if (Objects.nonNull(recordList) && recordList.size() != 0) {
                    // SupportSmartMatch lets fastjson2 match JSON keys to EvaluationRecord fields
                    // loosely, e.g. ignoring case or underscores, so keys in a different naming
                    // style still bind.
                    recordList1 = recordList.toJavaList(EvaluationRecord.class, new JSONReader.Feature[] { JSONReader.Feature.SupportSmartMatch });
                }
                result.setRecordList(recordList1);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "getReportList error");
                // A record list that fails to parse is reported as ActionException "-7", and the
                // return keeps handle from also being called for the same reply.
                callback.exception(new ActionException("-7"));
                return;
            }

            callback.handle(result);
        }

        @Override
        public void onError(ActionException error) {
            callback.exception(error);
            SensitiveLogger.error(TAG, "getReportList failed");
        }
    }

    private static class DeleteReportListener implements Response.Listener<JSONObject> {

        private final Callback<BaseResult> callback;

        public DeleteReportListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            // As with save, the body is not read; success comes only from the listener reaching
            // onSuccess.
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException error) {
            callback.exception(error);
            SensitiveLogger.error(TAG, "deleteReport failed");
        }
    }
}
