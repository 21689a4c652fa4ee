/*
 * Serves a bridged web page with Wi-Fi evaluation reports and general test reports, answering with
 * JSONObjects keyed by errorCode. Locally saved reports live as one JSON array string under the
 * evaluationReport preference; the local methods read that string, parse it, filter or change the
 * array, and write the whole array back. Cloud operations build a request object from the page
 * parameters, call the maintenance SDK service, and in its callback build a result for the
 * CompletionHandler when one is given. The single instance comes from getInstance and holds no
 * mutable state, so calls do not depend on each other except through the stored preference.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.LoginType;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteRecord;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.EvaluationRecord;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

/**
 * Handles the data interaction between H5 page and module layer
 */
public final class WifiTestReportHandler {
    /**
     * Preference key for the JSON array string that holds every locally saved report; saveReport,
     * getReports, removeReportsByType, deleteReport and deleteReportList all read and rewrite it.
     */
    private static final String EVALUATION_REPORT_KEY = "evaluationReport";

    private static final String DATA_KEY = "data";

    /**
     * Success code sent as text, mostly by local and test-report methods; the cloud Wi-Fi report
     * callbacks send the integer 0 instead, so the page receives both forms.
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * Text failure code, used by the gateway MAC lookup; FAILURE_CODE is the integer form used in
     * report-list answers.
     */
    private static final String FAILURE_CODE_TEXT = "-1";

    private static final int FAILURE_CODE = -1;

    private static final String ERROR_CODE_KEY = "errorCode";

    /**
     * Tells the page whether report upload is offered; the value is always the string "true" or
     * "false", not a boolean.
     */
    private static final String UPLOAD_ENABLE_KEY = "isUploadEnable";

    private static final String FALSE_TEXT = "false";

    private static final String TEST_TYPE_KEY = "testType";

    private static final String USER_IDENTITY_KEY = "userIdentity";

    private static final String RECORD_ID_KEY = "recordId";

    private static final String ERROR_MESSAGE_KEY = "errorMessage";

    private static final String TEST_TIME_KEY = "testTime";

    private static final String MAC_KEY = "mac";

    private static final String TAG = "dqa";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final WifiTestReportHandler INSTANCE = new WifiTestReportHandler();

    private WifiTestReportHandler() {
    }

    public static WifiTestReportHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Fill the wifi test report list to the package
     * Return the form to H5 pages
     *
     * @param queryResult     The query result
     * @param data            Packet Object
     * @param completeHandler completeHandler
     */
    private void fillQueryResult(WifiTestReportListResult queryResult, JSONObject data,
        CompletionHandler completeHandler) {
        // On success the data gets integer errorCode 0, upload enabled, the server total and one
        // object per record with mac, id, createTime and evaluationResult. A null or empty record
        // list still produces an empty recordList array.
        if (queryResult.isSuccess()) {
            int total = queryResult.getTotal();
            data.put(ERROR_CODE_KEY, 0);
            data.put(UPLOAD_ENABLE_KEY, "true");
            data.put("total", total);
            JSONArray recordArray = new JSONArray();
            List<EvaluationRecord> recordList = queryResult.getRecordList();
            if (recordList != null && !recordList.isEmpty()) {
                for (EvaluationRecord record : recordList) {
                    JSONObject recordJson = new JSONObject();
                    recordJson.put(MAC_KEY, record.getMac());
                    recordJson.put("id", record.getId());
                    recordJson.put("createTime", record.getCreateTime());
                    recordJson.put("evaluationResult", record.getEvaluationResult());
                    recordArray.add(recordJson);
                }
            }

            data.put("recordList", recordArray);
        } else {
            // On failure only the integer failure code and upload disabled are added; total and
            // recordList are absent.
            data.put(ERROR_CODE_KEY, FAILURE_CODE);
            data.put(UPLOAD_ENABLE_KEY, FALSE_TEXT);
        }

        // If a successful callback is configured, execute the callback
        if (completeHandler != null) {
            completeHandler.complete(data);
        }
    }

