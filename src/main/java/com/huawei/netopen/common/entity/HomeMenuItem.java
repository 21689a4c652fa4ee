/*
 * Models one home menu entry as a node in a tree. Each node carries display resources held as int
 * fields (title, icon, details), a weight, a set of flags, and two maps: tool entries keyed by
 * ToolType and named child items. Neither map has a setter, so callers build the tree by filling
 * the maps returned from getChildMenus and getToolsInfo. isLocalMenu walks this tree to decide
 * whether the item or any descendant offers a local entry point.
 */
package com.huawei.netopen.common.entity;

import java.util.HashMap;
import java.util.Map;

import unnamed.HomeMenuItemFilter;
import unnamed.PreJumpValid;

/**
 * 菜单配置映射关系类
 */
public class HomeMenuItem {
    /**
     * Child items keyed by a string; final and created empty, so children are added only through
     * the map that getChildMenus returns.
     */
    private final Map<String, HomeMenuItem> childMenus = new HashMap<>();

    /**
     * Tool entries keyed by type; when this map is not empty, it alone decides isLocalMenu for
     * this node.
     */
    private final Map<ToolType, ToolInfo> toolsInfo = new HashMap<>();

    private boolean isCanUseOffline;

    private boolean isConnectWiFi;

    /**
     * Hook objects of imported types; this class only stores and returns them and never invokes
     * them.
     */
    private HomeMenuItemFilter customMenuShowResult;

    private PreJumpValid customPreJumpValid;

    private String goModule;

    private String groupId;

    /**
     * 是否是localMenu或者可离线访问菜单，局域网模式页显示
     */
    private boolean isLocalLoginShow;

    private boolean isPluginFlag;

    private boolean isSingleTopActivity;

    /**
     * 是否显示单独title栏
     */
    private boolean isUseLocalTitle;

    /**
     * 是否是自定义插件菜单 true是，false否
     */
    private boolean isUserPlugin;

    /**
     * 是否拥有本地权限
     */
    private boolean localPermissions;

    private String sonMenuType;

    private int titleName;

    private int toolDetails;

    private int toolIcon;

    /**
     * 工具名称
     */
    private String toolName;

    /**
     * 工具权重
     */
    private int weight;

    /**
     * 构造方法
     *
     * @param toolName 工具名称
     */
    public HomeMenuItem(String toolName) {
        this.toolName = toolName;
    }

    /**
     * 获取子菜单权限映射关系
     *
     * @return Map
     */
    public Map<String, HomeMenuItem> getChildMenus() {
        // Returns the live map, not a copy, so a caller's put adds a child to this item directly.
        return childMenus;
    }

    public HomeMenuItemFilter getCustomMenuShowResult() {
        return customMenuShowResult;
    }

    public PreJumpValid getCustomPreJumpValid() {
        return customPreJumpValid;
    }

    public String getGoModule() {
        return goModule;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSonMenuType() {
        return sonMenuType;
    }

    public int getTitleName() {
        return titleName;
    }

    public int getToolDetails() {
        return toolDetails;
    }

    public int getToolIcon() {
        return toolIcon;
    }

    public String getToolName() {
        return toolName;
    }

    public Map<ToolType, ToolInfo> getToolsInfo() {
        // Also the live map, so entries put by callers change what isLocalMenu sees.
        return toolsInfo;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isCanUseOffline() {
        return isCanUseOffline;
    }

    public boolean isConnectWiFi() {
        return isConnectWiFi;
    }

    public boolean isLocalLoginShow() {
        return isLocalLoginShow;
    }

    /**
     * 是否含有本地菜单
     */
    public boolean isLocalMenu() {
        // A node with tool entries answers from them alone: true if there is a LOCAL_PLUGIN or
        // ACTIVITY entry or isLocalLoginShow is set. For example, a node holding only some other
        // tool type with the flag false returns false even if a child would return true.
        if (!toolsInfo.isEmpty()) {
            return toolsInfo.containsKey(ToolType.LOCAL_PLUGIN)
                    || toolsInfo.containsKey(ToolType.ACTIVITY) || isLocalLoginShow;
        }

        // Only nodes with no tool entries look at children, recursing depth first; the first local
        // child ends the search with true, so HashMap iteration order does not change the result.
        if (!childMenus.isEmpty()) {
            for (Map.Entry<String, HomeMenuItem> entry : childMenus.entrySet()) {
                if (entry.getValue().isLocalMenu()) {
                    return true;
                }
            }
        }
        // Reached with no tool entries and no local child, so a leaf with empty maps is false even
        // when isLocalLoginShow is true.
        return false;
    }

    public boolean isLocalPermissions() {
        return localPermissions;
    }

    public boolean isPluginFlag() {
        return isPluginFlag;
    }

    public boolean isSingleTopActivity() {
        return isSingleTopActivity;
    }

    public boolean isUseLocalTitle() {
        return isUseLocalTitle;
    }

    public boolean isUserPlugin() {
        return isUserPlugin;
    }

    public void setCanUseOffline(boolean canUseOffline) {
        isCanUseOffline = canUseOffline;
    }

    public void setConnectWiFi(boolean connectWiFi) {
        isConnectWiFi = connectWiFi;
    }

    public void setCustomMenuShowResult(HomeMenuItemFilter customMenuShowResult) {
        this.customMenuShowResult = customMenuShowResult;
    }

    public void setCustomPreJumpValid(PreJumpValid customPreJumpValid) {
        this.customPreJumpValid = customPreJumpValid;
    }

    public void setGoModule(String goModule) {
        this.goModule = goModule;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets four fields in one call, and localPermissions is among them, so this and
     * setLocalPermissions overwrite each other's value.
     */
    public void setHomeMenuItem(int titleName, int toolIcon, int toolDetails, boolean localPermissions) {
        this.titleName = titleName;
        this.toolIcon = toolIcon;
        this.toolDetails = toolDetails;
        this.localPermissions = localPermissions;
    }

    public void setLocalLoginShow(boolean localLoginShow) {
        isLocalLoginShow = localLoginShow;
    }

    public void setLocalPermissions(boolean localPermissions) {
        this.localPermissions = localPermissions;
    }

    public void setPluginFlag(boolean pluginFlag) {
        isPluginFlag = pluginFlag;
    }

    public void setSingleTopActivity(boolean singleTopActivity) {
        isSingleTopActivity = singleTopActivity;
    }

    public void setSonMenuType(String sonMenuType) {
        this.sonMenuType = sonMenuType;
    }

    public void setTitleName(int titleName) {
        this.titleName = titleName;
    }

    public void setToolDetails(int toolDetails) {
        this.toolDetails = toolDetails;
    }

    public void setToolIcon(int toolIcon) {
        this.toolIcon = toolIcon;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setUseLocalTitle(boolean useLocalTitle) {
        isUseLocalTitle = useLocalTitle;
    }

    public void setUserPlugin(boolean userPlugin) {
        isUserPlugin = userPlugin;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Maps print through their own toString, so a deep child tree gives a long, nested string.
        return "HomeMenuItem{" + "toolName='" + toolName + '\'' + ", titleName=" + titleName + ", toolIcon=" +
                toolIcon + ", toolDetails=" + toolDetails + ", localPermissions=" + localPermissions + ", weight=" +
                weight + ", customMenuShowResult=" + customMenuShowResult + ", childMenus=" + childMenus +
                ", toolsInfo=" + toolsInfo + ", isSingleTopActivity=" + isSingleTopActivity + '}';
    }
}
