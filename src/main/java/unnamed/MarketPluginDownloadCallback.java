/*
 * Handles the download result for one market plugin, posting the outcome to the owner's UI
 * handler. On success it installs the file at filePath under symbolicName with the item's new
 * version, then has the owner advance to the next plugin. A false result or an exception reports
 * failure for symbolicName instead.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

class MarketPluginDownloadCallback implements Callback<DownloadProgress> {
    final PhonePluginUpdateDelegate owner;
    final String symbolicName;
    final String filePath;
    final PluginListItem item;

    MarketPluginDownloadCallback(final PhonePluginUpdateDelegate owner, final String symbolicName, final String filePath, final PluginListItem item) {
        this.owner = owner;
        this.symbolicName = symbolicName;
        this.filePath = filePath;
        this.item = item;
    }

    @Override
    public void handle(DownloadProgress progress) {
        // A null success carries no outcome, so nothing is posted.
        if (progress.getSuccess() == null) {
            return;
        }
        boolean booleanValue = progress.getSuccess();
        owner.uiHandler.post(() -> {
            if (!booleanValue) {
                owner.onMarketPluginFailed(symbolicName);
                return;
            }
            // Installing before advancing means the next plugin starts only after this one is
            // installed.
            owner.pluginStore.installPlugin(filePath, symbolicName, item.getNewVersion());
            owner.advanceMarketPlugin();
        });
    }

    @Override
    public void exception(ActionException e) {
        SensitiveLogger.errorWithThrowable(PhonePluginUpdateDelegate.TAG, "downLoadFile exception", e);
        owner.uiHandler.post(() -> owner.onMarketPluginFailed(symbolicName));
    }
}
