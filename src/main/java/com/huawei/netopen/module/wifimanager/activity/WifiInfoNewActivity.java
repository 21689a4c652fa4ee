/*
 * Shows one card per Wi-Fi band and sends enable, disable and hide changes to the gateway. init
 * wires the views, then takes system info from the launch extra or from SystemInfoManager before
 * loading Wi-Fi data, and separately looks up the connected gateway MAC. Loaded data becomes the
 * two band models and the sphy flags, and refreshView rebuilds every card from them. Card switches
 * send requests through WifiSettingsRepository, whose callbacks update the band model and rebuild
 * on success, or invert the switch on error. Editing a password opens SettingPazzwordActivity, and
 * the data is reloaded when that screen returns OK.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WiFiInfoView;
import com.huawei.netopen.module.wifimanager.view.WifiType;

import java.util.List;

import unnamed.WifiSettingsRepository;

public class WifiInfoNewActivity extends UIActivity {
    private static final String TAG = "com.huawei.netopen.module.wifimanager.activity.WifiInfoNewActivity";

    /**
     * Request code used when opening the password screen and matched again in onActivityResult.
     */
    private static final int REQUEST_PASSWORD = 2;

    /**
     * Holds the switch of the most recent enable, disable or hide request. enableWifi and
     * disableWifi copy it into a local so their callbacks act on the switch that made the request.
     */
    private SwitchCompat wifiSwitch;

    private LinearLayout pwdSettingLayout;

    private LinearLayout wifiInfoContainer;

    private ImageView backButton;

    /**
     * Band models are rebuilt on each successful load and are null until the first load returns;
     * refreshView skips the card of a null model.
     */
    private NewWifiInfo wifiInfo5g;

    private NewWifiInfo wifiInfo24g;

    private SystemInfo systemInfo;

    /**
     * supportSphy and sphyStatus come from the loaded WifiData; only when both are true is the
     * shared password row shown and the cards made mode-selectable.
     */
    private boolean supportSphy;

    private boolean sphyStatus;

    /**
     * MAC of the first gateway found by the search, passed on to the password screen; it stays
     * null if the search has not finished or found nothing.
     */
    private String connectedMac;

    public static void start(final Activity activity, final SystemInfo systemInfo) {
        final Intent intent = new Intent(activity, WifiInfoNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    /**
     * Each call appends a new card to the container, so the caller must clear it first to avoid
     * duplicates.
     */
    private void addWifiInfoView(final NewWifiInfo wifiInfo, final WifiType wifiType, final boolean showDivider, final boolean modeSelectable, final boolean hasEditPwd) {
        final WiFiInfoView wiFiInfoView = new WiFiInfoView(this);
        wiFiInfoView.setWifiInfo(wifiInfo, wifiType, modeSelectable, hasEditPwd);
        wiFiInfoView.setOnWifiInfoChangeListener(new WiFiInfoView.WifiInfoChangeListener() {
            @Override
            public void onSwitchClick(final WifiInfo wifiInfo, final SwitchCompat switchCompat, final boolean enable) {
                toggleWifi(switchCompat, enable);
            }

            @Override
            public void onHideClick(final WifiInfo wifiInfo, final SwitchCompat switchCompat, final boolean hide) {
                // The card reports hide, and setWifiHide receives the negated value to pass to the
                // repository.
                setWifiHide(wifiInfo, switchCompat, !hide);
            }

            @Override
            public void onChoiceSelected(final int tabId, final NewWifiInfo newWifiInfo, final int encryptionMode, final String password) {
                // unused
            }

            @Override
            public void onEditChanged(final boolean isEdit) {
                // isEdit is ignored, so any edit change opens the password screen for this card's
                // model and band.
                openPasswordSetting(wifiInfo, wifiType);
            }
        });
        wifiInfoContainer.addView(wiFiInfoView);
    }

    private void disableWifi(final int ssidIndex) {
        // Captured now because wifiSwitch can be replaced by a later request before this callback
        // runs.
        final SwitchCompat requestSwitch = wifiSwitch;
        WifiSettingsRepository.getInstance().disableWifi(this, ssidIndex, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(final String errMsg) {
                Logger.error(TAG, "disableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errMsg);
                // The switch already shows the requested state, so a failure flips it back.
                requestSwitch.setChecked(!requestSwitch.isChecked());
            }

            @Override
            public void onSuccess(final WifiData wifiData) {
                // The band is read from the tag of the switch that sent the request.
                if ((WifiType) requestSwitch.getTag() == WifiType.TWO_FOUR_G) {
                    // The model takes the switch's current state, so the card rebuilt by
                    // refreshView matches what the user set.
                    wifiInfo24g.setEnable(requestSwitch.isChecked());
                } else {
                    wifiInfo5g.setEnable(requestSwitch.isChecked());
                }
                refreshView();
            }
        });
    }

    /**
     * Follows the same request and callback flow as disableWifi, but without a waiting screen.
     */
    private void enableWifi(final int ssidIndex) {
        final SwitchCompat requestSwitch = wifiSwitch;
        WifiSettingsRepository.getInstance().enableWifi(this, ssidIndex, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(final String errMsg) {
                Logger.error(TAG, "enableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errMsg);
                requestSwitch.setChecked(!requestSwitch.isChecked());
            }

            @Override
            public void onSuccess(final WifiData wifiData) {
                if ((WifiType) requestSwitch.getTag() == WifiType.TWO_FOUR_G) {
                    wifiInfo24g.setEnable(requestSwitch.isChecked());
                } else {
                    wifiInfo5g.setEnable(requestSwitch.isChecked());
                }
                refreshView();
            }
        });
    }

    private void loadConnectedMac() {
        NetWorkChangeService.getInstance().searchGateway(this, new CommonCallbackUtil.CommonCallback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> searchedGateways) {
                // A null or empty result leaves connectedMac as it was.
                if (searchedGateways != null && !searchedGateways.isEmpty()) {
                    connectedMac = searchedGateways.get(0).getDeviceMac();
                }
            }
        });
    }

    private void refreshView() {
        // With supportSphy true and sphyStatus false, this row is hidden and the 2.4 GHz card gets
        // no mode choice or password edit, yet the 5 GHz card still allows password edit.
        pwdSettingLayout.setVisibility(supportSphy && sphyStatus ? View.VISIBLE : View.GONE);
        // Existing cards are removed first, because addWifiInfoView appends and each refresh would
        // otherwise stack duplicates.
        if (wifiInfoContainer.getChildCount() != 0) {
            wifiInfoContainer.removeAllViews();
        }
        if (wifiInfo24g != null) {
            addWifiInfoView(wifiInfo24g, WifiType.TWO_FOUR_G, true, supportSphy && sphyStatus, supportSphy && sphyStatus);
        }

        if (wifiInfo5g != null) {
            // The third argument shows the divider unless the system info reports its bands as
            // exactly "2.4G"; with no system info the divider is shown.
            addWifiInfoView(wifiInfo5g, WifiType.FIVE_G, systemInfo == null || !TextUtils.equals("2.4G", systemInfo.getWiFiBands()), supportSphy && sphyStatus, true);
        }

        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    private void loadWifiData() {
        WifiSettingsRepository.getInstance().getWiFiInfo(this, false, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(final String errMsg) {
                ToastUtil.show(WifiInfoNewActivity.this, errMsg);
            }

            @Override
            public void onSuccess(final WifiData wifiData) {
                // Both models and both flags are replaced together from one response before the
                // cards are rebuilt.
                wifiInfo5g = new NewWifiInfo(wifiData.getWifiInfo5g());
                wifiInfo24g = new NewWifiInfo(wifiData.getWifiInfo24g());
                supportSphy = wifiData.isSupportSphy();
                sphyStatus = wifiData.isSphyCheck();
                refreshView();
            }
        });
    }

    private void openPasswordSetting(final WifiInfo wifiInfo, final WifiType wifiType) {
        int tempSsidIndex = 1;
        // Band value 1 uses SSID index 1, and any other band asks WifiUtil for the 5 GHz index;
        // setWifiHide and toggleWifi use the same mapping.
        if (wifiType.getValue() != 1) {
            tempSsidIndex = WifiUtil.get5gIndex();
        }

        final Intent wifiSettings = new Intent(this, SettingPazzwordActivity.class);
        wifiSettings.putExtra("connectedMac", connectedMac);
        wifiSettings.putExtra("ssidIndex", tempSsidIndex);
        wifiSettings.putExtra("wifiInfo", wifiInfo);
        wifiSettings.putExtra("isSupportSphy", supportSphy);
        wifiSettings.putExtra("sphyStatus", sphyStatus);

        // The SSID and encryption extras come from the activity's current model for the band, not
        // from the wifiInfo argument. When no model is loaded for that band, the screen is not
        // opened.
        final WifiInfo wifiInfo2 = wifiType == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
        if (wifiInfo2 == null) {
            Logger.error(TAG, wifiType == WifiType.TWO_FOUR_G ? "setWifiAccountAndPsd:mWifiInfo24g == null"
                    : "setWifiAccountAndPsd:mWifiInfo5g == null");
            return;
        }

        wifiSettings.putExtra("ssid", wifiInfo2.getSsid());
        // The encryption mode is sent as its index.
        wifiSettings.putExtra("encryptionMode", wifiInfo2.getEncrypt().getIndex());
        startActivityForResult(wifiSettings, REQUEST_PASSWORD);
    }

    private void setWifiHide(final WifiInfo wifiInfo, final SwitchCompat switchCompat, final boolean hide) {
        wifiSwitch = switchCompat;
        int wifiIndex = 1;
        WifiType wifiType = (WifiType) switchCompat.getTag();
        if (wifiType.getValue() != 1) {
            wifiIndex = WifiUtil.get5gIndex();
        }

        WifiSettingsRepository.getInstance().setWifiSsidAdvertisement(this, wifiInfo, wifiIndex, hide, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(final String errMsg) {
                Logger.error(TAG, "setWifiHide failed");
                ToastUtil.show(WifiInfoNewActivity.this, errMsg);
                // On failure the switch is inverted, the same rollback that enableWifi and
                // disableWifi use.
                switchCompat.setChecked(!switchCompat.isChecked());
            }

            @Override
            public void onSuccess(final WifiData wifiData) {
                if ((WifiType) switchCompat.getTag() == WifiType.TWO_FOUR_G) {
                    // Advertisement is stored as the inverse of the switch, so a checked switch
                    // means a hidden SSID; for example, a checked 2.4 GHz switch sets
                    // advertisement to false.
                    wifiInfo24g.setSsidAdvertisementEnabled(!switchCompat.isChecked());
                } else {
                    wifiInfo5g.setSsidAdvertisementEnabled(!switchCompat.isChecked());
                }
                refreshView();
            }
        });
    }

    private void toggleWifi(final SwitchCompat switchCompat, final boolean enable) {
        // Turning a band on is sent at once, while turning it off first asks for confirmation with
        // a message chosen by band value, where 1 selects the 2.4 GHz text.
        if (enable) {
            wifiSwitch = switchCompat;
            int wifiIndex = 1;
            WifiType wifiType = (WifiType) switchCompat.getTag();
            if (wifiType.getValue() != 1) {
                wifiIndex =  WifiUtil.get5gIndex();
            }

            enableWifi(wifiIndex);
        } else {
            final int resId = ((WifiType) switchCompat.getTag()).getValue() == 1 ?
                com.huawei.netopen.common.R.string.close_24G_wifi
                : com.huawei.netopen.common.R.string.close_5G_wifi;

            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, resId,
                    new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    // Cancelling sets the switch back to on, since the user had just turned it
                    // off.
                    switchCompat.setChecked(true);
                }

                @Override
                public void confirm() {
                    // wifiSwitch changes only on confirm, so a cancelled dialog leaves the
                    // previous request's switch in place.
                    wifiSwitch = switchCompat;
                    int wifiIndex = 1;
                    WifiType wifiType = (WifiType) switchCompat.getTag();
                    if (wifiType.getValue() != 1) {
                        wifiIndex = WifiUtil.get5gIndex();
                    }
                    // The waiting screen is shown only on this disable path, and onDestroy
                    // dismisses it.
                    showWaitingScreen();
                    disableWifi(wifiIndex);
                }
            });
        }
    }

    private void initData() {
        systemInfo = getIntent().getParcelableExtra("system_info");
        // With system info from the launch extra, Wi-Fi data loads at once; otherwise loading
        // waits for SystemInfoManager.
        if (systemInfo != null) {
            loadWifiData();
            return;
        }
        SystemInfoManager.getInstance()
            .request(DeviceUtil.getDeviceId(), new SdkCacheCaller.CallbackAdapter<SystemInfo>("") {
                @Override
                public void handle(final SystemInfo _systemInfo, final boolean isFromCache, final boolean isFromNetwork) {
                    // Each time this handler runs, the system info is replaced and the Wi-Fi data
                    // is loaded again.
                    systemInfo = _systemInfo;
                    loadWifiData();
                }

                @Override
                public void exception(final ActionException e) {
                    // On failure nothing is loaded, so no cards are built.
                    Logger.error(TAG, "get SystemInfoServiceData failed %s", e.getErrorMessage());
                }
            }, false);
    }

    private void initListener() {
        backButton.setOnClickListener(v -> finish());
        // The shared password row always edits the 2.4 GHz band.
        pwdSettingLayout.setOnClickListener(v -> openPasswordSetting(wifiInfo24g, WifiType.TWO_FOUR_G));
    }

    private void initView() {
        pwdSettingLayout = findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_pwd_setting);
        wifiInfoContainer = findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_wifi_info);
        backButton = findViewById(com.huawei.netopen.module.wifimanager.R.id.iv_back);

    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_wifi_info_new;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // initView must run first, because initListener and the data callbacks use the views it
        // looks up.
        initView();
        initListener();
        initData();
        loadConnectedMac();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码为REQUEST_PASSWORD时，若结果码为RESULT_OK，则重新获取WiFi设置
        if (REQUEST_PASSWORD == requestCode && RESULT_OK == resultCode) {
            // SettingPazzwordActivity sets RESULT_OK in onSettingsSaved, which it also calls on
            // back when SSID text exists, so leaving that screen that way triggers a reload too.
            loadWifiData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any waiting screen still showing from a disable request.
        dismissWaitingScreen();
    }
}
