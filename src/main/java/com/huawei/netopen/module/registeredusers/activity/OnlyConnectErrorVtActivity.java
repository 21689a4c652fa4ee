/*
 * Shows the connection-failure screen and keeps re-detecting a gateway over the current Wi-Fi. The
 * first onResume searches at once. Later resumes post MSG_DETECT to the handler, which calls
 * searchGateway after a 1 s or 3 s delay. Each search result sets currentState and calls
 * updateStateView; for a missing gateway, this runs the GPS check and location-permission request
 * that end in showWifiSsidTip. When a gateway with a MAC is found, its details are kept in fields
 * and passed to OnlyConnectNormalVtActivity, and launchedNext and gpsRequested stop the following
 * resume from starting another search.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;
import java.util.Locale;

import unnamed.LoadingDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 连接网关失败页面，重新检测网关
 **/
public class OnlyConnectErrorVtActivity extends UIActivity {
    private static final String TAG = OnlyConnectErrorVtActivity.class.getName();

    private static final int MSG_DETECT = 1;

    private static final int STATE_NO_WIFI = 0x101;

    private static final int STATE_GATEWAY_NOT_FOUND = 0x102;

    private static final int STATE_GATEWAY_FOUND = 0x103;

    private static final String FROM_WHERE_KEY = "fromWhere";

    /**
     * Set when the next screen is started, so the resume on return skips re-detection; cleared at
     * the end of every onResume.
     */
    private boolean launchedNext;

    /**
     * Set when the user confirms opening GPS, so the resume after the GPS screen skips
     * re-detection; cleared at the end of every onResume.
     */
    private boolean gpsRequested;

    /**
     * Built on the first showDetectingDialog call and reused afterwards; null until then, which
     * dismissDetectingDialog allows for.
     */
    private LoadingDialog waitingDialog;

    /**
     * Holds one of the STATE_ values once a search has finished; only STATE_GATEWAY_FOUND makes
     * the next button open the next screen instead of Wi-Fi settings.
     */
    private int currentState;

    /**
     * Copied from the found gateway together with the next two fields, and forwarded in the bundle
     * by startNormalConnectActivity.
     */
    private String ontType;

    private String initConfigStatus;

    private String platConnStatus;

    private boolean onlyPwdAuth;

    private TextView nextButton;

    private TextView descriptionView;

    /**
     * True until the first onResume, which searches immediately instead of posting a delayed
     * message.
     */
    private boolean firstLoad = true;

    /**
     * The launching intent's replace extra, passed unchanged to the next screen.
     */
    private String replaceExtra;

    /**
     * Only MSG_DETECT is acted on; onResume posts it and onDestroy removes it.
     */
    private final Handler handler = new Handler(msg -> {
        if (msg.what == MSG_DETECT) {
            searchGateway();
        }
        return false;
    });

