/*
 * Shows the 2.4G and 5G networks from the activity-scoped WifiListRefresher and lets the user turn
 * dual-band combining on or off. Each loaded WifiData replaces the cached band infos and flags,
 * then refreshView rebuilds the rows and the switch. Flipping the switch opens a confirmation
 * dialog. If the two bands' VLAN IDs differ when enabling, the user first picks which VLAN to
 * keep, and otherwise picks which band's SSID to keep. The view model's events and errors come
 * back through observers that restore the switch, reload or toast. When the activity's system info
 * reports "2.4G" bands, a LAN-device query decides whether to show a tip.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WifiItemView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.ApTipHelper;
import unnamed.PreferenceStore;
import unnamed.WifiListRefresher;

/**
 * 双频合一界面
 */
public class DualBandWifiSettingFragment extends Fragment
{
    private static final String TAG = DualBandWifiSettingFragment.class.getName();
    private LinearLayout sphySwitchLayout;
    private View tipLayout;
    private TextView tipText;
    private SwitchButton combineSwitch;
    /**
     * Tracks the switch's intended state. It is changed before a dialog opens and put back by
     * cancel or onToggleFailed.
     */
    private boolean dualBandEnabled;
    private boolean supportSphy;
    private WifiListRefresher viewModel;
    private LinearLayout dualBandLayout;
    private LinearLayout wifiInfoLayout;
    private RefreshScrollView scrollView;
    private WifiInfo wifiInfo24g;
    private WifiInfo wifiInfo5g;
    /**
     * Read from the activity intent extra "system_info" and used only by checkApDevices.
     */
    private SystemInfo systemInfo;

    public DualBandWifiSettingFragment()
    {
        super(R.layout.fragment_dual_band_wifi_setting_wefttr);
    }

