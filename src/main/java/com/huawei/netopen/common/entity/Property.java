package com.huawei.netopen.common.entity;

/**
 * 属性
 *
 */
public class Property {
    /**
     * 值
     */
    private final String value;

    /**
     * 名称
     */
    private final String name;

    /**
     * 是否告警
     */
    private final boolean isAbnormalState;

    /**
     * 图标资源ID
     */
    private final int drawableId;

    /**
     * 构造方法
     *
     * @param value           值
     * @param name            名称
     * @param isAbnormalState 是否告警
     * @param drawableId      图标资源ID
     */
    public Property(String value, String name, boolean isAbnormalState, int drawableId) {
        // All four fields are final and set only here, so a Property never changes after
        // construction. Building a new one is the only way to update it.
        this.value = value;
        this.name = name;
        this.isAbnormalState = isAbnormalState;
        this.drawableId = drawableId;
    }

    /**
     * 图标资源ID
     *
     * @return int类型
     */
    public int getDrawableId() {
        // drawableId is passed in by the caller; the class never checks that it names a real
        // resource.
        return drawableId;
    }

    /**
     * 名称
     *
     * @return String类型
     */
    public String getName() {
        return name;
    }

    /**
     * 值
     *
     * @return String类型
     */
    public String getValue() {
        return value;
    }

    /**
     * 是否告警
     *
     * @return true/false
     */
    public boolean isAbnormal() {
        return isAbnormalState;
    }
}
