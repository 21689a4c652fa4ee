/*
 * Forwards each segment speed-test operation (start, stop, progress, results, history, saving and
 * configuration) to an ISegmentTestSpeedService that is looked up on every call. Every method
 * picks the registry the same way. When the build's app type string equals AppType.MAINTENANCE, it
 * uses the registry of ConfigManager's current configuration; otherwise it uses the one held by
 * the ServiceLocator singleton. Arguments and the callback are passed through untouched, so all
 * results and errors reach the caller asynchronously through that callback, and this class keeps
 * no state.
 */
package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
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

public class SegmentSpeedTestGateway extends AbstractGateway implements SegmentSpeedTestApi {

    @Override
    public void getSegmentResultAndStatus(String segmentId, GetSegmentSpeedResultParam getSegmentSpeedResultParam,
        Callback<SegmentSpeedResult> callback) {
        // AppType.MAINTENANCE.toString() is the receiver of equals, so a null from
        // BuildConfigHelper.getAppType() does not throw and falls through to the ServiceLocator
        // branch. The check runs again on each call instead of being cached, so every method here
        // follows whatever app type and current configuration are in place at that moment.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentResultAndStatus(segmentId, getSegmentSpeedResultParam, callback);
        } else {
            // Outside the maintenance build the service comes from the ServiceLocator singleton;
            // both branches pass segmentId, the parameter object and the callback on unchanged.
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentResultAndStatus(segmentId, getSegmentSpeedResultParam, callback);
        }
    }

    @Override
    public void getSegmentSpeedTest(String segmentId, GetSegmentSpeedResultParam getSegmentSpeedResultParam,
        Callback<List<GetSegmentSpeedResult>> callback) {
        // Same two-way registry choice as getSegmentResultAndStatus; only the callback type
        // differs, here delivering a list of GetSegmentSpeedResult.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTest(segmentId, getSegmentSpeedResultParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTest(segmentId, getSegmentSpeedResultParam, callback);
        }
    }

    @Override
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        // There is no request data, so only the callback is forwarded, and the
        // ConfigManagementInfo reaches the caller through it alone.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTestConfigManagement(callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTestConfigManagement(callback);
        }
    }

    @Override
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam segmentTestGetHistoryRecordParam,
        Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        // The history query object is passed through without checks; a null parameter reaches the
        // chosen service as null.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTestHistoryRecord(segmentTestGetHistoryRecordParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .getSegmentSpeedTestHistoryRecord(segmentTestGetHistoryRecordParam, callback);
        }
    }

    @Override
    public void querySegmentSpeedProcessResult(String segmentId,
        QuerySegmentSpeedProcessParam querySegmentSpeedProcessParam,
        Callback<List<SegmentSpeedProcessResult>> callback) {
        // Process results come back as a list in the callback; this method neither waits for them
        // nor returns anything.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .querySegmentSpeedProcessResult(segmentId, querySegmentSpeedProcessParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .querySegmentSpeedProcessResult(segmentId, querySegmentSpeedProcessParam, callback);
        }
    }

    @Override
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam segmentTestSaveRecordParam,
        Callback<SegmentTestSaveRecordResult> callback) {
        // Saving uses the same registry chosen by app type, so in the maintenance build the record
        // goes to the service from the current configuration.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .saveSegmentSpeedTestRecord(segmentTestSaveRecordParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .saveSegmentSpeedTestRecord(segmentTestSaveRecordParam, callback);
        }
    }

    @Override
    public void startSegmentSpeedTest(String segmentId, List<StartSegmentSpeedTestParam> startSegmentSpeedTestParam,
        Callback<StartSegmentSpeedTestResult> callback) {
        // The list of start parameters is handed over as given; there is no emptiness or null
        // check here, so such cases are left to the service.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .startSegmentSpeedTest(segmentId, startSegmentSpeedTestParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .startSegmentSpeedTest(segmentId, startSegmentSpeedTestParam, callback);
        }
    }

    @Override
    public void stopSegmentSpeedTest(String segmentId, StopSegmentSpeedTestParam stopSegmentSpeedTestParam,
        Callback<StopSegmentSpeedTestResult> callback) {
        // Stopping follows the same routing and registry choice as starting, and the
        // StopSegmentSpeedTestResult is delivered only through the callback.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .stopSegmentSpeedTest(segmentId, stopSegmentSpeedTestParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceRegistry().getService(ISegmentTestSpeedService.class)
                .stopSegmentSpeedTest(segmentId, stopSegmentSpeedTestParam, callback);
        }
    }
}
