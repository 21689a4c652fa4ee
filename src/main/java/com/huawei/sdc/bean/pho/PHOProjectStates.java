/*
 * Wraps a list of PHOProjectState entries; the list reference is stored and returned unchanged.
 */
package com.huawei.sdc.bean.pho;

import java.util.List;

public class PHOProjectStates {
    private List<PHOProjectState> projects;

    public List<PHOProjectState> getProjects() {
        return projects;
    }

    public void setProjects(List<PHOProjectState> projects) {
        this.projects = projects;
    }
}
