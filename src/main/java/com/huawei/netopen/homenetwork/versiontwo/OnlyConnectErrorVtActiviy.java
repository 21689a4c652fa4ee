/*
 * Shown when the phone is not on a home gateway's Wi-Fi: it checks the connection, explains the
 * problem and sends the user either to the system Wi-Fi settings or to
 * OnlyConnectNormalVtActivity. On the first resume, restartApp checks Wi-Fi and asks the user SDK
 * to search for gateways. A gateway with a MAC is recorded and opens the next page; otherwise one
 * of three detect states drives the description and button text through updateStatus. Later
 * resumes trigger a delayed re-check through the handler, except those the launchingNextPage and
 * settingsRequested flags mark as returns from the next page or the location settings.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNormalVtActivity;
import unnamed.WifiSettingHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import unnamed.LoadingDialog;
import com.huawei.netopen.homenetwork.common.view.callback.ConfirmCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

public class OnlyConnectErrorVtActiviy extends UIActivity {
    private static final String TAG= OnlyConnectErrorVtActiviy.class.getName();

    /**
     * The three detect states are held in detectState and rendered by updateStatus; only
     * STATE_HW_WIFI_CONNECTED makes the next button go forward instead of opening Wi-Fi settings.
     */
    private static final int STATE_WIFI_NOT_CONNECTED = 0x101;

    private static final int STATE_NO_SSID_FOUND_NOT_HW = 0x102;

    private static final int STATE_HW_WIFI_CONNECTED = 0x103;

    /**
     * The what value of the delayed re-detect message posted from onResume.
     */
    private static final int MSG_DETECT = 1;

    private static final String KEY_FROM_WHERE = "fromWhere";

    /**
     * Runs handleDetectMessage for queued messages; onDestroy clears the queue so no detection
     * runs after the activity is gone.
     */
    private final Handler handler = new Handler(this::handleDetectMessage);

    /**
     * Set just before the next page is started, so the resume on coming back from that page skips
     * re-detection; onResume clears it each time.
     */
    private boolean launchingNextPage = false;

    /**
     * Set when the user agrees to open location settings, so the resume on return skips
     * re-detection and onActivityResult refreshes the text instead.
     */
    private boolean settingsRequested = false;

    /**
     * True only until the first onResume, which runs the initial detection at once instead of the
     * delayed one.
     */
    private boolean firstResume = true;

    private int detectState;

    private LoadingDialog detectingDialog;

    private UserSDKService userService;

    private ImageView backButton;

    private TextView preButton;

    private TextView nextButton;

    private TextView descriptionView;
    /**
     * Read from the replace extra in initView and passed on unchanged to the next page.
     */
    private String replaceValue;
    /**
     * These gateway details are copied from the search result in restartApp and forwarded as
     * extras by navigateToNormalPage.
     */
    private boolean supportNoVerifyBindOnt;
    private String ontModel;
    private String initConfigStatus;
    private String platConnStatus;
    private boolean onlyPwdAuth;

    private void dismissDetectingDialog() {
        if (detectingDialog != null && detectingDialog.isShowing()) {
            detectingDialog.dismiss();
        }
    }

    private void onNextClick(View view) {
        // Unless a gateway was found, the button opens the system Wi-Fi settings, and on return
        // onResume schedules a new detection.
        if (detectState != STATE_HW_WIFI_CONNECTED) {
            playExitAnimation();
        } else {
            navigateToNormalPage();
        }
    }

    private boolean handleDetectMessage(Message message) {
        if (message.what == MSG_DETECT) {
            restartApp();
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a Handler built with a callback.
        return false;
    }

    private void onPreClick(View view) {
        finish();
    }

    private void onTopLeftClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void updateStatus(int state) {
        switch (state) {
            case STATE_WIFI_NOT_CONNECTED:
                descriptionView.setText(getString(R.string.no_connect_wifi_tip));
                nextButton.setText(getString(R.string.register_second_connected_wireless_network));
                break;
            // Reached when Wi-Fi is on but no gateway answered or the search failed. The SSID is
            // read with its surrounding quotes stripped, and an empty or single-space result is
            // treated as unreadable.
            case STATE_NO_SSID_FOUND_NOT_HW:
                nextButton.setText(getString(R.string.register_second_connected_wireless_network));
                String wifiSsid = WifiSettingHelper.getCurrentSsid(this).replace("\"", "");
                if (StringUtils2.isEmpty(wifiSsid) || wifiSsid.equals(" ")) {
                    descriptionView.setText(getString(R.string.no_ssid_tip));
                    // On API 28 and above the SSID cannot be read while location services are off,
                    // so the user is offered the location settings.
                    if (Build.VERSION.SDK_INT >= 28 && !NetworkUtils.isLocationEnabled(OnlyConnectErrorVtActiviy.this)) {
                        showPermissionDialog();
                    }
                } else {
                    // The current SSID fills the placeholder in no_connect_hw_wifi_tip, so the tip
                    // names the network the phone is on.
                    String realWifiName = String.format(getString(R.string.no_connect_hw_wifi_tip), wifiSsid);
                    descriptionView.setText(realWifiName);
                }
                break;
            case STATE_HW_WIFI_CONNECTED:
                descriptionView.setText(getString(R.string.connect_hw_wifi_tip));
                nextButton.setText(getString(R.string.next));
                break;
            default:
                break;
        }
    }

    private void playEnterAnimation() {
        backButton = findViewById(R.id.iv_top_leftbutton);
        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
        descriptionView = findViewById(R.id.tv_description);
        backButton.setOnClickListener(view -> onCloseClick(view));
        backButton.setOnClickListener(view -> onTopLeftClick(view));
        preButton.setOnClickListener(view -> onPreClick(view));
        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    private void playExitAnimation() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private void restartApp() {
        // Without Wi-Fi there is nothing to search, so the state is set and both loading views are
        // closed without calling the SDK.
        if (!NetworkUtils.isWifiConnected(this)) {
            detectState = STATE_WIFI_NOT_CONNECTED;
            updateStatus(detectState);
            hideLoading();
            dismissDetectingDialog();
            return;
        }
        userService = ModuleFactory.getUserSDKService();
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateWays) {

                // An empty result means no gateway answered on this network.
                if (gateWays.isEmpty()) {
                    detectState = STATE_NO_SSID_FOUND_NOT_HW;
                    updateStatus(detectState);
                    CallbackLogger.error(TAG,"searchGateway isEmpty");
                } else {
                    // The first gateway with a non-empty MAC wins: its MAC is saved as
                    // LOCAL_ONT_MAC, its details are copied into fields, and the next page opens.
                    // Gateways without a MAC are skipped; if every one lacks a MAC, the state
                    // falls back to not found.
                    for (SearchedUserGateway gateway : gateWays) {
                        if (!StringUtils2.isEmpty(gateway.getDeviceMac())) {
                            PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                            detectState = STATE_HW_WIFI_CONNECTED;
                            updateStatus(detectState);
                            hideLoading();
                            dismissDetectingDialog();
                            BaseApplication.getInstance().setIsMultiPack(gateway.isMultiPack());
                            ontModel = gateway.getModel();
                            initConfigStatus = gateway.getInitConfigStatus();
                            platConnStatus = gateway.getPlatConnStatus();
                            onlyPwdAuth = gateway.isOnlyPwdAuth();
                            supportNoVerifyBindOnt=gateway.isSupportNoVerifyBindOnt();
                            navigateToNormalPage();
                            // Returns early because loading and the dialog were already closed
                            // above.
                            return;
                        }
                    }
                    detectState = STATE_NO_SSID_FOUND_NOT_HW;
                    updateStatus(detectState);
                }
                hideLoading();
                dismissDetectingDialog();
            }

            @Override
            public void exception(ActionException e) {
                // A failed search is shown the same way as finding no gateway, and the error code
                // and message are logged.
                detectState = STATE_NO_SSID_FOUND_NOT_HW;
                updateStatus(detectState);
                hideLoading();
                dismissDetectingDialog();
                CallbackLogger.error(TAG,"searchGateway,"+e.getErrorCode()+"----"+e.getErrorMessage());
            }
        });
    }

    private void navigateToNormalPage() {
        // Marks the launch so the resume after coming back from the next page does not re-detect
        // automatically.
        launchingNextPage = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWiFiConnect", true);
        bundle.putString("ontType", ontModel);
        bundle.putString("PlatConnStatus", platConnStatus);
        bundle.putString("initConfigStatus;", initConfigStatus);
        bundle.putBoolean("isPwdAuth", onlyPwdAuth);
        bundle.putBoolean("isSupportNoVerifyBindOnt", supportNoVerifyBindOnt);
        bundle.putString("replace", replaceValue);
        bundle.putBoolean(KEY_FROM_WHERE, true);
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showPermissionDialog() {
        DialogUtils.showPermissionDialog(this, new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                settingsRequested = true;
                // Request code 49 is matched in onActivityResult to refresh the description when
                // the user comes back.
                NetworkUtils.openLocationSettings(OnlyConnectErrorVtActiviy.this, 49);
            }
        });
    }

    private void showDetectingDialog() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is skipped in
        // that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is built once and reused; a dialog that is already visible is left as it is.
        if (detectingDialog == null) {
            detectingDialog = new LoadingDialog.Builder(this).setMessage(R.string.re_detecting).create();
            detectingDialog.setCanceledOnTouchOutside(false);
        } else if (detectingDialog.isShowing()) {
            return;
        }
        detectingDialog.show();
    }

    @Override
    protected void applyStatusBar(int color, boolean fullscreen, boolean needResetImmersiveMode) {
        // Ignores the requested color and fullscreen flag and always uses the theme color without
        // fullscreen.
        super.applyStatusBar(R.color.theme_color, false, needResetImmersiveMode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        replaceValue = getIntent().getStringExtra("replace");

        playEnterAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error_vt;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49) {
            // Updates the text only when location is now on and a real SSID can be read; otherwise
            // the earlier no-SSID tip stays.
            String wifiSsid = WifiSettingHelper.getCurrentSsid(this).replace("\"", "");
            if (NetworkUtils.isLocationEnabled(this) && !StringUtils2.isEmpty(wifiSsid) && !wifiSsid.equals(" ")) {
                String realWifiName = String.format(getString(R.string.no_connect_hw_wifi_tip), wifiSsid);
                descriptionView.setText(realWifiName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending re-detect so restartApp does not run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other resumes show the detecting dialog and re-check after a delay: 3 seconds when Wi-Fi
        // is still off, or 1 second when it is on. Any earlier pending check is removed first, so
        // only one runs.
        if (!launchingNextPage && !settingsRequested && !firstResume) {
            showDetectingDialog();
            descriptionView.setText(R.string.on_detecting);
            handler.removeMessages(MSG_DETECT);
            if (!NetworkUtils.isWifiConnected(this)) {
                handler.sendEmptyMessageDelayed(MSG_DETECT, 3000L);
            } else {
                handler.sendEmptyMessageDelayed(MSG_DETECT, 1000L);
            }
        }
        // The first resume runs detection at once under the loading indicator.
        if (firstResume) {
            showLoading();
            restartApp();
            firstResume = false;
        }
        // Both flags apply to a single resume and are cleared every time.
        launchingNextPage = false;
        settingsRequested = false;
    }
}
