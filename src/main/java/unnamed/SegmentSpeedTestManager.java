package unnamed;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;

import java.util.List;

/**
 * The state of a segment speed test that includes a test of the phone against the speed test
 * server: that segment is run apart from the gateway's, so it is kept here, with the gateway and
 * the other segments it waits with, until the server test takes it.
 */
public class SegmentSpeedTestManager {
    private StartSegmentSpeedTestParam serverTestParam;

    private boolean isServerTest;

    private boolean isServerTestHandled;

    private String deviceId;

    private List<StartSegmentSpeedTestParam> pendingParams;

    public synchronized StartSegmentSpeedTestParam getServerTestParam() {
        return serverTestParam;
    }

    public synchronized void setServerTestParam(StartSegmentSpeedTestParam serverTestParam) {
        this.serverTestParam = serverTestParam;
    }

    public synchronized boolean isServerTest() {
        return isServerTest;
    }

    public synchronized void setServerTest(boolean serverTest) {
        isServerTest = serverTest;
    }

    public synchronized boolean isServerTestHandled() {
        return isServerTestHandled;
    }

    public synchronized void setServerTestHandled(boolean serverTestHandled) {
        isServerTestHandled = serverTestHandled;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized List<StartSegmentSpeedTestParam> getPendingParams() {
        return pendingParams;
    }

    public synchronized void setPendingParams(List<StartSegmentSpeedTestParam> pendingParams) {
        this.pendingParams = pendingParams;
    }
}
