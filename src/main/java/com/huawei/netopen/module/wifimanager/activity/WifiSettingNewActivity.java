/*
 * Lets the user view and edit the gateway's Wi-Fi bands (2.4G, 5G and a 6G or 5.2G radio) and the
 * dual-band combine switch, sending each change through WifiSettingsRepository. init finds the
 * views and wires the listeners. It then gets SystemInfo from the launch intent or
 * SystemInfoManager and calls loadWifiData, which fills wifi24gInfo, wifi5gInfo and wifi6gInfo and
 * rebuilds one WiFiInfoView per band in refreshWifiViews. SSID, password and encryption edits stay
 * local until the confirm icon is tapped. The changed views are then validated, queued in
 * wifiInfoViews and submitted, and the data is reloaded once pendingUpdateCount reaches zero.
 * Switch toggles and channel, bandwidth and mode choices are sent one by one, and their callbacks
 * update the band info named by the switch tag or SSID index before redrawing.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AcsMode;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WiFiInfoView;
import com.huawei.netopen.module.wifimanager.view.WifiType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccessModeResolver;
import unnamed.LanDeviceFilter;
import unnamed.CustomToastUtils;
import unnamed.WifiSettingHelper;
import unnamed.WifiSettingsRepository;

public class WifiSettingNewActivity extends AbsSettingPazzwordActivity {
    private static final String TAG = WifiSettingNewActivity.class.getName();

    private static final int REQUEST_CODE_24G_SSID = 2;

    private static final int REQUEST_CODE_5G_SSID = 3;

    private static final int SSID_INDEX_24G = 1;

    private static final int REFRESH_DELAY_MILLIS = 2500;

    private static final String FEATURE_VALUE_255 = "255";

    private static final String FEATURE_VALUE_5 = "5";

    private static final String FEATURE_VALUE_9 = "9";

    private static final String FEATURE_VALUE_1 = "1";

    /**
     * Set to true by refreshWifiViews once a 5G band exists and combining is supported, and never
     * reset; it is passed to the band views as hasFiveGPwd.
     */
    private boolean fiveGShown;

    /**
     * MAC read from the "last_cloud_mac" preference in init and used for the LAN device query
     * behind the tip.
     */
    private String cloudMac;

    /**
     * True when the BSD_SYNC_MAIN_INDEX feature value is one of the four accepted strings. It
     * changes the combine dialog's texts and choices and makes WifiSwitchCallback delay its
     * reload; it is package-private because that callback reads it.
     */
    boolean bsdSyncEnabled = false;

    private DeviceFeature bsdSyncFeature;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_new;
    }

    private LinearLayout sphyLayout;

    private LinearLayout pwdSettingLayout;

    private LinearLayout wifiInfoLayout;

    private SwitchCompat pwdSynSwitch;

    /**
     * Package-private so that WifiSwitchCallback can set it back when a combine request fails.
     */
    SwitchCompat sphySwitch;

    /**
     * Number of submitted band views still waiting for a successful response; the save dialog's
     * confirm sets it and each success decrements it.
     */
    private volatile int pendingUpdateCount;

    /**
     * The switch whose enable or hide request is in flight, holding only the most recent one.
     * Success callbacks read its tag, a WifiType, to pick the band info to update, and error
     * callbacks flip its checked state back.
     */
    private SwitchCompat pendingSwitch;

    /**
     * Every band view now on screen, in the order refreshWifiViews added them; the wifiInfoViews
     * list holds only the views queued for saving.
     */
    private List<WiFiInfoView> wifiInfoViews2 = new ArrayList<>();

    private LinearLayout tipLayout;

    private TextView wifiTipsView;

    /**
     * Band data from the last load; wifi6gInfo holds either the 6G or the 5.2G radio, depending on
     * its radio type.
     */
    private NewWifiInfo wifi24gInfo;

    private NewWifiInfo wifi5gInfo;

    private NewWifiInfo wifi6gInfo;

    private ImageView topLeftImage;

    private SystemInfo systemInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        // settingMode 1 makes onSettingsSaved walk the save queue. Views are found before the
        // listeners and the data are set up, because both of those use them.
        sphyMode = WifiSettingHelper.getCurrentChannelIndex(this);
        settingMode = 1;
        cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        initView();
        initListener();
        initData();
        // Runs right after initData, so it only sees systemInfo if it was already set by then, as
        // when it came with the launch intent.
        checkLanDevicesForTip();
        searchGateway();
    }

    private void initData() {
        bsdSyncFeature = FeatureCapability.getInstance().getDeviceFeature("BSD_SYNC_MAIN_INDEX");
        bsdSyncEnabled = isBsdSyncMain();
        // A SystemInfo passed at launch skips the request; either way loadWifiData(true) follows
        // once one is available.
        systemInfo = getIntent().getParcelableExtra("system_info");
        if (systemInfo != null) {
            loadWifiData(true);
            return;
        }
        SystemInfoManager.getInstance().request(DeviceUtil.getDeviceId(),
                new SdkCacheCaller.CallbackAdapter<SystemInfo>("") {
                    @Override
                    public void handle(SystemInfo data, boolean fromCache, boolean isFinish) {
                        systemInfo = data;
                        loadWifiData(true);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        // A failure is only logged, so the screen stays without band views.
                        Logger.error(TAG, "get SystemInfoServiceData failed %s", actionException.getErrorMessage());
                    }
                }, false);
    }

    private void initView() {
        sphyLayout = findViewById(R.id.ll_sphy_switch);
        sphySwitch = findViewById(R.id.sb_sphy_switch);
        pwdSynSwitch = findViewById(R.id.sb_pwd_syn);
        pwdSettingLayout = findViewById(R.id.ll_pwd_setting);
        wifiInfoLayout = findViewById(R.id.ll_wifi_info);
        topLeftImage = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        tipLayout = findViewById(R.id.tip_layout);
        wifiTipsView = findViewById(R.id.wifi_tips);
        topRightIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightIcon.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_confirms);
        // Stays hidden until an edit or a choice makes a save possible.
        topRightIcon.setVisibility(View.INVISIBLE);
        topRightIcon.setOnClickListener(view -> onConfirmClick());
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.wifi_setting);
        TextView wifiSetTip = findViewById(R.id.tv_wifi_set_tip);
        wifiSetTip.setText(AppIdUtil.isLinkHomeAssistant()
                ? R.string.modify_wifi_info_tip : com.huawei.netopen.common.R.string.optimize_wifi_set_tip);
        // Maintenance builds hide the divider line beside the password sync row.
        if (AppIdUtil.isMaintenance()) {
            findViewById(R.id.pd_syn_view_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pd_syn_view_line).setVisibility(View.VISIBLE);
        }
    }

    private void checkLanDevicesForTip() {
        if (systemInfo == null) {
            return;
        }
        // A gateway that reports no Wi-Fi band gets its own tip, and no device query is made.
        if ("none".equals(systemInfo.getWiFiBands())) {
            tipLayout.setVisibility(View.VISIBLE);
            wifiTipsView.setText(getString(com.huawei.netopen.common.R.string.optimize_wifi_no_wifi_set_tip));
            return;
        }
        // Otherwise the tip applies only when the gateway reports the "2.4G" band alone.
        if (!"2.4G".equals(systemInfo.getWiFiBands())) {
            return;
        }
        // The query runs with cloudMac, and the callback below decides whether the 2.4G-only tip
        // stays.
        ModuleFactory.getSDKService().queryLanDeviceListEx(cloudMac, new Callback<List<LanDevice>>() {

                    @Override
                    public void handle(List<LanDevice> t) {
                        // Any AP device, or an online one accepted by LanDeviceFilter.isApLike, hides the
                        // tip. An empty list or a failed query shows it.
                        if (t != null && !t.isEmpty()) {
                            for (LanDevice device : t) {
                                if (device.isAp()) {
                                    tipLayout.setVisibility(View.GONE);
                                    return;
                                }
                                if (LanDeviceFilter.isApLike(device.isAp(), device.getApDeviceType())
                                        && device.isOnline()) {
                                    tipLayout.setVisibility(View.GONE);
                                    return;
                                }
                            }
                        }
                        tipLayout.setVisibility(View.VISIBLE);
                        wifiTipsView.setText(getString(com.huawei.netopen.common.R.string.optimize_wifi_24G_set_tip));
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "Failed to queryLanDeviceListEx %s", e);
                        tipLayout.setVisibility(View.VISIBLE);
                        wifiTipsView.setText(getString(com.huawei.netopen.common.R.string.optimize_wifi_24G_set_tip));
                    }
                });
    }

    /**
     * isFirstFlag is passed to the repository unchanged. On success the three band infos are
     * replaced and the views rebuilt, and the passwords are fetched after that so they land on the
     * new views.
     */
    final void loadWifiData(boolean isFirstFlag) {
        WifiSettingsRepository.getInstance().getWiFiInfo(this, isFirstFlag, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                ToastUtil.show(WifiSettingNewActivity.this, errorCode);
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                // When MLO uses the Wi-Fi, no band view is drawn and the dialog's confirm closes
                // the screen.
                if (wifiData.isUsedByMlo()) {
                    showMloDialog();
                    return;
                }
                wifi6gInfo = new NewWifiInfo(wifiData.getWifiInfo6g());
                wifi5gInfo = new NewWifiInfo(wifiData.getWifiInfo5g());
                wifi24gInfo = new NewWifiInfo(wifiData.getWifiInfo24g());
                // These two flags drive both the combine row and the combined password view in
                // refreshWifiViews.
                supportSphy = wifiData.isSupportSphy();
                sphyStatus = wifiData.isSphyCheck();
                refreshWifiViews();
                queryWifiPassword();
            }
        });

    }

    /**
     * The same four values choose the request target in the confirm of showSphySwitchDialog, so a
     * value accepted here also needs a case there.
     */
    private boolean isBsdSyncMain() {
        if (bsdSyncFeature == null) {
            return false;
        }
        Logger.info(TAG, "getBsdSyncMainIndex value: %s", bsdSyncFeature.getFeatureValue());
        return TextUtils.equals(bsdSyncFeature.getFeatureValue(), FEATURE_VALUE_255)
                || TextUtils.equals(bsdSyncFeature.getFeatureValue(), FEATURE_VALUE_1)
                || TextUtils.equals(bsdSyncFeature.getFeatureValue(), FEATURE_VALUE_5)
                || TextUtils.equals(bsdSyncFeature.getFeatureValue(), FEATURE_VALUE_9);
    }

    private void showMloDialog() {
        String title = getString(R.string.mlo_config_title);
        String confirm = getString(com.huawei.netopen.common.R.string.wifi_setting);
        // The message template takes the MLO config title and the Wi-Fi setting title as its two
        // arguments.
        String content = String.format(Locale.ROOT, getString(R.string.use_mlo_instead_wifi_setting), title, confirm);
        DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice),
                content, getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    private void initListener() {
        topLeftImage.setOnClickListener(view -> finish());
        // sphyStatus takes the new switch state before the dialog opens; cancelling the dialog or
        // a failed request restores the old state. The tip text depends on bsdSyncEnabled and on
        // the new state.
        sphySwitch.setOnClickListener((view) -> {
            sphyStatus = sphySwitch.isChecked();
            showSphySwitchDialog(bsdSyncEnabled
                            ? (sphyStatus ? getString(R.string.not_selected_dual_combine_enable_tip)
                            : getString(R.string.not_selected_dual_combine_disable_tip))
                            : (sphyStatus ? getString(com.huawei.netopen.common.R.string.dual_frequency_enable_tip)
                            : getString(com.huawei.netopen.common.R.string.dual_frequency_disable_tip)), sphyStatus);
        });
    }

    /**
     * Rebuilds every band view from the current band infos; it runs after each load, toggle result
     * and SSID change.
     */
    private void refreshWifiViews() {
        // Both lists are cleared along with the layouts, so that neither one refers to removed
        // views.
        wifiInfoViews2.clear();
        wifiInfoViews.clear();

        if (wifiInfoLayout.getChildCount() != 0) {
            wifiInfoLayout.removeAllViews();
        }

        if (pwdSettingLayout.getChildCount() != 0) {
            pwdSettingLayout.removeAllViews();
        }

        // With combining on, a copy of the 2.4G info marked local is shown in the password setting
        // layout. The local flag is what syncPasswordToOthers and resetWifiInfoViews use to tell
        // this copy apart from the real 2.4G view.
        if (supportSphy && sphyStatus) {
            pwdSettingLayout.setVisibility(View.VISIBLE);
            sphySwitch.setChecked(true);
            NewWifiInfo info = new NewWifiInfo(wifi24gInfo);
            info.setLocalFlag(true);
            addWifiInfoView(info, WifiType.TWO_FOUR_G, pwdSettingLayout, true, fiveGShown);
        } else {
            pwdSettingLayout.setVisibility(View.GONE);
            sphySwitch.setChecked(false);
        }
        // This is updated after the combined view is added, so that view gets the value left by
        // the previous refresh.
        if (wifi5gInfo != null && supportSphy) {
            fiveGShown = true;
        }
        if (wifi24gInfo != null) {
            // Real band views carry local flag false, which separates them from the combined copy.
            wifi24gInfo.setLocalFlag(false);
            addWifiInfoView(wifi24gInfo, WifiType.TWO_FOUR_G, wifiInfoLayout,
                    supportSphy && sphyStatus, fiveGShown);
        }
        refreshFiveGView();
        // The 6G info is drawn only when it has a radio type. A G6 value makes it SIX_G and any
        // other value FIVE_TWO_G, and it never shows the combined password item.
        if (wifi6gInfo != null && wifi6gInfo.getNewRadioType() != null) {
            wifi6gInfo.setLocalFlag(false);
            WifiType value = RadioType.G6.getValue().equals(wifi6gInfo.getNewRadioType())
                    ? WifiType.SIX_G : WifiType.FIVE_TWO_G;
            addWifiInfoView(wifi6gInfo, value, wifiInfoLayout, false, true);
        }
        if (wifi24gInfo == null && wifi5gInfo == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    private void refreshFiveGView() {
        if (wifi5gInfo != null) {
            // The combine row appears only when there is a 5G band and supportSphy is true.
            sphyLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
            wifi5gInfo.setLocalFlag(false);
            addWifiInfoView(wifi5gInfo, WifiType.FIVE_G, wifiInfoLayout, supportSphy && sphyStatus, true);
        } else {
            sphyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one band view, wires its callbacks back to this activity and records it in
     * wifiInfoViews2; isShowPwdItem and hasFiveGPwd go straight to WiFiInfoView.setWifiInfo.
     */
    private void addWifiInfoView(final NewWifiInfo wifiInfo, WifiType wifiType, ViewGroup viewGroup, boolean isShowPwdItem,
                                 boolean hasFiveGPwd) {
        final WiFiInfoView wiFiInfoView = new WiFiInfoView(this);
        wiFiInfoView.setWifiInfo(wifiInfo, wifiType, isShowPwdItem, hasFiveGPwd);
        // Local (combined) info gets the band-combination layout.
        wiFiInfoView.setBandCombinationUi(wifiInfo.isLocalFlag());
        wiFiInfoView.setOnWifiInfoChangeListener(new WiFiInfoView.WifiInfoChangeListener() {
            @Override
            public void onSwitchClick(WifiInfo wifiInfo, SwitchCompat switchCompat, boolean isChecked) {
                onWifiSwitchChanged(wifiInfo, switchCompat, isChecked);
            }

            @Override
            public void onHideClick(WifiInfo wifiInfo, SwitchCompat switchCompat, boolean isChecked) {
                // The switch reports hiding, so advertising is its inverse: a checked switch sends
                // false.
                setSsidAdvertisement(wifiInfo, switchCompat, !isChecked);
            }

            @Override
            public void onEditChanged(boolean hasEdit) {
                // Marking the edit lets checkAndSaveWifiSettings count a password difference as a
                // change for this view.
                if (hasEdit) {
                    wiFiInfoView.setHasEditPwd(true);
                }
                syncPasswordToOthers(hasEdit, wiFiInfoView, wifiInfo);
                // The save icon shows while any view's local SSID or password differs from the
                // loaded value, for example after typing a new 5G password; undoing every edit
                // hides it again.
                boolean isSaveBtnVisible = false;
                for (WiFiInfoView view : wifiInfoViews2) {
                    if (!view.getmWifiInfo().getLocalSsid().equals(view.getmWifiInfo().getSsid())
                            || !view.getmWifiInfo().getLocalPassword().equals(view.getmWifiInfo().getPassword())) {
                        isSaveBtnVisible = true;
                        break;
                    }
                }
                topRightIcon.setVisibility(isSaveBtnVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChoiceSelected(int choiceType, NewWifiInfo wifiInfo, int choiceIndex, String choiceValue) {
                // type 1 is the encryption mode choice, saved together with the other edits
                if (choiceType == 1) {
                    topRightIcon.setVisibility(View.VISIBLE);
                    encryptionMode = choiceValue;
                } else {
                    onWifiSettingRequested(choiceType, wifiInfo, choiceIndex, choiceValue);
                }
            }
        });
        viewGroup.addView(wiFiInfoView);
        wifiInfoViews2.add(wiFiInfoView);
    }

    /**
     * With the sync switch on, the edited password is copied into each view of another band type
     * whose local password differs. When combining is on, the plain 2.4G and 5G views are left
     * out: an edit in the combined view (TWO_FOUR_G, local) reaches the 6G view but not the plain
     * 5G view, and the plain 2.4G view is skipped because its type is the same.
     */
    private void syncPasswordToOthers(boolean hasEdit, WiFiInfoView wiFiInfoView, NewWifiInfo wifiInfo) {
        if (hasEdit && pwdSynSwitch.isChecked()) {
            for (WiFiInfoView view : wifiInfoViews2) {
                if (view.getmWifiType() != wiFiInfoView.getmWifiType()
                        && !StringUtils.equals(view.getmWifiInfo().getLocalPassword(), wifiInfo.getLocalPassword())
                        && (!sphyStatus || view.getmWifiInfo().isLocalFlag()
                        || (view.getmWifiType() != WifiType.TWO_FOUR_G && view.getmWifiType() != WifiType.FIVE_G))
                ) {
                    view.setHasEditPwd(true);
                    view.setPassword(wifiInfo.getLocalPassword());
                }
            }

        }
    }

    /**
     * Turning a band off first asks for confirmation, naming getNewRadioType or, when that is
     * empty, getRadioType; cancelling re-checks the switch. Turning it on sends the request at
     * once. Both paths show the waiting screen, which the request callbacks dismiss.
     */
    private void onWifiSwitchChanged(WifiInfo wifiInfo, SwitchCompat switchCompat, boolean isChecked) {
        pendingSwitch = switchCompat;
        int ssidIndex = wifiInfo.getSsidIndex();
        if (!isChecked) {
            boolean isNew = !StringUtils.isEmpty(wifiInfo.getNewRadioType());
            String radioType = isNew ? wifiInfo.getNewRadioType() : wifiInfo.getRadioType().getValue();

            String message = getString(com.huawei.netopen.common.R.string.close_wifi_tips, radioType);
            DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), message,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            switchCompat.setChecked(true);
                        }

                        @Override
                        public void confirm() {
                            enableWifi(ssidIndex);
                            showWaitingScreen();
                        }
                    });
        } else {
            disableWifi(ssidIndex);
            showWaitingScreen();
        }

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * With settingMode other than 0, this drops the head of the save queue and calls
     * startSaveWifi(false), which here only hides the confirm icon once the queue is empty. When
     * the queue is already empty, the icon is hidden and the views are refilled.
     */
    @Override
    protected void onSettingsSaved() {
        if (settingMode != 0) {
            if (!wifiInfoViews.isEmpty()) {
                wifiInfoViews.remove(0);
                startSaveWifi(false);
                return;
            }
            topRightIcon.setVisibility(View.GONE);
            resetWifiInfoViews();
        }
    }

    /**
     * Refills the views in list order and stops at the first local (combined) view, so views after
     * it are not refilled.
     */
    private void resetWifiInfoViews() {
        for (WiFiInfoView wiFiInfoView : wifiInfoViews2) {
            if (wiFiInfoView.getmWifiInfo().isLocalFlag()) {
                break;
            }
            wiFiInfoView.fillWifiInfo();
        }
    }

    /**
     * Local logins and non-maintenance builds save straight away; otherwise
     * ActivityUtil.isConnectOntWifi must report true first, and a false result only shows a tip.
     */
    private void onConfirmClick() {
        if (LoginUtil.isLocalLogin() || !AppIdUtil.isMaintenance()) {
            checkAndSaveWifiSettings();
        } else {
            ActivityUtil.isConnectOntWifi(this, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean data) {
                    if (data) {
                        checkAndSaveWifiSettings();
                    } else {
                        CustomToastUtils.showToast(WifiSettingNewActivity.this,
                                getString(com.huawei.netopen.common.R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        }
    }


    /**
     * Sends nothing itself, because submitWifiView does the saving; here it only hides the confirm
     * icon when no view is queued.
     */
    @Override
    protected void startSaveWifi(boolean isSingleSave) {
        if (wifiInfoViews.isEmpty()) {
            topRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Queues each view whose SSID changed, whose edited password differs, or whose encryption mode
     * differs from the loaded one. Any invalid SSID or password stops the save before the dialog.
     * A password equal to the SSID, or one that fails the complexity check, only adds a warning to
     * the dialog text, and the AppIdUtil check beside it can leave that warning empty.
     */
    private void checkAndSaveWifiSettings() {
        wifiInfoViews.clear();
        String errorMessage = "";
        for (WiFiInfoView wiFiInfoView : wifiInfoViews2) {
            NewWifiInfo wifi = wiFiInfoView.getmWifiInfo();
            boolean hasEditPwd = wiFiInfoView.isHasEditPwd();
            if (!wifi.getLocalSsid().equals(wifi.getSsid())
                    || (hasEditPwd && !wifi.getLocalPassword().equals(wifi.getPassword()))
                    || wifi.getEncryptMode() != wifi.getEncrypt()) {
                String wifiName = wiFiInfoView.getSetWifiName().getInputText();
                char[] pwdChars = wifi.getLocalPassword().toCharArray();
                if (!checkSsid(wifiName) || hasEditPwd && !checkPasswordForMode(pwdChars, wifi.getEncryptMode())) {
                    return;
                }
                char[] checkedPwdChar = SafeCleanPwdUtil.cloneChars(pwdChars);
                // OPEN mode has no password, so the equal-to-SSID and complexity checks apply only
                // to the other modes.
                if (hasEditPwd && wifi.getEncryptMode() != EncryptMode.OPEN
                        && (Arrays.equals(wifiName.toCharArray(), checkedPwdChar)
                        || !PasswordComplexCheck.checkCommonComplexValid(checkedPwdChar))) {
                    if (!AppIdUtil.isPldtConsumerApp()) {
                        errorMessage = getString(com.huawei.netopen.common.R.string.checked_pw_complex) + "\n\n";
                    }
                    SafeCleanPwdUtil.clearPwdChars(checkedPwdChar);
                }
                wifiInfoViews.add(wiFiInfoView);
            }
        }
        // When nothing changed, the icon is hidden and no dialog opens.
        if (wifiInfoViews.isEmpty()) {
            topRightIcon.setVisibility(View.GONE);
            return;
        }
        showSaveConfirmDialog(errorMessage);
    }

    protected void showSaveConfirmDialog(String msg) {
        // msg is either empty or the complexity warning, and it is placed in front of the standard
        // tip.
        String message = msg + getString(com.huawei.netopen.common.R.string.wifi_setting_tip);
        DialogUtil.showYesOrNoCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), message,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling puts each queued view's typed password back into its local
                        // password, or the loaded password when the field is blank.
                        for (WiFiInfoView view : wifiInfoViews) {
                            String password = view.getSetWifiPwd().getInputText();
                            NewWifiInfo info = view.getmWifiInfo();
                            if (StringUtils.isBlank(password)) {
                                password = view.getmWifiInfo().getPassword();
                            }
                            info.setLocalPassword(password);
                        }
                    }

                    @Override
                    public void confirm() {
                        // The count is set before any request goes out, so the countdown in the
                        // success callback starts from the full number; two queued bands, for
                        // example, reload only after the second success.
                        pendingUpdateCount = wifiInfoViews.size();
                        for (WiFiInfoView view : wifiInfoViews) {
                            submitWifiView(view);
                        }
                    }
                });
    }

    /**
     * Builds the parameter map for one band: SSID, password as a char array (an empty array when
     * there is none), the encryption mode index, the SSID index and the two combine flags. The
     * cloned password array is cleared once submitWifiSettings returns.
     */
    private void submitWifiView(WiFiInfoView wiFiInfoView) {
        NewWifiInfo wifi = wiFiInfoView.getmWifiInfo();
        char[] passwordChars = SafeCleanPwdUtil.cloneChars(wifi.getLocalPassword().toCharArray());
        Map<String, Object> map = new HashMap<>();
        map.put("ssidName", wifi.getLocalSsid());
        if (passwordChars == null || passwordChars.length == 0) {
            map.put("password", new char[0]);
        } else {
            map.put("password", passwordChars);
        }
        map.put("encryptionMode", wiFiInfoView.getmWifiInfo().getEncryptMode().getIndex());
        map.put("ssidIndex", wifi.getSsidIndex());
        map.put("isSupportSphy", supportSphy);
        map.put("sphyStatus", sphyStatus);
        submitWifiSettings(wifi, map);
        SafeCleanPwdUtil.clearPwdChars(passwordChars);
    }

    private void submitWifiSettings(NewWifiInfo wifi, Map<String, Object> map) {
        WifiSettingsRepository.getInstance().setWifiPassword(this, wifi, map, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                CustomToastUtils.showToast(UIActivity.getLastActivity(), errorCode);
            }

            @Override
            public void onSuccess(WifiData data) {
                ToastUtil.show(UIActivity.getLastActivity(), getString(com.huawei.netopen.common.R.string.setting_succeed));
                // Only successes count down; at zero the icon is hidden, the views refilled and
                // the data reloaded.
                pendingUpdateCount--;
                if (pendingUpdateCount <= 0) {
                    topRightIcon.setVisibility(View.GONE);
                    resetWifiInfoViews();
                    loadWifiData(true);
                }
            }
        });
    }

    private void disableWifi(int ssidIndex) {
        WifiSettingsRepository.getInstance().disableWifi(this, ssidIndex, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                CustomToastUtils.showToast(WifiSettingNewActivity.this, errorCode);
                pendingSwitch.setChecked(!pendingSwitch.isChecked());
                dismissWaitingScreen();
            }

            @Override
            public void onSuccess(WifiData data) {
                // The tag names the band to update: TWO_FOUR_G gives 2.4G, FIVE_G gives 5G, and
                // any other tag gives the 6G info.
                WifiType wifiType = (WifiType) pendingSwitch.getTag();
                if (wifiType == WifiType.TWO_FOUR_G) {
                    wifi24gInfo.setEnable(pendingSwitch.isChecked());
                } else if (wifiType == WifiType.FIVE_G) {
                    wifi5gInfo.setEnable(pendingSwitch.isChecked());
                } else {
                    wifi6gInfo.setEnable(pendingSwitch.isChecked());
                }
                dismissWaitingScreen();
                refreshWifiViews();
            }
        });
    }

    private void setSsidAdvertisement(WifiInfo info, SwitchCompat switchCompat, boolean isChecked) {
        pendingSwitch = switchCompat;
        WifiSettingsRepository.getInstance().setWifiSsidAdvertisement(this, info, info.getSsidIndex(), isChecked, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                CustomToastUtils.showToast(WifiSettingNewActivity.this, errorCode);
                pendingSwitch.setChecked(!pendingSwitch.isChecked());
            }

            @Override
            public void onSuccess(WifiData data) {
                WifiType wifiType = (WifiType) pendingSwitch.getTag();
                if (wifiType == WifiType.TWO_FOUR_G) {
                    // A checked hide switch means the SSID is not advertised, so the stored flag
                    // is its inverse.
                    wifi24gInfo.setSsidAdvertisementEnabled(!pendingSwitch.isChecked());
                } else if (wifiType == WifiType.FIVE_G) {
                    wifi5gInfo.setSsidAdvertisementEnabled(!pendingSwitch.isChecked());
                } else {
                    wifi6gInfo.setSsidAdvertisementEnabled(!pendingSwitch.isChecked());
                }
                refreshWifiViews();
            }
        });
    }

    private void enableWifi(int ssidIndex) {
        WifiSettingsRepository.getInstance().enableWifi(this, ssidIndex, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                CustomToastUtils.showToast(WifiSettingNewActivity.this, errorCode);
                pendingSwitch.setChecked(!pendingSwitch.isChecked());
                dismissWaitingScreen();
            }

            @Override
            public void onSuccess(WifiData data) {
                WifiType wifiType = (WifiType) pendingSwitch.getTag();
                // Here FIVE_TWO_G and SIX_G both map to the 6G info, FIVE_G to 5G, and any other
                // tag to 2.4G.
                if (wifiType == WifiType.FIVE_TWO_G || wifiType == WifiType.SIX_G) {
                    wifi6gInfo.setEnable(pendingSwitch.isChecked());
                } else if (wifiType == WifiType.FIVE_G) {
                    wifi5gInfo.setEnable(pendingSwitch.isChecked());
                } else {
                    wifi24gInfo.setEnable(pendingSwitch.isChecked());
                }
                dismissWaitingScreen();
                refreshWifiViews();
            }
        });
    }

    /**
     * Passing SystemInfo here lets initData skip its own request.
     */
    public static void launch(Activity activity, SystemInfo systemInfo) {
        Intent intent = new Intent(activity, WifiSettingNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    private void showSphySwitchDialog(String content, boolean isEnabled) {
        // Without BSD sync the dialog lists both SSIDs, so each must be loaded and non-empty or no
        // dialog opens. With BSD sync both lists are empty and the feature value picks the target.
        if (!bsdSyncEnabled && (wifi24gInfo == null || TextUtils.isEmpty(wifi24gInfo.getSsid()))) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo24g == null");
            return;
        }
        if (!bsdSyncEnabled && (wifi5gInfo == null || TextUtils.isEmpty(wifi5gInfo.getSsid()))) {
            Logger.error(TAG, "showSphySwitchDialog:mWifiInfo5g == null");
            return;
        }
        DialogUtil.showSingleChoiceDialog(this,
                content,
                bsdSyncEnabled ? new String[]{} : new String[]{wifi24gInfo.getSsid(), wifi5gInfo.getSsid()},
                bsdSyncEnabled ? new CharSequence[]{} : new CharSequence[]{
                        getText(com.huawei.netopen.common.R.string.wifi_24g),
                        getText(com.huawei.netopen.common.R.string.wifi_5g)},
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                        // Cancel puts the switch and sphyStatus back to their state before the
                        // click.
                        sphySwitch.setChecked(!isEnabled);
                        sphyStatus = !isEnabled;
                    }

                    @Override
                    public void confirm(int index) {
                        showWaitingScreen();
                        if (bsdSyncEnabled) {
                            // 255 sends a new WifiInfo with OPEN encryption and SSID "ssid" at
                            // index 0, 1 uses the 2.4G info at SSID index 1, and 5 and 9 use the
                            // 5G info at WifiUtil.get5gIndex().
                            String featureValue = bsdSyncFeature.getFeatureValue();
                            switch (featureValue) {
                                case FEATURE_VALUE_255:
                                    WifiInfo wifiInfo = new WifiInfo();
                                    wifiInfo.setEncrypt(EncryptMode.OPEN);
                                    wifiInfo.setSsid("ssid");
                                    setWifiEnableState(wifiInfo, 0, isEnabled);
                                    break;
                                case FEATURE_VALUE_1:
                                    setWifiEnableState(wifi24gInfo, SSID_INDEX_24G, isEnabled);
                                    break;
                                case FEATURE_VALUE_5:
                                case FEATURE_VALUE_9:
                                    setWifiEnableState(wifi5gInfo, WifiUtil.get5gIndex(), isEnabled);
                                    break;
                            }
                        } else if (index == 0) {
                            // Choice 0 is the 2.4G SSID and the other choice the 5G SSID, matching
                            // the order of the list above.
                            setWifiEnableState(wifi24gInfo, SSID_INDEX_24G, isEnabled);
                        } else {
                            setWifiEnableState(wifi5gInfo, WifiUtil.get5gIndex(), isEnabled);
                        }
                    }
                });
    }

    private void setWifiEnableState(WifiInfo wifi, int ssidIndex, boolean isChecked) {
        // WifiSwitchCallback reloads the data on success and puts the switch back on failure.
        WifiSettingsRepository.getInstance().setDualbandCombine(this, wifi, ssidIndex, isChecked, new WifiSwitchCallback(WifiSettingNewActivity.this, isChecked));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitingScreen();
    }

    private void applyWifiModeAndWidth(NewWifiInfo wifi, String modeText, String widthText) {
        NewWifiInfo targetWifi;
        int ssidIndex = wifi.getSsidIndex();
        // SSID index 1 is the 2.4G band. Otherwise AccessModeResolver.isRadio6g on the radio type picks
        // the 6G info, falling back to 5G. The same choice is repeated in the channel and
        // bandwidth paths.
        if (ssidIndex == SSID_INDEX_24G) {
            targetWifi = wifi24gInfo;
        } else if (AccessModeResolver.isRadio6g(wifi.getNewRadioType())) {
            targetWifi = wifi6gInfo;
        } else {
            targetWifi = wifi5gInfo;
        }
        WifiSettingsRepository.getInstance().setWifiMode(WifiSettingNewActivity.this, targetWifi, modeText, widthText, wifiSettingCallback);
    }

    /**
     * ssidIndex here receives the chosen option index from handleSettingAction; the SSID index
     * comes from wifi.
     */
    private void applyChannelSetting(NewWifiInfo wifi, int ssidIndex, String settingValue) {
        int ssidIndex1 = wifi.getSsidIndex();
        WifiInfo targetWifi;
        if (ssidIndex1 == SSID_INDEX_24G) {
            targetWifi = wifi24gInfo;
        } else if (AccessModeResolver.isRadio6g(wifi.getNewRadioType())) {
            targetWifi = wifi6gInfo;
        } else {
            targetWifi = wifi5gInfo;
        }
        AcsMode mode = wifi.getAcsMode();
        // Without an AcsMode, option 0 means auto channel. With one, options 0 and 1 are both auto
        // and set AUTO_WITHOUT_DFS and AUTO_WITH_DFS in turn. Any other option parses
        // settingValue, so "36" gives channel 36 with auto off.
        boolean isAutoChannel = mode == null ? ssidIndex == 0 : (ssidIndex == 0 || ssidIndex == 1);
        int channel = isAutoChannel ? 0 : Integer.parseInt(settingValue);
        targetWifi.setChannel(channel);
        targetWifi.setAutoChannelEnable(isAutoChannel);
        if (wifi.getAcsMode() != null && (ssidIndex == 0 || ssidIndex == 1)) {
            targetWifi.setAcsMode(ssidIndex == 0 ? AcsMode.AUTO_WITHOUT_DFS : AcsMode.AUTO_WITH_DFS);
        }
        WifiSettingsRepository.getInstance().setWifiChannel(WifiSettingNewActivity.this, targetWifi, wifiSettingCallback);
    }

    private void applyBandwidth(NewWifiInfo wifi, String settingValue) {
        int ssidIndex1 = wifi.getSsidIndex();
        String bandWidth = WifiUtil.bandWidthTranslation(settingValue);
        // The translated auto value covering 20M to 160M is sent as a plain "160M"; any other
        // value passes through unchanged.
        if ("Auto20M40M80M160M".equals(bandWidth)) {
            bandWidth = "160M";
        }
        String targetBandwidth = bandWidth;
        WifiInfo targetWifi;
        if (ssidIndex1 == SSID_INDEX_24G) {
            targetWifi = wifi24gInfo;
        } else if (AccessModeResolver.isRadio6g(wifi.getNewRadioType())) {
            targetWifi = wifi6gInfo;
        } else {
            targetWifi = wifi5gInfo;
        }
        WifiSettingsRepository.getInstance().setWifiFrequencyWidth(WifiSettingNewActivity.this, targetWifi, targetBandwidth, wifiSettingCallback);
    }

    /**
     * Shared by the channel, bandwidth and mode requests, and routes their results to
     * onSetWifiError or onSetWifiSuccess.
     */
    private final WifiSettingsRepository.WifiInfoCallback wifiSettingCallback = new WifiSettingsRepository.WifiInfoCallback() {
        @Override
        public void onError(String errorCode) {
            onSetWifiError(errorCode);
        }

        @Override
        public void onSuccess(WifiInfo wifiInfo) {
            onSetWifiSuccess(getString(com.huawei.netopen.common.R.string.setting_succeed), wifiInfo);
        }
    };

    private void onWifiSettingRequested(int settingType, NewWifiInfo wifiInfo, int settingMode, String settingValue) {
        String currentCloudMac = CoreApplication.getInstance().getCurrentDeviceId();
        // silentSave is set when the gateway found by searchGateway is the current device. It
        // changes how onSetWifiError handles the "-2" and "-3" messages, and the result handlers
        // clear it again.
        if (connectedMac != null && connectedMac.equals(currentCloudMac)) {
            silentSave = true;
        }
        showSettingConfirmDialog(settingType, wifiInfo, settingMode, settingValue);
    }

    private void showSettingConfirmDialog(int settingType, NewWifiInfo wifiInfo, int settingMode, String settingValue) {
        DialogUtil.showWifiSettingDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                handleSettingAction(settingType, wifiInfo, settingMode, settingValue);
            }
        });

    }

    private void handleSettingAction(int settingType, NewWifiInfo wifiInfo, int settingMode, String settingValue) {
        // 2: channel, 3: bandwidth, 4: radio mode
        switch (settingType) {
            case 2:
                applyChannelSetting(wifiInfo, settingMode, settingValue);
                break;
            case 3:
                applyBandwidth(wifiInfo, settingValue);
                break;
            case 4:
                // A mode change also works out a new width from the SSID index, the current width
                // and the chosen mode.
                String modeText = WifiUtil.getWifiMode(settingValue);
                String widthText = WifiUtil.getWifiFrequencyWidth(wifiInfo.getSsidIndex(),
                        wifiInfo.getFrequencyWidth(), settingValue);
                applyWifiModeAndWidth(wifiInfo, modeText, widthText);
                break;
            default:
                break;
        }
    }

    private void queryWifiPassword() {
        // Runs only when viewing SSID passwords is supported; the device ID comes from the "mac"
        // preference rather than from cloudMac.
        if (!FeatureCapability.getInstance().isSupportWatchSsidPwd()) {
            return;
        }
        String currentDeviceId = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().getWiFiPwd(currentDeviceId, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                applyWifiPassword(wiFiInfoAll);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryWifiPwd failed", e);
            }
        });
    }

    /**
     * Each fetched password is also written into the local password, so the views do not count it
     * as an unsaved edit. Each view gets the info for its type, and FIVE_TWO_G and SIX_G both take
     * the 6G info.
     */
    private void applyWifiPassword(WiFiInfoAll wiFiInfoAll) {
        wifi6gInfo.updatePasswordFromList(wiFiInfoAll);
        wifi6gInfo.setLocalPassword(wifi6gInfo.getPassword());
        wifi5gInfo.updatePasswordFromList(wiFiInfoAll);
        wifi5gInfo.setLocalPassword(wifi5gInfo.getPassword());
        wifi24gInfo.updatePasswordFromList(wiFiInfoAll);
        wifi24gInfo.setLocalPassword(wifi24gInfo.getPassword());
        for (WiFiInfoView wiFiInfoView : wifiInfoViews2) {
            if (WifiType.TWO_FOUR_G.equals(wiFiInfoView.getmWifiType())) {
                wiFiInfoView.setWifiPwd(wifi24gInfo);
            } else if (WifiType.FIVE_TWO_G.equals(wiFiInfoView.getmWifiType()) || WifiType.SIX_G.equals(wiFiInfoView.getmWifiType())) {
                wiFiInfoView.setWifiPwd(wifi6gInfo);
            } else {
                wiFiInfoView.setWifiPwd(wifi5gInfo);
            }
        }
    }

    private void searchGateway() {
        // Stores the first gateway's MAC in connectedMac; an empty result or a failure leaves the
        // field unchanged.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways != null && !searchedUserGateways.isEmpty()
                        && searchedUserGateways.get(0) != null
                        && !TextUtils.isEmpty(searchedUserGateways.get(0).getDeviceMac())) {
                    connectedMac = searchedUserGateways.get(0).getDeviceMac();
                } else {
                    if (searchedUserGateways == null) {
                        Logger.error(TAG, "searchGateway isEmpty");
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        });
    }

    private void onSetWifiError(String errCode) {
        // Only during a silent save do errors whose text matches the "-2" or "-3" messages get
        // their own toast and a reload; every other case shows the generic failure. silentSave is
        // cleared either way.
        if (ErrorCode.getErrorMsg("-2").equals(errCode)
                || ErrorCode.getErrorMsg("-3").equals(errCode)) {
            if (silentSave) {
                CustomToastUtils.showToast(this, ErrorCode.getErrorMsg(errCode));
                this.loadWifiData(true);
            } else {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.setting_fail);
            }
        } else {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.setting_fail);
        }
        silentSave = false;
    }

    private void onSetWifiSuccess(String str, WifiInfo wifiInfo) {
        if (silentSave) {
            silentSave = false;
        }
        CustomToastUtils.showToast(this, str);
        // Every view with the same SSID index as the returned info is updated in place.
        for (WiFiInfoView wiFiInfoView : wifiInfoViews2) {
            if (wiFiInfoView.getSsidIndex() == wifiInfo.getSsidIndex()) {
                wiFiInfoView.updateWifiDetail(wifiInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2 and 3 carry a new 2.4G or 5G SSID; any OK result that has data redraws
        // the views, even when the name is empty.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String ssidName = data.getStringExtra("ssidName");
            if (requestCode == REQUEST_CODE_24G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifi24gInfo.setSsid(ssidName);
            }
            if (requestCode == REQUEST_CODE_5G_SSID && !TextUtils.isEmpty(ssidName)) {
                wifi5gInfo.setSsid(ssidName);
            }
            refreshWifiViews();
        }
    }

    @Override
    public void finish() {
        // When the screen was opened with isFromJump, the "mac" and "last_cloud_mac" preferences
        // are set back from MAC_FOR_PLUGIN_JUMP. The back icon and the MLO dialog both close
        // through here.
        if (getIntent().getBooleanExtra("isFromJump", false)) {
            String mac = AppSharedPreferences.getString("MAC_FOR_PLUGIN_JUMP");
            AppSharedPreferences.setString("mac", mac);
            AppSharedPreferences.setString("last_cloud_mac", mac);
        }
        super.finish();
    }
}
