package com.huawei.netopen.homenetwork.ont.guestnetwork;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.ont.guestnetwork.VisitorData.VisitorDevice;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.List;

import unnamed.PreferenceStore;

/**
 * Loads the visitors of one guest network (its SSID) from the gateway's LAN device list. The last
 * list read is kept, so a load that is not forced answers from it.
 */
public class VisitorDataLoader {
    private final String ssid;

    private List<LanDevice> lastDevices;

    public VisitorDataLoader(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The online devices on the guest SSID. The radio type is the page's band: devices on the
     * other band of the same SSID are left to the caller to drop.
     */
    public void load(RadioType radioType, boolean forceReload, Callback<List<VisitorDevice>> callback) {
        if (!forceReload && lastDevices != null) {
            callback.handle(VisitorData.fromLanDevices(lastDevices, ssid));
            return;
        }
        ModuleFactory.getSDKService().queryLanDeviceListEx(PreferenceStore.getString("last_cloud_mac"),
            new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> lanDevices) {
                    lastDevices = lanDevices;
                    callback.handle(VisitorData.fromLanDevices(lanDevices, ssid));
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                }
            });
    }
}