    /**
     * The combine section shows only when supported, and the switch is checked only when the
     * feature is both supported and enabled.
     */
    private void refreshView()
    {
        dualBandLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
        combineSwitch.setChecked(supportSphy && dualBandEnabled);

        // Rows are rebuilt from scratch on each refresh, so old rows must go first or they would
        // be duplicated.
        if (wifiInfoLayout.getChildCount() != 0)
        {
            wifiInfoLayout.removeAllViews();
        }

        if (wifiInfo24g != null)
        {
            addWifiInfoView(wifiInfo24g);
        }

        // A missing 5G network hides the combine switch row, since combining needs both bands.
        if (wifiInfo5g != null)
        {
            addWifiInfoView(wifiInfo5g);
        }
        else
        {
            sphySwitchLayout.setVisibility(View.GONE);
        }

        if (wifiInfo24g == null && wifiInfo5g == null)
        {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    private void addWifiInfoView(WifiInfo wifiInfo)
    {
        WifiItemView wifiItemLayout = new WifiItemView();
        wifiItemLayout.inflate(getLayoutInflater(), wifiInfoLayout);
        wifiItemLayout.bind(viewModel, wifiInfo);
        wifiItemLayout.setOnItemClickListener(this::onWifiInfoClick);

        wifiInfoLayout.addView(wifiItemLayout.getView());
    }

    /**
     * The current combine state is written into the WifiInfo before it is passed on, and true
     * marks the detail screen as opened from this dual-band screen.
     */
    private void onWifiInfoClick(View v, WifiInfo wifiInfo)
    {
        wifiInfo.setDualbandCombine(dualBandEnabled ? DualbandCombineStatus.DUALBAND_COMBINE_ON
                : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        WifiDetailActivity.start(getActivity(), wifiInfo, true);
    }

    private void onCombineChanged(SwitchButton button, boolean isChecked)
    {
        // The field changes before the dialog opens. Cancel puts it back, and onToggleFailed flips
        // it back if the set fails.
        dualBandEnabled = isChecked;
        setDualBandCombine(isChecked);
    }

    private String vlanIdOrDefault(String vlan)
    {
        // Example: "0" or an empty string shows the unconfigured text, while "100" is shown as is.
        return TextUtils.isEmpty(vlan) || "0".equals(vlan) ? getString(R.string.unconfig) : vlan;
    }

    private void refreshData()
    {
        viewModel.refresh(false);
    }

    /**
     * Caches the loaded bands and flags before redrawing, since refreshView and both dialogs read
     * these fields.
     */
    private void onWifiDataLoaded(WifiData data)
    {
        wifiInfo5g = data.getWifiInfo5g();
        wifiInfo24g = data.getWifiInfo24g();
        supportSphy = data.isSupportSphy();
        dualBandEnabled = data.isSphyCheck();

        scrollView.onRefreshComplete();
        refreshView();
    }

    private void onRefreshFailed(String error)
    {
        scrollView.onRefreshComplete();
    }

    /**
     * The value is not read. Each event opens the enable dialog so the user can pick which SSID to
     * keep.
     */
    private void onCombineEnabled(Boolean dualBand)
    {
        showCombineDialog(true);
    }

    /**
     * Unchecks the switch, then toasts the error.
     */
    private void onCombineSwitchFailed(String error)
    {
        combineSwitch.setChecked(false);
        showSetError(error);
    }

    private void onReloadRequested(Boolean dualBand)
    {
        // Asks for a reload with true, unlike the pull-down refresh, which passes false.
        viewModel.refresh(true);
    }

    /**
     * Flips the field and the switch back together. Example: if the user turned combining on
     * (true), a failure sets both to false.
     */
    private void onToggleFailed(String error)
    {
        combineSwitch.setChecked(dualBandEnabled = !dualBandEnabled);
        showSetError(error);
    }

    private void onWifiDataError(String error)
    {
        // The view is redrawn from the cached data, which drops any unconfirmed switch change,
        // before the toast.
        refreshView();
        showSetError(error);
    }

    /**
     * An empty error gives the generic failure text, exactly "-4" gives its own string, and any
     * other code is mapped by ErrorMessageUtil.
     */
    private void showSetError(String error)
    {
        if (TextUtils.isEmpty(error))
        {
            ToastUtil.show(getContext(), getString(R.string.set_fail));
        }
        else if (TextUtils.equals(error, "-4"))
        {
            ToastUtil.show(getContext(), getString(R.string.toast_error_4));
        }
        else
        {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(error));
        }
    }

    private void initViews(View view)
    {
        // The order matters: views must exist before observers fire, and initViewModel reads
        // systemInfo before checkApDevices needs it.
        bindViews(view);
        setSwitchListener();
        initViewModel();
        checkApDevices();
    }

    private void setSwitchListener()
    {
        combineSwitch.setOnCheckedChangeListener(this::onCombineChanged);
    }

    private void bindViews(View view)
    {
        scrollView = view.findViewById(R.id.rsv_wifi_list_refresh);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The content is inflated without a parent and then added to the refresh scroll view,
        // which is why the later lookups still find its views under view.
        View scrollViewContent = inflater.inflate(R.layout.dual_band_wifi_settings_content, null);
        scrollView.addChildView(scrollViewContent);

        dualBandLayout = view.findViewById(R.id.ll_dual_band);
        // Kept invisible until refreshView decides from the loaded data whether combining is
        // supported.
        dualBandLayout.setVisibility(View.INVISIBLE);

        sphySwitchLayout = view.findViewById(R.id.ll_sphy_switch);
        combineSwitch = view.findViewById(R.id.sb_sphy_switch);
        wifiInfoLayout = view.findViewById(R.id.ll_wifi_info);
        tipLayout = view.findViewById(R.id.tip_layout);
        tipText = view.findViewById(R.id.wifi_tips);

        scrollView.setOnRefreshListener(TAG, this::refreshData);
    }

    private void initViewModel()
    {
        Intent lastIntent = getActivity().getIntent();
        if (lastIntent != null)
        {
            systemInfo = lastIntent.getParcelableExtra("system_info");
        }

        // Scoped to the activity, so this fragment shares data and events with any other screen of
        // the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiListRefresher.class);

        viewModel.getWifiData().observe(getViewLifecycleOwner(), this::onWifiDataLoaded);

        viewModel.getRefreshError().observe(getViewLifecycleOwner(), this::onRefreshFailed);

        viewModel.getCombineEnableEvent().observe(getViewLifecycleOwner(), this::onCombineEnabled);

        viewModel.getCombineSwitchError().observe(getViewLifecycleOwner(), this::onCombineSwitchFailed);

        viewModel.getReloadEvent().observe(getViewLifecycleOwner(), this::onReloadRequested);

        viewModel.getToggleError().observe(getViewLifecycleOwner(), this::onToggleFailed);

        // 显示错误信息
        viewModel.getSetError().observe(getViewLifecycleOwner(), this::onWifiDataError);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    /**
     * Vlan（不同）切换显示双频合一弹窗tips
     *
     * @param status 页面弹窗状态值
     */
    private void showVlanDifferentDialog(boolean status)
    {
        String description = getString(R.string.dual_band_vlanid_different_tip);
        CharSequence[] items = {getText(R.string.wifi_24g), getText(R.string.wifi_5g)};
        // Both band infos are read without null checks; setDualBandCombine returns early unless
        // both exist.
        String[] vlanIds = {vlanIdOrDefault(wifiInfo24g.getVlanId()),
                vlanIdOrDefault(wifiInfo5g.getVlanId())};

        new AppItemDialog.Builder(getContext()).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void cancel()
            {
                // Cancel puts the switch and the field back to the state they had before the change.
                combineSwitch.setChecked(dualBandEnabled = !status);
            }

            @Override
            public void confirm(int position)
            {
                // Choice 0 keeps the 2.4G VLAN ID and writes it to the 5G network, and choice 1
                // writes the 5G VLAN ID to the 2.4G network.
                if (position == 0)
                {
                    viewModel.setVlanId(wifiInfo5g, wifiInfo24g.getVlanId());
                }
                else
                {
                    viewModel.setVlanId(wifiInfo24g, wifiInfo5g.getVlanId());
                }
            }
        }).setSubContent(items)
                .setSingleChoiceItems(vlanIds, 0)
                .setSubContentColorResId(R.color.theme_blue_v3)
                .setMessage(description)
                .setTitle(R.string.notice)
                .setPositive(R.string.confirm)
                .setNegative(R.string.cancel)
                .build()
                .show();
    }

    /**
     * If either band is missing, it logs and returns, so no dialog opens and nothing is sent.
     */
    private void setDualBandCombine(boolean dualBandCombineEnable)
    {
        if (wifiInfo24g == null)
        {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo24g == null");
            return;
        }

        if (wifiInfo5g == null)
        {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo5g == null");
            return;
        }

        // 若24G的VlanId与5G的VlanId不同，则提示以哪个为准
        if (dualBandCombineEnable
                && !TextUtils.equals(wifiInfo24g.getVlanId(), wifiInfo5g.getVlanId()))
        {
            showVlanDifferentDialog(true);
        }
        else
        {
            showCombineDialog(dualBandCombineEnable);
        }
    }

    private void showCombineDialog(boolean status)
    {
        String description = getString(status ?
                R.string.dual_frequency_enable_tip : R.string.dual_frequency_disable_tip);
        CharSequence[] items = {getText(R.string.wifi_24g), getText(R.string.wifi_5g)};
        // Both SSIDs are listed, with the 2.4G entry preselected.
        String[] ssids = {wifiInfo24g.getSsid(), wifiInfo5g.getSsid()};

        new AppItemDialog.Builder(getContext()).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback()
        {
            @Override
            public void cancel()
            {
                combineSwitch.setChecked(dualBandEnabled = !status);
            }

            @Override
            public void confirm(int position)
            {
                if (position == 0)
                {
                    // Copies of the band info are sent, so the cached objects stay unchanged.
                    // Choice 0 uses index 1 for 2.4G, and choice 1 uses the 5G index from
                    // DeviceMacUtil.
                    viewModel.setDualBandCombine(DeviceMacUtil.copyWifiInfo(wifiInfo24g), 1, status);
                }
                else
                {
                    viewModel.setDualBandCombine(DeviceMacUtil.copyWifiInfo(wifiInfo5g),
                            DeviceMacUtil.getWifi5gIndex(), status);
                }
            }
        }).setSubContent(items)
                .setSingleChoiceItems(ssids, 0)
                .setSubContentColorResId(R.color.theme_blue_v3)
                .setMessage(description)
                .setTitle(R.string.notice)
                .setPositive(R.string.confirm)
                .setNegative(R.string.cancel)
                .build()
                .show();
    }

