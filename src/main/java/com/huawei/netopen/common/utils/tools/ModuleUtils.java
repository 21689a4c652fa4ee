/*
 * Turns parsed menu configuration into ToolItem launch descriptions and launches them. getToolItem
 * marks every tool info as supported and builds a lower-cased map of remote plugins, which is also
 * shared with MenuConditionCenter. menuConfigCovertTool then copies the menu attributes and either
 * resolves link targets through setToolItem or recurses into child menus. setToolItem walks the
 * link types in a fixed order and stops early depending on the login mode, so a later type can
 * overwrite an earlier one's entry. Plugin entries become file URLs or manifest entries; H5
 * entries become HTTPS URLs on the stored server address carrying language, app type, user type
 * and session values.
 */
package com.huawei.netopen.common.utils.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolInfo;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.entity.ToolType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.menu.urlparam.UrlParamCondition;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.AppUiProvider;
import unnamed.LocalPluginInfo;
import unnamed.PluginManager;

/**
 * 菜单工具及插件工具类
 */
public class ModuleUtils {
    private static final String TAG = "ModuleUtils";

    /**
     * The order decides both which type is visited first and where setToolItem's login-dependent
     * breaks cut the walk.
     */
    private static final List<ToolType> TOOL_TYPE_LIST =
            Collections.unmodifiableList(Arrays.asList(ToolType.ACTIVITY, ToolType.LOCAL_PLUGIN, ToolType.REMOTE_PLUGIN, ToolType.H5_WEB));

