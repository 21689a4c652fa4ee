package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * URL rule: whether it is on ("true"/"false") and the URLs it lists.
 */
public class UrlCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String enabled;
    private List<SingleUrlConfig> urlList;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public List<SingleUrlConfig> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<SingleUrlConfig> urlList) {
        this.urlList = urlList;
    }
}
