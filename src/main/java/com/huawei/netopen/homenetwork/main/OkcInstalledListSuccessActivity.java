/*
 * Shows the result page after a device install. It reads an OkcDeviceEntity, an optional
 * device-type string and an isOkcCapability flag from the intent, then fills the name, band label,
 * signal value and icons. init clears the register-step preference and runs in order: bind views,
 * set listeners, read extras, update views. The top-left icon removes the device from
 * OkcDeviceManager and returns to the main screen. Finish returns the same way without removing
 * it. "Install more" relaunches ChooseInstallDeviceType, and the AP-position button opens
 * ApInstallPositionActivity on a local plugin page keyed by the device id.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceManager;
import com.huawei.netopen.module.plugin.activity.ApInstallPositionActivity;
import com.huawei.netopen.module.deviceinstall.activity.ChooseInstallDeviceType;
import unnamed.PluginManager;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.File;

import unnamed.DeviceNameUtil;
import unnamed.PreferenceStore;

public class OkcInstalledListSuccessActivity extends UIActivity {
    /**
     * Intent key read both in readIntentExtras and in onNewIntent.
     */
    private static final String DEVICE_TYPE_EXTRA = "deviceType";

    private ImageView deviceIcon;

    private TextView typeView;

    private TextView wifiNameView;

    private TextView wifiLevelLabel;

    private HwButton stallMoreButton;

    private HwButton apPositionButton;

    private OkcDeviceEntity deviceEntity;

    /**
     * Defaults to false when the extra is absent; passed on to ChooseInstallDeviceType.launch.
     */
    private boolean isOkcCapability;

    private TextView wifiLevelValueView;

    private ImageView wifiIcon;

    private HwButton finishButton;

    private String deviceType;

    private void updateDeviceView() {
        // Without an entity every view keeps its layout default.
        if (deviceEntity == null) {
            return;
        }

        if (TextUtils.isEmpty(deviceEntity.getDeviceName())) {
            // INVISIBLE keeps the name's space in the row, unlike GONE used for the model below.
            typeView.setVisibility(View.INVISIBLE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(deviceEntity.getDeviceName());
        }

        if (TextUtils.isEmpty(deviceEntity.getDeviceModel())) {
            wifiNameView.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.GONE);
        } else {
            wifiNameView.setVisibility(View.VISIBLE);
            wifiNameView.setText(deviceEntity.getDeviceModel());
            // The wifi icon appears only when the model text equals a 2.4G or 5G label.
            if (is24GHz() || is5GHz()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }

        }
        // Selected state follows isEnabled even when the icon is hidden.
        wifiIcon.setSelected(deviceEntity.isEnabled());

        if (TextUtils.isEmpty(deviceEntity.getIpAddress())) {
            wifiLevelLabel.setVisibility(View.INVISIBLE);
            wifiLevelValueView.setVisibility(View.INVISIBLE);
        } else {
            wifiLevelLabel.setVisibility(View.VISIBLE);
            wifiLevelValueView.setVisibility(View.VISIBLE);
            // getIpAddress is treated here as a signal value. Example: "-60" is shown as "-60"
            // followed by the dBm unit string.
            String level = deviceEntity.getIpAddress() + getString(R.string.unit_dBm);
            wifiLevelValueView.setText(level);

            updateSignalLevel(deviceEntity.getIpAddress());
        }

        // Uses the device name, which readIntentExtras may have replaced with deviceType.
        deviceIcon.setImageResource(DeviceNameUtil.getDeviceIcon(this, deviceEntity.getDeviceName()));
    }

    private void bindDeviceViews() {
        deviceIcon = findViewById(R.id.item_imgOkcIcon);
        typeView = findViewById(R.id.item_txtOkcType);
        wifiLevelLabel = findViewById(R.id.item_txtOkcWifiLevel);
        wifiLevelValueView = findViewById(R.id.item_txtOkcWifiLevelValue);
        wifiNameView = findViewById(R.id.item_txtOkcWifi);
        wifiIcon = findViewById(R.id.item_imgOkcWifi);
    }

    private void bindButtons() {
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.ap_install);
        finishButton = findViewById(R.id.okcInstall_btnFinish);
        stallMoreButton = findViewById(R.id.okcInstall_btnStallMore);
        apPositionButton = findViewById(R.id.ap_position_adapter);
        bindDeviceViews();
    }

    private boolean is24GHz() {
        // Matches either the literal band text or its localized resource string.
        return TextUtils.equals(deviceEntity.getDeviceModel(), "2.4G") || TextUtils.equals(deviceEntity.getDeviceModel(), getString(R.string.access_24g));
    }

    private boolean is5GHz() {
        return TextUtils.equals(deviceEntity.getDeviceModel(), "5G") || TextUtils.equals(deviceEntity.getDeviceModel(), getString(R.string.access_5g));
    }

    private void onTopLeftClick(View v) {
        if (deviceEntity != null) {
            // Only this path removes the device from the manager; onFinishClick leaves it.
            OkcDeviceManager.getInstance().removeDevice(deviceEntity.getDeviceId());
        }
        Intent intent = NavigationUtil.getMainIntent(this);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing main instance and hands it
        // this intent instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void onFinishClick(View v) {
        Intent intent = NavigationUtil.getMainIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void onInstallMoreClick(View view) {
        ChooseInstallDeviceType.launch(this, isOkcCapability);
        // Finishing keeps this result page out of the back stack behind the new install flow.
        finish();
    }

    private void onApPositionClick(View view) {
        openApInstallPage();
    }

    /**
     * Must run after bindButtons, since it sets stallMoreButton visibility.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceEntity = intent.getParcelableExtra("OkcDeviceEntity");
            deviceType = intent.getStringExtra(DEVICE_TYPE_EXTRA);
            if (deviceEntity != null) {
                // A non-empty deviceType overrides the entity's own name before any view is
                // filled.
                if (!TextUtils.isEmpty(deviceType)) {
                    deviceEntity.setDeviceName(deviceType);
                }
                // "Install more" is shown only when an entity arrived.
                stallMoreButton.setVisibility(View.VISIBLE);
            } else {
                stallMoreButton.setVisibility(View.GONE);
            }
            isOkcCapability = intent.getBooleanExtra("isOkcCapability", false);
        }
    }

    private void setListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        finishButton.setOnClickListener(this::onFinishClick);
        stallMoreButton.setOnClickListener(this::onInstallMoreClick);

        apPositionButton.setOnClickListener(this::onApPositionClick);
    }

    /**
     * Example: -65 and above is good, -74 and below is low, and anything between, such as -70, is
     * mid. Only the good branch hides the AP-position button; the other two leave it as it was.
     */
    private void updateSignalLevel(String strSignal) {
        int signal = StringUtils.stringToInt(strSignal);
        if (signal >= -65) {
            wifiLevelLabel.setText(R.string.powerlevel_good);
            wifiLevelLabel.setTextColor(getColor(R.color.good_wifi_color_v3));
            apPositionButton.setVisibility(View.GONE);
            // A device that is not enabled gets the offline icon whatever its level.
            wifiIcon.setImageResource(deviceEntity.isEnabled() ? R.drawable.wifi4_4 : R.drawable.icon_wifi_offline);
        } else if (signal <= -74) {
            wifiLevelLabel.setText(R.string.powerlevel_low);
            wifiLevelLabel.setTextColor(getColor(R.color.low_wifi_color_v3));
            wifiIcon.setImageResource(deviceEntity.isEnabled() ? R.drawable.wifi4_2 : R.drawable.icon_wifi_offline);
        } else {
            wifiLevelLabel.setText(R.string.powerlevel_Mid);
            wifiLevelLabel.setTextColor(getColor(R.color.middle_wifi_color_v3));
            wifiIcon.setImageResource(deviceEntity.isEnabled() ? R.drawable.wifi4_3 : R.drawable.icon_wifi_offline);
        }
    }

    private void openApInstallPage() {
        Intent intent = new Intent(this, ApInstallPositionActivity.class);
        PluginManager manager = ModuleFactory.getSDKService().getPluginManager();
        String url = "file://" + manager.getDiskDir().substring(0, manager.getDiskDir().lastIndexOf(File.separator)) +
                "/com.huawei.ifield.apinstall.app/dist/index.html";
        if (deviceEntity != null) {
            // The device id goes both into the URL query as "mac" and into its own extra. Without
            // an entity the page starts with neither extra.
            intent.putExtra("url", url + "?mac=" + deviceEntity.getDeviceId());
            intent.putExtra("mac", deviceEntity.getDeviceId());
        }
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_okc_install_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        // Writes an empty string to the register-step key each time this page initializes.
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "");

        bindButtons();
        setListeners();
        readIntentExtras();
        updateDeviceView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. Only isOkcCapability and
        // deviceType are refreshed; deviceEntity and the views keep their values from init.
        setIntent(intent);
        isOkcCapability = intent.getBooleanExtra("isOkcCapability", false);
        deviceType = intent.getStringExtra(DEVICE_TYPE_EXTRA);
    }
}
