package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.PluginName;
import com.huawei.netopen.common.message.OfflineMessageParam;

/**
 * Opens the page of a movement or blind-spot alert of Wi-Fi sensing: the motion-detection plug-in.
 */
public final class WifiSenseHandler implements OfflineHandler {
    @Override
    public void handle(UIActivity activity, OfflineMessageParam param) {
        DefaultOfflineHandler.openPlugin(activity, param, PluginName.PLUGIN_KEY_MOTION_DETETION);
    }
}
