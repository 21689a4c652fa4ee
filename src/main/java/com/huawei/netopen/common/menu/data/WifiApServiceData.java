package com.huawei.netopen.common.menu.data;

import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.Map;

/**
 * 查询wifiAp数据业务
 *
 */
public class WifiApServiceData extends CommonServiceData {
    /**
     * Fetches the current device's LAN device list and sets the Wi-Fi AP support flag in
     * MenuConditionCenter when it finds a device that is an AP, is online, and has an AP type that
     * DeviceUtil.isSupportWifiAp accepts. The chain callback then receives true whether or not
     * such a device was found.
     */
    @Override
    protected void execData(final Callback<Boolean> callback) {
        LanDeviceManager.getInstance().request(DeviceUtil.getDeviceId(), new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Handle queryLanDeviceListEx exception, %s", e.getErrorMessage());
                // The flag is not touched on failure, and the chain still moves on after the
                // exception is reported.
                callback.exception(e);
            }

            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean arg1, boolean arg2) {
                for (Map.Entry<String, LanDevice> entry : lanDeviceWrap.getLanDeviceMap().entrySet()) {
                    // All three conditions must hold for one device; an online AP whose type is
                    // not accepted does not count.
                    if (entry.getValue().isAp()
                            && entry.getValue().isOnline()
                            && DeviceUtil.isSupportWifiAp(entry.getValue().getApDeviceType())) {
                        // The flag is only ever set to true here; when no device matches it is
                        // left as it was, which reads as false after clearMenuCenter reset it.
                        MenuConditionCenter.getMenuConditionCenter().setExistSupportWifiAp(true);
                        // Stops at the first match, because one supporting AP is enough to set the
                        // flag.
                        break;
                    }
                }
                callback.handle(true);
            }
        }, false);
    }

}
