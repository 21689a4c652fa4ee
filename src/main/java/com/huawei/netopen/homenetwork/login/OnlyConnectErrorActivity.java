/*
 * Shows a connection error page whose back and previous buttons close it and whose next button
 * opens the system Wi-Fi settings. Whatever result comes back from the settings screen, it then
 * starts OnlyConnectNormalActivity with the fromWhere flag set to true.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.core.activity.UIActivity;

public class OnlyConnectErrorActivity extends UIActivity {
    /**
     * Request code for the Wi-Fi settings screen; onActivityResult does not check it.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    private static final String EXTRA_FROM_WHERE = "fromWhere";

    private static final String LOG_TAG = OnlyConnectErrorActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off for this page.
        setSwipeBackEnable(false);
        bindListeners();
    }

    private void bindListeners() {
        ImageView v = findViewById(R.id.iv_top_leftbutton);
        v.setOnClickListener(this::onBackClick);
        TextView preButton = findViewById(R.id.tv_pre);
        preButton.setOnClickListener(this::onPreClick);
        TextView nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * A device with no Wi-Fi settings screen throws ActivityNotFoundException, which is logged and
     * leaves the user on this page.
     */
    private void openWifiSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(settingsIntent, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(LOG_TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPreClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        openWifiSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for any request and result code, so returning from Wi-Fi settings always continues
        // to the normal page, with this page left open beneath it.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_WHERE, true);
        Intent intent = new Intent(this, OnlyConnectNormalActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean mIsLight, boolean isDarkFont) {
        // Ignores the requested color and light flag, always using the theme color with mIsLight
        // false and passing only isDarkFont through.
        super.setStatusBar(R.color.theme_color, false, isDarkFont);
    }
}
