package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Rules of the custom policy: the app classes and their apps.
 */
public class CustomParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ClassCfg> classList;

    public List<ClassCfg> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassCfg> classList) {
        this.classList = classList;
    }
}
