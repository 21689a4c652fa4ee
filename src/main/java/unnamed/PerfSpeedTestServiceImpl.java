/*
 * Sends requests that start and stop a speed test on a device, posting JSON parameters built by
 * the injected repository to the URL from the request configuration. Each call tags the request
 * with the device id, sets its retry count to zero and attaches a listener that turns the raw JSON
 * reply into the caller's result type. processResult hands a reply to that listener, or reports an
 * ActionException to the callback when the request carries none.
 */
package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopServerSpeedTestResult;

import javax.inject.Inject;
import lombok.NonNull;

public class PerfSpeedTestServiceImpl extends BaseDelegateService implements IPerfSpeedTestService {

    private static final int DEFAULT_VALUE = 0;

    /**
     * Only supplies the JSON parameter objects for start and stop; it is set once through the
     * injected constructor.
     */
    private final FileRepository service;

    /**
     * construct
     *
     * @param service FileRepository
     */
    @Inject
    @Keep
    public PerfSpeedTestServiceImpl(FileRepository service) {
        this.service = service;
    }

    @Override
    public String getName() {
        return PerfSpeedTestServiceImpl.class.getName();
    }

    @Override
    public String getDescription() {
        return "IPerf Speed Test Service.";
    }

    @FailedInQuiet
    @Traced
    @Override
    public void startServerSpeedTest(@NonNull String deviceId, String destMac, @NonNull Callback<IperfServerInfo> callback) {
        JSONObject param = service.buildStartParams(deviceId, destMac);
        final Request<IperfServerInfo> request = new Request<>(this, Request.Method.POST, getRequestConfig().getUrl(), param, callback);
        request.withMac(deviceId);
        request.withRetryCount(DEFAULT_VALUE);
        request.setListener(
                result -> callback.handle(JsonParser.parse(result.toString(), IperfServerInfo.class)));
        sendRequest(request);
    }

    @FailedInQuiet
    @Traced
    @Override
    public void stopServerSpeedTest(@NonNull String deviceId, @NonNull String iperfTaskId, @NonNull Callback<StopServerSpeedTestResult> callback) {
        JSONObject param = service.buildStopParams(deviceId, iperfTaskId);
        final Request<StopServerSpeedTestResult> request = new Request<>(this, Request.Method.POST, getRequestConfig().getUrl(), param, callback);
        request.withMac(deviceId);
        request.withRetryCount(DEFAULT_VALUE);
        request.setListener(
                result -> {
                    StopServerSpeedTestResult stopServerSpeedTestResult = new StopServerSpeedTestResult();
                    // Success depends only on the Result field equalling the string "0"; any other
                    // value marks failure and copies FailReason into the error message.
                    if ("0".equals(ParamUtils.getStringOrEmpty(result, "Result"))) {
                        stopServerSpeedTestResult.setSuccess(true);
                    } else {
                        stopServerSpeedTestResult.setSuccess(false);
                        stopServerSpeedTestResult.setErrMsg(ParamUtils.getStringOrEmpty(result, "FailReason"));
                    }
                    callback.handle(stopServerSpeedTestResult);
                });
        sendRequest(request);
    }

    @Override
    public void processResult(@NonNull Request<?> request, @NonNull JSONObject returnParameter, @NonNull Callback<?> callback) {
        // When a listener is present it alone consumes the reply; the callback passed here is used
        // only when none was set.
        if (request.getListener() != null) {
            request.getListener().onResponse(returnParameter);
        } else {
            callback.exception(new ActionException("-7"));
        }
    }

}
