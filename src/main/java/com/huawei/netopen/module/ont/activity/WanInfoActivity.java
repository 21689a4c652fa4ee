/*
 * Shows each WAN connection of the current gateway in a grid, with its IPv4 and IPv6 status icons.
 * Two SDK queries run in sequence: WAN basic info first, which supplies display names, then uplink
 * info, whose status list defines the rows. getWanInfoList joins the two by WAN index into
 * wanInfoList. initData then binds that list to the adapter, or hides the section when the list is
 * empty. The waiting screen opened in initViews is closed on each exit of the query chain.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.view.GridViewForScrollView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.WanItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.SensitiveLogger;

public class WanInfoActivity extends UIActivity {
    private static final String TAG = WanInfoActivity.class.getSimpleName();

    private GridViewForScrollView mGvWanInfo;

    private LinearLayout mLlWanInfo;

    private String mMac;

    private List<WanItemInfo> wanInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wan_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Current device id, used as the target of both queries.
        mMac = CoreApplication.getInstance().getCurrentDeviceId();
        initViews();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isLightMode, boolean isWhiteText) {
        // Ignores the requested color and text flag: it always uses the gray gateway color with
        // white text and keeps only the light-mode flag.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_gateway, isLightMode, true);
    }

    private List<WanItemInfo> getWanInfoList(List<WanBasicInfo> wanBasicInfos, UpLinkInfo upLinkInfo) {
        List<WanItemInfo> wanItemInfoList = new ArrayList<>();
        // One row per entry of the uplink status list, in its order. Basic info only supplies
        // names, so a WAN missing from the status list is not shown.
        for (WanInfo wanInfo : upLinkInfo.getwANStatusList()) {
            wanItemInfoList.add(new WanItemInfo(getWanName(wanBasicInfos, wanInfo.getIndex()), wanInfo));
        }
        return wanItemInfoList;
    }

    private String getWanName(List<WanBasicInfo> basicInfoList, int index) {
        for (WanBasicInfo basicInfo : basicInfoList) {
            if (basicInfo.getIndex() == index) {
                return basicInfo.getWanDescription();
            }
        }
        // Fallback name when no basic info entry matches the index; for example, index 2 gives
        // WAN2.
        return "WAN" + index;
    }

    private void initData() {
        // A null list (no uplink result built yet) and an empty one both hide the section.
        if (wanInfoList == null || wanInfoList.isEmpty()) {
            mLlWanInfo.setVisibility(View.GONE);
            return;
        } else {
            mLlWanInfo.setVisibility(View.VISIBLE);
        }
        WanInfoAdapter wanInfoAdapter = new WanInfoAdapter(this, wanInfoList, R.layout.item_wan_info);
        mGvWanInfo.setAdapter(wanInfoAdapter);
    }

    private void initViews() {
        TextView textView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        textView.setText(getString(R.string.wan_info));
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        mGvWanInfo = findViewById(R.id.gv_wan_info);
        mGvWanInfo.setParentHandleTouchEvent(true);

        mLlWanInfo = findViewById(R.id.ll_wan_info);

        showWaitingScreen();
        queryWanInfo();
    }

    private void queryUplinkInfo(List<WanBasicInfo> wanBasicInfos) {
        ModuleFactory.getSDKService().getUplinkInfo(mMac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo upLinkInfo) {
                dismissWaitingScreen();
                // A null result leaves any earlier list in place, and initData still runs to set
                // visibility.
                if (upLinkInfo != null) {
                    wanInfoList = getWanInfoList(wanBasicInfos, upLinkInfo);
                }
                initData();
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                // Runs on failure too, so the section is hidden unless a list was built before.
                initData();
                SensitiveLogger.errorWithThrowable(TAG, "getGatewayTraffic failed,errorCode=%s", actionException);
            }
        });
    }

    private void queryWanInfo() {
        ModuleFactory.getMaintenanceSDKService().queryAllWanBasicInfo(mMac, new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(List<WanBasicInfo> wanBasicInfos) {
                // wan 信息为空，则不查询上行网络信息
                if (wanBasicInfos.isEmpty()) {
                    dismissWaitingScreen();
                    return;
                }
                queryUplinkInfo(wanBasicInfos);
            }

            @Override
            public void exception(ActionException actionException) {
                SensitiveLogger.errorWithThrowable(TAG, "queryAllWanBasicInfo failed,errorCode=%s", actionException);
                dismissWaitingScreen();
            }
        });
    }

    private static class WanInfoAdapter extends AbstractComAdapter<WanItemInfo> {
        private static final String ONLINE = "Connected";

        private static final String UN_CONFIGURED = "Unconfigured";

        @Override
        public void convert(ViewHolder holder, WanItemInfo item, int position) {
            // Maps each status string to an icon. Exactly "Connected" gives the online icon,
            // "Unconfigured" in any case gives the offline icon, and any other value, null
            // included, gives the red dot.
            int onlineImage = ONLINE.equals(item.getWanInfo().getIPv4()) ? R.drawable.ic_online_indicator
                    : (UN_CONFIGURED.equalsIgnoreCase(item.getWanInfo().getIPv4()) ? R.drawable.ic_offline_indicator
                    : R.drawable.icon_dot_red);
            int v6OnlineImage = ONLINE.equals(item.getWanInfo().getIPv6()) ? R.drawable.ic_online_indicator
                    : (UN_CONFIGURED.equalsIgnoreCase(item.getWanInfo().getIPv6()) ? R.drawable.ic_offline_indicator
                    : R.drawable.icon_dot_red);
            holder.setText(R.id.tv_wan, item.getWanName())
                    .setImageResource(R.id.iv_ipv4_status, onlineImage)
                    .setImageResource(R.id.iv_ipv6_status, v6OnlineImage);
        }

        WanInfoAdapter(Context context, List<WanItemInfo> mData, int layoutId) {
            super(context, mData, layoutId);
        }
    }
}
