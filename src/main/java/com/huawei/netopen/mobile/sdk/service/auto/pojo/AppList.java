/*
 * Serializable holder for two lists of strings, one for disabled entries and one for enabled
 * entries, filled and read through plain setters and getters.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.Keep;

/**
 * app list
 */
public class AppList implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3673807950300756844L;

    private List<String> disableList;

    private List<String> enableList;

    /**
     * @return disableList disableList
     */
    @Keep
    public List<String> getDisableList() {
        // Returns the stored list itself, not a copy, so changes by the caller show up here; it is
        // null until a setter assigns it.
        return disableList;
    }

    /**
     * @return enableList enableList
     */
    @Keep
    public List<String> getEnableList() {
        return enableList;
    }

    /**
     * @param disableList disableList
     */
    @Keep
    public void setDisableList(List<String> disableList) {
        this.disableList = disableList;
    }

    /**
     * @param enableList enableList
     */
    @Keep
    public void setEnableList(List<String> enableList) {
        this.enableList = enableList;
    }

}
