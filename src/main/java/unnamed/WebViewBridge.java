/*
 * Exposes @JavascriptInterface methods to a page loaded in a WebView. Most take a JSON string, a
 * request id and the names of JavaScript success and failure functions. They call an injected
 * service or one fetched from serviceLocator, and they answer asynchronously through sendCallback,
 * which evaluates callback(data) in the page. Service errors reach the page as errCode and errMsg,
 * and malformed JSON input is mostly reported with code "-5". Several queries read a version
 * field: "V2" tries a newer service call and falls back to the older one when it fails with code
 * 404. deviceId is shared state read by the gateway and WLAN calls, and it can be changed at any
 * time through refreshDeviceId or setDeviceKey.
 */
package unnamed;

import androidx.annotation.Keep;
import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.CommonJsSettingResultCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BandWidthIndicatorData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PmData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncidentFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryBandWidthQualityIncidentParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryFaultAlarmParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryPoorQualityEventParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserExperiencePoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserQualityStatistics;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.VipCustomerFault;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;

import java.util.List;

public class WebViewBridge {
    /**
     * Log tag used by every SensitiveLogger call in this class.
     */
    private static final String TAG = "d37";

    @Inject
    protected AccessInsightApiImpl insightService;

    @Inject
    protected ServiceRepository serviceLocator;

    @Inject
    protected WlanInfoJsonMapper wifiConverter;

    /**
     * sendCallback checks this for null and then drops the reply.
     */
    private final WebView webView;

    /**
     * Gateway id passed to getUplinkInfo, getWiFiInfoAll, getWLANNeighborEx and setApChannel, read
     * when each call is made. The constructor and refreshDeviceId turn null into an empty string,
     * while setDeviceKey stores it as given.
     */
    protected String deviceId;

    public WebViewBridge(WebView webView, String deviceKey) {
        this.webView = webView;
        this.deviceId = SdkStringUtils.nullToEmpty(deviceKey);
    }

    /**
     * The gateway the page works on changed: later calls go to this one.
     */
    public void refreshDeviceId(String deviceKey) {
        this.deviceId = SdkStringUtils.nullToEmpty(deviceKey);
    }

    /**
     * Builds a JSON object with errCode and errMsg taken from the exception and sends it to the
     * named failure function; the json parameter is forwarded as the request id.
     */
    public void sendError(String error, String json, ActionException e) {
        JSONObject object = new JSONObject();
        object.put("errCode", e.getErrorCode());
        object.put("errMsg", e.getErrorMessage());
        sendCallback(error, json, object.toString());
    }

    /**
     * The success reply carries the string "0" as errCode, e.g. onOk({"errCode":"0"}).
     */
    public void sendSuccess(String success, String requestId) {
        JSONObject object = new JSONObject();
        object.put("errCode", "0");
        sendCallback(success, requestId, object.toString());
    }

    /**
     * Runs callback(data) in the page: callback "onDone" and data "[]" give the script onDone([]).
     * data is spliced in unquoted, so it must be a JavaScript expression such as the JSON the
     * callers build. requestId is not part of the script. Nothing is sent when webView is null or
     * callback is empty.
     */
    public void sendCallback(String callback, String requestId, String data) {
        if(webView != null && !SdkStringUtils.isEmpty(callback)) {
            // Bridge methods run on a WebView background thread, but evaluateJavascript must run
            // on the UI thread, hence post; the null second argument discards the script's result.
            webView.post(() -> {
                webView.evaluateJavascript(callback + "(" + data + ")", null);
            });
        }
    }


    /**
     * 按csn派发故障告警工单
     * @param data JSON参数
     * @param requestId 请求ID
     * @param callbackSuccess 成功回调函数名称
     * @param callbackFailure 失败回调函数
     */
    @JavascriptInterface
    public void faultAlarmTicketDispatch(String data, String requestId, String callbackSuccess, String callbackFailure)  {
        SensitiveLogger.infoFormat(TAG, "faultAlarmTicketDispatch csn: %s", data);
        JSONObject jsonObject;
        try {
            // Input that fails to parse ends the call with error "-5", and the service is not
            // called.
            jsonObject = JsonParser.parseJsonObject(data);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "faultAlarmTicketDispatch JSONException");
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }

        // csn becomes the int test id, with 0 as the default handed to parseIntOrDefault.
        int testId = SdkStringUtils.parseIntOrDefault(ParamUtils.getStringOrEmpty(jsonObject, "csn"), 0);

