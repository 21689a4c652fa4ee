/*
 * Scans a gateway QR code, parses it into a GateWayModel and checks the encoded password through
 * BindGatewayDelegate before opening BindGatewayDialogActivity. onScanSuccess filters each result:
 * it must be a QR code, carry a password and arrive while location service is on. The scanPending
 * flag then lets only one check run at a time; it is cleared when a check fails and in onResume.
 * Continuous scanning is paused before the check and resumed by the buttons of the error dialogs.
 * handleCheckError turns password and lock errors into dialogs, and any other error becomes a
 * toast. The gatewayInfo extra this screen received is passed on to whichever bind screen opens
 * next.
 */
package com.huawei.netopen.homenetwork.login.registerv6;

import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.homenetwork.login.activity.BindGatewayDialogActivity;
import com.huawei.netopen.homenetwork.login.activity.ManualBindGatewayActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.login.registerv6.data.GateWayModel;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.BindGatewayDelegate;
import unnamed.ActivityResultDispatcher;
import com.huawei.netopen.homenetwork.login.registerv6.util.QrCodeParser;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.Locale;

/**
 * 扫码绑定网关界面
 *
 */
public class ScanGatewayActivity extends BaseScanActivity {
    private static final String logTag = ScanGatewayActivity.class.getSimpleName();

    /**
     * Overwritten by every QR-type scan, even one that is later ignored because a check is
     * pending, and read by checkPassword and checkGatewayMatch.
     */
    private GateWayModel gatewayModel;

    /**
     * True from the moment a password check starts, and while true, further valid scans are
     * ignored. It is cleared when the check fails or the activity resumes, so after a successful
     * check it stays set while BindGatewayDialogActivity is in front.
     */
    private boolean scanPending;

    private TextView helpText;

    private LinearLayout tipLayout;

    /**
     * Built on the first scan that has no password and reused afterwards, so repeated bad scans
     * share one dialog instance.
     */
    private AppCommonDialog invalidQrDialog;

    /**
     * Receives every activity result forwarded by onActivityResult, including the one from
     * BindGatewayDialogActivity started with request code 1001.
     */
    private ActivityResultDispatcher scanResultDelegate = new ActivityResultDispatcher();

    /**
     * 提示区域点击事件，收起提示并显示帮助入口
     *
     * @param v 提示区域
     */
    private void onBackClicked(View v) {
        tipLayout.setVisibility(View.GONE);
        helpText.setVisibility(View.VISIBLE);
    }

