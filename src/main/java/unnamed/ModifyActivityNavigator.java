/*
 * Implements ModifyNavigator by opening the V2 screens for changing email, phone number and
 * password. The email and phone methods copy the caller's Bundle extras into an explicit Intent
 * and start it from the given Context, while the password method delegates to
 * ModifyPasswordV2Activity.start with the flag saying whether a password has not been set yet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.homenetwork.setting.activity.ModifyEmailV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPasswordV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPhoneV2Activity;

public class ModifyActivityNavigator extends ModifyNavigator
{
    @Override
    public void gotoModifyEmailActivity(Context context, Bundle bundle)
    {
        Intent intentEmail = new Intent(context, ModifyEmailV2Activity.class);
        intentEmail.putExtras(bundle);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity;
        // Android rejects starting an activity from other contexts without that flag.
        context.startActivity(intentEmail);
    }

    @Override
    public void gotoModifyPhoneActivity(Context context, Bundle bundle)
    {
        Intent intentMobile = new Intent(context, ModifyPhoneV2Activity.class);
        intentMobile.putExtras(bundle);
        context.startActivity(intentMobile);
    }

    @Override
    public void gotoSetPasswordActivity(Activity activity, boolean isNotSetPassword)
    {
        ModifyPasswordV2Activity.start(activity, isNotSetPassword);
    }
}