        // Success sends only errCode "0"; nothing from the BaseResult is forwarded.
        insightService.startTestById(testId, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                sendSuccess(callbackSuccess, requestId);
            }
            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Answers synchronously with {"localHostIp": ip} on the calling bridge thread; there is no
     * failure function.
     */
    @JavascriptInterface
    public void getLocalHostIp(String requestId, String callbackSucess) {
        WifiJoinHelper helper = new WifiJoinHelper(this.webView.getContext());
        String ip = helper.getIpAddress();
        JSONObject jo = new JSONObject();
        jo.put("localHostIp", ip);
        this.sendCallback(callbackSucess, requestId, jo.toString());
    }

    /**
     * Routes on the version field: exactly "V2" (case-sensitive) uses queryQualityStatisticsV2,
     * and anything else, including a missing field, uses V1. data is parsed twice, first as a
     * JSONObject for version and then into the filter. The filter is built before routing so that
     * V2 can fall back to it.
     */
    @JavascriptInterface
    public void getQualityStatistics(String data, String requestId, final String callbackSucess, final String callbackFailure) {
        String version;
        try {
            JSONObject object = JsonParser.parseJsonObject(data);
            version = ParamUtils.getStringOrEmpty(object, "version");
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getQualityStatistics failed");
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }
        QualityStatisticsFilter qualityStatisticsFilter = JsonParser.parseObject(data, QualityStatisticsFilter.class);
        if (!SdkStringUtils.isEmpty(version) && "V2".equals(version)) {
            queryQualityStatisticsV2(requestId, callbackSucess, callbackFailure, data, qualityStatisticsFilter);
        } else {
            queryQualityStatisticsV1(qualityStatisticsFilter, callbackSucess, requestId, callbackFailure);
        }

    }

    /**
     * Queries poor-quality events with the same data string parsed as QueryPoorQualityEventParam.
     * A 404 re-runs the request through queryQualityStatisticsV1, whose list goes to the same
     * success function, so the page must accept either result shape. Any other error goes to the
     * failure function.
     */
    private void queryQualityStatisticsV2(String requestId, String callbackSucess, String callbackFailure, String data, QualityStatisticsFilter qualityStatisticsFilter) {
        QueryPoorQualityEventParam queryParam = JsonParser.parseObject(data, QueryPoorQualityEventParam.class);
        insightService.queryPoorQualityEvents(queryParam, new Callback<List<PoorQualityEvent>>() {
            @Override
            public void handle(List<PoorQualityEvent> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                if ("404".equals(e.getErrorCode())) {
                    queryQualityStatisticsV1(qualityStatisticsFilter, callbackSucess, requestId, callbackFailure);
                } else {
                    sendError(callbackFailure, requestId, e);
                }

            }
        });
    }

