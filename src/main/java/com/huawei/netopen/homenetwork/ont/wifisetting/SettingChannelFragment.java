/*
 * Shows the channel traffic of one Wi-Fi band and runs automatic channel optimization on request.
 * loadChannelInfo queries neighbor info for apMac and radioType, chooses which band entry to show,
 * and refills trafficInfos and channelList, the two lists that back the adapter built in initView.
 * Pressing the optimize button opens a confirm dialog, and confirming sends the ACS start request.
 * On success a refresh is posted five seconds later; it reloads the neighbor info and redraws the
 * same band. newInstance sets the activity field, and the adapter, dialogs and toasts all use that
 * field.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import android.os.Handler;
import android.os.Looper;
import com.huawei.netopen.homenetwork.setting.fragment.BaseFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ChannelAdapter;
import unnamed.PreferenceStore;

/**
 * 信道设置Fragment
 */
public class SettingChannelFragment extends BaseFragment {
    /**
     * Thresholds are applied to the value 1 - traffic/100 in updateConflictStatus: above 0.8 is
     * fluent, 0.6 or below is a strong conflict, and anything in between is a conflict.
     */
    private static final float FLUENT_THRESHOLD = 0.8f;

    private static final float STRONG_CONFLICT_THRESHOLD = 0.6f;

    /**
     * Turns the parsed traffic number into a fraction, so traffic 30 becomes 0.3.
     */
    private static final float TRAFFIC_PERCENT_SCALE = 100.0f;

    private static final float DEFAULT_DENSITY = 3.0f;

    private static final int DEFAULT_SCREEN_WIDTH = 1080;

    private TextView             bandwidthValView;

    private TextView             bandwidthStatusView;

    private ListView             channelListView;

    private Button               optimizeButton;

    private LinearLayout         bandwidthValEmptyLayout;

    private LinearLayout         bandwidthValLayout;

    private Dialog               loadingDialog;

    /**
     * Set by loadChannelInfo when only one band is reported and apMac still holds its initial
     * value. In that case startChannelAutoOptimize sends ontRadioType instead of radioType, and
     * updateChannelText(false) labels by it.
     */
    private boolean              isOntRadioMode;

    private ChannelAdapter channelAdapter;

    private List<TrafficInfo>    trafficInfos;

    private boolean              isSingleBand;

    /**
     * Holds the current channel the adapter shows. It is seeded with "0" in initView, reset to
     * that after a failed load, and otherwise replaced by the shown band's current channel.
     */
    private final List<String>   channelList    = new ArrayList<String>();

    /**
     * Per-band traffic entries from the latest neighbor-info response; it is cleared before each
     * refill so entries from an older query never mix in.
     */
    private final List<ApTrafficInfo> apTrafficInfos = new ArrayList<ApTrafficInfo>();

    /**
     * The band to query and display. newInstance sets it, and loadChannelInfo overwrites it when
     * only one band is reported.
     */
    private RadioType            radioType     = RadioType.G2P4;

    private String               apMac         = "000000000000";

    private float                density       = DEFAULT_DENSITY;

    private int                  screenWidth   = DEFAULT_SCREEN_WIDTH;

    private RadioType            ontRadioType  = RadioType.G2P4;

    private SettingChannelActivity activity;

    /**
     * Shows the loading dialog before the request. Failure dismisses it here, while success hands
     * off to scheduleChannelRefresh, and the dialog is only dismissed once that refresh returns.
     */
    private void startChannelAutoOptimize() {
        showLoadingDialog();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        SetGatewayAcsStartParam param;
        if (isOntRadioMode) {
            param = new SetGatewayAcsStartParam();
            param.setRadioType(ontRadioType);
        } else {
            param = new SetGatewayAcsStartParam();
            param.setRadioType(radioType);
        }
        ModuleFactory.getSDKService().setGatewayAcsStart(cloudMac, param, new Callback<SetGatewayAcsStartResult>() {
            @Override
            public void handle(SetGatewayAcsStartResult result) {
                if (result.isSuccess()) {
                    scheduleChannelRefresh();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(activity, R.string.operate_failed);
                    Logger.error(SettingChannelActivity.CLASS_NAME, "channelAutoOptimize is failed!");
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingDialog();
                Logger.error(SettingChannelActivity.CLASS_NAME, "channelAutoOptimize:e=%s", e);
                // Error codes -2 and -3 get the network-error toast; every other code falls
                // through to the generic failure toast.
                if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
                    ToastUtil.show(activity, R.string.network_error_tip);
                    return;
                }
                ToastUtil.show(activity, R.string.operate_failed);
            }
        });
    }

