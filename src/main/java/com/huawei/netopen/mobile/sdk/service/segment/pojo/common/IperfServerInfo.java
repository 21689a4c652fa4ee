package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import unnamed.Keep2;

/**
 * Each setter carries an ApiName key in upper camel case, which differs from its Java name. Both
 * getters and setters are marked Keep2.
 */
public class IperfServerInfo {

    private String failReason;

    private String serverIP;

    private int serverPort;

    private String taskID;

    @Keep2
    public String getFailReason() {
        return failReason;
    }

    @Keep2
    public String getServerIP() {
        return serverIP;
    }

    @Keep2
    public int getServerPort() {
        return serverPort;
    }

    @Keep2
    public String getTaskID() {
        return taskID;
    }

    @JSONField(name = "FailReason")
    @Keep2
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @JSONField(name = "ServerIP")
    @Keep2
    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    @JSONField(name = "ServerPort")
    @Keep2
    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    @JSONField(name = "TaskID")
    @Keep2
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
