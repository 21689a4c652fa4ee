/*
 * Handles an offline message by opening a plugin page. It looks up the plugin's home menu item,
 * turns it into a ToolItem, points the item's entry at a local index.html URL built from the
 * message's gateway MAC, and jumps to the plugin activity.
 */
package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.message.OfflineMessageParam;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;

import java.io.File;

public final class VipExperiencePluginLauncher implements OfflineHandler {
    private static final String TAG = "jxd";

    private String buildVipExperienceUrl(String param) {
        PluginManager pluginService = ModuleFactory.getSDKService().getPluginManager();
        return ("file://" + pluginService.getPluginPath().substring(0, pluginService.getPluginPath()
                .lastIndexOf(File.separator)) + "/com.huawei.ifield.vipExperience.app/dist/index.html?loginMode="
                + LoginUtil.getAccessString() + "&ontMac=" + param + "#/vipSetting");
    }

    @Override
    public void handle(UIActivity context, OfflineMessageParam param) {
        // The menu item is found by its fixed key, and its entry is overwritten before the jump.
        ToolItem constructedToolItem = ModuleUtils
                .getToolItem(HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItem("PLUGIN_KEY_VIP_EXPERIENCE"));
        constructedToolItem.setPluginEntry(buildVipExperienceUrl(param.getGatewayMac()));
        ModeItemUtil.jumpToPluginActivity(context, constructedToolItem, false);
    }
}
