/*
 * Shows the gateway's 2.4 GHz and 5 GHz Wi-Fi details and lets the user change the password, the
 * hidden state and the on/off state of each band. On init it reads the passed SystemInfo, loads
 * Wi-Fi data through WifiSettingManager and, separately, looks up a gateway MAC in the background.
 * Loaded data is cached in wifiInfo24g, wifiInfo5g, supportSphy and sphyCheck, and refreshView
 * rebuilds the band rows from those fields. Each row's listener routes edits to
 * openPasswordSettingPage, setWifiHide or onWifiSwitchChanged. Their callbacks patch the cached
 * NewWifiInfo and redraw on success, or flip the switch back on error; a RESULT_OK from the
 * password page reloads everything.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;

import java.util.List;

import unnamed.BackgroundTaskManager;
import unnamed.WifiSettingManager;

/**
 * Represents the Wireless LAN info activity of the application
 */
public class WifiInfoNewActivity extends UIActivity {
    private static final String TAG = WifiInfoNewActivity.class.getName();

    /**
     * Passed to startActivityForResult for the password page and matched in onActivityResult to
     * trigger a reload.
     */
    private static final int REQUEST_CODE_SETTING = 2;

    /**
     * Read from the "system_info" extra; here it is only consulted to hide the 5 GHz switch on
     * 2.4G-only hardware.
     */
    private SystemInfo systemInfo;

    /**
     * Both stay null until loadWifiData succeeds; refreshView skips a null band and
     * openPasswordSettingPage returns early for it.
     */
    private NewWifiInfo wifiInfo5g;
    private NewWifiInfo wifiInfo24g;
    /**
     * Only the combination supportSphy && sphyCheck is used: it gates the password row and the
     * sync option on both bands, plus the hide option on 2.4 GHz.
     */
    private boolean supportSphy;
    private boolean sphyCheck;

    private LinearLayout pwdSettingLayout;
    private LinearLayout wifiInfoContainer;
    private ImageView backButton;

    /**
     * Stays null if the gateway query returns null or an empty list, in which case the password
     * page receives a null "connectedMac" extra.
     */
    private String mConnectedMac;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The shared password row always edits the 2.4 GHz band; refreshView shows it only when both
     * sphy flags are true.
     */
    private void onPwdSettingClick(View view) {
        openPasswordSettingPage(wifiInfo24g, WifiType.TWO_FOUR_G);
    }