    /**
     * 检查GPS是否开启，并获取gps权限
     */
    private void checkGpsThenPermission() {
        // On Android P and above GPS must be on before the permission step; below P, or with GPS
        // already on, the permission is requested directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !BaseNetworkUtils.isGpsOpen(this)) {
            showOpenGpsDialog();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * 请求获取位置权限
     */
    private void requestLocationPermission() {
        // Accept and refuse both end in showWifiSsidTip, so the description is refreshed whatever
        // the user chooses.
        PermissionPresenter.getInstance().checkLocationPermission(this, 0,
                new PermissionPresenter.PermissionResult() {
                    @Override
                    public void accept() {
                        showWifiSsidTip();
                    }

                    @Override
                    public void refused() {
                        showWifiSsidTip();
                    }
                });
    }

    private void searchGateway() {
        // Without Wi-Fi no search is made: the state becomes STATE_NO_WIFI and both waiting
        // indicators are closed.
        if (!BaseNetworkUtils.isWifiNetwork(this)) {
            currentState = STATE_NO_WIFI;
            updateStateView(currentState);
            dismissWaitingScreen();
            dismissDetectingDialog();
            return;
        }

        // Every branch of this callback closes both the waiting screen and the detecting dialog.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewayList) {
                if (gatewayList.isEmpty()) {
                    currentState = STATE_GATEWAY_NOT_FOUND;
                    updateStateView(currentState);
                    Logger.error(TAG, "searchGateway isEmpty");
                } else {
                    // The first gateway with a non-blank MAC wins: if the first entry has a blank
                    // MAC and the second a real one, the second is used, its MAC saved under
                    // LOCAL_ONT_MAC and the next screen opened at once.
                    for (SearchedUserGateway gw : gatewayList) {
                        if (!StringUtils.isBlank(gw.getDeviceMac())) {
                            AppSharedPreferences.setString("LOCAL_ONT_MAC", gw.getDeviceMac());
                            currentState = STATE_GATEWAY_FOUND;
                            updateStateView(currentState);
                            dismissWaitingScreen();
                            dismissDetectingDialog();
                            BaseApplication.getInstance().setIsMultiPack(gw.isMultiPack());
                            ontType = gw.getModel();
                            initConfigStatus = gw.getInitConfigStatus();
                            platConnStatus = gw.getPlatConnStatus();
                            onlyPwdAuth = gw.isOnlyPwdAuth();
                            startNormalConnectActivity();
                            // Returning here skips the dismiss calls below, which already ran
                            // above.
                            return;
                        }
                    }
                    // Reached only when every entry had a blank MAC, which counts as not found.
                    currentState = STATE_GATEWAY_NOT_FOUND;
                    updateStateView(currentState);
                }
                dismissWaitingScreen();
                dismissDetectingDialog();
            }

            @Override
            public void exception(ActionException exception) {
                // A failed search is shown the same way as an empty result.
                currentState = STATE_GATEWAY_NOT_FOUND;
                updateStateView(currentState);
                dismissWaitingScreen();
                dismissDetectingDialog();
                Logger.error(TAG, "searchGateway,%s, %s", exception.getErrorCode(), exception.getErrorMessage());
            }
        });
    }

    private void dismissDetectingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void startNormalConnectActivity() {
        // Set before starting the next screen so that coming back from it does not trigger another
        // search.
        launchedNext = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWiFiConnect", true);
        bundle.putString("ontType", ontType);
        bundle.putString("initConfigStatus;", initConfigStatus);
        bundle.putString("PlatConnStatus", platConnStatus);
        bundle.putBoolean("isPwdAuth", onlyPwdAuth);
        bundle.putString("replace", replaceExtra);
        bundle.putBoolean(FROM_WHERE_KEY, true);
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openWifiSettings() {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // If no activity handles the Wi-Fi settings action, the error is only logged and the
        // screen stays as it is.
        try {
            startActivity(wifiIntent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }

    private void updateStateView(int state) {
        switch (state) {
            case STATE_NO_WIFI:
                descriptionView.setText(getString(com.huawei.netopen.common.R.string.no_connect_wifi_tip));
                nextButton.setText(getString(R.string.register_second_connected_wireless_network));
                break;

            // The description is not set here; the GPS and permission steps set it later, through
            // showWifiSsidTip or the GPS dialog's cancel.
            case STATE_GATEWAY_NOT_FOUND:
                nextButton.setText(getString(R.string.register_second_connected_wireless_network));
                checkGpsThenPermission();
                break;

            case STATE_GATEWAY_FOUND:
                descriptionView.setText(getString(R.string.connect_hw_wifi_tip));
                nextButton.setText(getString(com.huawei.netopen.common.R.string.next));
                break;

            default:
                break;
        }
    }

    private void showWifiSsidTip() {
        String ssid = WifiHelper.getFormatWifiSsid(this);
        // A blank SSID, or one that is a single space, shows the no-SSID tip; otherwise the SSID
        // is formatted into the not-connected text.
        if (StringUtils.isBlank(ssid)  || " ".equals(ssid)) {
            descriptionView.setText(getString(R.string.no_ssid_tip));
        } else {
            descriptionView.setText(String.format(Locale.ENGLISH,
                    getString(R.string.no_connect_hw_wifi_tip), ssid));
        }
    }

    private void showDetectingDialog() {
        // No dialog is shown once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog.Builder(this)
                    .setMessage(R.string.re_detecting)
                    .build();
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.show();
        } else {
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        }
    }

    private void showOpenGpsDialog() {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.open_gps_title),
                getString(com.huawei.netopen.common.R.string.dialog_open_gps_message),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Declining GPS shows the no-SSID tip without reading the SSID.
                        descriptionView.setText(getString(R.string.no_ssid_tip));
                    }

                    @Override
                    public void confirm() {
                        // Marks the GPS request so the resume after the GPS screen does not start
                        // a re-detect; the request code 0x31 is matched again in onActivityResult.
                        gpsRequested = true;
                        BaseNetworkUtils.openGps(OnlyConnectErrorVtActivity.this, 0x31);
                    }
                });
    }

    private void initViews() {
        nextButton = findViewById(R.id.tv_next);
        descriptionView = findViewById(R.id.tv_description);

        ImageView backView = findViewById(R.id.iv_top_leftbutton);
        TextView preView = findViewById(R.id.tv_pre);

        backView.setOnClickListener(v -> finish());
        backView.setOnClickListener(view -> finish());
        preView.setOnClickListener(v -> finish());
        // Until a gateway is found, the button opens Wi-Fi settings; returning from there resumes
        // the activity and schedules a re-detect.
        nextButton.setOnClickListener(v -> {
            if (currentState != STATE_GATEWAY_FOUND) {
                openWifiSettings();
            } else {
                startNormalConnectActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error_vt;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        replaceExtra = getIntent().getStringExtra("replace");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS request is handled. The SSID text is updated only if GPS is now on and a
        // usable SSID can be read; otherwise the earlier text stays.
        if (requestCode == 0x31) {
            String ssid = WifiHelper.getFormatWifiSsid(this);
            if (BaseNetworkUtils.isGpsOpen(this) && !StringUtils.isBlank(ssid) && !" ".equals(ssid)) {
                descriptionView.setText(String.format(Locale.ENGLISH,
                        getString(R.string.no_connect_hw_wifi_tip), ssid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending MSG_DETECT so searchGateway never runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-detection runs only on a resume that is not the first and does not follow the next
        // screen or the GPS request. Any pending MSG_DETECT is removed first, so repeated resumes
        // schedule a single search. The delay is 3000 ms without Wi-Fi and 1000 ms with it.
        if (!launchedNext && !gpsRequested && !firstLoad) {
            showDetectingDialog();
            descriptionView.setText(getString(R.string.on_detecting));
            handler.removeMessages(MSG_DETECT);
            if (!BaseNetworkUtils.isWifiNetwork(this)) {
                handler.sendEmptyMessageDelayed(MSG_DETECT, 3000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_DETECT, 1000);
            }
        }

        if (firstLoad) {
            showWaitingScreen();
            searchGateway();
            firstLoad = false;
        }

        // Both flags are cleared on every resume, so each one suppresses exactly one re-detect.
        launchedNext = false;
        gpsRequested = false;
    }

    @Override
    protected void setStatusBar(int statusColor, boolean applyStatusBarTint,
            boolean lightStatusBar) {
        // Ignores the requested colour and tint, and always uses the theme colour without tint.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, lightStatusBar);
    }
}
