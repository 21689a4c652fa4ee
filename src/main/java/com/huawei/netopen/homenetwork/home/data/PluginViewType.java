package com.huawei.netopen.homenetwork.home.data;

/**
 * 插件的样式 1为方形  2为 条形
 */
public enum PluginViewType {
    /**
     * 方形的 显示样式
     */
    ITEM_SQUARE(1),

    /**
     * 矩形的 显示样式
     */
    ITEM_RECTANGLE(2);

    /**
     * 1 means square, 2 means rectangle; callers compare against these numbers.
     */
    private final int value;

    PluginViewType(int status) {
        this.value = status;
    }

    /**
     * 获取插件 样式
     *
     * @return value
     */
    public int getValue() {
        return value;
    }
}
