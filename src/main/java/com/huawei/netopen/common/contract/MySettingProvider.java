/*
 * Declares a Provider contract for settings features: Activity classes for agreement and privacy
 * pages, navigation methods that take a Context and often a Bundle of extras, the settings
 * Fragment, dialogs and account checks. Callers get results only from the class and Fragment
 * getters and through the listener and callback arguments.
 */
package com.huawei.netopen.common.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.support.Provider;

import java.util.Locale;

import unnamed.ChangeListener;

public interface MySettingProvider extends Provider {
    Class<? extends UIActivity> getStoreGuardServiceAgreementActivity();

    Class<? extends UIActivity> getPrivateStatementClass();

    void goToPrivateStatement(Context context, Bundle manUserBundle, int faction);

    void goToLanguageActivity(Context context, Bundle bundle);

    void gotoModifyPhoneActivity(Context context, Bundle bundle);

    void gotoModifyEmailActivity(Context context, Bundle bundle);

    void goToUpdateDetailActivity(Context context);

    /**
     * The result is reported through the ChangeListener rather than a return value.
     */
    void validAdminAccount(ChangeListener changeListener);

    void setLanguageContext(Locale locale);

    void checkNetworkConnect(UIActivity uiActivity);

    void createDialogView();

    void goToFindPasswordActivity(Context context, Bundle bundle);

    void goToAccountSafeActivity(Context context);

    /**
     * gotoSetPasswordActivity also takes forceExitWhenCancel, so both password screens accept the
     * same cancel flag.
     */
    void goToModifyPasswordActivity(Context context, Bundle bundle, boolean forceExitWhenCancel);

    Fragment createMySettingFrame();

    void goToFeedbackActivity(Context context);

    void goToFeedbackListActivity(Context context);

    /**
     * The user's choice is reported through the OnClickResultCallback, since the method returns
     * nothing.
     */
    void showAgreePrivacyStatementDialog(Context context, AppCommonDialog.OnClickResultCallback onClickResultCallback,
                                         boolean isPopUpTrustDialog, boolean isClickTrustDialogFromMainPage);

    void setWifiStatus(boolean status);

    void gotoGestureActivity(Context context, boolean needFaceID);

    void gotoSetPasswordActivity(Activity activity, boolean forceExitWhenCancel);
}
