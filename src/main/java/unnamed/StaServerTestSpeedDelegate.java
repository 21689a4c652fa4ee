package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * State of the segment speed tests measured against the phone (STA) test server: whether that
 * mode is on, whether the server is connected, which task it measures, and the local task ids
 * mapped to the server's ones. The mode is off until set active; while off, tests go to the cloud.
 * This build has no STA test server to connect to, so the server stays disconnected and a task
 * bound in STA mode is answered from the local state.
 */
public class StaServerTestSpeedDelegate {
    private static final String TAG = StaServerTestSpeedDelegate.class.getName();

    private final Map<String, String> taskIdMap = new ConcurrentHashMap<>();

    private volatile boolean staTestActive;

    private volatile boolean serverConnected;

    private volatile boolean staStarted;

    private volatile String boundTaskId;

    @Inject
    public StaServerTestSpeedDelegate() {
    }

    public boolean isStaTestEnabled() {
        return staTestActive;
    }

    public void setStaTestActive(boolean staTestActive) {
        this.staTestActive = staTestActive;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public void connectServer() {
        SensitiveLogger.info(TAG, "no STA test server in this build, staying disconnected");
    }

    /**
     * The local task ids, each mapped to the server's task id ("" while the server has none).
     */
    public Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    public void bindTask(String taskId) {
        boundTaskId = taskId;
    }

    public void startMonitor() {
        staStarted = boundTaskId != null;
    }

    public boolean isStaStarted() {
        return staStarted;
    }

    /**
     * A test runs on the server: started and measured there.
     */
    public boolean isStaTestRunning() {
        return staStarted && serverConnected;
    }

    public boolean isTesting() {
        return isStaTestRunning();
    }

    public void queryStaResult(GetSegmentSpeedResultParam param, Callback<SegmentSpeedResult> callback) {
        SegmentSpeedResult result = buildSegmentSpeedResult();
        List<GetSegmentSpeedResult> resultList = new ArrayList<>(1);
        resultList.add(buildSegmentResult());
        result.setSegmentSpeedResultList(resultList);
        callback.handle(result);
    }

    public SegmentSpeedResult buildSegmentSpeedResult() {
        SegmentSpeedResult result = new SegmentSpeedResult();
        result.setOntTaskId(boundTaskId);
        return result;
    }

    public GetSegmentSpeedResult buildSegmentResult() {
        return new GetSegmentSpeedResult();
    }

    /**
     * Ends the bound task and forgets its ids.
     */
    public void stopStaTest(StopSegmentSpeedTestParam param, Callback<StopSegmentSpeedTestResult> callback) {
        if (param != null && param.getTaskId() != null) {
            taskIdMap.remove(param.getTaskId());
        }
        boundTaskId = null;
        staStarted = false;
        StopSegmentSpeedTestResult result = new StopSegmentSpeedTestResult();
        result.setSuccess(true);
        callback.handle(result);
    }
}
