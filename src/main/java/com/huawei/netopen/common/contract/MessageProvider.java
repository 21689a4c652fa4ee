/*
 * Declares a Provider contract for message and family features: message counts and queries, remote
 * message registration, navigation to message, upgrade and family screens, and Activity classes
 * that other modules can launch or compare against. Results come back through CommonCallback or
 * SDK Callback instances rather than return values, except for the unread count getter, the
 * Activity checks and the class lookups.
 */
package com.huawei.netopen.common.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.support.Provider;

import unnamed.MessageClient;

public interface MessageProvider extends Provider {
    /**
     * The count arrives through the callback instead of a return value, so callers must not expect
     * it synchronously.
     */
    void callbackMessageCount(CommonCallbackUtil.CommonCallback<Integer> commonCallback);

    Class<? extends UIActivity> getMessageDistributeCenterClass();

    void queryPlatformMessage(final CommonCallbackUtil.CommonCallback<Boolean> callback);

    Class<? extends UIActivity> getApUpgradeActivityClass();

    void addUpgradeMessage(Context context, final CommonCallbackUtil.CommonCallback<Boolean> callback);

    void gotoManMessageActivity(Activity activity);

    MessageClient createMessageClient();

    void syncMessagesDb();

    void registerErrorMessage();

    void resetMessageCount(Context context,int value);

    void dealFttxAlarmJump(UIActivity activity);

    /**
     * This is the counterpart to registerRemoteMessage, which takes the message callback and the
     * handler to register.
     */
    void unregisterRemoteMessage();

    void goToMessageActivity(Context context);

    void registerRemoteMessage(CommonCallbackUtil.CommonCallback<MessageData> commonCallback, BaseHandler<BaseHandler.BaseHandlerCallBack> baseHandler);

    void clearOfflineJumpFlag();

    /**
     * This is the read side of the unread count that setNotReadMessage writes.
     */
    int getNotReadMessageCount();

    void setNotReadMessage(int num);

    void resetMessage();

    void queryUpgradeMsgExist(Callback<Boolean> callback);

    boolean isApUpgradeActivity(Activity activity);

    Class<? extends UIActivity> getInviteFamilyMemberClass();

    void goToCreateFamilyActivity(Context context, boolean isFirstLogin);

    void goToCreateFamilyVtActivity(Context context, Bundle extras);

    void goToMyFamilySettingActivity(Context context, Bundle extras);

    void goToFamilyMember(Context context, Class<? extends UIActivity> replaceGatewayActivityClass);

    void goToReplaceGatewayActivity(Context context, Bundle extras);

    Class<? extends UIActivity> getInviteByPhoneActivity();

    boolean isMessageEventDisabled(String eventType);
}
