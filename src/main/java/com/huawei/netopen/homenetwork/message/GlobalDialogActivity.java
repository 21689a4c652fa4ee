/*
 * Shows a bottom-anchored, full-window prompt about a device found for one-key connection, filled
 * from the launching intent's device type, MAC, RSSI, band and kind. Confirming sends that device
 * to the SDK's OKC white list under the last cloud MAC and, on success, opens
 * WaitingInstallationActivity; any result closes this screen. Declining swaps the dialog for a
 * notice with a five second countdown that closes the screen when it ends, while tapping the
 * notice drops the device's entry from OkcEntityManager and closes at once. onDestroy cancels the
 * message notification and any running countdown.
 */
package com.huawei.netopen.homenetwork.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcEntityManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import unnamed.MacFormatUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceStore;

public class GlobalDialogActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = GlobalDialogActivity.class.getSimpleName();

    /**
     * Total countdown length: 5 seconds, that is 5000 ms.
     */
    private static final long DIALOG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * CountDownTimer tick period, 1000 ms, also the divisor that turns remaining milliseconds into
     * whole seconds.
     */
    private static final long TICK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    private HwButton negativeButton;

    private HwButton positiveButton;

    private TextView deviceTypeView;

    private TextView macView;

    private TextView rssiView;

    private LinearLayout dialogLayout;

    private LinearLayout toastLayout;

    private TextView knowView;

    private String deviceType;

    private String mac;

    private String rssi;

    private String band;

    private String kind;

    /**
     * Created on the first decline only and cleared by cancelCountDown, so a null value means no
     * countdown is running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts at 5, the value shown before the first tick updates it.
     */
    private int countdownSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(DIALOG_TIMEOUT_MS);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // setupWindow comes first so the window is sized before content is used, and
        // readIntentExtras needs the views found in initViews.
        setupWindow();
        initViews();
        readIntentExtras();
        setListeners();
    }

    /**
     * Removes the decor padding and makes the window fill the screen with its content at the
     * bottom, with a transparent navigation bar.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lay);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    private void initViews() {
        deviceTypeView = findViewById(R.id.tv_device_type);
        macView = findViewById(R.id.tv_mac);
        rssiView = findViewById(R.id.tv_rssi);

        negativeButton = findViewById(R.id.negative_btn);
        positiveButton = findViewById(R.id.positive_btn);

        dialogLayout = findViewById(R.id.ll_dialog);
        toastLayout = findViewById(R.id.ll_toast);
        knowView = findViewById(R.id.tv_know);
    }

    @SuppressLint("SetTextI18n")
    private void readIntentExtras() {
        deviceType = getIntent().getStringExtra("deviceType");
        Logger.debug(TAG, "mDeviceType= %s", deviceType);
        mac = getIntent().getStringExtra("mac");
        rssi = getIntent().getStringExtra("rssi");
        band = getIntent().getStringExtra("Band");
        kind = getIntent().getStringExtra("Kind");

        // getString returns a format pattern that takes the device type; Locale.ENGLISH keeps the
        // formatting independent of the device language.
        deviceTypeView.setText(String.format(Locale.ENGLISH, getString(R.string.equipment_model), deviceType));
        // A missing rssi extra concatenates as the text "null" before the unit.
        rssiView.setText(rssi + getString(R.string.unit_dBm));

        // In right-to-left layouts " :MAC" is appended after the formatted MAC and every "MAC:"
        // substring is then removed from the whole formatted text before display.
        if (LocaleUtils.isRtl()) {

            String netmac = String.format(Locale.ENGLISH, getString(R.string.okc_message_mac_address),
                    MacFormatUtil.format(mac) + " :MAC");

            macView.setText(netmac.replace("MAC:", ""));
        } else {
            macView.setText(
                    String.format(Locale.ENGLISH, getString(R.string.okc_message_mac_address),
                            MacFormatUtil.format(mac)));
        }
    }

    private void updateKnowText() {
        knowView.setText(String.format(Locale.ENGLISH, getString(R.string.dialog_timer_known), countdownSeconds));
    }

    private void setListeners() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        knowView.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // One handler serves all three views registered in setListeners; the view id selects the
        // action.
        switch (v.getId()) {
            case R.id.positive_btn:
                // ok
                addToOkcWhiteList();
                break;
            case R.id.negative_btn:
                // cancel
                showToastWithCountdown();
                break;
            case R.id.tv_know:
                // Dismissing the notice drops this device's pending entry, keyed by the same MAC,
                // before closing.
                OkcEntityManager.getInstance().remove(mac);
                finish();
                break;
            default:
                break;
        }
    }

    private void addToOkcWhiteList() {
        OKCWhiteInfo info = new OKCWhiteInfo();
        info.setMacAddr(mac);
        info.setBind(rssi);
        info.setType(deviceType);
        info.setBind(band);
        info.setKind(kind);
        List<OKCWhiteInfo> list = new ArrayList<>();
        list.add(info);
        // The white-list request is addressed to the gateway whose MAC was last stored under
        // "last_cloud_mac".
        String cloudMac = PreferenceStore.get("last_cloud_mac");
        // Whatever the outcome, the screen finishes in both callbacks; only a successful response
        // opens the installation waiting page with the device info.
        ModuleFactory.getSDKService().addOKCWhiteList(cloudMac, list, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult response) {
                Logger.debug(TAG, "addOKCWhiteList:isSuccess= %s", response.isSuccess());
                if (response.isSuccess()) {
                    WaitingInstallationActivity.start(GlobalDialogActivity.this, deviceType, info, "3");
                } else {
                    ToastUtil.show(GlobalDialogActivity.this, R.string.operate_failed);
                }
                finish();
            }

            @Override
            public void exception(ActionException exception) {
                // finish is requested first, but the toast still uses this activity as context, as
                // finish does not destroy it immediately.
                finish();
                Logger.debug(TAG, "addToWhiteList exception =: %s", exception.toString());
                ToastUtil.show(GlobalDialogActivity.this, ErrorMessageUtil.getErrorText(exception.getErrorCode()));
            }
        });
    }

    /**
     * Hides the dialog, shows the notice and draws the current seconds before the first tick
     * arrives.
     */
    private void showToastWithCountdown() {
        dialogLayout.setVisibility(View.GONE);
        toastLayout.setVisibility(View.VISIBLE);
        updateKnowText();

        // The null check keeps repeated decline taps from starting a second timer or resetting the
        // one running.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(DIALOG_TIMEOUT_MS, TICK_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Truncating division: for example 3999 ms remaining gives 3999 / 1000 = 3, so
                    // the label steps down from the initial 5.
                    countdownSeconds = (int) (millisUntilFinished / TICK_INTERVAL_MS);
                    updateKnowText();
                }

                @Override
                public void onFinish() {
                    // Closes the screen when the countdown expires without a tap on the notice.
                    GlobalDialogActivity.this.finish();
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops a late onFinish from calling finish on a destroyed
        // activity.
        MessageNotifier.getInstance().cancel();
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int colorId, boolean fullScreen, boolean autoChangeColor) {
        // Keeps the caller's color and second flag but always forces the last flag to false.
        super.setStatusBar(colorId, fullScreen, false);
    }
}
