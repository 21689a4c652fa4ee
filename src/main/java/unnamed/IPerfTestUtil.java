package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadTool;

import java.util.List;

import javax.inject.Inject;

/**
 * Decides whether a segment speed test start is an iPerf upload test, which the phone's iPerf
 * helper runs itself instead of the cloud.
 */
public class IPerfTestUtil {
    private static final String TAG = IPerfTestUtil.class.getName();

    private final IPerfTestHelper iPerfTestHelper;

    @Inject
    public IPerfTestUtil(IPerfTestHelper iPerfTestHelper) {
        this.iPerfTestHelper = iPerfTestHelper;
    }

    /**
     * Starts the first upload test measured with iPerf among params on the iPerf helper, which
     * answers the callback. Returns false, starting nothing, when no param asks for one.
     */
    public boolean tryStartUploadTest(String deviceId, List<StartSegmentSpeedTestParam> params,
                                      Callback<StartSegmentSpeedTestResult> callback) {
        if (deviceId == null || params == null) {
            return false;
        }
        for (StartSegmentSpeedTestParam param : params) {
            if (param != null && param.getUpLoadSwitch() == UpLoadSwitch.TRUE
                && (param.getUploadTestTool() == UpLoadTool.IPERF || param.getUploadTestTool() == UpLoadTool.IPERF_CLIENT)) {
                SensitiveLogger.info(TAG, "start upload iPerf test");
                iPerfTestHelper.startIperfTest(deviceId, param.getRecvDevMac(), param, callback);
                return true;
            }
        }
        return false;
    }
}
