/*
 * Implements the login module's routing interface. It hands out activity classes for the login,
 * region, area, server-IP and home screens, and starts some of those screens itself.
 * Privacy-statement work, such as downloading, version lookup, signing records and file paths, is
 * passed to the PrivacyManager singleton. It keeps no fields; the only state it changes is the
 * local-login flag in LoginUtil. That flag is set to true before the local main screen opens and
 * to false before the home screen opens, so it reflects whichever of these two paths ran last.
 */
package com.huawei.netopen.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.entity.BindOntEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.login.activity.AreaListActivity;
import com.huawei.netopen.module.login.activity.LocalLoginActivity;
import com.huawei.netopen.module.login.activity.LoginActivityV3;
import com.huawei.netopen.module.login.activity.OnlyRegionChooseActivity;
import com.huawei.netopen.module.login.activity.RegionListActivity;
import com.huawei.netopen.module.login.activity.SettingServerIpActivity;
import com.huawei.netopen.module.login.activity.UnicomRegionListActivity;
import com.huawei.netopen.module.login.activity.WelcomeActivity;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.login.utils.LoginUtilsV3;

import java.io.IOException;

import unnamed.FamilyNavigator;
import unnamed.PrivacyRouter;

public class LoginImplProvider implements PrivacyRouter{

    @Override
    public Class<? extends UIActivity> getLocalLoginActivity() {
        return LocalLoginActivity.class;
    }

    @Override
    public String getId() {
        // The module id is the name held by ModuleName.LOGIN, so this provider is registered under
        // the login module's name.
        return ModuleName.LOGIN.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getLoginActivity() {
        return LoginActivityV3.class;
    }   


    /**
     * Builds an intent for the main activity class chosen by the home module and passes the extra
     * main_type as 1. The local-login flag is set before startActivity, so it is already true when
     * the main screen starts.
     */
    @Override
    public void goLocalMainActivity(Activity activity) {
        Intent intent = new Intent(activity, ModuleFactory.getHomeModule().getMainActivityClass());
        intent.putExtra("main_type", 1);
        LoginUtil.setLocalLoginFlag(true);
        activity.startActivity(intent);
    }

    @Override
    public Class<? extends UIActivity> getUnicomRegionListActivity() {
        return UnicomRegionListActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getPrivacyActivity(){
        return OnlyRegionChooseActivity.class;
    }
    @Override
    public void gotoOntBindSearch(UIActivity activity, FamilyResigterInfo resigterInfo, BindOntEntity bindOnt) {
        FamilyNavigator.openFamilyPage(activity, resigterInfo, bindOnt);
    }

    @Override
    public void isNeedPrivacySignForSaaS(UIActivity activity, FamilyResigterInfo resigterInfo, BindOntEntity bindOnt) {
        PrivacyManager.getInstance().isNeedPrivacySignForSaaS(activity, resigterInfo, bindOnt); 
    }

    @Override
    public Class<? extends UIActivity> getAreaListClass() {
        return AreaListActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getRegionListActivity() {
        return RegionListActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getSettingServerIpActivityClass() {
        return SettingServerIpActivity.class;
    }

    @Override
    public void downloadPrivacyStatement() {
        PrivacyManager.getInstance().downloadPrivacyStatement();
    }

    @Override
    public String getSingedPrivacyVersion() {
        return PrivacyManager.getInstance().getSingedPrivacyVersion();
    }

    @Override
    public String getVersionFromJs() {
        // Gives the same result as readVersionFromJs below, because both call
        // PrivacyManager.readVersionFromJs.
        return PrivacyManager.getInstance().readVersionFromJs();
    }

    @Override
    public void goToWelcomeActivity(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void handlePrivacyStatement(String privacyVersion,
            Callback<SignedPrivacyStatementInfo> callback) {
        PrivacyManager.getInstance().handlePrivacyStatement(privacyVersion, callback);     
    }

    @Override
    public boolean isPersonalPrivacyExist(boolean isReload) throws IOException {
        return PrivacyManager.getInstance().isPersonalPrivacyExist(isReload);
    }

    @Override
    public void jumpHomeActivity(UIActivity activity,boolean refresh) {
        LoginUtil.setLocalLoginFlag(false);
        Intent intent = new Intent(activity, ModuleFactory.getHomeModule().getHomeActivityClass());
        intent.putExtra("isRefresh",refresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void jumpWifiHelperActivity(UIActivity activity) {      
    }

    @Override
    public String readVersionFromJs() {
        return PrivacyManager.getInstance().readVersionFromJs();
    }

    @Override
    public void recordSignedLocalPrivacyStatement(boolean isAgree) {
        PrivacyManager.getInstance().recordSignedLocalPrivacyStatement(isAgree);  
    }

    @Override
    public Class<? extends UIActivity> getTelMexHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public void showLockAccountTip(Activity activity,
            ActionException actionException) {
        LoginUtilsV3.showLockAccountTip(activity, actionException);        
    }

	@Override
	public String getPrivatePrivacyPath(Activity activity, boolean isReload) {
		return PrivacyManager.getInstance().getPrivatePrivacyPath(activity, isReload);
	}

	@Override
	public String getPrivatePrivacyPath(Activity activity, boolean region_list,
			boolean isReload) {
		return PrivacyManager.getInstance().getPrivatePrivacyPath(activity, region_list, isReload);
	}
}
