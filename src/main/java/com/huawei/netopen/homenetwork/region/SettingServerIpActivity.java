/*
 * Lets the user enter a server address, stores it and connects the app to that server before
 * moving on to login or registration. The next button leads to onNextClicked, which checks the
 * input. confirmServerIp then asks for confirmation when the address differs from the stored one.
 * applyServerSettings and verifyServer follow, and saveServerIp writes the preferences and starts
 * server initialization; its success callback queries cloud features and ends in
 * navigateAfterSetup. All steps share state only through PreferenceStore keys. A waiting screen is
 * shown while the server is contacted and is hidden by the cloud-feature callbacks or by the
 * LoadingCallback hooks.
 */
package com.huawei.netopen.homenetwork.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.view.DialogHelper;
import com.huawei.netopen.homenetwork.login.activity.ChooseRegionAreaActivity;
import com.huawei.netopen.homenetwork.login.registerv6.RegisterByUserNameActivityV6;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Map;

import unnamed.AppModeHelper;
import unnamed.LoadingCallback;
import unnamed.PreferenceStore;

public class SettingServerIpActivity extends UIActivity implements LoadingCallback {

    private static final String TAG = SettingServerIpActivity.class.getName();

    /**
     * In the non-V6 style the user always goes to login. In the V6 style the area is marked as
     * selected and the cached server and area names are cleared. Then either registration opens,
     * if the launching intent asked for it, or this screen closes.
     */
    private void navigateAfterSetup() {
        if (!RoleUtil.isV6Style()) {
            NavigationUtil.goToLogin(this);
            return;
        }
        PreferenceStore.putBoolean("isSelectedArea", true);
        PreferenceStore.remove("SERVER_NAME");
        PreferenceStore.remove("AREA_NAME");
        boolean isNeedGoToRegister = getIntent().getBooleanExtra("isNeedGoToRegister", false);
        if (isNeedGoToRegister) {
            startActivity(new Intent(this, RegisterByUserNameActivityV6.class));
        } else {
            // The previous screen is closed too when it is the region chooser, so going back from
            // the next screen skips it.
            Activity lastActivity = UIActivity.getLastSecondActivity();
            if (lastActivity instanceof ChooseRegionAreaActivity) {
                lastActivity.finish();
            }
            finish();
        }
    }

