/*
 * Answers event queries and forwards event messages to native plugins held by the
 * NativePluginManager singleton, which init also hands the Application to. Each event method walks
 * the loaded plugin services in the map's iteration order. It skips a provider whose service is
 * null or whose deal-event list is null, and acts on the first service whose list contains the
 * event type.
 */
package com.huawei.netopen.provider;

import android.app.Application;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.ContactApiProvider;
import com.huawei.netopen.module.contractapi.INativePluginService;
import com.huawei.netopen.module.contractapi.INativePluginServiceProvider;
import com.huawei.netopen.module.contractapi.NativePluginManager;

import java.util.List;

public class ContactApiProviderImpl implements ContactApiProvider {
    @Override
    public String getId() {
        // The id comes from the CONTACT_API module name, while ProviderUtilContactApiProviderImpl
        // registers this class under a literal key instead.
        return ModuleName.CONTACT_API.getModuleName();
    }

    @Override
    public void init(Application application) {
        NativePluginManager.getInstance().init(application);
    }

    @Override
    public boolean isEventExist(String evenType) {
        for (INativePluginServiceProvider plugin : NativePluginManager.getInstance().getLoadedPluginServices().values()) {
            INativePluginService pluginService = plugin.getINativePluginService();
            if (pluginService == null) {
                continue;
            }
            List<String> eventList = pluginService.getDealEventList();
            // Returns on the first match; with no loaded plugins, or none listing the event, the
            // result is false.
            if (eventList != null && eventList.contains(evenType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isJumpEvent(String evenType) {
        for (INativePluginServiceProvider plugin : NativePluginManager.getInstance().getLoadedPluginServices().values()) {
            INativePluginService pluginService = plugin.getINativePluginService();
            if (pluginService == null) {
                continue;
            }
            List<String> eventList = pluginService.getDealEventList();
            if (eventList != null && eventList.contains(evenType)) {
                // Only the first service that lists the event decides; a later service listing the
                // same event is never asked, even when this one answers false.
                return pluginService.isEventJump(evenType);
            }
        }
        return false;
    }

    @Override
    public void dealEventMsg(UIActivity activity, String evenType, String msg) {
        for (INativePluginServiceProvider plugin : NativePluginManager.getInstance().getLoadedPluginServices().values()) {
            INativePluginService pluginService = plugin.getINativePluginService();
            if (pluginService == null) {
                continue;
            }
            List<String> eventList = pluginService.getDealEventList();
            if (eventList != null && eventList.contains(evenType)) {
                pluginService.dealEventMsg(activity, msg);
                // Stops after one plugin handles the message; when no service lists the event,
                // nothing handles it.
                break;
            }
        }
    }

    @Override
    public String getMsgContent(String evenType, String msg) {
        // Stays null when no service lists the event, and is also null if the matching service
        // returns null.
        String contentMsg = null;
        for (INativePluginServiceProvider plugin : NativePluginManager.getInstance().getLoadedPluginServices().values()) {
            INativePluginService pluginService = plugin.getINativePluginService();
            if (pluginService == null) {
                continue;
            }
            List<String> eventList = pluginService.getDealEventList();
            if (eventList != null && eventList.contains(evenType)) {
                contentMsg = pluginService.getEventMsgContent(msg);
                break;
            }
        }
        return contentMsg;
    }
}
