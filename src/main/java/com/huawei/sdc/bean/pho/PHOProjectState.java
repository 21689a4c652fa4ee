/*
 * Pairs a project id with its state text; both strings start null and are set independently.
 */
package com.huawei.sdc.bean.pho;

public class PHOProjectState {
    private String project_id;
    private String state;

    public String getProject_id() {
        return project_id;
    }

    public String getState() {
        return state;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setState(String state) {
        this.state = state;
    }
}
