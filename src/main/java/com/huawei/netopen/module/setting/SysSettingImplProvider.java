/*
 * Implements the MessageProvider contract for the system-setting module by passing each call on to
 * a helper or singleton. Message queries and listener registration go to RemoteMessagePresenter,
 * unread counts and syncing go to MessageDao, and category defaults go to MessageCategoryDao. The
 * navigation methods build explicit Intents for the module's screens. The class keeps no instance
 * state: shared state lives in those helpers, in AppSharedPreferences and in the static
 * next-activity slot on InviteByPhoneActivity. registerErrorMessage installs a callback that uses
 * stored preference flags to decide whether a gateway error shows a dialog, opens
 * InvalidHomeDialogActivity or is ignored.
 */
package com.huawei.netopen.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.InvalidHomeDialogActivity;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.module.setting.activity.CreateFamilyActivity;
import com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity;
import com.huawei.netopen.module.setting.activity.GlobalDialogActivity;
import com.huawei.netopen.module.setting.activity.InviteByPhoneActivity;
import com.huawei.netopen.module.setting.activity.InviteFamilyMemberActivity;
import com.huawei.netopen.module.setting.activity.MessageActivity;
import com.huawei.netopen.module.setting.activity.MessageDistributeCenterActivity;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.setting.activity.MyFamilySettingActivity;
import com.huawei.netopen.module.setting.activity.ReplaceGatewayActivity;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;
import com.huawei.netopen.module.setting.util.MessageDao;

import unnamed.EventExclusionHelper;
import unnamed.FamilyMessageManager;
import unnamed.MessageCategoryDao;
import unnamed.MessageClient;
import unnamed.OfflineMessageHelper;
import unnamed.UpgradeMessageManager;

public class SysSettingImplProvider implements MessageProvider {
    /**
     * Request code passed with startActivityForResult in gotoManMessageActivity, so the result
     * from MessageActivity reaches the caller's onActivityResult tagged with 1000.
     */
    private static final int REQUEST_MSG_ACTIVITY_CODE = 1000;

    private static final String TAG = SysSettingImplProvider.class.getSimpleName();

    @Override
    public void addUpgradeMessage(Context context, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        RemoteMessagePresenter.getInstance().addUpgradeMessage(context, callback);
    }

    @Override
    public void callbackMessageCount(CommonCallbackUtil.CommonCallback<Integer> callback) {
        RemoteMessagePresenter.getInstance().callbackMessageCount(callback);
    }

    @Override
    public void clearOfflineJumpFlag() {
        OfflineMessageHelper.clearJumpFlag();
    }

    @Override
    public MessageClient createMessageClient() {
        // Despite the "create" name, no new client is built here; the method returns
        // FamilyMessageManager.getInstance().
        return FamilyMessageManager.getInstance();
    }

    @Override
    public void dealFttxAlarmJump(UIActivity activity) {
        // Resumes a pending jump held by OfflineMessageHelper, the same helper whose flag
        // clearOfflineJumpFlag resets.
        OfflineMessageHelper.resumePendingJump(activity);
    }

    @Override
    public Class<? extends UIActivity> getApUpgradeActivityClass() {
        // isApUpgradeActivity checks instances against this same class, so the two methods must
        // change together.
        return GlobalDialogActivity.class;
    }

