/*
 * Holds one message record built around a gateway device: the device MAC, event id and parameters,
 * send time, message id, title, content, numeric type and group id. Every field is reached only
 * through a plain getter or setter, with no checks or conversions, so values are kept exactly as
 * the caller or a mapper sets them. There is no constructor logic and no serialization code here,
 * so the object starts with null strings and a zero type.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import androidx.annotation.Keep;

public class FttxMessageModel {
    /**
     * 设备标识
     */
    private String gatewayMac;
    
    /**
     * 事件类型
     */
    private String eventId;
    
    /**
     * 发送时间
     */
    private String sendTime;
    
    /**
     * 告警信息参数
     */
    private String eventParams;
    
    /**
     * 消息id
     */
    private String id;
    
    /**
     * 消息标题
     */
    private String msgTitle;
    
    /**
     * 消息内容
     */
    private String msgContent;
    
    /**
     * 消息类型
     */
    private int msgType;
    
    /**
     * 分组id
     */
    private String groupId;

    
    @Keep
    public String getEventId() {
        return this.eventId;
    }
    
    @Keep
    public String getEventParams() {
        return this.eventParams;
    }
    
    @Keep
    public String getGatewayMac() {
        return this.gatewayMac;
    }
    
    @Keep
    public String getGroupId() {
        return this.groupId;
    }
    
    @Keep
    public String getId() {
        return this.id;
    }
    
    @Keep
    public String getMsgContent() {
        return this.msgContent;
    }
    
    @Keep
    public String getMsgTitle() {
        return this.msgTitle;
    }
    
    /**
     * The message type is a primitive int, so an object whose type was never set reports 0, while
     * the text fields in the same state report null.
     */
    @Keep
    public int getMsgType() {
        return this.msgType;
    }
    
    @Keep
    public String getSendTime() {
        return this.sendTime;
    }
    
    @Keep
    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }
    
    @Keep
    public void setEventParams(final String eventParams) {
        this.eventParams = eventParams;
    }
    
    @Keep
    public void setGatewayMac(final String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }
    
    @Keep
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }
    
    @Keep
    public void setId(final String id) {
        this.id = id;
    }
    
    @Keep
    public void setMsgContent(final String msgContent) {
        this.msgContent = msgContent;
    }
    
    @Keep
    public void setMsgTitle(final String msgTitle) {
        this.msgTitle = msgTitle;
    }
    
    @Keep
    public void setMsgType(final int msgType) {
        // No range is enforced: any int, including negative values, is stored as given.
        this.msgType = msgType;
    }
    
    @Keep
    public void setSendTime(final String sendTime) {
        this.sendTime = sendTime;
    }
    
}
