package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoFailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoSuccessInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Sets one Wi-Fi (SSID) of a list that is set at once. The tasks of one list share its callback:
 * each outcome is added to the list's result, and when the last of the list's tasks has answered
 * the callback gets the result once, with the SSIDs that were set and those that failed (with the
 * reason).
 */
public class SetWifiInfoTask implements Runnable {
    /**
     * The results still being filled, one per list callback.
     */
    private static final Map<Callback<SetWifiInfoListResult>, SetWifiInfoListResult> PENDING = new IdentityHashMap<>();

    private final int total;

    private final String deviceId;

    private final WifiInfo wifi;

    private final Callback<SetWifiInfoListResult> callback;

    private final BaseDelegateService baseService;

    private final WifiConfigController controller;

    public SetWifiInfoTask(int total, String deviceId, WifiInfo wifi, Callback<SetWifiInfoListResult> callback,
            BaseDelegateService baseService, WifiConfigController controller) {
        this.total = total;
        this.deviceId = deviceId;
        this.wifi = wifi;
        this.callback = callback;
        this.baseService = baseService;
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setWifiInfo(deviceId, wifi.getSsidIndex(), wifi, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                if (result != null && result.isSuccess()) {
                    recordSuccess();
                } else {
                    recordFailure("");
                }
            }

            @Override
            public void exception(ActionException e) {
                recordFailure(e.getErrorCode());
            }
        }, baseService);
    }

    private void recordSuccess() {
        SetWifiInfoSuccessInfo info = new SetWifiInfoSuccessInfo();
        info.setSsidindex(String.valueOf(wifi.getSsidIndex()));
        SetWifiInfoListResult done;
        synchronized (PENDING) {
            SetWifiInfoListResult result = resultOfList();
            result.getSuccessList().add(info);
            done = finishIfComplete(result);
        }
        deliver(done);
    }

    private void recordFailure(String reason) {
        SetWifiInfoFailInfo info = new SetWifiInfoFailInfo();
        info.setSsidindex(String.valueOf(wifi.getSsidIndex()));
        info.setFailedReason(reason);
        SetWifiInfoListResult done;
        synchronized (PENDING) {
            SetWifiInfoListResult result = resultOfList();
            result.getFailList().add(info);
            done = finishIfComplete(result);
        }
        deliver(done);
    }

    private SetWifiInfoListResult resultOfList() {
        SetWifiInfoListResult result = PENDING.get(callback);
        if (result == null) {
            result = new SetWifiInfoListResult();
            PENDING.put(callback, result);
        }
        return result;
    }

    private SetWifiInfoListResult finishIfComplete(SetWifiInfoListResult result) {
        if (result.getSuccessList().size() + result.getFailList().size() < total) {
            return null;
        }
        PENDING.remove(callback);
        return result;
    }

    private void deliver(SetWifiInfoListResult done) {
        if (done != null) {
            callback.handle(done);
        }
    }
}
