/*
 * Bundles a project name and a nickname with the PHOProjectDevice list they apply to, as one
 * parameter object. All three fields start null and are set independently, and nothing checks that
 * the list is non-empty.
 */
package com.huawei.sdc.bean.pho;

import java.util.List;

public class PHOProjectDevicesSetParam {
    private String project_name;
    private String uniportal_nickname;
    private List<PHOProjectDevice> devices;

    public List<PHOProjectDevice> getDevices() {
        return devices;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getUniportal_nickname() {
        return uniportal_nickname;
    }

    public void setDevices(List<PHOProjectDevice> devices) {
        this.devices = devices;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setUniportal_nickname(String uniportal_nickname) {
        this.uniportal_nickname = uniportal_nickname;
    }
}