    /**
     * Takes the device MAC of the first gateway in the returned list. This runs independently of
     * loadWifiData, so a password page opened before this callback runs gets no MAC.
     */
    private void queryConnectedMac() {
        BackgroundTaskManager.getInstance().queryGateways(this, new CallbackUtil.ResultCallback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways != null && !searchedUserGateways.isEmpty()) {
                    mConnectedMac = searchedUserGateways.get(0).getDeviceMac();
                }
            }

        });
    }

    /**
     * Rebuilds the list from scratch on every call, so the cached NewWifiInfo fields are the
     * single source of what is shown.
     */
    private void refreshView() {
        pwdSettingLayout.setVisibility(supportSphy && sphyCheck ? View.VISIBLE : View.GONE);
        // Clearing first keeps repeated refreshes from stacking duplicate band rows.
        if (wifiInfoContainer.getChildCount() != 0) {
            wifiInfoContainer.removeAllViews();
        }
        if (wifiInfo24g != null) {
            WifiType wifiType = WifiType.TWO_FOUR_G;
            // The 2.4 GHz row always shows its switch, and its sync and hide options both follow
            // the combined sphy flag.
            addWifiInfoView(wifiInfo24g, wifiType, true, supportSphy && sphyCheck, supportSphy && sphyCheck);
        }
        if (wifiInfo5g != null) {
            boolean show5gSwitch = true;
            // For example, a WiFiBands value of "2.4G" hides the 5 GHz on/off switch while the 5
            // GHz row itself is still shown.
            if (systemInfo != null && "2.4G".equals(systemInfo.getWiFiBands())) {
                show5gSwitch = false;
            }
            // The 5 GHz row always offers the hide option; only its sync option depends on the
            // sphy flags.
            addWifiInfoView(wifiInfo5g, WifiType.FIVE_G, show5gSwitch, supportSphy && sphyCheck, true);
        }
        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    /**
     * On success, both band caches and both flags are replaced with the fresh data and the view is
     * redrawn. On error, only a toast of the error code appears and the previous state is kept.
     */
    private void loadWifiData() {
        WifiSettingManager.getInstance().queryWifiData(this, false, new WifiSettingManager.WifiOperationCallback() {
            @Override
            public void onSuccess(WifiData wifiData) {
                wifiInfo5g = new NewWifiInfo(wifiData.getWifiInfo5g());
                wifiInfo24g = new NewWifiInfo(wifiData.getWifiInfo24g());
                supportSphy = wifiData.isSupportSphy();
                sphyCheck = wifiData.isSphyCheck();
                refreshView();
            }

            @Override
            public void onError(String errorCode) {
                ToastUtil.show(WifiInfoNewActivity.this, errorCode);
            }

        });
    }

    /**
     * The SSID index is 1 for a band type whose value is 1; any other band uses the index from
     * DeviceMacUtil.getFiveGSsidIndex(). The "wifiInfo" extra is the argument, but "ssid" and
     * "encryptionMode" come from the cached field for the band.
     */
    private void openPasswordSettingPage(WifiInfo wifiInfo, final WifiType wifiType) {
        int index;
        if (wifiType.getValue() == 1) {
            index = 1;
        } else {
            index = DeviceMacUtil.getFiveGSsidIndex();
        }
        Intent intent = new Intent(this, SettingPazzwordActivity.class);
        intent.putExtra("connectedMac", mConnectedMac);
        intent.putExtra("ssidIndex", index);
        intent.putExtra("wifiInfo", wifiInfo);
        intent.putExtra("isSupportSphy", supportSphy);
        intent.putExtra("sphyStatus", sphyCheck);
        WifiInfo tempWifiInfo;

        // If the cached info for the band is null, the method returns before
        // startActivityForResult, so nothing opens.
        if (wifiType == WifiType.TWO_FOUR_G) {
            if (wifiInfo24g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo24g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo24g.getSsid());
            tempWifiInfo = wifiInfo24g;
        } else {
            if (wifiInfo5g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo5g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo5g.getSsid());
            tempWifiInfo = wifiInfo5g;
        }
        intent.putExtra("encryptionMode", tempWifiInfo.getEncrypt().getIndex());

        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    /**
     * The switch tag identifies the band and so the SSID index. On success the cache is updated
     * from the switch state rather than from isHide: a checked switch means advertising is
     * disabled. On error the switch is toggled back to undo the user's flip.
     */
    private void setWifiHide(WifiInfo wifiInfo, SwitchButton switchButton, final boolean isHide) {
        WifiType wifiType = (WifiType) switchButton.getTag();
        int index = ((wifiType.getValue() == 1) ? 1 : DeviceMacUtil.getFiveGSsidIndex());
        WifiSettingManager.getInstance().setWifiHide(this, wifiInfo, index, isHide, new WifiSettingManager.WifiOperationCallback() {
            @Override
            public void onSuccess(final WifiData wifiData) {
                NewWifiInfo onChangeWifiInfo = ((WifiType) switchButton.getTag() == WifiType.TWO_FOUR_G) ? wifiInfo24g : wifiInfo5g;
                onChangeWifiInfo.setSsidAdvertisementEnabled(!switchButton.isChecked());
                refreshView();
            }

            @Override
            public void onError(String errorCode) {
                Logger.error(TAG, "setWifiHide failed");
                ToastUtil.show(WifiInfoNewActivity.this, errorCode);
                switchButton.setChecked(!switchButton.isChecked());
            }
        });
    }

    /**
     * Turning a band on calls enableWifi at once. Turning it off first asks for confirmation with
     * a band-specific message; cancel re-checks the switch, and confirm shows the waiting screen
     * and disables the band.
     */
    private void onWifiSwitchChanged(final SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            WifiType wifiType = (WifiType) switchButton.getTag();
            int index = ((wifiType.getValue() == 1) ? 1 : DeviceMacUtil.getFiveGSsidIndex());
            enableWifi(switchButton, index);
        } else {
            int screenString;
            WifiType wifiType = (WifiType) switchButton.getTag();
            if (wifiType.getValue() == 1) {
                screenString = R.string.close_24G_wifi;
            } else {
                screenString = R.string.close_5G_wifi;
            }
            DialogUtil.showCommonDialog(
                this,
                R.string.notice,
                screenString,
                new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    switchButton.setChecked(true);
                }

                @Override
                public void confirm() {
                    WifiType wifiType = (WifiType) switchButton.getTag();
                    int index = ((wifiType.getValue() == 1) ? 1 : DeviceMacUtil.getFiveGSsidIndex());
                    showWaitingScreen();
                    disableWifi(switchButton, index);
                    }
                });
        }
    }

    /**
     * Entry point used by other screens; it starts this page without a request code, so no result
     * goes back to the caller.
     */
    public static void launch(Activity activity, SystemInfo systemInfo) {
        Intent intent = new Intent(activity, WifiInfoNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    /**
     * Each row's listener captures that row's NewWifiInfo and band type, so password edits open
     * the page for the right band.
     */
    private void addWifiInfoView(NewWifiInfo newWifiInfo, WifiType wifiType, boolean showSwitch, boolean showSync,
        boolean showHide) {
        WiFiInfoView wiFiInfoView = new WiFiInfoView(this);
        wiFiInfoView.setWifiInfo(newWifiInfo, wifiType, showSync, showHide);
        wiFiInfoView.setOnWifiInfoChangeListener(new WiFiInfoView.OnWifiInfoChangeListener() {
            @Override
            public void onInfoChanged() {
                openPasswordSettingPage(newWifiInfo, wifiType);
            }

            @Override
            public void onHideChanged(WifiInfo wifiInfo, SwitchButton switchButton, boolean isHide) {
                // The hide flag reported by the view is inverted before it is handed to
                // setWifiHide.
                setWifiHide(wifiInfo, switchButton, !isHide);

            }

            // Sync changes are accepted by the view but have no effect here.
            @Override
            public void onSyncChanged(WiFiInfoView wiFiInfoView, boolean isSync) {

            }

            @Override
            public void onSwitchChanged(WifiInfo wifiInfo, SwitchButton switchButton, boolean isChecked) {
                onWifiSwitchChanged(switchButton, isChecked);
            }
        });//end of setOnWifiInfoChangeListener
        wifiInfoContainer.addView(wiFiInfoView);
    }

    /**
     * The waiting screen opened in the confirm handler is dismissed on both paths. On success the
     * band's enable flag takes the current switch state, which is unchecked after a disable, so it
     * becomes false.
     */
    private void disableWifi(final SwitchButton requestSwitch, int index) {
        WifiSettingManager.getInstance().disableWifi(this, index, new WifiSettingManager.WifiOperationCallback() {
            @Override
            public void onSuccess(WifiData wifiInfo) {
                dismissWaitingScreen();
                NewWifiInfo onChangeWifiInfo = ((WifiType) requestSwitch.getTag() == WifiType.TWO_FOUR_G) ? wifiInfo24g : wifiInfo5g;
                onChangeWifiInfo.setEnable(requestSwitch.isChecked());
                refreshView();
            }

            @Override
            public void onError(String errorCode) {
                dismissWaitingScreen();
                Logger.error(TAG, "disableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errorCode);
                requestSwitch.setChecked(!requestSwitch.isChecked());
            }
        });
    }

    /**
     * Unlike disableWifi, this path shows no waiting screen. On success the cached enable flag
     * follows the now-checked switch, and on error the switch is flipped back off.
     */
    private void enableWifi(final SwitchButton requestSwitch, int index) {
        WifiSettingManager.getInstance().enableWifi(this, index, new WifiSettingManager.WifiOperationCallback() {
            @Override
            public void onSuccess(WifiData wifiData) {
                NewWifiInfo onChangeWifiInfo = ((WifiType) requestSwitch.getTag() == WifiType.TWO_FOUR_G) ? wifiInfo24g : wifiInfo5g;
                onChangeWifiInfo.setEnable(requestSwitch.isChecked());
                refreshView();
            }

            @Override
            public void onError(String errorCode) {
                Logger.error(TAG, "enableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errorCode);

                requestSwitch.setChecked(!requestSwitch.isChecked());
            }
        });
    }

    /**
     * The data load starts here, so systemInfo is already set when refreshView later checks the
     * band list.
     */
    private void initSystemInfo() {
        Intent intent = getIntent();
        systemInfo = intent.getParcelableExtra("system_info");
        loadWifiData();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        pwdSettingLayout.setOnClickListener(view -> onPwdSettingClick(view));
    }

    private void initViews() {
        pwdSettingLayout = findViewById(R.id.ll_pwd_setting);
        wifiInfoContainer = findViewById(R.id.ll_wifi_info);
        backButton = findViewById(R.id.iv_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_info_new;
    }

    /**
     * Views must be looked up first, because both the click binding and the later refreshView
     * dereference them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
        initSystemInfo();
        queryConnectedMac();
    }

    /**
     * A successful password change makes the cached band data stale, so it is fully reloaded
     * rather than patched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING && resultCode == Activity.RESULT_OK) {
            loadWifiData();
        }
    }

    /**
     * Closes a waiting screen that a pending disable request may still be holding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
    }
}