    /**
     * 检验密码
     *
     * @param sn       网关的SN
     * @param password 密码
     */
    private void checkGatewayPassword(String sn, String password) {
        // A null password is sent as an empty char array, so the delegate always gets an array.
        BindGatewayDelegate.getInstance()
                .checkGatewayPassword(sn,
                        password == null ? new char[0] : password.toCharArray(),
                        new Callback<CheckGatewayPasswordResult>() {
                            @Override
                            public void handle(CheckGatewayPasswordResult result) {
                                dismissWaitingScreen();
                                Logger.info(logTag, "checkGatewayPassword success");
                                // On success the waiting screen is closed and the bind dialog
                                // screen gets the same gatewayInfo extra this activity received;
                                // scanPending stays true until onResume.
                                Intent intent =
                                        new Intent(ScanGatewayActivity.this, BindGatewayDialogActivity.class);
                                intent.putExtra("gatewayInfo",
                                        (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                                startActivityForResult(intent, 1001);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                dismissWaitingScreen();
                                // Clearing the flag lets the next scan result start a new check.
                                scanPending = false;
                                Logger.error(logTag,
                                        "checkGatewayPassword exception: %s",
                                        exception.toString());

                                // Codes that handleCheckError recognises get a dialog instead of
                                // the toast; for example, code "-97" shows the lock notice and
                                // returns here.
                                if (handleCheckError(exception)) {
                                    return;
                                }

                                ToastUtil.show(ScanGatewayActivity.this,
                                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                            }
                        });
    }

    /**
     * 扫码得到的网关与已搜索到的网关不一致时弹窗提示
     *
     * @return 是否不一致
     */
    private boolean checkGatewayMatch() {
        final Parcelable gateWayInfo = getIntent().getParcelableExtra("gatewayInfo");
        // Only a SearchedUserGateway extra is compared with the scanned model; if the extra is
        // missing or of another type, the method returns false and the caller goes on to its own
        // dialog.
        if (gateWayInfo instanceof SearchedUserGateway
                && !((SearchedUserGateway) gateWayInfo).getDeviceMac().equals(gatewayModel.getLastBindTime())) {
            final AppCommonDialog confirmDialog = DialogUtil.getDialogWithoutNegative(ScanGatewayActivity.this,
                    getString(R.string.bind_falied),
                    getString(R.string.connect_wifi_error_content),
                    getString(R.string.tip_knowit),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // 恢复连续扫描
                            scanView.resumeContinuouslyScan();
                            // Confirming leads back to SelectBindingModeActivity, and
                            // FLAG_ACTIVITY_CLEAR_TOP closes the screens above it when it is
                            // already in the back stack.
                            Intent intent = new Intent(ScanGatewayActivity.this, SelectBindingModeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                            // 恢复连续扫描
                            scanView.resumeContinuouslyScan();
                            super.cancel();
                        }
                    });
            confirmDialog.setHideNavigationBar(true);
            confirmDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 帮助的点击事件，显示提示信息
     *
     * @param v 帮助的TextView
     */
    private void showTipView(View v) {
        tipLayout.setVisibility(View.VISIBLE);
        helpText.setVisibility(View.GONE);
    }


    /**
     * 处理校验密码异常
     *
     * @param exception 校验异常
     * @return 是否已处理
     */
    private boolean handleCheckError(ActionException exception) {
        // Error code "1" is handled as a wrong password, but showPasswordErrorDialog first runs
        // checkGatewayMatch, so a mismatched gateway gets the mismatch dialog instead.
        if ("1".equals(exception.getErrorCode())) {
            showPasswordErrorDialog();
            return true;
        }

        // Code "-97" is handled as a lock: the exception's error message is inserted into the
        // logo_lockErrorTime text with Locale.ROOT, so the formatting does not follow the device
        // locale, and confirming resumes scanning.
        if (StringUtils.equals("-97", exception.getErrorCode())) {
            AppCommonDialog dialog =
                    DialogUtil.getDialogWithoutNegative(this,
                            getString(R.string.notice),
                            String.format(Locale.ROOT,
                                    getString(R.string.logo_lockErrorTime),
                                    exception.getErrorMessage()),
                            getString(R.string.tip_knowit),
                            new AppCommonDialog.OnClickResultCallback() {
                                @Override
                                public void confirm() {
                                    scanView.resumeContinuouslyScan();
                                }
                            });
            dialog.setHideNavigationBar(true);
            dialog.show();
            return true;
        }

        // Any other code goes back to the caller, which shows a toast with the mapped error
        // message.
        return false;
    }

    private void showPasswordErrorDialog() {
        // When checkGatewayMatch has already shown its dialog, this method stops, so only one
        // dialog appears per failed check.
        if (checkGatewayMatch()) {
            return;
        }

        DialogUtil.showCommonDialogWithoutNavigationBar(this,
                getString(R.string.bind_falied),
                getString(R.string.manual_input_password_title),
                getString(R.string.gateway_password_error_content),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        scanView.resumeContinuouslyScan();
                        // Both buttons resume scanning; confirm also opens
                        // ManualBindGatewayActivity with the original gatewayInfo so the password
                        // can be typed by hand.
                        Intent intent = new Intent(ScanGatewayActivity.this, ManualBindGatewayActivity.class);
                        intent.putExtra("gatewayInfo",
                                (SearchedUserGateway) getIntent().getParcelableExtra("gatewayInfo"));
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        // 恢复连续扫描
                        scanView.resumeContinuouslyScan();
                        super.cancel();
                    }
                });
    }

    /**
     * 检查密码
     */
    private void checkPassword() {
        // The waiting screen shown here is dismissed in both callback branches of
        // checkGatewayPassword.
        showWaitingScreen(true);

        checkGatewayPassword(gatewayModel.getSn(), gatewayModel.getUserPazz());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_scan;
    }

    @Override
    protected void initViews() {
        AppUiHelper.applyWindowStyle(this);

        super.initViews();

        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        helpText = (TextView) findViewById(R.id.tv_help);
        TextView title = (TextView) findViewById(R.id.iv_top_title);
        title.setVisibility(View.GONE);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.provisoning_scan_title);
        // The help text and the tip layout swap visibility: tapping help shows the tip and hides
        // the help link, and tapping the tip does the reverse.
        findViewById(R.id.tv_help).setOnClickListener(this::showTipView);
        findViewById(R.id.ll_tip).setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onScanSuccess(HmsScan obj) {
        // 如果不是二维码，则直接返回
        if (obj.getScanType() != HmsScanBase.QRCODE_SCAN_TYPE) {
            // Other barcode types are dropped without pausing the scanner or showing anything.
            return;
        }

        // 解析二维码中的网关信息
        gatewayModel = QrCodeParser.parse(obj.originalValue);

        // 解析不到密码时提示二维码错误
        if (StringUtils.isEmpty(gatewayModel.getUserPazz())) {
            // The dialog is built once and shown again only when it is not already visible, so a
            // scanner that keeps reading the same bad code neither stacks dialogs nor repeats the
            // error log line.
            if (invalidQrDialog == null) {
                invalidQrDialog = DialogUtil.getDialogWithoutNegative(this,
                        getString(R.string.qr_code_wrong_tip),
                        getString(R.string.qr_code_wrong_content),
                        getString(R.string.tip_knowit),
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {

                            }
                        });
                invalidQrDialog.setHideNavigationBar(true);
            }

            if (!invalidQrDialog.isShowing()) {
                invalidQrDialog.show();
                Logger.error(logTag, "Failed to parse QR code, failed");
            }

            return;
        }

        // This test comes before the scanPending guard, so it runs for every scan that has a
        // password; with location service off the user is sent to settings and no check starts.
        if (!LocationHelper.isLocationServiceEnabled(this.getBaseContext())) {
            NavigationUtil.guideToSettings(this);
            return;
        }

        // 校验进行中时忽略后续扫码结果
        if (scanPending) {
            return;
        }
        // Set before the request goes out; while it stays set, later valid scans stop at the guard
        // above.
        scanPending = true;

        // Scanning is paused for the duration of the check; the buttons of the mismatch,
        // wrong-password and lock dialogs resume it.
        scanView.pauseContinuouslyScan();
        checkPassword();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scanResultDelegate.handleActivityResult(this, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here lets a new check start after the user returns from
        // BindGatewayDialogActivity, the settings screen or a bind screen.
        scanPending = false;
        AppUiHelper.applyWindowStyle(this);
    }
}
