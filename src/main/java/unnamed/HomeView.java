package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.ui.HomeContract;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.module.home.entry.SearchResultItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;

import java.util.List;
import java.util.Map;

/**
 * The gateway search home as its fragment sees it.
 */
public interface HomeView {
    /**
     * What the home fragment is told by GatewaySearchPresenter. The presenter speaks
     * HomeContract.HomeView; each of its calls is passed on to the matching callback here.
     */
    interface ViewCallback extends HomeContract.HomeView {
        void syncSettingMessages();

        void showWaiting();

        void dismissWaiting();

        void onTr369DeviceFound(GatewayDevice device);

        void onWifiQualityLoaded(WiFiQuality quality);

        void onTrafficLoaded(GatewayTraffic traffic);

        void onTopoInfoLoaded(JSONObject topoData);

        void onSearchResult(SearchResultItem item);

        void onApTypeLoaded(String apType, String ontType);

        void onLanDevicesLoaded(Map<String, LanDevice> lanDevices);

        void onToolItemsLoaded(List<ToolItem> toolItems);

        @Override
        default void showLoading() {
            showWaiting();
        }

        @Override
        default void hideLoading() {
            dismissWaiting();
        }

        @Override
        default void showTopoResult(JSONObject topoResult) {
            onTopoInfoLoaded(topoResult);
        }

        @Override
        default void showSpecialDevice(GatewayDevice gatewayDevice) {
            onTr369DeviceFound(gatewayDevice);
        }

        @Override
        default void showSearchResult(SearchResultItem result) {
            onSearchResult(result);
        }

        @Override
        default void updateApType(String apType, String ontType) {
            onApTypeLoaded(apType, ontType);
        }

        @Override
        default void updateLanDevices(Map<String, LanDevice> lanDevices) {
            onLanDevicesLoaded(lanDevices);
        }

        @Override
        default void showWifiQuality(WiFiQuality wiFiQuality) {
            onWifiQualityLoaded(wiFiQuality);
        }

        @Override
        default void showGatewayTraffic(GatewayTraffic gatewayTraffic) {
            onTrafficLoaded(gatewayTraffic);
        }

        @Override
        default void showMainMenu(List<ToolItem> tools) {
            onToolItemsLoaded(tools);
        }
    }
}
