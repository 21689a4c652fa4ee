/*
 * Singleton that fetches a WiFiInfoAll for each MAC through the SDK's getWiFiInfoAll, built on the
 * DataManager base. The base asks createDataCaller for a caller per MAC. Each caller passes TAG,
 * its MAC and a 24-hour expiry to the base DataCaller. When invokeSdk runs, it relays the SDK's
 * success or failure to the InvokeCallback it is given.
 */
package unnamed;

import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.SdkCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;

public class WifiInfoManager extends DataManager<WiFiInfoAll, WifiInfoManager.WifiInfoDataCaller> {
    private static final String TAG = "WifiInfoManager";

    /** 缓存到期时间：24小时 */
    private static final long CACHE_EXPIRY_MS = 1_000 * 60 * 60 * 24;

    public static WifiInfoManager getInstance() {
        // INSTANCE is created when InstanceHolder is first loaded, which happens on the first
        // getInstance call. Class initialization runs that creation once, even when calls are
        // concurrent.
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected WifiInfoDataCaller createDataCaller(String mac) {
        return new WifiInfoDataCaller(mac);
    }

    protected class WifiInfoDataCaller extends DataManager<WiFiInfoAll, WifiInfoDataCaller>.DataCaller {
        public WifiInfoDataCaller(String mac) {
            // The expiry is 1,000 × 60 × 60 × 24 = 86,400,000 ms. That fits in int arithmetic
            // before the value is widened to long.
            super(TAG, mac, CACHE_EXPIRY_MS);
        }

        @Override
        protected void invokeSdk(SdkCaller<WiFiInfoAll>.InvokeCallback caller) {
            Logger.info(TAG, "invoke getWiFiInfoAll");
            ModuleFactory.getSDKService()
                    .getWiFiInfoAll(
                            mMac,
                            new Callback<WiFiInfoAll>() {

                                // Success passes the data through unchanged. Failure forwards the
                                // same ActionException first and logs its message afterwards.
                                @Override
                                public void handle(WiFiInfoAll data) {
                                    caller.handle(data);
                                }

                                @Override
                                public void exception(ActionException e) {
                                    caller.exception(e);
                                    Logger.error(TAG, "Fail to get wifiInfoAll, %s", e.getErrorMessage());
                                }
                            });
        }
    }

    private static class InstanceHolder {
        public static final WifiInfoManager INSTANCE = new WifiInfoManager();
    }
}
