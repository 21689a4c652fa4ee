/*
 * Shows an install-failure screen that lets the user retry or go home. The device type and
 * capability flag arrive through launch and are passed unchanged to InstallManager and to
 * WaitingInstallationActivity. Retrying asks InstallManager which path to take. The guide path
 * goes straight to the waiting screen. The continue path waits for the device in local mode, or
 * queries install status in other modes, and moves on only on success. The saved registration step
 * is cleared when the screen opens.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppModeHelper;
import unnamed.InstallManager;
import unnamed.PreferenceStore;

/**
 * Install Fail Activity
 */
public class InstallFailActivity extends UIActivity {
    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    private HwButton startInstantButton;

    private HwButton exitButton;

    private boolean okcCapability;

    private String deviceType;

    /**
     * A static entry point that writes the two extras readIntentExtras reads back.
     */
    public static void launch(Context from, boolean okcCapability, String deviceType) {
        Intent intent = new Intent(from, InstallFailActivity.class);
        intent.putExtra("okcCapability", okcCapability);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        from.startActivity(intent);
    }

    private void returnToHome() {
        Intent intent = NavigationUtil.getHomeIntent(this);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home activity and closes the
        // activities above it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras default to false and null.
        okcCapability = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onHomeClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        startInstantButton = findViewById(R.id.btn_start_instant);
        exitButton = findViewById(R.id.btn_exit);
    }

    /**
     * Unlike the exit button, this handler does not call finish itself.
     */
    private void onHomeClicked(View v) {
        Intent intent = NavigationUtil.getHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void onStartInstantClicked(View v) {
        InstallManager.checkInstallMode(deviceType, okcCapability, new InstallManager.InstallCallback() {
            @Override
            public void onContinue() {
                // Local mode waits for the device first. Other modes show the waiting overlay and
                // go straight to the status query.
                if (AppModeHelper.isLocalMode()) {
                    waitForDeviceReady();
                } else {
                    showWaitingScreen();
                    checkInstallationStatus();
                }
            }

            @Override
            public void onGuide() {
                WaitingInstallationActivity.startWithFlag(InstallFailActivity.this, okcCapability, deviceType);
                finish();
            }
        });
    }

    private void onExitClicked(View v) {
        returnToHome();
        finish();
    }

    private void waitForDeviceReady() {
        showWaitingScreen();
        InstallManager.getInstance().waitForDevice(new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                // Moves on to the waiting screen only while getLastActivity is still this class,
                // but finishes in either case.
                if (UIActivity.getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.startWithFlag(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                // Failure falls through to the status query, and the waiting overlay stays up
                // until that query answers.
                checkInstallationStatus();
            }
        });
    }

    private void initListeners() {
        startInstantButton.setOnClickListener(this::onStartInstantClicked);
        exitButton.setOnClickListener(this::onExitClicked);
    }

    private void checkInstallationStatus() {
        InstallManager.getInstance().queryInstallStatus(new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                if (UIActivity.getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.startWithFlag(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                // Failure only removes the overlay and leaves this screen open, so the user can
                // retry.
                dismissWaitingScreen();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_fail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Clears the saved registration step by storing an empty string.
        PreferenceStore.setString(RestUtil.SettingKeys.getRegisterStepKey(), "");
        initViews();
        readIntentExtras();
        initListeners();
    }
}
