/*
 * Shows and edits a gateway's 2.4G and 5G Wi-Fi settings: at start it reads the SystemInfo extra,
 * loads band data through WifiSettingManager, builds a WiFiInfoView per band (plus a combined 2.4G
 * view when sphy is supported and on), and then fills in passwords from the SDK. The band on/off,
 * SSID-hiding and sphy switches each send one request; on failure the switch is flipped back, and
 * on success the cached NewWifiInfo objects are updated and every view is rebuilt by refreshView.
 * Each edited name and password is compared with its cached copy to decide whether the confirm
 * button shows. Saving queues the changed, valid views in wiFiInfoViews, and onSettingComplete
 * drains that queue from its head.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApTipHelper;
import unnamed.PreferenceStore;
import unnamed.WifiSettingManager;

public class WifiSettingNewActivity extends AbsSettingPazzwordActivity {
    private static final String TAG = WifiSettingNewActivity.class.getName();
    /**
     * Compared with WifiType.getValue() to tell a 2.4G switch from a 5G one; it is also the band
     * number sent for 2.4G requests.
     */
    private static final int TYPE_24G_VALUE = 1;
    /**
     * Request codes checked in onActivityResult to decide which band receives the returned
     * "ssidName" extra.
     */
    private static final int REQUEST_CODE_24G_SSID = 2;
    private static final int REQUEST_CODE_5G_SSID = 3;
    private LinearLayout sphyLayout;
    private SwitchButton sphySwitch;
    private LinearLayout pwdSettingLayout;
    private LinearLayout wifiInfoLayout;
    private ImageView backButton2;
    private NewWifiInfo wifiInfo24g;
    private NewWifiInfo wifiInfo5g;
    /**
     * Passed to each band view; refreshView raises it once 5G data exists and sphy is supported,
     * and it never goes back to false here.
     */
    private boolean pendingSyncFlag;
    private SystemInfo systemInfo;
    private LinearLayout tipLayout;
    private String lastCloudMac;
    private TextView wifiTipsText;
    /**
     * The switch whose request is in flight. Callbacks read it when they complete, not when the
     * request starts, so toggling another switch in between redirects them to that switch.
     */
    private SwitchButton currentSwitchButton;
    /**
     * Every band view currently shown, in the order refreshView adds them. When sphy is on, the
     * combined view comes first.
     */
    private List<WiFiInfoView> wifiInfoViews = new ArrayList<>();

    /**
     * Puts the SystemInfo under "system_info", the key readIntentExtras reads back.
     */
    public static void start2(Activity activity, SystemInfo systemInfo) {
        Intent intent = new Intent(activity, WifiSettingNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    /**
     * Builds one band view, attaches the listener that routes its events back into this activity,
     * and registers it in both the layout and wifiInfoViews so later loops can reach it.
     */
    private void addWifiInfoView(NewWifiInfo mWifiInfo, WifiType wifiType, ViewGroup rootView, boolean isSubWifi,
        boolean pendingSyncFlag) {
        WiFiInfoView wifiInfoView = new WiFiInfoView(WifiSettingNewActivity.this);
        wifiInfoView.setWifiInfo(mWifiInfo, wifiType, isSubWifi, pendingSyncFlag);
        wifiInfoView.setBandCombinationUi(mWifiInfo.isSelected());
        wifiInfoView.setOnWifiInfoChangeListener(new WiFiInfoView.WifiInfoChangeListener() {
            @Override
            public void onInfoChanged() {
                // The confirm button shows only while at least one view holds an SSID or password
                // that differs from its cached value. For example, typing a new name into one view
                // shows it, and restoring the old name hides it again.
                boolean showFlag = false;
                for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
                    if (!wiFiInfoView.getmWifiInfo().getCachedSsid().equals(wiFiInfoView.getmWifiInfo().getSsid())
                        || !wiFiInfoView.getmWifiInfo().getCachedPassword()
                        .equals(wiFiInfoView.getmWifiInfo().getPassword())) {
                        showFlag = true;
                        break;
                    }
                }
                confirmButton.setVisibility(showFlag ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onHideChanged(final WifiInfo wifiInfo, final SwitchButton switchButton, final boolean isChecked) {
                // The switch is inverted because advertisement is enabled when the "hide" switch
                // is off.
                WifiSettingNewActivity.this.setSsidAdvertisement(wifiInfo, switchButton, !isChecked);
            }

            @Override
            public void onSyncChanged(final WiFiInfoView wifiInfoView, final boolean isChecked) {
                closeOtherPwdSwitches(wifiInfoView, isChecked);
            }

            @Override
            public void onSwitchChanged(final WifiInfo wifiInfo, final SwitchButton switchButton,
                final boolean isChecked) {
                onWifiSwitchChanged(switchButton, isChecked);
            }
        });
        rootView.addView(wifiInfoView);
        wifiInfoViews.add(wifiInfoView);
    }

    /**
     * Sends closeWifi for the given band. Failure flips the remembered switch back, and success
     * writes the switch state into the matching NewWifiInfo and rebuilds the views.
     */
    private void enable5gWifi(final int band) {
        WifiSettingManager.getInstance().closeWifi(this, band,
            new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.show(WifiSettingNewActivity.this, message);
                    currentSwitchButton.setChecked(!currentSwitchButton.isChecked());
                    dismissWaitingScreen();
                }

                @Override
                public void onSuccess(WifiData data) {
                    // The tag set on the switch tells which band's NewWifiInfo gets the new enable
                    // state.
                    WifiType wifiType = (WifiType) currentSwitchButton.getTag();
                    if (wifiType == WifiType.FIVE_G) {
                        wifiInfo5g.setEnable(currentSwitchButton.isChecked());
                    } else {
                        wifiInfo24g.setEnable(currentSwitchButton.isChecked());
                    }

                    dismissWaitingScreen();
                    refreshView();
                }
            });
    }

    /**
     * Sends openWifi for the given band, with the same failure revert and success update as
     * enable5gWifi.
     */
    private void enable24gWifi(final int band) {
        WifiSettingManager.getInstance().openWifi(this, band,
            new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.show(WifiSettingNewActivity.this, message);
                    currentSwitchButton.setChecked(!currentSwitchButton.isChecked());
                    dismissWaitingScreen();
                }

                @Override
                public void onSuccess(WifiData data) {
                    WifiType wifiType = (WifiType) currentSwitchButton.getTag();
                    if (wifiType == WifiType.TWO_FOUR_G) {
                        wifiInfo24g.setEnable(currentSwitchButton.isChecked());
                    } else {
                        wifiInfo5g.setEnable(currentSwitchButton.isChecked());
                    }

                    dismissWaitingScreen();
                    refreshView();
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The steps run in order: views must exist before listeners bind, and systemInfo must be
        // read before updateOptimizeTip inspects its bands. pageMode 1 lets onSettingComplete
        // continue its queue.
        wifiType = SpeedFormatter.getWifiType(this);
        pageMode = 1;
        lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        initViews();
        bindListeners();
        readIntentExtras();
        updateOptimizeTip();
        queryGateway();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A name returned from the SSID picker replaces the band's current SSID without touching
        // the cached copy, so the rebuilt view counts as changed.
        if (resultCode == RESULT_OK && data != null) {
            String ssidName = data.getStringExtra("ssidName");
            if (requestCode == REQUEST_CODE_24G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifiInfo24g.setSsid(ssidName);
            }

            if (requestCode == REQUEST_CODE_5G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifiInfo5g.setSsid(ssidName);
            }
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
    }

    @Override
    protected void onSettingComplete() {
        // With pageMode 0 the save queue is not advanced here.
        if (pageMode == 0){
            return;
        }

        // Each completion drops the finished head of the queue and passes the rest to
        // prepareWifiSettings(false). For example, with two queued views the first call leaves
        // one, the second leaves none, and the third call hides the confirm button and refreshes
        // the views.
        if (!wiFiInfoViews.isEmpty()) {
            wiFiInfoViews.remove(0);
            prepareWifiSettings(false);
        } else {
            confirmButton.setVisibility(View.GONE);
            syncWifiInfoViews();
        }
    }

    private void bindListeners() {
        backButton2.setOnClickListener(this::onBackClicked);
        sphySwitch.setOnCheckedChangeListener(this::onSphySwitchChanged);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSphySwitchChanged(SwitchButton switchButton, boolean isChecked) {
        // Set before the user confirms. Cancel and failure revert both the switch and this flag.
        sphyStatus = isChecked;
        // The same dialog serves both directions; only the tip text and the isOpen flag differ.
        showSphyChoiceDialog(getString(isChecked ? R.string.dual_frequency_enable_tip : R.string.dual_frequency_disable_tip), isChecked);
    }

    private void onConfirmClicked(View view) {
        saveWifiSettings();
    }

    private void readIntentExtras() {
        // loadWifiData runs right after because nothing else fills the band data.
        systemInfo = getIntent().getParcelableExtra("system_info");
        loadWifiData(true);
    }

    private void fetchWifiPassword() {
        // When the gateway lacks this capability the views keep whatever password came with the
        // band data.
        if (!FeatureCapability.getInstance().isGetSsidPwdSupported()) {
            return;
        }

        // The password query targets the MAC stored under "mac", which can differ from
        // lastCloudMac used for the optimize tip.
        String mac = PreferenceStore.getString("mac");
        ModuleFactory.getSDKService().getWiFiPwd(mac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                onWifiPwdFetched(wiFiInfoAll);
            }

            @Override
            public void exception(ActionException e) {
            }
        });
    }

    private void initViews() {
        sphyLayout = findViewById(R.id.ll_sphy_switch);
        sphySwitch = findViewById(R.id.sb_sphy_switch);
        pwdSettingLayout = findViewById(R.id.ll_pwd_setting);
        wifiInfoLayout = findViewById(R.id.ll_wifi_info);
        backButton2 = findViewById(R.id.iv_top_left);
        tipLayout = findViewById(R.id.tip_layout);
        wifiTipsText = findViewById(R.id.wifi_tips);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_public_confirms);
        // Hidden until onInfoChanged finds an edited name or password.
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_setting);
    }

    /**
     * Adds the 5G view last, after the 2.4G ones. The sphy switch row is shown only when 5G data
     * exists and sphy is supported.
     */
    private void refreshFiveGView() {
        if (wifiInfo5g != null) {
            sphyLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);

            boolean isSdk24g =
                systemInfo != null ? TextUtils.equals("2.4G", systemInfo.getWiFiBands()) : false;

            // Band views are never marked selected, so the save loop does not stop at them.
            wifiInfo5g.setSelected(false);
            addWifiInfoView(wifiInfo5g, WifiType.FIVE_G, wifiInfoLayout, supportSphy && sphyStatus, true);
        } else {
            sphyLayout.setVisibility(View.GONE);
        }
    }

    private void queryGateway() {
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateway) {
                // Only a first entry with a non-empty MAC is used. A null first entry or a blank
                // MAC leaves connectedMac as it was and logs nothing.
                if (searchedUserGateway != null && !searchedUserGateway.isEmpty() && searchedUserGateway.get(0) != null
                        && !TextUtils.isEmpty(searchedUserGateway.get(0).getDeviceMac())) {
                    connectedMac = searchedUserGateway.get(0).getDeviceMac();
                } else if (null == searchedUserGateway || searchedUserGateway.isEmpty()) {
                    Logger.error(TAG, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        });
    }

    /**
     * Refills each view from its NewWifiInfo in list order and stops at the first selected view,
     * so when sphy is on the combined view at the head is skipped along with every view behind it.
     */
    private void syncWifiInfoViews() {
        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            if (wiFiInfoView.getmWifiInfo().isSelected()) {
                return;
            }
            wiFiInfoView.fillWifiInfo();
        }
    }

    private void onWifiPwdFetched(WiFiInfoAll wiFiInfoAll) {
        // Setting the cached password equal to the fetched one makes the fresh values count as
        // unchanged, so the confirm button stays hidden.
        wifiInfo5g.syncPasswordFromAll(wiFiInfoAll);
        wifiInfo5g.setCachedPassword(wifiInfo5g.getPassword());
        wifiInfo24g.syncPasswordFromAll(wiFiInfoAll);
        wifiInfo24g.setCachedPassword(wifiInfo24g.getPassword());

        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            // Every 2.4G view, including the combined sphy view, receives wifiInfo24g; all others
            // receive wifiInfo5g.
            NewWifiInfo newWifiInfo =
                WifiType.TWO_FOUR_G.equals(wiFiInfoView.getmWifiType()) ? wifiInfo24g : wifiInfo5g;
            wiFiInfoView.setWifiPwd(newWifiInfo);
        }
    }

    private void refreshView() {
        // Both the view list and the save queue are emptied, so a rebuild in the middle of saving
        // discards any views still queued.
        wifiInfoViews.clear();
        wiFiInfoViews.clear();

        if (wifiInfoLayout.getChildCount() != 0) {
            wifiInfoLayout.removeAllViews();
        }

        if (pwdSettingLayout.getChildCount() != 0) {
            pwdSettingLayout.removeAllViews();
        }

        // The combined view is built as a separate NewWifiInfo object marked selected, so edits to
        // it do not land in wifiInfo24g and the save loop can stop after it.
        if (supportSphy && sphyStatus) {
            pwdSettingLayout.setVisibility(View.VISIBLE);
            sphySwitch.setChecked(true);
            NewWifiInfo sphySubInfo = new NewWifiInfo(wifiInfo24g);
            sphySubInfo.setSelected(true);
            // The flag is raised only after this view is added, so on the first rebuild this view
            // receives the value left from the previous rebuild.
            addWifiInfoView(sphySubInfo, WifiType.TWO_FOUR_G, pwdSettingLayout, true, pendingSyncFlag);
        } else {
            pwdSettingLayout.setVisibility(View.GONE);
            sphySwitch.setChecked(false);
        }

        if (wifiInfo5g != null && supportSphy) {
            pendingSyncFlag = true;
        }

        if (wifiInfo24g != null) {
            wifiInfo24g.setSelected(false);
            addWifiInfoView(wifiInfo24g, WifiType.TWO_FOUR_G, wifiInfoLayout, supportSphy && sphyStatus,
                pendingSyncFlag);
        }

        refreshFiveGView();
        if (null == this.wifiInfo24g && null == this.wifiInfo5g) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    /**
     * On success both NewWifiInfo objects and the sphy flags are replaced from the fresh data. The
     * views are rebuilt before fetchWifiPassword, so the password callback finds both objects and
     * their views in place.
     */
    private void loadWifiData(boolean data) {
        WifiSettingManager.getInstance().queryWifiData(this, data,
            new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.show(WifiSettingNewActivity.this, message);
                }

                @Override
                public void onSuccess(WifiData data) {
                    wifiInfo5g = new NewWifiInfo(data.getWifiInfo5g());
                    wifiInfo24g = new NewWifiInfo(data.getWifiInfo24g());
                    supportSphy = data.isSupportSphy();
                    sphyStatus = data.isSphyCheck();
                    refreshView();
                    fetchWifiPassword();
                }
            });
    }

    /**
     * Keeps at most one password-sync switch on: turning one on clears the others, while turning
     * one off changes nothing else.
     */
    private void closeOtherPwdSwitches(WiFiInfoView wifiInfoView, boolean isChecked) {
        if (!isChecked) {
            return;
        }

        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            if (wiFiInfoView != wifiInfoView) {
                wiFiInfoView.setmPwdSwitchState(false);
            }
        }
    }

    /**
     * Failure restores both sphyStatus and the switch to the state before the user's choice.
     * Success reloads the band data, which re-reads the sphy state from the gateway.
     */
    private void updateSphy(final WifiInfo wiFiInfo, final int band, final boolean isChecked) {
        WifiSettingManager.getInstance().setSphyEnabled(this, wiFiInfo, band, isChecked,
            new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.show(WifiSettingNewActivity.this, message);
                    sphyStatus = !isChecked;
                    sphySwitch.setChecked(!isChecked);
                    dismissWaitingScreen();
                }

                @Override
                public void onSuccess(WifiData data) {
                    dismissWaitingScreen();
                    loadWifiData(true);
                }
            });
    }

    /**
     * The band is 1 for a 2.4G switch and the device's 5G band value otherwise. The switch is
     * remembered before the request so the callbacks can revert or read it.
     */
    private void setSsidAdvertisement(final WifiInfo wifiInfo, final SwitchButton switchButton, final boolean enable) {
        currentSwitchButton = switchButton;
        int band = ((WifiType) switchButton.getTag()).getValue() != TYPE_24G_VALUE
            ? DeviceMacUtil.getFiveGBandValue() : TYPE_24G_VALUE;
        WifiSettingManager.getInstance().setSsidAdvertisement(this, wifiInfo, band, enable,
            new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtil.show(WifiSettingNewActivity.this, message);
                    // There is no waiting screen for this request, so none is dismissed here.
                    currentSwitchButton.setChecked(!currentSwitchButton.isChecked());
                }

                @Override
                public void onSuccess(WifiData data) {
                    WifiType wifiType = (WifiType) currentSwitchButton.getTag();
                    if (wifiType == WifiType.TWO_FOUR_G) {
                        // Advertisement is stored as the inverse of the "hide" switch, matching
                        // the value sent in the request.
                        wifiInfo24g.setSsidAdvertisementEnabled(!currentSwitchButton.isChecked());
                    } else {
                        wifiInfo5g.setSsidAdvertisementEnabled(!currentSwitchButton.isChecked());
                    }

                    refreshView();
                }
            });
    }

    /**
     * Builds the save queue from scratch, copying the focused password into the other views first.
     */
    private void saveWifiSettings() {
        wiFiInfoViews.clear();
        syncPasswords();
        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            // A view whose SSID and password both equal their cached values is skipped.
            if (wiFiInfoView.getmWifiInfo().getCachedSsid().equals(wiFiInfoView.getmWifiInfo().getSsid())
                && wiFiInfoView.getmWifiInfo().getCachedPassword().equals(wiFiInfoView.getmWifiInfo().getPassword())){
                continue;
            }
            NewWifiInfo newWifiInfo = wiFiInfoView.getmWifiInfo();
            String inputText = wiFiInfoView.getSetWifiName().getInputText();
            char[] psw = wiFiInfoView.getSetWifiPwd().getInputText().toCharArray();
            // One invalid entry aborts the whole save before prepareWifiSettings runs, leaving any
            // views already queued in wiFiInfoViews.
            if (!validateInput(inputText, psw, psw != null && psw.length != 0)) {
                return;
            } else  {
                wiFiInfoViews.add(wiFiInfoView);
            }

            // When sphy is on, the combined selected view comes first; once it is queued, the band
            // views after it are not, since the combined settings cover both bands.
            if (newWifiInfo.isSelected()) {
                break;
            }
        }

        prepareWifiSettings(true);
    }

    private void onWifiSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        currentSwitchButton = switchButton;
        // Band 1 serves 2.4G; any other WifiType value maps to the device's 5G band value.
        boolean is5g = ((WifiType) switchButton.getTag()).getValue() != TYPE_24G_VALUE;
        int band = 1;
        if (is5g) {
            band = DeviceMacUtil.getFiveGBandValue();
        }

        // Turning a band off needs confirmation, and cancelling turns the switch back on. Turning
        // it on sends openWifi through enable24gWifi at once, for either band.
        if (!isChecked) {
            int messageId = is5g ? R.string.close_5G_wifi : R.string.close_24G_wifi;
            int finalBand = band;
            DialogUtil.showCommonDialog(this, R.string.notice, messageId, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    enable5gWifi(finalBand);
                    showWaitingScreen();
                }

                @Override
                public void cancel() {
                    switchButton.setChecked(true);
                }
            });
        } else {
            enable24gWifi(band);
            showWaitingScreen();
        }
    }

    private void showSphyChoiceDialog(String content, final boolean isOpen) {
        // Both bands must be loaded because the dialog lists both SSIDs. Without them the method
        // returns with no dialog.
        if (null == wifiInfo24g) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo24g == null");
            return;
        }

        if (null == wifiInfo5g) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo5g == null");
            return;
        }

        DialogUtil.showSingleChoiceDialog(this, content, new String[] { wifiInfo24g.getSsid(), wifiInfo5g.getSsid() },
            new CharSequence[] { getText(R.string.wifi_24g), getText(R.string.wifi_5g) },
            new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                showWaitingScreen();
                // Choice 0 is the 2.4G SSID, sent with band 1; any other choice uses the 5G SSID
                // and the device's 5G band value.
                if (0 == index) {
                    updateSphy(wifiInfo24g, 1, isOpen);
                } else {
                    updateSphy(wifiInfo5g, DeviceMacUtil.getFiveGBandValue(), isOpen);
                }
            }

            @Override
            public void cancel() {
                // Cancelling restores both the flag and the switch to the state before the user
                // toggled it.
                sphyStatus = !isOpen;
                sphySwitch.setChecked(!isOpen);
            }
        });
    }

    private void updateOptimizeTip() {
        // The tip is considered only when the gateway reports 2.4G bands or none.
        if (null != systemInfo && ("2.4G".equals(systemInfo.getWiFiBands())
            || "none".equals(systemInfo.getWiFiBands()))) {
            // With no Wi-Fi band the no-Wi-Fi tip shows at once, without a device query.
            if ("none".equals(systemInfo.getWiFiBands())) {
                tipLayout.setVisibility(View.VISIBLE);
                wifiTipsText.setText(getString(R.string.optimize_wifi_no_wifi_set_tip));
                return;
            }

            ModuleFactory.getSDKService()
                    .queryLanDeviceListEx(lastCloudMac, new Callback<List<LanDevice>>() {
                        @Override
                        public void handle(List<LanDevice> lanDeviceList) {
                            if (lanDeviceList != null && !lanDeviceList.isEmpty()) {
                                for (LanDevice lanDevice : lanDeviceList) {
                                    // Any AP device hides the tip; a device that ApTipHelper
                                    // classes as an AP also hides it, but only while online.
                                    if (lanDevice.isAp()
                                            || (ApTipHelper.isApDevice(lanDevice.isAp(), lanDevice.getApDeviceType())
                                            && lanDevice.isOnline())) {
                                        tipLayout.setVisibility(View.GONE);
                                        return;
                                    }
                                }
                            }
                            // An empty list or no matching device leads here, and so does a failed
                            // query, to the 2.4G tip.
                            tipLayout.setVisibility(View.VISIBLE);
                            wifiTipsText.setText(getString(R.string.optimize_wifi_24G_set_tip));
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.error(TAG, "Failed to queryLanDeviceListEx %s", exception);
                            tipLayout.setVisibility(View.VISIBLE);
                            wifiTipsText.setText(getString(R.string.optimize_wifi_24G_set_tip));
                        }
                    });
        }
    }

    /**
     * Takes the first view whose password-sync switch is on and copies a password into the cached
     * password of every other view. Nothing changes when no switch is on.
     */
    private void syncPasswords() {
        WiFiInfoView focusedPwdView = null;
        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            if (wiFiInfoView.getmPwdSwitchState()) {
                focusedPwdView = wiFiInfoView;
                break;
            }
        }

        if (focusedPwdView == null){
            return;
        }

        for (WiFiInfoView wiFiInfoView : wifiInfoViews) {
            if (wiFiInfoView != focusedPwdView) {
                String password = focusedPwdView.getmWifiInfo().getCachedPassword();
                final String inputText = focusedPwdView.getSetWifiPwd().getInputText();
                String value;
                NewWifiInfo newWifiInfo = wiFiInfoView.getmWifiInfo();
                // The focused view's cached password wins unless it is blank, in which case its
                // typed text is used. For example, with a blank cache and "abc12345" typed, every
                // other view's cached password becomes "abc12345".
                if (StringUtils.isBlank(password)) {
                    value = inputText;
                } else {
                    value = password;
                }
                newWifiInfo.setCachedPassword(value);
            }
        }
    }
}
