/*
 * Implements the access operations for a remote login. Most calls are forwarded to the
 * system-settings module, obtained from ModuleFactory when the object is built.
 * isSupportNewControl goes to FeatureCapability. onNetworkChange acts only when a network is
 * active and available and the app is not a maintenance app. It then syncs setting messages on a
 * worker thread and posts MSG_SYNC_SETTINGS to the given handler.
 */
package com.huawei.netopen.common.accessmanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.netopen.common.constants.RefreshStatus;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

public class RemoteAccess extends BaseAccess {

    /**
     * The what-code posted to the caller's handler once the settings sync finishes. Receivers must
     * test for this same value.
     */
    private static final int MSG_SYNC_SETTINGS = 888;

    private static final String REMOTE_TAG = RemoteAccess.class.getSimpleName();

    /**
     * Fetched once per instance at construction, so each AccessUtil.getAccessClass() call fetches
     * it again.
     */
    private final MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();

    @Override
    public void addUpgradeMessage(final Context context, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        sysSettingModule.addUpgradeMessage(context, callback);
    }

    @Override
    public void isSupportNewControl(final Context context, boolean isForce, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        FeatureCapability.getInstance().isSupportNewControl(context, isForce, callback);
    }

    @Override
    public void onNetworkChange(final Context context, final RefreshStatus refreshStatus,
        final BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        Logger.debug(REMOTE_TAG, "onNetworkChange");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no network, so nothing is synced.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            // Maintenance apps skip the settings sync even when the network is up.
            if (AppIdUtil.isMaintenance()) {
                return;
            }
            // The sync runs off the calling thread. The message is posted only after
            // syncSettingMessages returns, so its receiver can read the synced data. refreshStatus
            // and handler must be non-null here.
            ThreadUtils.execute(() -> {
                refreshStatus.syncSettingMessages();
                handler.sendEmptyMessage(MSG_SYNC_SETTINGS);
            });
        }
    }

    @Override
    public void queryPlatformMessage(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        sysSettingModule.queryPlatformMessage(callback);
    }

    @Override
    public void refreshNotReadCount(CommonCallbackUtil.CommonCallback<Integer> callback) {
        // The unread count is delivered through the module's callback.
        sysSettingModule.callbackMessageCount(callback);
    }

    @Override
    public void registerMessage(CommonCallbackUtil.CommonCallback<MessageData> msgCallback,
        final BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        sysSettingModule.registerRemoteMessage(msgCallback, handler);
    }

}
