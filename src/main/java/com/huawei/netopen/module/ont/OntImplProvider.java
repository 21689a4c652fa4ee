/*
 * Implements OntModule by mapping navigation requests to this module's screens. Most methods
 * either return an activity class for the caller to start, or build an Intent with a few extras
 * and start it from the given context. The AP management entry points check LanDeviceFilter and
 * send some devices to the STA detail screen instead. That screen is started for a result with
 * request code 49, so callers must pass a UIActivity. clearLogCollectTask stops the static timer
 * in QueryLogStatusTask.
 */
package com.huawei.netopen.module.ont;

import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.activity.AccessApListActivity;
import com.huawei.netopen.module.ont.activity.AccessDeviceActivity;
import com.huawei.netopen.module.ont.activity.AccessOntManageActivity;
import com.huawei.netopen.module.ont.activity.ApListActivity;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.module.ont.activity.ConnectedDeviceActivity;
import com.huawei.netopen.module.ont.activity.DevicesControlActivity;
import com.huawei.netopen.module.ont.activity.MyFamilyNetworkReportActivity;
import com.huawei.netopen.module.ont.activity.OntManageActivity;
import com.huawei.netopen.module.ont.apspeedlimit.ApSpeedLimitActivity;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;
import com.huawei.netopen.module.ont.search.DeviceListSearchActivity;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;
import com.huawei.netopen.module.ont.util.QueryLogStatusTask;

import unnamed.LanDeviceFilter;
import unnamed.OntModule;

public class OntImplProvider implements OntModule {
    /**
     * Request code for StaDetailActivity; the calling UIActivity receives the result in
     * onActivityResult under 49.
     */
    private static final int DEVLE_DETAIL_OPERATION = 49;

    @Override
    public String getId() {
        return ModuleName.ONT.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getDeviceListClass() {
        return DeviceListActivity.class;
    }

    @Override
    public void gotoApListActivity(Context context) {
        ApListActivity.actionStart(context);
    }

    @Override
    public void gotoApSpeedLimitActivity(Context context) {
        ApSpeedLimitActivity.actionStart(context);
    }

    @Override
    public void gotoApManageActivity(Context context, String mac) {
        Intent intent = new Intent(context, ApManageActivity.class);
        intent.putExtra("mac", mac);
        // Looks up the device only in the local cache; when it is not cached, the intent carries
        // just the MAC and the AP screen opens.
        LanDevice lanDevice = LanDeviceManager.getInstance().getLanDeviceFromCache(mac);
        if (lanDevice != null) {
            intent.putExtra("lanDevice", lanDevice);
            // 此类设备改为打开 STA 详情页
            if (LanDeviceFilter.shouldOpenStaDetail(lanDevice)) {
                // The AP intent already built is dropped; the STA screen receives only the MAC.
                gotoStaManageActivity(context, mac);
                return;
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void gotoStaManageActivity(Context context, String mac) {
        // context must be a UIActivity, because it is cast to start the screen for a result; any
        // other Context throws ClassCastException. The MAC goes under "translate_mac", not "mac".
        Intent intent = new Intent(context, StaDetailActivity.class);
        intent.putExtra("translate_mac", mac);
        ((UIActivity) context).startActivityForResult(intent, DEVLE_DETAIL_OPERATION);
    }

    @Override
    public Class<? extends UIActivity> getDevicesControlClass() {
        return DevicesControlActivity.class;
    }

    @Override
    public void startRedial(UIActivity uiActivity, boolean isDeviceDetail) {
    }

    @Override
    public void gotoOntManageActivity(Context context) {
        OntManageActivity.actionStart(context);
    }

    @Override
    public void gotoOntManageActivity(Context context, boolean isFromJump) {
        OntManageActivity.actionStart(context, isFromJump);
    }

    @Override
    public Class<? extends UIActivity> getStaDetailClass() {
        return StaDetailActivity.class;
    }

    @Override
    public void gotoConnectedDeviceActivity(Context context) {
        // This overload adds no "isFromJump" extra, so the target sees that extra as absent.
        Intent intent = new Intent(context, ConnectedDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void gotoConnectedDeviceActivity(Context context, boolean isFromJump) {
        Intent intent = new Intent(context, ConnectedDeviceActivity.class);
        intent.putExtra("isFromJump", isFromJump);
        context.startActivity(intent);
    }

    @Override
    public void gotoApManageActivity(Context context, LanDevice lanDevice) {
        Intent intent = new Intent(context, ApManageActivity.class);
        // lanDevice must be non-null. Unlike the MAC overload, there is no cache lookup; the given
        // device is used as is.
        intent.putExtra("mac", lanDevice.getMac());
        intent.putExtra("lanDevice", lanDevice);
        if (LanDeviceFilter.shouldOpenStaDetail(lanDevice)) {
            gotoStaManageActivity(context, lanDevice.getMac());
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void clearLogCollectTask() {
        // Stops the shared static timer in QueryLogStatusTask.
        QueryLogStatusTask.stopTimer();
    }

    @Override
    public void gotoDeviceListSearchActivity(Context context, String searchType) {
        Intent intent = new Intent(context, DeviceListSearchActivity.class);
        // searchType is passed through unchanged for the search screen to read.
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Override
    public Class<? extends UIActivity> getNetworkReportActivityClass() {
        // Returns the class only; the caller decides how to start it.
        return MyFamilyNetworkReportActivity.class;
    }

    @Override
    public void gotoAccessOntManage(Context context) {
        Intent intent = new Intent(context, AccessOntManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void gotoAccessApList(Context context) {
        Intent intent = new Intent(context, AccessApListActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void gotoAccessDeviceList(Context context) {
        Intent intent = new Intent(context, AccessDeviceActivity.class);
        context.startActivity(intent);
    }
}
