/*
 * Reads a gateway QR code, takes the credentials and a MAC address from it, and checks the gateway
 * password before opening the bind dialog screen. parsesScanResult is the entry point: it shows
 * the wrong-code dialog, shows the Wi-Fi dialog, or pauses continuous scanning and starts the
 * password check. bindInProgress stops later scan frames from starting a second check; it is
 * cleared on failure and in onResume. On success BindGatewayDialogActivity starts with request
 * code 1001, and its result goes to the dispatcher. On failure handleBindException picks a dialog
 * by error code, or a toast is shown.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.activity.BaseScanActivity;
import com.huawei.netopen.common.entity.GateWayModel;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ParseUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.Locale;

import unnamed.ActivityResultDispatcher;
import unnamed.GatewayLoginManager;
import androidx.annotation.Nullable;

public class ScanGatewayActivity extends BaseScanActivity
{
    private static final String TAG = "ScanGatewayActivity";

    private TextView helpView;

    private LinearLayout tipLayout;

    /**
     * Built on first need and then reused, so repeated frames of the same bad code never stack
     * several dialogs.
     */
    private AppCommonDialog emptyPasswordDialog;

    /**
     * Created lazily by showWifiChangedDialog and reused on later scans; it is shown by
     * parsesScanResult, not by the builder.
     */
    private AppCommonDialog wifiChangedDialog;

    /**
     * MAC taken from the latest QR code; it is the empty string when no key in the code contains
     * "mac".
     */
    private String scannedMac;

    /**
     * Set when a password check starts, and cleared on failure or when the screen resumes; success
     * leaves it set until the next onResume.
     */
    private boolean bindInProgress;

    private GateWayModel gatewayModel;

    private final ActivityResultDispatcher activityResultDispatcher = new ActivityResultDispatcher();

    /**
     * Uses the model parsed in parsesScanResult, so it can only run after a QR code has set
     * gatewayModel.
     */
    private void verifyGatewayPassword() {
        showWaitingScreen(true);
        final String username = this.gatewayModel.getUsername();
        final String password = this.gatewayModel.getUserPazz();
        this.checkGatewayPassword(username, password);
    }

    private void checkGatewayPassword(final String username, final String password)
    {
        // A null password becomes an empty char array, so the login manager always gets an array.
        GatewayLoginManager.getInstance().login(this, username, password == null ? new char[0] : password.toCharArray(), new Callback<CheckGatewayPasswordResult>()
        {
            @Override
            public void handle(final CheckGatewayPasswordResult result)
            {
                ScanGatewayActivity.this.dismissWaitingScreen();
                Logger.info(TAG, "checkGatewayPassword success");
                Intent intent = new Intent(ScanGatewayActivity.this, BindGatewayDialogActivity.class);
                // Forwards the gatewayInfo extra this screen was started with; nothing from the QR
                // code is passed on.
                intent.putExtra("gatewayInfo", (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                // Request code 1001; the result comes back through onActivityResult to the
                // dispatcher.
                ScanGatewayActivity.this.startActivityForResult(intent, 1001);
                BaseApplication.getInstance().recordEvent("BindByScan", null);
            }

            @Override
            public void exception(final ActionException ae)
            {
                ScanGatewayActivity.this.dismissWaitingScreen();
                ScanGatewayActivity.this.bindInProgress = false;
                Logger.error(TAG, "checkGatewayPassword exception: %s", ae.toString());
                // Error codes with their own dialog stop here; any other code falls through to a
                // toast with the mapped error message.
                if (handleBindException(ae)) {
                    return;
                }
                ToastUtil.show(ScanGatewayActivity.this, ErrorCode.getErrorMsg(ae.getErrorCode()));
            }
        });
    }

    private void showPasswordErrorDialog()
    {
        // Short-circuits: with no MAC in the code, handleWifiMismatch is never called and the
        // generic password dialog shows; with a MAC, that dialog shows only when
        // handleWifiMismatch found no mismatch and showed nothing itself.
        if (StringUtils.isEmpty(this.scannedMac) || !handleWifiMismatch()) {
            DialogUtil.showCommonDialogWithoutNavigationBar(this, getString(com.huawei.netopen.module.mysetting.R.string.bind_falied), getString(R.string.manual_input_password_title),
                getString(R.string.gateway_password_error_content), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel()
                    {
                        // Scanning was paused before the password check, so each dialog button
                        // resumes it.
                        mRemoteView.resumeContinuouslyScan();
                        super.cancel();
                    }

                    @Override
                    public void confirm()
                    {
                        mRemoteView.resumeContinuouslyScan();
                        Intent intent = new Intent(ScanGatewayActivity.this, ManualBindGatewayActivity.class);
                        // The manual-password screen gets the same gatewayInfo extra as the bind
                        // dialog would.
                        intent.putExtra("gatewayInfo", (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                        startActivity(intent);
                    }
                });
        }
    }

    private boolean handleWifiMismatch()
    {
        Parcelable gatewayInfo = getIntent().getParcelableExtra("gatewayInfo");
        // A mismatch needs the extra to be a SearchedUserGateway whose MAC differs exactly, case
        // included, from the scanned MAC; a missing extra returns false.
        if (gatewayInfo instanceof SearchedUserGateway && !((SearchedUserGateway) gatewayInfo).getDeviceMac().equals(this.scannedMac)) {
            AppCommonDialog verifyDialog = DialogUtil.getDialogWithoutNegative(ScanGatewayActivity.this, getString(com.huawei.netopen.module.mysetting.R.string.bind_falied),
                getString(R.string.connect_wifi_error_content), getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm()
                    {
                        mRemoteView.resumeContinuouslyScan();
                        Intent intent = new Intent(ScanGatewayActivity.this, SelectBindingModeActivity.class);
                        // CLEAR_TOP returns to the SelectBindingModeActivity already in the task
                        // and drops the screens above it, this one included.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel()
                    {
                        mRemoteView.resumeContinuouslyScan();
                        super.cancel();
                    }
                });
            verifyDialog.setHideNavigationBar(true);
            verifyDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Splits on "&", then each part on "=", and returns the value of the first pair whose key
     * contains "mac" in any case; for "sn=1&MAC=AA:BB&pwd=x" it returns "AA:BB". Only the text up
     * to a second "=" in a value is kept.
     */
    private String extractMacFromQr(String qrContent) {
        String[] parts = qrContent.split("&");
        for (String part : parts) {
            String[] keyValue = part.split("=");
            if (keyValue.length >= 2 && keyValue[0].toLowerCase(Locale.ROOT).contains("mac")) {
                return keyValue[1];
            }
        }
        return "";
    }

    private void showWifiChangedDialog()
    {
        wifiChangedDialog = DialogUtil.getDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice), getString(com.huawei.netopen.common.R.string.bind_wifi_changed_tip),
            getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback()
            {
                @Override
                public void confirm()
                {
                    Intent it = new Intent(ScanGatewayActivity.this, SelectBindingModeActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                }
            });
        wifiChangedDialog.setHideNavigationBar(true);
    }

    private boolean handleBindException(ActionException ae) {
        // Code "1" is handled as a wrong password; code "-97" shows the lock-time message with the
        // exception's message filled into the format string.
        if ("1".equals(ae.getErrorCode())) {
            showPasswordErrorDialog();
            return true;
        }
        if (StringUtils.equals("-97", ae.getErrorCode())) {
            AppCommonDialog fingerprintDialog = DialogUtil.getDialogWithoutNegative(ScanGatewayActivity.this, getString(com.huawei.netopen.common.R.string.notice),
                String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.logo_lockErrorTime), ae.getErrorMessage()), getString(com.huawei.netopen.common.R.string.tip_knowit),
                new AppCommonDialog.OnClickResultCallback()
                {
                    @Override
                    public void confirm()
                    {
                        mRemoteView.resumeContinuouslyScan();
                    }
                });
            fingerprintDialog.setHideNavigationBar(true);
            fingerprintDialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_scan_bindgateway;
    }

    @Override
    protected void initViews()
    {
        // Hides the navigation bar before the base class builds the scan views.
        ActivityUtil.hideNavigationBar(this);
        super.initViews();
        this.tipLayout = findViewById(R.id.ll_tip);
        this.helpView = findViewById(R.id.tv_help);
        // The top title is styled and given text but stays hidden.
        final TextView mTopTitle = findViewById(R.id.iv_top_title);
        mTopTitle.setVisibility(View.GONE);
        mTopTitle.setTextColor(Color.WHITE);
        mTopTitle.setText(com.huawei.netopen.common.R.string.provisoning_scan_title);

        // The help link and the tip panel toggle each other: tapping one hides it and shows the
        // other.
        this.helpView.setOnClickListener(view ->
        {
            this.tipLayout.setVisibility(View.VISIBLE);
            this.helpView.setVisibility(View.GONE);
        });

        this.tipLayout.setOnClickListener(view ->
        {
            this.tipLayout.setVisibility(View.GONE);
            this.helpView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode and data reach the dispatcher; requestCode is not passed on.
        activityResultDispatcher.handleResult(this, resultCode, data);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Cleared here so that returning from the bind screen lets a new scan start a check.
        this.bindInProgress = false;
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void parsesScanResult(final HmsScan hmsScan)
    {
        // Scans that are not QR codes are ignored.
        if (hmsScan.getScanType() == HmsScanBase.QRCODE_SCAN_TYPE) {
            this.gatewayModel = ParseUtil.getOntModel(hmsScan.originalValue);
            // 二维码包含MAC地址信息, 进行关联
            this.scannedMac = extractMacFromQr(hmsScan.originalValue);

            // An empty password in the code means the code cannot be used, so no check is started.
            if (StringUtils.isEmpty(this.gatewayModel.getUserPazz())) {
                if (this.emptyPasswordDialog == null) {
                    this.emptyPasswordDialog = DialogUtil.getDialogWithoutNegative(ScanGatewayActivity.this, getString(R.string.qr_code_wrong_tip),
                        getString(R.string.qr_code_wrong_content), getString(com.huawei.netopen.common.R.string.tip_knowit), new AppCommonDialog.OnClickResultCallback()
                        {
                            @Override
                            public void confirm()
                            {
                            }
                        });
                    this.emptyPasswordDialog.setHideNavigationBar(true);
                }
                // Scan frames keep arriving, so the dialog is shown only if it is not already
                // visible.
                if (!this.emptyPasswordDialog.isShowing()) {
                    this.emptyPasswordDialog.show();
                    Logger.error(TAG, "Failed to parse QR code, failed");
                }
            } else if (!BaseNetworkUtils.isWifiNetwork(getBaseContext())) {
                // Fires when the phone is not on Wi-Fi, even though the code itself is complete.
                if (wifiChangedDialog == null) {
                    showWifiChangedDialog();
                }
                if (!this.wifiChangedDialog.isShowing()) {
                    this.wifiChangedDialog.show();
                }
            } else {
                // 二维码字段完整, 且当前连接WiFi
                if (!this.bindInProgress) {
                    // Set before the scan pause and the check, so frames that arrive while the
                    // check runs are ignored.
                    this.bindInProgress = true;
                    // 暂停扫码
                    mRemoteView.pauseContinuouslyScan();
                    verifyGatewayPassword();
                }
            }
        }
    }
}
