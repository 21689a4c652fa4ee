/*
 * Shown after an access point install fails, it lets the user retry or leave for the home page.
 * Retry runs WpsHelper.checkWpsSupport with InstallFailWpsCallback. That callback either reopens
 * StartApWpsActivity or calls back into queryWifiWpsStatus or startWps here, which is why those
 * two methods are package-visible. When WPS succeeds, both methods open
 * WaitingInstallationActivity only if this page is still the last activity, and then finish it.
 * deviceType and okcCapability come from the launch intent and are passed on unchanged.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.module.deviceinstall.R;

import unnamed.WpsHelper;

/**
 * Install failed page
 *
 */
public class InstallFailActivity extends UIActivity {

    private static final String DEVICE_TYPE_KEY = "deviceType";

    private Button startInstantButton;
    private Button exitButton;

    private String deviceType;

    private boolean okcCapability;

    /**
     * The extra keys must match the ones initData reads.
     */
    public static void actionStart(Context context, boolean okcCapability, String deviceType) {
        Intent intent = new Intent(context, InstallFailActivity.class);
        intent.putExtra("okcCapability", okcCapability);
        intent.putExtra(DEVICE_TYPE_KEY, deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_fail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // prohibit to slide right to return
        setSwipeBackEnable(false);
        // Clears the stored registration step value to an empty string before the page is built.
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "");
        initView();
        initData();
        // initView must come before setListeners, which attaches to the buttons it finds.
        setListeners();
    }

    /**
     * Shows the waiting screen. If the status query fails, control falls through to startWps,
     * which leaves that screen up until its own result dismisses it.
     */
    final void queryWifiWpsStatus() {
        showWaitingScreen();
        WpsHelper.getInstance().queryWpsStatus(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                // Navigates only if this page is still on top, so a late result does not push a
                // page over wherever the user went. finish runs in either case.
                if (UIActivity.getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.actionStart(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                startWps();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        okcCapability = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> {
            Intent intent;
            // The back arrow goes to the home activity class from the login module when the flag
            // is set, and otherwise to the home or main intent. CLEAR_TOP with SINGLE_TOP reuses
            // an existing instance and drops the activities above it. Unlike done, this handler
            // does not finish this page.
            if (AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
                Class<?> zmHomeClass = ModuleFactory.getLoginModule().getTelMexHomeActivityClass();
                intent = new Intent(InstallFailActivity.this, zmHomeClass);
            } else {
                intent = IntentUtil.goHomeOrMain(InstallFailActivity.this);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(com.huawei.netopen.common.R.string.ap_install);
        startInstantButton = findViewById(R.id.btn_start_instant);
        exitButton = findViewById(R.id.btn_exit);
    }

    private void setListeners() {
        // The support check uses the device type and flag this page was launched with.
        startInstantButton.setOnClickListener(view -> WpsHelper.checkWpsSupport(deviceType, okcCapability,
            new InstallFailWpsCallback(this)));
        exitButton.setOnClickListener(view -> {
            done();
            finish();
        });
    }

    /**
     * Does not show the waiting screen itself, so callers show it first. On failure the screen is
     * only dismissed and the user stays on this page.
     */
    final void startWps() {
        WpsHelper.getInstance().startWps(new WpsHelper.WpsActionListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                if (UIActivity.getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.actionStart(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Navigates the same way as the back arrow, but also finishes this page.
     */
    private void done() {
        Intent intent;
        if (AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
            Class<?> zmHomeClass = ModuleFactory.getLoginModule().getTelMexHomeActivityClass();
            intent = new Intent(InstallFailActivity.this, zmHomeClass);
        } else {
            intent = IntentUtil.goHomeOrMain(InstallFailActivity.this);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
