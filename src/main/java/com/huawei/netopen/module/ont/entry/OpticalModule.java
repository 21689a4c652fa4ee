/*
 * Stores one optical-module reading as value, name, colour status and icon, with plain getters and
 * setters and no validation.
 */
package com.huawei.netopen.module.ont.entry;

/**
 * 光模块的名称、值、颜色
 *
 */
public class OpticalModule {
    /**
     * RED and GREEN are the colour status values defined here; the constructors accept any int
     * without checking it against them.
     */
    public static final int RED = 0x01;

    public static final int GREEN = 0x02;

    private int colorStatus;

    private String name;

    private String value;

    private int icon;

    public OpticalModule(String value, String name, int colorStatus, int icon) {
        this.value = value;
        this.name = name;
        this.colorStatus = colorStatus;
        this.icon = icon;
    }

    /**
     * Delegates to the full constructor, passing 0 as the icon.
     */
    public OpticalModule(String value, String name, int colorStatus) {
        this(value, name, colorStatus, 0);
    }

    public int getColorStatus() {
        return colorStatus;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
