package com.huawei.netopen.homenetwork.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.core.family.entity.FamilyItem;

import unnamed.PreferenceStore;

/**
 * The ways into the home screen: plain (isRefresh tells the home to load its data again), or for
 * one gateway, whose MAC becomes the current gateway ("mac") first. The caller is finished, so
 * back from the home does not return to the flow that led there.
 */
public final class HomeNavigator {
    private static final String IS_REFRESH_KEY = "isRefresh";

    private static final String MAC_KEY = "mac";

    private HomeNavigator() {
    }

    public static void openHome(Activity activity, boolean isRefresh) {
        Intent intent = NavigationUtil.getHomeIntent(activity);
        intent.putExtra(IS_REFRESH_KEY, isRefresh);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void navigateHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void navigate(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void gotoHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void goHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void enterHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void startHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void backToHome(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    public static void backToHomePage(Activity activity, boolean isRefresh) {
        openHome(activity, isRefresh);
    }

    /**
     * Makes the gateway of mac the current one and opens the home for it.
     */
    public static void enterHomeWithMac(Activity activity, String mac) {
        if (!TextUtils.isEmpty(mac)) {
            PreferenceStore.putString(MAC_KEY, mac);
        }
        openHome(activity, true);
    }

    public static void enterHome(Activity activity, String mac) {
        enterHomeWithMac(activity, mac);
    }

    public static void enterHomeWithGateway(Activity activity, String mac) {
        enterHomeWithMac(activity, mac);
    }

    public static void goHomeWithGateway(Activity activity, String mac) {
        enterHomeWithMac(activity, mac);
    }

    public static void openHomeForDevice(Activity activity, String deviceId) {
        enterHomeWithMac(activity, deviceId);
    }

    public static void navigateToHome(Activity activity, String deviceId) {
        enterHomeWithMac(activity, deviceId);
    }

    public static void openLocalLogin(Context context) {
        AppUiHelper.gotoLocalLogin(context);
    }

    public static void guideToSettings(Context context) {
        NavigationUtil.guideToSettings(context);
    }

    public static void showLocationGuide(Context context) {
        NavigationUtil.toLocationSettings(context);
    }

    /**
     * The family's gateway cannot be reached through the platform: offers to sign in to it on the
     * local network instead.
     */
    public static void showFamilyOptions(final Activity activity, FamilyItem familyItem) {
        DialogUtil.showCommonDialog(activity, familyItem.getName(),
                activity.getString(R.string.search_gateway_local_login), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        AppUiHelper.gotoLocalLogin(activity);
                    }
                });
    }
}
