/*
 * Supplies the home module's navigation entry points to other modules through
 * HomeNavigationProvider. Some methods only return activity classes for the caller to launch.
 * Others build an Intent and start the screen themselves, and the rest forward to shared
 * singletons. Menu-based jumps look up a menu item in the shared home menu parsing instance,
 * convert it to a ToolItem and pass it to the plugin launcher. The two search-history methods read
 * and update the process-wide SearchHistoryCache, so an update is visible in the next JSON
 * snapshot.
 */
package com.huawei.netopen.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.module.home.activity.MyHomeOntListActivity;
import com.huawei.netopen.module.home.activity.OntBindSearchActivity;
import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import com.huawei.netopen.module.home.control.appcontrol.AppManageConfigActivity;
import com.huawei.netopen.module.home.tools.MenuToolsUtils;

import unnamed.HomeNavigationProvider;
import unnamed.SearchHistoryCache;

/**
 * 实现首页导航
 */
public class HomeImplProvider implements HomeNavigationProvider {
    @Override
    public String getId() {
        // The id is the HOME entry's module name, which lets callers match this provider to the
        // home module.
        return ModuleName.HOME.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public void gotoH5ModuleActivity(Context context, String menuId) {
        // The menu id is resolved through the shared menu parser and then converted to a ToolItem;
        // context must be an Activity, because the cast on the next line throws ClassCastException
        // otherwise.
        ToolItem toolItem =
                ModuleUtils.getToolItem(HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItem(menuId));
        ModeItemUtil.jumpToPluginActivity((Activity) context, toolItem, false);
    }

    @Override
    public void gotoH5ChildModuleActivity(Context context, String menuId, String childMenuId, int reqCode) {
        ToolItem toolItem = ModuleUtils.getToolItem(HomeMenuParsingInstance.getHomeMenuParsingInstance().getChildMenuItem(menuId, childMenuId));
        // The request code is stored on the tool item before the jump, so it travels with it into
        // the plugin launcher.
        toolItem.setReqCode(reqCode);
        ModeItemUtil.jumpToPluginActivity((Activity) context, toolItem, false);
    }

    @Override
    public boolean isRemoteOrH5IsSupport(String pluginId, String menuCode) {
        // Decided entirely by MenuToolsUtils for the given plugin id and menu code.
        return MenuToolsUtils.isRemoteOrH5IsSupport(pluginId, menuCode);
    }

    @Override
    public Class<? extends UIActivity> getAppManageConfigActivity() {
        return AppManageConfigActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getOntBindActivityClass() {
        return OntBindSearchActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void gotoInstallGuidActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OntInstallGuidActivity.class);
        // Every extra in the caller's bundle is copied into the intent. No FLAG_ACTIVITY_NEW_TASK
        // is set, and Android rejects that case from a non-Activity context, so context should be
        // an Activity.
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void gotoMyHomeOntListActivity(UIActivity activity) {
        activity.startActivity(new Intent(activity, MyHomeOntListActivity.class));
    }

    @Override
    public void goToFamilyNetworkStatusActivity(Context context) {
        Intent startIntent = new Intent(context, FamilyNetworkStatusActivity.class);
        // With CLEAR_TOP, any activities stacked above an existing instance in the task are
        // closed, so repeated navigation does not pile screens on top of it.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);
    }

    @Override
    public void goManualBindActivity(Context context, SearchedUserGateway gateway) {
    }

    @Override
    public JSONObject getHistorySearchOntInfo() {
        // Returns the cache's current content as a fastjson JSONObject.
        return SearchHistoryCache.getInstance().toJson();
    }

    @Override
    public void changeSingleHistory(String deviceId, String matchFlag) {
        // Changes only the match flag of the entry for this device id, which shows up in later
        // getHistorySearchOntInfo results.
        SearchHistoryCache.getInstance().updateMatchFlag(deviceId, matchFlag);
    }
}
