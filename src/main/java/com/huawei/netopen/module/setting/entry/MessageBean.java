/*
 * Holds one push message as a plain, mutable object. It has routing and source fields as strings,
 * plus a nested MessageContent that carries the body. Every field starts null and changes only
 * through its setter. Nothing here parses, checks or converts a value, so msgTime and the flags
 * stay as the strings they were set to. Because it has no constructor with arguments and only
 * bean-style accessors, it can be filled field by field, for example by a JSON mapper using those
 * names. toString prints every field except ontMac.
 */
package com.huawei.netopen.module.setting.entry;

/**
 * 推送消息对象
 */
public class MessageBean {
    /**
     * This holds the body fields (title, content, params and others). It stays null unless
     * setMsgContent is called.
     */
    private MessageContent msgContent;
    private String familyId;
    private String familyMsgId;
    private String msgId;
    private String categoryType;
    private String categoryNameId;
    private String categoryName;
    /**
     * This is kept as a string and never read as a boolean here.
     */
    private String asyncFlag;
    private String msgSrcType;
    private String msgSrc;
    private String msgSrcName;
    /**
     * This is stored as given, with no date parsing or formatting, so any ordering by time must be
     * done by the caller.
     */
    private String msgTime;
    private String kickOutClientId;
    private String msgEvent;
    private String ontMac;

    /**
     * Getters return the stored value as is, including null, with no default substituted.
     */
    public String getAsyncFlag() {
        return asyncFlag;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyMsgId() {
        return familyMsgId;
    }

    public String getKickOutClientId() {
        return kickOutClientId;
    }

    public MessageContent getMsgContent() {
        return msgContent;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public String getMsgSrcName() {
        return msgSrcName;
    }

    public String getMsgSrcType() {
        return msgSrcType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getOntMac() {
        return ontMac;
    }

    /**
     * Setters accept null and any string without checks. The last value set wins.
     */
    public void setAsyncFlag(String asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameId(String categoryNameId) {
        this.categoryNameId = categoryNameId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyMsgId(String familyMsgId) {
        this.familyMsgId = familyMsgId;
    }

    public void setKickOutClientId(String kickOutClientId) {
        this.kickOutClientId = kickOutClientId;
    }

    /**
     * This stores the reference passed in, so later changes to that MessageContent show through
     * this bean.
     */
    public void setMsgContent(MessageContent msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setMsgSrcName(String msgSrcName) {
        this.msgSrcName = msgSrcName;
    }

    public void setMsgSrcType(String msgSrcType) {
        this.msgSrcType = msgSrcType;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    /**
     * String fields are printed inside single quotes. msgContent is appended through its own
     * toString, and MessageContent does not override it, so Object's class-name-and-hash form
     * appears instead of its fields.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "msgContent=" + msgContent +
                ", familyId='" + familyId + '\'' +
                ", familyMsgId='" + familyMsgId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", categoryNameID='" + categoryNameId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", aysncFlag='" + asyncFlag + '\'' +
                ", msgSrcType='" + msgSrcType + '\'' +
                ", msgSrc='" + msgSrc + '\'' +
                ", msgSrcName='" + msgSrcName + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", kickOutClientId='" + kickOutClientId + '\'' +
                ", msgEvent='" + msgEvent + '\'' +
                '}';
    }
}