    private void scheduleChannelRefresh() {
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshChannelInfo();
            }
        };
        // The refresh runs on the main looper 5000 ms after the ACS request succeeds, and the
        // loading dialog stays visible for that whole wait.
        new Handler(Looper.getMainLooper()).postDelayed(refreshTask, 5000L);
    }

    private void onOptimizeClick(View v) {
        showOptimizeDialog();
    }

    /**
     * Sets the activity and the band up front; the fragment reads the activity from this field
     * rather than from its host.
     */
    public static SettingChannelFragment newInstance(SettingChannelActivity activity, RadioType type) {
        SettingChannelFragment fragment = new SettingChannelFragment();
        fragment.setActivity(activity);
        fragment.setRadioType(type);
        return fragment;
    }

    /**
     * Repeats the neighbor-info query of loadChannelInfo and redraws only the entry whose radio
     * type matches radioType. Both callbacks return early when the activity is destroyed, so no
     * dialog or toast is touched after that.
     */
    private void refreshChannelInfo() {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        ApChannelInfo info = new ApChannelInfo();
        info.setApMac(apMac);
        info.setRadioType(radioType);
        ModuleFactory.getSDKService().getApWlanNeighborInfo(cloudMac, info, new Callback<ApWlanNeighborInfo>() {
            @Override
            public void handle(ApWlanNeighborInfo info) {
                if (activity.isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                ToastUtil.show(activity, R.string.channel_optimize_success);
                apTrafficInfos.clear();
                apTrafficInfos.addAll(info.getApTrafficInfoList());
                for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                    if (radioType == apTrafficInfo.getRadioType()) {
                        showChannelTraffic(apTrafficInfo);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                if (activity.isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                ToastUtil.show(activity, R.string.operate_failed);
                Logger.error(SettingChannelActivity.CLASS_NAME, "refreshChannelInfo,e=%s", e);
            }
        });
    }

    /**
     * Rebuilds the adapter data in place: the band's traffic list, sorted by SortTrafficInfo, and
     * a one-item channelList holding the current channel. It then sets the status text from the
     * entry whose channel equals the current channel. If several entries match, the last one wins;
     * if none match, the status text keeps its previous value.
     */
    private void showChannelTraffic(ApTrafficInfo apTrafficInfo) {
        trafficInfos.clear();
        channelList.clear();
        trafficInfos.addAll(apTrafficInfo.getTrafficInfoList());
        Collections.sort(trafficInfos, new SortTrafficInfo());
        channelList.add(apTrafficInfo.getCurrentChannel());
        channelAdapter.notifyDataSetChanged();
        for (TrafficInfo trafficInfo : trafficInfos) {
            if (!trafficInfo.getChannel().equals(apTrafficInfo.getCurrentChannel())) {
                continue;
            }
            updateConflictStatus(trafficInfo);
        }
    }

    /**
     * Sets the button text and the band label. When isShowAutoSelect is true, or when ONT mode is
     * off, the label follows radioType; otherwise it follows ontRadioType. G5 gets the channel_5g
     * label and any other type gets channel_24g.
     */
    private void updateChannelText(boolean isShowAutoSelect) {
        if (isShowAutoSelect) {
            if (radioType == RadioType.G5) {
                optimizeButton.setText(getString(R.string.channel_optimize));
                bandwidthValView.setText(R.string.channel_5g);
            } else {
                optimizeButton.setText(getString(R.string.channel_optimize));
                bandwidthValView.setText(R.string.channel_24g);
            }
        } else {
            if (isOntRadioMode) {
                Logger.error(SettingChannelActivity.CLASS_NAME, "refreshView mRadioTypeOnt=%s", ontRadioType);
                if (ontRadioType == RadioType.G5) {
                    optimizeButton.setText(getString(R.string.channel_optimize));
                    bandwidthValView.setText(R.string.channel_5g);
                } else {
                    optimizeButton.setText(getString(R.string.channel_optimize));
                    bandwidthValView.setText(R.string.channel_24g);
                }
            } else {
                if (radioType == RadioType.G5) {
                    optimizeButton.setText(getString(R.string.channel_optimize));
                    bandwidthValView.setText(R.string.channel_5g);
                } else {
                    optimizeButton.setText(getString(R.string.channel_optimize));
                    bandwidthValView.setText(R.string.channel_24g);
                }
            }
        }
    }

    /**
     * Computes 1 - traffic/100 and compares it with the thresholds. For example, traffic "10"
     * gives 0.9 (fluent), "30" gives 0.7 (conflict) and "50" gives 0.5 (strong conflict). A
     * non-numeric traffic string is only logged, and the status text stays unchanged.
     */
    private void updateConflictStatus(TrafficInfo trafficInfo) {
        try {
            float trafficValue = 1.0f - Integer.parseInt(trafficInfo.getTraffic()) / TRAFFIC_PERCENT_SCALE;
            if (trafficValue <= STRONG_CONFLICT_THRESHOLD) {
                bandwidthStatusView.setText(R.string.channel_conflict_strong);
            } else if (trafficValue > FLUENT_THRESHOLD) {
                bandwidthStatusView.setText(R.string.channel_fluent);
            } else {
                bandwidthStatusView.setText(R.string.channel_conflict);
            }
        } catch (NumberFormatException e) {
            Logger.error(SettingChannelActivity.CLASS_NAME, "trafficInfo NumberFormatException");
        }
    }

    private void setActivity(SettingChannelActivity activity) {
        this.activity = activity;
    }

    private void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * Optimization starts only from the dialog's confirm callback.
     */
    private void showOptimizeDialog() {
        DialogUtil.showCommonDialog(activity, R.string.notice, R.string.channel_optimize_tip,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    startChannelAutoOptimize();
                }
            });
    }

    @Override
    protected void initData() {
        // Replaces the field defaults with the real display metrics.
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void initView(View rootView) {
        bandwidthValView = rootView.findViewById(R.id.tv_bandwidth_val);
        bandwidthStatusView = rootView.findViewById(R.id.tv_bandwidth_status);
        channelListView = rootView.findViewById(R.id.ll_channel_view);
        bandwidthValEmptyLayout = rootView.findViewById(R.id.bandwidth_val_empty_ll);
        bandwidthValLayout = rootView.findViewById(R.id.bandwidth_val_ll);
        // Neither the empty layout nor the value layout shows until loadChannelInfo reports a
        // result.
        bandwidthValEmptyLayout.setVisibility(View.GONE);
        bandwidthValLayout.setVisibility(View.GONE);

        optimizeButton = rootView.findViewById(R.id.bt_network_optimize);
        optimizeButton.setOnClickListener(vw -> onOptimizeClick(vw));

        // Both lists are handed to the adapter here. Later code clears and refills these same list
        // objects and calls notifyDataSetChanged instead of creating new lists.
        channelList.add("0");
        trafficInfos = new ArrayList<TrafficInfo>();
        channelAdapter = new ChannelAdapter(activity, trafficInfos, channelList);
        channelListView.setAdapter(channelAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_channel;
    }

    /**
     * Loads neighbor info behind the activity's waiting screen and resets isSingleBand on every
     * call.
     */
    public void loadChannelInfo() {
        activity.showWaitingScreen();
        isSingleBand = false;
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        ApChannelInfo info = new ApChannelInfo();
        info.setApMac(apMac);
        info.setRadioType(radioType);
        ModuleFactory.getSDKService().getApWlanNeighborInfo(cloudMac, info, new Callback<ApWlanNeighborInfo>() {
            @Override
            public void handle(ApWlanNeighborInfo info) {
                activity.dismissWaitingScreen();
                apTrafficInfos.clear();
                // The response counts as empty only when the list is empty and no radio type is
                // set. An empty list that has a radio type still shows the value layout, and the
                // loop below then draws nothing.
                if (info.getApTrafficInfoList().isEmpty() && info.getRadioType() == null) {
                    trafficInfos.clear();
                    bandwidthValEmptyLayout.setVisibility(View.VISIBLE);
                    bandwidthValLayout.setVisibility(View.GONE);
                    return;
                } else {
                    apTrafficInfos.addAll(info.getApTrafficInfoList());
                    bandwidthValEmptyLayout.setVisibility(View.GONE);
                    bandwidthValLayout.setVisibility(View.VISIBLE);
                    // Exactly one entry marks a single-band result, which changes how the loop
                    // picks the entry to show.
                    if (apTrafficInfos.size() == 1) {
                        isSingleBand = true;
                        Logger.error(SettingChannelActivity.CLASS_NAME, "acquireApWlanNeighborInfo isSingleBand");
                    }
                }

                for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                    // For a single band, the sole entry is shown whatever radioType was, and
                    // radioType is overwritten with its type, so later refreshes and optimizations
                    // use that band. For two or more bands, only the entry matching radioType is
                    // shown.
                    if (isSingleBand) {
                        // When apMac still equals its field's initial value, ONT mode is switched
                        // on and the entry's radio type is kept in ontRadioType.
                        if ("000000000000".equals(apMac)) {
                            isOntRadioMode = true;
                            ontRadioType = apTrafficInfo.getRadioType();
                            Logger.error(SettingChannelActivity.CLASS_NAME,
                                "acquireApWlanNeighborInfo mRadioTypeOnt=%s", ontRadioType);
                        }
                        radioType = apTrafficInfo.getRadioType();
                        updateChannelText(true);
                    } else {
                        if (radioType != apTrafficInfo.getRadioType()) {
                            continue;
                        }
                        updateChannelText(false);
                    }
                    showChannelTraffic(apTrafficInfo);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Failure clears both lists and resets channelList to the single "0" entry from
                // initView, so the adapter shows the same data as before any load.
                bandwidthValEmptyLayout.setVisibility(View.VISIBLE);
                bandwidthValLayout.setVisibility(View.GONE);
                activity.dismissWaitingScreen();
                trafficInfos.clear();
                apTrafficInfos.clear();
                channelList.clear();
                channelList.add("0");
                channelAdapter.notifyDataSetChanged();
                updateChannelText(false);
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(SettingChannelActivity.CLASS_NAME, "acquireApWlanNeighborInfo:e=%s", e);
            }
        });
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. It skips when the activity is
     * finishing or destroyed, or when the dialog is already showing, so repeated calls show only
     * one dialog.
     */
    public void showLoadingDialog() {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = UIActivity.createLoadingDialog(activity,
                getString(R.string.channel_optimizing) + getString(R.string.ellipsis_three));
            loadingDialog.setCanceledOnTouchOutside(false);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Orders entries by ascending traffic, converting each string with StringUtils.stringToInt.
     * For example, traffics "40", "5" and "20" sort as 5, 20, 40, so the lowest-traffic channel
     * comes first.
     */
    private static class SortTrafficInfo implements Comparator<TrafficInfo>, Serializable {
        private static final long serialVersionUID = -6921941909740407880L;

        @Override
        public int compare(TrafficInfo o1, TrafficInfo o2) {
            return Integer.compare(StringUtils.stringToInt(o1.getTraffic()), StringUtils.stringToInt(o2.getTraffic()));
        }
    }
}
