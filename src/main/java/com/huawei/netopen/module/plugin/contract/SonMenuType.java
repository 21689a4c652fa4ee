/*
 * Maps a menu layout type string to the item layout and background resource ids used to draw a
 * function list, with one constant for one item per row and one for two items per row. Both static
 * lookups compare the given string with each constant's type text and fall back to LINE_MENU's
 * values when the string is empty or matches nothing, so a caller always gets a resource id back.
 */
package com.huawei.netopen.module.plugin.contract;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.plugin.R;

public enum SonMenuType {

    /**
     * 功能列表一行一个
     */
    LINE_MENU("LINE_MENU", R.layout.net_detect_item_view, com.huawei.netopen.common.R.drawable.bg_main_card),
    /**
     * 功能列表两个一排
     */
    CARD_MENU("CARD_MENU", R.layout.net_detect_item_card_view, com.huawei.netopen.common.R.color.bg_gray_new);

    /**
     * 功能布局类型
     */
    private String menuType;
    /**
     * 功能布局ID
     */
    private int menuLayout;
    /**
     * 功能背景ID
     */
    private int toolsBackground;

    /**
     * The third argument is stored as the background resource; LINE_MENU passes a drawable
     * resource here and CARD_MENU a color resource, so callers must apply it in a way that accepts
     * both.
     */
    SonMenuType(String menuType, int menuLayout, int buttonTextColor) {
        this.menuType = menuType;
        this.menuLayout = menuLayout;
        this.toolsBackground = buttonTextColor;
    }

    /**
     * 通过功能布局类型获取相应的功能背景
     *
     * @param menuType 功能布局类型
     * @return 功能背景
     */
    public static int getNewMenuBackground(String menuType) {
        // Empty input short-circuits to the LINE_MENU default before any comparison, e.g. "" gives
        // bg_main_card while "CARD_MENU" gives bg_gray_new.
        if (StringUtils.isEmpty(menuType)) {
            return LINE_MENU.getToolsBackground();
        }
        for (SonMenuType type : SonMenuType.values()) {
            if (StringUtils.equals(type.getMenuType(), menuType)) {
                return type.getToolsBackground();
            }
        }
        // Reached when no constant's type text matches, e.g. "GRID" also gets LINE_MENU's
        // background.
        return LINE_MENU.getToolsBackground();
    }

    /**
     * 通过功能布局类型获取相应的功能布局
     *
     * @param menuType 功能布局类型
     * @return 功能布局
     */
    public static int getNewMenuLayout(String menuType) {
        // Same lookup as getNewMenuBackground, but returning the layout, e.g. "CARD_MENU" gives
        // net_detect_item_card_view and an unknown type gives net_detect_item_view.
        if (StringUtils.isEmpty(menuType)) {
            return LINE_MENU.getMenuLayout();
        }
        for (SonMenuType type : SonMenuType.values()) {
            if (StringUtils.equals(type.getMenuType(), menuType)) {
                return type.getMenuLayout();
            }
        }
        return LINE_MENU.getMenuLayout();
    }

    public int getMenuLayout() {
        return menuLayout;
    }

    public String getMenuType() {
        return menuType;
    }

    public int getToolsBackground() {
        return toolsBackground;
    }

}
