package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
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

import java.util.List;

/**
 * 体验中心续接口
 */
public interface AccessInsightApi extends ApiCall {
    /**
     * 查询网关侧质差信息
     *
     * @param queryPoorQualityEventParam 查询质差信息
     * @param callback 返回数据
     */
    void queryPoorQualityEvents(QueryPoorQualityEventParam queryPoorQualityEventParam,
                                Callback<List<PoorQualityEvent>> callback);

    /**
     * 查询平台侧用户体验质差定位结果
     *
     * @param queryPoorQualityEventParam 查询质差信息
     * @param callback 返回数据
     */
    void queryUserExperiencePoorEvents(QueryPoorQualityEventParam queryPoorQualityEventParam,
                                       Callback<List<UserExperiencePoorQualityEvent>> callback);

    /**
     * 实时测速
     *
     * @param MAC MAC
     * @param callback 返回数据
     *
     */
    void startTest(String MAC, Callback<TestReport> callback);

    /**
     * 实时测速
     *
     * @param speedId speedId
     * @param callback 返回数据
     *
     */
    void startTestById(int speedId, Callback<BaseResult> callback);

    /**
     * One test report with its details.
     */
    void getTestReportDetail(String recordId, Callback<TestReport> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();

    /**
     * 按条件查询测速报告信息
     *
     * @param getTestReportFilter 查询参数
     * @param callback 返回数据
     */
    void queryBriefTestReports(GetTestReportFilter getTestReportFilter, Callback<List<BriefTestReport>> callback);

    /**
     * 创建PON口测速任务
     *
     * @param testReport 创建任务参数
     * @param callback   返回数据
     */
    void createTestReport(TestReport testReport, Callback<BaseResult> callback);

    /**
     * 删除测速报告
     *
     * @param ids      测速报告索引id
     * @param callback 返回数据
     */
    void deleteTestReports(List<String> ids, Callback<DeleteTestReportResult> callback);

    /**
     * 查询网关在线侧信息
     *
     * @param mac mac
     * @param callback 返回数据
     */
    void queryAccessUserInfo(String mac, Callback<AccessUserInfo> callback);

    /**
     * Queries DeviceData by param getDeviceDataParam.
     *
     * @param getDeviceDataParam the getDeviceDataParam
     * @param callback the callback
     */
    void queryDeviceData(GetDeviceDataParam getDeviceDataParam, Callback<List<DeviceData>> callback);

    /**
     * 查询重点保障客户故障信息
     *
     * @param queryFaultAlarmParam 查询参数
     * @param callback 返回数据
     */
    void queryVipCustomerFaults(QueryFaultAlarmParam queryFaultAlarmParam, Callback<List<VipCustomerFault>> callback);

    /**
     * Qyery quality incidents by param qualityIncidentFilter.
     *
     * @param qualityIncidentFilter the qualityIncidentFilter
     * @param callback the callback
     */
    void queryQualityIncidents(QualityIncidentFilter qualityIncidentFilter,
                               Callback<List<QualityIncident>> callback);

    /**
     * Qyery device label by param userLabelQueryParam.
     *
     * @param userLabelQueryParam the userLabelQueryParam
     * @param callback the callback
     */
    void queryUserLabels(UserLabelQueryParam userLabelQueryParam, Callback<List<UserLabel>> callback);

    /**
     * Qyery all device label.
     *
     * @param callback the callback
     */
    void queryAllUserLabels(Callback<List<UserLabel>> callback);

    /**
     * 保存自定义设备标签
     *
     * @param customUserLabelParam 设备标签名
     * @param callback 是否成功
     */
    void saveCustomUserLabel(CustomUserLabelParam customUserLabelParam, Callback<BaseResult> callback);

    /**
     * Qyery custom user label.
     *
     * @param customUserLabelParam the customUserLabelParam
     * @param callback the callback
     */
    void queryCustomUserLabels(CustomUserLabelParam customUserLabelParam, Callback<List<UserLabel>> callback);

    /**
     * Qyery brand quality statistics.
     *
     * @param qualityStatisticsFilter the qualityStatisticsFilter
     * @param callback the callback
     */
    void queryQualityStatistics(QualityStatisticsFilter qualityStatisticsFilter,
                                Callback<List<UserQualityStatistics>> callback);

    /**
     * Qyery Pm Data.
     *
     * @param kpiQueryParam the kpiQueryParam
     * @param callback the callback
     */
    void queryPmData(KpiQueryParam kpiQueryParam, Callback<List<PmData>> callback);

    /**
     * Query interface of broadband service quality degradation incident.
     *
     * @param bandWidthQualityIncidentParam the bandWidthQualityIncidentParam
     * @param callback the callback
     */
    void queryBandWidthIncidents(QueryBandWidthQualityIncidentParam bandWidthQualityIncidentParam,
                                 Callback<List<BandWidthIndicatorData>> callback);

    /**
     * Query interface of optical fiber power detection.
     *
     * @param ontPowerDataParam the ontPowerDataParam
     * @param callback the callback
     */
    void queryOntPowerData(GetOntPowerDataParam ontPowerDataParam, Callback<OntPowerData> callback);
}
