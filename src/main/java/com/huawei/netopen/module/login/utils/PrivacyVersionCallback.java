/*
 * Decides, from the privacy statement version the user has already signed, whether to ask again,
 * sign at once, or go on, and hands the outcome to the wrapped callback of the outer
 * CloudFeatureCallback. A blank signed version shows the agreement dialog. A pending
 * need_sign_privacy flag signs straight away and clears the flag. Otherwise the signed version is
 * compared with the local one, and only an older signed version asks the user again.
 */
package com.huawei.netopen.module.login.utils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.PrivacyVersionInfo;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;

class PrivacyVersionCallback implements Callback<PrivacyVersionInfo> {
    private final CloudFeatureCallback outer;

    PrivacyVersionCallback(CloudFeatureCallback outer) {
        this.outer = outer;
    }

    @Override
    public void handle(PrivacyVersionInfo privacyVersionInfo) {
        if (StringUtils.isBlank(privacyVersionInfo.getSignedVersion())) {
            LoginUtilsV3.showAgreePrivateStatement(outer.activity, privacyVersionInfo, outer.callback);
        }
        else {
            if (AppSharedPreferences.isBoolean("need_sign_privacy")) {
                LoginUtilsV3.signPrivateStatement(outer.activity, privacyVersionInfo, outer.callback);
                // The flag is cleared as soon as the signing request is started, before its result
                // comes back.
                AppSharedPreferences.setBoolean("need_sign_privacy", false);
            }
            else {
                // A comparison of zero or more, meaning the signed version is not older than the
                // local one, lets login continue without a dialog.
                if (VersionCompareUtil.compareVersion(privacyVersionInfo.getSignedVersion(),
                        PrivacyManager.getInstance().readLocalVersionFromJs()) >= 0) {
                    outer.callback.handle(true);
                }
                else {
                    // The earlier agreement is marked invalid before asking again; the dialog's
                    // confirm path sets it back to true.
                    AppSharedPreferences.setBoolean("agree_to_privacy_statement", false);
                    LoginUtilsV3.showAgreePrivateStatement(outer.activity, privacyVersionInfo, outer.callback);
                }
            }
        }
    }

    @Override
    public void exception(ActionException exception) {
        Logger.error(LoginUtilsV3.TAG, "queryOMSignedPrivateStatementVersion failed", exception);
        // A failed version query is logged but does not block login.
        outer.callback.handle(true);
    }
}
