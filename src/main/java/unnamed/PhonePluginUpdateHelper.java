/*
 * Turns the result of a gateway plugin version check into a progress report, then either schedules
 * a later query or hands the check to the delegate. It also removes a matching local plugin while
 * deciding from its stored version whether an upgrade query is needed, and builds an
 * ActionException that a JSON response can override. It holds no mutable state, only injected
 * collaborators and the assisted delegate.
 */
package unnamed;

import androidx.annotation.NonNull;
import dagger.assisted.AssistedInject;

import dagger.assisted.Assisted;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

import java.util.List;

public class PhonePluginUpdateHelper {
    private static final String TAG = "uu9";

    private final BaseSharedPreferences preferences;

    private final PluginManager pluginInfoProvider;

    private final PluginUpgradeHelper gatewayChecker;

    private final PhonePluginUpdateDelegate delegate;

    @AssistedInject
    protected PhonePluginUpdateHelper(BaseSharedPreferences preferences, PluginManager pluginInfoProvider, PluginUpgradeHelper gatewayChecker, @Assisted @NonNull PhonePluginUpdateDelegate phonePluginUpdateDelegate) {
        // Every early-return path in handleCheckResult calls the delegate, so a null one is
        // rejected at construction.
        if (phonePluginUpdateDelegate == null) {
            throw new IllegalArgumentException("phonePluginUpdateDelegate is marked non-null but is null");
        }
        this.preferences = preferences;
        this.pluginInfoProvider = pluginInfoProvider;
        this.gatewayChecker = gatewayChecker;
        this.delegate = phonePluginUpdateDelegate;
    }

    public void handleCheckResult(String gatewayPlugVersion, String latestOntPlugVer, Exception exception, Callback<PluginUpgradeProgressInfo> callback) {
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        progressInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        progressInfo.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
        // On an exception or an empty latest version, the callback gets PROCESSING with current 0,
        // and a new query is scheduled instead of a version comparison.
        if (exception != null) {
            SensitiveLogger.errorWithThrowable(TAG, "checkOntPluginNeedUpdate--Exception--", exception);
            progressInfo.setCurrent(0);
            callback.handle(progressInfo);
            delegate.scheduleOntQuery(callback);
            return;
        }

        if (SdkStringUtils.isEmpty(latestOntPlugVer)) {
            SensitiveLogger.warn(TAG, ResultCodeMessages.getMessage("-6"));
            progressInfo.setCurrent(0);
            callback.handle(progressInfo);
            delegate.scheduleOntQuery(callback);
            return;
        }

        // Only when both checks pass does the delegate compare versions, receiving the prepared
        // progressInfo.
        delegate.checkOntPluginNeedUpdate(gatewayPlugVersion, latestOntPlugVer, callback, progressInfo);
    }

    /**
     * Only the first plugin whose symbolic name equals pluginId, ignoring case, is removed.
     * Removing and returning at once keeps the for-each iterator from failing on the changed list.
     */
    public boolean removeMatchingPlugin(List<LocalPluginInfo> plugins, String pluginId, String pluginName) {
        for (LocalPluginInfo plugin : plugins) {
            if (pluginId.equalsIgnoreCase(plugin.getSymbolicName())) {
                String localPlugVer = preferences.getStringByName(pluginInfoProvider.getPreferencesName(), pluginId);
                boolean needQuery = gatewayChecker.needsUpgrade(localPlugVer, pluginName);
                plugins.remove(plugin);
                return needQuery;
            }
        }
        return false;
    }

    public ActionException buildActionException(String code, String message, JSONObject object) {
        // Each key overrides on its own, so a response with only errDesc keeps the caller's code.
        if (object != null && object.size() != 0) {
            if (object.containsKey("errCode")) {
                code = SdkUrlManager.getErrCode(object);
            }
            if (object.containsKey("errDesc")) {
                message = ParamUtils.getStringOrEmpty(object, "errDesc");
            }
        }
        return new ActionException(code, message);
    }
}