    private void fillBriefReportList(List<BriefTestReport> briefTestReportList,
        CompletionHandler completeHandler) {
        // errorCode is the text "0" in both branches, because a list result that reaches here
        // counts as success whatever its size.
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        if (briefTestReportList != null && !briefTestReportList.isEmpty()) {
            JSONArray recordArray = new JSONArray();
            for (BriefTestReport briefTestReport : briefTestReportList) {
                JSONObject recordObject = new JSONObject();
                recordObject.put(TEST_TYPE_KEY, briefTestReport.getTestType());
                recordObject.put(TEST_TIME_KEY, briefTestReport.getTestTime());
                recordObject.put("testResultOverView", briefTestReport.getTestResultOverView());
                recordObject.put(USER_IDENTITY_KEY, briefTestReport.getUserIdentity());
                recordObject.put(RECORD_ID_KEY, briefTestReport.getRecordId());
                recordArray.add(recordObject);
            }
            // With records present, data is a JSON array with one object per report.
            result.put(DATA_KEY, recordArray);
            if (completeHandler != null) {
                completeHandler.complete(result);
            }
        } else {
            // With a null or empty list, data is an empty JSON object, not an empty array. The
            // page must handle both shapes, and the object is only built when there is a handler
            // to receive it.
            if (completeHandler != null) {
                result.put(DATA_KEY, new JSONObject());
                completeHandler.complete(result);
            }
        }
    }

    /**
     * Asks the SDK to search for gateways and answers once for each gateway returned. A gateway
     * with a non-empty MAC yields text "0" plus that MAC, and one without a MAC yields text "-1",
     * so a single search can complete the handler several times.
     */
    private void querySearchedGateways(CompletionHandler completeHandler) {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                JSONObject result = null;
                for (SearchedUserGateway gateway : searchedUserGateways) {
                    String mac = gateway.getDeviceMac();
                    if (!StringUtils.isEmpty(mac)) {
                        try {
                            // A new JSONObject for each gateway keeps a result already handed to
                            // the handler from being changed by later iterations.
                            result = new JSONObject();
                            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
                            result.put(MAC_KEY, mac);
                            if (completeHandler != null) {
                                completeHandler.complete(result);
                            }
                        } catch (JSONException exception) {
                            Logger.debug(TAG, "searchGateway JSONException");
                        }
                    } else {
                        result = new JSONObject();
                        result.put(ERROR_CODE_KEY, FAILURE_CODE_TEXT);
                        if (completeHandler != null) {
                            completeHandler.complete(result);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // A failed search sends only the text failure code, with no mac key.
                JSONObject exceptionObj = new JSONObject();
                exceptionObj.put(ERROR_CODE_KEY, FAILURE_CODE_TEXT);
                if (completeHandler != null) {
                    completeHandler.complete(exceptionObj);
                }
            }
        });
    }

    /**
     * Delete data from local storage
     *
     * @param params Packet Object
     * @return result packet
     */
    public JSONObject removeReportsByType(JSONObject params) {
        JSONObject result = new JSONObject();

        // Get test item type
        String testType = JsonUtil.optString(params, TEST_TYPE_KEY);

        // Get user identity
        String userIdentity = JsonUtil.optString(params, USER_IDENTITY_KEY);
        String evaluationReport = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
        JSONArray reportArray = JsonParser.parseArray(evaluationReport);

        // Keeps each stored report whose testType or userIdentity differs from the request, so
        // only reports matching both are dropped. Example: a request for A/U against stored [A/U,
        // A/V, B/U] leaves [A/V, B/U].
        JSONArray resultReportArray = new JSONArray();
        if (reportArray.size() != 0) {
            for (int i = 0; i < reportArray.size(); i++) {
                if (!testType.equals(JsonUtil.optString(reportArray.getJSONObject(i), TEST_TYPE_KEY))
                    || !userIdentity.equals(JsonUtil.optString(reportArray.getJSONObject(i), USER_IDENTITY_KEY))) {
                    resultReportArray.add(reportArray.getJSONObject(i));
                }
            }
        }

        // The filtered array always replaces the stored one, and success is reported even when
        // nothing matched.
        AppSharedPreferences.setString(EVALUATION_REPORT_KEY, resultReportArray.toString());
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return result;
    }

