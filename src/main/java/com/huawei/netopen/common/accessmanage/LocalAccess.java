/*
 * Implements the access operations for a local login, where no platform messaging exists. The
 * upgrade, platform-message, unread-count and message-registration methods only log or do nothing.
 * isSupportNewControl delegates to FeatureCapability. onNetworkChange searches for a gateway and
 * compares the first result's MAC with the one stored in preferences. If the MACs match, it
 * refreshes the status UI. If they differ, or the search fails, it goes to showLoginOutDialog.
 * That dialog appears only for a user who is logged in, and only while the login is still local.
 */
package com.huawei.netopen.common.accessmanage;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.RefreshStatus;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

public class LocalAccess extends BaseAccess {

    private static final String LOCAL_TAG = LocalAccess.class.getSimpleName();

    /**
     * Does nothing beyond logging, and the callback is never invoked, so callers must not wait on
     * it.
     */
    @Override
    public void addUpgradeMessage(final Context context, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        Logger.debug(LOCAL_TAG, "Local status addUpgradeMessage");
    }

    /**
     * Behaves the same as the remote variant, apart from the debug log.
     */
    @Override
    public void isSupportNewControl(final Context context, boolean isForce, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        FeatureCapability.getInstance().isSupportNewControl(context, isForce, callback);
        Logger.debug(LOCAL_TAG, "Local status isSupportNewControl");
    }

    @Override
    public void onNetworkChange(final Context context, final RefreshStatus refreshStatus,
        final BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                // An empty or null result, or a first gateway without a MAC, ends the check
                // silently: no UI refresh and no dialog.
                if (gateways == null || gateways.isEmpty() || TextUtils.isEmpty(gateways.get(0).getDeviceMac())) {
                    return;
                }
                // Only the first gateway in the list is compared. Any others are ignored.
                final String searchedMac = gateways.get(0).getDeviceMac();
                String localMac = AppSharedPreferences.getString("mac");
                Logger.debug(LOCAL_TAG, "onNetworkChange mac is no change");
                // The comparison is exact and case-sensitive. A missing stored MAC never matches,
                // so it leads to the dialog.
                if (searchedMac != null && searchedMac.equals(localMac)) {
                    // refreshStatus may be null, in which case a match does nothing visible.
                    if (refreshStatus != null) {
                        refreshStatus.refreshStatusUi();
                    }
                    return;
                }
                // A different MAC means the phone is now on another gateway's network, so the user
                // is asked to log in again.
                showLoginOutDialog(context);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOCAL_TAG, "onNetworkChange searchGateway = %s", e.toString());
                // A failed search is treated the same as a changed gateway.
                showLoginOutDialog(context);
            }
        });
    }

    @Override
    public void queryPlatformMessage(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        Logger.debug(LOCAL_TAG, "Local status queryPlatformMessage");
    }

    @Override
    public void refreshNotReadCount(CommonCallbackUtil.CommonCallback<Integer> callback) {
        Logger.debug(LOCAL_TAG, "Local status refreshNotReadCount");
    }

    /**
     * Registers nothing, so in local mode no remote messages reach msgCallback or handler.
     */
    @Override
    public void registerMessage(CommonCallbackUtil.CommonCallback<MessageData> msgCallback,
        final BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
    }

    /**
     * Both checks below are needed because the search is asynchronous: the user may have logged
     * out, or switched to remote login, before the result arrives.
     */
    private void showLoginOutDialog(final Context context) {
        int state = LoginUtil.getInstance().getUserState();
        // State 1 is the value this code logs as USER_UNLOGIN.
        if (1 == state) {
            Logger.info(LOCAL_TAG, "showWifiSwitch, USER_UNLOGIN");
            return;
        }
        if (!LoginUtil.isLocalLogin()) {
            Logger.info(LOCAL_TAG, "showWifiSwitch, local login is false");
            return;
        }
        /* 网络切换，提示重新登录 */
        DialogUtil.showDialogWithoutNegative(UIActivity.getLastActivity(), context.getString(R.string.notice),
            context.getString(R.string.wifi_change_loginout), context.getString(R.string.confirm),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Opens the login screen as a single task, which is the only exit the dialog
                    // offers.
                    IntentUtil.startLoginActivitySingleTask(context);
                }
            });
    }
}
