/*
 * Holds a project's name, its online and offline counts, its creation time and state, and transfer
 * details. The setters store values as given, and nothing here computes totals or checks the state
 * text.
 */
package com.huawei.sdc.bean.pho;

public class PHOProjectInfoServer {
    private String project_name;
    /**
     * The two counts default to 0 and are set independently; for example, online 3 and offline 2
     * are kept as is and never summed here.
     */
    private int offline;
    private int online;
    /**
     * The creation time and state are plain text and are never parsed.
     */
    private String create_time;
    private String state;
    /**
     * The transferee nickname and failure cause are separate strings that stay null until set.
     */
    private String transferee_user_nickname;
    private String transfer_failure_cause;

    public String getCreate_time() {
        return create_time;
    }

    public int getOffline() {
        return offline;
    }

    public int getOnline() {
        return online;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getState() {
        return state;
    }

    public String getTransfer_failure_cause() {
        return transfer_failure_cause;
    }

    public String getTransferee_user_nickname() {
        return transferee_user_nickname;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTransfer_failure_cause(String transfer_failure_cause) {
        this.transfer_failure_cause = transfer_failure_cause;
    }

    public void setTransferee_user_nickname(String transferee_user_nickname) {
        this.transferee_user_nickname = transferee_user_nickname;
    }
}
