/*
 * Shows a dialog-style screen where the user picks one Wi-Fi network, stores that network's SSID
 * index under "SELECT_WIFI_INDEX" in AppSharedPreferences, and closes. On init it asks
 * WifiInfoManager for the Wi-Fi data. The callback drops a band whose hardware switch is not
 * "true", keeps enabled networks with a listed encryption mode, and passes the result to
 * showWiFiTabs. That method splits the networks into a 2.4 GHz tab and a 5 GHz tab and wires both
 * buttons. The shared radio listener clears selections in the tab of the other band.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.adapter.EmptyOptionsFragment;
import com.huawei.netopen.module.wifimanager.adapter.WiFiSelectListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.FragmentTabAdapter;
import unnamed.RadioTypeListener;
import unnamed.WifiInfoManager;

public class NFCSelectWiFiDialogActivity extends UIActivity {
    private static final String logTag = NFCSelectWiFiDialogActivity.class.getCanonicalName();

    private FragmentTabAdapter tabAdapter;

    /**
     * Called with a radio type; it clears the selection of every list fragment whose band differs,
     * so only selections in that band remain. It returns early while tabAdapter is still null,
     * that is, before showWiFiTabs has run, or when the type is null.
     */
    private final RadioTypeListener radioTypeListener = new RadioTypeListener() {
        @Override
        public void onRadioTypeChanged(RadioType radioType) {
            if (tabAdapter == null || radioType == null) {
                Logger.error(logTag, "wiFiListAdapter or radioType is null");
                return;
            }
            List<Fragment> listFragment = tabAdapter.getFragments();
            if (listFragment == null || listFragment.isEmpty()) {
                Logger.error(logTag, "listFragment is isEmpty");
                return;
            }

            for (Fragment fragment : listFragment) {
                if (fragment instanceof WiFiSelectListFragment) {
                    WiFiSelectListFragment wiFiSelectListFragment = (WiFiSelectListFragment) fragment;
                    if (radioType != wiFiSelectListFragment.getRadioType()) {
                        wiFiSelectListFragment.clearSelection();
                    }
                }
            }
        }
    };

    /**
     * Scans in tab order and takes the first list fragment that has a selection (position not -1)
     * and is visible. It saves that entry and closes the dialog. If no fragment qualifies, only
     * the hint toast appears and the dialog stays open.
     */
    private void selectWiFiAndFinish(List<Fragment> listFragment) {
        for (Fragment fragment : listFragment) {
            if (fragment instanceof WiFiSelectListFragment) {
                WiFiSelectListFragment wiFiSelectListFragment = (WiFiSelectListFragment) fragment;
                int position = wiFiSelectListFragment.getSelectedPosition();
                if (position != -1 && wiFiSelectListFragment.isVisible()) {
                    // The stored value is the chosen entry's SSID index, not its position in the
                    // list.
                    AppSharedPreferences.setInt("SELECT_WIFI_INDEX", wiFiSelectListFragment.getWifiList().get(position).getSsidIndex());
                    finish();
                    return;
                }
            }
        }
        ToastUtil.show(this, getString(R.string.nfc_write_select_wifi_tip));
    }

    /**
     * Always builds two tabs, 2.4 GHz first and 5 GHz second, so titles and fragments share
     * indexes. A band with no networks still gets a tab, holding an EmptyOptionsFragment. A
     * network of any other radio type goes into neither list.
     */
    private void showWiFiTabs(List<WifiInfo> allWifiList) {
        List<Fragment> listFragment = new ArrayList<>();
        List<WifiInfo> g24list = new ArrayList<>();
        List<WifiInfo> g5list = new ArrayList<>();
        for (WifiInfo wifi : allWifiList) {
            if (wifi.getRadioType() == RadioType.G2P4) {
                g24list.add(wifi);
            }
            if (wifi.getRadioType() == RadioType.G5) {
                g5list.add(wifi);
            }
        }
        List<String> listTitle = new ArrayList<>();
        if (!g24list.isEmpty()) {
            listFragment.add(new WiFiSelectListFragment(g24list, RadioType.G2P4, radioTypeListener));
        } else {
            listFragment.add(new EmptyOptionsFragment());
        }
        listTitle.add(getString(com.huawei.netopen.common.R.string.wifi_24g));

        if (!g5list.isEmpty()) {
            listFragment.add(new WiFiSelectListFragment(g5list, RadioType.G5, radioTypeListener));
        } else {
            listFragment.add(new EmptyOptionsFragment());
        }
        listTitle.add(getString(com.huawei.netopen.common.R.string.wifi_5g));
        // tabAdapter is only set here, so the radio listener does nothing until this line has run.
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), listTitle, listFragment);

        ViewPager viewPager = findViewById(R.id.wifi_list_pager);
        viewPager.setAdapter(tabAdapter);
        // With only two pages, a limit of one keeps both fragments alive when switching tabs, so a
        // selection in the hidden tab is kept.
        viewPager.setOffscreenPageLimit(1);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.negative_btn).setOnClickListener(new OnClickListenerDelegate(view -> NFCSelectWiFiDialogActivity.this.finish()));
        // The click handler captures this local fragment list instead of reading it back from the
        // adapter.
        findViewById(R.id.positive_btn).setOnClickListener(new OnClickListenerDelegate(view -> NFCSelectWiFiDialogActivity.this.selectWiFiAndFinish(listFragment)));
    }

    /**
     * Plays the same animation pair that init applies on opening, so closing matches opening.
     */
    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_write_select_wifi_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBarAndStatusBar(this);
        setSwipeBackEnable(false);
        // handle ignores fromCache and isDataUpdated and builds the tabs from whatever result it
        // receives.
        WifiInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(logTag) {
            @Override
            public void handle(WiFiInfoAll result, boolean fromCache, boolean isDataUpdated) {
                List<WifiInfo> wifiInfoList = result.getWifiInfoList();
                // A band is kept only when its switch string is exactly "true"; null or any other
                // value drops it. Example: a 2.4 GHz switch of "true" and a 5 GHz switch of
                // "false" leave only G2P4 entries. If neither switch is "true", the list ends up
                // empty and both tabs show the empty fragment.
                if (!TextUtils.equals("true", result.getGet2P4GHardwareSwitch())) {
                    //过滤掉 2.4g
                    wifiInfoList = wifiInfoList.stream().filter(wifiInfo -> wifiInfo.getRadioType() == RadioType.G5).collect(Collectors.toList());
                }
                if (!TextUtils.equals("true", result.getGet5GHardwareSwitch())) {
                    //过滤掉 5G
                    wifiInfoList = wifiInfoList.stream().filter(wifiInfo -> wifiInfo.getRadioType() == RadioType.G2P4).collect(Collectors.toList());
                }
                // Leaves out disabled networks and any network whose encryption mode is not in
                // this list.
                List<WifiInfo> wifiList = wifiInfoList.stream()
                        .filter(WifiInfo::isEnable)
                        .filter(wifiInfo ->
                                Stream.of(EncryptMode.OPEN, EncryptMode.SHARED, EncryptMode.WPA_PSK, EncryptMode.WPA_PSK2, EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_ENTERPRISE, EncryptMode.WPA2_ENTERPRISE, EncryptMode.WPA_SAE3, EncryptMode.MIXED_WPA_SAE3).anyMatch(encryptMode ->
                                        wifiInfo.getEncrypt() == encryptMode))
                        .collect(Collectors.toList());
                showWiFiTabs(wifiList);
            }

            @Override
            public void exception(ActionException e) {
                // On failure showWiFiTabs never runs, so the pager stays empty and only the error
                // toast is shown.
                ToastUtil.show(NFCSelectWiFiDialogActivity.this, ErrorCode.getErrorInfo(e));
                Logger.error(logTag, "failed to request wifiInfo", e);
            }
        });
        overridePendingTransition(com.huawei.netopen.common.R.anim.actionsheet_dialog_in,
                com.huawei.netopen.common.R.anim.actionsheet_dialog_out);
    }

    /**
     * The empty body means no status bar styling is applied here; init hides the bars instead.
     */
    @Override
    protected void setStatusBar(int statusBarColor, boolean isDarkFont, boolean isDarkNavigationBar) {
        //不设置状态栏
    }
}
