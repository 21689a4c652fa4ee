/*
 * Shows the 2.4G and 5G Wi-Fi bands with a switch that turns band combining on or off on the
 * gateway. After the view is created, the widgets are bound and the switch listener is set. Then
 * the screen observes a view model shared at activity scope: its wifi data rebuilds the band list
 * and switch, and its success and error streams drive dialogs, toasts and switch rollback. Turning
 * combining on while the two bands have different VLAN IDs first asks which band's VLAN to copy,
 * and a VLAN success then leads to the combine confirmation. Separately, when the intent's system
 * info reports bands as exactly "2.4G", a device-list query decides whether an optimisation tip is
 * shown.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.detail.WifiDetailActivity;

import java.util.List;

import unnamed.DualBandWifiViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.LanDeviceFilter;

public class DualBandWifiSettingFragment extends Fragment {
    private static final String TAG = DualBandWifiSettingFragment.class.getCanonicalName();

    /**
     * Combine switch state as last taken from the wifi data or the user's click; addWifiInfoItem
     * stamps it onto a band before opening its detail screen, and the error and cancel paths roll
     * it back.
     */
    private boolean sphyCheck;

    /**
     * Whether the gateway supports combining; when false, refreshView hides the dual-band section
     * and shows the switch off whatever sphyCheck holds.
     */
    private boolean supportSphy;

    private DualBandWifiViewModel viewModel;

    private LinearLayout dualBandLayout;

    private RefreshScrollView refreshScrollView;

    private LinearLayout sphySwitchLayout;

    private SwitchCompat sphySwitch;

    private LinearLayout wifiInfoLayout;

    /**
     * Latest per-band data from the view model; either may be null, and the combine and dialog
     * paths need both.
     */
    private WifiInfo wifiInfo24g;

    private WifiInfo wifiInfo5g;

    /**
     * Read from the host activity's intent in initViewModel and used only by checkOptimizeTip.
     */
    private SystemInfo systemInfo;

    private View tipLayout;

    private TextView wifiTips;

    public DualBandWifiSettingFragment() {
        super(R.layout.fragment_dual_band_wifi_setting_wefttr);
    }

    /**
     * Builds one row for a band and appends it to the list. The row's click listener copies the
     * current switch state into the clicked WifiInfo as its combine status, so the detail screen
     * sees the state at click time rather than the state when the data was fetched.
     */
    private void addWifiInfoItem(final WifiInfo wifiInfo) {
        WifiItemViewHolder wifiItemViewHolder = new WifiItemViewHolder();
        wifiItemViewHolder.createView(getLayoutInflater(), wifiInfoLayout);
        wifiItemViewHolder.bind(viewModel, wifiInfo);
        wifiItemViewHolder.setItemClickListener((view, wifiInfo1) -> {
                    wifiInfo1.setDualbandCombine(sphyCheck ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
                    WifiDetailActivity.start(getActivity(), wifiInfo1, true);
                });
        wifiInfoLayout.addView(wifiItemViewHolder.getView());
    }

    private void refreshView() {
        dualBandLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
        // The AND with supportSphy means the switch shows off when combining is unsupported, even
        // if sphyCheck is true.
        sphySwitch.setChecked(supportSphy && sphyCheck);
        // Rows are rebuilt from scratch on each refresh, 2.4G first and then 5G, so repeated data
        // updates don't pile up duplicate rows.
        if (wifiInfoLayout.getChildCount() != 0) {
            wifiInfoLayout.removeAllViews();
        }
        if (wifiInfo24g != null) {
            addWifiInfoItem(wifiInfo24g);
        }
        if (wifiInfo5g != null) {
            addWifiInfoItem(wifiInfo5g);
        } else {
            // Without 5G data there is nothing to combine with, so the switch row is hidden.
            sphySwitchLayout.setVisibility(View.GONE);
        }
        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    /**
     * A blank or "0" VLAN ID shows the unconfigured label; e.g. "0" gives that label, while "100"
     * is shown as is.
     */
    private String getVlanText(String vlanId) {
        return TextUtils.isEmpty(vlanId) || "0".equals(vlanId) ? getString(com.huawei.netopen.common.R.string.unconfig) : vlanId;
    }

    /**
     * An empty code gives the generic failure text, "-4" gets its own text, and any other code
     * gets the message ErrorCode maps it to.
     */
    private void showSetResultToast(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtil.show(getContext(), getString(com.huawei.netopen.common.R.string.set_fail));
        } else if (TextUtils.equals(errorCode, "-4")) {
            ToastUtil.show(getContext(), getString(com.huawei.netopen.common.R.string.toast_error_4));
        } else {
            ToastUtil.show(getContext(), ErrorCode.getErrorMsg(errorCode));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewsAndModel(view);
    }

    /**
     * Order matters: initView must run before the listener and observers touch the widgets, and
     * initViewModel reads systemInfo from the intent, which checkOptimizeTip then depends on.
     */
    private void setupViewsAndModel(View view) {
        initView(view);
        setSwitchListener();
        initViewModel();
        checkOptimizeTip();
    }

    private void initView(View view) {
        refreshScrollView = view.findViewById(R.id.rsv_wifi_list_refresh);
        refreshScrollView.addChildView(LayoutInflater.from(getContext()).inflate(R.layout.dual_band_wifi_settings_content, null));
        dualBandLayout = view.findViewById(R.id.ll_dual_band);
        // INVISIBLE keeps the section's space until the first data arrives, when refreshView sets
        // it to VISIBLE or GONE.
        dualBandLayout.setVisibility(View.INVISIBLE);
        sphySwitchLayout = view.findViewById(R.id.ll_sphy_switch);
        sphySwitch = view.findViewById(R.id.sb_sphy_switch);
        wifiInfoLayout = view.findViewById(R.id.ll_wifi_info);
        tipLayout = view.findViewById(R.id.tip_layout);
        wifiTips = view.findViewById(R.id.wifi_tips);
        // Pull-to-refresh queries again; the lambda reads viewModel only when it fires, after
        // initViewModel has set it.
        refreshScrollView.setOnRefreshListener(TAG, () -> viewModel.queryWifiData(false));
    }

    private void initViewModel() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            systemInfo = intent.getParcelableExtra("system_info");
        }
        // Scoped to the host activity, so this instance and its data are shared with anything else
        // in that activity that asks for the same class, and they outlive this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(DualBandWifiViewModel.class);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered anew for the next view. Each wifi data update ends the refresh spinner,
        // copies all four values and redraws.
        viewModel.getWifiData().observe(getViewLifecycleOwner(), dualbandInfo -> {
            wifiInfo5g = dualbandInfo.getWifiInfo5g();
            wifiInfo24g = dualbandInfo.getWifiInfo24g();
            supportSphy = dualbandInfo.isSupportSphy();
            sphyCheck = dualbandInfo.isSphyCheck();
            refreshScrollView.onRefreshComplete();
            refreshView();
        });
        viewModel.getQueryError().observe(getViewLifecycleOwner(), errorCode -> refreshScrollView.onRefreshComplete());
        // A VLAN alignment only runs when combining is being enabled, so success goes straight on
        // to the combine confirmation with enable true.
        viewModel.getSetVlanSuccess().observe(getViewLifecycleOwner(), b -> showCombineConfirmDialog(true));
        viewModel.getSetVlanError().observe(getViewLifecycleOwner(), errorCode -> {
            // After a failed VLAN change the switch is shown off and no combine request is made.
            sphySwitch.setChecked(false);
            showSetResultToast(errorCode);
        });
        // After combining succeeds, the data is queried again so the list and switch reflect the
        // gateway.
        viewModel.getSetCombineSuccess().observe(getViewLifecycleOwner(), b -> viewModel.queryWifiData(false));
        viewModel.getSetCombineError().observe(getViewLifecycleOwner(), errorCode -> {
            // The click listener already stored the new state, so a failure flips it back. E.g.
            // turning on sets sphyCheck true; the error then resets it to false and unchecks the
            // switch.
            sphyCheck = !sphyCheck;
            sphySwitch.setChecked(sphyCheck);
            showSetResultToast(errorCode);
        });

        viewModel.getOperationError().observe(getViewLifecycleOwner(), errorCode -> {
            // Redraws from the last values held in the fields, then reports the error.
            refreshView();
            showSetResultToast(errorCode);
        });
    }

    private void setSwitchListener() {
        // Unlike a checked-change listener, a click listener does not fire on setChecked, so the
        // programmatic updates in refreshView and the rollbacks send no requests. By the time it
        // fires, isChecked already holds the toggled value.
        sphySwitch.setOnClickListener(view -> {
            sphyCheck = sphySwitch.isChecked();
            setDualBandCombine(sphyCheck);
        });
    }

    /**
     * Lets the user pick which band's VLAN ID both bands should share: the items list the 2.4G and
     * then the 5G VLAN text, and confirming copies the chosen one onto the other band. Needs both
     * band fields non-null, which setDualBandCombine checks.
     */
    private void showVlanConflictDialog(boolean enable) {
        String dualBandVlanidDifferentTip = getString(com.huawei.netopen.common.R.string.dual_band_vlanid_different_tip);
        CharSequence[] subTitles = new CharSequence[]{getText(com.huawei.netopen.common.R.string.wifi_24g), getText(com.huawei.netopen.common.R.string.wifi_5g)};
        String[] items = new String[]{getVlanText(wifiInfo24g.getVlanId()), getVlanText(wifiInfo5g.getVlanId())};
        new ChoiceDialog.ChoiceBuilder(getContext()).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                // Only called with enable true, so cancel leaves sphyCheck false and the switch
                // off.
                sphySwitch.setChecked(sphyCheck = !enable);
            }

            @Override
            public void confirm(int index) {
                // Index 0 keeps the 2.4G VLAN and writes it to 5G; any other index writes the 5G
                // VLAN to 2.4G.
                if (index == 0) {
                    viewModel.setVlanId(wifiInfo5g, wifiInfo24g.getVlanId());
                } else {
                    viewModel.setVlanId(wifiInfo24g, wifiInfo5g.getVlanId());
                }
            }
        }).setSubTitles(subTitles).setItems(items, 0).setSubTitleColorFromResource(com.huawei.netopen.common.R.color.theme_blue_v3).setMessage(dualBandVlanidDifferentTip).setTitle(com.huawei.netopen.common.R.string.notice).setPositive(com.huawei.netopen.common.R.string.confirm).setNegative(com.huawei.netopen.common.R.string.cancel).build().show();
    }

    /**
     * Both bands must be loaded, otherwise the click is only logged. Enabling with differing VLAN
     * IDs goes through the conflict dialog first: e.g. 2.4G "10" and 5G "20" opens it. Disabling,
     * or enabling with two matching IDs, goes straight to the combine confirmation.
     */
    private void setDualBandCombine(final boolean enable) {
        if (wifiInfo24g == null) {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo24g == null");
            return;
        }
        if (wifiInfo5g == null) {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo5g == null");
            return;
        }
        if (enable && !TextUtils.equals(wifiInfo24g.getVlanId(), wifiInfo5g.getVlanId())) {
            showVlanConflictDialog(true);
        } else {
            showCombineConfirmDialog(enable);
        }
    }

    /**
     * Also reached from the VLAN-success observer, so it has the same non-null precondition as
     * showVlanConflictDialog. Cancel puts the switch and sphyCheck back to their state before
     * the click.
     */
    private void showCombineConfirmDialog(boolean enable) {
        // The dialog lists the two SSIDs, and the one chosen decides which band is sent with the
        // request.
        String message = getString(enable ? com.huawei.netopen.common.R.string.dual_frequency_enable_tip : com.huawei.netopen.common.R.string.dual_frequency_disable_tip);
        String[] items = new String[]{wifiInfo24g.getSsid(), wifiInfo5g.getSsid()};
        CharSequence[] subTitles = new CharSequence[]{getText(com.huawei.netopen.common.R.string.wifi_24g), getText(com.huawei.netopen.common.R.string.wifi_5g)};
        new ChoiceDialog.ChoiceBuilder(getContext()).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                sphySwitch.setChecked(sphyCheck = !enable);
            }

            @Override
            public void confirm(int index) {
                // Index 0 sends the 2.4G band with index 1; otherwise the 5G band is sent with the
                // index from WifiUtil.get5gIndex().
                if (index == 0) {
                    viewModel.setDualBandCombine(wifiInfo24g, 1, enable);
                } else {
                    viewModel.setDualBandCombine(wifiInfo5g, WifiUtil.get5gIndex(), enable);
                }

            }
        }).setSubTitles(subTitles).setItems(items, 0).setSubTitleColorFromResource(com.huawei.netopen.common.R.color.theme_blue_v3).setMessage(message).setTitle(com.huawei.netopen.common.R.string.notice).setPositive(com.huawei.netopen.common.R.string.confirm).setNegative(com.huawei.netopen.common.R.string.cancel).build().show();
    }
  /**
   * The device list is queried only when the intent's system info reports bands as exactly "2.4G";
   * otherwise the tip layout keeps its layout default.
   */
  private void checkOptimizeTip() {
        if (systemInfo != null && "2.4G".equals(systemInfo.getWiFiBands())) {
            // The value stored under "last_cloud_mac" is passed as the gateway key of the query.
            String currentGwSn = AppSharedPreferences.getString("last_cloud_mac");
            ModuleFactory.getSDKService().queryLanDeviceListEx(currentGwSn, new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDevice) {
                    // A reply that comes after the screen's views are gone is dropped; a new view
                    // asks again.
                    if (getView() == null) {
                        return;
                    }
                    // The tip is shown when there are no devices or none counts as an access
                    // point. The first device that is an AP, or that LanDeviceFilter treats as an
                    // access point and is online, hides it.
                    if (null == lanDevice || lanDevice.isEmpty()) {
                        tipLayout.setVisibility(View.VISIBLE);
                        wifiTips.setText(Html.fromHtml("<font color='#E84026'>*</font>" + " &nbsp;" + getString(com.huawei.netopen.common.R.string.optimize_wifi_24G_set_tip)));
                    } else {
                        boolean hasOnlineAp = false;
                        for (LanDevice item : lanDevice) {
                            // item.isAp() alone is enough, while the filter branch also needs the
                            // device to be online.
                            if (item.isAp() || (LanDeviceFilter.isAccessPoint(item.isAp(), item.getApDeviceType()) && item.isOnline())) {
                                hasOnlineAp = true;
                                break;
                            }
                        }
                        if (hasOnlineAp) {
                            tipLayout.setVisibility(View.GONE);
                        } else {
                            tipLayout.setVisibility(View.VISIBLE);
                            wifiTips.setText(Html.fromHtml("<font color='#E84026'>*</font>" + " &nbsp;" + getString(com.huawei.netopen.common.R.string.optimize_wifi_24G_set_tip)));
                        }
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "Failed to queryLanDeviceListEx ", e);
                    // Same view check as in handle; if the view is still there, a failed query
                    // shows the tip.
                    if (getView() == null) {
                        return;
                    }
                    tipLayout.setVisibility(View.VISIBLE);
                    wifiTips.setText(Html.fromHtml("<font color='#E84026'>*</font>" + " &nbsp;" + getString(com.huawei.netopen.common.R.string.optimize_wifi_24G_set_tip)));
                }
            });
        }
    }
}
