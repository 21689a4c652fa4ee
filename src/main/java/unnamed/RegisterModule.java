package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * Screens of the registration module (account registration, the gateway's first configuration,
 * joining a family). The go* entries some screens use lead to the same screens as the open* ones.
 */
public interface RegisterModule extends Provider {
    Class<? extends UIActivity> getRegisterActivity();

    void openConfigurationRouter(Context context);

    void openOnlyConnectError(Context context, Bundle bundle);

    void openOnlyConnectNo(Context context);

    void openOnlyConnectNormal(Context context, Bundle bundle);

    void openOnlyJoinFamily(Context context, Bundle bundle);

    Class<? extends UIActivity> getOnlyJoinFamilyActivity();

    void openOnlySettingWifi(Context context);

    default void goToRegisterAccountActivity(Activity activity) {
        activity.startActivity(new Intent(activity, getRegisterActivity()));
    }

    default void startRegister(Context context, Bundle bundle) {
        Intent intent = new Intent(context, getRegisterActivity());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * A gateway whose configuration is pending opens the router configuration.
     */
    default void goToInitConfigActivity(Activity activity) {
        openConfigurationRouter(activity);
    }

    /**
     * The gateway's configuration is not done yet: go on with it.
     */
    default void goToGatewayConfigActivity(Activity activity) {
        openConfigurationRouter(activity);
    }

    default void goToPendingConfigActivity(Activity activity) {
        openConfigurationRouter(activity);
    }

    default void handlePendingGateway(Activity activity) {
        openConfigurationRouter(activity);
    }

    default void goToNextActivityWithBundle(Activity activity, Bundle bundle) {
        openOnlyConnectNormal(activity, bundle == null ? new Bundle() : bundle);
    }

    default void goToFamilyBindActivity(Activity activity, Bundle bundle) {
        openOnlyJoinFamily(activity, bundle == null ? new Bundle() : bundle);
    }

    default Class<? extends UIActivity> getFamilyActivityClass() {
        return getOnlyJoinFamilyActivity();
    }
}
