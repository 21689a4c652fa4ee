/*
 * Queries and enables WPS on the 2.4G and 5G Wi-Fi bands of the device whose MAC is stored under
 * last_cloud_mac, using one shared instance. Each band is requested asynchronously. Each callback
 * records a per-band flag and bumps a shared counter, and the listener fires once the counter
 * reaches two. queryWpsStatus succeeds only if both bands report ON. Its flags are then read by
 * startWps, which skips bands already on and reports success if either band succeeds. The counters
 * are plain shared fields, so only one query and one start should be in progress at a time.
 * checkWpsSupport is a static lookup by product type.
 */
package unnamed;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsStateResult;
import com.huawei.netopen.module.deviceinstall.R;

public final class WpsHelper {
    private static final String TAG = "hce";

    /**
     * 2.4g和5g分别执行，所以维护的bool，需要最终作最终的结果综合判断。
     */
    private boolean enable24gSucceeded;

    private boolean enable5gSucceeded;

    /**
     * Set by the status callbacks and read by startWps; both stay false until a query has
     * completed.
     */
    private boolean status24gOn;

    private boolean status5gOn;

    /**
     * 用于标识调用getWifiWpsStatus的回调结果
     */
    private int statusCount;

    /**
     * 用于标识调用enableWifiWps的回调结果
     */
    private int enableCount;

    /**
     * WPS操作结果回调
     */
    public interface WpsActionListener {
        void onSuccess();

        void onFailure();
    }

    public interface WpsSupportCallback {
        void onSupported();

        void onUnsupported();
    }

    private WpsHelper() {
    }

    private void fetchWpsStatus(boolean is5g, final WpsActionListener listener) {
        // The 2.4G band always uses index 1, while the 5G index comes from WifiUtil. The MAC is
        // read again on every call.
        int index = is5g ? WifiUtil.get5gIndex() : 1;
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getWifiWpsStatus(cloudMac, index, new Callback<WifiWpsStateResult>() {
            @Override
            public void handle(WifiWpsStateResult result) {
                if (is5g) {
                    // A null result or any state other than ON counts as off.
                    status5gOn = result != null && WifiWpsState.ON.equals(result.getWpsStatus());
                } else {
                    status24gOn = result != null && WifiWpsState.ON.equals(result.getWpsStatus());
                }
                statusCount += 1;
                checkStatusFinished(listener);
            }

            @Override
            public void exception(ActionException ex) {
                // A failed query still increments the counter and marks the band off, so the pair
                // always completes and the listener is always called.
                statusCount += 1;
                if (is5g) {
                    status5gOn = false;
                } else {
                    status24gOn = false;
                }
                checkStatusFinished(listener);
                Logger.error(TAG, "getWifiWpsStatus SSID 2.4:ex===>", ex);
            }
        });
    }

    private void enableWpsForBand(boolean is5g, final WpsActionListener listener) {
        int index = is5g ? WifiUtil.get5gIndex() : 1;
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().enableWifiWps(cloudMac, index, new Callback<EnableWifiWpsResult>() {
            @Override
            public void handle(EnableWifiWpsResult result) {
                onEnableResult(is5g, result.isSuccess(), listener);
            }

            @Override
            public void exception(ActionException ex) {
                // An exception counts as a failed enable, so the counter still reaches two.
                onEnableResult(is5g, false, listener);
            }
        });
    }

    private void onEnableResult(boolean is5g, boolean success, WpsActionListener listener) {
        if (is5g) {
            enable5gSucceeded = success;
        } else {
            enable24gSucceeded = success;
        }
        enableCount++;
        checkEnableFinished(listener);
    }

    private void checkEnableFinished(WpsActionListener listener) {
        // Each band adds exactly one result, either from a callback or from the shortcut in
        // startWps, so the second result triggers this branch.
        if (enableCount >= EXPECTED_RESULTS) {
            enableCount = 0;
            // Failure needs both bands to fail; one successful band is enough for onSuccess.
            if (!enable24gSucceeded && !enable5gSucceeded) {
                ToastUtil.show(CoreApplication.getInstance().getBaseContext(),
                        CoreApplication.getInstance().getString(R.string.start_wps_fail));
                listener.onFailure();
            } else {
                // Cleared only on success; after a failure the flags stay until the next startWps
                // resets them.
                enable24gSucceeded = false;
                enable5gSucceeded = false;
                listener.onSuccess();
            }
        }
    }

    private static WpsHelper wpsHelper = new WpsHelper();
    /**
     * One result per band.
     */
    private static final int EXPECTED_RESULTS = 2;

    public static synchronized WpsHelper getInstance() {
        if (wpsHelper == null) {
            wpsHelper = new WpsHelper();
        }
        return wpsHelper;
    }

    /**
     * A null productType throws NullPointerException from the string switch. WA8011Y is supported
     * only when isOKC is true and the build is OKC-only. Unlisted types are decided by isOKC
     * alone.
     */
    public static void checkWpsSupport(String productType, boolean isOKC, WpsSupportCallback wpsSupportCallback) {
        switch (productType) {
            case "WA8011V":
            case "K153":
                wpsSupportCallback.onUnsupported();
                return;
            case "WA8011Y":
                if (isOKC && BuildConfigHelper.isOnlyOkc()) {
                    wpsSupportCallback.onSupported();
                } else {
                    wpsSupportCallback.onUnsupported();
                }
                return;
            case "WA8011V5":
                wpsSupportCallback.onSupported();
                return;
            default:
                break;
        }

        if (isOKC) {
            wpsSupportCallback.onSupported();
        } else {
            wpsSupportCallback.onUnsupported();
        }
    }

    private void checkStatusFinished(WpsActionListener listener) {
        // Both bands must be on. For example, 2.4G ON with a 5G exception gives onFailure.
        if (statusCount >= EXPECTED_RESULTS) {
            statusCount = 0;
            if (status24gOn && status5gOn) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }

    /**
     * Fires both requests without waiting, so the callbacks may arrive in either order.
     */
    public void queryWpsStatus(WpsActionListener listener) {
        fetchWpsStatus(false, listener);
        fetchWpsStatus(true, listener);
    }

    public void startWps(WpsActionListener listener) {
        enable24gSucceeded = enable5gSucceeded = false;
        // A band seen as ON by the last query counts as an immediate success without a request.
        // For example, with 2.4G on and 5G off, the counter reaches one here, and the single 5G
        // callback brings it to two.
        if (status24gOn) {
            enable24gSucceeded = true;
            enableCount++;
            checkEnableFinished(listener);
        } else {
            enableWpsForBand(false, listener);
        }

        if (status5gOn) {
            enable5gSucceeded = true;
            enableCount++;
            checkEnableFinished(listener);
        } else {
            enableWpsForBand(true, listener);
        }
    }

}
