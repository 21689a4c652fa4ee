/*
 * Shows the detail page of one access point passed in as a LanDevice extra. loadData fires two
 * independent requests: the channel query, whose callback then starts the single-AP list query,
 * and the system info query. The AP list and system info callbacks each call showDetailIfReady on
 * success and on failure, and once its count reaches two it builds the rows from the shared fields
 * (accessPoint, channelInfos, channelQueried and the last offline and reset values) and shows
 * them. The channel query must answer before the AP list query starts, because both the flag sent
 * with that query and the channel rows depend on channelQueried. A More row opens the optical
 * fibre detail for PON-connected online devices.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.ont.entry.DetailContent;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.tools.MacFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AccessModeResolver;
import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import unnamed.PreferenceStore;

public class ApContentActivity extends UIActivity {
    /**
     * Placeholder for unknown values; also the starting lastOfflineReason, so the offline reason
     * row is skipped unless system info replaces it.
     */
    private static final String EMPTY_VALUE = "--";
    private static final String EMPTY_STRING = "";
    private static final String REASON_REBOOT = "1";
    /**
     * Shown as the manufacturer when the AP reports no OUI.
     */
    private static final String MANUFACTURER_DEFAULT = "ACME";
    private static final String TAG = ApContentActivity.class.getName();
    private final List<DetailContent> detailContents = new ArrayList<>();
    private LanDevice device;
    private TextView nameView;
    private ListViewForScrollView contentList;
    private String lastOfflineReason = EMPTY_VALUE;
    private String lastResetReason;
    private String lastResetTerminal;
    private String apMac;
    private String cloudMac;
    private WirelessAccessPoint accessPoint;
    /**
     * Number of answered requests counted by showDetailIfReady; the page is built once it reaches
     * two.
     */
    private int callbackCount;
    /**
     * True only when the channel query succeeded; decides whether channel rows come from
     * channelInfos or from the AP's own channel fields.
     */
    private boolean channelQueried;
    private final List<ApChannelInfo> channelInfos = new ArrayList<>();

    /**
     * Puts the device in the "apDetail" extra that init reads back; the activity takes no other
     * input.
     */
    public static void start(Context context, LanDevice device) {
        Intent intent = new Intent(context, ApContentActivity.class);
        intent.putExtra("apDetail", device);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_content_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Null if the extra is missing; then apMac stays null and loadData returns at once without
        // showing the waiting screen.
        device = getIntent().getParcelableExtra("apDetail");

        if (device != null) {
            apMac = device.getMac();
        }

        // Passed as the first argument of every SDK query in this activity.
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        // Views must exist before loadData, since the callbacks write to nameView and contentList.
        initViews();
        loadData();
    }

    private void loadData() {
        if (device == null) {
            return;
        }

        // Both queries start here; the channel query chains the AP list query, so exactly two
        // counted callbacks reach showDetailIfReady.
        showWaitingScreen();
        queryApChannels();
        queryApSystemInfo();
    }

    private void queryApChannels() {
        QueryApChannelInfoParam params = new QueryApChannelInfoParam();
        params.setApMac(device.getMac());
        params.setRadioType(RadioType.ALL);
        // Cleared before each query so a repeated load does not keep old entries.
        channelInfos.clear();
        ModuleFactory.getSDKService().queryApChannel(cloudMac, params, new Callback<List<ApChannelInfo>>() {
            @Override
            public void handle(List<ApChannelInfo> o) {
                channelQueried = true;
                if (o != null && !o.isEmpty()) {
                    channelInfos.addAll(o);
                }
                // The AP list query runs after channelQueried is set, on success here and on
                // failure below.
                querySpecifiedAp();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApChannel exception %s", e.toString());
                channelQueried = false;
                querySpecifiedAp();
            }
        });
    }

    private void querySpecifiedAp() {
        List<String> macList = new ArrayList<>();
        macList.add(device.getMac());

        // !channelQueried is true only when the channel query failed.
        ModuleFactory.getSDKService().getSpecifiedAPList(cloudMac, !channelQueried, macList, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> accessPointList) {
                // A null or empty list still counts as an answer, so the page is built without the
                // AP rows.
                if (accessPointList == null || accessPointList.isEmpty()) {
                    showDetailIfReady();
                    return;
                }
                WirelessAccessPoint accessPoint = accessPointList.get(0);
                nameView.setText(device.getName());
                // Replaces the MAC taken from the device, so the system info match and the More
                // screen use the AP's reported MAC if this answer arrives first.
                apMac = accessPoint.getMac();
                ApContentActivity.this.accessPoint = accessPoint;

                showDetailIfReady();
            }

            @Override
            public void exception(ActionException e) {
                // Counts the failure so the page still appears, with only the device and reason
                // rows.
                showDetailIfReady();
                Logger.error(TAG, "getSpecifiedAPList, %s", e.toString());
                ToastUtil.show(ApContentActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void queryApSystemInfo() {
        ModuleFactory.getSDKService().getAPSystemInfo(cloudMac, new ArrayList<>(Collections.singletonList(device.getMac())),
                new Callback<List<APSystemInfo>>() {
                    @Override
                    public void handle(List<APSystemInfo> o) {
                        if (o != null) {
                            for (APSystemInfo systemInfo : o) {
                                // Matches by apMac, which may already hold the AP list's MAC;
                                // entries with other MACs, null entries, or any entry while apMac
                                // is null are ignored, and if several match the last one wins.
                                if (apMac != null && null != systemInfo) {
                                    if (apMac.equals(systemInfo.getMac())) {
                                        // Fields change only on a match; with no match
                                        // lastOfflineReason stays at the placeholder.
                                        lastOfflineReason = systemInfo.getLastOfflineReason();
                                        lastResetReason = systemInfo.getLastResetReason();
                                        lastResetTerminal = systemInfo.getLastResetTerminal();
                                    }
                                }
                            }
                        }
                        showDetailIfReady();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getAPSystemInfo exception");
                        showDetailIfReady();
                    }
                });
    }

    // Runs once both the AP list query and the system info query have answered
    private void showDetailIfReady() {
        // For example the first callback brings the count to 1 and returns; the second brings it
        // to 2 and builds the list.
        callbackCount++;
        if (callbackCount < 2) {
            return;
        }

        if (accessPoint != null) {
            addApDetails(accessPoint);
        }

        if (null != device) {
            // The value is treated as seconds and multiplied by 1000 for Date, so 60 becomes 60000
            // ms; zero or negative shows the placeholder.
            detailContents.add(new DetailContent(getString(R.string.last_online_time), device.getLastOnlineTime() <= 0 ? EMPTY_VALUE
                    : FormatTimeUtil.date2String(new Date(1000 * device.getLastOnlineTime()), null)));
        }

        // Skipped when the reason is null or still the placeholder.
        if (null != lastOfflineReason && !EMPTY_VALUE.equals(lastOfflineReason)) {
            detailContents.add(new DetailContent(getString(R.string.last_offline_reason), MessageLanguageUtil.getApLastOfflineReasonString(this, lastOfflineReason)));
        }

        // Reboot reason and source rows are added only when the offline reason equals
        // REASON_REBOOT, and each only when its value is non-empty.
        if (REASON_REBOOT.equals(lastOfflineReason)) {
            if (lastResetReason != null && !EMPTY_STRING.equals(lastResetReason)) {
                detailContents.add(new DetailContent(getString(R.string.str_reboot_reason), MessageLanguageUtil.getRebootReasonString(this, lastResetReason)));
            }

            if (lastResetTerminal != null && !EMPTY_STRING.equals(lastResetTerminal)) {
                detailContents.add(new DetailContent(getString(R.string.str_reboot_source), MessageLanguageUtil.getRebootSourceString(this, lastResetTerminal)));
            }
        }

        // Rows end up in this order: AP details, last online time, offline reason, then the reboot
        // rows.
        CommonDetailAdapter contentAdapter = new CommonDetailAdapter(this, detailContents, 8);
        contentList.setAdapter(contentAdapter);
        findViewById(R.id.ll_ap_content).setVisibility(View.VISIBLE);
        dismissWaitingScreen();
    }

    private void addApDetails(WirelessAccessPoint accessPoint) {
        // An empty or missing OUI falls back to MANUFACTURER_DEFAULT.
        if (StringUtils.isEmpty(accessPoint.getManufacturerOUI())) {
            detailContents.add(new DetailContent(getString(R.string.manufacture), MANUFACTURER_DEFAULT));
        } else {
            detailContents.add(new DetailContent(getString(R.string.manufacture), accessPoint.getManufacturerOUI()));
        }
        detailContents.add(new DetailContent(getString(R.string.ap_detail_Access_mode), AccessModeResolver.getAccessModeText(this, device)));
        detailContents.add(new DetailContent(getString(R.string.software_version), accessPoint.getSoftwareVersion()));
        detailContents.add(new DetailContent(getString(R.string.hardware_version), accessPoint.getHardwareVersion()));
        detailContents.add(new DetailContent(getString(R.string.device_mode), accessPoint.getDeviceType()));
        detailContents.add(new DetailContent(getString(R.string.mac), MacFormatter.formatMacAddress(accessPoint.getMac())));
        detailContents.add(new DetailContent(getString(R.string.ip_address), device.getIp()));
        // With channel data each band comes from getChannelValue; otherwise from the AP object,
        // showing the placeholder when that band's switch is off.
        if (channelQueried) {
            detailContents.add(new DetailContent(getString(R.string.current_channel), getChannelValue(RadioType.G2P4)));
            detailContents.add(new DetailContent(getString(R.string.current_channel_5g), getChannelValue(RadioType.G5)));
        } else {
            detailContents.add(new DetailContent(getString(R.string.current_channel), accessPoint.isRadioType24gSwitch() ? accessPoint.getP24GCurrentChannel() : EMPTY_VALUE));
            detailContents.add(new DetailContent(getString(R.string.current_channel_5g), accessPoint.isRadioType5gSwitch() ? accessPoint.getP5GCurrentChannel() : EMPTY_VALUE));
        }
    }

    private String getChannelValue(RadioType radioType) {
        // Returns the first entry whose radio type value matches: its channel if enabled, else the
        // placeholder; no match also gives the placeholder.
        for (ApChannelInfo info : channelInfos) {
            if (radioType.getValue().equals(info.getRadioType().getValue())) {
                return info.isEnable() ? info.getChannel() : EMPTY_VALUE;
            }
        }

        return EMPTY_VALUE;
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.device_detail);
        nameView = findViewById(R.id.tv_device_name);
        contentList = findViewById(R.id.lv_ap_list_content);
        View moreNewView = findViewById(R.id.more_line_view);
        LinearLayout moreInfo = findViewById(R.id.ll_more);
        // The More row and its divider show only for a non-null device whose connect interface
        // contains "PON" and that is online.
        int visibility = device != null
                && device.getConnectInterface().contains("PON")
                && device.isOnline() ? View.VISIBLE : View.GONE;
        moreInfo.setVisibility(visibility);
        moreNewView.setVisibility(visibility);
        moreInfo.setOnClickListener(this::onMoreClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onMoreClick(View view) {
        Intent intent = new Intent(this, ApOpticalFiberContentActivity.class);
        // apMac may hold the AP list's MAC rather than the device's own.
        intent.putExtra("apMac", apMac);
        intent.putExtra("connectType", device.getConnectInterface());
        startActivity(intent);
    }
}
