/*
 * A plain holder for one access-control strategy entry to be loaded. It stores an id, an SSID
 * nickname, an SSID type and a strategy type, plus a selection flag that UI code can toggle. It
 * has no logic beyond getters and setters.
 */
package com.huawei.netopen.module.wifimanager.entity;

/**
 * 访问控制策略加载数据的实体类
 */
public class ControlStrategyContentEntity {

    /**
     * 策略选择id
     */
    private int contentId;

    /**
     * ssid昵称
     */
    private String contentSsidNick;

    /**
     * ssid类型
     */
    private String contentSsidType;

    /**
     * 策略类型
     */
    private String contentType;

    /**
     * 是否选择
     */
    private boolean isSelect;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(final int contentId) {
        this.contentId = contentId;
    }

    public String getContentSsidNick() {
        return contentSsidNick;
    }

    public void setContentSsidNick(final String contentSsidNick) {
        this.contentSsidNick = contentSsidNick;
    }

    public String getContentSsidType() {
        return contentSsidType;
    }

    public void setContentSsidType(final String contentSsidType) {
        this.contentSsidType = contentSsidType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The flag's default is false until set here.
     */
    public void setSelect(final boolean select) {
        isSelect = select;
    }
}
