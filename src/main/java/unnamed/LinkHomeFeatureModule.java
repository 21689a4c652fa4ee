package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.login.activity.RegisterByUserNameActivityV6;

/**
 * This app's registration module (module REGISTERED_USERS): the generic one with this app's own
 * account registration screen.
 */
public class LinkHomeFeatureModule extends RegisteredUsersModule {
    @Override
    public Class<? extends UIActivity> getRegisterActivity() {
        return RegisterByUserNameActivityV6.class;
    }
}
