package com.huawei.netopen.homenetwork.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.ApplicationEntryActivity;
import com.huawei.netopen.homenetwork.login.activity.LoginActivityV6;
import com.huawei.netopen.module.login.activity.AreaListActivity;
import com.huawei.netopen.homenetwork.setting.activity.ChangeWallpaperV2Activity;

import java.io.Serializable;
import java.util.Map;

/**
 * Where the screens of the app go next: the entry, the login, the home, the area list and the
 * system settings pages. A page that leaves the signed-in part of the app starts its target on a
 * fresh task, so back does not return to a signed-in screen.
 */
public final class NavigationUtil {
    /**
     * Request code of the area list; AreaListActivity answers with "selected_area_result".
     */
    public static final int AREA_REQUEST_CODE = 49;

    private static final String TAG = NavigationUtil.class.getName();

    private static final String AREA_DEFAULT_EXTRA = "selected_area_default";

    private NavigationUtil() {
    }

    public static Class<? extends Activity> getLoginClass() {
        return LoginActivityV6.class;
    }

    public static Class<? extends Activity> getLaunchActivityClass() {
        return ApplicationEntryActivity.class;
    }

    public static Class<? extends Activity> getAreaSelectActivity() {
        return AreaListActivity.class;
    }

    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent(context, LinkHomeMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getMainIntent(Context context) {
        return getHomeIntent(context);
    }

    public static Intent createThemeIntent(Context context) {
        return new Intent(context, ChangeWallpaperV2Activity.class);
    }

    // --- login ---

    private static void startFresh(Context context, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void goToLogin(Context context) {
        startFresh(context, getLoginClass());
    }

    public static void goToLoginPage(Context context) {
        goToLogin(context);
    }

    public static void toLoginPage(Context context) {
        goToLogin(context);
    }

    public static void toLogin(Context context) {
        goToLogin(context);
    }

    public static void navigateToLogin(Context context) {
        goToLogin(context);
    }

    public static void logout(Context context) {
        goToLogin(context);
    }

    public static void finishPasswordReset(Context context) {
        goToLogin(context);
    }

    public static void navigateAfterAdminTransfer(Context context) {
        goToLogin(context);
    }

    public static void navigateAfterPrivacyCancel(Context context) {
        goToLogin(context);
    }

    public static void startNextPage(Context context) {
        goToLogin(context);
        finishIfActivity(context);
    }

    // --- entry ---

    public static void returnToEntry(Context context) {
        startFresh(context, getLaunchActivityClass());
    }

    public static void toStartPage(Context context) {
        returnToEntry(context);
    }

    public static void relaunch(Context context) {
        if (context != null) {
            returnToEntry(context);
        }
    }

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    // --- home ---

    public static void backToMain(Context context) {
        context.startActivity(getHomeIntent(context));
    }

    public static void navigateToHome(Context context) {
        backToMain(context);
    }

    public static void toMainPage(Context context) {
        backToMain(context);
    }

    public static void startLocalMainPage(Context context) {
        backToMain(context);
        finishIfActivity(context);
    }

    public static void navigateBack(Context context) {
        backToMain(context);
        finishIfActivity(context);
    }

    // --- plain starts ---

    public static void startActivity(Context context, Class<?> target) {
        context.startActivity(new Intent(context, target));
    }

    public static void goToPage(Context context, Class<?> target) {
        startActivity(context, target);
        finishIfActivity(context);
    }

    public static void jumpTo(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        finishIfActivity(context);
    }

    public static void navigateTo(Context context, Intent intent) {
        context.startActivity(intent);
        finishIfActivity(context);
    }

    public static void startActivityWithExtra(Context context, Class<?> target, String key, String value) {
        Intent intent = new Intent(context, target);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the target with each entry of data as an extra of the same name.
     */
    public static void launchActivity(Context context, Class<?> target, Map<?, ?> data) {
        Intent intent = new Intent(context, target);
        if (data != null) {
            for (Map.Entry<?, ?> entry : data.entrySet()) {
                putExtra(intent, String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value != null) {
            intent.putExtra(key, String.valueOf(value));
        }
    }

    // --- area list: answers through onActivityResult with AREA_REQUEST_CODE ---

    public static void startSelectArea(Activity activity, String currentArea) {
        Intent intent = new Intent(activity, getAreaSelectActivity());
        intent.putExtra(AREA_DEFAULT_EXTRA, currentArea);
        activity.startActivityForResult(intent, AREA_REQUEST_CODE);
    }

    public static void toSelectArea(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    public static void startChooseArea(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    public static void startAreaCodeSelect(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    public static void openAreaPicker(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    public static void openAreaSelect(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    public static void openAreaSelection(Activity activity, String currentArea) {
        startSelectArea(activity, currentArea);
    }

    // --- system settings ---

    public static void gotoWifiSettings(Context context) {
        startSettings(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void toLocationSettings(Context context) {
        startSettings(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void guideToSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startSettings(context, intent);
    }

    private static void startSettings(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no settings page", e);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private static void finishIfActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
