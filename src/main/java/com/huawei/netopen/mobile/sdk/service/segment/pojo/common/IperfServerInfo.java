/*
 * Carries a server address, port, task id and failure reason; fastjson2 fills them from JSON
 * through the annotated setters, and callers read them back through the getters.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * Each setter carries an ApiName key in upper camel case, which differs from its Java name. Both
 * getters and setters are marked Keep.
 */
public class IperfServerInfo {

    /**
     * Stays null when the JSON has no FailReason key, so read it with a null check.
     */
    private String failReason;

    private String serverIP;

    /**
     * This is an int, so a missing ServerPort key leaves it at 0 rather than null, and a 0 cannot
     * be told apart from an absent value.
     */
    private int serverPort;

    private String taskID;

    @Keep
    public String getFailReason() {
        return failReason;
    }

    @Keep
    public String getServerIP() {
        return serverIP;
    }

    @Keep
    public int getServerPort() {
        return serverPort;
    }

    @Keep
    public String getTaskID() {
        return taskID;
    }

    @JSONField(name = "FailReason")
    @Keep
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @JSONField(name = "ServerIP")
    @Keep
    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    @JSONField(name = "ServerPort")
    @Keep
    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    @JSONField(name = "TaskID")
    @Keep
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
