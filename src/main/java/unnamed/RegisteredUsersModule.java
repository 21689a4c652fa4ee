/*
 * Registered-users module that reports its id and activity classes and opens its screens. Each
 * open method builds an explicit Intent for one activity from the caller's context, copies the
 * given Bundle's extras when the method takes one, and starts the activity. The join-family and
 * Wi-Fi setting screens also set FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.module.registeredusers.activity.ConfigurationRouterVtActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectErrorActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNoActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNormalActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlyJoinFamilyActivity;
import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiActivity;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;

public class RegisteredUsersModule implements RegisterModule {
    /**
     * Module id taken from the REGISTERED_USERS entry of ModuleName.
     */
    @Override
    public String getId() {
        return ModuleName.REGISTERED_USERS.getModuleName();
    }

    /**
     * Returns the class, not an instance, so the caller decides how and when to launch
     * registration.
     */
    @Override
    public Class<? extends UIActivity> getRegisterActivity() {
        return RegisterByUserNameActivity.class;
    }

    @Override
    public void openConfigurationRouter(Context context) {
        context.startActivity(new Intent(context, ConfigurationRouterVtActivity.class));
    }

    @Override
    public void openOnlyConnectError(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnlyConnectErrorActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openOnlyConnectNo(Context context) {
        context.startActivity(new Intent(context, OnlyConnectNoActivity.class));
    }

    @Override
    public void openOnlyConnectNormal(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnlyConnectNormalActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any earlier flags. With CLEAR_TOP, activities above an existing
     * join-family instance in the task are finished before it is shown, instead of another copy
     * being stacked on top.
     */
    @Override
    public void openOnlyJoinFamily(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnlyJoinFamilyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public Class<? extends UIActivity> getOnlyJoinFamilyActivity() {
        return OnlyJoinFamilyActivity.class;
    }

    /**
     * Same CLEAR_TOP handling as openOnlyJoinFamily, but no extras are passed.
     */
    @Override
    public void openOnlySettingWifi(Context context) {
        Intent intent = new Intent(context, OnlySettingWifiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
