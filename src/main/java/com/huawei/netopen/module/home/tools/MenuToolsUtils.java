/*
 * Builds and caches the home-page menu list from the parsed menu configuration, keeping only
 * entries that suit the login mode, device feature capabilities, cached NCE capabilities,
 * installed plugins and each item's custom show rule. getMainMenuTools is the entry point: it
 * refreshes the plugin manager, decides whether the cached list is stale, rebuilds it through
 * getAppSupportMenus when needed, and hands a copy to the main page provider's filter. A rebuild
 * walks each menu tree through getToolItemCapability and checkSupport. These store a support
 * result on every ToolInfo, which isMenuSupport and getPlugins read later, so results must be
 * computed before they are queried. All state is static and shared, and isRemoteOrH5IsSupport also
 * replaces remotePlugins.
 */
package com.huawei.netopen.module.home.tools;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolInfo;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.entity.ToolType;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.ModuleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.LocalPluginInfo;
import unnamed.PluginManager;

/**
 * 菜单数据逻辑类
 *
 */
public final class MenuToolsUtils {
    /**
     * ONT MAC the cached menus were built for, compared as a string with the "mac" preference and
     * replaced after each rebuild.
     */
    private static StringBuilder currentOntMac = new StringBuilder();

    /**
     * LanguageType preference value at the last rebuild. It starts null.
     */
    private static String menuLanguage;

    /**
     * Items kept by the last rebuild, in the iteration order of the parsed menu map. They are
     * cleared and refilled only inside getMainMenuTools.
     */
    private static final List<ToolItem> menus = new ArrayList<>();

    /**
     * The same items keyed by menu config key. When this map is empty, the cache counts as
     * invalid.
     */
    private static final Map<String, ToolItem> allMenus = new HashMap<>();

    /**
     * Installed plugins keyed by the lower-cased name of their first app. setHomeItemSupportResult
     * reads this map, so it is refilled before support is computed.
     */
    private static final Map<String, LocalPluginInfo> remotePlugins = new HashMap<>();

    /**
     * Login mode in effect at the last rebuild.
     */
    private static boolean isLocalLogin = false;

    /**
     * 检查设备能力集和NCE能力集是否满足
     */
    private static boolean capabilityCheck(String capability, String nceCapability) {
        // With neither list given, the entry needs no capability. For example, capability "" and
        // nceCapability "" give true.
        if (StringUtils.isEmpty(capability) && StringUtils.isEmpty(nceCapability)) {
            // 不需要能力集
            return true;
        }
        // 本地登录时，只需要验证设备能力集
        if (LoginUtil.isLocalLogin()) {
            // Under local login the NCE list is ignored, so "a" with NCE "x" passes whenever
            // feature "a" is supported.
            return isDeviceSupport(capability);
        }
        // Both lists must pass. An empty list passes on its own, so "a" with NCE "" depends only
        // on feature "a".
        return isDeviceSupport(capability) && isNceSupport(nceCapability);
    }

    /**
     * 检查菜单项是否支持，支持时将其工具名加入列表
     *
     * @param homeMenuItem 菜单项
     * @param toolItems 返回工具项
     */
    private static void checkSupport(HomeMenuItem homeMenuItem, List<String> toolItems) {
        // Items without tool entries add nothing and leave no stored results.
        Map<ToolType, ToolInfo> stringToolTypeMap = homeMenuItem.getToolsInfo();
        if ((stringToolTypeMap == null) || (stringToolTypeMap.size() == 0)) {
            return;
        }

        // 是否有支持该能力集的入口
        for (Map.Entry<ToolType, ToolInfo> toolMap : stringToolTypeMap.entrySet()) {
            if (toolMap.getKey() == ToolType.H5_WEB) {
                // The H5_WEB entry receives the whole entry map before its own result is computed.
                toolMap.getValue().setLinkTypeH5Capability(stringToolTypeMap);
            }
            // Every entry gets a stored result, even when the item is rejected afterwards.
            setHomeItemSupportResult(toolMap.getValue(), homeMenuItem);
        }

        // The name is added once per item, when at least one entry passes and the custom show rule
        // allows it.
        if (isMenuSupport(stringToolTypeMap, homeMenuItem)) {
            toolItems.add(homeMenuItem.getToolName());
        }
    }

