/*
 * Mutable holder for an IP string, an SSD serial string and an SSD path string.
 */
package com.huawei.fttr.module.nas.model.entity;

public class SmbInfoEntity {
    private String ip;

    private String ssdPath;

    private String ssdSn;

    /**
     * The parameters come in the order ip, ssdSn, ssdPath, which is not the order the fields are
     * declared in; swapping the two string arguments still compiles.
     */
    public SmbInfoEntity(String ip, String ssdSn, String ssdPath) {
        this.ip = ip;
        this.ssdSn = ssdSn;
        this.ssdPath = ssdPath;
    }

    public String getIp() {
        return ip;
    }

    public String getSsdPath() {
        return ssdPath;
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSsdPath(String ssdPath) {
        this.ssdPath = ssdPath;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }
}
