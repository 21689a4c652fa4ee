package unnamed;

import android.content.Context;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;

/**
 * Chooses which module opens the account safe screen, based on the app id.
 */
public class AccountSafeLauncher implements ActivityLauncher {

    @Override
    public void launch(Context context) {
        // Maintenance and WeFttr apps open the account safe activity of the settings module.
        if (!AppIdUtil.isMaintenance() && !AppIdUtil.isWeFttr()) {
            // Every other app id opens the account class supplied by the plugin module.
            IntentUtil.goActivity(context, ModuleFactory.getPluginModule().getAccountClass());
        } else {
            ModuleFactory.getMySettingModule().goToAccountSafeActivity(context);
        }
    }
}
