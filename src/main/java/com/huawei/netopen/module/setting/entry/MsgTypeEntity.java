/*
 * Describes one message type summary: its Type, a description, a time string, an unread count and
 * the MessageModel behind it. It is marked Serializable so it can be passed by Java serialization.
 */
package com.huawei.netopen.module.setting.entry;

import java.io.Serializable;

public class MsgTypeEntity implements Serializable {
    /**
     * Keeping this value fixed lets serialized instances still be read after the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = -4211449776975163975L;
    private Type type;
    private String description;
    private String time;
    private int unreadCount;
    /**
     * This holds a reference to the model. Setting it does not copy the model.
     */
    private MessageModel model;

    public String getDescription() {
        return description;
    }

    public MessageModel getModel() {
        return model;
    }

    public String getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModel(MessageModel model) {
        this.model = model;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The Type field is null until setType is called. It can then be one of these four constants.
     */
    public enum Type {
        DEVICE_INSTALL, SYSTEM_NOTIFICATION, SYSTEM_BULLETIN, FTTR_X_ALARM
    }
}
