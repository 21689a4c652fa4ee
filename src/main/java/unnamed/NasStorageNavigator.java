package unnamed;

import android.app.Activity;

import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.login.R;

public class NasStorageNavigator {
    private static final String TAG = NasStorageNavigator.class.getSimpleName();

    private NasStorageNavigator() {
    }

    /**
     * Jump to nas storage page
     */
    public static void jumpToNasStorage(Activity activity, boolean jpegEnabled, int videoEnabled, StorageProvider storageProvider) {
        // With no network, a toast is shown and the method returns without recording usage or
        // navigating. The toast is posted to the UI thread so callers may be on any thread.
        if (BaseNetworkUtils.isNoneNetwork(activity)) {
            activity.runOnUiThread(() -> ToastUtil.show(activity, R.string.network_exception));
            return;
        }
        // Usage is cached before the null check, so it is recorded even when storageProvider is
        // null.
        ReportAppFunctionUtil.cacheUsedFunctionInfo("NAS_STORAGE_SERVICE");
        if (storageProvider != null) {
            Logger.info(TAG, "jump to local nas");
            // videoEnabled is passed before jpegEnabled, the reverse of this method's parameter
            // order.
            storageProvider.jumpToNasMainPage(activity, videoEnabled, jpegEnabled);
        }
    }
}
