/*
 * Lets the user enter upload and download limits for one Wi-Fi network, which arrives in the
 * launching intent, and shows each stored speed divided by 1024. init reads the intent, fills the
 * inputs and wires the view model and the listeners. It then asks the SDK for guest Wi-Fi info,
 * which decides the allowed input range. Saving parses both inputs, multiplies them by 1024,
 * writes them into the shared wifiInfo and passes it to the view model. The view model's live data
 * then drives the waiting screen, the result toast and the return to SsidLimitSpeedActivity.
 * Leaving compares the inputs with the stored speeds and offers to save when they differ.
 */
package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.Locale;

import unnamed.CustomToastUtils;
import unnamed.WifiLimitSpeedViewModel;

/**
 * AP限速具体数值配置界面
 */
public class SsidLimitSpeedConfigActivity extends UIActivity {
    private static final String TAG = SsidLimitSpeedConfigActivity.class.getCanonicalName();

    /**
     * Display and save both use this factor, so values round-trip: stored 2048 shows as 2, and
     * saving 2 stores 2048. Display truncates, so stored 1500 shows as 1.
     */
    private static final long KILOBYTE = 1024;

    private EditTextWithRangeNumber uploadInput;

    private EditTextWithRangeNumber downloadInput;

    /**
     * Held in stored units, so it is the input times KILOBYTE; 0 means no limit is set.
     * saveSpeedLimit overwrites it, so later change checks compare against the newly saved value.
     */
    private long upSpeed;

    private long downSpeed;

    private ImageView topLeftImage;

    private ImageView topRightImage;

    private WifiLimitSpeedViewModel viewModel;

    private WifiInfo wifiInfo;

    /**
     * Only the guest-info callback sets this. Until that callback runs, or if the lookup fails, it
     * stays false and the main range of 10240 applies.
     */
    private boolean isGuestSsid;

    /**
     * Runs only from the guest-info callbacks, so the inputs have no range, toasts or hint until
     * that lookup finishes.
     */
    private void initEdittextConfig() {
        // 主ssid上下行限速范围是1-10240，访客ssid上下行限速范围是1-4094
        int maxRange = isGuestSsid ? 4094 : 10240;

        uploadInput.setRange(1, maxRange);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        uploadInput.setAutoShowLargeThanEndToast(R.string.limit_max_tip);

        downloadInput.setRange(1, maxRange);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        downloadInput.setAutoShowLargeThanEndToast(R.string.limit_max_tip);

        // The hint reuses the range toast string, formatted with 1 and maxRange; for a guest SSID
        // it reads 1 and 4094.
        uploadInput.setHint(
            String.format(Locale.ROOT, getString(R.string.please_input_number_range_toast), 1,
                maxRange));

        downloadInput.setHint(
            String.format(Locale.ROOT, getString(R.string.please_input_number_range_toast), 1,
                maxRange));
    }

    /**
     * Must run before setListener and isSpeedChanged, since those use the views assigned here.
     */
    private void initView() {
        topLeftImage = findViewById(R.id.iv_top_left);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_title);

        TextView waitingScreenTitle = findViewById(com.huawei.netopen.module.wifimanager.R.id.ap_name_title);
        TextView contentDisplay = findViewById(com.huawei.netopen.module.wifimanager.R.id.ap_name_display);
        contentDisplay.setVisibility(View.GONE);
        topRightImage = findViewById(R.id.iv_top_right);
        topRightImage.setImageResource(R.drawable.ic_confirm);
        topRightImage.setVisibility(View.VISIBLE);
        uploadInput = findViewById(com.huawei.netopen.module.wifimanager.R.id.upload_input);
        downloadInput = findViewById(com.huawei.netopen.module.wifimanager.R.id.download_input);

        // 保存的速度值除以1024后显示
        if (upSpeed > 0) {
            // Integer division: 10240 becomes 10. A zero or negative speed skips this, so the
            // input stays empty instead of showing 0.
            uploadInput.setText(String.valueOf(upSpeed / KILOBYTE));
        }
        if (downSpeed > 0) {
            downloadInput.setText(String.valueOf(downSpeed / KILOBYTE));
        }

