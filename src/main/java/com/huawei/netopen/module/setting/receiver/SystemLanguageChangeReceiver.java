/*
 * Listens for the system locale-change broadcast and, when it arrives, reloads SDK plugins,
 * reinitializes the app language and then calls getResources on each UIActivity in UIActivity's
 * list that is not destroyed.
 */
package com.huawei.netopen.module.setting.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.util.List;

public class SystemLanguageChangeReceiver extends BroadcastReceiver {
    private static final String localeChangedAction = "android.intent.action.LOCALE_CHANGED";

    private void refreshActivities() {
        // Plugins and language are reset before activities are touched; a null or empty activity
        // list ends the method after these two steps.
        ModuleFactory.getSDKService().getPluginManager().reloadPlugins();
        LanguageUtils.initLanguage();
        List<Activity> activities = UIActivity.getActivityList();
        if (activities == null || activities.isEmpty()) {
            return;
        }
        for (Activity activity : activities) {
            if (activity == null || activity.isDestroyed()) {
                continue;
            }
            if (activity instanceof UIActivity) {
                UIActivity baseActivity = (UIActivity) activity;
                baseActivity.getResources();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (localeChangedAction.equals(action)) {
            refreshActivities();
        }
    }
}
