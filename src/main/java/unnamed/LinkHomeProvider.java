/*
 * Supplies the home module's entry points: its module id, the activity classes used for the home
 * and main screens, and a way to open the manual gateway binding screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import com.huawei.netopen.homenetwork.login.activity.ManualBindGatewayActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.home.HomeImplProvider;

public class LinkHomeProvider extends HomeImplProvider {
    @Override
    public Class<? extends UIActivity> getHomeActivityClass() {
        return LinkHomeMainActivity.class;
    }

    @Override
    public String getId() {
        return ModuleName.HOME.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getMainActivityClass() {
        return LinkHomeNetworkActivity.class;
    }

    @Override
    public void goManualBindActivity(Context context, SearchedUserGateway gatewayInfo) {
        // The gateway's model is stored as the device id in the shared GatewayLoginManager before
        // the activity starts. A null gatewayInfo throws here, before any Intent is built.
        GatewayLoginManager.getInstance().setDeviceId(gatewayInfo.getModel());
        Intent manualBindGatewayIntent = new Intent(context, ManualBindGatewayActivity.class);
        // The whole gateway object travels with the Intent under the key "gatewayInfo".
        manualBindGatewayIntent.putExtra("gatewayInfo", gatewayInfo);
        context.startActivity(manualBindGatewayIntent);
    }
}