    /**
     * Older statistics query; the result list is sent as fastjson2 JSON, so an empty list arrives
     * as [].
     */
    private void queryQualityStatisticsV1(QualityStatisticsFilter qualityStatisticsFilter, String callbackSucess, String requestId, String callbackFailure) {
        insightService.queryQualityStatistics(qualityStatisticsFilter, new Callback<List<UserQualityStatistics>>() {
            @Override
            public void handle(List<UserQualityStatistics> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Same routing as getQualityStatistics: "V2" selects queryQualityIncidentV2, which falls back
     * to queryQualityIncidentV1 on a 404.
     */
    @JavascriptInterface
    public void getQualityIncident(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        String version;
        try {
            JSONObject object = JsonParser.parseJsonObject(data);
            version = ParamUtils.getStringOrEmpty(object, "version");
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getQualityIncident failed");
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }
        QualityIncidentFilter qualityIncidentFilter = JsonParser.parseObject(data, QualityIncidentFilter.class);
        // version为空或者V1版本、使用旧接口
        if (!SdkStringUtils.isEmpty(version) && "V2".equals(version)) {
            queryQualityIncidentV2(requestId, callbackSucess, callbackFailure, data, qualityIncidentFilter);
        } else {
            queryQualityIncidentV1(qualityIncidentFilter, callbackSucess, requestId, callbackFailure);
        }
    }

    /**
     * Reuses QueryPoorQualityEventParam as the input type and queries user-experience events; on a
     * 404 the incident filter already parsed by the caller goes to the V1 query.
     */
    private void queryQualityIncidentV2(String requestId, String callbackSucess, String callbackFailure, String data, QualityIncidentFilter qualityIncidentFilter) {
        QueryPoorQualityEventParam param = JsonParser.parseObject(data, QueryPoorQualityEventParam.class);
        insightService.queryUserExperiencePoorEvents(param, new Callback<List<UserExperiencePoorQualityEvent>>() {
            @Override
            public void handle(List<UserExperiencePoorQualityEvent> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                if ("404".equals(e.getErrorCode())) {
                    queryQualityIncidentV1(qualityIncidentFilter, callbackSucess, requestId, callbackFailure);
                } else {
                    sendError(callbackFailure, requestId, e);
                }

            }
        });
    }

    /**
     * The parameter named qualityStatisticsFilter holds the incident filter, passed in from
     * getQualityIncident or from the V2 fallback.
     */
    private void queryQualityIncidentV1(QualityIncidentFilter qualityStatisticsFilter, String callbackSucess, String requestId, String callbackFailure) {
        insightService.queryQualityIncidents(qualityStatisticsFilter, new Callback<List<QualityIncident>>() {
            @Override
            public void handle(List<QualityIncident> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Unlike the methods above, data gets no pre-check here and goes straight to parseObject.
     */
    @JavascriptInterface
    public void queryBandWidthQualityIncident(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        QueryBandWidthQualityIncidentParam param = JsonParser.parseObject(data, QueryBandWidthQualityIncidentParam.class);
        insightService.queryBandWidthIncidents(param, new Callback<List<BandWidthIndicatorData>>() {
            @Override
            public void handle(List<BandWidthIndicatorData> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Empty input, or input whose first character is not '{', is refused with "-5". A leading
     * space or a JSON array is therefore refused. data is logged before this check.
     */
    @JavascriptInterface
    public void queryConnectionQualityIncident(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        SensitiveLogger.infoFormat(TAG, "queryConnectionQualityIncident: %s", data);
        if (SdkStringUtils.isEmpty(data) || !data.startsWith("{")) {
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }
        KpiQueryParam pmQueryFilter = JsonParser.parseObject(data, KpiQueryParam.class);
        insightService.queryPmData(pmQueryFilter, new Callback<List<PmData>>() {
            @Override
            public void handle(List<PmData> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Same '{' pre-check as queryConnectionQualityIncident, but here the input is logged only
     * after it has passed the check and been parsed.
     */
    @JavascriptInterface
    public void queryVipFaultAlarm(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        if (SdkStringUtils.isEmpty(data) || !data.startsWith("{")) {
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }
        QueryFaultAlarmParam queryFaultAlarmParam = JsonParser.parseObject(data, QueryFaultAlarmParam.class);
        SensitiveLogger.infoFormat(TAG, "queryFaultAlarmParam %s", data);
        insightService.queryVipCustomerFaults(queryFaultAlarmParam, new Callback<List<VipCustomerFault>>() {
            @Override
            public void handle(List<VipCustomerFault> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }


    /**
     * Routes by version like getQualityStatistics: "V2" reads KPI data through queryPmData, and
     * anything else reads ONT power data directly.
     */
    @JavascriptInterface
    public void getOntPowerData(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        String version;
        try {
            JSONObject object = JsonParser.parseJsonObject(data);
            version = ParamUtils.getStringOrEmpty(object, "version");
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getOntPowerData failed");
            sendError(callbackFailure, requestId, new ActionException("-5"));
            return;
        }
        GetOntPowerDataParam getOntPowerDataParam = JsonParser.parseObject(data, GetOntPowerDataParam.class);
        if (!SdkStringUtils.isEmpty(version) && "V2".equals(version)) {
            queryOntKpi(requestId, callbackSucess, callbackFailure, getOntPowerDataParam);
        } else {
            queryOntPower(getOntPowerDataParam, callbackSucess, requestId, callbackFailure);
        }
    }


    /**
     * Converts the power parameters into a KpiQueryParam and replies {"ontPower": list, "version":
     * "V2"}. The V1 path sends the bare OntPowerData JSON without a version field, which lets the
     * page tell the two shapes apart. A 404 falls back to queryOntPower with the original
     * parameters.
     */
    private void queryOntKpi(String requestId, final String callbackSucess, final String callbackFailure, final GetOntPowerDataParam getOntPowerDataParam) {
        KpiQueryParam kpiQueryParam = new KpiQueryParam(getOntPowerDataParam);
        insightService.queryPmData(kpiQueryParam, new Callback<List<PmData>>() {
            @Override
            public void handle(List<PmData> data) {
                JSONObject object = new JSONObject();
                try {
                    // The list is serialized and parsed back so it is embedded as a JSON value,
                    // not as a quoted string; a JSONException here is reported as "-7".
                    object.put("ontPower", JsonParser.parseJson(com.alibaba.fastjson2.JSON.toJSONString(data)));
                    object.put("version", "V2");
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "handle queryOntKpiEvent failed");
                    sendError(callbackFailure, requestId, new ActionException("-7"));
                    return;
                }

                sendCallback(callbackSucess, requestId, object.toString());
            }

            @Override
            public void exception(ActionException e) {
                if ("404".equals(e.getErrorCode())) {
                    queryOntPower(getOntPowerDataParam, callbackSucess, requestId, callbackFailure);
                } else {
                    sendError(callbackFailure, requestId, e);
                }

            }
        });
    }

    private void queryOntPower(GetOntPowerDataParam getOntPowerDataParam, final String callbackSucess, final String requestId, final String callbackFailure) {
        insightService.queryOntPowerData(getOntPowerDataParam, new Callback<OntPowerData>() {
            @Override
            public void handle(OntPowerData data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));

            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Saves a label; success sends errCode "0" as sendSuccess would, with nothing from the
     * BaseResult.
     */
    @JavascriptInterface
    public void customUserLabel(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        CustomUserLabelParam customUserLabelParam = JsonParser.parseObject(data, CustomUserLabelParam.class);
        insightService.saveCustomUserLabel(customUserLabelParam, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult power) {
                JSONObject object = new JSONObject();
                object.put("errCode", "0");
                sendCallback(callbackSucess, requestId, object.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Builds the query field by field instead of mapping the whole object. JSON errors are not
     * caught here; the method declares JSONException, so a parse failure never reaches
     * callbackFailure.
     */
    @JavascriptInterface
    public void getUserLabelList(String data, final String requestId, final String callbackSucess, final String callbackFailure) throws JSONException {
        JSONObject object = JSONObject.parseObject(data);
        UserLabelQueryParam userLabelQueryParam = new UserLabelQueryParam();
        // serialNumber is set only when it has text, while period and ontUuid are always set from
        // whatever the input holds.
        if (SdkStringUtils.hasText(ParamUtils.getStringOrEmpty(object, "serialNumber"))) {
            userLabelQueryParam.setSerialNumber(ParamUtils.getStringOrEmpty(object, "serialNumber"));
        }

        userLabelQueryParam.setPeriod(Period.valueOf(ParamUtils.getStringOrEmpty(object, "period")));
        userLabelQueryParam.setOntUuid(ParamUtils.getStringOrEmpty(object, "ontUuid"));
        insightService.queryUserLabels(userLabelQueryParam, new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Queries labels with the same parameter type that customUserLabel uses to save them.
     */
    @JavascriptInterface
    public void queryCustomUserLabels(String data, final String requestId, final String callbackSucess, final String callbackFailure) {
        CustomUserLabelParam customUserLabelParam = JsonParser.parseObject(data, CustomUserLabelParam.class);
        insightService.queryCustomUserLabels(customUserLabelParam, new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Takes no data and sends the result list of queryAllUserLabels as JSON.
     */
    @JavascriptInterface
    public void queryAllLabels(String requestId, String callbackSucess, String callbackFailure) {
        insightService.queryAllUserLabels(new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> data) {
                sendCallback(callbackSucess, requestId, com.alibaba.fastjson2.JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackFailure, requestId, e);
            }
        });
    }

    /**
     * Uses deviceId as it stands at call time; a later refreshDeviceId does not change a request
     * already sent.
     */
    @JavascriptInterface
    public void getUplinkInfo(String requestId, String callbackSuccess, String callbackFailure) {
        serviceLocator.getService(GatewayApi.class).getUplinkInfo(this.deviceId, new UplinkInfoCallback(callbackSuccess, requestId, callbackFailure));
    }

    /**
     * Fetches the WiFi service from serviceLocator on each call and reports through
     * WifiInfoCallback, which logs failures.
     */
    @JavascriptInterface
    public void getWiFiInfoAll(String requestId, String callbackSuccess, String callbackFailure) {
        serviceLocator.getService(WifiApi.class).getWiFiInfoAll(this.deviceId, new WifiInfoCallback(callbackSuccess, requestId, callbackFailure));
    }

    /**
     * param is handed whole to findRadioType, whereas setApChannel reads a radioType field from a
     * JSON object.
     */
    @JavascriptInterface
    public void getWLANNeighborEx(String param, String requestId, String callbackSuccess, String callbackFailure) {
        ApChannelInfo channelInfo = new ApChannelInfo();
        channelInfo.setRadioType(wifiConverter.findRadioType(param));

        serviceLocator.getService(DeviceControllerApi.class).getApWlanNeighborInfo(this.deviceId, channelInfo,
                new WlanNeighborCallback(callbackSuccess, requestId, callbackFailure));
    }

    /**
     * Reads radioType, apMac and channel from the JSON param. An unknown radio type or unparsable
     * JSON is answered through the failure function before any request is sent.
     */
    @JavascriptInterface
    public void setApChannel(String param, String requestId, String callbackSuccess, String callbackFailure) {
        ApChannelInfo channelInfo = new ApChannelInfo();
        try {
            JSONObject object = JsonParser.parseJsonObject(param);
            RadioType radioType = wifiConverter.findRadioType(ParamUtils.getStringOrEmpty(object, "radioType"));
            if(radioType == null) {
                SensitiveLogger.error(TAG, "radioType is null");
                sendError(callbackFailure, requestId, new ActionException("radioType is null"));
                return;
            }
            channelInfo.setRadioType(radioType);
            String mac = ParamUtils.getStringOrEmpty(object, "apMac");
            String channel = ParamUtils.getStringOrEmpty(object, "channel");
            channelInfo.setApMac(mac);
            channelInfo.setChannel(channel);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setApChannel jsonException");
            // The exception is built from the parser's message instead of the "-5" used by the
            // other methods.
            sendError(callbackFailure, requestId, new ActionException(e.getMessage()));
            return;
        }

        // CommonJsSettingResultCallback receives this bridge together with the callback names and
        // request id.
        serviceLocator.getService(ApConfigService.class).setApChannel(this.deviceId, channelInfo, new CommonJsSettingResultCallback(this, callbackSuccess, requestId, callbackFailure));
    }

    /**
     * data maps onto TestReport, and the result goes to the same shared setting callback type that
     * setApChannel uses.
     */
    @JavascriptInterface
    public void saveTestReport(String data, String requestId, String cbSuccess, String cbFailure) {
        TestReport report = JsonParser.parseObject(data, TestReport.class);
        serviceLocator.getService(AccessInsightApi.class).createTestReport(report, new CommonJsSettingResultCallback(this, cbSuccess, requestId, cbFailure));
    }

    /**
     * Report summaries are filtered with a GetTestReportFilter parsed from data.
     */
    @JavascriptInterface
    public void getTestReportList(String data, String requestId, String cbSuccess, String cbFailure) {
        GetTestReportFilter filter = JsonParser.parseObject(data, GetTestReportFilter.class);
        serviceLocator.getService(AccessInsightApi.class).queryBriefTestReports(filter, new TestReportListCallback(cbSuccess, requestId, cbFailure));
    }

    /**
     * reportId is passed as given, not parsed as JSON.
     */
    @JavascriptInterface
    public void getTestReportDetail(String reportId, String requestId, String cbSuccess, String cbFailure) {
        serviceLocator.getService(AccessInsightApi.class).getTestReportDetail(reportId, new TestReportDetailCallback(cbSuccess, requestId, cbFailure));
    }

    /**
     * data must be a JSON array of id strings; ["r1","r2"] deletes two reports.
     */
    @JavascriptInterface
    public void deleteTestReport(String data, String requestId, String cbSuccess, String cbFailure) {
        List<String> reportIds = JsonParser.parseList(data, String.class);
        serviceLocator.getService(AccessInsightApi.class).deleteTestReports(reportIds, new DeleteTestReportCallback(cbSuccess, requestId, cbFailure));
    }

    /**
     * The inner (non-static) callbacks keep one call's callback names and request id, and they use
     * the outer instance for sendCallback, sendError and wifiConverter.
     */
    private class WlanNeighborCallback implements Callback<ApWlanNeighborInfo> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public WlanNeighborCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(ApWlanNeighborInfo info) {
            // Replies with two lists built from the same neighbor info, under the keys
            // trafficWifiInfoList and neighborWifiInfoList.
            JSONObject object = new JSONObject();
            object.put("trafficWifiInfoList", wifiConverter.toTrafficJson(info));
            object.put("neighborWifiInfoList", wifiConverter.toNeighborJson(info));
            sendCallback(this.successCallback, this.requestId, object.toString());
        }

        @Override
        public void exception(ActionException e) {
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Sends the whole WiFiInfoAll as fastjson2 JSON; errors are logged with the exception text
     * before they are forwarded.
     */
    private class WifiInfoCallback implements Callback<WiFiInfoAll> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public WifiInfoCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(WiFiInfoAll all) {
            sendCallback(this.successCallback, this.requestId, com.alibaba.fastjson2.JSON.toJSONString(all));
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorFormat(TAG, "failed to getWiFiInfoAll %s", e.toString());
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Same pattern as WifiInfoCallback, applied to the uplink info of deviceId.
     */
    private class UplinkInfoCallback implements Callback<UpLinkInfo> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public UplinkInfoCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(UpLinkInfo info) {
            sendCallback(this.successCallback, this.requestId, com.alibaba.fastjson2.JSON.toJSONString(info));
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorFormat(TAG, "failed to getUplinkInfo %s", e.toString());
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Sends the brief report list as JSON; the failure log names getTestReportList.
     */
    private class TestReportListCallback implements Callback<List<BriefTestReport>> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public TestReportListCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(List<BriefTestReport> reports) {
            sendCallback(this.successCallback, this.requestId, com.alibaba.fastjson2.JSON.toJSONString(reports));
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorFormat(TAG, "failed to getTestReportList %s", e.toString());
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Sends one full TestReport as JSON and logs failures under getTestReportDetail.
     */
    private class TestReportDetailCallback implements Callback<TestReport> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public TestReportDetailCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(TestReport reports) {
            sendCallback(this.successCallback, this.requestId, com.alibaba.fastjson2.JSON.toJSONString(reports));
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorFormat(TAG, "failed to getTestReportDetail %s", e.toString());
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Forwards the DeleteTestReportResult as JSON.
     */
    private class DeleteTestReportCallback implements Callback<DeleteTestReportResult> {
        private final String successCallback;
        private final String requestId;
        private final String errorCallback;

        public DeleteTestReportCallback(String successCallback, String requestId, String errorCallback) {
            this.successCallback = successCallback;
            this.requestId = requestId;
            this.errorCallback = errorCallback;
        }

        @Override
        public void handle(DeleteTestReportResult reports) {
            sendCallback(this.successCallback, this.requestId, com.alibaba.fastjson2.JSON.toJSONString(reports));
        }

        @Override
        public void exception(ActionException e) {
            SensitiveLogger.errorFormat(TAG, "failed to deleteTestReport %s", e.toString());
            sendError(this.errorCallback, this.requestId, e);
        }
    }

    /**
     * Sends a request described by JSON through a RestRequestSender and wraps the raw response
     * string as {"data": response}; a response of ok gives {"data":"ok"}, so the text is quoted,
     * not parsed. Only JSONException is caught, and it is answered with "-5".
     */
    @JavascriptInterface
    public void restString(String param, String requestId, String callbackSuccess, String callbackFailure) {
        try {
            JSONObject object = JsonParser.parseJsonObject(param);
            ApiRequest reuquest = new ApiRequest(object);
            // 维护类应用使用当前配置中的接口，其它应用使用服务仓库中的接口
            RestRequestSender apiCall = !AppType.MAINTENANCE.equals(ConfigManager.getCurrentConfig().getAppConfig().getAppType()) ?
                    ConfigManager.getRootComponent().getRestRequestSender() : ConfigManager.getCurrentConfig().getRestRequestSender();

            apiCall.sendStringRequest(reuquest, new Response.Listener<String>() {
                @Override
                public void onSuccess(String response) {
                    JSONObject result = new JSONObject();
                    result.put("data", response);
                    sendCallback(callbackSuccess, requestId, result.toString());
                }

                @Override
                public void onError(ActionException e) {
                    sendError(callbackFailure, requestId, e);
                }
            });
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "failed to parse json on restString");
            sendError(callbackFailure, requestId, new ActionException("-5"));
        }
    }

    @Keep
    public void setDeviceKey(String deviceKey) {
        this.deviceId = deviceKey;
    }
}
