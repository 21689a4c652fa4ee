/*
 * Handles app-level messages: it adds a one-time version-upgrade notice per app version, counts
 * unread upgrade notices, merges platform messages into the upgrade store, and registers or
 * unregisters the SDK push handler. State shared between calls lives in AppSharedPreferences keys
 * such as version_update_info, which records the last version a notice was created for. The single
 * instance is reached through getInstance.
 */
package com.huawei.netopen.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.module.setting.util.MessageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MessageCategoryDao;
import unnamed.UpgradeMessageManager;

public final class RemoteMessagePresenter {
    private static final String TAG = RemoteMessagePresenter.class.getSimpleName();

    /**
     * What code is posted to the caller's handler two seconds after message sync finishes.
     */
    private static final int REFRESH_MSG_COUNT = 888;

    /**
     * Page size for the one platform message query; with offset fixed at 0, only the first page of
     * up to 100 is requested.
     */
    private static final int QUERY_MSG_MAX_COUNT = 100;

    private RemoteMessagePresenter() {
    }

    /**
     * The holder class is loaded on first call, so the instance is created lazily and only once.
     */
    public static RemoteMessagePresenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates at most one upgrade notice per version name. It returns without calling the callback
     * when the version, update date or detail text is empty, or when the stored version already
     * matches.
     */
    public void addUpgradeMessage(Context activity, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        String versionName = VersionUtil.getVersionName();
        String versionUpdateTime = activity.getResources().getString(R.string.version_update_date);
        String versionUpdateInfo = activity.getResources().getString(R.string.version_update_detail);
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(versionUpdateTime) || TextUtils.isEmpty(
            versionUpdateInfo)) {
            return;
        }
        String versionFromConfig = AppSharedPreferences.getString("version_update_info");
        if (TextUtils.equals(versionFromConfig, versionName)) {
            return;
        }

        // Recorded before the insert, so a second call for the same version stops at the check
        // above.
        AppSharedPreferences.setString("version_update_info", versionName);
        long currentTime = System.currentTimeMillis();
        String versionReceiveTime = String.valueOf(currentTime);
        // 一周后过期
        String versionEndTime = String.valueOf(currentTime + 604800000L);
        AppSharedPreferences.setString("version_update_receive_time", versionReceiveTime);
        AppSharedPreferences.setString("version_update_end_time", versionEndTime);
        final OMMessage versionUpdateMessage = new OMMessage();
        versionUpdateMessage.setContent("version_update_msg_key");
        // Read back from the preference key written just above.
        versionUpdateMessage.setEndTime(AppSharedPreferences.getString("version_update_end_time"));
        versionUpdateMessage.setPlanId("version_update_info");
        List<OMMessage> versionUpdateMessages = new ArrayList<>(Collections.singletonList(versionUpdateMessage));

        // The previously stored version is passed along; the callback receives true only when the
        // insert reports completion.
        UpgradeMessageManager.insertVersionUpgradeMsgs(versionFromConfig, versionUpdateMessages,
            () -> callback.handle(true));
    }

    /**
     * Reports the number of unread upgrade messages, not a count of all messages.
     */
    public void callbackMessageCount(CommonCallbackUtil.CommonCallback<Integer> callback) {
        UpgradeMessageManager.queryUnreadUpgradeMsg(upgradeMsgs -> callback.handle(upgradeMsgs.size()));
    }

    public void queryPlatformMessage(final CommonCallbackUtil.CommonCallback<Boolean> callback) {
        QueryOMMessageParam param = new QueryOMMessageParam();
        param.setLimit(QUERY_MSG_MAX_COUNT);
        param.setOffset(0);
        ModuleFactory.getSDKService().queryOMMessage(param, new Callback<List<OMMessage>>() {
            @Override
            public void handle(List<OMMessage> omMessages) {
                // No messages ends with false and nothing merged; success reports true once
                // merging completes.
                if (omMessages == null || omMessages.isEmpty()) {
                    Logger.error(TAG, "omMessages == null or omMessages isEmpty");
                    callback.handle(false);
                } else {
                    UpgradeMessageManager.mergeUpgradeMessages(omMessages,
                        () -> callback.handle(true));
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure only a log is written; the caller's callback is never invoked.
                Logger.error(TAG, "queryOMMessage, %s", e.toString());
            }
        });
    }

    public void registerRemoteMessage(CommonCallbackUtil.CommonCallback<MessageData> messageHandle,
        BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        // Every pushed MessageData is forwarded to messageHandle.
        ModuleFactory.getSDKService().registerMessageHandle(messageHandle::handle);

        // Runs off the calling thread: three category settings are saved, messages are synced,
        // then REFRESH_MSG_COUNT is posted with a 2000 ms delay.
        ThreadUtils.execute(() -> {
            MessageCategoryDao.saveCategorySetting("SERVICE_MESSAGE", "SERVICE_MESSAGE", "SERVICE_MESSAGE", "");
            MessageCategoryDao.saveCategorySetting("FAMILYMESSAGE", "", "", "");
            MessageCategoryDao.saveCategorySetting("MONITORING", "", "", "");
            MessageDao.getInstance().syncMessage();
            handler.sendEmptyMessageDelayed(REFRESH_MSG_COUNT, 2000);
            Logger.info(TAG, "sync message end");
        });
    }

    /**
     * The unregister outcome is only logged; callers get no notice of success or failure.
     */
    public void unregisterRemoteMessage() {
        ModuleFactory.getSDKService()
            .unregisterMessageHandle(new CommonCallbackUtil.CommonCallback<UnregisterMessageResult>() {
                @Override
                public void handle(UnregisterMessageResult unregisterMessageResult) {
                    Logger.debug(TAG, "unregisterMessageHandle %b", unregisterMessageResult.isSuccess());
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, e.toString());
                }
            });
    }

    private static class SingletonHolder {
        private static RemoteMessagePresenter instance = new RemoteMessagePresenter();
    }
}
