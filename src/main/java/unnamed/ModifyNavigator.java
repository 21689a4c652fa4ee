package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.module.mysetting.activity.AgreePrivacyStatementDialog;
import com.huawei.netopen.module.mysetting.activity.FamilyCareServiceAgreementActivity;
import com.huawei.netopen.module.mysetting.activity.FeedbackActivity;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import com.huawei.netopen.module.mysetting.activity.GesturePsdInputActivity;
import com.huawei.netopen.module.mysetting.activity.LanguageActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyEmailActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyPasswordActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyPhoneActivity;
import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import com.huawei.netopen.module.mysetting.activity.UpdateDetailActivity;
import com.huawei.netopen.module.mysetting.dataservice.OntConnectStatusService;
import com.huawei.netopen.module.mysetting.fragment.MyFragment;

import java.util.List;
import java.util.Locale;

/**
 * The "my setting" module: opens its screens (account, password, language, privacy, feedback) for
 * the other modules, and runs the few checks they ask of it.
 */
public class ModifyNavigator implements MySettingProvider {
    @Override
    public String getId() {
        return ModuleName.MY_SETTING.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getStoreGuardServiceAgreementActivity() {
        return FamilyCareServiceAgreementActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getPrivateStatementClass() {
        return PrivateStatementV3Activity.class;
    }

    /**
     * Opened for a result, with faction as the request code, when the context is an activity.
     */
    @Override
    public void goToPrivateStatement(Context context, Bundle manUserBundle, int faction) {
        Intent intent = new Intent(context, PrivateStatementV3Activity.class);
        if (manUserBundle != null) {
            intent.putExtras(manUserBundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, faction);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void goToLanguageActivity(Context context, Bundle bundle) {
        startWithExtras(context, LanguageActivity.class, bundle);
    }

    @Override
    public void gotoModifyPhoneActivity(Context context, Bundle bundle) {
        startWithExtras(context, ModifyPhoneActivity.class, bundle);
    }

    @Override
    public void gotoModifyEmailActivity(Context context, Bundle bundle) {
        startWithExtras(context, ModifyEmailActivity.class, bundle);
    }

    @Override
    public void goToUpdateDetailActivity(Context context) {
        context.startActivity(new Intent(context, UpdateDetailActivity.class));
    }

    /**
     * The current account administers a family when it is the admin account of any family it is
     * in. A failed query reports false with the server's error text.
     */
    @Override
    public void validAdminAccount(ChangeListener changeListener) {
        final String account = AppSharedPreferences.getString("accountID");
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> families) {
                boolean isAdmin = false;
                if (families != null && account != null) {
                    for (FamilyInfo family : families) {
                        if (account.equals(family.getAdminAccount())) {
                            isAdmin = true;
                            break;
                        }
                    }
                }
                changeListener.onChange(isAdmin, "");
            }

            @Override
            public void exception(ActionException e) {
                changeListener.onChange(false, e.getErrorMessage());
            }
        });
    }

    @Override
    public void setLanguageContext(Locale locale) {
        MobileSDKInitalCache.getInstance().setLocale(locale);
    }

    @Override
    public void checkNetworkConnect(UIActivity uiActivity) {
        OntConnectStatusService.getInstance().perCheckNetWork(uiActivity);
    }

    /**
     * Drops the privacy dialog's view, so the next show builds it anew.
     */
    @Override
    public void createDialogView() {
        AgreePrivacyStatementDialog.cleaView();
    }

    @Override
    public void goToFindPasswordActivity(Context context, Bundle bundle) {
        startWithExtras(context, FindPasswordActivity.class, bundle);
    }

    @Override
    public void goToAccountSafeActivity(Context context) {
        context.startActivity(new Intent(context, AccountSafeV2Activity.class));
    }

    /**
     * forceExitWhenCancel makes the change end in a new login, as after an expired password.
     */
    @Override
    public void goToModifyPasswordActivity(Context context, Bundle bundle, boolean forceExitWhenCancel) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("isReLogin", forceExitWhenCancel);
        context.startActivity(intent);
    }

    @Override
    public Fragment createMySettingFrame() {
        return new MyFragment();
    }

    @Override
    public void goToFeedbackActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public void goToFeedbackListActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackListActivity.class));
    }

    @Override
    public void showAgreePrivacyStatementDialog(Context context, AppCommonDialog.OnClickResultCallback onClickResultCallback,
                                                boolean isPopUpTrustDialog, boolean isClickTrustDialogFromMainPage) {
        AgreePrivacyStatementDialog.showAgreePrivacyStatementDialog(context, onClickResultCallback, isPopUpTrustDialog,
                isClickTrustDialogFromMainPage);
    }

    /**
     * false lets the next gateway connection check run again.
     */
    @Override
    public void setWifiStatus(boolean status) {
        OntConnectStatusService.getInstance().setHasGetWifiStatus(status);
    }

    @Override
    public void gotoGestureActivity(Context context, boolean needFaceID) {
        Intent intent = new Intent(context, GesturePsdInputActivity.class);
        intent.putExtra("needFaceID", needFaceID);
        context.startActivity(intent);
    }

    @Override
    public void gotoSetPasswordActivity(Activity activity, boolean forceExitWhenCancel) {
        ModifyPasswordActivity.actionStart(activity, forceExitWhenCancel);
    }

    private static void startWithExtras(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
