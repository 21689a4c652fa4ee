/*
 * Holds the body of a push message: display strings, a symbolic name and detail view, an event
 * name, and a free-form params map. All are plain fields set and read through accessors, with no
 * checks.
 */
package com.huawei.netopen.module.setting.entry;

import java.util.Map;

/**
 * 推送消息内容对象
 */
public class MessageContent {
    private String appName;
    private String title;
    private String content;
    private String symbolicName;
    private String detailView;
    /**
     * This holds values of any type, keyed by string, and is null until set.
     */
    private Map<String, Object> params;
    private String msgEvent;

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public String getDetailView() {
        return detailView;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    /**
     * Returns the same map object, not a copy, so changes to it affect this content.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getTitle() {
        return title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
    }

    /**
     * This stores the caller's map by reference. Null is allowed.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
