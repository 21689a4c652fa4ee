package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.PluginName;
import com.huawei.netopen.common.message.OfflineMessageParam;

/**
 * Opens the page of a movement seen by the Wi-Fi radar (NOTIFY_WIFI_RADAR_MOVEMENT_DETECT): the guarded-storage plug-in.
 */
public final class WifiRadarHandler implements OfflineHandler {
    @Override
    public void handle(UIActivity activity, OfflineMessageParam param) {
        DefaultOfflineHandler.openPlugin(activity, param, PluginName.PLUGIN_KEY_MONITOR_STORE);
    }
}
