/*
 * Sends home-network quality and acceleration queries to the user-insight REST service and turns
 * the JSON replies into lists for caller callbacks. Each of the five query methods first validates
 * its inputs and reports bad ones through the callback's exception with code -5 before building a
 * request. The three quality queries wrap the caller's callback in a retrying callback class and
 * store a service code in the request's retry-count field. processResult later reads that code to
 * choose the matching parser. The two acceleration queries instead attach a response listener,
 * which processResult checks before the code switch.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import javax.inject.Inject;

public class DpiNetworkService extends BaseDelegateService implements IDPIService {

    /**
     * These three codes are stored in a request's retry-count field, and processResult switches on
     * them, so they must stay distinct or the switch will not compile.
     */
    protected static final int GATEWAY_QUALITY_SERVICE = 3001;
    protected static final int AP_OR_STA_QUALITY_SERVICE = 3002;
    protected static final int ALL_AP_OR_STA_QUALITY_SERVICE = 3003;
    private static final String TAG = DpiNetworkService.class.getName();

    /**
     * The retry callbacks also read this field to rebuild request bodies on failure.
     */
    @NonNull
    final DpiQueryBuilder dpiWrapper;
    /**
     * Constructor.
     *
     * @param dpiWrapper dpiWrapper
     */
    @Inject
    @Keep
    public DpiNetworkService(@NonNull DpiQueryBuilder dpiWrapper) {
        // Enforces the @NonNull contract at runtime, so a missing builder fails construction
        // instead of failing later during a query.
        if (dpiWrapper == null) {
            throw new IllegalArgumentException("dpiWrapper is marked non-null but is null");
        }
        this.dpiWrapper = dpiWrapper;
    }

    /**
     * executed for  all AP or sta network quality
     *
     * @param deviceId          param
     * @param terminalNetParam  param
     * @param terminalNetParamCallback param
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getAllApOrSTANetQuality(String deviceId, TerminalNetParam terminalNetParam,
                                        Callback<List<TerminalNetEQ>> terminalNetParamCallback) {
        // Rejects the call with -5 before anything is built in any of these cases: an empty device
        // id, missing params, an absent or empty show-option list, or a device id that
        // MacPatternUtil does not accept as a MAC.
        if (StringUtils.isEmpty(deviceId) || terminalNetParam == null) {
            terminalNetParamCallback.exception(new ActionException("-5"));
            return;
        }
        if (terminalNetParam.getTerminalNetShowOptions() == null
                || terminalNetParam.getTerminalNetShowOptions().isEmpty()) {
            terminalNetParamCallback.exception(new ActionException("-5"));
            return;
        }

        if (!MacPatternUtil.isMac(deviceId)) {
            terminalNetParamCallback.exception(new ActionException("-5"));
            return;
        }

        // The first attempt passes true to the body builder, and the retry callback rebuilds the
        // body with false.
        JSONObject body = dpiWrapper.buildTerminalNetOptions(terminalNetParam, true);
        // Wrapping the caller's callback gives one re-send on failure; this service is passed both
        // as the sender and as the session for that re-send.
        Callback<List<TerminalNetEQ>> callback = new AllApOrStaQualityCallback(this, terminalNetParamCallback, terminalNetParam,
                this, deviceId);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        request.setSession(this);
        // Tags the request so processResult routes the reply to callbackAllApOrSTANetQuality; no
        // listener is set, so the reply does reach the switch.
        request.setRetryCount(ALL_AP_OR_STA_QUALITY_SERVICE);
        // A GENERIC app type selects the consumer path and any other type selects the om path,
        // with the device id filled in.
        request.setPath(String.format(Locale.ENGLISH,
                AppType.GENERIC.equals(getAppConfig().getAppType()) ?
                        "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/quality-data",
                deviceId));
        request.setBody(body.toString());
        sendRequest(request);
    }

    /**
     * executed for appointed AP or sta network quality
     *
     * @param deviceId          param
     * @param terminalNetParam  param
     * @param terminalNetParamCallback param
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getApOrSTANetQuality(String deviceId, TerminalNetParam terminalNetParam,
                                     Callback<List<TerminalNetEQ>> terminalNetParamCallback) {
        // Unlike the all-terminal query, this one also needs a valid AP or STA MAC, and it returns
        // at once if the helper has already reported -5.
        if (rejectInvalidApOrSTAParams(deviceId, terminalNetParam, terminalNetParamCallback)) {
            return;
        }
        JSONObject body = dpiWrapper.buildTerminalNetOptions(terminalNetParam, true);

        // ApOrStaQualityCallback repeats this request once on failure, with the body rebuilt using
        // false.
        Callback<List<TerminalNetEQ>> terminalNetEQCallback = new ApOrStaQualityCallback(this, terminalNetParamCallback,
                terminalNetParam, this, deviceId);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setCallback(terminalNetEQCallback);

        request.setSession(this);
        // Routes the reply to callbackApOrSTANetQuality in processResult.
        request.setRetryCount(AP_OR_STA_QUALITY_SERVICE);
        // Fills both placeholders, the gateway id and then the AP or STA MAC; for example, D and M
        // give .../homenetworks/D/users/M/quality-data.
        request.setPath(String.format(Locale.ENGLISH,
                AppType.GENERIC.equals(getAppConfig().getAppType()) ?
                        "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/%s/quality-data",
                deviceId, terminalNetParam.getApOrSTAMac()));
        request.setBody(body.toString());
        sendRequest(request);
    }

    /**
     * executed for home net quality
     *
     * @param id                  param
     * @param homeNetworkParam    param
     * @param homeNetworkParamCallback param
     */
    @Override
    @FailedInQuiet
    @Traced
    public void getGatewayNetQuality(String id, HomeNetworkParam homeNetworkParam,
                                     Callback<List<HomeNetworkEQ>> homeNetworkParamCallback) {
        // Uses the same three rejection checks as the all-terminal query, but applies them to the
        // home-network show options; each failure reports -5.
        if (StringUtils.isEmpty(id) || homeNetworkParam == null) {
            homeNetworkParamCallback.exception(new ActionException("-5"));
            return;
        }
        if (homeNetworkParam.getHomeNetWorkShowOptions() == null
                || homeNetworkParam.getHomeNetWorkShowOptions().isEmpty()) {
            homeNetworkParamCallback.exception(new ActionException("-5"));
            return;
        }

        if (!MacPatternUtil.isMac(id)) {
            homeNetworkParamCallback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = dpiWrapper.buildHomeNetworkOptions(homeNetworkParam, true);
        // GatewayQualityCallback gives one re-send on failure, with the body rebuilt using false.
        Callback<List<HomeNetworkEQ>> callback = new GatewayQualityCallback(this,
                homeNetworkParamCallback, homeNetworkParam, this, id);

        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setSession(this);
        // Routes the reply to callbackGatewayNetQuality in processResult.
        request.setRetryCount(GATEWAY_QUALITY_SERVICE);
        request.setPath(String.format(Locale.ENGLISH,
                AppType.GENERIC.equals(getAppConfig().getAppType()) ?
                        "rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/quality-data",
                id));
        request.setBody(body.toString());
        sendRequest(request);
    }

    /**
     * executed for query acceleration
     *
     * @param deviceId                param
     * @param queryAccelerationParam  param
     * @param accelerateInfoCallback  param
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryAcceleration(String deviceId, QueryAccelerationParam queryAccelerationParam,
                                  Callback<List<AccelerateInfo>> accelerateInfoCallback) {
        // If HttpConnector.isAnyEmptyValue flags either the device id or the param object, the
        // caller gets -5 and nothing is sent.
        if (HttpConnector.isAnyEmptyValue(deviceId, queryAccelerationParam)) {
            accelerateInfoCallback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body;
        // The body is the param serialized by fastjson2 and parsed back into a JSONObject, with
        // the device id added under "id". A JSONException here is logged and reported as -7
        // instead of sending a request.
        try {
            body = JsonParser.parseObject(
                    com.alibaba.fastjson2.JSON.toJSONString(queryAccelerationParam));
            body.put("id", deviceId);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "create queryAcceleration failed");
            accelerateInfoCallback.exception(new ActionException("-7"));
            return;
        }
        Request request = new Request(this, Request.Method.POST,
                "rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration",
                body, accelerateInfoCallback).withMac(deviceId);

        // Because a listener is set, processResult hands the raw response here and skips the
        // service-code switch. The "appList" field is read as a string and parsed into
        // AccelerateInfo objects.
        request.setListener(response -> {
            String accelerationAppList = ParamUtils.getStringOrEmpty(response, "appList");
            accelerateInfoCallback.handle(JsonParser.parseList(accelerationAppList, AccelerateInfo.class));
        });
        sendRequest(request);
    }

    /**
     * executed for query user history acceleration
     *
     * @param deviceId                           param
     * @param queryUserHistoryAccelerationParam  param
     * @param historyAccelerateRecordCallback    param
     */
    @FailedInQuiet
    @Traced
    @Override
    public void queryUserHistoryAcceleration(String deviceId, QueryUserHistoryAccelerationParam queryUserHistoryAccelerationParam,
                                             Callback<List<HistoryAccelerateRecord>> historyAccelerateRecordCallback) {
        // Besides the empty-value check, this query also rejects a param whose user id is empty.
        if (HttpConnector.isAnyEmptyValue(deviceId, queryUserHistoryAccelerationParam)
                || StringUtils.isEmpty(queryUserHistoryAccelerationParam.getUserId())) {
            historyAccelerateRecordCallback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        try {
            body = JsonParser.parseObject(
                    com.alibaba.fastjson2.JSON.toJSONString(queryUserHistoryAccelerationParam));
            body.put("id", deviceId);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "create queryUserHistoryAcceleration failed");
            historyAccelerateRecordCallback.exception(new ActionException("-7"));
            return;
        }

        Request request = new Request(this, Request.Method.POST,
                "rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration",
                body, historyAccelerateRecordCallback).withMac(deviceId);
        // Uses the same listener path as queryAcceleration, but reads the records from the
        // response's "List" field.
        request.setListener(response -> {
            String accelerateRecordList = ParamUtils.getStringOrEmpty(response, "List");
            historyAccelerateRecordCallback.handle(JsonParser.parseList(accelerateRecordList, HistoryAccelerateRecord.class));
        });
        sendRequest(request);
    }

    /**
     * Returns true after reporting -5 in any of these cases: the device id, param, AP or STA MAC,
     * or show options are missing, or either id fails the MAC pattern. Callers must return on
     * true, because the callback has already been told.
     */
    private boolean rejectInvalidApOrSTAParams(String deviceId, TerminalNetParam terminalNetParam,
                                               Callback<List<TerminalNetEQ>> callback) {
        if (StringUtils.isEmpty(deviceId) || terminalNetParam == null
                || StringUtils.isEmpty(terminalNetParam.getApOrSTAMac())) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        if (terminalNetParam.getTerminalNetShowOptions() == null
                || terminalNetParam.getTerminalNetShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return true;
        }

        if (!MacPatternUtil.isMac(deviceId) || !MacPatternUtil.isMac(terminalNetParam.getApOrSTAMac())) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }

    private void callbackGatewayNetQuality(JSONObject data, Callback<List<HomeNetworkEQ>> callback) {
        // Starts as null, so a missing "homeNetworkQ" array and a parse failure both end up as an
        // empty list.
        List<HomeNetworkEQ> list = null;
        try {
            JSONArray terminalDataArray = data.getJSONArray("homeNetworkQ");
            if (terminalDataArray != null) {
                // Maps the whole array in one call with smart field-name matching, so one bad
                // element throws and no partial list survives.
                list = terminalDataArray.toJavaList(HomeNetworkEQ.class, JSONReader.Feature.SupportSmartMatch);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "callbackGetGatewayNetQuality failed");
        }

        // The caller always gets handle with a non-null list from here, never exception, even when
        // parsing failed.
        callback.handle(list == null ? Collections.EMPTY_LIST : list);
    }

    private void callbackApOrSTANetQuality(JSONObject data, Callback<List<TerminalNetEQ>> callback) {
        // Elements are converted one at a time, so a JSONException mid-array keeps the entries
        // already added; for example, a failure on the third element still delivers the first two.
        List<TerminalNetEQ> list = new ArrayList<>();
        try {
            JSONArray terminalDataArray = data.getJSONArray("terminalNetworkQ");
            if (terminalDataArray != null) {
                for (int i = 0; i < terminalDataArray.size(); i++) {
                    list.add(new TerminalNetEQ(terminalDataArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "callbackGetApOrSTANetQuality failed");
        }

        // Parse failures are only logged, and the caller still receives whatever was collected,
        // possibly an empty list.
        callback.handle(list);
    }

    private void callbackAllApOrSTANetQuality(JSONObject data, Callback<List<TerminalNetEQ>> callback) {
        // Parses "terminalNetworkQ" element by element exactly as callbackApOrSTANetQuality does,
        // and differs only in its log message.
        List<TerminalNetEQ> list = new ArrayList<>();
        try {
            JSONArray terminalDataArray = data.getJSONArray("terminalNetworkQ");
            if (terminalDataArray != null) {
                for (int i = 0; i < terminalDataArray.size(); i++) {
                    list.add(new TerminalNetEQ(terminalDataArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "callbackGetallAporstanetQuality failed");
        }
        callback.handle(list);
    }

    public String getServiceName() {
        return "DPI Service";
    }

    @Override
    public void processResult(Request request, JSONObject result, Callback callback) {
        // Requests with a listener, which are the two acceleration queries, are delivered here and
        // never reach the service-code switch.
        if (request.getListener() != null) {
            request.deliverToListener(request.getListener(), result);
            return;
        }
        // The retry-count field holds one of the three service codes set by the quality queries or
        // by their retry callbacks.
        switch (request.getRetryCount()) {
            case GATEWAY_QUALITY_SERVICE:
                callbackGatewayNetQuality(result, callback);
                break;
            case AP_OR_STA_QUALITY_SERVICE:
                callbackApOrSTANetQuality(result, callback);
                break;
            case ALL_AP_OR_STA_QUALITY_SERVICE:
                callbackAllApOrSTANetQuality(result, callback);
                break;
            // An unknown code is only logged, and the callback is not invoked for it.
            default:
                SensitiveLogger.errorFormat(TAG, "processResult--serviceNumber: %s", String.valueOf(request.getRetryCount()));
                break;
        }
    }

    public String getName() {
        return DpiNetworkService.class.getName();
    }
}
