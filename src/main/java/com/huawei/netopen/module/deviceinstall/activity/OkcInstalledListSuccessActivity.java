/*
 * Success page shown after a device is installed. It displays the installed device's type, band
 * and signal strength from the launch intent, and offers finish, install more and AP position
 * actions. init builds the views, attaches listeners, reads the intent in setData and then fills
 * the views in bindDeviceInfo, which depends on the okcDevice that setData sets. Finish and back
 * both go to the home page, and back also removes the device MAC from OkcDevicesMacEntity. The
 * position button opens a local web page from the plugin directory with the device MAC as a query
 * parameter.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.OkcDeviceEntity;
import com.huawei.netopen.common.entity.OkcDevicesMacEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.deviceinstall.R;

import java.io.File;

import unnamed.PluginManager;

/**
 * Success install ok device page
 *
 */

public class OkcInstalledListSuccessActivity extends UIActivity {
    /**
     * Intent key for the chosen model name, which overrides the entity's reported type.
     */
    private static final String DEVICE_TYPE_KEY = "deviceType";
    private Button finishButton;

    private Button installMoreButton;

    private Button apPositionButton;

    private ImageView deviceIcon;

    private TextView typeText;

    private TextView bandText;

    private ImageView wifiIcon;

    private TextView installLocationTip;

    /**
     * Taken from the "OkcDeviceEntity" parcelable extra. When it is null, nothing is bound and the
     * install more button is hidden.
     */
    private OkcDeviceEntity okcDevice;

    private TextView wifiLevelLabel;

    private TextView wifiLevelValue;

    /**
     * Read under the key "isOkcCapability", not the "okcCapability" key used by the other install
     * pages.
     */
    private boolean okcCapability;

