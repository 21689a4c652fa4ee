/*
 * Decides whether the scene-diagnosis menu item is shown. It checks the build type, the login
 * mode, the app id and capability flags cached in shared preferences, in a fixed order where the
 * first matching rule wins.
 */
package com.huawei.netopen.common.menu.menuresult;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;

import unnamed.HomeMenuItemFilter;

public class SceneDiagnosisShowResult implements HomeMenuItemFilter {

    @Override
    public boolean isShow(HomeMenuItem homeMenuItem) {
        // The item is hidden outright for non-common builds and for local logins, before any
        // preference is read.
        if (!BuildConfigHelper.isCommon() || LoginUtil.isLocalLogin()) {
            return false;
        }
        // For this app the answer depends only on the slow-access flag, and every later rule is
        // skipped.
        if (AppIdUtil.isLinkHomeApp()) {
            return AppSharedPreferences.isBoolean("isSupportAccessSlow");
        }
        if (AppSharedPreferences.isBoolean("supportCopilot") || AppSharedPreferences.isBoolean(
                "supportAicoStandardEdition")) {
            return false;
        }
        // An EPON access type hides the item even when the support flags below are set.
        if (TextUtils.equals(AppSharedPreferences.getString("ACCESS_PON_TYPE"),
                "EPON")) {
            return false;
        }
        if (AppSharedPreferences.isBoolean("isSupportAccessSlow")) {
            return true;
        }
        // Without slow-access support, the item needs both failure-access and manage-control
        // support.
        return AppSharedPreferences.isBoolean("isSupportAccessFailure")
                && AppSharedPreferences.isBoolean("isSupportManageControl");
    }
}
