package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;

import javax.inject.Inject;

/**
 * Builds the gateway commands of the iperf speed test between a station and the gateway's test
 * server: start the server for a station, and stop a test task. The names follow the gateway's
 * reply (TaskID).
 */
public class FileRepository {
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    public FileRepository(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Starts the test server for the station destMac.
     */
    public JSONObject buildStartParams(String deviceId, String destMac) {
        JSONObject info = new JSONObject();
        info.put("MAC", destMac);
        return cmdWrapper.getCommonInfoPacket(CommandPacketBuilder.START_IPERF_TEST_SERVER, deviceId, info);
    }

    /**
     * Stops the test task the start reply named.
     */
    public JSONObject buildStopParams(String deviceId, String taskId) {
        JSONObject info = new JSONObject();
        info.put("TaskID", taskId);
        return cmdWrapper.getCommonInfoPacket(CommandPacketBuilder.STOP_IPERF_TEST_TASK, deviceId, info);
    }
}