    private String deviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_okc_install_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // prohibit to slide right to return
        setSwipeBackEnable(false);
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "");
        initView();
        setListener();
        setData();
        // Must run after setData, which supplies okcDevice.
        bindDeviceInfo();
    }

    /**
     * Stores the new intent and re-reads the flag and type for a reused instance. okcDevice and
     * the views are not refreshed, so the device from the first launch stays on screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        okcCapability = intent.getBooleanExtra("isOkcCapability", false);
        deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(com.huawei.netopen.common.R.string.ap_install);
        finishButton = findViewById(R.id.okcInstall_btnFinish);
        installMoreButton = findViewById(R.id.okcInstall_btnStallMore);
        apPositionButton = findViewById(R.id.ap_position_adapter);
        findDetailViews();
    }

    private void bindDeviceInfo() {
        // Without an entity, the views keep their layout defaults.
        if (okcDevice == null) {
            return;
        }
        // device type
        if (TextUtils.isEmpty(okcDevice.getType())) {
            typeText.setVisibility(View.INVISIBLE);
        } else {
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(okcDevice.getType());
        }

        // band
        if (TextUtils.isEmpty(okcDevice.getBand())) {
            bandText.setVisibility(View.GONE);
            wifiIcon.setVisibility(View.GONE);
        } else {
            bandText.setVisibility(View.VISIBLE);
            bandText.setText(okcDevice.getBand());
            // The Wi-Fi icon shows only for a recognised band string, either the literal "2.4G" or
            // "5G" or its localized resource text.
            if (isBand24G() || isBand5G()) {
                wifiIcon.setVisibility(View.VISIBLE);
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
        }
        // The selected state follows the online flag and is set even when the icon is hidden.
        wifiIcon.setSelected(okcDevice.isOnline());

        // wifi level
        if (TextUtils.isEmpty(okcDevice.getRssi())) {
            wifiLevelLabel.setVisibility(View.INVISIBLE);
            wifiLevelValue.setVisibility(View.INVISIBLE);
        } else {
            wifiLevelLabel.setVisibility(View.VISIBLE);
            wifiLevelValue.setVisibility(View.VISIBLE);
            // For example, an RSSI of "-70" is shown as "-70" followed by the dBm unit string.
            String wifiLevel = okcDevice.getRssi() + getString(com.huawei.netopen.common.R.string.unit_dBm);
            wifiLevelValue.setText(wifiLevel);
            updateWifiLevel(okcDevice.getRssi());
        }

        // The icon is chosen by type, which may already have been replaced by the intent's
        // deviceType.
        deviceIcon.setImageResource(LanDeviceUtil.getApImageByType(this, okcDevice.getType()));
    }

    private void findDetailViews() {
        deviceIcon = findViewById(R.id.item_imgOkcIcon);
        typeText = findViewById(R.id.item_txtOkcType);
        wifiLevelLabel = findViewById(R.id.item_txtOkcWifiLevel);
        wifiLevelValue = findViewById(R.id.item_txtOkcWifiLevelValue);
        bandText = findViewById(R.id.item_txtOkcWifi);
        wifiIcon = findViewById(R.id.item_imgOkcWifi);
        installLocationTip = findViewById(R.id.tv_okc_install_location_tip);
        // The install location tip is shown only on the Mexico Telmex build.
        installLocationTip.setVisibility(BuildConfigHelper.isMexicoTelmexApp() ? View.VISIBLE : View.GONE);
    }

    private boolean isBand24G() {
        return TextUtils.equals(okcDevice.getBand(), "2.4G")
            || TextUtils.equals(okcDevice.getBand(), getString(com.huawei.netopen.common.R.string.access_24g));
    }

    private boolean isBand5G() {
        return TextUtils.equals(okcDevice.getBand(), "5G")
            || TextUtils.equals(okcDevice.getBand(), getString(com.huawei.netopen.common.R.string.access_5g));
    }

    /**
     * Thresholds: -65 or above is good, -74 or below is low, and anything between is mid; for
     * example, -70 is mid. Only the good case hides the AP position button; the other cases leave
     * it as the layout set it. An offline device gets the offline icon in every case.
     */
    private void updateWifiLevel(String rssi) {
        int intRssi = StringUtils.stringToInt(rssi);
        if (intRssi >= -65) {
            wifiLevelLabel.setText(com.huawei.netopen.common.R.string.powerlevel_good);
            wifiLevelLabel.setTextColor(getColor(com.huawei.netopen.common.R.color.good_wifi_color_v3));
            apPositionButton.setVisibility(View.GONE);
            wifiIcon.setImageResource(okcDevice.isOnline() ? com.huawei.netopen.common.R.drawable.wifi4_4
                : R.drawable.icon_wifi_offline);
        } else if (intRssi <= -74) {
            wifiLevelLabel.setText(com.huawei.netopen.common.R.string.powerlevel_low);
            wifiLevelLabel.setTextColor(getColor(com.huawei.netopen.common.R.color.low_wifi_color_v3));
            wifiIcon.setImageResource(okcDevice.isOnline() ? com.huawei.netopen.common.R.drawable.wifi4_2
                : R.drawable.icon_wifi_offline);
        } else {
            wifiLevelLabel.setText(com.huawei.netopen.common.R.string.powerlevel_Mid);
            wifiLevelLabel.setTextColor(getColor(com.huawei.netopen.common.R.color.middle_wifi_color_v3));
            wifiIcon.setImageResource(okcDevice.isOnline() ? com.huawei.netopen.common.R.drawable.wifi4_3
                : R.drawable.icon_wifi_offline);
        }
    }

    /**
     * With no intent, none of the fields are set.
     */
    private void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            okcDevice = intent.getParcelableExtra("OkcDeviceEntity");
            deviceType = intent.getStringExtra(DEVICE_TYPE_KEY);
            if (okcDevice != null) {
                if (!TextUtils.isEmpty(deviceType)) {
                    // Replaces the reported type with the chosen model, so the label and the icon
                    // follow the user's choice.
                    okcDevice.setType(deviceType);
                }
                installMoreButton.setVisibility(View.VISIBLE);
            } else {
                installMoreButton.setVisibility(View.GONE);
            }
            okcCapability = intent.getBooleanExtra("isOkcCapability", false);
        }
    }

    private void setListener() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> {
            if (okcDevice != null) {
                // connected success, remove the ok device mac
                OkcDevicesMacEntity.getInstance().removeMac(okcDevice.getOkcDeviceMac());
            }
            // Same home navigation as the finish button. Only this handler removes the MAC first.
            Intent intent;
            if (AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
                Class<?> zmHomeClass = ModuleFactory.getLoginModule().getTelMexHomeActivityClass();
                intent = new Intent(OkcInstalledListSuccessActivity.this, zmHomeClass);
            } else {
                intent = IntentUtil.goHomeOrMain(OkcInstalledListSuccessActivity.this);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
        finishButton.setOnClickListener(view -> {
            Intent intent;
            if (AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
                Class<?> zmHomeClass = ModuleFactory.getLoginModule().getTelMexHomeActivityClass();
                intent = new Intent(OkcInstalledListSuccessActivity.this, zmHomeClass);
            } else {
                intent = IntentUtil.goHomeOrMain(OkcInstalledListSuccessActivity.this);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
        // Opens StartApWpsActivity without extras; that page works out its own okcCapability. This
        // page stays open when the jump flag is set.
        installMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(OkcInstalledListSuccessActivity.this, StartApWpsActivity.class);
            startActivity(intent);
            if (!AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG")) {
                finish();
            }
        });
        apPositionButton.setOnClickListener(view -> startApInstallPositionIntent());
    }

    private void startApInstallPositionIntent() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String root = pluginManager.getPluginPath();
        root = root.substring(0, root.lastIndexOf(File.separator));
        String path = AppIdUtil.isMaintenance()
                ? "/com.huawei.ifield.apinstall/dist/index.html"
                : "/com.huawei.ifield.apinstall.app/dist/index.html";

        String url = "file://" + root + path;
        Bundle arguments = new Bundle();
        // Without a device, the bundle carries neither url nor mac.
        if (okcDevice != null) {
            arguments.putString("url", url + "?mac=" + okcDevice.getOkcDeviceMac());
            arguments.putString("mac", okcDevice.getOkcDeviceMac());
        }
        ModuleFactory.getPluginModule().gotoApInstallPositionActivity(this, arguments);
    }
}