    /**
     * 按照设备的能力集过滤菜单
     *
     */
    private static void getAppSupportMenus() {
        Map<String, HomeMenuItem> homeMenuItemMap = HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItems();
        // Refilled before filtering, because setHomeItemSupportResult checks plugin entries
        // against this map.
        remotePlugins.clear();
        remotePlugins.putAll(getRemotePlugins());
        for (Map.Entry<String, HomeMenuItem> homeMenuItem : homeMenuItemMap.entrySet()) {
            // Items are skipped when neither they nor any descendant has a supported entry.
            if (!getOwnedCapabilityFilter(homeMenuItem.getValue())) {
                continue;
            }
            ToolItem toolItem = ModuleUtils.menuConfigCovertTool(homeMenuItem.getValue(), remotePlugins);
            // Items for which isEffectiveMenu is true have no plugin entry, no target class and no
            // children, so they are left out of both caches.
            if (!isEffectiveMenu(toolItem)) {
                menus.add(toolItem);
                allMenus.put(homeMenuItem.getKey(), toolItem);
            }
        }
    }

    /**
     * Tries the value as a boolean first and turns it into "true" or "false", so a missing key
     * gives "false". A value stored as a string makes SharedPreferences throw ClassCastException,
     * and the raw string is returned instead.
     */
    private static String getCacheNceCapability(String ability) {
        try {
            return "" + AppSharedPreferences.getBoolean(ability, false);
        } catch (ClassCastException classCastException) {
            return AppSharedPreferences.getString(ability);
        }
    }

    /**
     * 获取首页需要展示的菜单项（二级）
     *
     * @return 首页的菜单项
     */
    public static synchronized List<ToolItem> getMainMenuTools(boolean isForceRefresh) {
        String ontMac = AppSharedPreferences.getString("mac");
        String languageType = AppSharedPreferences.getString("LanguageType");
        boolean currentIsLocalLogin = LoginUtil.isLocalLogin();
        List<ToolItem> toolList = new ArrayList<>();
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        // Refreshed before the count below is taken, so newly installed or removed plugins count
        // toward the staleness check.
        pluginManager.refresh();//刷新插件信息到内存
        List<LocalPluginInfo> currentPluginInfo = pluginManager.getPlugins();
        // The cache is valid only for the same MAC, with a non-empty cache and an unchanged plugin
        // count. The count is compared with the filtered map, which leaves out plugins without app
        // info and merges duplicate names, so such plugins make the sizes differ.
        boolean isCacheMenuValid = StringUtils.equals(ontMac, currentOntMac.toString()) && allMenus.size() != 0
            && remotePlugins.size() == currentPluginInfo.size();
        // A rebuild happens on a forced refresh, a login-mode change, an invalid cache or a
        // language change. Otherwise the cached list is reused.
        if (isForceRefresh || currentIsLocalLogin != isLocalLogin || !isCacheMenuValid
            || !StringUtils.equals(languageType, menuLanguage)) {
            menus.clear();
            allMenus.clear();
            getAppSupportMenus();
            toolList.addAll(menus);
            currentOntMac = new StringBuilder(ontMac);
            // The login mode, MAC and language are recorded only after a rebuild, and they become
            // the keys of the next check.
            isLocalLogin = LoginUtil.isLocalLogin();
            menuLanguage = languageType;
        } else {
            toolList.addAll(menus);
        }
        // toolList is a new list on each call, so the provider works on a separate list from the
        // cached one.
        return ModuleFactory.getMainPageProvider().filterMenuTools(toolList);
    }

    private static boolean getOwnedCapabilityFilter(HomeMenuItem homeMenuItem) {
        // Under local login, only items marked as local menus can appear at all.
        if (LoginUtil.isLocalLogin() && !homeMenuItem.isLocalMenu()) {
            return false;
        }

        List<String> supportToolItem = new ArrayList<>();
        // The whole subtree is searched, so a parent without tool entries is kept when any one of
        // its children is supported.
        getToolItemCapability(homeMenuItem, supportToolItem);
        return supportToolItem.size() > 0;
    }

