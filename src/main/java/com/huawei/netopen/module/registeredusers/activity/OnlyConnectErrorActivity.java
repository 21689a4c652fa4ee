/*
 * Error screen that offers a way to connect to Wi-Fi. The back and pre buttons close it, and the
 * next button opens the system Wi-Fi settings. When the user returns from settings, it always
 * opens OnlyConnectNormalActivity with fromWhere set to true.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.registeredusers.R;

import androidx.annotation.Nullable;

public class OnlyConnectErrorActivity extends UIActivity {
    private static final String TAG = OnlyConnectErrorActivity.class.getSimpleName();

    private static final String EXTRA_FROM_WHERE = "fromWhere";

    /**
     * onActivityResult acts on any request code and result, so this value is only passed to
     * startActivityForResult.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    private void initViews() {
        ImageView topLeftButton = findViewById(R.id.iv_top_leftbutton);
        TextView preButton = findViewById(R.id.tv_pre);
        TextView nextButton = findViewById(R.id.tv_next);
        topLeftButton.setOnClickListener(v -> finish());
        preButton.setOnClickListener(v -> finish());
        nextButton.setOnClickListener(v -> openWifiSettings());
    }

    private void openWifiSettings() {
        Intent intent;
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(intent, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
    }

    @Override
    protected void setStatusBar(int drawable, boolean isFullScreen, boolean llAdnStatusSame) {
        // Ignores the drawable and isFullScreen arguments and always uses the theme color in
        // non-fullscreen mode.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, llAdnStatusSame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_WHERE, true);
        Intent intent = new Intent(OnlyConnectErrorActivity.this, OnlyConnectNormalActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
