/*
 * Android Handler that turns plugin-upgrade messages into calls on PluginUpgradeManager. Each call
 * passes along the plugin name and callback the handler was created with, plus the upgrade
 * parameters for progress requests.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

public class UpgradeProgressHandler extends Handler {
    private final String pluginName;
    private final com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback;
    private final PluginUpgradeManager controller;
    private final JSONArray upgradeParams;

    /**
     * The implicit super() uses Handler's no-argument constructor, which ties this handler to the
     * Looper of the thread that constructs it.
     */
    public UpgradeProgressHandler(String pluginName, com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback, PluginUpgradeManager controller, JSONArray upgradeParams) {
        this.pluginName = pluginName;
        this.callback = callback;
        this.controller = controller;
        this.upgradeParams = upgradeParams;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 2 requests upgrade progress and 3 requests the need-update check by device; any
        // other code is ignored.
        switch (msg.what) {
            case 2 -> this.controller.requestUpdateProgress(this.pluginName, this.callback, this.upgradeParams);
            case 3 -> this.controller.requestNeedUpdateWithDeviceId(this.pluginName, this.callback);
        }

    }
}
