package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * An app class rule: the class, whether it is on ("true"/"false"), and its allowed and blocked apps.
 */
public class ClassCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String className;
    private String enabled;
    private AppList appList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public AppList getAppList() {
        return appList;
    }

    public void setAppList(AppList appList) {
        this.appList = appList;
    }
}
