/*
 * Shows a full-width dialog, anchored to the bottom of the window, that asks whether a newly
 * reported device should join the OKC white list. The device type, MAC, RSSI, band and kind come
 * from the launching intent. init sets up the window, the views, the intent data and the click
 * listeners in that order, because initData writes into the views that initViews looks up.
 * Confirming sends an add request whose AddWhiteListCallback closes the screen. Declining swaps
 * the dialog for a notice that counts down from five seconds and then finishes. onDestroy cancels
 * the timer so no tick arrives after the activity is gone.
 */
package com.huawei.netopen.module.setting.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.OkcDevicesMacEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.FamilyMessageManager;

public class GlobalDialogActivity extends UIActivity implements View.OnClickListener {

    /**
     * Total countdown length after the user declines; with the one-second interval below, the
     * label steps down once per second.
     */
    private static final long MAX_MILLISECOND = 5000L;

    private static final long INTERVAL_MILLISECOND = 1000L;

    private Button mBtnExit;

    private Button mBtnConfirm;

    private TextView mTvDeviceType;

    private TextView mTvMac;

    private TextView mTvRssi;

    private LinearLayout mLlDialog;

    private LinearLayout mLlToast;

    private TextView mTvKnow;

    private String mMac;

    private String mRssi;

    private String mBand;

    private String mKind;

    private CountDownTimer mTimer;

    /**
     * Package-private so AddWhiteListCallback can pass the device type to the install module.
     */
    String mDeviceType;

    /**
     * Seconds shown in the countdown label; it starts at 5 to match MAX_MILLISECOND, and onTick
     * overwrites it from the remaining time.
     */
    private int count = 5;

    static final String TAG = GlobalDialogActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setWindow();
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isLight, boolean fullScreen) {
        super.setStatusBar(colorResId, isLight, false);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the countdown notice removes this MAC from OkcDevicesMacEntity and closes the
        // screen without waiting for the timer.
        if (id == R.id.tv_know) {
            OkcDevicesMacEntity.getInstance().removeMac(mMac);
            finish();
        } else if (id == R.id.positive_btn) {
            addToWhiteList();
        } else if (id == R.id.negative_btn) {
            // Declining does not close the screen at once; the notice and its countdown are shown
            // first.
            startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        FamilyMessageManager.getInstance().notifyDataChanged();
        destroyTimer();
        super.onDestroy();
    }

    /**
     * Builds a single-entry list from the intent values and sends it with the value stored under
     * "last_cloud_mac" as the first argument; the callback receives the same entry so it can
     * report it on success.
     */
    private void addToWhiteList() {
        OKCWhiteInfo addItem = new OKCWhiteInfo();
        addItem.setMacAddr(mMac);
        addItem.setBind(mRssi);
        addItem.setType(mDeviceType);
        addItem.setBind(mBand);
        addItem.setKind(mKind);
        List<OKCWhiteInfo> addList = new ArrayList<>();
        addList.add(addItem);
        String emuid = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService()
                .addOKCWhiteList(emuid, addList, new AddWhiteListCallback(this, addItem));
    }

    private void setWindow() {
        Window window = getWindow();
        // Clearing the decor view padding, together with MATCH_PARENT width and height, lets the
        // layout reach the screen edges.
        View decore = window.getDecorView();
        decore.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(windowParams);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        mDeviceType = getIntent().getStringExtra("deviceType");
        Logger.debug(TAG, "mDeviceType= %s", mDeviceType);
        mMac = getIntent().getStringExtra("mac");
        mRssi = getIntent().getStringExtra("rssi");
        mBand = getIntent().getStringExtra("Band");
        mKind = getIntent().getStringExtra("Kind");
        mTvDeviceType.setText(String.format(Locale.ENGLISH,
                getString(R.string.equipment_model),
                mDeviceType));
        // If the "rssi" extra is absent, this shows the text "null" followed by the unit, because
        // Java string concatenation turns null into that text.
        mTvRssi.setText(mRssi + getString(com.huawei.netopen.common.R.string.unit_dBm));
        if (LanguageUtils.isArabic()) {
            // Right-to-left text: the "MAC" label is appended after the address and the leading one removed
            String anString = String.format(Locale.ENGLISH, getString(R.string.okc_message_mac_address), MacFormatter.formatMacAddress(mMac) + " :MAC");
            mTvMac.setText(anString.replace("MAC:", ""));
        } else {
            mTvMac.setText(String.format(Locale.ENGLISH,
                    getString(R.string.okc_message_mac_address),
                    MacFormatter.formatMacAddress(mMac)));
        }

    }

    private void initViews() {
        mTvDeviceType = findViewById(R.id.tv_device_type);
        mTvMac = findViewById(R.id.tv_mac);
        mTvRssi = findViewById(R.id.tv_rssi);
        mBtnExit = findViewById(R.id.negative_btn);
        mBtnConfirm = findViewById(R.id.positive_btn);
        mLlDialog = findViewById(R.id.ll_dialog);
        mLlToast = findViewById(R.id.ll_toast);
        mTvKnow = findViewById(R.id.tv_know);
    }

    private void setListeners() {
        mBtnExit.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvKnow.setOnClickListener(this);
    }

    private void startCountDown() {
        mLlDialog.setVisibility(View.GONE);
        mLlToast.setVisibility(View.VISIBLE);
        refreshCount();
        // Only one timer is created until destroyTimer clears the field, so a repeated call only
        // refreshes the label.
        if (mTimer == null) {
            mTimer = new CountDownTimer(MAX_MILLISECOND, INTERVAL_MILLISECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast applies before the division, and integer division truncates; for
                    // example, 3999 ms left gives (int) 3999 / 1000 = 3.
                    count = (int) millisUntilFinished / 1000;
                    refreshCount();
                }

                @Override
                public void onFinish() {
                    GlobalDialogActivity.this.finish();
                }
            };
            mTimer.start();
        }
    }

    private void refreshCount() {
        // Formatting with Locale.ENGLISH keeps a numeric placeholder in ASCII digits even when the
        // device uses an Arabic locale.
        mTvKnow.setText(String.format(Locale.ENGLISH, getString(R.string.dialog_timer_known), count));
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Setting the field to null lets startCountDown create a fresh timer if it is called
            // again.
            mTimer = null;
        }
    }
}
