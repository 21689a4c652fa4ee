package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.message.OfflineMessageParam;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;

/**
 * Opens the message center for offline messages that have no page of their own. Also opens the
 * plug-in of a home menu item for the handlers whose events lead to a plug-in, falling back to the
 * message center when the menu has no such item.
 */
public final class DefaultOfflineHandler implements OfflineHandler {
    private static final String TAG = "DefaultOfflineHandler";

    private static final DefaultOfflineHandler INSTANCE = new DefaultOfflineHandler();

    private DefaultOfflineHandler() {
    }

    public static DefaultOfflineHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(UIActivity activity, OfflineMessageParam param) {
        MessageProvider messageModule = ModuleFactory.getSysSettingModule();
        if (messageModule == null) {
            Logger.error(TAG, "no message module for event %s", param == null ? null : param.getEventId());
            return;
        }
        messageModule.goToMessageActivity(activity);
    }

    /**
     * Opens the plug-in of the home menu item named by menuKey.
     */
    static void openPlugin(UIActivity activity, OfflineMessageParam param, String menuKey) {
        HomeMenuItem menuItem = HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItem(menuKey);
        if (menuItem == null) {
            Logger.info(TAG, "no menu item %s, open the message center", menuKey);
            getInstance().handle(activity, param);
            return;
        }
        ToolItem toolItem = ModuleUtils.getToolItem(menuItem);
        ModeItemUtil.jumpToPluginActivity(activity, toolItem, false);
    }
}
