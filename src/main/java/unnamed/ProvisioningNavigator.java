package unnamed;

import android.content.Context;

import com.huawei.netopen.common.utils.app.IntentUtil;

/**
 * Opens the provisioning (service opening) page once a gateway may be provisioned.
 */
public final class ProvisioningNavigator {
    public static final String PROVISION_MODULE = "PROVISION_SERVICE";

    private static final ProvisioningNavigator INSTANCE = new ProvisioningNavigator();

    private ProvisioningNavigator() {
    }

    public static ProvisioningNavigator getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        IntentUtil.gotoH5ModuleActivity(context, PROVISION_MODULE);
    }
}
