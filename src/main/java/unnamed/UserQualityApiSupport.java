package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * Helper methods and request paths for user quality queries.
 */
public class UserQualityApiSupport {

    /** URL path for home network historical performance data */
    public static final String HOME_NETWORK_PM_HISTORY_PATH =
            "rest/userinsight-service/om/app/v1/homenetworks/query-history-pm-datas";

    /** URL path for common historical performance data */
    public static final String COMMON_PM_HISTORY_PATH =
            "rest/omapp/common-pm-insightsdata/v1/history-pm-datas/action/query";

    /** URL path for querying poor quality network events */
    public static final String POOR_QUALITY_EVENT_QUERY_PATH =
            "rest/omapp/poor-quality-management/v1/user-experience-event/action/query";

    /** URL path for VIP customer alarm dispatch */
    public static final String VIP_ALARM_DISPATCH_PATH =
            "rest/omapp/faults-alarm/v1/vip-customer/actions/alarm-dispatch";

    /** URL path for VIP customer unrecovered faults query */
    public static final String VIP_UNRECOVERED_FAULTS_PATH =
            "rest/omapp/faults-alarm/v1/vip-customer/unrecovered-faults";

    /** URL path for poor quality management service to query poor quality user */
    public static final String POOR_QUALITY_QUERY_PATH =
            "rest/omapp/poor-quality-management/v1/user-experience/action/query";

    /** URL path for temp user label query with v1 */
    public static final String TEMP_USER_LABELS_V1_PATH =
            "rest/fanobjectlabelservice/v1/label/action/queryTemporaryUserLabels";

    /** URL path for temp user label query with v2 */
    public static final String TEMP_USER_LABELS_V2_PATH =
            "rest/fanobjectlabelservice/v2/label/action/queryTemporaryUserLabels";

    /** URL path for user labels query */
    public static final String USER_LABELS_PATH =
            "rest/fanobjectlabelservice/v1/label/action/queryLabelsByUser";

    /** URL path for labels query */
    public static final String LABELS_PATH =
            "rest/fanobjectlabelservice/v1/label/action/querylabels";

    /** URL path for label update with v1 */
    public static final String LABEL_UPDATE_V1_PATH =
            "rest/fanobjectlabelservice/v1/label/action/update";

    /** URL path for label update with v2 */
    public static final String LABEL_UPDATE_V2_PATH =
            "rest/fanobjectlabelservice/v2/label/action/update";

    /** URL path for user test report delete*/
    public static final String TEST_REPORT_DELETE_PATH =
            "rest/omapp/v1/test-report/batch-delete";

    /** URL path for get user test report*/
    public static final String TEST_REPORT_QUERY_PATH =
            "rest/omapp/v1/test-report/batch-query";

    /** URL path for user test report*/
    public static final String TEST_REPORT_RECORD_PATH =
            "rest/omapp/v1/test-report/record";
    /**
     * These paths are relative like the ones above, with no leading slash.
     */
    public static final String ONU_BASIC_INFO_PATH =
            "rest/omapp/onu-user/v1/basic-info";
    public static final String ONU_POOR_QUALITY_EVENT_PATH =
            "rest/omapp/onu-user/v1/poor-quality-event";
    public static final String USER_QUALITY_STATISTICS_PATH =
            "rest/fane2eanalysis/v1/userquality/statistics";
    public static final String USER_QUALITY_STATISTICS_QUERY_PATH =
            "rest/omapp/onu-user/v1/userquality/statistics/actions/query";
    public static final String DEVICE_DATA_QUERY_PATH = "rest/omapp/onu-user/v1/devicedata/query";
    public static final String PERF_DATA_QUERY_PATH = "rest/omapp/onu-user/v1/perfdata/actions/query";

    /** Key for the SDK user UUID */
    public static final String USER_UUID_KEY = "SDK_USER_UUID";

    /**
     * Log tag passed to SensitiveLogger.
     */
    private static final String TAG = "j4";

    /**
     * Constructor
     */
    @Inject
    @Keep
    public UserQualityApiSupport() {
        // do nothing
    }

    /**
     * 将以HWTC开头的12位serialNumber的前缀转换为十六进制形式
     *
     * @param serialNumber serialNumber
     * @return 转换后的serialNumber
     */
    public String normalizeSerialNumber(String serialNumber) {
        // Null is passed through, not rejected.
        if (null == serialNumber) {
            return null;
        }
        // Only input of exactly 12 characters with the HWTC prefix is rewritten. The four-letter
        // prefix becomes eight digits, so "HWTC1A2B3C4D" turns into "485754431A2B3C4D" (16
        // characters). Any other input is returned unchanged.
        return serialNumber.startsWith("HWTC") && serialNumber.length() == 12 ?
                serialNumber.replaceFirst("HWTC", "48575443") : serialNumber;
    }

