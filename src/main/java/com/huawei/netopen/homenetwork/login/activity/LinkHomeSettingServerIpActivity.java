/*
 * Lets the user type a server address, strips its spaces and, once the privacy dialog is confirmed
 * through PrivacyConfirmCallback, saves it through the parent class's saveIpServer. A successful
 * save runs a cloud-feature query and then an SMS-status query. After that, proceedAfterServerSet
 * either opens registration or closes this screen and a region chooser directly below it. The
 * SDK's local-login flag is remembered and cleared in init and written back in finish, so those
 * two must stay paired. The trust callbacks either retry the save with the current input or only
 * dismiss the waiting screen.
 */
package com.huawei.netopen.homenetwork.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.login.activity.SettingServerIpActivity;

import java.util.Map;

import unnamed.ClickAction;

public class LinkHomeSettingServerIpActivity extends SettingServerIpActivity implements TrustDialogListener {
    private static final String TAG = LinkHomeSettingServerIpActivity.class.getName();

    private EditText ipAddressInput;

    /**
     * Local-login state of the SDK when init ran; finish writes it back after this screen has
     * forced it off.
     */
    private boolean hadLocalToken;

    private void proceedAfterServerSet() {
        // Records that a region choice is done and clears the stored server and area names before
        // leaving this screen.
        AppSharedPreferences.setBoolean("isSelectedArea", true);
        AppSharedPreferences.remove("SERVER_NAME");
        AppSharedPreferences.remove("AREA_NAME");

        // The register branch starts the registration screen without finishing this one, so finish
        // and its local-login restore do not run on this path.
        if (getIntent().getBooleanExtra("isNeedGoToRegister", false)) {
            startActivity(new Intent(LinkHomeSettingServerIpActivity.this, RegisterByUserNameActivityV6.class));
        } else {
            // Only a region chooser sitting directly below this screen is closed; any other
            // previous activity stays open.
            Activity lastActivity = UIActivity.getLastSecondActivity();
            if (lastActivity instanceof ChooseRegionAreaActivity) {
                lastActivity.finish();
            }
            finish();
        }
    }

    /**
     * The SMS status value is ignored: success and failure both dismiss the waiting screen and
     * proceed, and failure only adds a log entry.
     */
    private void querySmsStatusAndProceed() {
        CloudFeatureUtil.querySmsEnableStatus(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isEnableSms) {
                dismissWaitingScreen();
                proceedAfterServerSet();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                proceedAfterServerSet();
                Logger.error(TAG, "getSmsStatus failed", e);
            }
        });
    }

    @Override
    public void finish() {
        // Restores the local-login flag saved in init on every path that finishes this screen.
        super.finish();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(hadLocalToken);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_server_ip_v6;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.setSwipeBackEnable(false);
        super.init(savedInstanceState);
        ActivityUtil.hideNavigationBar(this);
        ((TextView) findViewById(R.id.app_version)).setText(
                VersionUtil.getVersionName() + "(" + VersionUtil.getVersionCode() + ")");

        final Button nextBtn = findViewById(R.id.btn_region_next_step);

        ipAddressInput = findViewById(R.id.et_region_edit_ip_address);
        ipAddressInput.setEnabled(true);
        KeyboardUtil.delayShowKeyboard(ipAddressInput);

        final ImageView deleteImage = findViewById(R.id.iv_region_img_delete);
        deleteImage.setOnClickListener(v -> ipAddressInput.setText(""));

        ipAddressInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable ip) {
                // Empty input hides the clear icon and disables the next button; any character
                // shows the icon and enables the button.
                if (TextUtils.isEmpty(ip)) {
                    deleteImage.setVisibility(View.GONE);
                    findViewById(R.id.btn_region_next_step).setEnabled(false);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_region_next_step).setEnabled(true);
                }
            }
        });

        String cacheIp = AppSharedPreferences.getString("INPUT_SERVER_IP");
        // Set after the watcher is attached, so a cached address immediately shows the clear icon
        // and enables the next button.
        ipAddressInput.setText(cacheIp);

        nextBtn.setOnClickListener(new ClickAction(view -> {
            String serverIp = ipAddressInput.getText().toString().replaceAll(" ", "");

            if (TextUtils.isEmpty(serverIp)) {
                ToastUtil.show(LinkHomeSettingServerIpActivity.this, com.huawei.netopen.common.R.string.input_not_blank);
                return;
            }
            // Saving only starts from PrivacyConfirmCallback.handle, which calls
            // saveIpServerAndLogin with this same stripped address.
            showPrivacyStatementDialog(serverIp, new PrivacyConfirmCallback(LinkHomeSettingServerIpActivity.this, serverIp));
        }));

        // Saved before it is forced off so finish can restore it; the SDK runs with local login
        // off while this screen is open.
        hadLocalToken = ModuleFactory.getSDKService().getLocalTokenManager().isLocalLogin();
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void saveIpServer(String serverIp, Callback<HwAuthResult> callback) {
        // The stored area id is emptied before every save, including retries started from
        // trustCallBack.
        AppSharedPreferences.setString("SELECT_AREA_ID", "");
        super.saveIpServer(serverIp, callback);
    }

    @Override
    protected void saveIpServerAndLogin(String serverIp) {
        // The waiting screen stays up across the save and both queries; each end of the chain
        // dismisses it.
        showWaitingScreen(true);
        saveIpServer(serverIp, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> clear) {
                        querySmsStatusAndProceed();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "failed to query cloud feature", e);
                        // An untrusted-certificate error stops the flow here with the waiting
                        // screen dismissed; any other error still goes on to the SMS query.
                        if ("Untrusted Certificates".equals(e.getErrorCode())) {
                            dismissWaitingScreen();
                            return;
                        }
                        querySmsStatusAndProceed();
                    }
                });
            }
        });
    }

    @Override
    protected void setStatusBar(int materialId, boolean icondark, boolean status) {
        // Ignores the requested colour and always uses the gray background.
        super.setStatusBar(R.color.bg_gray, icondark, status);
    }

    @Override
    public void trustCallBack() {
        // Rereads the field instead of reusing an earlier address, so edits made since the first
        // attempt are used; spaces are stripped as in the click handler.
        String serverIp = ipAddressInput.getText().toString().replaceAll(" ", "");
        saveIpServerAndLogin(serverIp);
    }

    @Override
    public void untrustCallBack() {
        // Sets the application's trust-dialog flag back to true and clears the waiting screen
        // without saving anything.
        BaseApplication.getInstance().setShowTrustDialog(true);
        dismissWaitingScreen();
    }
}
