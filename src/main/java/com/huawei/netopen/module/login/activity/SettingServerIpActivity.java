/*
 * Lets the user type a server address, then stores it and moves to login. Next strips spaces,
 * rejects empty input with a toast, and hands the address to showPrivacyStatementDialog. An
 * address equal to the stored SERVERIP is saved at once; a different one first needs the privacy
 * dialog confirmed. saveServerInfo writes the area and guide flags, then saveIpServerAndLogin
 * stores the server keys, initialises authentication and opens login when handle is called.
 * Subclasses may pass a result callback to take over after confirmation.
 */
package com.huawei.netopen.module.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

/**
 * SettingServerIpActivity
 */
public class SettingServerIpActivity extends UIActivity implements TrustDialogListener {
    /**
     * Set true whenever the privacy dialog is confirmed.
     */
    public static final String NEED_SIGN_PRIVACY = "need_sign_privacy";

    /**
     * With no result callback, confirming the dialog saves the server directly.
     */
    protected void showPrivacyStatementDialog(String serverIp) {
        showPrivacyStatementDialog(serverIp, null);
    }

    protected void showPrivacyStatementDialog(String serverIp,
        CommonCallbackUtil.CommonCallback<Boolean> resultCallback) {
        // serverIp must be non-null because equals is called on it; a matching address skips both
        // the dialog and the temp_area_type reset.
        boolean equals = serverIp.equals(AppSharedPreferences.getString("SERVERIP"));
        if (equals) {
            saveServerInfo(serverIp);
            return;
        }
        // A typed address carries no area type, so the temporary type is cleared before the
        // dialog.
        AppSharedPreferences.setString("temp_area_type", "");
        MySettingProvider settingProvider = ModuleFactory.getMySettingModule();
        settingProvider.showAgreePrivacyStatementDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                settingProvider.createDialogView();
            }

            @Override
            public void confirm() {
                AppSharedPreferences.setBoolean(NEED_SIGN_PRIVACY, true);
                // A caller's callback receives only true, and saving is then left to it; cancel
                // never calls the callback.
                if (resultCallback != null) {
                    resultCallback.handle(true);
                } else {
                    saveServerInfo(serverIp);
                }
            }
        }, true, true);
    }

    private void initData() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.iv_top_title);
        titleTv.setText(com.huawei.netopen.module.login.R.string.region_set_ip_address);

        String versionName = VersionUtil.getVersionName() + "(" + VersionUtil.getVersionCode() + ")";
        ((TextView) findViewById(com.huawei.netopen.module.login.R.id.app_version)).setText(versionName);

        EditText editText = findViewById(com.huawei.netopen.module.login.R.id.et_region_edit_ip_address);
        ImageView delIpIv = findViewById(com.huawei.netopen.module.login.R.id.iv_region_img_delete);
        // The delete icon clears the field, and the watcher then hides the icon again.
        delIpIv.setOnClickListener(v -> editText.setText(""));

        KeyboardUtil.delayShowKeyboard(editText);
        editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the field has text.
                delIpIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        // Filled after the watcher is attached, so the delete icon matches the restored text
        // straight away.
        editText.setText(AppSharedPreferences.getString("INPUT_SERVER_IP"));
        Button ipNextStep = findViewById(com.huawei.netopen.module.login.R.id.btn_region_next_step);
        ipNextStep.setOnClickListener(v -> {
            String ipStr = editText.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(ipStr)) {
                ToastUtil.show(this, R.string.input_not_blank);
                return;
            }
            showPrivacyStatementDialog(ipStr);
        });
    }

    private void saveServerInfo(String serverIp) {
        // area_id is always forced to +86, while phone_area_id is set only when it is empty.
        AppSharedPreferences.setString("area_id", "+86");
        if (TextUtils.isEmpty(AppSharedPreferences.getString("phone_area_id"))) {
            AppSharedPreferences.setString("phone_area_id", "+86");
        }
        AppSharedPreferences.setString("SERVERIP", serverIp);
        AppSharedPreferences.setString("firstComing", "Y");
        AppSharedPreferences.setBoolean("isGuided", true);
        AppSharedPreferences.setBoolean("supportGestureStatus", false);
        AppSharedPreferences.setBoolean("agree_to_privacy_statement", true);
        // Non-common release builds ignore the typed address and use the bundled SERVERIP
        // resource; common or debug builds use the typed address when it is non-empty. Either way
        // saveIpServer rewrites the SERVERIP stored above.
        if (!BuildConfigHelper.isCommon() && !BuildConfigHelper.isDebug()) {
            saveIpServerAndLogin(getString(R.string.SERVERIP));
        } else if (!TextUtils.isEmpty(serverIp)) {
            saveIpServerAndLogin(serverIp);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.login.R.layout.activity_setting_server_ip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initData();
    }

    protected void saveIpServer(String serverIp, Callback<HwAuthResult> callback) {
        // Compares against OLD_SERVERIP before overwriting it, so only a changed address sets the
        // trust-dialog flag; SERVER_NAME is cleared for every save.
        if (!AppSharedPreferences.getString("OLD_SERVERIP").equals(serverIp)) {
            BaseApplication.getInstance().setShowTrustDialog(true);
        }
        AppSharedPreferences.setString("isopened", "TRUE");
        AppSharedPreferences.setString("SERVERIP", serverIp);
        AppSharedPreferences.setString("OLD_SERVERIP", serverIp);
        AppSharedPreferences.setString("INPUT_SERVER_IP", serverIp);
        AppSharedPreferences.setString("SERVER_NAME", "");
        LoginUtil.initWithHwAuth(serverIp, callback);
    }

    protected void saveIpServerAndLogin(String serverIp) {
        // The login screen opens in single-task mode only after authentication initialisation
        // calls handle.
        saveIpServer(serverIp, new CommonCallbackUtil.CommonCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                IntentUtil.startLoginActivitySingleTask(SettingServerIpActivity.this);
            }
        });
    }

    @Override
    public void trustCallBack() {
        // Trust only dismisses the waiting screen.
        dismissWaitingScreen();
    }

    @Override
    public void untrustCallBack() {
        // Untrust sets the show-trust-dialog flag back to true before dismissing the waiting
        // screen.
        BaseApplication.getInstance().setShowTrustDialog(true);
        dismissWaitingScreen();
    }
}
