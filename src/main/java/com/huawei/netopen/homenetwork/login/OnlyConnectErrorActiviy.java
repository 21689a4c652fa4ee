/*
 * Shown when only a connection error is reported. It offers to open the system Wi-Fi settings and,
 * once that screen returns, moves on to OnlyConnectNormalActivity. initView hides the title bar,
 * then fixScreenOrientation looks up the buttons and binds their clicks. The back and previous
 * buttons close this screen, while next launches the settings screen for a result.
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

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;

public class OnlyConnectErrorActiviy extends UIActivity {
    private static final String FROM_WHERE_KEY = "fromWhere";

    /**
     * Request code for the Wi-Fi settings launch; onActivityResult does not check it.
     */
    private final int wifiRequestCode = 1;

    private ImageView ivLeftButton;

    private TextView tvPre;

    private TextView tvNext;

    private void onNextClick(View view) {
        playEnterAnimation();
    }

    private void onPreClick(View view) {
        finish();
    }

    private void onLeftButtonClick(View view) {
        finish();
    }

    private void onTopCloseClick(View view) {
        finish();
    }

    private void fixScreenOrientation() {
        ivLeftButton = findViewById(R.id.iv_top_leftbutton);
        tvPre = findViewById(R.id.tv_pre);
        tvNext = findViewById(R.id.tv_next);
        ivLeftButton.setOnClickListener(view -> onTopCloseClick(view));

        ivLeftButton.setOnClickListener(view -> onLeftButtonClick(view));
        tvPre.setOnClickListener(view -> onPreClick(view));
        tvNext.setOnClickListener(view -> onNextClick(view));
    }

    private void playEnterAnimation() {
        try {
            // Started for a result so that returning from the settings screen triggers
            // onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), wifiRequestCode);
        } catch (ActivityNotFoundException e) {
            // No system Wi-Fi settings screen on this device; stay on this screen.
        }
    }

    @Override
    protected void applyStatusBar(int statusBarColor, boolean transparent, boolean lightStatusBar) {
        super.applyStatusBar(R.color.theme_color, false, lightStatusBar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setShowTitleBar(false);
        fixScreenOrientation();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for any request and result code, including when the user simply backs out of
        // settings. It opens OnlyConnectNormalActivity with fromWhere set to true, and this screen
        // is not finished.
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_WHERE_KEY, true);
        Intent intent = new Intent(OnlyConnectErrorActiviy.this, OnlyConnectNormalActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
