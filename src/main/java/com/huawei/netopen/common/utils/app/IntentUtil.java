package com.huawei.netopen.common.utils.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

/**
 * Screen changes that many screens share; the target screens come from the module providers, so
 * each app flavour opens its own.
 */
public final class IntentUtil {
    /**
     * Request code under which the area list answers (extra "selected_area_result").
     */
    public static final int AREA_LIST_REQUEST_CODE = 49;

    private static final String TAG = "IntentUtil";

    private static final String EXTRA_AREA_DEFAULT = "selected_area_default";

    private static final String EXTRA_SWIPE_BACK = "swipe_back_enable";

    private static final String EXTRA_OPEN_LOGIN_PAGE = "isOpenLoginPage";

    private IntentUtil() {
    }

    public static void goActivity(Context context, Class<?> target) {
        context.startActivity(newIntent(context, target));
    }

    public static void goActivity(Context context, Class<?> target, Bundle bundle) {
        Intent intent = newIntent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Class<?> target, String key, String value) {
        Intent intent = newIntent(context, target);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the values as extras (text, numbers, flags, serializable or parcelable
     * objects).
     */
    public static void goActivity(Context context, Class<?> target, Map<String, Object> values) {
        Intent intent = newIntent(context, target);
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null) {
            intent.putExtra(key, String.valueOf(value));
        }
    }

    private static Intent newIntent(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Starts an activity another app answers; false when none does.
     */
    public static boolean startImplicitActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no activity for " + intent.getAction());
            return false;
        }
    }

    public static void jumpToSystemWifiSetting(Context context) {
        startImplicitActivity(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static Class<? extends UIActivity> getLoginActivity() {
        return ModuleFactory.getLoginModule().getLoginActivity();
    }

    public static Class<? extends UIActivity> getPrivacyActivity() {
        return ModuleFactory.getLoginModule().getPrivacyActivity();
    }

    public static Class<? extends UIActivity> getRegionListActivity() {
        return ModuleFactory.getLoginModule().getRegionListActivity();
    }

    /**
     * Opens the login screen over a cleared stack, opening its login page at once.
     */
    public static void startLoginActivitySingleTask(Context context) {
        startLoginActivitySingleTask(context, true);
    }

    /**
     * Opens the login screen over a cleared stack.
     *
     * @param openLoginPage whether the entry screen goes on to its login page at once
     */
    public static void startLoginActivitySingleTask(Context context, boolean openLoginPage) {
        Intent intent = new Intent(context, getLoginActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_OPEN_LOGIN_PAGE, openLoginPage);
        context.startActivity(intent);
    }

    /**
     * Opens the login screen and closes the current one.
     */
    public static void startLoginActivityWithFinish(Activity activity) {
        activity.startActivity(new Intent(activity, getLoginActivity()));
        activity.finish();
    }

    /**
     * Opens the first-run screen (region and privacy statement) over a cleared stack.
     */
    public static void startAppGuideActivitySingleTask(Context context) {
        Intent intent = new Intent(context, getPrivacyActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the gateway login screen of a local (LAN) login.
     */
    public static void goLocalLoginActivity(Activity activity, boolean onlyPwdAuth, boolean isPending) {
        Intent intent = new Intent(activity, ModuleFactory.getLoginModule().getLocalLoginActivity());
        intent.putExtra("isOnlyPwdAuth", onlyPwdAuth);
        intent.putExtra("isPending", isPending);
        activity.startActivity(intent);
    }

    public static void goLocalMainActivity(Activity activity) {
        ModuleFactory.getLoginModule().goLocalMainActivity(activity);
    }

    /**
     * The intent for the home screen: the local one after a local login, else the cloud one.
     * Callers add their extras and start it.
     */
    public static Intent goHomeOrMain(Context context) {
        Class<? extends UIActivity> target = LoginUtil.isLocalLogin()
                ? ModuleFactory.getHomeModule().getHomeActivityClass()
                : ModuleFactory.getHomeModule().getMainActivityClass();
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the area list; the chosen area comes back under {@link #AREA_LIST_REQUEST_CODE}.
     */
    public static void goAreaListActivity(Activity activity, String defaultArea) {
        Intent intent = new Intent(activity, ModuleFactory.getLoginModule().getAreaListClass());
        intent.putExtra(EXTRA_AREA_DEFAULT, defaultArea);
        activity.startActivityForResult(intent, AREA_LIST_REQUEST_CODE);
    }

    /**
     * As {@link #goAreaListActivity}, with swipe-back closing the list.
     */
    public static void goAreaListActivityWithTwoPara(Activity activity, String defaultArea) {
        Intent intent = new Intent(activity, ModuleFactory.getLoginModule().getAreaListClass());
        intent.putExtra(EXTRA_AREA_DEFAULT, defaultArea);
        intent.putExtra(EXTRA_SWIPE_BACK, true);
        activity.startActivityForResult(intent, AREA_LIST_REQUEST_CODE);
    }

    public static void goRegisterAccountActivity(Activity activity) {
        Optional.ofNullable(ModuleFactory.getRegisterModule())
                .ifPresent(module -> module.goToRegisterAccountActivity(activity));
    }

    /**
     * Opens a plug-in page in the plug-in web view.
     */
    public static void goPluginWebActivity(Context context, String name, String title, String url) {
        Intent intent = newIntent(context, ModuleFactory.getPluginModule().getPluginWebViewClass());
        intent.putExtra("name", name);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens the web module of the code, e.g. "WIFI_SIMULATION".
     */
    public static void gotoH5ModuleActivity(Context context, String moduleCode) {
        ModuleFactory.getHomeModule().gotoH5ModuleActivity(context, moduleCode);
    }

    public static void gotoH5ChildModuleActivity(Context context, String pageId, String h5HomeUrl, int requestCode) {
        ModuleFactory.getHomeModule().gotoH5ChildModuleActivity(context, pageId, h5HomeUrl, requestCode);
    }
}
