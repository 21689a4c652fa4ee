/*
 * Finds the home gateway on the current network and moves the user on from the current activity,
 * usually finishing it. agreePrivacyStatement chooses between two paths. checkCanRegister stores
 * the gateway MAC and then opens registration or init config. checkWifiConnectStatus runs a
 * gateway search against a 3-second CountDownTimer. In that path, goToNextActivityByStatus
 * navigates only for the first outcome, because the shared isGetWifiStatus flag ignores later ones
 * until setHasGetWifiStatus(false) clears it. perCheckNetWork instead shows a status dialog and
 * opens local login or local main through a DualCallback. The singleton keeps the flag, the timer
 * and the RegisterModule provider across calls.
 */
package com.huawei.netopen.module.mysetting.dataservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;
import java.util.Optional;

import unnamed.RegisterModule;

public final class OntConnectStatusService {
    private static final String TAG = "OntConnectStatusService";

    /**
     * Total countdown before the Wi-Fi path gives up. The 1000 ms tick interval has no effect,
     * because onTick is empty.
     */
    private static final long MAX_MILLISECOND = 3000L;

    private static final long INTERVAL_MILLISECOND = 1000L;

    /**
     * Outcome codes for goToNextActivityByStatus. NO_CONNECT and ERROR_CONNECT lead to the same
     * registration screen, and only NORMAL_CONNECT carries a bundle.
     */
    private static final int STATUS_NO_CONNECT = 1;

    private static final int STATUS_ERROR_CONNECT = 2;

    private static final int STATUS_NORMAL_CONNECT = 3;

    private static volatile OntConnectStatusService instance;

    /**
     * Set true by the first navigation in goToNextActivityByStatus. It stays true until
     * setHasGetWifiStatus resets it, so every later outcome returns early.
     */
    private boolean isGetWifiStatus;

    /**
     * May be null. Every use is wrapped in Optional, so a null provider skips that navigation and
     * the activity.finish() inside it.
     */
    private RegisterModule provider;

    /**
     * Non-null only while a countdown is pending. onFinish clears it so a later startCountDown can
     * create a fresh timer.
     */
    private CountDownTimer timer;

    private OntConnectStatusService() {
        provider = ModuleFactory.getRegisterModule();
    }

