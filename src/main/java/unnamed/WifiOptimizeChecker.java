package unnamed;

import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * Tells whether the Wi-Fi optimization and the STB port configuration can be offered: the gateway
 * has to report the feature, and for the optimization the cloud has to switch it on as well.
 * Every answer is given through the callback's handle; a failed query answers false.
 */
public final class WifiOptimizeChecker {
    private static final String TAG = "WifiOptimizeChecker";

    private WifiOptimizeChecker() {
    }

    /**
     * The cloud side of the optimization: the feature list carries WIFI_OPTIMIZE as a version
     * number, and a number above 0 switches it on.
     */
    public static void check(Callback<Boolean> callback) {
        CloudFeatureUtil.callbackCommonCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> features) {
                String version = features == null ? null : features.get(StringConstants.WIFI_OPTIMIZE);
                callback.handle(version != null && version.matches("[0-9]{1,9}") && Integer.parseInt(version) > 0);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query cloud feature failed %s", e.getErrorCode());
                callback.handle(false);
            }
        });
    }

    /**
     * Both sides of the optimization: the gateway's feature list is fetched, which also runs the
     * cloud check when the gateway supports scenario optimization.
     */
    public static void checkSupport(Callback<Boolean> callback) {
        FeatureCapability.getInstance().obtainFeatureCapability(new Callback<Boolean>() {
            @Override
            public void handle(Boolean done) {
                callback.handle(FeatureCapability.getInstance().getSupportWiFiOptimize());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "obtain feature capability failed %s", e.getErrorCode());
                callback.handle(false);
            }
        });
    }

    /**
     * Whether the gateway lets an AP port be given to the IPTV set-top box.
     */
    public static void querySupportStbConfig(Callback<Boolean> callback) {
        FeatureCapability.getInstance().obtainFeatureCapability(new Callback<Boolean>() {
            @Override
            public void handle(Boolean done) {
                callback.handle(FeatureCapability.getInstance()
                        .isSupportFeatureCapability(FeatureCapability.SUPPORT_STB_CONFIG));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "obtain feature capability failed %s", e.getErrorCode());
                callback.handle(false);
            }
        });
    }
}