    /**
     * 获取工具项的插件列表
     *
     * @param toolItem 工具项
     * @return 插件列表
     */
    public static List<ToolItem> getPlugins(ToolItem toolItem) {
        // Builds the visible child list of a top-level item from its converted children.
        Map<String, ToolItem> toolItems = toolItem.getChildToolItems();
        List<ToolItem> returnToolItems = new ArrayList<>();
        String type = toolItem.getSonMenuType();
        for (Map.Entry<String, ToolItem> entry : toolItems.entrySet()) {
            Map<String, HomeMenuItem> homeMenuItems = HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItems();
            // The parent config is looked up by the tool item's name, and child keys must also
            // exist among its child menus.
            HomeMenuItem homeMenuItem = homeMenuItems.get(toolItem.getName());
            HomeMenuItem childHomeMenuItem = homeMenuItem.getChildMenus().get(entry.getKey());
            // Uses the support results stored during the last rebuild together with the custom
            // show rule.
            if (homeMenuItem.getChildMenus().containsKey(entry.getKey()) && isMenuSupport(childHomeMenuItem.getToolsInfo(), childHomeMenuItem)) {
                if (!isEffectiveMenu(entry.getValue())) {
                    // Each returned child takes the parent's son menu type.
                    entry.getValue().setSonMenuType(type);
                    returnToolItems.add(entry.getValue());
                }
            }
        }
        return returnToolItems;
    }

    private static Map<String, LocalPluginInfo> getRemotePlugins() {
        List<LocalPluginInfo> localPlugInInfos = ModuleFactory.getSDKService().getPluginManager().getPlugins();
        Map<String, LocalPluginInfo> pluginInfoList = new HashMap<>();
        for (LocalPluginInfo plugInInfo : localPlugInInfos) {
            if ((null != plugInInfo.getAppInfo()) && (null != plugInInfo.getAppInfo().getApps())
                && (plugInInfo.getAppInfo().getApps().size() > 0)
                && (null != plugInInfo.getAppInfo().getApps().get(0))) {
                // Plugins whose first app has the same lower-cased name overwrite each other, so
                // the later one in the list wins.
                pluginInfoList
                    .put(plugInInfo.getAppInfo().getApps().get(0).getName().toLowerCase(Locale.ROOT), plugInInfo);
            }
        }
        // The same map is also handed to MenuConditionCenter.
        MenuConditionCenter.getMenuConditionCenter().setLocalPlugin(pluginInfoList);
        return pluginInfoList;
    }

    /**
     * 递归收集菜单项及其子菜单中支持的工具项
     *
     * @param homeMenuItem 菜单项
     * @param toolItems 返回工具项
     */
    private static void getToolItemCapability(HomeMenuItem homeMenuItem, List<String> toolItems) {
        // The item's own entries are checked before its children, which appends names in
        // depth-first, parent-first order.
        if (homeMenuItem.getToolsInfo().size() != 0) {
            // 是否有支持该能力集的入口
            checkSupport(homeMenuItem, toolItems);
        }
        // A leaf ends the recursion.
        if ((homeMenuItem.getChildMenus() == null || homeMenuItem.getChildMenus().size() == 0)) {
            return;
        }

        for (Map.Entry<String, HomeMenuItem> childHomeMenuItem : homeMenuItem.getChildMenus().entrySet()) {
            getToolItemCapability(childHomeMenuItem.getValue(), toolItems);
        }
    }

