package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.PluginName;
import com.huawei.netopen.common.message.OfflineMessageParam;

/**
 * Opens the page of a health alert of the care service (NOTIFY_SENSE_HEALTH_DETECT): the care plug-in.
 */
public final class SenseHealthHandler implements OfflineHandler {
    @Override
    public void handle(UIActivity activity, OfflineMessageParam param) {
        DefaultOfflineHandler.openPlugin(activity, param, PluginName.PLUGIN_KEY_FAMILY_CARE);
    }
}
