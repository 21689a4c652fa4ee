package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;

import javax.inject.Inject;

/**
 * The gateway's ping diagnostics: a run is started with its settings, and its outcome read
 * later. The settings and the outcome use the names of the gateway's IP ping diagnostics object.
 */
public class IpPingDelegate {
    private static final String COMPLETE = "Complete";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @NonNull
    private final PingDiagnosticsQuery pingDiagnosticsQuery;

    @Inject
    public IpPingDelegate(@NonNull CommandPacketBuilder cmdWrapper, @NonNull PingDiagnosticsQuery pingDiagnosticsQuery) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        if (pingDiagnosticsQuery == null) {
            throw new IllegalArgumentException("pingDiagnosticsQuery is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
        this.pingDiagnosticsQuery = pingDiagnosticsQuery;
    }

    /**
     * Starts a run on the gateway; a missing gateway or settings give "-5" and send nothing.
     */
    public void startIpPingDiagnostics(String deviceId, IpPingDiagnosticsInfo info,
        Callback<StartIpPingDiagnosticsResult> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId) || info == null || SdkStringUtils.isEmpty(info.getHost())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject settings = new JSONObject();
        settings.put("WANName", info.getWanName());
        settings.put("Host", info.getHost());
        settings.put("NumberOfRepetitions", info.getNumberOfRepetitions());
        settings.put("Timeout", info.getTimeout());
        settings.put("DataBlockSize", info.getDataBlockSize());
        settings.put("DSCP", info.getDscp());
        JSONObject packet = cmdWrapper.getCommonInfoPacket(CommandPacketBuilder.START_IP_PING_DIAGNOSTICS, deviceId,
            settings);
        Request<StartIpPingDiagnosticsResult> request = new Request<>(service, Request.Method.POST,
            service.getRequestConfig().getRequestUrl(), packet, callback).withMac(deviceId)
            .withName("startIpPingDiagnostics");
        request.setListener(response -> {
            StartIpPingDiagnosticsResult result = new StartIpPingDiagnosticsResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * The outcome of the last run: SUCCESS once the gateway reports it complete, with its counts
     * and response times.
     */
    public void getIpPingDiagnosticsResult(String deviceId, Callback<IpPingDiagnosticsResult> callback,
        BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request<IpPingDiagnosticsResult> request = new Request<>(service, Request.Method.POST,
            service.getRequestConfig().getRequestUrl(), pingDiagnosticsQuery.queryPingDiagnostics(deviceId), callback)
            .withMac(deviceId).withName("getIpPingDiagnosticsResult");
        request.setListener(response -> {
            IpPingDiagnosticsResult result = new IpPingDiagnosticsResult();
            result.setPingStatus(COMPLETE.equalsIgnoreCase(ParamUtils.getStringOrEmpty(response, "DiagnosticsState"))
                ? PingStatus.SUCCESS : PingStatus.FAILED);
            result.setSuccessCount(response.getIntValue("SuccessCount"));
            result.setFailureCount(response.getIntValue("FailureCount"));
            result.setAverageResponseTime(response.getIntValue("AverageResponseTime"));
            result.setMinimumResponseTime(response.getIntValue("MinimumResponseTime"));
            result.setMaximumResponseTime(response.getIntValue("MaximumResponseTime"));
            callback.handle(result);
        });
        service.sendRequest(request);
    }
}