    /**
     * Delete record of detection report from local storage
     *
     * @param params Packet Object
     * @return result packet
     */
    public JSONObject deleteReport(JSONObject params) {
        JSONObject result = new JSONObject();
        try {
            String recordId = JsonUtil.optString(params, RECORD_ID_KEY);
            String evaluationReport = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
            JSONArray reportArray = JsonParser.parseArray(evaluationReport);
            // Removes every stored report with the requested recordId, not just the first one.
            for (int i = 0; i < reportArray.size(); i++) {
                if (recordId.equals(JsonUtil.optString(reportArray.getJSONObject(i), RECORD_ID_KEY))) {
                    reportArray.remove(i);
                    // Stepping back re-examines the element that shifted into index i after the
                    // removal. Example: for ids [5, 5, 6], removing index 0 moves the second 5 to
                    // index 0, and without the decrement the loop would move on to index 1 and
                    // keep it.
                    i--;
                }
            }

            // The whole remaining array is written back, even when no id matched.
            AppSharedPreferences.setString(EVALUATION_REPORT_KEY, reportArray.toString());
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException exception) {
            // When a JSONException is thrown, the stored string is left unchanged and the returned
            // object is empty.
            Logger.error(TAG, "delReport JSONException", exception);
        }

        return result;
    }

    /**
     * Delete detection report from local storage
     *
     * @param params Packet Object
     * @return result packet
     */
    public JSONObject deleteReportList(JSONObject params) {
        JSONObject result = new JSONObject();
        try {
            JSONArray idList = params.getJSONArray("idList");
            // A missing or empty idList is answered with text code "-2" and a message before
            // storage is read, and nothing is written.
            if (idList == null || idList.size() == 0) {
                result.put(ERROR_CODE_KEY, "-2");
                result.put(ERROR_MESSAGE_KEY, "param error");
                Logger.debug(TAG, "delReportList failed, param error");
                return result;
            }

            String evaluationReport = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
            JSONArray reportArray = JsonParser.parseArray(evaluationReport);
            // For each requested id only the first stored report with that recordId is removed,
            // and the break ends the inner scan right after the removal. Example: ids [7] against
            // stored ids [7, 7] leaves one 7, while ids [7, 7] removes both.
            for (int i = 0; i < idList.size(); i++) {
                for (int j = 0; j < reportArray.size(); j++) {
                    String reportId = JsonUtil.optString(reportArray.getJSONObject(j), RECORD_ID_KEY);
                    if (reportId.equals(idList.getString(i))) {
                        reportArray.remove(j);
                        break;
                    }
                }
            }

            // Written back even if some requested ids were not found; success does not say how
            // many reports were removed.
            AppSharedPreferences.setString(EVALUATION_REPORT_KEY, reportArray.toString());
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException exception) {
            Logger.error(TAG, "delReport JSONException", exception);
        }
        return result;
    }