    private static boolean isDeviceSupport(String capability) {
        // An empty list means no device capability is needed.
        if (StringUtils.isEmpty(capability)) {
            return true;
        }

        // This is a comma-separated list where any single supported feature is enough. For
        // example, "a,,b" checks "a" and then "b" and skips the blank piece, while "," gives
        // false.
        for (String c : capability.split(",")) {
            if (!StringUtils.isEmpty(c)) {
                if (FeatureCapability.getInstance().isSupportFeatureCapability(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the item has no plugin entry, no target class and no children. Callers
     * drop such items.
     */
    public static boolean isEffectiveMenu(ToolItem toolItem) {
        return StringUtils.isEmpty(toolItem.getPluginEntry()) && StringUtils.isEmpty(toolItem.getTargetClsStr())
            && toolItem.getChildToolItems().size() == 0;
    }

    private static boolean isMenuSupport(Map<ToolType, ToolInfo> stringToolTypeMap, HomeMenuItem homeMenuItem) {
        boolean isSupport = false;
        // Under local login only local plugin, activity and remote plugin entries count, and H5
        // entries are ignored.
        if (LoginUtil.isLocalLogin()) {
            boolean isSupportLocalPlugin = (stringToolTypeMap.containsKey(ToolType.LOCAL_PLUGIN)
                && stringToolTypeMap.get(ToolType.LOCAL_PLUGIN).isSupportResult());
            boolean isSupportActivity = stringToolTypeMap.containsKey(ToolType.ACTIVITY)
                && stringToolTypeMap.get(ToolType.ACTIVITY).isSupportResult();
            boolean isSupportRemotePlugin = stringToolTypeMap.containsKey(ToolType.REMOTE_PLUGIN)
                && stringToolTypeMap.get(ToolType.REMOTE_PLUGIN).isSupportResult();
            isSupport = isSupportLocalPlugin || isSupportActivity || isSupportRemotePlugin;
        } else {
            isSupport = MenuToolsUtils.isSupport(stringToolTypeMap);
        }
        // The custom show rule is evaluated again here, on top of the stored per-entry results.
        return isSupport && (homeMenuItem.getCustomMenuShowResult() == null
            || homeMenuItem.getCustomMenuShowResult().isShow(homeMenuItem));
    }

    private static boolean isNceSupport(String capability) {
        // An empty list means no NCE capability is needed.
        if (StringUtils.isEmpty(capability)) {
            return true;
        }

        for (String c : capability.split(",")) {
            if (!StringUtils.isEmpty(c)) {
                String value = getCacheNceCapability(c);
                // A cached value passes as either "1" or "true". For example, "x,y" passes if y is
                // cached as boolean true.
                if (StringUtils.equals(value, "1") || (StringUtils.equals(value, "true"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 远程插件或者h5功能是否存在
     *
     * @return true 远程插件或者h5功能存在
     */
    public static boolean isRemoteOrH5IsSupport(String name, String h5Capability) {
        // Rereads installed plugins into the shared map that the menu cache also uses.
        remotePlugins.clear();
        remotePlugins.putAll(getRemotePlugins());
        // The name is lower-cased to match the map's keys.
        return isSupportH5(h5Capability) || remotePlugins.containsKey(name.toLowerCase(Locale.ROOT));
    }

    private static boolean isSupport(Map<ToolType, ToolInfo> stringToolTypeMap) {
        // 远程插件是否支持该能力集的入口
        if (stringToolTypeMap.containsKey(ToolType.REMOTE_PLUGIN) && stringToolTypeMap.get(ToolType.REMOTE_PLUGIN).isSupportResult()) {
            return true;
        }
        // 系统是否支持该能力集的入口
        if (stringToolTypeMap.containsKey(ToolType.ACTIVITY) && stringToolTypeMap
            .get(ToolType.ACTIVITY)
            .isSupportResult()) {
            return true;
        }
        // 本地插件是否支持该能力集的入口
        if (stringToolTypeMap.containsKey(ToolType.LOCAL_PLUGIN) && stringToolTypeMap
            .get(ToolType.LOCAL_PLUGIN)
            .isSupportResult()) {
            return true;
        }
        // H5入口是否支持该能力集的入口
        return stringToolTypeMap.containsKey(ToolType.H5_WEB) && stringToolTypeMap.get(ToolType.H5_WEB).isSupportResult();
    }

    private static boolean isSupportH5(String capability) {
        return false;
    }

    private static void setHomeItemSupportResult(ToolInfo toolInfo, HomeMenuItem homeMenuItem) {
        // Starts from the item's custom show rule, and an item without a rule counts as shown.
        boolean itemSupportResult = homeMenuItem.getCustomMenuShowResult() != null ? homeMenuItem.getCustomMenuShowResult().isShow(homeMenuItem) : true;
        if (toolInfo.getToolType() == ToolType.H5_WEB) {
            itemSupportResult =
                itemSupportResult && isSupportH5(toolInfo.getH5Capability()) && capabilityCheck(toolInfo.getCapability(), toolInfo.getNceCapability());
        } else if (toolInfo.getToolType() == ToolType.REMOTE_PLUGIN || toolInfo.getToolType() == ToolType.LOCAL_PLUGIN) {
            // Plugin entries also need their content either to end with "html" or to name an
            // installed plugin, which is matched lower-cased.
            itemSupportResult = itemSupportResult &&
            capabilityCheck(toolInfo.getCapability(), toolInfo.getNceCapability()) &&
            (toolInfo.getContent().endsWith("html")
            || remotePlugins.containsKey(toolInfo.getContent().toLowerCase(Locale.ROOT)));
        } else {
            // Other entry types, such as ACTIVITY, need only the capability check.
            itemSupportResult = itemSupportResult && capabilityCheck(toolInfo.getCapability(), toolInfo.getNceCapability());
        }
        // Stored on the ToolInfo for isMenuSupport and isSupport to read later.
        toolInfo.setSupportResult(itemSupportResult);
    }
}
