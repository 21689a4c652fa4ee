/*
 * Names the four kinds of tool entry and maps a type string to one of them.
 */
package com.huawei.netopen.common.entity;

import android.text.TextUtils;

public enum ToolType {
    // H5插件类型
    H5_WEB,
    // 远程插件类型
    REMOTE_PLUGIN,
    // 本地插件类型
    LOCAL_PLUGIN,
    // 本地 ACTIVITY 类型
    ACTIVITY;

    /**
     * Matching is exact and case-sensitive against the constant names. Null or unknown input, for
     * example "h5_web", falls back to LOCAL_PLUGIN.
     */
    public static ToolType getToolType(String type) {
        for (final ToolType tooltype : values()) {
            if (TextUtils.equals(type, tooltype.name())) {
                return tooltype;
            }
        }
        return LOCAL_PLUGIN;
    }

}