    @Override
    public String getId() {
        return ModuleName.SYS_SETTING.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getInviteByPhoneActivity() {
        return InviteByPhoneActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getInviteFamilyMemberClass() {
        return InviteFamilyMemberActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getMessageDistributeCenterClass() {
        return MessageDistributeCenterActivity.class;
    }

    @Override
    public int getNotReadMessageCount() {
        return MessageDao.getInstance().getNotReadCount();
    }

    @Override
    public void goToCreateFamilyActivity(Context context, boolean isPwdCheck) {
        Intent intent = new Intent(context, CreateFamilyActivity.class);
        // Passes the password-check flag under the extra key "isPwdAuth", which differs from the
        // parameter name.
        intent.putExtra("isPwdAuth", isPwdCheck);
        context.startActivity(intent);
    }

    @Override
    public void goToCreateFamilyVtActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CreateFamilyVtActivity.class);
        // Every entry of the caller's bundle is copied onto the intent, so the target screen reads
        // its arguments under the caller's own keys.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void goToFamilyMember(Context context, Class<? extends UIActivity> nextActivity) {
        // The follow-up screen travels through a static setter on InviteByPhoneActivity, not
        // through the intent, so it has to be set before the invite flow starts.
        InviteByPhoneActivity.setNextActivity(nextActivity);
        Intent intent = new Intent(context, InviteFamilyMemberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void goToMessageActivity(Context context) {
        // Opens MessageTypeActivity from the homenetwork package, not the MessageActivity that
        // gotoManMessageActivity starts.
        context.startActivity(new Intent(context, MessageTypeActivity.class));
    }

    @Override
    public void goToMyFamilySettingActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyFamilySettingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void goToReplaceGatewayActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReplaceGatewayActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void gotoManMessageActivity(Activity activity) {
        // Started for a result, so the calling activity is notified when the message screen
        // closes.
        activity.startActivityForResult(new Intent(activity, MessageActivity.class), REQUEST_MSG_ACTIVITY_CODE);
    }

    @Override
    public boolean isApUpgradeActivity(Activity activity) {
        return activity instanceof GlobalDialogActivity;
    }

    @Override
    public boolean isMessageEventDisabled(String eventName) {
        return EventExclusionHelper.isExcludedEvent(eventName);
    }

    @Override
    public void queryPlatformMessage(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        RemoteMessagePresenter.getInstance().queryPlatformMessage(callback);
    }

    @Override
    public void queryUpgradeMsgExist(Callback<Boolean> callback) {
        // Reports true when the unread-upgrade query returns at least one message: a list of 2
        // gives true and an empty list gives false.
        UpgradeMessageManager.queryUnreadUpgradeMsg(queryMessagesResetResult -> callback.handle(queryMessagesResetResult.size() > 0));
    }

    //设置接收到网关状态的回调
    @Override
    public void registerErrorMessage() {
        // The registered callback runs for each gateway error notification and ends in one of
        // three ways: it shows the invalid dialog, jumps to InvalidHomeDialogActivity, or does
        // nothing.
        AccessUtil.getAccessClass().registerErrorMessage(new CommonCallbackUtil.CommonCallback<NotificationMessage>() {
            @Override
            public void handle(NotificationMessage errorMessage) {
                // In the maintenance app, every error goes straight to the invalid dialog and
                // skips the home-gateway checks below.
                if (AppIdUtil.isMaintenance()) {
                    BaseApplication.getInstance().showInvalidDialog(UIActivity.getLastActivity(), errorMessage);
                    return;
                }
                Logger.info(TAG, "receive error message");
                // The preference defaults to false, so unless it was stored as true, a
                // service-invalid error is ignored.
                boolean homeGatewayScence = AppSharedPreferences.getBoolean("homeGatewayScence", false);
                Activity curPage = UIActivity.getLastActivity();
                // Only this exact error text gets the offline handling; any other message falls
                // through to showInvalidDialog at the end.
                if (TextUtils.equals("HomeGatewayService.service.invalid", errorMessage.getErrorMessage())) {
                    if (!homeGatewayScence) {
                        Logger.info(TAG, "registerErrorMessage do nothing");
                        return;
                    }
                    Logger.info(TAG, "home gateway scence and home offLine ....");
                    // The preference defaults to true and is cleared on the first invalid error,
                    // so repeats do nothing until it is set true again. For example, with two
                    // invalid errors in a row, the first clears the flag and jumps, and the second
                    // sees false and returns.
                    boolean nceHomeOnLine = AppSharedPreferences.getBoolean("nceHomeOnline", true);
                    Logger.info(TAG, "nceHomeOnLine is %s", nceHomeOnLine);
                    if (nceHomeOnLine) {
                        AppSharedPreferences.setBoolean("nceHomeOnline", false);
                        //当前不是首页则跳转
                        if (ModuleFactory.getHomeModule().getHomeActivityClass().isInstance(curPage)) {
                            Logger.info(TAG, "curPage is LinkHomeMainActivity, no need jump");
                            return;
                        }
                        Logger.info(TAG, "nce home is offline, prepare jump to HomeActivity");
                        Intent intent = new Intent(curPage, InvalidHomeDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With CLEAR_TOP, if InvalidHomeDialogActivity is already in the task, the
                        // activities above it are removed instead of a second copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        curPage.startActivity(intent);
                    }
                    return;
                }
                BaseApplication.getInstance().showInvalidDialog(curPage, errorMessage);
            }
        });
    }

    @Override
    public void registerRemoteMessage(CommonCallbackUtil.CommonCallback<MessageData> messageCallback, BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        RemoteMessagePresenter.getInstance().registerRemoteMessage(messageCallback, handler);
    }

    @Override
    public void resetMessage() {
        // Stores -1 as the unread count before rewriting category defaults; syncMessage runs last,
        // after the categories are saved.
        MessageDao.getInstance().setNotReadCount(-1);

        // SERVICE_MESSAGE gets its own name in three fields, while FAMILYMESSAGE and MONITORING
        // get empty strings.
        MessageCategoryDao.saveCategorySetting("SERVICE_MESSAGE"
            , "SERVICE_MESSAGE"
            , "SERVICE_MESSAGE", "");
        MessageCategoryDao.saveCategorySetting("FAMILYMESSAGE"
            , ""
            , "", "");
        MessageCategoryDao.saveCategorySetting("MONITORING"
            , ""
            , "", "");

        MessageDao.getInstance().syncMessage();
    }

    @Override
    public void resetMessageCount(Context context, int count) {
        // The count argument is not used; the launcher badge is always set to 0.
        BadgeUtil.setBadgeCount(context, 0);
    }

    @Override
    public void setNotReadMessage(int notReadMessage) {
        MessageDao.getInstance().setNotReadCount(notReadMessage);
    }

    @Override
    public void syncMessagesDb() {
        MessageDao.getInstance().syncMessage();
    }

    @Override
    public void unregisterRemoteMessage() {
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
    }
}
