/*
 * Lets the user pick one of two regions or set a server address, and returns the choice to the
 * caller in the USER_SETTING_IP extra. Tapping a region row sets selectedRegion to 0 or 1 and
 * refreshes the highlight and the next button; next returns region code "1" or "2". The
 * set-address path opens SettingServerIpActivity for a result, saves the version choice as TRIAL
 * and forwards that screen's returned string.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.module.login.activity.SettingServerIpActivity;

public class ShareActivity extends UIActivity {
    /**
     * Used both for the region code returned to the caller and for reading the address returned by
     * SettingServerIpActivity.
     */
    public static final String IP_EXTRA_KEY = "USER_SETTING_IP";

    private static final String VERSION_KEY = "CHOOSE_VERSION";

    private static final int NO_SELECTION = -1;

    private static final String REGION_CHINA_CODE = "1";

    private static final String REGION_DNY_CODE = "2";

    private static final int REQUEST_SETTING_IP = 1;

    private static final String TRIAL_VALUE = "TRIAL";

    /**
     * Stays -1 until a row is tapped; 0 and 1 are the only values treated as a choice.
     */
    private int selectedRegion = NO_SELECTION;

    private TextView tvChina;

    private TextView tvDny;

    private ImageView ivChina;

    private ImageView ivDny;

    private Button btnNext;

    private void onNextClick(View v) {
        playEnterAnimation();
    }

    private void onDnyClick(View v) {
        selectedRegion = 1;
        playExitAnimation();
    }

    private void returnRegionResult(String region) {
        Intent intent = new Intent();
        intent.putExtra(IP_EXTRA_KEY, region);
        // Returns RESULT_OK with the extra, then finishes this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onChinaClick(View v) {
        selectedRegion = 0;
        playExitAnimation();
    }

    private void onSetAddressClick(View v) {
        Intent intent = new Intent(this, SettingServerIpActivity.class);
        startActivityForResult(intent, REQUEST_SETTING_IP);
    }

    private void onBackClick(View v) {
        finish();
    }

    @SuppressLint ("NewApi")
    private void fixScreenOrientation() {
        findViewById(R.id.iv_region_ip_goback).setOnClickListener(v -> onBackClick(v));

        ((TextView) findViewById(R.id.set_address)).setOnClickListener(v -> onSetAddressClick(v));

        ((LinearLayout) findViewById(R.id.ll_china)).setOnClickListener(v -> onChinaClick(v));

        tvChina = findViewById(R.id.tv_china);
        ivChina = findViewById(R.id.iv_china);

        ((LinearLayout) findViewById(R.id.ll_dny)).setOnClickListener(v -> onDnyClick(v));

        tvDny = findViewById(R.id.tv_dny);
        ivDny = findViewById(R.id.iv_dny);

        btnNext = findViewById(R.id.btn_region_next_step);
        // Disabled until a region is tapped; playExitAnimation enables it.
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(v -> onNextClick(v));
    }

    private void playEnterAnimation() {
        String regionCode;

        // E.g. selectedRegion 1 gives code "2"; with no selection nothing is returned and the
        // screen stays open.
        switch (selectedRegion) {
            case 0:
                regionCode = REGION_CHINA_CODE;
                break;

            case 1:
                regionCode = REGION_DNY_CODE;
                break;

            default:
                return;
        }

        returnRegionResult(regionCode);
    }

    private void playExitAnimation() {
        // The selected row turns blue and shows its check image; the other turns black and hides
        // its image.
        tvChina.setTextColor(getResources().getColor(selectedRegion == 0 ? R.color.bg_blue : R.color.bg_black));
        tvDny.setTextColor(getResources().getColor(selectedRegion == 1 ? R.color.bg_blue : R.color.bg_black));

        ivChina.setVisibility(selectedRegion == 0 ? View.VISIBLE : View.GONE);
        ivDny.setVisibility(selectedRegion == 1 ? View.VISIBLE : View.GONE);

        boolean validSelection = (selectedRegion == 0) || (selectedRegion == 1);

        btnNext.setEnabled(validSelection);
        btnNext.setBackgroundResource(
            validSelection ? R.drawable.bg_btn_region_choose_country : R.drawable.bg_btn_region_choose_country_grey);
    }

    @Override
    protected void initView(Bundle bundle) {
        setGestureEnabled(false);
        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled address screen leaves this screen open and stores nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SETTING_IP:
                // The version choice is saved before forwarding the address, which is null if the
                // result carried no such extra.
                PreferenceStore.putString(VERSION_KEY, TRIAL_VALUE);
                returnRegionResult(data.getStringExtra(IP_EXTRA_KEY));
                break;

            default:
                break;
        }
    }
}