    /**
     * A null list only shows a toast. Otherwise the first gateway's MAC is written under three
     * preference keys and used to set the 5G index before choosing the next screen.
     */
    private void checkCanRegister(final UIActivity activity) {
        NetWorkChangeService.getInstance().searchGateway(activity, new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGateways) {
                if (userGateways != null) {
                    SearchedUserGateway searchedUserGateway = userGateways.get(0);
                    String mac = searchedUserGateway.getDeviceMac();

                    AppSharedPreferences.setString("mac", mac);
                    AppSharedPreferences.setString("last_cloud_mac", mac);
                    AppSharedPreferences.setString("LOCAL_ONT_MAC", mac);
                    WifiUtil.setOnt5gIndex(mac);
                    // Outside maintenance mode, a gateway still in "Pending" init config goes to
                    // init config through the provider. Every other case goes to account
                    // registration.
                    if (!AppIdUtil.isMaintenance() && "Pending".equals(searchedUserGateway.getInitConfigStatus())) {
                        BaseApplication.getInstance().setGateWayConfigStatus("Pending");
                        Optional.ofNullable(provider).ifPresent(moduel -> moduel.goToInitConfigActivity(activity));
                    } else {
                        IntentUtil.goRegisterAccountActivity(activity);
                    }
                    activity.finish();
                } else {
                    ToastUtil.show(activity, R.string.check_local_tip);
                }
            }

            // A failed search still opens registration, so registration never depends on the
            // search succeeding.
            @Override
            public void exception(ActionException e) {
                IntentUtil.goRegisterAccountActivity(activity);
                activity.finish();
            }
        });

    }

    /**
     * Without Wi-Fi this navigates immediately with NO_CONNECT. Otherwise the timer and the search
     * race, and the flag lets only the first one navigate. For example, if the search answers at
     * 1.2 s with a MAC, the user moves on, and the timer's finish at 3 s returns early.
     */
    private void checkWifiConnectStatus(final UIActivity activity) {
        if (!BaseNetworkUtils.isWifiNetwork(activity)) {
            goToNextActivityByStatus(activity, STATUS_NO_CONNECT, null);
            return;
        }

        startCountDown(activity);
        activity.showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                if (gateways.isEmpty()) {
                    goToNextActivityByStatus(activity, STATUS_ERROR_CONNECT, null);
                    Logger.error(TAG, "searchGateway isEmpty");
                    return;
                }
                // Uses the first gateway with a non-blank MAC and passes its model, init config
                // status and platform connection status in the bundle. If no entry has a MAC, the
                // loop falls through to ERROR_CONNECT.
                for (SearchedUserGateway searchedUserGateway : gateways) {
                    if (!StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                        AppSharedPreferences.setString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                        AppSharedPreferences.setString("last_cloud_mac", searchedUserGateway.getDeviceMac());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isWiFiConnect", true);
                        bundle.putString("ontType", searchedUserGateway.getModel());
                        bundle.putString("initConfigStatus;", searchedUserGateway.getInitConfigStatus());
                        bundle.putString("PlatConnStatus", searchedUserGateway.getPlatConnStatus());
                        BaseApplication.getInstance().setIsMultiPack(searchedUserGateway.isMultiPack());
                        goToNextActivityByStatus(activity, STATUS_NORMAL_CONNECT, bundle);
                        return;
                    }
                }
                goToNextActivityByStatus(activity, STATUS_ERROR_CONNECT, null);
            }

            @Override
            public void exception(ActionException e) {
                goToNextActivityByStatus(activity, STATUS_ERROR_CONNECT, null);
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        });
    }

    public static synchronized OntConnectStatusService getInstance() {
        if (instance == null) {
            instance = new OntConnectStatusService();
        }
        return instance;
    }

    /**
     * The waiting screen is dismissed before the guard. A late timer or search result therefore
     * still removes the spinner, even though it no longer navigates.
     */
    private void goToNextActivityByStatus(final UIActivity activity, int status, final Bundle bundle) {
        activity.dismissWaitingScreen();

        if (isGetWifiStatus) {
            return;
        }

        isGetWifiStatus = true;
        if (status == STATUS_NO_CONNECT || status == STATUS_ERROR_CONNECT) {
            Optional.ofNullable(provider).ifPresent(moduel -> {
                moduel.goToRegisterAccountActivity(activity);
                activity.finish();
            });
            return;
        }
        if (status == STATUS_NORMAL_CONNECT) {
            Optional.ofNullable(provider).ifPresent(moduel -> {
                moduel.goToNextActivityWithBundle(activity, bundle);
                activity.finish();
            });
        }
    }

    /**
     * A null list or an exception only shows a toast. Otherwise the first gateway's statuses pick
     * the dialog, and the follow-up runs only when the dialog's first choice is taken.
     */
    private void searchGateway(final UIActivity activity, final CommonCallbackUtil.DualCallback callback) {
        NetWorkChangeService.getInstance().searchGateway(activity, new CommonCallbackUtil.CommonCallback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGateways) {
                if (userGateways != null) {

                    final SearchedUserGateway searchedUserGateway = userGateways.get(0);

                    showNetWorkErrorDialogByStatus(activity, searchedUserGateway.getInitConfigStatus(), searchedUserGateway.getPlatConnStatus(),
                            () -> {
                                activity.showWaitingScreen();
                                // A "Pending" gateway reports onlyPwdAuth and notConfig=true
                                // straight to the callback. Any other status lets
                                // ActivityUtil.isLocalLogin decide from the MAC and onlyPwdAuth,
                                // passing the same callback on.
                                if ("Pending".equals(userGateways.get(0).getInitConfigStatus())) {
                                    callback.onResult(searchedUserGateway.isOnlyPwdAuth(), true);
                                } else {
                                    ActivityUtil.isLocalLogin(activity, searchedUserGateway.getDeviceMac(), searchedUserGateway.isOnlyPwdAuth(),
                                            callback);
                                }
                            });
                } else {
                    ToastUtil.show(activity, R.string.net_conn_failed);
                    Logger.error(TAG, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(activity, R.string.net_conn_failed);
            }
        });
    }

    /**
     * Only choice 0 continues through the callback. Any other choice does nothing here.
     */
    private void showNoticeDialog(Activity activity, String[] states, CommonCallbackUtil.ActionCallback callback) {
        DialogUtil.showSingleChoiceDialog(activity, activity.getString(R.string.search_gateway_satatus_timeout), states,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int menu) {
                        if (menu == 0) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Same as showNoticeDialog, except choice 1 opens the system Wi-Fi settings so the user can
     * switch networks.
     */
    private void showNoticeDialogWithAlways(Activity activity, int stringId, String[] states, CommonCallbackUtil.ActionCallback callback) {
        DialogUtil.showSingleChoiceDialog(activity, activity.getString(stringId), states, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int menu) {
                if (menu == 0) {
                    callback.onComplete();
                } else if (menu == 1) {
                    IntentUtil.jumpToSystemWifiSetting(activity);
                }
            }
        });
    }

    /**
     * A timer is created only when none is pending, so repeated calls within the 3 seconds do not
     * start extra countdowns.
     */
    private void startCountDown(final UIActivity activity) {
        if (timer == null) {
            timer = new CountDownTimer(MAX_MILLISECOND, INTERVAL_MILLISECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The timer is cleared before navigating, so the next Wi-Fi check can start a
                    // new countdown.
                    if (timer != null) {
                        timer = null;
                    }
                    goToNextActivityByStatus(activity, STATUS_NO_CONNECT, null);
                }
            };
            timer.start();
        }
    }

    /**
     * checkCanRegister runs unless the server type is "2" and username registration is
     * unsupported. Even then, common builds still use checkCanRegister, and only other builds take
     * the timed Wi-Fi check.
     */
    public void agreePrivacyStatement(final UIActivity activity) {
        if (!"2".equals(CommonServerIpUtil.getServerType()) || BaseApplication.getInstance().isSupportRegisterByUserName()) {
            checkCanRegister(activity);
        } else {
            if (BuildConfigHelper.isCommon()) {
                checkCanRegister(activity);
            } else {
                checkWifiConnectStatus(activity);
            }
        }
    }

    /**
     * When not on Wi-Fi, this removes the waiting screen and shows the message for error code "-3"
     * without searching. Otherwise both callback outcomes remove the waiting screen before opening
     * the next activity.
     */
    public void perCheckNetWork(final UIActivity activity) {
        if (!BaseNetworkUtils.isWifiNetwork(activity)) {
            activity.dismissWaitingScreen();
            ToastUtil.show(activity, ErrorCode.getErrorMsg("-3"));
            return;
        }
        searchGateway(activity, new CommonCallbackUtil.DualCallback() {
            @Override
            public void onSuccess() {
                activity.dismissWaitingScreen();
                IntentUtil.goLocalMainActivity(activity);
            }

            @Override
            public void onResult(boolean isPwAuth, boolean notConfig) {
                activity.dismissWaitingScreen();
                IntentUtil.goLocalLoginActivity(activity, isPwAuth, notConfig);
            }
        });
    }

    /**
     * Passing false re-arms goToNextActivityByStatus so a new Wi-Fi check can navigate again.
     */
    public void setHasGetWifiStatus(boolean hasGetWifiStatus) {
        isGetWifiStatus = hasGetWifiStatus;
    }

    /**
     * Maps the gateway status to a dialog. "Pending" offers local login or changing Wi-Fi. An
     * empty or null status, or "Done" while the platform is not "Connected", offers a local check
     * or changing Wi-Fi. "Done" with "Connected" uses the two-choice dialog. Any other status
     * shows a toast, and the callback is never reached. For example, "Done" with "Disconnected"
     * takes the second branch.
     */
    public void showNetWorkErrorDialogByStatus(Activity activity, String status, String platConnectStatus, CommonCallbackUtil.ActionCallback callback) {
        if ("Pending".equals(status)) {
            showNoticeDialogWithAlways(activity, R.string.search_gateway_satatus_pending,
                    new String[] {activity.getString(R.string.search_gateway_local_login),
                            activity.getString(R.string.search_gateway_change_wifi)}, callback);
        } else if (TextUtils.isEmpty(status) || ("Done".equals(status) && !"Connected".equals(platConnectStatus))) {
            showNoticeDialogWithAlways(activity, R.string.search_gateway_satatus_done_or_disconnect,
                    new String[] {activity.getString(R.string.search_gateway_locallogin_check),
                            activity.getString(R.string.search_gateway_change_wifi)}, callback);
        } else if (!TextUtils.isEmpty(status) && "Done".equals(status)) {
            showNoticeDialog(activity, new String[] {activity.getString(R.string.search_gateway_locallogin_manager),
                    activity.getString(R.string.search_gateway_login)}, callback);
        } else {
            ToastUtil.show(activity, R.string.net_conn_failed);
        }
    }

}