    /**
     * Runs only when the system info exists and its bands equal "2.4G". The LAN devices are then
     * listed for the gateway MAC stored under "last_cloud_mac".
     */
    private void checkApDevices()
    {
        if (systemInfo == null || !"2.4G".equals(systemInfo.getWiFiBands()))
        {
            return;
        }

        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        ModuleFactory.getSDKService()
                .queryLanDeviceListEx(cloudMac, new Callback<List<LanDevice>>()
                {
                    @Override
                    public void handle(List<LanDevice> lanDevices)
                    {
                        // A reply that comes after the screen's views are gone is dropped; a new
                        // view asks again.
                        if (getView() == null)
                        {
                            return;
                        }
                        // An empty or null device list shows the 2.4G optimization tip.
                        if (lanDevices == null || lanDevices.isEmpty())
                        {
                            tipLayout.setVisibility(View.VISIBLE);
                            tipText.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                    + getString(R.string.optimize_wifi_24G_set_tip)));
                            return;
                        }

                        for (LanDevice lanDevice : lanDevices)
                        {
                            // Any device flagged as an AP hides the tip. Otherwise a device counts
                            // only if ApTipHelper classifies it as an AP and it is online.
                            if (lanDevice.isAp() || (ApTipHelper.isApDevice(lanDevice.isAp(),
                                    lanDevice.getApDeviceType()) && lanDevice.isOnline()))
                            {
                                tipLayout.setVisibility(View.GONE);
                                return;
                            }
                        }

                        // The loop found no AP, so the tip is shown.
                        tipLayout.setVisibility(View.VISIBLE);
                        tipText.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                + getString(R.string.optimize_wifi_24G_set_tip)));
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        Logger.error(TAG, "Failed to queryLanDeviceListEx ", e);
                        // A failed query also shows the tip once the view still exists, so it
                        // appears whenever no AP could be confirmed.
                        if (getView() == null)
                        {
                            return;
                        }
                        tipLayout.setVisibility(View.VISIBLE);
                        tipText.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                + getString(R.string.optimize_wifi_24G_set_tip)));
                    }
                });
    }
}
