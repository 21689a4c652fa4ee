/*
 * Holds a title and display value for one detail row, plus an over-range flag that setColor also
 * writes.
 */
package com.huawei.netopen.module.ont.entry;

public class DetailContent {
    private boolean isOverRangeFlag;

    private String title;

    private String value;

    public DetailContent(String title, String value) {
        this.title = title;
        // Null values and strings beginning with "null", such as "null dBm", are shown as "--".
        // setValue stores its argument without this substitution.
        this.value = value == null || value.startsWith("null") ? "--" : value;
    }

    public DetailContent(String title, String value, boolean isOverRange) {
        this.title = title;
        this.value = value == null || value.startsWith("null") ? "--" : value;
        this.isOverRangeFlag = isOverRange;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }


    public boolean isOverRange() {
        return isOverRangeFlag;
    }

    public void setColor(boolean color) {
        isOverRangeFlag = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