    /**
     * Delete detection report from cloud
     *
     * @param params          Packet Object
     * @param completeHandler completeHandler
     */
    public void deleteRemoteReport(Object params, final CompletionHandler completeHandler) {
        // The page value is cast directly, so anything other than a JSONObject throws
        // ClassCastException here, before any request is made.
        JSONObject packageJson = (JSONObject) params;
        // The delete targets the device currently selected in CoreApplication, not a device named
        // in params.
        String deviceId = CoreApplication.getInstance().getCurrentDeviceId();
        WifiTestReportDeleteParam deleteParam = new WifiTestReportDeleteParam();
        try {
            String mac = JsonUtil.optString(packageJson, MAC_KEY);
            deleteParam.setMac(mac);
            JSONArray evaluationIds = packageJson.getJSONArray("idList");
            // Re-parses the id array through its JSON text with fastjson2 to get the List of
            // String that the request object takes.
            List<String> evaluationIdList = com.alibaba.fastjson2.JSON.parseArray(evaluationIds.toString(), String.class);
            deleteParam.setEvaluationIds(evaluationIdList);
        } catch (JSONException jsonException) {
            Logger.debug(TAG, "deleteReport param JSONException");
        }

        ModuleFactory.getMaintenanceSDKService().deleteWifiTestReport(deviceId, deleteParam,
            new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                boolean success = baseResult.isSuccess();
                JSONObject result = new JSONObject();
                // Cloud Wi-Fi report calls answer with the integer 0 or -1, not the text codes
                // used by the local storage methods.
                if (success) {
                    result.put(ERROR_CODE_KEY, 0);
                } else {
                    result.put(ERROR_CODE_KEY, -1);
                }

                if (completeHandler != null) {
                    completeHandler.complete(result);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject exceptionResult = new JSONObject();
                // An SDK exception gives the same integer -1 as a rejected delete, so the page
                // cannot tell the two apart.
                exceptionResult.put(ERROR_CODE_KEY, -1);
                if (completeHandler != null) {
                    completeHandler.complete(exceptionResult);
                }
            }
        });
    }

    /**
     * Delete data from cloud database
     *
     * @param params          Array of IDS to be deleted
     * @param completeHandler completeHandler
     */
    public void deleteTestReports(JSONObject params, final CompletionHandler completeHandler) {
        try {
            // Reading deleteIds and sending the request share one try block, so the request goes
            // out only if the ids are read without a JSONException.
            JSONArray deleteIdArr = params.getJSONArray("deleteIds");
            List<String> deleteIds = com.alibaba.fastjson2.JSON.parseArray(deleteIdArr.toString(), String.class);
            ModuleFactory.getMaintenanceSDKService().deleteTestReport(deleteIds,
                new Callback<DeleteTestReportResult>() {
                @Override
                public void handle(DeleteTestReportResult deleteTestReportResult) {
                    JSONObject result = new JSONObject();
                    result.put(ERROR_CODE_KEY, SUCCESS_CODE);
                    // A null result still counts as success and gets an empty data object.
                    if (deleteTestReportResult == null) {
                        if (completeHandler != null) {
                            result.put(DATA_KEY, new JSONObject());
                            completeHandler.complete(result);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        List<DeleteRecord> successRecordList = deleteTestReportResult.getSuccessRecordList();
                        // The success and failure lists are stored as lists of DeleteRecord
                        // objects rather than being converted to JSON by hand.
                        jsonObject.put("successRecordList", successRecordList);
                        List<DeleteRecord> failureRecordList = deleteTestReportResult.getFailureRecordList();

                        jsonObject.put("failureRecordList", failureRecordList);
                        result.put(DATA_KEY, jsonObject);
                        if (completeHandler != null) {
                            completeHandler.complete(result);
                        }
                    }
                }

                @Override
                public void exception(ActionException e) {
                    JSONObject result = new JSONObject();
                    // SDK failures pass the SDK's own error code and message through, rather than
                    // a fixed -1.
                    result.put(ERROR_CODE_KEY, e.getErrorCode());
                    result.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                    Logger.error(TAG, "deleteTestReport e", e);
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                }
            });
        } catch (JSONException jsonException) {
            Logger.debug(TAG, "deleteTestReport error");
        }
    }

    /**
     * Query the detection report from the local
     *
     * @param params Packet Object
     * @return result packet with the matching reports
     */
    public JSONObject getReports(JSONObject params) {
        JSONObject result = new JSONObject();
        try {
            String evaluationReport = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
            JSONArray reportArray = JsonParser.parseArray(evaluationReport);
            // Success is set before filtering, so an empty match still answers "0" with an empty
            // array.
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
            // With nothing stored, data is an empty array and the filter parameters are never
            // read.
            if (reportArray.size() == 0) {
                result.put(DATA_KEY, new JSONArray());
                return result;
            }

            JSONArray resultReportArray = new JSONArray();
            String testType = JsonUtil.optString(params, TEST_TYPE_KEY);
            String userIdentity = JsonUtil.optString(params, USER_IDENTITY_KEY);

            // Returns only reports matching both testType and userIdentity, which is exactly the
            // set removeReportsByType drops. Example: a request for A/U against stored [A/U, A/V,
            // B/U] returns [A/U].
            for (int i = 0; i < reportArray.size(); i++) {
                if (testType.equals(JsonUtil.optString(reportArray.getJSONObject(i), TEST_TYPE_KEY))
                    && userIdentity.equals(JsonUtil.optString(reportArray.getJSONObject(i), USER_IDENTITY_KEY))) {
                    resultReportArray.add(reportArray.getJSONObject(i));
                }
            }

            result.put(DATA_KEY, resultReportArray);
        } catch (JSONException exception) {
            Logger.error(TAG, "getReports JSONException", exception);
        }

        return result;
    }

    /**
     * Query returns the MAC address
     *
     * @param completeHandler completeHandler
     */
    public void getDeviceMac(final CompletionHandler completeHandler) {
        // When this BuildConfigHelper flag is set, the MAC comes from the locally stored mac
        // preference and the handler is completed once with text "0". Otherwise the answer comes
        // from the gateway search, which may complete it several times.
        if (BuildConfigHelper.isClaro()) {
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
            result.put(MAC_KEY, AppSharedPreferences.getString(MAC_KEY));
            if (completeHandler != null) {
                completeHandler.complete(result);
            }
        } else {
            querySearchedGateways(completeHandler);
        }
    }

    /**
     * Query evaluation details by reportId
     *
     * @param params          Packet Object
     * @param completeHandler completeHandler
     */
    public void getReportDetail(Object params, final CompletionHandler completeHandler) {
        // Same direct cast as deleteRemoteReport; a non-JSONObject value throws before the SDK is
        // called.
        JSONObject packageJson = (JSONObject) params;
        String deviceId = CoreApplication.getInstance().getCurrentDeviceId();
        WifiTestReportDetail reportDetail = new WifiTestReportDetail();
        try {
            String mac = JsonUtil.optString(packageJson, MAC_KEY);
            reportDetail.setMac(mac);
            String evaluationId = JsonUtil.optString(packageJson, "id");
            // The page sends the id as text, and it is parsed to a long for the request.
            reportDetail.setEvaluationId(Long.parseLong(evaluationId));
        } catch (JSONException jsonException) {
            Logger.debug(TAG, "getReportDetail JSONException");
        }

        ModuleFactory.getMaintenanceSDKService().getWifiTestReportDetail(deviceId, reportDetail,
            new Callback<WifiTestReportDetailResult>() {
            @Override
            public void handle(WifiTestReportDetailResult wifiTestReportDetailResult) {
                // Result, detail and topo strings are passed on exactly as the SDK returns them,
                // under data, with integer errorCode 0.
                String reportResult = wifiTestReportDetailResult.getResult();
                String topo = wifiTestReportDetailResult.getTopo();
                String detail = wifiTestReportDetailResult.getDetail();

                JSONObject reportDetailObj = new JSONObject();
                reportDetailObj.put(ERROR_CODE_KEY, 0);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", reportResult);
                jsonObject.put("detail", detail);
                jsonObject.put("topo", topo);
                reportDetailObj.put(DATA_KEY, jsonObject);

                if (completeHandler != null) {
                    completeHandler.complete(reportDetailObj);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject exceptionObj = new JSONObject();
                // Any SDK exception is reduced to integer -1, with no message.
                exceptionObj.put(ERROR_CODE_KEY, -1);
                if (completeHandler != null) {
                    completeHandler.complete(exceptionObj);
                }
            }
        });
    }

    /**
     * Query evaluation report list
     *
     * @param params          Packet Object
     * @param completeHandler completeHandler
     */
    public void getReportList(Object params, final CompletionHandler completeHandler) {
        // The response object is shared with the SDK callback, which fills it through
        // fillQueryResult or in the exception branch and then completes it.
        final JSONObject response = new JSONObject();

        // Local login does not support
        if (CoreApplication.getInstance().getCurLoginType() == LoginType.LOCAL_LOGIN) {
            // Local login gets the same answer shape as a failed cloud query: integer -1 and
            // upload disabled.
            response.put(ERROR_CODE_KEY, -1);
            response.put(UPLOAD_ENABLE_KEY, FALSE_TEXT);
            if (completeHandler != null) {
                completeHandler.complete(response);
            }
            return;
        }

        JSONObject packageJson = (JSONObject) params;
        WifiTestReportListInfo wifiTestReportListInfo = new WifiTestReportListInfo();

        String mac = JsonUtil.optString(packageJson, MAC_KEY);
        wifiTestReportListInfo.setMac(mac);
        // fastjson2 getIntValue turns a missing limit or offset into 0.
        int limit = packageJson.getIntValue("limit");
        wifiTestReportListInfo.setLimit(limit);
        int offset = packageJson.getIntValue("offset");
        wifiTestReportListInfo.setOffset(offset);
        String timeOrder = JsonUtil.optString(packageJson, "timeOrder");
        wifiTestReportListInfo.setTimeOrder(timeOrder);
        String deviceId = CoreApplication.getInstance().getCurrentDeviceId();
        ModuleFactory.getMaintenanceSDKService().getWifiTestReportList(deviceId, wifiTestReportListInfo,
            new Callback<WifiTestReportListResult>() {
                @Override
                public void handle(WifiTestReportListResult wifiTestReportListResult) {
                    fillQueryResult(wifiTestReportListResult, response, completeHandler);
                }

                @Override
                public void exception(ActionException actionException) {
                    // Without permission on the gateway an empty list is returned with upload enabled
                    if (TextUtils.equals(actionException.getErrorCode(),
                        "HomeGatewayService.homegateway.no_permission")) {
                        // This branch puts total as the string "0", while fillQueryResult puts the
                        // server total as an integer.
                        response.put(ERROR_CODE_KEY, 0);
                        response.put(UPLOAD_ENABLE_KEY, "true");
                        response.put("total", "0");
                        JSONArray recordArray = new JSONArray();
                        response.put("recordList", recordArray);
                    } else {
                        // Any other error code disables upload and omits total and recordList.
                        response.put(ERROR_CODE_KEY, -1);
                        response.put(UPLOAD_ENABLE_KEY, FALSE_TEXT);
                    }

                    if (completeHandler != null) {
                        completeHandler.complete(response);
                    }
                }
            });
    }

    /**
     * Looks up one test report by recordId. A null report still answers text "0" with an empty
     * data object, and a found report is flattened to testType, testTime, testResult, userIdentity
     * and recordId.
     */
    public void getTestReportDetail(JSONObject params, final CompletionHandler completeHandler) {
        String recordId = JsonUtil.optString(params, RECORD_ID_KEY);
        ModuleFactory.getMaintenanceSDKService().getTestReport(recordId, new Callback<TestReport>() {
            @Override
            public void handle(TestReport testReport) {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE_KEY, SUCCESS_CODE);
                if (testReport == null) {
                    if (completeHandler != null) {
                        result.put(DATA_KEY, new JSONObject());
                        completeHandler.complete(result);
                    }
                } else {
                    JSONObject recordObject = new JSONObject();
                    recordObject.put(TEST_TYPE_KEY, testReport.getTestType());
                    recordObject.put(TEST_TIME_KEY, testReport.getTestTime());
                    recordObject.put("testResult", testReport.getTestResult());
                    recordObject.put(USER_IDENTITY_KEY, testReport.getUserIdentity());
                    recordObject.put(RECORD_ID_KEY, testReport.getRecordId());
                    result.put(DATA_KEY, recordObject);
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                JSONObject result = new JSONObject();
                // SDK failures pass the SDK's error message and code through unchanged.
                result.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                result.put(ERROR_CODE_KEY, e.getErrorCode());
                Logger.error(TAG, "getTestReportDetail e", e);
                if (completeHandler != null) {
                    completeHandler.complete(result);
                }
            }
        });
    }

    /**
     * Builds a filter from params.filter, where missing numeric fields become 0 through
     * getLongValue and getIntValue, then hands the returned list to fillBriefReportList.
     */
    public void queryTestReportList(JSONObject params, final CompletionHandler completeHandler) {
        GetTestReportFilter getTestReportFilter = new GetTestReportFilter();
        // If reading the filter throws a JSONException, the error is logged and the query is still
        // sent with whatever fields were already set.
        try {
            JSONObject jsonObject = params.getJSONObject("filter");
            long startTime = jsonObject.getLongValue("startTime");
            getTestReportFilter.setStartTime(startTime);
            long endTime = jsonObject.getLongValue("endTime");
            getTestReportFilter.setEndTime(endTime);
            int offset = jsonObject.getIntValue("offset");
            getTestReportFilter.setOffset(offset);
            int limit = jsonObject.getIntValue("limit");
            getTestReportFilter.setLimit(limit);
            String testType = JsonUtil.optString(jsonObject, TEST_TYPE_KEY);
            getTestReportFilter.setTestType(testType);
            String userIdentity = JsonUtil.optString(jsonObject, USER_IDENTITY_KEY);
            getTestReportFilter.setUserIdentity(userIdentity);
        } catch (JSONException jsonException) {
            Logger.debug(TAG, "queryTestReportList error");
        }

        ModuleFactory.getMaintenanceSDKService()
            .getTestReportList(getTestReportFilter, new Callback<List<BriefTestReport>>() {
                @Override
                public void handle(List<BriefTestReport> briefTestReports) {
                    fillBriefReportList(briefTestReports, completeHandler);
                }

                @Override
                public void exception(ActionException e) {
                    JSONObject result = new JSONObject();
                    result.put(ERROR_CODE_KEY, e.getErrorCode());
                    result.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                    Logger.error(TAG, "getTestReportList e", e);
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                }
            });
    }

    /**
     * Save record of detection report from local
     *
     * @param params Packet Object
     * @return result packet with all stored reports
     */
    public JSONObject saveReport(JSONObject params) {
        JSONObject result = new JSONObject();

        // Save the evaluation report in the SharedPreferences
        String evaluationReport = AppSharedPreferences.getString(EVALUATION_REPORT_KEY);
        JSONArray reportArray;
        // An empty stored string starts a new array. Otherwise the new report is appended to the
        // parsed array, so saving the same params twice keeps two copies.
        if (TextUtils.isEmpty(evaluationReport)) {
            reportArray = new JSONArray();
            reportArray.add(params);
        } else {
            reportArray = JsonParser.parseArray(evaluationReport);
            reportArray.add(params);
        }

        AppSharedPreferences.setString(EVALUATION_REPORT_KEY, reportArray.toString());
        // The response carries the whole stored array after the append, not just the new report.
        result.put(DATA_KEY, reportArray);
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return result;
    }

    /**
     * Transfer test data modules stored in the database
     *
     * @param params          Packet Object
     * @param completeHandler completeHandler
     */
    public void saveTestReport(JSONObject params, final CompletionHandler completeHandler) {
        try {
            // Reads the report from params.record; a missing testTime becomes 0 through
            // getLongValue. No recordId is set here.
            JSONObject record = params.getJSONObject("record");
            TestReport saveTestReport = new TestReport();
            saveTestReport.setTestType(JsonUtil.optString(record, TEST_TYPE_KEY));
            long testTime = record.getLongValue(TEST_TIME_KEY);
            saveTestReport.setTestTime(testTime);
            String testResultOverView = JsonUtil.optString(record, "testResultOverView");
            saveTestReport.setTestResultOverView(testResultOverView);
            String testResult = JsonUtil.optString(record, "testResult");
            saveTestReport.setTestResult(testResult);
            String userIdentity = JsonUtil.optString(record, USER_IDENTITY_KEY);
            saveTestReport.setUserIdentity(userIdentity);

            // The SDK call is inside the same try block as the parsing, so it is made only when
            // reading the record throws no JSONException.
            ModuleFactory.getMaintenanceSDKService().saveTestReport(saveTestReport, new Callback<BaseResult>() {
                @Override
                public void handle(BaseResult baseResult) {
                    JSONObject result = new JSONObject();
                    // A rejected save is answered with text "1", which differs from the "-1" and
                    // "-2" codes used elsewhere in this class.
                    result.put(ERROR_CODE_KEY, baseResult.isSuccess() ? SUCCESS_CODE : "1");
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    JSONObject result = new JSONObject();
                    result.put(ERROR_CODE_KEY, e.getErrorCode());
                    result.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                    Logger.error(TAG, "saveTestReport e", e);
                    if (completeHandler != null) {
                        completeHandler.complete(result);
                    }
                }
            });
        } catch (JSONException jsonException) {
            Logger.debug(TAG, "saveTestReport error");
        }
    }

    /**
     * Received test task information to store the detection report in the cloud
     *
     * @param params          Packet Object
     * @param completeHandler completeHandler
     */
    public void saveRemoteTestReport(Object params, final CompletionHandler completeHandler) {
        // Sends the page's mac, result, detail and topo strings to the cloud for the current
        // device. The answer is integer 0 or -1, like the other Wi-Fi cloud calls.
        JSONObject packageJson = (JSONObject) params;
        WifiTestReportInfo wifiTestReportInfo = new WifiTestReportInfo();
        String mac = JsonUtil.optString(packageJson, MAC_KEY);
        wifiTestReportInfo.setMac(mac);
        String result = JsonUtil.optString(packageJson, "result");
        wifiTestReportInfo.setWifiTestEvaluationResult(result);
        String detail = JsonUtil.optString(packageJson, "detail");
        wifiTestReportInfo.setWifiTestEvaluationDetail(detail);
        String topo = JsonUtil.optString(packageJson, "topo");
        wifiTestReportInfo.setWifiTestEvaluationTopo(topo);
        String deviceId = CoreApplication.getInstance().getCurrentDeviceId();

        ModuleFactory.getMaintenanceSDKService().saveWifiTestReport(deviceId, wifiTestReportInfo,
            new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                boolean success = baseResult.isSuccess();
                JSONObject jsonObject = new JSONObject();
                if (success) {
                    jsonObject.put(ERROR_CODE_KEY, 0);
                } else {
                    jsonObject.put(ERROR_CODE_KEY, -1);
                }

                if (completeHandler != null) {
                    completeHandler.complete(jsonObject);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject exceptionObj = new JSONObject();
                // Any SDK exception is reduced to integer -1, with no message.
                exceptionObj.put(ERROR_CODE_KEY, -1);
                if (completeHandler != null) {
                    completeHandler.complete(exceptionObj);
                }
            }
        });
    }
}