    /**
     * Build statistics request parameters
     *
     * @param filter filter
     * @return json
     */
    public JSONObject buildStatisticsParams(QualityStatisticsFilter filter) {
        JSONObject data = new JSONObject();
        // limit is sent as a string, while offset, timeStart and timeEnd keep their own types.
        // filter and its period must not be null, as both are dereferenced here.
        data.put("limit", String.valueOf(filter.getLimit()));
        data.put("offset", filter.getOffset());
        data.put("timeStart", filter.getStartTime());
        data.put("timeEnd", filter.getEndTime());
        data.put("period", filter.getPeriod().getValue());
        data.put("user", filter.getSourceObjects());
        return data;
    }

    /**
     * Parse the user labels of JSONObject format
     *
     * @param json jsonObject
     * @return user labels
     */
    public List<UserLabel> parseUserLabels(JSONObject json) {
        // Always returns a list, never null. A missing "labels" array yields an empty list, and a
        // JSONException is logged while the labels added before it stay in the list. A null json
        // argument is not caught.
        List<UserLabel> userLabels = new ArrayList<>();
        try {
            JSONArray jsonarr = json.getJSONArray("labels");
            if (jsonarr != null) {
                for (int i = 0; i < jsonarr.size(); i++) {
                    JSONObject label = jsonarr.getJSONObject(i);
                    UserLabel userLabel = new UserLabel();
                    // The remote "label-id" field is stored as the label name.
                    userLabel.setLabelName(ParamUtils.getStringOrEmpty(label, "label-id"));
                    userLabel.setLabelValue(ParamUtils.getStringOrEmpty(label, "label-value"));
                    userLabel.setSource(ParamUtils.getStringOrEmpty(label, "source"));
                    userLabel.setTime(ParamUtils.getStringOrEmpty(label, "time"));
                    userLabel.setCategory(ParamUtils.getStringOrEmpty(label, "category"));
                    userLabel.setI18n(ParamUtils.getStringOrEmpty(label, "i18n"));
                    userLabels.add(userLabel);
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "parse queryUserLabelListFromNorthBound result failed", e);
        }
        return userLabels;
    }

    /**
     * 判断是否为serialNumber或ontUuid参数错误
     *
     * @param ae ActionException
     * @return boolean
     */
    public boolean isParamError(ActionException ae) {
        // Two error shapes count as a parameter error: the first code carries the parameter name
        // in reasonArgs, the second carries it in errorMessage. Only serialNumber and ontUuid
        // match, case-insensitively, and null fields make the comparison false rather than throw.
        return ("framwork.remote.Paramerror".equalsIgnoreCase(ae.getErrorCode()) && (
                "serialNumber".equalsIgnoreCase(ae.getReasonArgs()) || "ontUuid".equalsIgnoreCase(ae.getReasonArgs())))
                || ("0x00c80014".equalsIgnoreCase(ae.getErrorCode()) && ("serialNumber".equalsIgnoreCase(
                ae.getErrorMessage()) || "ontUuid".equalsIgnoreCase(ae.getErrorMessage())));
    }

    /**
     * 解析{@link QualityIncident}格式的数据
     *
     * @param jsonObject jsonObject
     * @return {@link QualityIncident}
     * @throws JSONException 解析异常
     */
    public QualityIncident parseQualityIncident(JSONObject jsonObject) throws JSONException {
        // Missing numeric fields read as 0 through the fastjson2 value getters.
        QualityIncident qualityIncident = new QualityIncident();
        // 开始时间
        qualityIncident.setOccurTime(jsonObject.getLongValue("occurTime"));
        // 结束时间
        qualityIncident.setEndTime(jsonObject.getLongValue("endTime"));
        // 事件持续时间
        qualityIncident.setDuration(jsonObject.getIntValue("duration"));
        // 事件名称
        qualityIncident.setName(ParamUtils.getStringOrEmpty(jsonObject, "name"));
        // detail holds JSON encoded as a string, so it is parsed a second time. appMainType and
        // delimiter come from this nested object, whereas rootCauses and repairAdvice are read
        // from the top level.
        JSONObject detailInJson =
                JsonParser.parse(ParamUtils.getStringOrEmpty(jsonObject, "detail"));
        // 应用类型
        qualityIncident.setApplicationType(ParamUtils.getStringOrEmpty(detailInJson, "appMainType"));
        // 定界结果
        qualityIncident.setDemarcationResult(ParamUtils.getStringOrEmpty(detailInJson, "delimiter"));
        // 劣质根因
        qualityIncident.setPoorQualityRootCause(ParamUtils.getStringOrEmpty(jsonObject, "rootCauses"));
        // 维修建议
        qualityIncident.setRepairSuggestion(ParamUtils.getStringOrEmpty(jsonObject, "repairAdvice"));
        return qualityIncident;
    }
}
