/*
 * Shows a detail list for one access point, given as a LanDevice in the starting intent. After the
 * views are set up, three lookups run at once through the SDK service: the channel query, which
 * then starts the specified-AP query; the system-info query; and the access-point-list query that
 * supplies the manufacturer. Their callbacks write shared fields, and each of the three branches
 * ends in setAdapterData. The rows are built only on the third of those calls, from the access
 * point data if it arrived or from the LanDevice otherwise. Last online time, offline reason and,
 * when the reason is a reboot, reboot reason and source are added after that.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.AccessPointInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import com.huawei.netopen.module.ont.entry.DetailContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ManufacturerOuiUtil;
import unnamed.AccessModeResolver;

public class ApContentActivity extends UIActivity {
    private static final String TAG = ApContentActivity.class.getName();

    private static final String DEFAULT_DEVICE_MANUFACTURE = "HUAWEI";

    private static final String INIT_VALUE = "--";

    private static final String NO_STRING_VALUE = "";

    private static final String REBOOT = "1";

    /**
     * Rows appended by dealData or dealApDetailData and then by setAdapterData; this list is what
     * the adapter displays.
     */
    private final List<DetailContent> apContentLists = new ArrayList<>();

    private LanDevice mApDetail;

    private ListViewForScrollView mApContentListView;

    private WirelessAccessPoint mAccessPoint;

    private String mLastRebootReason;

    private String mLastRebootSource;

    /**
     * Starts as "--", so setAdapterData can tell that no matching system info replaced it and skip
     * the offline-reason row.
     */
    private String mLastOfflineReason = INIT_VALUE;

    private String manufacturer;

    /**
     * Starts as the MAC of the intent device and is replaced by the MAC that getSpecifiedAPList
     * reports; it is used to match system-info entries and is passed to the optical fiber screen.
     */
    private String mApMac;

    private TextView mTvDeviceName;

    private TextView mTvDeviceAlias;

    /**
     * Read from preferences under "last_cloud_mac" and sent as the first argument of every SDK
     * query here.
     */
    private String deviceId;

    /**
     * True once the channel query succeeded, even with an empty result; it decides how
     * queryApInfoList builds its request and where dealData takes channels from.
     */
    private boolean isGetApChannel;

    private final List<ApChannelInfo> apChannelInfo = new ArrayList<>();

    /**
     * Counts finished branches; the list is built when it reaches 3.
     */
    private int mExecutionCount;

    /**
     * Stores the device under "apDetail", the key that init reads back.
     */
    public static void actionStart(Context context, LanDevice apDetail) {
        Intent intent = new Intent(context, ApContentActivity.class);
        intent.putExtra("apDetail", apDetail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_content_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If the extra is missing, mApDetail stays null, initData returns at once, no query runs
        // and the content block is never made visible.
        mApDetail = getIntent().getParcelableExtra("apDetail");
        if (null != mApDetail) {
            mApMac = mApDetail.getMac();
        }
        deviceId = AppSharedPreferences.getString("last_cloud_mac");
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        TextView titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleView.setText(R.string.device_detail);

        mTvDeviceName = findViewById(R.id.tv_device_name);
        mTvDeviceAlias = findViewById(R.id.tv_device_alias);
        mApContentListView = findViewById(R.id.lv_ap_list_content);
        View lineView = findViewById(R.id.more_line_view);
        LinearLayout llMore = findViewById(R.id.ll_more);
        // The More entry appears only for online devices whose connect interface contains "PON".
        // The click listener is set either way, but the view is gone otherwise, so mApDetail is
        // non-null whenever it fires.
        if ((mApDetail != null) && (mApDetail.getConnectInterface().contains("PON")) && (mApDetail.isOnline())) {
            llMore.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        llMore.setOnClickListener(v -> {
            Intent intent = new Intent(ApContentActivity.this, ApOpticalFiberContentActivity.class);
            intent.putExtra("apMac", mApMac);
            intent.putExtra("connectType", mApDetail.getConnectInterface());
            ApContentActivity.this.startActivity(intent);
        });
        // The alias row is shown only in the maintenance app when the login is not local.
        if (AppIdUtil.isMaintenance() && !LoginUtil.isLocalLogin()) {
            findViewById(R.id.ll_ap_alias_name).setVisibility(View.VISIBLE);
            findViewById(R.id.view_alias_line).setVisibility(View.VISIBLE);
            mTvDeviceAlias.setText(LanDeviceUtil.getApMemoName(mApDetail));
        }
    }

    private void initData() {
        if (null == mApDetail) {
            return;
        }
        // The waiting screen is dismissed only at the end of setAdapterData, after all three
        // branches have reported back.
        showWaitingScreen();
        queryApChannelInfo();
        queryApSystemInfo();
        getApManufacturer();
    }

    /**
     * The list is cleared before the request. Both callbacks go on to queryApInfoList, so the
     * specified-AP request is sent only after the channel outcome is known, and that outcome is
     * what builds its flag argument.
     */
    private void queryApChannelInfo() {
        QueryApChannelInfoParam param = new QueryApChannelInfoParam();
        param.setApMac(mApDetail.getMac());
        param.setRadioType(RadioType.ALL);
        apChannelInfo.clear();
        ModuleFactory.getSDKService().queryApChannel(deviceId, param, new Callback<List<ApChannelInfo>>() {
            @Override
            public void handle(List<ApChannelInfo> list) {
                isGetApChannel = true;
                if (list != null && !list.isEmpty()) {
                    apChannelInfo.addAll(list);
                }
                queryApInfoList();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApChannel exception %s", e.toString());
                isGetApChannel = false;
                queryApInfoList();
            }
        });
    }

    /**
     * Takes the manufacturer from the first entry only. An empty list or a failure leaves it null,
     * and dealData then falls back to the OUI. Every path counts one call to setAdapterData.
     */
    private void getApManufacturer() {
        ModuleFactory.getSDKService().getAccessPointList(deviceId, mApDetail.getMac(), new Callback<List<AccessPointInfo>>() {
            @Override
            public void handle(List<AccessPointInfo> accessPointInfos) {
                if (accessPointInfos == null || accessPointInfos.isEmpty()) {
                    Logger.warn(TAG, "getAccessPointList: AP list is empty");
                    setAdapterData();
                } else {
                    manufacturer = accessPointInfos.get(0).getManufacturer();
                    setAdapterData();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAccessPointList failed", e);
                setAdapterData();
            }
        });
    }

    /**
     * Keeps only the first returned access point. If the result is empty, mAccessPoint stays null
     * and setAdapterData uses dealApDetailData. The boolean sent is the inverse of isGetApChannel.
     */
    private void queryApInfoList() {
        List<String> macList = new ArrayList<>();
        macList.add(mApDetail.getMac());
        ModuleFactory.getSDKService().getSpecifiedAPList(deviceId, !isGetApChannel, macList, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPoints) {
                if (wirelessAccessPoints != null && !wirelessAccessPoints.isEmpty()) {
                    WirelessAccessPoint apData = wirelessAccessPoints.get(0);
                    mApMac = apData.getMac();
                    mAccessPoint = apData;
                }
                // The header name comes from the intent device and is set only on success; the
                // exception path leaves it unset.
                mTvDeviceName.setText(mApDetail.getName());
                setAdapterData();
            }

            @Override
            public void exception(ActionException e) {
                // The branch is counted before the error toast is shown, so the list still builds
                // even when this query fails.
                setAdapterData();
                Logger.error(TAG, "getSpecifiedAPList, %s", e.toString());
                ToastUtil.show(ApContentActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Keeps the entry whose MAC equals the current mApMac; if several match, the last one wins. If
     * none match, the offline reason stays "--" and the reboot fields stay null.
     */
    private void queryApSystemInfo() {
        List<String> macList = new ArrayList<>(Collections.singletonList(mApDetail.getMac()));
        ModuleFactory.getSDKService().getAPSystemInfo(deviceId, macList, new Callback<List<APSystemInfo>>() {
            @Override
            public void handle(List<APSystemInfo> apSystemInfoList) {
                if (apSystemInfoList != null) {
                    for (APSystemInfo apSystemInfo : apSystemInfoList) {
                        if ((mApMac != null) && apSystemInfo != null && mApMac.equals(apSystemInfo.getMac())) {
                            mLastOfflineReason = apSystemInfo.getLastOfflineReason();
                            mLastRebootReason = apSystemInfo.getLastResetReason();
                            mLastRebootSource = apSystemInfo.getLastResetTerminal();
                        }
                    }
                }
                setAdapterData();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPSystemInfo exception");
                setAdapterData();
            }
        });
    }

    /**
     * Each completed branch calls this method. With three branches, the first two calls take the
     * counter to 1 and 2 and return. The third reaches 3 and builds the rows, whichever order the
     * callbacks arrive in.
     */
    private void setAdapterData() {
        // Build the list only once all three queries have answered
        if (++mExecutionCount < 3) {
            return;
        }
        if (mAccessPoint != null) {
            dealData(mAccessPoint);
        } else {
            dealApDetailData();
        }

        // The last online time is treated as seconds and multiplied by 1000 to get a Date in
        // milliseconds. For example, 90 becomes 90000 ms. Zero or a negative value shows "--".
        if (null != mApDetail) {
            //最近上线时间信息
            apContentLists.add(new DetailContent(getString(R.string.last_online_time),
                    mApDetail.getLastOnlineTime() <= 0 ? INIT_VALUE
                            : FormatTimeUtil.date2String(new Date(mApDetail.getLastOnlineTime() * 1000L), null)));
        }

        //离线原因
        if (mLastOfflineReason != null && !INIT_VALUE.equals(mLastOfflineReason)) {
            // Added only when system info supplied a reason other than the initial "--"; the raw
            // value is turned into display text by MessageLanguageUtil.
            apContentLists.add(new DetailContent(getString(R.string.last_offline_reason), MessageLanguageUtil
                    .getApLastOfflineReasonString(this, mLastOfflineReason)));
        }

        // Reboot reason and source rows appear only when the offline reason equals REBOOT ("1").
        // Each row is skipped on its own when its value is null or empty.
        if (REBOOT.equals(mLastOfflineReason)) {
            if (mLastRebootReason != null && !NO_STRING_VALUE.equals(mLastRebootReason)) {
                apContentLists.add(new DetailContent(getString(R.string.str_reboot_reason),
                        MessageLanguageUtil.getRebootReasonString(this, mLastRebootReason)));
            }
            if (mLastRebootSource != null && !NO_STRING_VALUE.equals(mLastRebootSource)) {
                apContentLists.add(new DetailContent(getString(R.string.str_reboot_source),
                        MessageLanguageUtil.getRebootSourceString(this, mLastRebootSource)));
            }
        }

        // Only this point attaches an adapter and reveals the content block, so the screen shows
        // no rows until all three branches have reported.
        CommonDetailAdapter apContentListAdapter = new CommonDetailAdapter(this, apContentLists, 8);
        mApContentListView.setAdapter(apContentListAdapter);
        findViewById(R.id.ll_ap_content).setVisibility(View.VISIBLE);
        dismissWaitingScreen();
    }

    /**
     * The manufacturer name from getAccessPointList wins when it is not empty. Otherwise an OUI
     * that ManufacturerOuiUtil treats as the default shows DEFAULT_DEVICE_MANUFACTURE. Any other
     * OUI is shown as it is.
     */
    private void dealData(WirelessAccessPoint accessPoint) {
        if (!StringUtils.isEmpty(manufacturer)) {
            apContentLists.add(new DetailContent(getString(R.string.manufacture), manufacturer));
        } else if (ManufacturerOuiUtil.isDefaultManufacturerOui(accessPoint.getManufacturerOUI())) {
            apContentLists.add(new DetailContent(getString(R.string.manufacture), DEFAULT_DEVICE_MANUFACTURE));
        } else {
            apContentLists.add(new DetailContent(getString(R.string.manufacture), accessPoint.getManufacturerOUI()));
        }
        // 接入模式
        apContentLists.add(new DetailContent(getString(R.string.ap_detail_Access_mode), AccessModeResolver.getAccessModeText(this, mApDetail)));
        apContentLists.add(new DetailContent(getString(R.string.software_version), accessPoint.getSoftwareVersion()));
        apContentLists.add(new DetailContent(getString(R.string.hardware_version), accessPoint.getHardwareVersion()));
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.device_model), accessPoint.getDeviceType()));

        // The serial number row is added only for the build variant that BuildConfigHelper checks.
        if (BuildConfigHelper.isClaro()) {
            // Claro显示SN
            apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.sn), accessPoint.getSerialNumber()));
        }
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.mac), MacFormatter.formatMacAddress(accessPoint.getMac())));
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.ip_address), mApDetail.getIp()));
        // With a successful channel query, channels come from apChannelInfo through getApChannel.
        // Otherwise each band shows the access point's own current channel when that band's switch
        // is on, and "--" when it is off.
        if (isGetApChannel) {
            apContentLists.add(new DetailContent(getString(R.string.current_channel), getApChannel(RadioType.G2P4)));
            apContentLists.add(new DetailContent(getString(R.string.current_channel_5g), getApChannel(RadioType.G5)));
        } else {
            apContentLists.add(new DetailContent(getString(R.string.current_channel), accessPoint.isRadioType24gSwitch()
                    ? accessPoint.getP24GCurrentChannel()
                    : INIT_VALUE));
            apContentLists.add(new DetailContent(getString(R.string.current_channel_5g), accessPoint.isRadioType5gSwitch()
                    ? accessPoint.getP5GCurrentChannel()
                    : INIT_VALUE));
        }
    }

    /**
     * Fallback used when no access point data arrived. Manufacturer and both versions are blank,
     * and the model, MAC and IP come from the LanDevice. Channels come from apChannelInfo, which
     * is empty after a failed channel query, so they read "--".
     */
    private void dealApDetailData() {
        apContentLists.add(new DetailContent(getString(R.string.manufacture), ""));
        apContentLists.add(new DetailContent(getString(R.string.ap_detail_Access_mode), AccessModeResolver.getAccessModeText(this, mApDetail)));
        apContentLists.add(new DetailContent(getString(R.string.software_version), ""));
        apContentLists.add(new DetailContent(getString(R.string.hardware_version), ""));
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.device_model), mApDetail.getApDeviceType()));
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.mac), MacFormatter.formatMacAddress(mApDetail.getMac())));
        apContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.ip_address), mApDetail.getIp()));
        apContentLists.add(new DetailContent(getString(R.string.current_channel), getApChannel(RadioType.G2P4)));
        apContentLists.add(new DetailContent(getString(R.string.current_channel_5g), getApChannel(RadioType.G5)));
    }

    /**
     * Only the first entry whose radio type value matches is used: its channel if enabled,
     * otherwise "--". Later entries of the same type are ignored, and an empty list gives "--".
     * For example, with entries [2.4G disabled, 2.4G enabled ch 6], G2P4 gives "--".
     */
    private String getApChannel(RadioType radio) {
        for (ApChannelInfo channel : apChannelInfo) {
            if (!radio.getValue().equals(channel.getRadioType().getValue())) {
                continue;
            }
            if (channel.isEnable()) {
                return channel.getChannel();
            } else {
                break;
            }
        }
        return INIT_VALUE;
    }
}
