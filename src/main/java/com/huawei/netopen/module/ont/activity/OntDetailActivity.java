/*
 * Shows the gateway's detail rows and decides whether to offer a link to a further details page.
 * init takes an Ont from the intent if one was passed, then setInitDetail requests system info;
 * when no Ont came in, one is filled from that info. For the PLDT consumer app the callback chains
 * two SDK calls, internet WAN info and then WAN details by name, to get DNS servers; each failure
 * along that chain falls back to the same initData and initMoreDetail pair with no WAN details.
 * initData rebuilds the shared row list, initMoreDetail decides whether the "more" row shows, and
 * bindData pushes the rows into the list view.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.CommonDetailAdapter;
import com.huawei.netopen.module.ont.entry.DetailContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OntDetailActivity extends UIActivity {
    private static final String TAG = "OntDetailActivity";

    private static final String KEY_ONT = "ont";

    private static final String KEY_HAVE_OPTICAL_DATA = "isHaveOpticalData";

    /**
     * Shown for each DNS row when there are no WAN details or a server string is null or empty.
     */
    private static final String DATA_NULL = "--";

    /**
     * Appended to the raw CPU and memory numbers, so a value of 37 is shown as "37%".
     */
    private static final String STR_PERCENT = "%";

    private ListViewForScrollView mOntContentListView;

    private CommonDetailAdapter mAdapter;

    /**
     * The single list instance handed to the adapter; initData clears and refills it in place, so
     * bindData only has to notify the adapter after the first time.
     */
    private final List<DetailContent> ontContentLists = new ArrayList<>();

    private LinearLayout mOntMoreDetail;

    private View mOntMoreDetailView;

    private View mOntListLineView;

    private Ont mOnt;

    /**
     * Set to true only on the fiber-access path of initMoreDetail and forwarded to the
     * more-details page; the LAN PON path leaves it false.
     */
    private boolean isHaveOpticalData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_detail__new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If the extra is missing (the tools' menu, the device list's gateway row), mOnt is built
        // from the system info that setInitDetail loads.
        mOnt = getIntent().getParcelableExtra(KEY_ONT);
        // The views must be found before initListener and setInitDetail, because both use the
        // fields set here.
        initViews();
        initListener();
        setInitDetail();
    }

    private void initViews() {
        ImageView leftIv = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        leftIv.setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getString(R.string.device_detail));
        mOntContentListView = findViewById(R.id.lv_ont_list_content);
        mOntMoreDetail = findViewById(R.id.ont_more);
        mOntMoreDetailView = findViewById(R.id.more_line_view);
        mOntListLineView = findViewById(R.id.lv_ont_list_line);
    }

    /**
     * The argument controls only the "more" row and its divider; the list's bottom line is made
     * visible in every case.
     */
    private void setMoreDetailViewsVisible(boolean isListViewVisible) {
        int visibility = isListViewVisible ? View.VISIBLE : View.GONE;

        mOntMoreDetail.setVisibility(visibility);
        mOntMoreDetailView.setVisibility(visibility);
        mOntListLineView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        // The flag is read when the row is clicked, so the page receives whatever value
        // initMoreDetail last set.
        mOntMoreDetail.setOnClickListener(v -> {
            Intent detailInfoIntent = new Intent(OntDetailActivity.this, OntMoreDetailActivity.class);
            detailInfoIntent.putExtra(KEY_HAVE_OPTICAL_DATA, isHaveOpticalData);
            startActivity(detailInfoIntent);
        });
    }

    // 设置页面
    private void setInitDetail() {
        // The waiting screen stays up until one of the initMoreDetail paths dismisses it, or until
        // the system-info request fails.
        showWaitingScreen();
        SystemInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo data, boolean isCache, boolean isLatest) {
                // Only fills mOnt when no extra was passed; an Ont from the intent keeps its own
                // values, and only the CPU and memory rows come from this system info.
                if (mOnt == null) {
                    mOnt = new Ont();
                    // The alias is the name the user gave the gateway (a rename updates it in the
                    // cached system info); without one, the device name.
                    mOnt.setName(TextUtils.isEmpty(data.getDevAliasName()) ? data.getDevName() : data.getDevAliasName());
                    mOnt.setVersion(data.getSwVersion());
                    mOnt.setType(data.getProductClass());
                    mOnt.setMac(data.getMAC());
                    mOnt.setIp(data.getLanIPAddr());
                    // The reason stays null when system info has none, and addOfflineInfo then
                    // adds no offline rows.
                    mOnt.setLastOfflineReason(data.getLastOfflineReason() == null ? null
                        : MessageLanguageUtil.getOntLastOfflineReasonString(OntDetailActivity.this, data.getLastOfflineReason()));
                }
                // The PLDT consumer app waits for DNS data before building rows; every other app
                // builds them at once with no WAN details.
                if (AppIdUtil.isPldtConsumerApp()) {
                    getDnsData(data);
                } else {
                    initData(data, null);
                    initMoreDetail(data);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // On failure no rows are built and initMoreDetail never runs, so the list stays
                // empty and the "more" row keeps its layout visibility.
                dismissWaitingScreen();
                Logger.error(TAG, "getSystemInfo failed", actionException);
            }
        }, false);
    }

    private void getDnsData(SystemInfo systemInfo) {
        Logger.info(TAG, "start getInternetWanInfo");
        ModuleFactory.getSDKService()
                .getInternetWanInfo(AppSharedPreferences.getString("mac"), true, new Callback<InternetWanInfo>() {
                    @Override
                    public void handle(InternetWanInfo data) {
                        Logger.info(TAG, "getInternetWanInfo success");
                        // The WAN name from this reply selects which WAN's details are queried
                        // next.
                        getWanInfo(data.getWanName(), systemInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getInternetWanInfo failed", e);
                        // Falls back to building rows without WAN details, so addDnsInfo shows
                        // "--" for all four DNS rows.
                        initData(systemInfo, null);
                        initMoreDetail(systemInfo);
                    }
                });
    }

    private void getWanInfo(String name, SystemInfo systemInfo) {
        // An empty name takes the same fallback and skips the second request.
        if (TextUtils.isEmpty(name)) {
            Logger.error(TAG, "getWanInfo wanName is empty");
            initData(systemInfo, null);
            initMoreDetail(systemInfo);
            return;
        }
        Logger.info(TAG, "start getWanInfo");
        ModuleFactory.getSDKService()
                .queryWanDetailInfoByName(AppSharedPreferences.getString("mac"), name, new Callback<WanDetailInfo>() {
                    @Override
                    public void handle(WanDetailInfo data) {
                        Logger.info(TAG, "getWanInfo success");
                        initData(systemInfo, data);
                        initMoreDetail(systemInfo);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "queryWanDetailInfoByName failed", e);
                        initData(systemInfo, null);
                        initMoreDetail(systemInfo);
                    }
                });
    }

    /**
     * Rows are rebuilt from scratch each call, and the order of the add calls is the display
     * order: device info, usage, MAC and IP, DNS, offline details.
     */
    private void initData(SystemInfo systemInfoBean, WanDetailInfo data) {
        if (mOnt == null) {
            return;
        }
        ontContentLists.clear();
        addBasicDeviceInfo();
        addSystemInfo(systemInfoBean);
        addNetworkInfo();
        addDnsInfo(data);
        addOfflineInfo();
    }

    private void addBasicDeviceInfo() {
        // The alias row appears only in the maintenance app when the user is not logged in
        // locally.
        if (AppIdUtil.isMaintenance() && !LoginUtil.isLocalLogin()) {
            ontContentLists.add(new DetailContent(getString(R.string.device_alias_new), mOnt.getMemoName()));
        }
        ontContentLists
                .add(new DetailContent(getString(com.huawei.netopen.common.R.string.device_name_new), mOnt.getName()));
        ontContentLists.add(new DetailContent(getString(R.string.software_version), mOnt.getVersion()));

        // The model falls back to the device name when the type is empty; for example an empty
        // type and the name "Home" give "Home" in both the name and model rows.
        ontContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.device_model), TextUtils.isEmpty(mOnt.getType()) ? mOnt.getName() : mOnt.getType()));
    }

    private void addSystemInfo(SystemInfo systemInfoBean) {
        // With system info, usage comes from it; otherwise from the Ont's cpu and ram values.
        if (systemInfoBean != null) {
            ontContentLists.add(new DetailContent(getString(R.string.cpu_usage),
                    systemInfoBean.getCpuPercent() + STR_PERCENT));
            ontContentLists.add(new DetailContent(getString(R.string.memory_usage),
                    systemInfoBean.getMemPercent() + STR_PERCENT));
        } else {
            ontContentLists.add(new DetailContent(getString(R.string.cpu_usage),
                    mOnt.getCpu() + STR_PERCENT));
            ontContentLists.add(new DetailContent(getString(R.string.memory_usage),
                    mOnt.getRam() + STR_PERCENT));
        }
    }

    private void addNetworkInfo() {
        // The stored MAC is passed through MacFormatter before display.
        ontContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.mac),
                MacFormatter.formatMacAddress(mOnt.getMac())));
        ontContentLists.add(new DetailContent(getString(com.huawei.netopen.common.R.string.ip_address), mOnt.getIp()));
    }

    private void addDnsInfo(WanDetailInfo data) {
        // DNS rows exist only for the PLDT consumer app; other apps get none at all.
        if (!AppIdUtil.isPldtConsumerApp()) {
            return;
        }

        // The PLDT app always gets four DNS rows, IPv4 and IPv6 primary and secondary, each "--"
        // when there are no WAN details.
        if (data == null) {
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns1_ipv4), DATA_NULL));
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns2_ipv4), DATA_NULL));

            ontContentLists
                    .add(new DetailContent(getString(R.string.dns1_ipv6), DATA_NULL));
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns2_ipv6), DATA_NULL));
        } else {
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns1_ipv4), getDnsOrDefault(data.getDns1())));
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns2_ipv4), getDnsOrDefault(data.getDns2())));


            ontContentLists
                    .add(new DetailContent(getString(R.string.dns1_ipv6), getDnsOrDefault(data.getIpv6Dns1())));
            ontContentLists
                    .add(new DetailContent(getString(R.string.dns2_ipv6), getDnsOrDefault(data.getIpv6Dns2())));
        }
    }

    /**
     * A null or empty server string becomes "--".
     */
    private String getDnsOrDefault(String dns) {
        return TextUtils.isEmpty(dns) ? DATA_NULL : dns;
    }

    private void addOfflineInfo() {
        String lastOfflineReason = mOnt.getLastOfflineReason();
        // No offline, reboot reason or reboot source rows are added when there is no reason.
        if (lastOfflineReason != null) {
            ontContentLists
                    .add(new DetailContent(getString(R.string.last_offline_reason), lastOfflineReason));

            // Compares display text against the localized ont_offline_reason_1 string, matching
            // the translated form setInitDetail stores; only then are the reboot rows considered,
            // each added only when present.
            if (lastOfflineReason.equals(getString(com.huawei.netopen.common.R.string.ont_offline_reason_1))) {
                if (mOnt.getLastResetReason() != null) {
                    ontContentLists.add(new DetailContent(getString(R.string.str_reboot_reason),
                            mOnt.getLastResetReason()));
                }
                if (mOnt.getLastRebootSource() != null) {
                    ontContentLists.add(new DetailContent(getString(R.string.str_reboot_source),
                            mOnt.getLastRebootSource()));
                }
            }
        }
    }

    private void initMoreDetail(SystemInfo systemInfoBean) {
        // For fiber access outside the maintenance app the "more" row is shown without any further
        // request, and the waiting screen is dismissed here.
        if (DeviceUtil.isFiberAccess(systemInfoBean) && !AppIdUtil.isMaintenance()) {
            setMoreDetailViewsVisible(true);
            isHaveOpticalData = true;
            bindData();
            dismissWaitingScreen();
        } else {
            // Otherwise the row's visibility depends on LAN PON physical info.
            queryLanPonPhysicalInfo();
        }
    }

    private void queryLanPonPhysicalInfo() {
        // The serial is read from "last_cloud_mac" and only port 1 is queried.
        String sn = AppSharedPreferences.getString("last_cloud_mac");
        List<Integer> portIds = Collections.singletonList(1);
        ModuleFactory.getSDKService().queryLanPONPhysicalInfo(sn, portIds, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> data) {
                // With a non-empty reply the row is shown unless this is the maintenance app; a
                // null or empty reply leaves its visibility unchanged.
                if (data != null && !data.isEmpty()) {
                    setMoreDetailViewsVisible(!AppIdUtil.isMaintenance());
                }
                bindData();
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                // A failed query hides the row, but the detail list is still bound.
                setMoreDetailViewsVisible(false);
                bindData();
                dismissWaitingScreen();
                Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", e);
            }
        });
    }

    // 显示页面
    private void bindData() {
        // The first call creates the adapter over ontContentLists; later calls only notify it,
        // since it already holds that same list.
        if (mAdapter == null) {
            mAdapter = new CommonDetailAdapter(OntDetailActivity.this, ontContentLists);
            mOntContentListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
