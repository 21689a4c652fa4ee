/*
 * Opens the acceptance H5 module from the given context, but only when AppIdUtil reports the
 * maintenance app and the home module reports support for that module; in either other case it
 * logs an error and returns without navigating.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.tools.Logger;

public class AcceptanceJumpHandler implements ActivityLauncher {

    private static final String TAG = JumpActionRegistry.class.getSimpleName();


    @Override
    public void launch(Context context) {
        if (!AppIdUtil.isMaintenance()) {
            Logger.error(TAG, "generic not supported jumpType: SignPic");
            return;
        }

        if (ModuleFactory.getHomeModule().isRemoteOrH5IsSupport(
                "ACCEPT_NAME", "ACCEPT_NAME")) {
            IntentUtil.gotoH5ModuleActivity(context, "ACCEPT_NAME");
        } else {
            Logger.error(TAG, "acceptance plug-in is not downloaded");
        }
    }
}