    /**
     * 构建拼接H5 首页的url
     *
     * @param content String 如//assets/index.html#/oldAndchildren
     * @param deviceMode 设备模式
     * @return String
     */
    public static String getH5HomeUlr(String content, int deviceMode) {
        Locale locale = LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType"));
        StringBuilder urlStringBuilder = new StringBuilder("https://");
        String[] splitResource = content.split("#");
        // "1" for maintenance builds, "0" for all others.
        String appType = AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType()) ? "1" : "0";
        return urlStringBuilder
                .append(AppSharedPreferences.getString("SERVERIP"))
                .append(":")
                .append("30110")
                .append((splitResource[0]))
                .append("?")
                .append("appType")
                .append("=")
                .append(appType)
                .append("&")
                .append("userType")
                .append("=")
                .append(BuildConfigHelper.isIsWefttr() ? "1" : "0")
                .append("&")
                .append("language")
                .append("=")
                .append(locale.getLanguage())
                .append("&")
                .append("deviceMode=")
                .append(deviceMode)
                .toString();
    }

    /**
     * 构建拼接H5 重定向的url 根据params去获取对应的token等鉴权信息
     *
     * @param content String 如//assets/index.html#/oldAndchildren
     * @return String
     */
    private static String getH5Ulr(String content) {
        // Unlike the home URL, this one carries the stored token, clientId and mac, appended as
        // read from preferences without encoding.
        Locale locale = LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType"));
        String token = AppSharedPreferences.getString("token");
        String mac = AppSharedPreferences.getString("mac");
        String clientId = AppSharedPreferences.getString("clientId");
        StringBuilder urlStringBuilder = new StringBuilder("https://");
        String[] splitResource = content.split("#");
        urlStringBuilder.append(AppSharedPreferences.getString("SERVERIP"));
        urlStringBuilder.append(":");
        urlStringBuilder.append("30110");
        urlStringBuilder.append((splitResource[0]));
        urlStringBuilder.append("?");
        urlStringBuilder.append("language");
        urlStringBuilder.append("=");
        urlStringBuilder.append(locale.getLanguage());
        urlStringBuilder.append("&");
        urlStringBuilder.append("appType");
        urlStringBuilder.append("=");
        urlStringBuilder.append(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType()) ? "1" : "0");
        urlStringBuilder.append("&");
        urlStringBuilder.append("userType");
        urlStringBuilder.append("=");
        urlStringBuilder.append(BuildConfigHelper.isIsWefttr() ? "1" : "0");
        urlStringBuilder.append("&");
        urlStringBuilder.append("token");
        urlStringBuilder.append("=");
        urlStringBuilder.append(token);
        urlStringBuilder.append("&");
        urlStringBuilder.append("clientId");
        urlStringBuilder.append("=");
        urlStringBuilder.append(clientId);
        urlStringBuilder.append("&");
        urlStringBuilder.append("mac");
        urlStringBuilder.append("=");
        urlStringBuilder.append(mac);
        urlStringBuilder.append("");
        // Maintenance builds add persist=true so the H5 side keeps the token.
        if (AppIdUtil.isMaintenance()) {
            // 维护端默认持久化token
            urlStringBuilder.append("&");
            urlStringBuilder.append("persist");
            urlStringBuilder.append("=");
            urlStringBuilder.append("true");
        }

        // The fragment is put back after the query so the H5 router still receives it, for example
        // "...&mac=<mac>#/oldAndchildren". No '#', or nothing after it, means no fragment.
        if (splitResource.length > 1 && !StringUtils.isEmpty(splitResource[1])) {
            urlStringBuilder.append("#");
            urlStringBuilder.append(splitResource[1]);
        }
        return urlStringBuilder.toString();
    }

    /**
     * 获取本地插件对象
     *
     * @param pluginName String
     * @return LocalPluginInfo
     */
    private static LocalPluginInfo getLocalPlugin(String pluginName) {
        // Searches the parent of the plugin directory for a plugin with this name; returns null
        // when none is found.
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String pluginFullPath =
                pluginManager.getDirectory().substring(0, pluginManager.getDirectory().lastIndexOf(File.separator));
        List<LocalPluginInfo> findPlugin = ModuleFactory.getSDKService().getPluginManager()
                .findLocalPlugins(new File(pluginFullPath), new String[] {pluginName});
        return findPlugin.isEmpty() ? null : findPlugin.get(0);
    }

    private static String getLocalPluginName(ToolInfo toolInfo) {
        // The plugin name is the content up to the first '/', for example "demoPlugin/index.html"
        // gives "demoPlugin", so the content needs a '/'.
        LocalPluginInfo localPlugin = getLocalPlugin(toolInfo.getContent().substring(0, toolInfo.getContent().indexOf("/")));
        if (null == localPlugin) {
            return "";
        }
        List<App> appList = localPlugin.getAppInfo().getApps();
        int appSize = appList.size();
        // The last app in the manifest is used, and its title is localized with the app id as the
        // resource path. The method returns "" when the plugin is missing.
        App app = appList.get(appSize - 1);
        return NetworkToolsUtils.parsePluginTitle(app.getAppId(), app.getTitle());
    }

    /**
     * 获取列表中的远程插件
     *
     * @return Map
     */
    private static Map<String, LocalPluginInfo> getRemotePlugins() {
        // Remote plugins are keyed by the lower-cased name of their first app; a later plugin with
        // the same name replaces the earlier one. The map is also published to MenuConditionCenter
        // for menu conditions.
        List<LocalPluginInfo> localPlugins =
                ModuleFactory.getSDKService().getPluginManager().listRemotePlugins();
        Map<String, LocalPluginInfo> plugins = new HashMap<>();
        // 插件解析出来后，是数组，只有一个对象，暂时不明其意思
        for (LocalPluginInfo localPluginInfo : localPlugins) {
            plugins.put(((App) localPluginInfo.getAppInfo().getApps().get(0)).getName()
                    .toLowerCase(Locale.ROOT), localPluginInfo);
        }
        MenuConditionCenter.getMenuConditionCenter().setLocalPlugin(plugins);
        return plugins;
    }

    /**
     * 转换工具类型
     *
     * @param homeMenuItem 菜单配置内容
     * @return 转换后的菜单内容
     */
    public static ToolItem getToolItem(HomeMenuItem homeMenuItem) {
        // Every tool info of this menu item is marked supported before conversion, so each link
        // type present in the map passes setToolItem's isSupportResult test.
        for (Map.Entry<ToolType, ToolInfo> tool : homeMenuItem.getToolsInfo().entrySet()) {
            tool.getValue().setSupportResult(true);
        }
        return menuConfigCovertTool(homeMenuItem, getRemotePlugins());
    }

    public static void goToModulePlugin(Activity activity, ToolItem toolItem) {
        Intent intent = new Intent();
        AppUiProvider pluginModule = ModuleFactory.getPluginModule();
        // An explicit target class wins; otherwise the plugin web view class is used.
        intent.setClass(activity, toolItem.getTargetCls() != null ? toolItem.getTargetCls() : pluginModule.getPluginWebViewClass());
        Bundle tBundle = new Bundle();
        tBundle.putString("name", toolItem.getName());
        // The url goes in as an intent extra, while name, title and the whole Parcelable ToolItem
        // go in the bundle.
        intent.putExtra("url", toolItem.getPluginEntry());
        tBundle.putString("title", toolItem.getTitle());
        tBundle.putParcelable("toolItem", toolItem);
        intent.putExtras(tBundle);
        // Single-top items clear the activities above an existing instance instead of stacking a
        // new one.
        if (toolItem.isSingleTopActivity()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (toolItem.getReqCode() != 0) {
            activity.startActivityForResult(intent, toolItem.getReqCode());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * menu config转换为layoutTool
     *
     * @param homeMenuItem homeMenuItem
     * @param localPlugins localPlugins
     */
    public static ToolItem menuConfigCovertTool(HomeMenuItem homeMenuItem, Map<String, LocalPluginInfo> localPlugins) {
        Logger.error(TAG, "menu covert tool name-" + homeMenuItem.getToolName());
        // Title and details are string resource ids resolved through the application context.
        String title = BaseApplication.getInstance().getString(homeMenuItem.getTitleName());
        String toolDetails = BaseApplication.getInstance().getString(homeMenuItem.getToolDetails());

        ToolItem toolItem = new ToolItem(homeMenuItem.getToolName(), title, homeMenuItem.getToolIcon(), homeMenuItem
                .isPluginFlag(), null);
        toolItem.setWeight(homeMenuItem.getWeight());
        toolItem.setDetails(toolDetails);
        toolItem.setLocalPermissions(homeMenuItem.isLocalPermissions());
        toolItem.setConnectWiFi(homeMenuItem.isConnectWiFi());
        toolItem.setSonMenuType(homeMenuItem.getSonMenuType());
        toolItem.setGroupId(homeMenuItem.getGroupId());
        toolItem.setUserPlugin(homeMenuItem.isUserPlugin());
        toolItem.setGoModule(homeMenuItem.getGoModule());
        toolItem.setCanUseOffline(homeMenuItem.isCanUseOffline());
        toolItem.setUseLocalTitle(homeMenuItem.isUseLocalTitle());
        toolItem.setSingleTopActivity(homeMenuItem.isSingleTopActivity());
        // An item with link targets is treated as a leaf and returned without its children. Only
        // items without tools info recurse, and each child shares the same plugin map.
        if (homeMenuItem.getToolsInfo().size() != 0) {
            setToolItem(toolItem, homeMenuItem.getToolsInfo(), localPlugins);
            return toolItem;
        }
        if (homeMenuItem.getChildMenus().size() != 0) {
            for (Map.Entry<String, HomeMenuItem> childMenu : homeMenuItem.getChildMenus().entrySet()) {
                ToolItem childToolItem = menuConfigCovertTool(childMenu.getValue(), localPlugins);
                toolItem.addChildToolItem(childToolItem);
            }
        }
        return toolItem;
    }

    private static void setItemPluginEntry(Map<String, LocalPluginInfo> localPlugins, ToolInfo toolInfo,
                                           ToolType toolType, ToolItem toolItem) {
        // The target class is reset to "" first, so a stale value never survives when the config
        // has no web class.
        String pluginName = Objects.requireNonNull(toolInfo).getContent();
        toolItem.setTargetClsStr("");
        if (toolInfo.getWebClass() != null) {
            toolItem.setTargetClsStr(toolInfo.getWebClass());
        }

        // 本地插件不在插件列表中时，从插件目录加载
        if (toolType == ToolType.LOCAL_PLUGIN &&
                (!localPlugins.containsKey(pluginName.toLowerCase(Locale.ROOT)) &&
                        !localPlugins.containsKey(pluginName))) {
            PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
            String pluginFullPath = pluginManager.getDirectory().substring(0, pluginManager.getDirectory().lastIndexOf(File.separator)) + File.separator + toolInfo.getContent();
            toolItem.setPluginEntry(UrlParamCondition.getPluginParamUrl(toolInfo, "file://" + pluginFullPath));
            toolItem.setPluginPath("file://" + pluginFullPath);
            toolItem.setParams(toolInfo.getUrlParams());
            String title = getLocalPluginName(toolInfo);
            // isUseLocalTitle为false时，使用插件中的名称
            if (!TextUtils.isEmpty(title) && !toolItem.isUseLocalTitle()) {
                toolItem.setTitle(title);
            }
        } else if (!StringUtils.isEmpty(pluginName) && localPlugins.containsKey(pluginName.toLowerCase(Locale.ROOT))) {
            // A plugin found by lower-cased name uses the entry of its last manifest app.
            LocalPluginInfo localPluginInfo = localPlugins.get(pluginName.toLowerCase(Locale.ROOT));
            List<App> appList = localPluginInfo.getAppInfo().getApps();
            int appSize = appList.size();
            App app = appList.get(appSize - 1);
            toolItem.setPluginEntry(UrlParamCondition.getPluginParamUrl(toolInfo, app.getEntry()));
            toolItem.setPluginPath(localPluginInfo.getPluginPath());
            //解析插件二级页面的参数
            toolItem.setParams(toolInfo.getUrlParams());
            //初始化用户插件图标路径
            if (toolItem.isUserPlugin()) {
                // Only user plugins take their icon, and their title unless useLocalTitle is set,
                // from the manifest.
                toolItem.setPluginIconPath(app.getIcon());
                if (!toolItem.isUseLocalTitle()) {
                    toolItem.setTitle(NetworkToolsUtils.parsePluginTitle(app.getAppId(), app.getTitle()));
                }
            }
        } else if (TextUtils.isEmpty(toolItem.getPluginEntry())) {
            // Fallback used only when no entry is set yet: content containing '/' is taken as the
            // entry as is, otherwise "". For example "remoteX" gives "" and "remoteX/index.html"
            // stays unchanged.
            toolItem.setPluginEntry(!pluginName.contains("/") ? "" : pluginName);
        }
    }

    private static void setToolItem(ToolItem toolItem, Map<ToolType, ToolInfo> toolsInfo, Map<String, LocalPluginInfo> localPlugins) {
        // A local login stops after ACTIVITY or LOCAL_PLUGIN, a cloud login stops after H5_WEB,
        // and REMOTE_PLUGIN never stops the walk. For example, an item with ACTIVITY and H5_WEB
        // under a cloud login gets a target class and then an H5 entry, while under a local login
        // the walk ends at ACTIVITY.
        for (ToolType toolType : TOOL_TYPE_LIST) {
            if (!toolsInfo.containsKey(toolType)) {
                continue;
            }
            if (toolType == ToolType.LOCAL_PLUGIN && (Objects.requireNonNull(toolsInfo.get(toolType)).isSupportResult())) {
                toolItem.setPluginFlag(true);
                setItemPluginEntry(localPlugins, toolsInfo.get(toolType), toolType, toolItem);
                if (LoginUtil.isLocalLogin()) {
                    break;
                }
                continue;
            }
            if (toolType == ToolType.ACTIVITY && (Objects.requireNonNull(toolsInfo.get(toolType)).isSupportResult())) {
                toolItem.setTargetClsStr(Objects.requireNonNull(toolsInfo.get(toolType)).getContent());
                toolItem.setParams(Objects.requireNonNull(toolsInfo.get(toolType)).getUrlParams());
                // A missing request code becomes 0, meaning the activity starts without expecting
                // a result.
                toolItem.setReqCode(toolsInfo.get(toolType).getReqCode() == null ? 0 : Objects.requireNonNull(toolsInfo.get(toolType)).getReqCode());
                if (LoginUtil.isLocalLogin()) {
                    break;
                }
                continue;
            }
            if (toolType == ToolType.REMOTE_PLUGIN
                    && (Objects.requireNonNull(toolsInfo.get(toolType)).isSupportResult())) {
                toolItem.setPluginFlag(true);
                setItemPluginEntry(localPlugins, toolsInfo.get(toolType), toolType, toolItem);
                continue;
            }
            if (toolType == ToolType.H5_WEB
                    && (Objects.requireNonNull(toolsInfo.get(toolType)).isSupportResult())) {
                toolItem.setWebH5(Objects.requireNonNull(toolsInfo.get(ToolType.H5_WEB)).isSupportResult());
                toolItem.setPluginEntry(getH5Ulr(Objects.requireNonNull(toolsInfo.get(toolType)).getContent()));
                if (!LoginUtil.isLocalLogin()) {
                    break;
                }
                continue;
            }
            // Reached only for a type that is present but not marked supported.
            Logger.error(TAG, "config menu.xml linkTypes error menu name :%s", toolItem.getName());
        }
    }
}
