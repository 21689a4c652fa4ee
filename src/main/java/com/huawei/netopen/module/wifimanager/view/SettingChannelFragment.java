/*
 * Shows Wi-Fi channel congestion for one radio band of an access point, and lets the user start a
 * channel optimization. loadNeighborInfo fetches neighbor traffic from the SDK service for apMac
 * and radioType. It keeps the entry whose band matches, or the only entry when one band is
 * returned, and passes it to showTrafficInfo. showTrafficInfo fills trafficInfos and channelList,
 * two lists shared by reference with ChannelAdapter, then sets the congestion label. The optimize
 * button opens a confirm dialog that starts one of two SDK optimization calls; on success,
 * refreshChannelInfo re-fetches the data after a delay while the loading dialog stays up. initView
 * must run before any loading method, because it creates trafficInfos and the adapter.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.fragment.BaseFragment;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.Initiator;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.OptimizationType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.module.wifimanager.activity.SettingChannelActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.ChannelAdapter;

/**
 * 【一键频道优化页】展示频宽阻塞
 *
 */
public class SettingChannelFragment extends BaseFragment {

    /**
     * Free-capacity ratio above which the current channel is labelled fluent; for example, traffic
     * 10 gives a ratio of 0.9, which is above 0.8.
     */
    private static final float FLUENT_RATIO = 0.8F;

    /**
     * Free-capacity ratio at or below which the current channel is labelled strongly conflicted;
     * for example, traffic 45 gives a ratio of 0.55.
     */
    private static final float STRONG_CONFLICT_RATIO = 0.6F;

    /**
     * Full scale for the traffic value, so traffic 30 becomes a free ratio of 1 - 30/100 = 0.7,
     * which falls in the middle "conflict" band.
     */
    private static final float FULL_TRAFFIC = 100f;

    /**
     * Fallback width until initData replaces it with the real display width; the code shown never
     * reads it after that.
     */
    private static final int DEFAULT_SCREEN_WIDTH = 1080;

    /**
     * Fallback density until initData replaces it with the real display metrics value.
     */
    private static final float DEFAULT_DENSITY = 3.0f;

    /**
     * Shared with ChannelAdapter by reference and always holds a single element: the current
     * channel number, or "0" when no data is loaded.
     */
    private final List<String> channelList = new ArrayList<>();

    /**
     * Per-band traffic results from the most recent neighbor query; cleared and refilled on each
     * response.
     */
    private final List<ApTrafficInfo> apTrafficInfos = new ArrayList<>();

    /**
     * Set when the response holds exactly one band; the fragment then adopts that band's radio
     * type instead of filtering by radioType.
     */
    private boolean isSingleBand;

    /**
     * Set only in the single-band case while apMac is still the all-zero value; once set, the
     * optimization calls send ontRadioType and the label follows it.
     */
    private boolean isOntRadioSelected;

    private TextView bandwidthValText;

    private TextView bandwidthStatusText;

    private ListView channelListView;

    private LinearLayout bandwidthEmptyLayout;

    private LinearLayout bandwidthValLayout;

    private Button optimizeButton;

    private Dialog loadingDialog;

    private SettingChannelActivity activity;

    private ChannelAdapter channelAdapter;

    /**
     * Channel rows shown by the adapter; created in initView and mutated in place so the adapter
     * keeps seeing the same list.
     */
    private List<TrafficInfo> trafficInfos;

    /**
     * Band requested from the SDK and used to pick which band's data to show; the single-band case
     * overwrites it.
     */
    private RadioType radioType = RadioType.G2P4;

    /**
     * AP MAC sent in the neighbor query; the all-zero value is what enables the ONT single-band
     * branch.
     */
    private String apMac = "000000000000";

    private float density = DEFAULT_DENSITY;

    private int screenWidth = DEFAULT_SCREEN_WIDTH;

    /**
     * Band reported by the single returned entry; used in place of radioType when
     * isOntRadioSelected is set.
     */
    private RadioType ontRadioType = RadioType.G2P4;

