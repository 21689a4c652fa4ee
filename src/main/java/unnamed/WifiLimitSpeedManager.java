package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.List;

/**
 * Reads the gateway's SSIDs with their speed limits and changes one SSID's limit; results go out
 * on MainThreadEventBus as a State: the SSID list on QUERY_WIFI_INFO, the list after a saved limit on
 * SAVE_LIMIT_SPEED, and after a removed limit (both speeds 0) on DEL_LIMIT_SPEED.
 */
public final class WifiLimitSpeedManager {
    private static final String TAG = "WifiLimitSpeedManager";

    private static final WifiLimitSpeedManager INSTANCE = new WifiLimitSpeedManager();

    private WifiLimitSpeedManager() {
    }

    public static WifiLimitSpeedManager getInstance() {
        return INSTANCE;
    }

    /**
     * forceRefresh reads the gateway again instead of the cached Wi-Fi info.
     */
    public void queryWifiInfo(boolean forceRefresh) {
        requestWifiList(forceRefresh, EventId.QUERY_WIFI_INFO);
    }

    /**
     * Sends the SSID's up and down limits to the gateway, then reads the list again.
     */
    public void updateWifiLimit(WifiInfo wifiInfo, boolean forceRefresh) {
        final EventId eventId = wifiInfo.getUpSpeed() <= 0 && wifiInfo.getDownSpeed() <= 0
                ? EventId.DEL_LIMIT_SPEED : EventId.SAVE_LIMIT_SPEED;
        String mac = AppSharedPreferences.getString("mac");
        // The filtered copy leaves the speeds out; here they are the change itself.
        long upSpeed = wifiInfo.getUpSpeed();
        long downSpeed = wifiInfo.getDownSpeed();
        WifiInfo limited = WifiUtil.filterField(wifiInfo);
        limited.setUpSpeed(upSpeed);
        limited.setDownSpeed(downSpeed);
        ModuleFactory.getSDKService().setWifiInfo(mac, wifiInfo.getSsidIndex(), limited,
                new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult result) {
                        if (result != null && result.isSuccess()) {
                            requestWifiList(true, eventId);
                        } else {
                            MainThreadEventBus.getInstance().post(eventId,
                                    new State<List<WifiInfo>>(false, null, new ActionException(""), 0));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setWifiInfo failed, %s", e.toString());
                        MainThreadEventBus.getInstance().post(eventId, new State<List<WifiInfo>>(false, null, e, 0));
                    }
                });
    }

    private void requestWifiList(boolean forceRefresh, EventId eventId) {
        String mac = AppSharedPreferences.getString("mac");
        WifiInfoManager.getInstance().request(mac, new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(TAG) {
            @Override
            public void handle(WiFiInfoAll info, boolean fromCache, boolean cacheExpired) {
                List<WifiInfo> wifiList = info == null ? null : info.getWifiInfoList();
                MainThreadEventBus.getInstance().post(eventId, new State<>(true, wifiList, null, 0));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getWiFiInfoAll failed, %s", e.toString());
                MainThreadEventBus.getInstance().post(eventId, new State<List<WifiInfo>>(false, null, e, 0));
            }
        }, forceRefresh);
    }
}
