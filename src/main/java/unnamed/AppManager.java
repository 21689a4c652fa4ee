package unnamed;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the app and the session: finishes screens (all, all but one, one) and
 * logs the user out. The screens are those UIActivity registers while they live.
 */
public final class AppManager {
    private static final String TAG = AppManager.class.getName();

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open screen but keep (null finishes them all).
     */
    private static void finishOthers(Context keep) {
        for (Activity activity : new ArrayList<>(UIActivity.getActivityList())) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen, the caller's included.
     */
    public void finishAll(Context context) {
        finishOthers(null);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    public void finishAllActivities(Context context) {
        finishAll(context);
    }

    public void clearActivities(Context context) {
        finishAll(context);
    }

    public void finishAllExcept(Activity keep) {
        finishOthers(keep);
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        UIActivity.removeActivity(activity);
    }

    public void exitApp(Activity activity) {
        finishAll(activity);
        activity.finishAffinity();
    }

    public List<Activity> getActivities() {
        return new ArrayList<>(UIActivity.getActivityList());
    }

    /**
     * Ends the session on the platform and forgets the signed-in user here, whatever the platform
     * answers. Where the app goes next is the caller's choice.
     */
    public void logout(Context context) {
        Logger.info(TAG, "logout");
        ModuleFactory.getSDKService().logout(new Callback<LogoutResult>() {
            @Override
            public void handle(LogoutResult result) {
                Logger.info(TAG, "logout result: %s", result != null && result.isSuccess());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "logout failed: %s", exception.getErrorCode());
            }
        });
        AppSharedPreferences.clearLogin();
    }

    public void clearSession(Context context) {
        logout(context);
    }

    /**
     * Logs out and finishes every open screen.
     */
    public void logoutAll(Context context) {
        logout(context);
        finishAll(context);
    }
}
