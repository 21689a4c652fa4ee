/*
 * Shows a grid of tool entries that open H5 module pages or native activities when tapped. Which
 * entries show depends on shared-preference switches, build flags and whether the home module
 * reports an H5 or remote feature as supported. onCreateView binds every view, sets the status-bar
 * margin and attaches this fragment as the click listener. Visibility is worked out again on each
 * resume and each time the fragment is shown again. The acceptance entry runs a chain: an
 * offline-gateway check, then a location permission request, then either an ONT Wi-Fi match (when
 * a current device id is set) or a Wi-Fi check plus an optional gateway search and white-list
 * lookup before PreAcceptanceActivity opens.
 */
package com.huawei.netopen.module.tools.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.activity.AddWhiteListActivity;
import com.huawei.netopen.module.tools.activity.PreAcceptanceActivity;
import com.huawei.netopen.module.tools.activity.ScanCodeMainActivity;
import com.huawei.netopen.module.tools.activity.SimulationEntryActivity;
import com.huawei.netopen.support.ModuleManager;

import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.CustomToastUtils;
import unnamed.UserSearchProvider;

public class ToolsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ToolsFragment";

    /**
     * Spacer whose top margin is set to the status bar height in adjustStatusBarMargin; its layout
     * params are cast to LinearLayout params there.
     */
    private View statusBarView;

    /**
     * Only ever hidden by this class (in maintenance builds except one app variant), never made
     * visible again.
     */
    private LinearLayout quotationLayout;

    private LinearLayout productLayout;

    private LinearLayout commonLayout;

    private LinearLayout companyLayout;

    private LinearLayout historyLayout;

    private LinearLayout provisionServiceLayout;

    private LinearLayout acceptanceLayout;

    /**
     * Placeholder that refreshViewVisibility always gives the opposite visibility of
     * acceptanceLayout, so exactly one of the pair shows.
     */
    private LinearLayout acceptanceEmptyLayout;

    private LinearLayout workOrderLayout;

    private LinearLayout whiteListLayout;

    private LinearLayout scanCodeInputLayout;

    private LinearLayout wifiSimulationLayout;

    private LinearLayout detectionLayout;

    private LinearLayout wifiSignalTestLayout;

    private LinearLayout vipUserFaultLayout;
    /**
     * Placeholder paired with vipUserFaultLayout; the two always get opposite visibilities.
     */
    private LinearLayout vipUserFaultEmptyLayout;

    /**
     * Placeholder paired with whiteListLayout, shown when the NCE white-list switch is off.
     */
    private LinearLayout emptyDataLayout;

    /**
     * Placeholder paired with scanCodeInputLayout, shown whenever the scan-input entry is hidden.
     */
    private LinearLayout emptyLayout;

    /**
     * 检查网关是否存在白名单
     */
    private void checkGatewayExistWhiteList() {
        ((UIActivity) getActivity()).showWaitingScreen();
        // The waiting screen shown above stays up until this callback or the white-list callback
        // below dismisses it.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                // Only the first gateway is used. It is rejected when the list is empty or when it
                // has neither serial number nor MAC; either one alone is enough to continue.
                if (CommonUtils.isEmpty(searchedUserGateways) || (TextUtils.isEmpty(searchedUserGateways.get(0).getSerialNumber())
                        && TextUtils.isEmpty(searchedUserGateways.get(0).getDeviceMac()))) {
                    ((UIActivity) getActivity()).dismissWaitingScreen();
                    Logger.error(TAG, "checkGatewayExistWhiteList-->searchGateway: device mac is empty");
                    // A missing gateway gets only a toast, whereas a gateway that is found but not
                    // on the white list gets a dialog.
                    ToastUtil.show(getContext(), getString(R.string.detection_not_permissions));
                    return;
                }
                // The waiting screen is left visible here; checkWhiteListBySnMac's callbacks
                // dismiss it.
                checkWhiteListBySnMac(searchedUserGateways.get(0).getDeviceMac(), searchedUserGateways.get(0).getSerialNumber());
            }

            @Override
            public void exception(ActionException e) {
                // The waiting screen is dismissed while the activity is still there, then the tip
                // is skipped when the fragment is not resumed.
                FragmentActivity activity = getActivity();
                if (activity instanceof UIActivity) {
                    ((UIActivity) activity).dismissWaitingScreen();
                }
                if (!isResumed()) {
                    return;
                }
                Logger.error(TAG, "searchGateway exception: %s", e.toString());
                // The tip's placeholder is filled with the connect-ONT-Wi-Fi text, using a fixed
                // English locale for the formatting.
                String tipContent = String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_connect_hw_wifi_tip),
                        getString(com.huawei.netopen.common.R.string.connect_ont_wifi));
                CustomToastUtils.showToast(getContext(), tipContent);
            }
        });
    }

    /**
     * 查询白名单
     *
     * @param deviceMac
     */
    private void checkWhiteListBySnMac(String deviceMac, final String serialNumber) {
        // Both MAC and serial number are passed even if one is empty, because the gateway search
        // lets a gateway through with only one of them.
        ModuleFactory.getMaintenanceSDKService().checkGatewayExistInWhiteListWithSnMac(deviceMac, serialNumber, new Callback<Boolean>() {
            @Override
            public void handle(Boolean isExist) {
                Logger.info(TAG, "checkGatewayExistInWhiteListWithSnMac isExist: %s", isExist);
                ((UIActivity) getActivity()).dismissWaitingScreen();
                // A listed gateway goes straight to pre-acceptance; otherwise a no-permission
                // dialog is shown.
                if (isExist) {
                    Intent intent = new Intent(getActivity(), PreAcceptanceActivity.class);
                    startActivity(intent);
                    return;
                }
                AppCommonDialog.BaseBuilder builder = new AppMessageDialog.Builder(getActivity())
                        .setMessage(getString(R.string.detection_not_permissions))
                        .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void confirm() {
                                // Confirm opens AddWhiteListActivity only when the NCE white-list
                                // switch is on; with the switch off, confirm just ends the dialog.
                                if (!AppSharedPreferences.isBoolean("nceWhiteListSwitch")) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), AddWhiteListActivity.class);
                                getActivity().startActivity(intent);
                            }
                        })
                        .setTitle(getString(com.huawei.netopen.common.R.string.notice))
                        .setPositive(getString(com.huawei.netopen.common.R.string.confirm));
                // The same switch decides the negative button: with the switch on, a cancel label
                // is set; with it off, a null label is passed, matching confirm doing nothing in
                // that case.
                if (AppSharedPreferences.isBoolean("nceWhiteListSwitch")) {
                    builder.setNegative(com.huawei.netopen.common.R.string.cancel);
                } else {
                    builder.setNegative(null);
                }
                builder.build().show();
            }

            @Override
            public void exception(ActionException e) {
                FragmentActivity activity = getActivity();
                if (activity instanceof UIActivity) {
                    ((UIActivity) activity).dismissWaitingScreen();
                }
                Logger.error(TAG, "checkGatewayExistInWhiteListWithSnMac exception: %s", e.toString());
                // A failed white-list lookup does not block the user: pre-acceptance opens anyway,
                // unlike a failed gateway search, which only shows a tip.
                gotoPreAcceptance();
            }
        });
    }

    /**
     * 开启验收
     */
    private void startAcceptance() {
        // Acceptance is refused with error_020 only when a device is selected, that device is
        // reported offline and the maintenance cache is ready. With no device id, or with the
        // cache not ready yet, the flow continues.
        if (!TextUtils.isEmpty(CoreApplication.getInstance().getCurrentDeviceId())
                && !CoreApplication.getInstance().isOntOnline()
                && MaintainBaseApplication.getInstance().isCacheReady()) {
            ToastUtil.show(getContext(), com.huawei.netopen.common.R.string.error_020);
            return;
        }
        // The network check runs only after the location permission step.
        requestLocationThenWifi();
    }

    private void openProvisionService() {
        UserSearchProvider provider = (UserSearchProvider) ModuleManager.getInstance()
                .getProvider(ModuleName.AP_CONFIG.getModuleName());
        // The native user-search page is used only in one assistant build and only when the
        // AP_CONFIG module has registered a provider; every other case falls back to the
        // PROVISION_SERVICE H5 page.
        if (BuildConfigHelper.isTelmexAssistantApp() && provider != null) {
            provider.openUserSearchPage((UIActivity) getActivity());
        } else {
            IntentUtil.gotoH5ModuleActivity(getContext(), "PROVISION_SERVICE");
        }
    }

    /**
     * These are exactly the twelve ids handled in onClick. quotationLayout, detectionLayout and
     * the placeholders get no listener here, so a new entry needs both a line here and a branch in
     * onClick.
     */
    private void bindClickListeners() {
        productLayout.setOnClickListener(this);
        commonLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        provisionServiceLayout.setOnClickListener(this);
        acceptanceLayout.setOnClickListener(this);
        workOrderLayout.setOnClickListener(this);
        whiteListLayout.setOnClickListener(this);
        scanCodeInputLayout.setOnClickListener(this);
        wifiSimulationLayout.setOnClickListener(this);
        vipUserFaultLayout.setOnClickListener(this);
        wifiSignalTestLayout.setOnClickListener(this);
    }

    private void checkNetworkAndEnter() {
        // With a current device id, the check is whether the phone is on that ONT's Wi-Fi. A match
        // opens the H5 acceptance page directly and skips the Wi-Fi and white-list steps below.
        if (!TextUtils.isEmpty(CoreApplication.getInstance().getCurrentDeviceId())) {
            ActivityUtil.isConnectOntWifi((UIActivity) getActivity(), new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isConnectOntWifi) {
                    if (isConnectOntWifi) {
                        PreAcceptanceActivity.gotoH5Module((UIActivity) getActivity());
                    } else {
                        String tipContent = getString(com.huawei.netopen.common.R.string.claro_wifi_mac_not_match_tip);
                        CustomToastUtils.showToast(getContext(), tipContent);
                    }
                }
            });
            return;
        }
        // Without a device id, any Wi-Fi transport on the active network is enough; the white-list
        // flow then checks the gateway itself.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or null capabilities count as not on Wi-Fi.
        NetworkCapabilities networkCapabilities = connectivityManager == null ? null
                : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        boolean isWifi = networkCapabilities != null
                && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        if (!isWifi) {
            ShowDialogParameter parameter = new ShowDialogParameter();
            parameter.setTitle(getString(com.huawei.netopen.common.R.string.notice));
            parameter.setMsg(getString(com.huawei.netopen.common.R.string.no_connect_wifi_tip));
            parameter.setStrYes(getString(com.huawei.netopen.common.R.string.go_to_connect_wifi));
            parameter.setStrNo(getString(com.huawei.netopen.common.R.string.cancel));
            // Only confirm is handled, and it opens the system Wi-Fi settings; nothing re-enters
            // this flow afterwards, so the user has to tap the entry again.
            AppMessageDialog.showMessageDialog(getContext(), parameter, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    IntentUtil.startImplicitActivity(getContext(), intent);
                }
            });
            return;
        }
        // The checkGatewayExistInWhiteList switch decides whether the gateway search and
        // white-list lookup run first, or pre-acceptance opens at once.
        if (AppSharedPreferences.isBoolean("checkGatewayExistInWhiteList")) {
            checkGatewayExistWhiteList();
        } else {
            gotoPreAcceptance();
        }
    }

    private void gotoPreAcceptance() {
        Intent intent = new Intent(getActivity(), PreAcceptanceActivity.class);
        startActivity(intent);
    }

    /**
     * The H5 signal test opens only from the accept callback, so it needs location permission
     * first.
     */
    private void startWifiSignalTest() {
        PermissionPresenter.getInstance().checkLocationPermission(getActivity(),
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        IntentUtil.gotoH5ModuleActivity(getActivity(), "WIFI_SIGNAL_TEST");
                    }
                });
    }

    /**
     * Each feature entry that has a placeholder gets the opposite visibility of that placeholder.
     * Detection and signal test share one flag, so they show or hide together.
     */
    private synchronized void refreshViewVisibility() {
        if (AppIdUtil.isMaintenance()) {
            if (!AppIdUtil.isWefttrApp()) {
                quotationLayout.setVisibility(View.GONE);
            }
        }
        // vip用户故障错误指引收到功能开关的影响 && h5是否支持
        boolean isSupportVipUser = !AppIdUtil.isWefttrApp() && ModuleFactory.getHomeModule().isRemoteOrH5IsSupport("VIP_USER_FAULT", "");
        // The VIP entry needs both the support check and the link-home assistant common build. For
        // example, a supported feature in another build still leaves the placeholder visible.
        vipUserFaultLayout.setVisibility(isSupportVipUser && AppIdUtil.isLinkHomeAssistantCommon() ? View.VISIBLE : View.GONE);
        vipUserFaultEmptyLayout.setVisibility(isSupportVipUser && AppIdUtil.isLinkHomeAssistantCommon() ? View.GONE : View.VISIBLE);

        // The same switch that gates adding white-list entries in checkWhiteListBySnMac.
        boolean isWhiteListVisible = AppSharedPreferences.isBoolean("nceWhiteListSwitch");
        whiteListLayout.setVisibility(isWhiteListVisible ? View.VISIBLE : View.GONE);
        emptyDataLayout.setVisibility(isWhiteListVisible ? View.GONE : View.VISIBLE);
        // 扫码输入visibility由对应的开关控制 并且不是联动小管家则展示，
        boolean isShowScanInput = AppSharedPreferences.isBoolean("nceSupportScanInput")
                && !AppIdUtil.isLinkHomeAssistant();
        scanCodeInputLayout.setVisibility(isShowScanInput ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(isShowScanInput ? View.GONE : View.VISIBLE);
        // ACCEPT_NAME is passed as both arguments of the support check.
        boolean isSupport = ModuleFactory.getHomeModule().isRemoteOrH5IsSupport("ACCEPT_NAME", "ACCEPT_NAME");
        acceptanceLayout.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        acceptanceEmptyLayout.setVisibility(isSupport ? View.GONE : View.VISIBLE);
        // wifi信号检测功能的展示隐藏逻辑
        boolean isStartWifiTest = BuildConfigHelper.isSupportWifiSignalTest()
                && ModuleFactory.getHomeModule().isRemoteOrH5IsSupport("wifisignalstrengthquery", "");
        detectionLayout.setVisibility(isStartWifiTest ? View.VISIBLE : View.GONE);
        wifiSignalTestLayout.setVisibility(isStartWifiTest ? View.VISIBLE : View.GONE);
    }

    private void adjustStatusBarMargin() {
        // Pushes content below the status bar by setting the spacer's top margin to the bar
        // height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * checkNetworkAndEnter runs only from the accept callback, so it never runs without location
     * permission.
     */
    private void requestLocationThenWifi() {
        PermissionPresenter.getInstance().checkLocationPermission(getActivity(),
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        checkNetworkAndEnter();
                    }
                });
    }

    private void initView(View rootView) {
        quotationLayout = rootView.findViewById(R.id.fragment_quotation);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        productLayout = rootView.findViewById(R.id.ll_product);
        commonLayout = rootView.findViewById(R.id.ll_common);
        companyLayout = rootView.findViewById(R.id.ll_company);
        historyLayout = rootView.findViewById(R.id.ll_history);
        provisionServiceLayout = rootView.findViewById(R.id.ll_provision_service);
        acceptanceLayout = rootView.findViewById(R.id.ll_acceptance);
        acceptanceEmptyLayout = rootView.findViewById(R.id.ll_acceptance_empty);
        workOrderLayout = rootView.findViewById(R.id.ll_my_work_order);
        // The home-work entry is not kept in a field; it is hidden here once for one build and
        // never updated afterwards.
        rootView.findViewById(R.id.ll_home_work).setVisibility(BuildConfigHelper.isTelmexApp() ? View.GONE : View.VISIBLE);
        // 白名单
        whiteListLayout = rootView.findViewById(R.id.ll_white_list);
        emptyDataLayout = rootView.findViewById(R.id.empty_data_view);
        // 扫码输入入口
        scanCodeInputLayout = rootView.findViewById(R.id.ll_scan_code_input);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        // WiFi户型图
        wifiSimulationLayout = rootView.findViewById(R.id.ll_wifi_simulation);
        // 现场检测
        detectionLayout = rootView.findViewById(R.id.ll_detection);
        // wifi信号测试
        wifiSignalTestLayout = rootView.findViewById(R.id.ll_wifi_signal_test);
        vipUserFaultLayout = rootView.findViewById(R.id.vip_user_fault);
        vipUserFaultEmptyLayout = rootView.findViewById(R.id.vip_user_fault_empty);
        // The planning entry is hidden only at view creation, so turning supportUploadHouseModel
        // on later has no effect until the view is created again.
        if (!AppSharedPreferences.isBoolean("supportUploadHouseModel")) {
            View planningLayout = rootView.findViewById(R.id.fragment_planning);
            planningLayout.setVisibility(View.GONE);
        }
        // 根据功能开关，H5是否支持，BuildConfig开关 决定控件是否显示
        refreshViewVisibility();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored once the fragment has no activity, since every branch needs a context
        // or an activity.
        if (null == getActivity()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_product) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "BY_PRODUCT");
        } else if (id == R.id.ll_common) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "COMMON_SCENE");
        } else if (id == R.id.ll_company) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "SMALL_COMPANY");
        } else if (id == R.id.ll_history) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "QUOTE_HISTORY");
        } else if (id == R.id.ll_provision_service) {
            openProvisionService();
        } else if (id == R.id.ll_acceptance) {
            startAcceptance();
        } else if (id == R.id.ll_my_work_order) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "MY_WORK_ORDE");
            // 白名单
        } else if (id == R.id.ll_white_list) {
            IntentUtil.gotoH5ModuleActivity(getContext(), "WHITE_LIST");
        } else if (id == R.id.vip_user_fault) {
            IntentUtil.gotoH5ModuleActivity(getActivity(), "VIP_USER_FAULT");
        } else if (id == R.id.ll_scan_code_input) {
            // The supportScanInput switch starts the native scanner with no camera check here;
            // otherwise camera permission is requested before the H5 scan page opens.
            if (AppSharedPreferences.isBoolean("supportScanInput")) {
                startActivity(new Intent(getActivity(), ScanCodeMainActivity.class));
            } else {
                PermissionPresenter.getInstance().checkCameraPermission(getActivity(),
                        new PermissionPresenter.CommonPermissionCallback() {
                            @Override
                            public void accept() {
                                IntentUtil.gotoH5ModuleActivity(getActivity(), "SCAN_CODE");
                            }
                        });
            }
            // WiFi户型图
        } else if (id == R.id.ll_wifi_simulation) {
            // WiFi户型图二期
            if (AppSharedPreferences.isBoolean("supportHouseModelV2")) {
                // The supportHouseModelV2 switch picks the H5 simulation page; without it, the
                // native SimulationEntryActivity opens.
                IntentUtil.gotoH5ModuleActivity(getActivity(), "WIFI_SIMULATION");
            } else {
                startActivity(new Intent(getActivity(), SimulationEntryActivity.class));
            }
            // wifi信号检测
        } else if (id == R.id.ll_wifi_signal_test) {
            startWifiSignalTest();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the fragment context rather than the inflater it is given, without
        // attaching to the container. The calls after it must follow initView, because they use
        // the fields it assigns.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tools, container, false);
        initView(rootView);
        adjustStatusBarMargin();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding needs none.
        if (hidden) {
            return;
        }
        refreshViewVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume applies switch values that changed while another screen was
        // in front.
        refreshViewVisibility();
    }
}
