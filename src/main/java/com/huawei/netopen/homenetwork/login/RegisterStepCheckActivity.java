/*
 * Resumes an interrupted registration at the step saved in preferences. The key is read once in
 * initView; next opens the screen matching it, while previous clears the saved key and opens
 * CheckUpgradeActivity, leaving this screen open.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.module.upgrade.activity.CheckUpgradeActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiVtActivity;

public class RegisterStepCheckActivity extends UIActivity {

    private TextView preButton;

    private TextView nextButton;

    private TextView titleView;

    /**
     * Snapshot taken in initView; clearing the preference in onPreClick does not change it.
     */
    private String stepKey;

    private void onNextClick(View view) {
        playEnterAnimation();
    }

    private void onPreClick(View view) {
        PreferenceStore.putString(com.huawei.netopen.common.utils.app.RestUtil.Params.getRegisterStepKey(), "");
        startActivity(new Intent(this, CheckUpgradeActivity.class));
    }

    private void fixScreenOrientation() {
        titleView = findViewById(R.id.tv_title);
        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);

        preButton.setOnClickListener(v -> onPreClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    private void playEnterAnimation() {
        Intent intent = new Intent();
        Class cls;

        // Three known keys map to screens and any other key returns without navigating; e.g.
        // "install_ap", written by OnlySeetingWifiSuccessActivity, reopens OnlyInstallApActivity.
        switch (stepKey) {
            case "family_network_status":
                cls = FamilyNetworkStatusActivity.class;
                intent.setClass(RegisterStepCheckActivity.this, cls);
                break;
            case "install_ap":
                cls = OnlyInstallApActivity.class;
                intent.setClass(RegisterStepCheckActivity.this, cls);
                break;
            case "wifi_setting":
                cls = OnlySettingWifiVtActivity.class;
                intent.setClass(RegisterStepCheckActivity.this, cls);
                break;

            default:
                return;
        }

        // This screen is not finished, so back returns here.
        startActivity(intent);
    }

    @Override
    protected void applyStatusBar(int colorId, boolean lightStatus, boolean statusBarColor) {
        super.applyStatusBar(R.color.theme_color, false, statusBarColor);
    }

    @Override
    protected void initView(Bundle bundle) {
        setGestureEnabled(false);

        stepKey = PreferenceStore.getString(com.huawei.netopen.common.utils.app.RestUtil.Params.getRegisterStepKey());

        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_check;
    }
}