        // Assumes the intent supplied wifiInfo, since it is used here without a null check.
        waitingScreenTitle.setText(this.wifiInfo.getSsid());
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(
            WifiLimitSpeedViewModel.class);
        viewModel.getLoadingLiveData().observe(this, isLoading -> {
            if (isLoading) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });
        // On success, CLEAR_TOP drops every activity above an existing SsidLimitSpeedActivity,
        // then this screen finishes. The toast shows for both outcomes.
        viewModel.getSaveSuccessLiveData().observe(this, isSuccess -> {
            if (isSuccess) {
                // 设置成功，跳转到ap列表界面
                Intent intent = new Intent(this, SsidLimitSpeedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            ToastUtil.show(this,
                isSuccess ? R.string.setting_succeed : R.string.setting_fail);
        });

        // Converts the error code to a message and shows it as a toast.
        viewModel.getErrorCodeLiveData().observe(this, errorCode ->
            CustomToastUtils.showToastWithOffset(this, ErrorCode.getErrorMsg(errorCode), false));
    }

    /**
     * Shared by the top-left icon and the system back key. When the inputs differ from the stored
     * speeds, a dialog asks first: cancel leaves without saving, and confirm saves but stays until
     * the success observer navigates away.
     */
    private void setBackListener() {
        if (isSpeedChanged()) {
            DialogUtil.showCommonDialog(this, R.string.notice, R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Calls the superclass directly, because this class's onBackPressed would
                        // run setBackListener again and show the dialog a second time.
                        SsidLimitSpeedConfigActivity.super.onBackPressed();
                    }

                    @Override
                    public void confirm() {
                        saveSpeedLimit();
                    }
                });
        } else {
            super.onBackPressed();
        }
    }

    private void setListener() {
        topLeftImage.setOnClickListener(view -> setBackListener());
        topRightImage.setOnClickListener(v -> saveSpeedLimit());
    }

    /**
     * 加载访客网络信息，计算访客ssid的上下行限速范围
     */
    private void loadGuestWifiInfo() {
        // Both callbacks below dismiss this waiting screen.
        showWaitingScreen();
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService()
            .getGuestWifiInfo(mac, new Callback<GuestWifiInfo>() {
                @Override
                public void handle(GuestWifiInfo guestWifiInfo) {
                    dismissWaitingScreen();
                    // The network counts as a guest network when either the 2.4G or the 5G guest
                    // SSID index equals its index. For example, a guest 5G index of 5 and a
                    // wifiInfo index of 5 give the 1-4094 range.
                    isGuestSsid = guestWifiInfo.getSsidIndex() == wifiInfo.getSsidIndex() ||
                        guestWifiInfo.getSsidIndex5G() == wifiInfo.getSsidIndex();
                    initEdittextConfig();
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    // isGuestSsid keeps its value, false unless set before, so the main range of
                    // 1-10240 applies after a failure.
                    Logger.error(TAG, "Failed to set the guest_wifi rate limit %s.", e.toString());
                    initEdittextConfig();
                }
            });
    }

    /**
     * Empty or unparsable text counts as 0, and so does a stored speed below 1024. Stored 3072
     * with input "3" is unchanged, and stored 0 with an empty input is also unchanged.
     */
    private boolean isSpeedChanged() {
        String uploadText = uploadInput.getInputText();
        String downloadText = downloadInput.getInputText();

        boolean isUploadSpeedChanged = this.upSpeed / KILOBYTE != (
            TextUtils.isEmpty(uploadText) ? 0 : StringUtils.stringToInt(uploadText, 0));

        boolean isDownloadSpeedChanged = this.downSpeed / KILOBYTE != (
            TextUtils.isEmpty(downloadText) ? 0 : StringUtils.stringToInt(downloadText, 0));

        return isUploadSpeedChanged || isDownloadSpeedChanged;
    }

    /**
     * Does nothing when wifiInfo is null. Empty or unparsable input becomes 0. The fields are
     * updated before the request, so a later back press compares against these values.
     */
    private void saveSpeedLimit() {
        if (this.wifiInfo != null) {
            String uploadText = uploadInput.getInputText();
            String downloadText = downloadInput.getInputText();

            // 输入值乘以1024后保存
            // 上传限速
            this.upSpeed = TextUtils.isEmpty(uploadText) ? 0
                : StringUtils.stringToInt(uploadText, 0);
            // 下载限速
            this.downSpeed = TextUtils.isEmpty(downloadText) ? 0
                : StringUtils.stringToInt(downloadText, 0);

            // Multiplies as a long, so input 10240 becomes 10485760 without int overflow.
            this.upSpeed = this.upSpeed * KILOBYTE;
            this.downSpeed = this.downSpeed * KILOBYTE;

            this.wifiInfo.setUpSpeed(this.upSpeed);
            this.wifiInfo.setDownSpeed(this.downSpeed);


            viewModel.updateWifiLimit(this.wifiInfo, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_limit_speed_config;
    }

    @Override
    protected void setStatusBar(int color, boolean isFitsSystemWindows, boolean isLightStatusBar) {
        // Ignores the color passed in and always uses the gray activity background.
        super.setStatusBar(R.color.bg_activity_gray, isFitsSystemWindows, isLightStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When addSsid is true, both speeds start at 0 whatever wifiInfo carries, so both inputs
        // start empty.
        boolean isAddSsid = intent.getBooleanExtra("addSsid", false);
        this.wifiInfo = intent.getParcelableExtra("wifiInfo");
        if (isAddSsid) {
            this.upSpeed = 0L;
            this.downSpeed = 0L;
        } else if (wifiInfo != null) {
            this.upSpeed = this.wifiInfo.getUpSpeed();
            this.downSpeed = this.wifiInfo.getDownSpeed();
        }

        // The guest lookup runs last; the input ranges are set only when its callback arrives.
        initView();
        initViewModel();
        setListener();
        loadGuestWifiInfo();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same unsaved-change check as the top-left icon.
        setBackListener();
    }
}