    /**
     * Orders rows by ascending traffic, parsing each traffic string with StringUtils.stringToInt,
     * so the least congested channel comes first.
     */
    private static class SortTrafficInfo implements Comparator<TrafficInfo>, Serializable {
        private static final long serialVersionUID = -6921941909740407880L;

        @Override
        public int compare(TrafficInfo trafficInfo1, TrafficInfo trafficInfo2) {
            return Integer.compare(StringUtils.stringToInt(trafficInfo1.getTraffic()),
                    StringUtils.stringToInt(trafficInfo2.getTraffic()));
        }
    }

    /**
     * Builds the fragment with direct references to its host activity and band, set through
     * setters; the activity is later used for dialogs, toasts and destruction checks.
     */
    public static SettingChannelFragment newInstance(final SettingChannelActivity activity,
            final RadioType radioType) {
        SettingChannelFragment fragment = new SettingChannelFragment();
        fragment.setActivity(activity);
        fragment.setRadioType(radioType);
        return fragment;
    }

    //显示优化提示框
    private void showOptimizeTipDialog() {
        // After the user confirms, chooses one of two optimization requests; both show the loading
        // dialog and both end in scheduleRefresh on success.
        DialogUtil.showCommonDialog(activity, R.string.notice, R.string.channel_optimize_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The V2 interference optimization is used only when the app-id check is
                        // false, the gateway reports interference-optimize capability, and the
                        // cloud supports the named command; otherwise the ACS start call is used.
                        if (!AppIdUtil.isWefttrApp() && FeatureCapability.getInstance()
                                .isSupportInterferenceOptimize()
                                && CloudFeatureUtil.isCloudSupportCmd("SET_WIFI_OPTIMIZATION_V2")) {
                            startWifiOptimization();
                        } else {
                            startAutoOptimize();
                        }
                    }
                });
    }

    /**
     * Sends an interference optimization request for the gateway stored under "last_cloud_mac"; on
     * success it waits 10 seconds before re-reading channel data.
     */
    private void startWifiOptimization() {
        showLoadingDialog();
        final String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
        WifiOptimizationParam param = new WifiOptimizationParam();
        // Each request gets a new task id from generateRandomString with a length argument of 32.
        param.setTaskId(StringUtils.generateRandomString(32));
        param.setMac(lastCloudMac);
        // Uses the band of the single returned entry when the ONT branch was taken, otherwise the
        // fragment's band.
        param.setRadioType(isOntRadioSelected ? ontRadioType : radioType);
        param.setOptimizationType(OptimizationType.INTERFERENCE);
        param.setOptimizationReason(OptimizationReason.MANUALLY);
        // The maintenance app type selects one initiator constant; every other app type selects
        // the other.
        param.setInitiator(StringUtils.equals(AppType.MAINTENANCE.toString(), BuildConfigHelper.getAppType())
                ? Initiator.LINKHOMEASSIST
                : Initiator.LINKHOME);
        ModuleFactory.getSDKService().startWifiOptimizationV2(lastCloudMac, param, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // The loading dialog is left showing; refreshChannelInfo dismisses it once the
                    // new data or an error arrives.
                    scheduleRefresh(10000);
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(activity, R.string.operate_failed);
                    Logger.error(SettingChannelActivity.TAG, "startWifiOptimizationV2 failed!");
                }
            }

            @Override
            public void exception(ActionException actionException) {
                dismissLoadingDialog();
                Logger.error(SettingChannelActivity.TAG, "startWifiOptimizationV2: %s", actionException);
                // Error codes "-2" and "-3" get the network-error toast; every other code gets the
                // generic failure toast.
                if ("-2".equals(actionException.getErrorCode()) || "-3".equals(actionException.getErrorCode())) {
                    ToastUtil.show(activity, R.string.network_error_tip);
                } else {
                    ToastUtil.show(activity, R.string.operate_failed);
                }
            }
        });
    }

    // 点击一键优化
    private void startAutoOptimize() {
        // Starts automatic channel selection on the gateway for the chosen band, using the same
        // band choice and error handling as the V2 path.
        showLoadingDialog();
        final String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
        SetGatewayAcsStartParam setGatewayAcsStartParam = new SetGatewayAcsStartParam();
        if (isOntRadioSelected) {
            setGatewayAcsStartParam.setRadioType(ontRadioType);
        } else {
            setGatewayAcsStartParam.setRadioType(radioType);
        }
        ModuleFactory.getSDKService()
                .setGatewayAcsStart(lastCloudMac, setGatewayAcsStartParam,
                        new Callback<SetGatewayAcsStartResult>() {
                            @Override
                            public void handle(SetGatewayAcsStartResult setGatewayAcsStartResult) {
                                if (setGatewayAcsStartResult.isSuccess()) {
                                    // The ACS path waits 5 seconds before re-reading channel data,
                                    // instead of 10.
                                    scheduleRefresh(5000);
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show(activity, R.string.operate_failed);
                                    Logger.error(SettingChannelActivity.TAG, "channelAutoOptimize is failed!");
                                }
                            }

                            @Override
                            public void exception(ActionException actionException) {
                                dismissLoadingDialog();
                                Logger.error(SettingChannelActivity.TAG, "channelAutoOptimize:e=%s", actionException);
                                if ("-2".equals(actionException.getErrorCode()) || "-3".equals(actionException.getErrorCode())) {
                                    ToastUtil.show(activity, R.string.network_error_tip);
                                } else {
                                    ToastUtil.show(activity, R.string.operate_failed);
                                }
                            }
                        });
    }

    // 一键优化和手动优化成功后，延时获取频道阻塞数据
    private void scheduleRefresh(final int time) {
        // Posts the refresh on the application-wide handler, so it still runs after the delay if
        // the fragment goes away; refreshChannelInfo therefore checks whether the activity is
        // destroyed.
        BaseApplication.getInstance()
                .getHandler()
                .postDelayed(this::refreshChannelInfo,
                        time);
    }

    // 获取频道阻塞数据的错误处理
    private void showNeighborInfoError(final ActionException actionException) {
        // Switches to the empty state, clears both traffic lists, and resets the label and button
        // from the current band before showing the mapped error message.
        bandwidthEmptyLayout.setVisibility(View.VISIBLE);
        bandwidthValLayout.setVisibility(View.GONE);
        activity.dismissWaitingScreen();
        trafficInfos.clear();
        apTrafficInfos.clear();
        channelList.clear();
        // Restores the placeholder current channel so channelList keeps its single element.
        channelList.add("0");
        channelAdapter.notifyDataSetChanged();
        refreshRadioTypeView(false);
        ToastUtil.show(activity, ErrorCode.getErrorMsg(actionException.getErrorCode()));
        Logger.error(SettingChannelActivity.TAG, "acquireApWlanNeighborInfo:e=%s", actionException);
    }

    /**
     * Only for the build variant flagged by isTelmexApp, removes channels listed in a resource
     * array chosen by radioType: the 2.4G list for G2P4, the 5G list for any other band. Otherwise
     * it returns the input list unchanged.
     */
    private List<TrafficInfo> filterDeletedChannels(final List<TrafficInfo> trafficInfoList) {
        List<TrafficInfo> list = trafficInfoList;
        if (BuildConfigHelper.isTelmexApp()) {
            String[] filteredChannels =
                    getResources().getStringArray(radioType == RadioType.G2P4
                            ? com.huawei.netopen.module.wifimanager.R.array.delete_channel_24G
                            : com.huawei.netopen.module.wifimanager.R.array.delete_channel_5G);
            if (filteredChannels != null && filteredChannels.length != 0) {
                List<String> channels = Arrays.asList(filteredChannels);
                // Builds a new list, so the caller's list is not modified.
                list = trafficInfoList.stream()
                        .filter(s -> !channels.contains(s.getChannel()))
                        .collect(Collectors.toList());
            }
        }
        return list;
    }

    // 当前列表中最小的信道阻塞度
    private int getMinTraffic() {
        // Returns Integer.MAX_VALUE when trafficInfos is empty, so the caller's "100 - min"
        // becomes a large negative range in that case.
        int minTraffic = Integer.MAX_VALUE;
        for (TrafficInfo trafficInfo : trafficInfos) {
            minTraffic = Math.min(minTraffic, StringUtils.stringToInt(trafficInfo.getTraffic()));
        }
        return minTraffic;
    }

    // 频道阻塞图数据
    private void refreshChannelInfo() {
        // Re-queries the same AP and band after an optimization; unlike loadNeighborInfo it does
        // not recompute the single-band state and shows only the entry matching radioType.
        final String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ApChannelInfo mApChannelInfo = new ApChannelInfo();
        mApChannelInfo.setApMac(apMac);
        mApChannelInfo.setRadioType(radioType);
        ModuleFactory.getSDKService()
                .getApWlanNeighborInfo(lastCloudMac, mApChannelInfo, new Callback<ApWlanNeighborInfo>() {
                    @Override
                    public void handle(ApWlanNeighborInfo apWlanNeighborInfo) {
                        // The query can finish after the host activity is gone; in that case
                        // nothing is touched.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // The success toast appears only after fresh data arrives, not when the
                        // optimization request itself succeeds.
                        ToastUtil.show(activity,
                                com.huawei.netopen.module.wifimanager.R.string.channel_optimize_success);
                        apTrafficInfos.clear();
                        apTrafficInfos.addAll(apWlanNeighborInfo.getApTrafficInfoList());
                        for (final ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                            // Entries for other bands are skipped, so with no match the previous
                            // rows stay on screen.
                            if (radioType != apTrafficInfo.getRadioType()) {
                                continue;
                            }
                            showTrafficInfo(apTrafficInfo);
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        ToastUtil.show(activity, R.string.operate_failed);
                        Logger.error(SettingChannelActivity.TAG, "refreshChannelInfo,e=%s", actionException);
                    }
                });
    }

    // 对信道阻塞度处理与显示
    private void showTrafficInfo(final ApTrafficInfo apTrafficInfo) {
        // Order matters: filter, then lower the current channel's traffic, then sort, so the
        // current channel ends up first in the list. Example: traffic 30 and 50 with the current
        // channel at 50 becomes 29, then 30.
        trafficInfos.clear();
        channelList.clear();
        trafficInfos.addAll(filterDeletedChannels(apTrafficInfo.getTrafficInfoList()));
        updateCurrentChannelTraffic(apTrafficInfo.getCurrentChannel());
        Collections.sort(trafficInfos, new SortTrafficInfo());
        // channelList: 记录当前信道的频道号
        channelList.add(apTrafficInfo.getCurrentChannel());
        // The range is based on the adjusted minimum; in the example above it is 100 - 29 = 71.
        channelAdapter.setTrafficRange(100 - getMinTraffic());
        channelAdapter.notifyDataSetChanged();
        // The label is computed from the current channel's row, which already holds the lowered
        // value (29 in the example, giving a ratio of 0.71 and the "conflict" label).
        for (TrafficInfo trafficInfo : trafficInfos) {
            if (!trafficInfo.getChannel()
                    .equals(apTrafficInfo.getCurrentChannel())) {
                continue;
            }
            updateConflictStatus(trafficInfo);
        }

        // Posted so the selection runs after the list has laid out with the new data; a negative
        // position from the adapter leaves the scroll unchanged.
        channelListView.post(() -> {
            if (channelAdapter.getSelectedPosition() > -1) {
                channelListView.setSelection(channelAdapter.getSelectedPosition());
            }
        });
    }

    /**
     * Every branch sets the same button text and differs only in the band label. With true, or
     * with no ONT selection, it follows radioType; with false and an ONT selection, it follows
     * ontRadioType.
     */
    private void refreshRadioTypeView(final boolean isUpdateBandwidth) {
        if (isUpdateBandwidth) {
            if (radioType == RadioType.G5) {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_5g);
            } else {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_24g);
            }
        } else if (isOntRadioSelected) {
            Logger.error(SettingChannelActivity.TAG, "refreshView mRadioTypeOnt=%s", ontRadioType);
            if (ontRadioType == RadioType.G5) {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_5g);
            } else {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_24g);
            }
        } else {
            if (radioType == RadioType.G5) {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_5g);
            } else {
                optimizeButton.setText(getString(
                        com.huawei.netopen.module.wifimanager.R.string.channel_optimize));
                bandwidthValText.setText(com.huawei.netopen.module.wifimanager.R.string.channel_24g);
            }
        }
    }

    /**
     * Converts traffic to a free ratio and picks one of three labels: at or below 0.6 is strong
     * conflict, above 0.8 is fluent, and anything between is conflict.
     */
    private void updateConflictStatus(final TrafficInfo trafficInfo) {
        try {
            // Integer division is avoided because FULL_TRAFFIC is a float; traffic 70 gives 1 -
            // 0.7 = 0.3, which is strong conflict.
            float ratio = 1.0F - Integer.parseInt(trafficInfo.getTraffic()) / FULL_TRAFFIC;
            if (ratio <= STRONG_CONFLICT_RATIO) {
                bandwidthStatusText.setText(
                        com.huawei.netopen.module.wifimanager.R.string.channel_conflict_strong);
            } else if (ratio > FLUENT_RATIO) {
                bandwidthStatusText.setText(
                        com.huawei.netopen.module.wifimanager.R.string.channel_fluent);
            } else {
                bandwidthStatusText.setText(
                        com.huawei.netopen.module.wifimanager.R.string.channel_conflict);
            }
        } catch (NumberFormatException e) {
            // A non-numeric traffic string leaves the previous label on screen.
            Logger.error(SettingChannelActivity.TAG, "trafficInfo NumberFormatException");
        }
    }

    private void setActivity(final SettingChannelActivity settingChannelActivity) {
        activity = settingChannelActivity;
    }

    /**
     * Sets the first row matching the current channel to one below the list minimum, which is
     * computed before the change. If the current channel was filtered out, no row changes.
     */
    private void updateCurrentChannelTraffic(String currentChannel) {
        for (TrafficInfo traffic : trafficInfos) {
            if (TextUtils.equals(currentChannel, traffic.getChannel())) {
                traffic.setTraffic(String.valueOf(getMinTraffic() - 1));
                break;
            }
        }
    }

    private void setRadioType(final RadioType newRadioType) {
        radioType = newRadioType;
    }

    /**
     * Skips the dialog once the activity is finishing or destroyed, because showing a dialog on a
     * dead window can fail.
     */
    public void showLoadingDialog() {
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // The dialog is created once and reused for later optimizations; touching outside does
            // not close it.
            if (loadingDialog == null) {
                loadingDialog = UIActivity.createLoadingDialog(activity,
                        getString(R.string.channel_optimizing) + getString(R.string.ellipsis_three));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }
    }

    // fragment 数据初始化
    @Override
    protected void initData() {
        // Reads real display metrics over the defaults; neither value is read again in the code
        // shown.
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    // 初始化 fragment UI
    @Override
    protected void initView(final View view) {
        // Looks up the views, hides both the empty and value layouts until data arrives, and
        // connects the adapter to the shared lists.
        bandwidthValText =
                view.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_bandwidth_val);
        bandwidthStatusText =
                view.findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_bandwidth_status);
        channelListView =
                view.findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_channel_view);
        bandwidthEmptyLayout = view.findViewById(
                com.huawei.netopen.module.wifimanager.R.id.bandwidth_val_empty_ll);
        bandwidthValLayout =
                view.findViewById(com.huawei.netopen.module.wifimanager.R.id.bandwidth_val_ll);
        bandwidthEmptyLayout.setVisibility(View.GONE);
        bandwidthValLayout.setVisibility(View.GONE);
        optimizeButton = view.findViewById(
                com.huawei.netopen.module.wifimanager.R.id.bt_network_optimize);
        optimizeButton.setOnClickListener(v -> showOptimizeTipDialog());

        // Placeholder current channel so channelList has its single element before any data loads.
        channelList.add("0"); // 默认当前频道为0
        // Created here, not at declaration, so any loading call made before initView would fail on
        // this null list.
        trafficInfos = new ArrayList<>();
        channelAdapter = new ChannelAdapter(activity, trafficInfos, channelList);
        channelListView.setAdapter(channelAdapter);
    }

    /**
     * 获取频道阻塞图数据
     */
    public void loadNeighborInfo() {
        // First load of congestion data. The callbacks check isAdded because the views and
        // resources need an attached fragment.
        activity.showWaitingScreen();
        isSingleBand = false;
        final String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ApChannelInfo mApChannelInfo = new ApChannelInfo();
        mApChannelInfo.setApMac(apMac);
        mApChannelInfo.setRadioType(radioType);
        ModuleFactory.getSDKService()
                .getApWlanNeighborInfo(lastCloudMac, mApChannelInfo, new Callback<ApWlanNeighborInfo>() {
                    @Override
                    public void handle(final ApWlanNeighborInfo apWlanNeighborInfo) {
                        if (!isAdded()) {
                            Logger.error(SettingChannelActivity.TAG, "fragment not attach to context");
                            return;
                        }
                        activity.dismissWaitingScreen();
                        apTrafficInfos.clear();
                        // The empty state is used only when there are no entries and no radio
                        // type; an empty list that has a radio type shows the value layout with no
                        // rows.
                        if (apWlanNeighborInfo.getApTrafficInfoList()
                                .isEmpty() && apWlanNeighborInfo.getRadioType() == null) {
                            trafficInfos.clear();
                            bandwidthEmptyLayout.setVisibility(View.VISIBLE);
                            bandwidthValLayout.setVisibility(View.GONE);
                            return;
                        }
                        apTrafficInfos.addAll(apWlanNeighborInfo.getApTrafficInfoList());
                        bandwidthEmptyLayout.setVisibility(View.GONE);
                        bandwidthValLayout.setVisibility(View.VISIBLE);
                        // With exactly one band, that band is used whatever radioType was
                        // requested.
                        if (apTrafficInfos.size() == 1) {
                            isSingleBand = true;
                            Logger.error(SettingChannelActivity.TAG, "acquireApWlanNeighborInfo isSingleBand");
                        }
                        for (final ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                            if (isSingleBand) {
                                // With the all-zero apMac, the single band is also recorded as the
                                // ONT band, so later optimization requests use it.
                                if ("000000000000".equals(apMac)) {
                                    isOntRadioSelected = true;
                                    ontRadioType = apTrafficInfo.getRadioType();
                                    Logger.error(SettingChannelActivity.TAG, "acquireApWlanNeighborInfo mRadioTypeOnt=%s",
                                            ontRadioType);
                                }
                                radioType = apTrafficInfo.getRadioType();
                                refreshRadioTypeView(true);
                            } else {
                                // With several bands, only the entry matching the requested band
                                // is shown.
                                if (radioType != apTrafficInfo.getRadioType()) {
                                    continue;
                                }
                                refreshRadioTypeView(false);
                            }
                            showTrafficInfo(apTrafficInfo);
                        }
                    }

                    @Override
                    public void exception(final ActionException actionException) {
                        if (!isAdded()) {
                            Logger.error(SettingChannelActivity.TAG, "fragment not attach to context");
                            return;
                        }
                        showNeighborInfoError(actionException);
                    }
                });
    }

    /**
     * Safe to call before the dialog exists, or when it is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int onLayoutRes() {
        // Layout inflated by BaseFragment; it must contain every view id looked up in initView.
        return com.huawei.netopen.module.wifimanager.R.layout.fragment_setting_channel;
    }
}
