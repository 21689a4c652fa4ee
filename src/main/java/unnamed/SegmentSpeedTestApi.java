package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;

import java.util.List;

/**
 * Every call returns at once and delivers its outcome only through the callback. The first five
 * methods act on one device named by devSN, while the history, save and configuration calls take
 * no device. getSegmentSpeedTest and getSegmentResultAndStatus take the same parameter type. The
 * first yields a list of results and the second one combined result with status. Start takes a
 * list of parameters, stop only one.
 */
public interface SegmentSpeedTestApi {
    /**
     * 开始分段测速
     * @param devSN 设备SN
     * @param startSpeedTestParamList 开始测速参数
     * @param callback 返回StartSegmentSpeedTestResult
     */
    void startSegmentSpeedTest(String devSN, List<StartSegmentSpeedTestParam> startSpeedTestParamList, Callback<StartSegmentSpeedTestResult> callback);

    /**
     * 停止分段测速
     * @param devSN 设备SN
     * @param stopSpeedTestParam 停止测速参数
     * @param callback 返回StopSegmentSpeedTestResult
     */
    void stopSegmentSpeedTest(String devSN, StopSegmentSpeedTestParam stopSpeedTestParam, Callback<StopSegmentSpeedTestResult> callback);

    /**
     * 查询分段测速过程结果
     * @param devSN 设备SN
     * @param queryParam 查询参数
     * @param callback 返回SegmentSpeedProcessResult列表
     */
    void querySegmentSpeedProcessResult(String devSN, QuerySegmentSpeedProcessParam queryParam, Callback<List<SegmentSpeedProcessResult>> callback);

    /**
     * 分段测速查询
     * @param devSN 设备SN
     * @param queryParam 查询参数
     * @param callback 返回GetSegmentSpeedResult列表
     */
    void getSegmentSpeedTest(String devSN, GetSegmentSpeedResultParam queryParam, Callback<List<GetSegmentSpeedResult>> callback);

    /**
     * 获取分段测速结果和状态
     * @param devSN 设备SN
     * @param queryParam 查询参数
     * @param callback 返回SegmentSpeedResult
     */
    void getSegmentResultAndStatus(String devSN, GetSegmentSpeedResultParam queryParam, Callback<SegmentSpeedResult> callback);

    /**
     * 获取测速历史记录
     * @param queryParam 查询参数
     * @param callback 返回SegmentTestSpeedRecordInfo列表
     */
    void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam queryParam, Callback<List<SegmentTestSpeedRecordInfo>> callback);

    /**
     * 保存测速记录
     * @param queryParam 保存记录参数
     * @param callback 返回SegmentTestSaveRecordResult
     */
    void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam queryParam, Callback<SegmentTestSaveRecordResult> callback);

    /**
     * 获取配置管理
     * @param callback 返回ConfigManagementInfo
     */
    void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback);
}