    private void initViews() {
        if (RoleUtil.isV6Style()) {
            AppUiHelper.applyStatusBar(this);
        }
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        TextView ivTopTitle = findViewById(R.id.iv_top_title);
        ivTopTitle.setText(R.string.region_set_ip_address);
        EditText etInputIp = findViewById(R.id.et_region_edit_ip_address);
        ImageView deleteImage = findViewById(R.id.iv_region_img_delete);
        deleteImage.setOnClickListener(view -> etInputIp.setText(""));
        KeyboardUtil.delayShowKeyboard(etInputIp);
        // Keeps the delete icon and the next button in step with the field, so an empty field
        // hides the icon and disables the button.
        etInputIp.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deleteImage.setVisibility(View.GONE);
                    findViewById(R.id.btn_region_next_step).setEnabled(false);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_region_next_step).setEnabled(true);
                }
            }
        });
        // The last entered address is restored after the watcher is attached, so the icon and
        // button state match the restored text.
        etInputIp.setText(PreferenceStore.getString("INPUT_SERVER_IP"));
        HwButton nextStepButton = findViewById(R.id.btn_region_next_step);
        nextStepButton.setOnClickListener(new OnClickListenerDelegate(v -> onNextClicked(etInputIp, v)));
    }

    private void onBackClicked(View v) {
        finish();
    }

    @SuppressWarnings("unused")
    private void onNextClicked(EditText etInputIp, View v) {
        String serverIp = etInputIp.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(serverIp)) {
            ToastUtil.show(this, R.string.input_not_blank);
            return;
        }
        confirmServerIp(serverIp);
    }

    /**
     * The server is flagged as changed only when the input differs from OLD_SERVERIP. The address
     * is then stored under three keys, and the server name and selected area are reset. After
     * that, initServer reports back through the given callback.
     */
    private void saveServerIp(String inputIp, Callback<HwAuthResult> callback) {
        String oldServerIp = PreferenceStore.getString("OLD_SERVERIP");
        if (!oldServerIp.equals(inputIp)) {
            BaseApplication.getInstance().setServerChanged(true);
        }
        PreferenceStore.putString("isopened", "TRUE");
        PreferenceStore.putString("SERVERIP", inputIp);
        PreferenceStore.putString("OLD_SERVERIP", inputIp);
        PreferenceStore.putString("INPUT_SERVER_IP", inputIp);
        PreferenceStore.putString("SERVER_NAME", "");
        PreferenceStore.putString("SELECT_AREA_ID", "");
        Logger.info(TAG, "save ip server");
        AppModeHelper.initServer(inputIp, callback);
    }

    private void verifyServer(String inputIp) {
        // The waiting screen is dismissed only in the cloud-feature callbacks below, or through
        // onSetupSucceeded and onSetupCancelled.
        showWaitingScreen(true);
        saveServerIp(inputIp, new CallbackUtil.ResultCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                CloudFeatureUtil.queryCloudFeature(new GetCloudFeatureParam(), new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> stringStringMap) {
                        dismissWaitingScreen();
                        navigateAfterSetup();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "failed to query cloud feature", e);
                        // Stay on this page when the server certificate is not trusted
                        if ("Untrusted Certificates".equals(e.getErrorCode())) {
                            return;
                        }
                        // Any other cloud-feature failure still continues to the next screen.
                        navigateAfterSetup();
                    }
                });
            }
        });
    }

    /**
     * Fixes the account area code to +86 and sets the phone area code only when none is stored
     * yet, so an earlier choice is kept.
     */
    private void applyServerSettings(String inputIp) {
        PreferenceStore.putString("area_id", "+86");
        if (TextUtils.isEmpty(PreferenceStore.getString("phone_area_id"))) {
            PreferenceStore.putString("phone_area_id", "+86");
        }
        PreferenceStore.putString("SERVERIP", inputIp);
        PreferenceStore.putString("firstComing", "Y");
        PreferenceStore.putBoolean("isGuided", true);

        String serverIp;
        // With custom servers enabled the typed address is used; otherwise the built-in address
        // from the string resource is verified and the input is ignored for the connection.
        if (AreaUtil.isCustomServerEnabled()) {
            if (TextUtils.isEmpty(inputIp)) {
                return;
            }
            serverIp = inputIp;
        } else {
            serverIp = getString(R.string.SERVERIP);
        }
        verifyServer(serverIp);
    }

    private void confirmServerIp(final String inputIp) {
        // Re-entering the stored address skips the change-server dialog.
        String oldIP = PreferenceStore.getString("SERVERIP");
        if (inputIp.equals(oldIP)) {
            applyServerSettings(inputIp);
        } else {
            PreferenceStore.putString("temp_area_type", "");
            DialogHelper.showChangeServerDialog(this, new AppCommonDialog.OnClickResultCallback() {

                @Override
                public void cancel() {
                    DialogHelper.dismissDialog();
                }

                @Override
                public void confirm() {
                    // Confirming a new server marks that the privacy agreement must be signed
                    // again before the settings are applied.
                    PreferenceStore.putBoolean("need_sign_privacy", true);
                    applyServerSettings(inputIp);
                }
            }, true, true);
        }
    }

    @Override
    public void onSetupSucceeded() {
        // Called when setup finishes; marks the server as changed and hides the waiting screen.
        BaseApplication.getInstance().setServerChanged(true);
        dismissWaitingScreen();
    }

    @Override
    public void onSetupCancelled() {
        dismissWaitingScreen();
    }

    @Override
    protected int getLayoutId() {
        // Picks the V6 or the older layout to match the app style.
        return RoleUtil.isV6Style() ? R.layout.activity_setting_server_ip_v6 : R.layout.activity_setting_server_ip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is off, so the screen closes only through the back icon or navigation.
        setSwipeBackEnable(false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RoleUtil.isV6Style()) {
            AppUiHelper.applyStatusBar(this);
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean darkText, boolean isClearBgColor) {
        // The status bar is only set in the V6 style, and it always uses the gray background,
        // whatever colorId is passed in.
        if (RoleUtil.isV6Style()) {
            super.setStatusBar(R.color.bg_gray, darkText, isClearBgColor);
        }
    }
}
