package com.huawei.netopen.homenetwork.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.module.login.activity.LocalLoginActivity;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.module.setting.activity.InviteFamilyMemberActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;

/**
 * What the screens share of their look and their ways out: the window and status bar style, the
 * local (gateway) login, the home, the bind flow, the dialogs of the bind flow, and the guards
 * against repeated taps.
 */
public final class AppUiHelper {
    /**
     * Taps closer together than this count as one.
     */
    private static final long CLICK_INTERVAL_MS = 1000;

    /**
     * A new verification code can be asked for once a minute.
     */
    private static final long RESEND_INTERVAL_MS = 60 * 1000;

    private static long lastClickTime;

    private static long lastResendTime;

    private AppUiHelper() {
    }

    // --- window and status bar ---

    /**
     * A translucent status bar with dark icons over the screen's own light title bar.
     */
    public static void applyWindowStyle(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity);
        StatusBarCompat.darkMode(activity, true);
    }

    public static void applyActivityStyle(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void initWindowStyle(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void initWindow(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void initStatusBar(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void refreshStatusBar(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void applyStatusBar(Activity activity) {
        applyWindowStyle(activity);
    }

    public static void applyTranslucentWindow(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity);
    }

    /**
     * The window spans the screen's width, as the page of a full-width layout.
     */
    public static void adjustWindowLayout(Activity activity) {
        Window window = activity.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static void adjustWindow(Activity activity) {
        adjustWindowLayout(activity);
    }

    /**
     * A screen shown as a dialog: full width, dimming what lies behind it.
     */
    public static void applyDialogWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    // --- local login on the gateway ---

    public static void gotoLocalLogin(Context context) {
        context.startActivity(new Intent(context, LocalLoginActivity.class));
    }

    public static void startLocalLogin(Context context) {
        gotoLocalLogin(context);
    }

    public static void showLocalLogin(Context context) {
        gotoLocalLogin(context);
    }

    public static void openLocalLogin(Context context) {
        gotoLocalLogin(context);
    }

    // --- platform login ---

    public static void gotoLogin(Context context) {
        NavigationUtil.goToLogin(context);
    }

    /**
     * The session is no longer valid: the user signs in again.
     */
    public static void showLoginDialog(Context context) {
        NavigationUtil.goToLogin(context);
    }

    public static void handleLoginException(Context context) {
        if (context != null) {
            NavigationUtil.goToLogin(context);
        }
    }

    // --- home ---

    public static void navigateToHome(Context context) {
        NavigationUtil.backToMain(context);
    }

    public static void startMainPage(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void openMainPage(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void jumpToMainPage(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void enterMainPage(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void startNextPage(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void skipRegister(Context context) {
        NavigationUtil.startLocalMainPage(context);
    }

    public static void launchApp(Context context) {
        NavigationUtil.backToMain(context);
    }

    public static void exitApp(Activity activity) {
        AppManager.getInstance().exitApp(activity);
    }

    // --- bind flow ---

    /**
     * Opens the choice of how to bind a gateway (scan, NFC, search, by hand).
     */
    public static void startAddOnt(Context context, boolean finishCaller, String familyId) {
        Intent intent = new Intent(context, SelectBindingModeActivity.class);
        if (familyId != null) {
            intent.putExtra("familyId", familyId);
        }
        context.startActivity(intent);
        if (finishCaller && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startAddHome(Context context, boolean finishCaller, String familyId) {
        startAddOnt(context, finishCaller, familyId);
    }

    /**
     * Opens the invitation of another account to the gateway of deviceId.
     */
    public static void showShareGatewayDialog(Context context, boolean isAdmin, String deviceId) {
        Intent intent = new Intent(context, InviteFamilyMemberActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    /**
     * No gateway was found to bind: confirm to try again, cancel to leave.
     */
    public static AppCommonDialog showBindDialog(Context context, AppCommonDialog.OnClickResultCallback callback) {
        return new AppMessageDialog.Builder(context).setMessage(context.getString(R.string.no_gateway_found))
                .setTitle(context.getString(R.string.bind_gateway)).setPositive(context.getString(R.string.confirm))
                .setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build();
    }

    /**
     * The search for a gateway timed out: confirm to try again, cancel to leave.
     */
    public static AppCommonDialog createSearchFailedDialog(Context context,
            AppCommonDialog.OnClickResultCallback callback) {
        return new AppMessageDialog.Builder(context).setMessage(context.getString(R.string.search_gateway_time_out))
                .setTitle(context.getString(R.string.bind_gateway)).setPositive(context.getString(R.string.confirm))
                .setNegative(context.getString(R.string.cancel)).addOnClickResultCallback(callback).build();
    }

    // --- guards ---

    /**
     * True for a tap at least CLICK_INTERVAL_MS after the last one allowed.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * True when no code was asked for within the last RESEND_INTERVAL_MS.
     */
    public static synchronized boolean canResendCode() {
        long now = SystemClock.elapsedRealtime();
        if (lastResendTime != 0 && now - lastResendTime < RESEND_INTERVAL_MS) {
            return false;
        }
        lastResendTime = now;
        return true;
    }

    /**
     * Class names of the open screens, oldest first.
     */
    public static List<String> getActivityNames(Context context) {
        List<String> names = new ArrayList<>();
        for (Activity activity : UIActivity.getActivityList()) {
            names.add(activity.getClass().getName());
        }
        return names;
    }
}
