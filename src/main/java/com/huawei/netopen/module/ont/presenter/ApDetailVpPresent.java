/*
 * Presents AP details by loading the AP from the cached LAN device list, fetching its live traffic
 * and rebooting it. attachView has to run first: it stores the context and view and reads the AP
 * MAC that resetAP uses. queryApInfoFromNet shows a waiting screen unless a pull-to-refresh
 * started it, and ends whichever indicator applies on both success and error. Only
 * queryApRealTimeData checks that a view is attached.
 */
package com.huawei.netopen.module.ont.presenter;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.contract.IApDetailVpContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApDetailVpPresent implements IApDetailVpContract.IApDetailVpPresent {

    private static final String TAG = ApDetailVpPresent.class.getName();
    private Context mContext;
    private String mac;
    private IApDetailVpContract.IApDetailVpView mView;

    @Override
    public void attachView(Context context, IApDetailVpContract.IApDetailVpView view) {
        mContext = context;
        mView = view;
        // The AP MAC for resetAP is read from preferences once, at attach time.
        mac = AppSharedPreferences.getString("mac");
    }

    @Override
    public void queryApInfoFromNet(final String apMac, final boolean isFromPullRefresh, final RefreshScrollView mRsvDetail) {
        // A pull refresh already shows the scroll view's own indicator, so the waiting screen is
        // shown only for other requests and only when the context is a UIActivity.
        if (!isFromPullRefresh && mContext instanceof UIActivity) {
            ((UIActivity) mContext).showWaitingScreen();
        }

        LanDeviceManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(final LanDeviceWrap lanWrap, final boolean isLocalData, final boolean isChanged) {
                // 判断Activity是否已经销毁
                if (!(mContext instanceof Activity) || ((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                    // Returning here also skips onRefreshComplete and dismissWaitingScreen.
                    return;
                }

                // If the cached list has no device with this MAC, the view is not refreshed, but
                // the loading indicator is still ended below.
                final LanDevice lanDevice = lanWrap.getLanDevice(apMac);

                if (lanDevice != null) {
                    mView.refreshApInfo(lanDevice);
                }

                if (isFromPullRefresh) {
                    mRsvDetail.onRefreshComplete();
                } else if (mContext instanceof UIActivity) {
                    ((UIActivity) mContext).dismissWaitingScreen();
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(TAG, "queryApInfoFromNet error", exception);
                if (isFromPullRefresh) {
                    mRsvDetail.onRefreshComplete();
                } else if (mContext instanceof UIActivity) {
                    ((UIActivity) mContext).dismissWaitingScreen();
                }
            }
        }, true);
    }

    @Override
    public void queryApRealTimeData(final String apMac, int count) {
        if (mView == null) {
            Logger.error(TAG, "view is ont attached");
            return;
        }
        // Traffic is requested from the gateway stored under "last_cloud_mac" for a one-element
        // MAC list; the result map is keyed by MAC, so a missing entry for apMac leaves the speed
        // display unchanged.
        String gatewayMac = AppSharedPreferences.getString("last_cloud_mac");
        List<String> macs = new ArrayList<>();
        macs.add(apMac);

        ModuleFactory.getSDKService().getDeviceTraffic(gatewayMac, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(final Map<String, LanDeviceTraffic> map) {
                LanDeviceTraffic trafficInfo = map.get(apMac);
                if (trafficInfo != null) {
                    mView.refreshApSpeed(trafficInfo);
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getDeviceTraffic, %s", e.toString());
            }
        });
    }

    @Override
    public void resetAP(String gwMac) {
        // Reboots the AP whose MAC was read in attachView through the given gateway; the toast
        // reports isSuccess, and an exception shows the failure toast and logs the error.
        ModuleFactory.getSDKService().rebootAp(mac, gwMac, new Callback<RebootApResult>() {
            @Override
            public void handle(final RebootApResult rebootApResult) {
                ToastUtil.show(mContext, rebootApResult.isSuccess() ? R.string.restartAPSuccess : R.string.restartAPFail);
            }

            @Override
            public void exception(final ActionException e) {
                ToastUtil.show(mContext, R.string.restartAPFail);
                Logger.error(TAG, e.toString());
            }
        });
    }
}
