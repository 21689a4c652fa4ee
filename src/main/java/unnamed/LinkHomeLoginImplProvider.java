/*
 * Tells the login module which screens to open and handles navigation to the home screen. The get
 * methods only return activity classes, with small side effects: a first-open flag is cleared and
 * a preference is logged. goLocalMainActivity and jumpHomeActivity both start LinkHomeMainActivity
 * after possibly finishing open instances of it, setting the local-login flag to true and false
 * respectively.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.ApplicationEntryActivity;
import com.huawei.netopen.homenetwork.login.activity.ConnectWiFiHelpActivity;
import com.huawei.netopen.homenetwork.login.activity.LinkHomeSettingServerIpActivity;
import com.huawei.netopen.module.login.LoginImplProvider;

/**
 * 登录跳转供应商
 */
public class LinkHomeLoginImplProvider extends LoginImplProvider {
    
    @Override
    public Class<? extends UIActivity> getLoginActivity() {
        // Each time the login screen class is requested, the first-open flag for NAS is cleared.
        BaseApplication.getInstance().setFirstOpenAppForNas(false);
        return ApplicationEntryActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getSettingServerIpActivityClass() {
        return LinkHomeSettingServerIpActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getTelMexHomeActivityClass() {
        // The flag is only logged; the returned class does not depend on it.
        SensitiveLogger.infoFormat("LinkHomeLoginImplProvider", "AP_CONFIG_JUMP_AP_INSTALL_FLAG=%s",
            AppSharedPreferences.isBoolean("AP_CONFIG_JUMP_AP_INSTALL_FLAG"));
        return LinkHomeMainActivity.class;
    }

    @Override
    public void goLocalMainActivity(Activity activity) {
        // Every open LinkHomeMainActivity is finished first, so only the instance started below
        // remains.
        for (Activity ac : UIActivity.getActivityList()) {
            if (ac instanceof LinkHomeMainActivity) {
                ac.finish();
            }
        }
        Intent intent = new Intent(activity, LinkHomeMainActivity.class);
        intent.putExtra("main_type", 1);
        // The local-login flag is set before the activity starts, so the new home screen sees it
        // as true.
        LoginUtil.setLocalLoginFlag(true);
        activity.startActivity(intent);
    }

    @Override
    public void jumpHomeActivity(UIActivity uiActivity, boolean isRefresh) {
        // Open home instances are finished only when the second-to-last activity exists and is not
        // itself the home screen; otherwise the existing one is kept.
        Activity activity = UIActivity.getLastSecondActivity();
        if (activity != null && !(activity instanceof LinkHomeMainActivity)) {
            for (Activity ac : UIActivity.getActivityList()) {
                if (ac instanceof LinkHomeMainActivity) {
                    ac.finish();
                }
            }
        }
        LoginUtil.setLocalLoginFlag(false);
        Intent intent = new Intent(uiActivity, LinkHomeMainActivity.class);
        intent.putExtra("isRefresh", isRefresh);
        // With FLAG_ACTIVITY_CLEAR_TOP, a home instance already in the task is brought forward and
        // the activities above it are closed, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        uiActivity.startActivity(intent);
    }

    @Override
    public void jumpWifiHelperActivity(UIActivity uiActivity) {
        Intent intent = new Intent(uiActivity, ConnectWiFiHelpActivity.class);
        uiActivity.startActivity(intent);
    }
}
