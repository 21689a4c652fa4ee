/*
 * Holds a project id, a receiver nickname and an apply time, all as plain strings that the setters
 * store unchanged. The apply time is kept as text and is never parsed here.
 */
package com.huawei.sdc.bean.pho;

public class PHOProjectTransResult {

    private String project_id;
    private String receiver_nickname;
    private String apply_time;

    public String getApply_time() {
        return apply_time;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getReceiver_nickname() {
        return receiver_nickname;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setReceiver_nickname(String receiver_nickname) {
        this.receiver_nickname = receiver_nickname;
    }
}
