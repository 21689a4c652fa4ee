/*
 * Serves the access-insight operations as asynchronous calls whose results arrive through a
 * Callback. Each public operation builds an AspectJ join point from a static descriptor set up
 * during class initialisation and passes it to a wrapper. The wrapper runs the request builder
 * and, when FailedInQuietAspect accepts a thrown error, hands that error to the callback arguments
 * instead of rethrowing. The builders run the SDK-initialised check, validate input (answering
 * with error code "-5"), build a fastjson2 body and send it through XcAdapter to a REST path. A
 * listener per operation parses the reply into pojos and calls handle or exception.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.BaseResultCommonListener;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BandWidthIndicatorData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PmData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PowerData;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccessInsightApiImpl implements AccessInsightApi {
    /**
     * Selects the v2 endpoints in customUserLabelImpl and queryUserLabelListImpl. The comparison
     * is exact and case-sensitive, and "V2".equals(null) is false, so a null or lowercase "v2"
     * version falls back to the v1 URL.
     */
    private static final String API_VERSION_V2 = "V2";

    /**
     * Source value given to the three fixed labels that QueryLabelsByUserListener appends after
     * the parsed ones.
     */
    private static final String LABEL_SOURCE_PRECONFIGURED = "Preconfigured";

    /**
     * Static join-point descriptors, one per public operation. They stay null until ajc$preClinit
     * fills them during class initialisation, and each public method passes its own descriptor to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart getUserInfoPoint;
    private static JoinPoint.StaticPart getQualityIncidentPoint;
    private static JoinPoint.StaticPart getQualityStatisticsPoint;
    private static JoinPoint.StaticPart getDeviceDataPoint;
    private static JoinPoint.StaticPart saveTestReportPoint;
    private static JoinPoint.StaticPart getTestReportListPoint;
    private static JoinPoint.StaticPart getTestReportDetailPoint;
    private static JoinPoint.StaticPart deleteTestReportPoint;
    private static JoinPoint.StaticPart getOntPowerDataPoint;
    private static JoinPoint.StaticPart customUserLabelPoint;
    private static JoinPoint.StaticPart queryAllLabelsPoint;
    private static JoinPoint.StaticPart queryUserLabelListPoint;
    private static JoinPoint.StaticPart queryCustomUserLabelsPoint;
    private static JoinPoint.StaticPart queryPoorQualityEventPoint;
    private static JoinPoint.StaticPart queryVipFaultAlarmPoint;
    private static JoinPoint.StaticPart faultAlarmTicketDispatchPoint;
    private static JoinPoint.StaticPart queryPoorQualityIncidentPoint;
    private static JoinPoint.StaticPart queryOntKpiEventPoint;
    private static JoinPoint.StaticPart queryBandWidthQualityIncidentPoint;

    /**
     * Log tag shared by every listener and builder here; it is the fully qualified class name.
     */
    private static final String LOG_TAG = AccessInsightApiImpl.class.getName();

    /**
     * Sends every request built here, pairing a REST path, an HTTP method and a JSON body with the
     * listener that receives the reply.
     */
    @NonNull
    private final XcAdapter adapter;

    /**
     * Supplies the base header map that getUserInfoImpl extends before sending.
     */
    @NonNull
    private final CommonWrapper commonWrapper;

    /**
     * Written only by UserInfoListener, which stores the looked-up user's UUID under
     * "SDK_USER_UUID".
     */
    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    /**
     * Package-private so QueryAllLabelsListener can reach it. It parses labels and quality
     * incidents, builds the statistics body, normalises serial numbers and classifies parameter
     * errors.
     */
    @NonNull
    final UserQualityApiSupport accessInsightUtil;

    /**
     * Injected constructor. Each dependency is checked before any field is assigned, so a null
     * argument throws IllegalArgumentException and no partly built instance is returned.
     */
    @Inject
    @Keep
    public AccessInsightApiImpl(@NonNull XcAdapter xcAdapter, @NonNull BaseSharedPreferences baseSharedPreferences,
                                     @NonNull UserQualityApiSupport accessInsightUtil, @NonNull CommonWrapper commonWrapper) {
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (accessInsightUtil == null) {
            throw new IllegalArgumentException("accessInsightUtil is marked non-null but is null");
        }
        if (commonWrapper == null) {
            throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
        }
        this.adapter = xcAdapter;
        this.sharedPreferences = baseSharedPreferences;
        this.accessInsightUtil = accessInsightUtil;
        this.commonWrapper = commonWrapper;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * This version of the service has no real-time speed test: the callback gets the SDK's
     * "not implemented" code.
     */
    @Override
    public void startTest(String mac, Callback<TestReport> callback) {
        // Unlike the other operations, this skips the join point, the SDK-initialised check and
        // the quiet-failure wrapper, and answers the callback synchronously on the calling thread.
        callback.exception(new ActionException(ResultCodeMessages.UNIMPLEMENTED));
    }

    /**
     * 查询设备数据监听
     */
    private static class DeviceDataListener implements Response.Listener<JSONObject> {

        private final Callback<List<DeviceData>> callback;

        public DeviceDataListener(Callback<List<DeviceData>> callback) {
            this.callback = callback;
        }

        /**
         * Reads the "device-info-list" array. When the key is absent, or the array cannot be
         * converted into DeviceData, the callback gets an empty list instead of an error; a parse
         * failure is also logged together with the full response.
         */
        @Override
        public void onSuccess(JSONObject response) {
            try {
                JSONArray deviceInfoArray = response.getJSONArray("device-info-list");
                if (deviceInfoArray == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                // Converts by writing the array back to JSON text and parsing that text into typed
                // DeviceData objects, one per element and in the same order.
                List<DeviceData> deviceDataList = JSONArray.parseArray(
                        deviceInfoArray.toString(), DeviceData.class);
                callback.handle(deviceDataList);
            } catch (JSONException ex) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse get device data error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            // Transport or server failures are not softened: after one log line the original
            // ActionException reaches the callback unchanged.
            SensitiveLogger.error(LOG_TAG, "getDeviceData failed");
            callback.exception(ex);
        }
    }

    /**
     * 查询VIP故障数据列表监听
     */
    private static class VipFaultAlarmListener implements Response.Listener<JSONObject> {

        private final Callback<List<VipCustomerFault>> callback;

        public VipFaultAlarmListener(Callback<List<VipCustomerFault>> callback) {
            this.callback = callback;
        }

        /**
         * Same contract as the device-data listener, but for the "rows" array. Absent rows or a
         * JSONException yield an empty list, never an exception, so "no unrecovered faults" and
         * "unreadable reply" look the same to the caller.
         */
        @Override
        public void onSuccess(JSONObject response) {
            JSONArray deviceData;
            try {
                deviceData = response.getJSONArray("rows");
                if (deviceData == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                // JsonParser.parseList turns the rows' JSON text into VipCustomerFault objects in
                // array order.
                List<VipCustomerFault> vipCustomerFaultList = JsonParser.parseList(deviceData.toString(),
                        VipCustomerFault.class);
                callback.handle(vipCustomerFaultList);
            } catch (JSONException ex) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse query vip fault alarm error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            // Forwards the failure unchanged, logging it with its stack trace.
            SensitiveLogger.errorWithThrowable(LOG_TAG, "queryVipFaultAlarm failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 获取用户信息并处理结果
     */
    private class UserInfoListener implements Response.Listener<JSONObject> {

        /**
         * This listener is an inner, non-static class because onSuccess writes to the enclosing
         * instance's sharedPreferences, which is why getUserInfoImpl creates it with service.new.
         */
        private final Callback<AccessUserInfo> callback;

        public UserInfoListener(Callback<AccessUserInfo> callback) {
            this.callback = callback;
        }

        /**
         * Parses the whole reply into AccessUserInfo and forces sourceObjType to "ont", whatever
         * the server sent. It saves the user UUID before calling back, so code that reads
         * "SDK_USER_UUID" inside the callback already sees the new value. There is no
         * JSONException handling here, so a parse failure is not turned into an empty result.
         */
        @Override
        public void onSuccess(JSONObject response) {
            AccessUserInfo accessUserInfo = JsonParser.parseObject(response.toString(), AccessUserInfo.class);
            accessUserInfo.setSourceObjType("ont");
            sharedPreferences.setString("SDK_USER_UUID", accessUserInfo.getUserUuid());
            callback.handle(accessUserInfo);
        }

        @Override
        public void onError(final ActionException ex) {
            // Unlike most listeners here, the callback is told first and the log line is written
            // afterwards.
            callback.exception(ex);
            SensitiveLogger.error(LOG_TAG, "getUserInfo failed");
        }
    }

    /**
     * 获取用户体验监听
     */
    private class QualityIncidentListener implements Response.Listener<JSONObject> {

        /**
         * This listener is an inner class because each row is converted through the enclosing
         * instance's accessInsightUtil.
         */
        private final Callback<List<QualityIncident>> callback;

        public QualityIncidentListener(Callback<List<QualityIncident>> callback) {
            this.callback = callback;
        }

        /**
         * Missing "rows" gives an empty list; otherwise every row is converted in order by
         * parseQualityIncident. Unlike the other list listeners, a JSONException here reaches the
         * callback as an ActionException with code "-7" rather than as an empty list.
         */
        @Override
        public void onSuccess(JSONObject response) {
            JSONArray qualityIncidentJsonArray;
            try {
                qualityIncidentJsonArray = response.getJSONArray("rows");
                if (qualityIncidentJsonArray == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                List<QualityIncident> qualityIncidentList = new ArrayList<>();

                // Example: rows [a, b] produce a two-element list in the same order. If converting
                // b throws a JSONException, the result already built for a is discarded and the
                // catch answers with "-7".
                for (int i = 0; i < qualityIncidentJsonArray.size(); i++) {
                    JSONObject oneQualityIncident = qualityIncidentJsonArray.getJSONObject(i);
                    qualityIncidentList.add(accessInsightUtil.parseQualityIncident(oneQualityIncident));
                }
                callback.handle(qualityIncidentList);
            } catch (JSONException ex) {
                SensitiveLogger.errorWithThrowable(LOG_TAG, "JSONException", ex);
                callback.exception(new ActionException("-7"));
            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.error(LOG_TAG, "getQualityIncident failed");
            callback.exception(ex);
        }

    }

    /**
     * 获取用户体验监听
     */
    private static class QualityStatisticsListener implements Response.Listener<JSONObject> {

        private final Callback<List<UserQualityStatistics>> callback;

        public QualityStatisticsListener(Callback<List<UserQualityStatistics>> callback) {
            this.callback = callback;
        }

        /**
         * Reads "rows" into UserQualityStatistics. Absent rows or a parse failure give an empty
         * list, and the failure is also logged with the response.
         */
        @Override
        public void onSuccess(JSONObject response) {
            try {
                JSONArray statisticsArray = response.getJSONArray("rows");
                if (statisticsArray == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }

                // Same text round trip as the device-data listener: the array is re-serialised and
                // parsed into typed objects.
                List<UserQualityStatistics> statisticsList = JSONArray.parseArray(statisticsArray.toString(), UserQualityStatistics.class);
                callback.handle(statisticsList);
            } catch (JSONException ex) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse get quality statistics error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.error(LOG_TAG, "getQualityStatistics failed");
            callback.exception(ex);
        }

    }

    /**
     * 查询临时用户标签监听类
     */
    private class TemporaryUserLabelsListener implements Response.Listener<JSONObject> {

        private final Callback<List<UserLabel>> callback;

        public TemporaryUserLabelsListener(Callback<List<UserLabel>> callback) {
            this.callback = callback;
        }

        /**
         * Leaves all parsing, including an empty or malformed reply, to
         * accessInsightUtil.parseUserLabels and passes its list on as returned.
         */
        @Override
        public void onSuccess(JSONObject response) {
            callback.handle(accessInsightUtil.parseUserLabels(response));
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.error(LOG_TAG, "queryCustomUserLabels failed");
            callback.exception(ex);
        }
    }

    /**
     * 获取自定义标签API监听类
     */
    private class QueryLabelsByUserListener implements Response.Listener<JSONObject> {

        private final Callback<List<UserLabel>> callback;

        public QueryLabelsByUserListener(Callback<List<UserLabel>> callback) {
            this.callback = callback;
        }

        /**
         * After the parsed labels, three fixed labels are appended in the order "ont_sn", "loid",
         * "password". They are filled from the reply's "serial-number", "loid" and "password"
         * fields through ParamUtils.getStringOrEmpty and tagged LABEL_SOURCE_PRECONFIGURED.
         * parseUserLabels must therefore return a modifiable list; with two parsed labels, the
         * callback receives five entries, the fixed three last.
         */
        @Override
        public void onSuccess(JSONObject response) {
            List<UserLabel> labelList = accessInsightUtil.parseUserLabels(response);
            labelList.add(new UserLabel("ont_sn", ParamUtils.getStringOrEmpty(response, "serial-number"),
                    LABEL_SOURCE_PRECONFIGURED));
            labelList.add(new UserLabel("loid", ParamUtils.getStringOrEmpty(response, "loid"),
                    LABEL_SOURCE_PRECONFIGURED));
            labelList.add(new UserLabel("password", ParamUtils.getStringOrEmpty(response, "password"),
                    LABEL_SOURCE_PRECONFIGURED));
            callback.handle(labelList);
        }

        @Override
        public void onError(final ActionException ex) {
            // An error that accessInsightUtil.isParamError classifies as a parameter error is
            // answered with an empty list, as if the user had no labels. Any other error is logged
            // and forwarded.
            if (accessInsightUtil.isParamError(ex)) {
                callback.handle(Collections.emptyList());
                return;
            }
            SensitiveLogger.error(LOG_TAG, "queryUserLabelListFromNorthBound failed");
            callback.exception(ex);
        }
    }

    /**
     * 查询设备光功率数据监听
     */
    private static class OntPowerDataListener implements Response.Listener<JSONObject> {

        private final Callback<OntPowerData> callback;

        public OntPowerDataListener(Callback<OntPowerData> callback) {
            this.callback = callback;
        }

        /**
         * Always calls back with an OntPowerData, even when parsing fails. The "ontPower" array
         * under "OntBipAndOptSet" becomes the power list; on a JSONException the object is handed
         * over without ontPower set, and the failure is only logged.
         */
        @Override
        public void onSuccess(JSONObject response) {
            OntPowerData ontPowerResponse = new OntPowerData();
            try {
                JSONObject data = response.getJSONObject("OntBipAndOptSet");
                // The nested array is turned back into text so JsonParser.parseList can produce
                // typed PowerData entries.
                List<PowerData> powerDatas = JsonParser.parseList(data.getJSONArray("ontPower").toString(), PowerData.class);
                ontPowerResponse.setOntPower(powerDatas);
            } catch (JSONException ex) {
                SensitiveLogger.errorWithThrowable(LOG_TAG, "Parse ont power data error.", ex);
            }
            callback.handle(ontPowerResponse);
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "getOntPowerData failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 查询KPI性能数据监听
     */
    private static class PmDataListener implements Response.Listener<String> {

        private final Callback<List<PmData>> callback;

        public PmDataListener(Callback<List<PmData>> callback) {
            this.callback = callback;
        }

        /**
         * Receives raw text because the request goes through requestString. A null or empty body
         * gives an empty list. Otherwise com.alibaba.fastjson's JSON, not fastjson2, parses a
         * PmDataS wrapper, and the list is taken from two levels down via
         * getPmDataS().getPmData(). There is no JSONException handling in this listener.
         */
        @Override
        public void onSuccess(String response) {
            if (SdkStringUtils.isEmpty(response)) {
                callback.handle(Collections.emptyList());
                return;
            }
            PmData.PmDataS poorQualityEventList = JSON.parseObject(response, PmData.PmDataS.class);
            callback.handle(poorQualityEventList.getPmDataS().getPmData());
        }

        @Override
        public void onError(final ActionException ex) {
            // Forwards the failure unchanged after logging it with its stack trace.
            SensitiveLogger.errorWithThrowable(LOG_TAG, "queryConnectQualityEvent failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 查询质量差事件监听
     */
    private static class PoorQualityEventListener implements Response.Listener<JSONObject> {

        private final Callback<List<PoorQualityEvent>> callback;

        public PoorQualityEventListener(Callback<List<PoorQualityEvent>> callback) {
            this.callback = callback;
        }

        /**
         * Reads "rows" into PoorQualityEvent objects, with the same empty-list fallbacks as the
         * other "rows" listeners. The response is logged when parsing fails.
         */
        @Override
        public void onSuccess(JSONObject response) {
            try {
                JSONArray eventArray = response.getJSONArray("rows");
                if (eventArray == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                List<PoorQualityEvent> eventList = JsonParser.parseList(eventArray.toString(), PoorQualityEvent.class);
                callback.handle(eventList);
            } catch (JSONException ex) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse query poor quality event error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "queryPoorQualityEvent failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 查询用户体验差事件监听
     */
    private static class PoorQualityIncidentListener implements Response.Listener<String> {

        private final Callback<List<UserExperiencePoorQualityEvent>> callback;

        public PoorQualityIncidentListener(Callback<List<UserExperiencePoorQualityEvent>> callback) {
            this.callback = callback;
        }

        /**
         * Raw-text listener. An empty reply gives an empty list; otherwise the text is parsed into
         * the UserExperiencePoorQualityEvents wrapper, and only its events list is passed on.
         */
        @Override
        public void onSuccess(String response) {
            if (SdkStringUtils.isEmpty(response)) {
                callback.handle(Collections.emptyList());
                return;
            }
            UserExperiencePoorQualityEvent.UserExperiencePoorQualityEvents poorQualityEventList = JSON.parseObject(response, UserExperiencePoorQualityEvent.UserExperiencePoorQualityEvents.class);
            callback.handle(poorQualityEventList.getEvents());
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "queryPoorQualityIncident failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 查询带宽质量事件监听
     */
    private static class BandWidthListener implements Response.Listener<JSONObject> {

        private final Callback<List<BandWidthIndicatorData>> callback;

        public BandWidthListener(Callback<List<BandWidthIndicatorData>> callback) {
            this.callback = callback;
        }

        /**
         * Walks output, then "pm-datas", then "pm-data". For each row it reads
         * "indicator-group-datas" and then "indicator-group-data". Rows with an empty group array
         * are skipped. From each other row, only the first group's
         * "indicator-datas"/"indicator-data" value is read as text and parsed into
         * IndicatorGroupData, giving one BandWidthIndicatorData per kept row.
         */
        @Override
        public void onSuccess(JSONObject response) {
            List<BandWidthIndicatorData> result = new ArrayList<>();
            try {
                JSONArray rows = response.getJSONObject("huawei-nce-homeinsight-performance-management:output")
                        .getJSONObject("pm-datas")
                        .getJSONArray("pm-data");

                // Example: three rows whose group arrays hold 2, 0 and 1 entries give a
                // two-element result, and the second group of the first row is ignored.
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    JSONArray indicatorGroupDataArr = row.getJSONObject("indicator-group-datas")
                            .getJSONArray("indicator-group-data");
                    if (indicatorGroupDataArr.size() == 0) {
                        continue;
                    }
                    BandWidthIndicatorData bandWidthIndicatorData = new BandWidthIndicatorData();
                    bandWidthIndicatorData.setIndicatorGroupData(JsonParser
                            .parseList(indicatorGroupDataArr.getJSONObject(0).getJSONObject("indicator-datas").getString("indicator-data"),
                                    BandWidthIndicatorData.IndicatorGroupData.class));
                    result.add(bandWidthIndicatorData);
                }
                callback.handle(result);
            } catch (JSONException ex) {
                // Any JSONException throws away the rows already built and returns an empty list,
                // logging the full response.
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse bandwidth quality incident error response:" + response, ex);
                callback.handle(Collections.emptyList());

            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "queryConnectQualityEvent failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 批量删除测速历史数据监听
     */
    private static class DeleteTestReportListener implements Response.Listener<JSONObject> {

        private final Callback<DeleteTestReportResult> callback;

        public DeleteTestReportListener(Callback<DeleteTestReportResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Maps the whole reply onto DeleteTestReportResult, with no error handling of its own.
            DeleteTestReportResult result = JsonParser.parseObject(response.toString(), DeleteTestReportResult.class);
            callback.handle(result);
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "deleteTestReport failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 测速历史数据详细信息
     */
    private static class TestReportDetailListener implements Response.Listener<JSONObject> {

        private final Callback<TestReport> callback;

        public TestReportDetailListener(Callback<TestReport> callback) {
            this.callback = callback;
        }

        /**
         * Never hands back null on the success path. A missing "recordList", a null or empty parse
         * result, or a JSONException all yield a new empty TestReport. When several records
         * arrive, only the first is used.
         */
        @Override
        public void onSuccess(JSONObject response) {
            JSONArray detailData;
            try {
                detailData = response.getJSONArray("recordList");
                if (detailData == null) {
                    callback.handle(new TestReport());
                    return;
                }
                List<TestReport> detailResult = JsonParser.parseList(detailData.toString(), TestReport.class);
                if (detailResult == null || detailResult.isEmpty()) {
                    callback.handle(new TestReport());
                    return;
                }
                callback.handle(detailResult.get(0));
            } catch (JSONException ex) {
                callback.handle(new TestReport());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse get test report detail error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "getTestReportDetail failed", ex);
            callback.exception(ex);
        }
    }

    /**
     * 测速历史数据列表监听
     */
    private static class BriefTestReportListListener implements Response.Listener<JSONObject> {

        private final Callback<List<BriefTestReport>> callback;

        public BriefTestReportListListener(Callback<List<BriefTestReport>> callback) {
            this.callback = callback;
        }

        /**
         * Reads "recordList" into BriefTestReport objects. A missing array, a null parse result or
         * a JSONException all give an empty list.
         */
        @Override
        public void onSuccess(JSONObject response) {
            JSONArray queryRecordsInfos;
            try {
                queryRecordsInfos = response.getJSONArray("recordList");
                if (queryRecordsInfos == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                List<BriefTestReport> queryRecords = JsonParser.parseList(queryRecordsInfos.toString(), BriefTestReport.class);
                callback.handle(queryRecords == null ? Collections.emptyList() : queryRecords);
            } catch (JSONException ex) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.errorWithThrowable(LOG_TAG, "parse get test report error response: " + response, ex);
            }
        }

        @Override
        public void onError(final ActionException ex) {
            SensitiveLogger.error(LOG_TAG, "getTestReportList failed");
            callback.exception(ex);
        }
    }

    static {
        // Fills the join-point descriptors during class initialisation. The public methods read
        // them, so this has to run before any of those methods is called.
        ajc$preClinit();
    }

    /**
     * 初始化切面连接点静态信息
     */
    private static void ajc$preClinit() {
        // Each descriptor is a "method-execution" static part holding a method signature:
        // modifiers, method name, declaring type, colon-separated parameter types and names, no
        // exceptions and a void return, plus a number that is passed through to makeSJP. The names
        // recorded here are what getSignature later reports to FailedInQuietAspect, and they need
        // not match the public method names. For example, startTestById's descriptor carries
        // "faultAlarmTicketDispatch".
        Factory factory = new Factory("AccessInsightService.java", AccessInsightApiImpl.class);
        getUserInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserInfo",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "bandAccount:callback",
                "", "void"), 101);
        getQualityIncidentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getQualityIncident",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncidentFilter:com.huawei.netopen.mobile.sdk.Callback",
                "qualityIncidentFilter:callback", "", "void"), 131);
        queryAllLabelsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryAllLabels",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.Callback", "userLabelCallback",
                "", "void"), 348);
        queryUserLabelListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryUserLabelListFromNorthBound",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam:com.huawei.netopen.mobile.sdk.Callback",
                "userLabelQueryParam:callback", "", "void"), 368);
        queryCustomUserLabelsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryCustomUserLabels",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam:com.huawei.netopen.mobile.sdk.Callback",
                "queryLabelAuthParam:callback", "", "void"), 388);
        queryPoorQualityEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryPoorQualityEvent",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryPoorQualityEventParam:com.huawei.netopen.mobile.sdk.Callback",
                "queryPoorQualityEventParam:callback", "", "void"), 418);
        queryVipFaultAlarmPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryVipFaultAlarm",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryFaultAlarmParam:com.huawei.netopen.mobile.sdk.Callback",
                "queryFaultAlarmParam:callback", "", "void"), 444);
        faultAlarmTicketDispatchPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "faultAlarmTicketDispatch",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "int:com.huawei.netopen.mobile.sdk.Callback", "csn:callback",
                "", "void"), 461);
        queryPoorQualityIncidentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryPoorQualityIncident",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryPoorQualityEventParam:com.huawei.netopen.mobile.sdk.Callback",
                "queryPoorQualityEventParam:callback", "", "void"), 476);
        queryOntKpiEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryOntKpiEvent",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam:com.huawei.netopen.mobile.sdk.Callback",
                "kpiQueryParam:callback", "", "void"), 493);
        queryBandWidthQualityIncidentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "queryBandWidthQualityIncident",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryBandWidthQualityIncidentParam:com.huawei.netopen.mobile.sdk.Callback",
                "qualityIncidentParam:callback", "", "void"), 509);
        getQualityStatisticsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getQualityStatistics",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter:com.huawei.netopen.mobile.sdk.Callback",
                "qualityStatisticsFilter:callback", "", "void"), 156);
        getDeviceDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDeviceData",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam:com.huawei.netopen.mobile.sdk.Callback",
                "getDeviceDataParam:callback", "", "void"), 179);
        saveTestReportPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "saveTestReport",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport:com.huawei.netopen.mobile.sdk.Callback",
                "testReport:callback", "", "void"), 206);
        getTestReportListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTestReportList",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter:com.huawei.netopen.mobile.sdk.Callback",
                "getTestReportFilter:callback", "", "void"), 228);
        getTestReportDetailPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTestReportDetail",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "recordId:callback",
                "", "void"), 250);
        deleteTestReportPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteTestReport",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "java.util.List:com.huawei.netopen.mobile.sdk.Callback", "recordIds:callback",
                "", "void"), 272);
        getOntPowerDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOntPowerData",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam:com.huawei.netopen.mobile.sdk.Callback",
                "getOntPowerDataParam:callback", "", "void"), 294);
        customUserLabelPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "customUserLabel",
                "com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService",
                "com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam:com.huawei.netopen.mobile.sdk.Callback",
                "customUserLabelParam:callback", "", "void"), 316);
    }

    /**
     * Request builder behind queryAccessUserInfo. It runs the SDK-initialised check with the
     * caller's join point before validating anything. It rejects an empty account or callback with
     * "-5", then posts the account to the basic-info path with the common headers.
     */
    private static final void getUserInfoImpl(AccessInsightApiImpl service, String bandAccount, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{bandAccount, callback})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = new JSONObject();
        try {
            // pppoeID always carries the account exactly as given. userInput is uppercased only
            // when MacPatternUtil.isMac accepts the value; an accepted "00:1a:2b:3c:4d:5e" is sent
            // as "00:1A:2B:3C:4D:5E". Locale.ROOT keeps the result independent of the device
            // locale.
            body.put("pppoeID", bandAccount);
            // MAC 地址输入统一转为大写
            if (MacPatternUtil.isMac(bandAccount)) {
                body.put("userInput", bandAccount.toUpperCase(Locale.ROOT));
            } else {
                body.put("userInput", bandAccount);
            }
        } catch (JSONException ex) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            SensitiveLogger.error(LOG_TAG, "getUserInfo JSONException");
        }

        // The returned map is extended in place with isSupportThirdParty set to the text "1", so
        // getHeaders must hand back a mutable map.
        Map<String, String> headers = service.commonWrapper.getHeaders();
        headers.put("isSupportThirdParty", String.valueOf(1));
        service.adapter.requestWithHeaders(headers, "rest/omapp/onu-user/v1/basic-info", HttpMethod.POST, body,
                service.new UserInfoListener(callback));
    }

    /**
     * Builder behind queryQualityIncidents. It needs non-empty source objects and a callback, then
     * sends the filter's serialised properties as the body of a GET to the poor-quality-event
     * path.
     */
    private static final void getQualityIncidentImpl(AccessInsightApiImpl service, QualityIncidentFilter filter, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{filter.getSourceObjects(), callback})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body;
        try {
            // Serialises the filter to JSON text and reads it back as a JSONObject, so the body
            // mirrors the filter's serialised properties. A failure here is answered with "-5",
            // and nothing is sent.
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(filter));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "getQualityIncident JSONException");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.request("rest/omapp/onu-user/v1/poor-quality-event", HttpMethod.GET, body,
                service.new QualityIncidentListener(callback));
    }

    /**
     * Builder behind queryQualityStatistics. The filter is checked on its own first, so that the
     * second check can safely call its getters.
     */
    private static final void getQualityStatisticsImpl(AccessInsightApiImpl service, QualityStatisticsFilter filter, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{filter})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Boxes the start and end time, limit, offset, period, source objects and callback into
        // one list for the emptiness check; a hit is answered with "-5".
        if (HttpConnector.isAnyEmptyValue(
                new ArrayList(Arrays.asList(Long.valueOf(filter.getStartTime()), Long.valueOf(filter.getEndTime()), callback, Integer.valueOf(filter.getLimit()),
                        Integer.valueOf(filter.getOffset()), filter.getPeriod(), filter.getSourceObjects())))) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The body is not the serialised filter but whatever
        // accessInsightUtil.buildStatisticsParams derives from it.
        service.adapter.request("rest/omapp/onu-user/v1/userquality/statistics/actions/query", HttpMethod.POST,
                service.accessInsightUtil.buildStatisticsParams(filter), new QualityStatisticsListener(callback));
    }

    /**
     * Builder behind queryDeviceData. A null param or callback throws IllegalArgumentException,
     * which the wrapper either rethrows or hands to FailedInQuietAspect; other invalid input is
     * answered with "-5".
     */
    private static final void getDeviceDataImpl(AccessInsightApiImpl service, GetDeviceDataParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (param == null) {
            throw new IllegalArgumentException("getDeviceDataParam is marked non-null but is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else if (HttpConnector.isAnyEmptyValue(new Object[]{callback, param.getStartTime(), param.getEndTime()}) || (SdkStringUtils.isEmpty(param.getUserUuid()) && SdkStringUtils.isEmpty(param.getSourceObjUuid()))) {
            // Reached when the callback or a time bound is empty, or when neither userUuid nor
            // sourceObjUuid is set. One of the two UUIDs is enough: userUuid "" with sourceObjUuid
            // "abc" passes.
            callback.exception(new ActionException("-5"));
        } else {
            // Copies all five fields, including an unset mac or UUID, into the body of a GET to
            // the devicedata query path.
            JSONObject body = new JSONObject();
            body.put("startTime", param.getStartTime());
            body.put("endTime", param.getEndTime());
            body.put("mac", param.getMac());
            body.put("userUuid", param.getUserUuid());
            body.put("sourceObjUuid", param.getSourceObjUuid());
            service.adapter.request("rest/omapp/onu-user/v1/devicedata/query", HttpMethod.GET, body,
                    new DeviceDataListener(callback));
        }
    }

    /**
     * Builder behind createTestReport. The whole TestReport is serialised into the PUT body, and
     * the reply is handled by the shared BaseResultCommonListener.
     */
    private static final void saveTestReportImpl(AccessInsightApiImpl service, TestReport testReport, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{callback, testReport})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(testReport));
        } catch (JSONException ex) {
            // If serialisation fails, the request is still sent with a null body; only this log
            // line records the failure.
            SensitiveLogger.error(LOG_TAG, "Create save test report param error.");
            body = null;
        }
        service.adapter.request("rest/omapp/v1/test-report/record", HttpMethod.PUT, body, new BaseResultCommonListener(callback));
    }

    /**
     * Builder behind queryBriefTestReports. The filter's serialised properties become the body
     * posted to batch-query. As in saveTestReportImpl, a serialisation failure still sends the
     * request, with a null body.
     */
    private static final void getTestReportListImpl(AccessInsightApiImpl service, GetTestReportFilter filter, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{callback, filter})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(filter));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "Create get test report list param error.");
            body = null;
        }
        service.adapter.request("rest/omapp/v1/test-report/batch-query", HttpMethod.POST, body,
                new BriefTestReportListListener(callback));
    }

    /**
     * Builder behind getTestReportDetail: a GET on the same record path that saveTestReportImpl
     * uses with PUT, with only the recordId in the body.
     */
    private static final void getTestReportDetailImpl(AccessInsightApiImpl service, String recordId, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{callback, recordId})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("recordId", recordId);
        } catch (JSONException ex) {
            // A failed put is only logged; the request is still sent.
            SensitiveLogger.error(LOG_TAG, "Create get test report detail param error.");
        }

        service.adapter.request("rest/omapp/v1/test-report/record", HttpMethod.GET, body, new TestReportDetailListener(callback));
    }

    /**
     * Builder behind deleteTestReports. The callback and the id list must both be non-empty, or
     * the call is answered with "-5".
     */
    private static final void deleteTestReportImpl(AccessInsightApiImpl service, List<String> recordIds, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(callback, recordIds)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body = new JSONObject();
        JSONArray deleteIds = new JSONArray();
        // Copies ids in list order and keeps duplicates, so ["r1", "r2"] becomes {"deleteIds":
        // ["r1", "r2"]}.
        for (String id : recordIds) {
            deleteIds.add(id);
        }
        body.put("deleteIds", deleteIds);
        service.adapter.request("rest/omapp/v1/test-report/batch-delete", HttpMethod.POST, body,
                new DeleteTestReportListener(callback));
    }

    /**
     * Builder behind queryOntPowerData. It requires the param and its ontUuid, and sends a GET to
     * the perfdata query path.
     */
    private static final void getOntPowerDataImpl(AccessInsightApiImpl service, GetOntPowerDataParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{param, param.getOntUuid()})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Starts from an empty object, so a serialisation failure sends {} instead of a null body.
        JSONObject body = new JSONObject();
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "Create get ont power data param error.");
        }

        service.adapter.request("rest/omapp/onu-user/v1/perfdata/actions/query", HttpMethod.GET, body,
                new OntPowerDataListener(callback));
    }

    /**
     * Builder behind saveCustomUserLabel. It rejects a null param, empty labels or an empty serial
     * number with "-5", before any getter is used further.
     */
    private static final void customUserLabelImpl(AccessInsightApiImpl service, CustomUserLabelParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (param == null || HttpConnector.isAnyEmptyValue(new Object[]{param.getUserLabels(), param.getSerialNumber()})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Normalises the serial number in place, so the caller's param object also holds the
        // normalised value afterwards.
        param.setSerialNumber(service.accessInsightUtil.normalizeSerialNumber(param.getSerialNumber()));

        JSONObject body = new JSONObject();
        // The body uses hyphenated keys rather than the pojo's property names, and period is sent
        // as its enum constant name.
        body.put("period", param.getPeriod().name());
        body.put("serial-number", param.getSerialNumber());
        JSONArray labelArray = new JSONArray();
        // Each UserLabel becomes an object in list order: a label named "city" with value "X"
        // gives {"label-id":"city","label-value":"X"}.
        for (UserLabel userLabel : param.getUserLabels()) {
            JSONObject labelObject = new JSONObject();
            labelObject.put("label-id", userLabel.getLabelName());
            labelObject.put("label-value", userLabel.getLabelValue());
            labelArray.add(labelObject);
        }
        body.put("labels", labelArray);
        body.put("ont-uuid", param.getOntUuid());
        String url = API_VERSION_V2.equals(param.getVersion()) ? "rest/fanobjectlabelservice/v2/label/action/update"
                : "rest/fanobjectlabelservice/v1/label/action/update";
        service.adapter.request(url, HttpMethod.POST, body, new BaseResultCommonListener(callback));
    }

    /**
     * Builder behind queryAllUserLabels. It takes no input, so it validates nothing and issues a
     * GET with a null body. The service is handed to the listener so that the listener can reach
     * accessInsightUtil.
     */
    private static final void queryAllLabelsImpl(AccessInsightApiImpl service, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        service.adapter.request("rest/fanobjectlabelservice/v1/label/action/querylabels", HttpMethod.GET, null,
                new QueryAllLabelsListener(service, callback));
    }

    /**
     * Builder behind queryUserLabels. The serial number is normalised in the caller's object
     * before serialisation, so the posted body carries the normalised value.
     */
    private static final void queryLabelsByUserImpl(AccessInsightApiImpl service, UserLabelQueryParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        param.setSerialNumber(service.accessInsightUtil.normalizeSerialNumber(param.getSerialNumber()));

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryUserLabelListFromNorthBound packet failed");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.request("rest/fanobjectlabelservice/v1/label/action/queryLabelsByUser", HttpMethod.POST, body,
                service.new QueryLabelsByUserListener(callback));
    }

    /**
     * Builder behind queryCustomUserLabels, posting to a queryTemporaryUserLabels path. Param and
     * callback are checked before the serial number, so getSerialNumber is only called on a
     * non-null param.
     */
    private static final void queryUserLabelListImpl(AccessInsightApiImpl service, CustomUserLabelParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{param, callback}) || HttpConnector.isAnyEmptyValue(new Object[]{param.getSerialNumber()})) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Must stay before serialisation: the body is built from param, so moving this step later
        // would send the raw serial number. The caller's object keeps the normalised value.
        param.setSerialNumber(service.accessInsightUtil.normalizeSerialNumber(param.getSerialNumber()));

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryUserLabelListFromNorthBound packet failed");
            callback.exception(new ActionException("-5"));
            return;
        }

        String url = API_VERSION_V2.equals(param.getVersion())
                ? "rest/fanobjectlabelservice/v2/label/action/queryTemporaryUserLabels"
                : "rest/fanobjectlabelservice/v1/label/action/queryTemporaryUserLabels";
        service.adapter.request(url, HttpMethod.POST, body, service.new TemporaryUserLabelsListener(callback));
    }

    /**
     * Builder behind queryPoorQualityEvents. Besides param and callback, objectName must be
     * non-empty, or the call is answered with "-5".
     */
    private static final void queryPoorQualityEventImpl(AccessInsightApiImpl service, QueryPoorQualityEventParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        if (HttpConnector.isAnyEmptyValue(new Object[]{param, callback}) || SdkStringUtils.isEmpty(param.getObjectName())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryPoorQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.request("rest/omapp/poor-quality-management/v1/user-experience/action/query", HttpMethod.POST, body,
                new PoorQualityEventListener(callback));
    }

    /**
     * Builder behind queryVipCustomerFaults. A null param is allowed and replaced by a default
     * QueryFaultAlarmParam, so the GET then carries that object's default properties.
     */
    private static final void queryVipFaultAlarmImpl(AccessInsightApiImpl service, QueryFaultAlarmParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        JSONObject body;
        try {
            body = param == null
                    ? JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(new QueryFaultAlarmParam()))
                    : JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryVipFaultAlarm param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.request("rest/omapp/faults-alarm/v1/vip-customer/unrecovered-faults", HttpMethod.GET, body,
                new VipFaultAlarmListener(callback));
    }

    /**
     * Builder behind startTestById. It sends csn to the fault-alarm dispatch path with no
     * validation, so any int, including zero or a negative value, goes out as given.
     */
    private static final void faultAlarmTicketDispatchImpl(AccessInsightApiImpl service, int csn, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        JSONObject body = new JSONObject();
        body.put("csn", csn);
        // The analytics event is recorded before the request is sent, so it counts attempts
        // whatever the reply turns out to be.
        Analytics.getInstance().record("faultAlarmTicketDispatch");
        service.adapter.request("rest/omapp/faults-alarm/v1/vip-customer/actions/alarm-dispatch", HttpMethod.POST, body,
                new BaseResultCommonListener(callback));
    }

    /**
     * Builder behind queryUserExperiencePoorEvents. It goes through requestString, so
     * PoorQualityIncidentListener receives the reply as raw text rather than as a JSONObject.
     */
    private static final void queryPoorQualityIncidentImpl(AccessInsightApiImpl service, QueryPoorQualityEventParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "create queryPoorQualityIncident param error", ex);
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.requestString("rest/omapp/poor-quality-management/v1/user-experience-event/action/query", HttpMethod.POST,
                body, new PoorQualityIncidentListener(callback));
    }

    /**
     * Builder behind queryPmData. Like the previous builder, it uses requestString and leaves all
     * reply parsing to PmDataListener.
     */
    private static final void queryOntKpiEventImpl(AccessInsightApiImpl service, KpiQueryParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        JSONObject body;
        try {
            body = JsonParser.parseJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryConnectQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.requestString("rest/omapp/common-pm-insightsdata/v1/history-pm-datas/action/query", HttpMethod.POST,
                body, new PmDataListener(callback));
    }

    /**
     * Builder behind queryBandWidthIncidents. The serialised param is nested under the ":input"
     * key, mirroring the ":output" key that BandWidthListener reads from the reply.
     */
    private static final void queryBandWidthQualityIncidentImpl(AccessInsightApiImpl service, QueryBandWidthQualityIncidentParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect initializedAspect = SdkInitializedAspect.getInstance();

        initializedAspect.checkSdkInitialized(joinPoint);

        JSONObject body = new JSONObject();
        try {
            body.put("huawei-nce-homeinsight-performance-management:input",
                    JsonParser.parseJson(com.alibaba.fastjson2.JSON.toJSONString(param)));
        } catch (JSONException ex) {
            SensitiveLogger.error(LOG_TAG, "create queryConnectQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        service.adapter.request("rest/userinsight-service/om/app/v1/homenetworks/query-history-pm-datas", HttpMethod.POST,
                body, new BandWidthListener(callback));
    }

    /**
     * Entry point: packs the argument and callback into a join point, then runs getDeviceDataImpl
     * through its quiet-failure wrapper. The same join point serves the SDK-initialised check and
     * the error path's search for callbacks.
     */
    @Override
    @Traced
    @Aspect2
    public void queryDeviceData(@NonNull GetDeviceDataParam queryDeviceDataParam, @NonNull Callback<List<DeviceData>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getDeviceDataPoint, this, this, queryDeviceDataParam, callback);
        getDeviceDataWrapper(this, queryDeviceDataParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryVipFaultAlarmImpl through its wrapper; a null param is accepted there and
     * replaced by a default.
     */
    @Override
    @Traced
    @Aspect2
    public void queryVipCustomerFaults(QueryFaultAlarmParam faultAlarmParam, Callback<List<VipCustomerFault>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryVipFaultAlarmPoint, this, this, faultAlarmParam, callback);
        queryVipFaultAlarmWrapper(this, faultAlarmParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Looks up the access user by account through getUserInfoImpl; a successful reply also updates
     * the stored "SDK_USER_UUID".
     */
    @Override
    @Traced
    @Aspect2
    public void queryAccessUserInfo(String bandAccount, Callback<AccessUserInfo> callback) {
        JoinPoint joinPoint = Factory.makeJP(getUserInfoPoint, this, this, bandAccount, callback);
        getUserInfoWrapper(this, bandAccount, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to deleteTestReportImpl; the whole list is sent as one deleteIds array in a single
     * request.
     */
    @Override
    @Traced
    @Aspect2
    public void deleteTestReports(List<String> recordIds, Callback<DeleteTestReportResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(deleteTestReportPoint, this, this, recordIds, callback);
        deleteTestReportWrapper(this, recordIds, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryPoorQualityEventImpl, which posts to the user-experience query path and
     * answers with PoorQualityEvent rows.
     */
    @Override
    @Traced
    @Aspect2
    public void queryPoorQualityEvents(QueryPoorQualityEventParam poorQualityEventParam, Callback<List<PoorQualityEvent>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryPoorQualityEventPoint, this, this, poorQualityEventParam, callback);
        queryPoorQualityEventWrapper(this, poorQualityEventParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to getTestReportDetailImpl; on success the callback always receives a TestReport,
     * possibly an empty one.
     */
    @Override
    @Traced
    @Aspect2
    public void getTestReportDetail(String recordId, Callback<TestReport> callback) {
        JoinPoint joinPoint = Factory.makeJP(getTestReportDetailPoint, this, this, recordId, callback);
        getTestReportDetailWrapper(this, recordId, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryUserLabelListImpl, which posts to queryTemporaryUserLabels and returns
     * whatever parseUserLabels finds in the reply.
     */
    @Override
    @Traced
    @Aspect2
    public void queryCustomUserLabels(CustomUserLabelParam queryLabelAuthParam, Callback<List<UserLabel>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryCustomUserLabelsPoint, this, this, queryLabelAuthParam, callback);
        queryUserLabelListWrapper(this, queryLabelAuthParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to getOntPowerDataImpl; the callback receives an OntPowerData even when the power
     * list cannot be parsed.
     */
    @Override
    @Traced
    @Aspect2
    public void queryOntPowerData(GetOntPowerDataParam getOntPowerDataParam, Callback<OntPowerData> callback) {
        JoinPoint joinPoint = Factory.makeJP(getOntPowerDataPoint, this, this, getOntPowerDataParam, callback);
        getOntPowerDataWrapper(this, getOntPowerDataParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryBandWidthQualityIncidentImpl; one BandWidthIndicatorData comes back for each
     * reply row that has indicator groups.
     */
    @Override
    @Traced
    @Aspect2
    public void queryBandWidthIncidents(QueryBandWidthQualityIncidentParam qualityIncidentParam, Callback<List<BandWidthIndicatorData>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryBandWidthQualityIncidentPoint, this, this, qualityIncidentParam, callback);
        queryBandWidthQualityIncidentWrapper(this, qualityIncidentParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryPoorQualityIncidentImpl, which reads the reply as raw text.
     */
    @Override
    @Traced
    @Aspect2
    public void queryUserExperiencePoorEvents(QueryPoorQualityEventParam poorQualityEventParam,
                                              Callback<List<UserExperiencePoorQualityEvent>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryPoorQualityIncidentPoint, this, this, poorQualityEventParam, callback);
        queryPoorQualityIncidentWrapper(this, poorQualityEventParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to getQualityIncidentImpl; a reply that fails to parse arrives as ActionException
     * "-7" rather than as an empty list.
     */
    @Override
    @Traced
    @Aspect2
    public void queryQualityIncidents(QualityIncidentFilter qualityIncidentFilter, Callback<List<QualityIncident>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getQualityIncidentPoint, this, this, qualityIncidentFilter, callback);
        getQualityIncidentWrapper(this, qualityIncidentFilter, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryOntKpiEventImpl; an empty reply text gives an empty list.
     */
    @Override
    @Traced
    @Aspect2
    public void queryPmData(KpiQueryParam kpiQueryParam, Callback<List<PmData>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryOntKpiEventPoint, this, this, kpiQueryParam, callback);
        queryOntKpiEventWrapper(this, kpiQueryParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to getQualityStatisticsImpl, whose request body comes from buildStatisticsParams.
     */
    @Override
    @Traced
    @Aspect2
    public void queryQualityStatistics(QualityStatisticsFilter qualityStatisticsFilter, Callback<List<UserQualityStatistics>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getQualityStatisticsPoint, this, this, qualityStatisticsFilter, callback);
        getQualityStatisticsWrapper(this, qualityStatisticsFilter, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to saveTestReportImpl, which sends the whole report with PUT.
     */
    @Override
    @Traced
    @Aspect2
    public void createTestReport(TestReport testReport, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(saveTestReportPoint, this, this, testReport, callback);
        saveTestReportWrapper(this, testReport, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to getTestReportListImpl; absent or unparseable records give an empty list.
     */
    @Override
    @Traced
    @Aspect2
    public void queryBriefTestReports(GetTestReportFilter getTestReportFilter, Callback<List<BriefTestReport>> callback) {
        JoinPoint joinPoint = Factory.makeJP(getTestReportListPoint, this, this, getTestReportFilter, callback);
        getTestReportListWrapper(this, getTestReportFilter, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to customUserLabelImpl, which also normalises the serial number inside the caller's
     * object.
     */
    @Override
    @Traced
    @Aspect2
    public void saveCustomUserLabel(CustomUserLabelParam labelAuthParam, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(customUserLabelPoint, this, this, labelAuthParam, callback);
        customUserLabelWrapper(this, labelAuthParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The join point carries only the callback because this operation has no other argument.
     */
    @Override
    @Traced
    @Aspect2
    public void queryAllUserLabels(Callback<List<UserLabel>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryAllLabelsPoint, this, this, callback);
        queryAllLabelsWrapper(this, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Routed to queryLabelsByUserImpl. The result ends with the three fixed preconfigured labels,
     * or is empty when the error is classed as a parameter error.
     */
    @Override
    @Traced
    @Aspect2
    public void queryUserLabels(UserLabelQueryParam labelQueryParam, Callback<List<UserLabel>> callback) {
        JoinPoint joinPoint = Factory.makeJP(queryUserLabelListPoint, this, this, labelQueryParam, callback);
        queryLabelsByUserWrapper(this, labelQueryParam, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends csn to the fault-alarm dispatch path via faultAlarmTicketDispatchImpl.
     * Conversions.intObject boxes csn because join-point arguments are objects.
     */
    @Override
    @Traced
    @Aspect2
    public void startTestById(int csn, Callback<BaseResult> callback) {
        JoinPoint joinPoint = Factory.makeJP(faultAlarmTicketDispatchPoint, this, this, Conversions.intObject(csn), callback);
        faultAlarmTicketDispatchWrapper(this, csn, callback, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Quiet-failure wrapper. Any Throwable from the builder, runtime errors included, is first
     * offered to FailedInQuietAspect.shouldHandle together with the join point's method signature.
     * Declined errors are rethrown unchanged. Accepted ones are logged and passed to
     * handleCallback for every Callback among the join-point arguments, so the caller learns of
     * the error through its callback. The return value is always null.
     */
    private static final Object queryVipFaultAlarmWrapper(AccessInsightApiImpl service, QueryFaultAlarmParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryVipFaultAlarmImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            // The cast works because every descriptor was built from a method signature in
            // ajc$preClinit.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            // Scans the join-point arguments rather than the callback parameter. In these
            // operations that finds the single Callback argument.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryUserLabelListImpl, which backs queryCustomUserLabels. Accepted errors
     * reach the label callback instead of escaping to the caller.
     */
    private static final Object queryUserLabelListWrapper(AccessInsightApiImpl service, CustomUserLabelParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryUserLabelListImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryLabelsByUserImpl, used by queryUserLabels. An error thrown while
     * serialising or normalising is offered to FailedInQuietAspect before it could escape.
     */
    private static final Object queryLabelsByUserWrapper(AccessInsightApiImpl service, UserLabelQueryParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryLabelsByUserImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryAllLabelsImpl. The callback is the only join-point argument, so it is
     * what an accepted error is delivered to.
     */
    private static final Object queryAllLabelsWrapper(AccessInsightApiImpl service, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryAllLabelsImpl(service, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for saveTestReportImpl; declined errors propagate out of createTestReport
     * unchanged.
     */
    private static final Object saveTestReportWrapper(AccessInsightApiImpl service, TestReport testReport, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            saveTestReportImpl(service, testReport, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for deleteTestReportImpl; the raw List parameter is the record-id list from
     * deleteTestReports.
     */
    private static final Object deleteTestReportWrapper(AccessInsightApiImpl service, List list, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            deleteTestReportImpl(service, list, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getTestReportDetailImpl.
     */
    private static final Object getTestReportDetailWrapper(AccessInsightApiImpl service, String recordId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getTestReportDetailImpl(service, recordId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getTestReportListImpl, used by queryBriefTestReports.
     */
    private static final Object getTestReportListWrapper(AccessInsightApiImpl service, GetTestReportFilter filter, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getTestReportListImpl(service, filter, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for customUserLabelImpl, used by saveCustomUserLabel; any error from building
     * the label body passes through here first.
     */
    private static final Object customUserLabelWrapper(AccessInsightApiImpl service, CustomUserLabelParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            customUserLabelImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getOntPowerDataImpl, used by queryOntPowerData.
     */
    private static final Object getOntPowerDataWrapper(AccessInsightApiImpl service, GetOntPowerDataParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getOntPowerDataImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getQualityStatisticsImpl, including any error raised inside
     * buildStatisticsParams.
     */
    private static final Object getQualityStatisticsWrapper(AccessInsightApiImpl service, QualityStatisticsFilter filter, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getQualityStatisticsImpl(service, filter, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getDeviceDataImpl. Its IllegalArgumentException for a null param or
     * callback is one of the errors offered to shouldHandle here.
     */
    private static final Object getDeviceDataWrapper(AccessInsightApiImpl service, GetDeviceDataParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getDeviceDataImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for faultAlarmTicketDispatchImpl. csn arrives here as a primitive, while the
     * join point holds its boxed copy.
     */
    private static final Object faultAlarmTicketDispatchWrapper(AccessInsightApiImpl service, int csn, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            faultAlarmTicketDispatchImpl(service, csn, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryOntKpiEventImpl, used by queryPmData.
     */
    private static final Object queryOntKpiEventWrapper(AccessInsightApiImpl service, KpiQueryParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryOntKpiEventImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryBandWidthQualityIncidentImpl, used by queryBandWidthIncidents.
     */
    private static final Object queryBandWidthQualityIncidentWrapper(AccessInsightApiImpl service, QueryBandWidthQualityIncidentParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryBandWidthQualityIncidentImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryPoorQualityEventImpl, used by queryPoorQualityEvents.
     */
    private static final Object queryPoorQualityEventWrapper(AccessInsightApiImpl service, QueryPoorQualityEventParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryPoorQualityEventImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for queryPoorQualityIncidentImpl, used by queryUserExperiencePoorEvents.
     */
    private static final Object queryPoorQualityIncidentWrapper(AccessInsightApiImpl service, QueryPoorQualityEventParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            queryPoorQualityIncidentImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }

    /**
     * Same wrapping for getQualityIncidentImpl, used by queryQualityIncidents.
     */
    private static final Object getQualityIncidentWrapper(AccessInsightApiImpl service, QualityIncidentFilter filter, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            getQualityIncidentImpl(service, filter, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }

    }

    /**
     * Same wrapping for getUserInfoImpl, used by queryAccessUserInfo.
     */
    private static final Object getUserInfoWrapper(AccessInsightApiImpl service, String bandAccount, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug2(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            getUserInfoImpl(service, bandAccount, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {

            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.debug2("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                }
            }
            return null;
        }
    }
}
