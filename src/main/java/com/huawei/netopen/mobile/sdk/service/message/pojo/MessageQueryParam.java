package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * Cursor query of messages: from which message number, in which direction, how many, of which type.
 */
public class MessageQueryParam {
    private long currentSn;
    private long maxCount;
    private Direction direction;
    private MessageType messageType;

    public long getCurrentSn() {
        return currentSn;
    }

    public void setCurrentSn(long currentSn) {
        this.currentSn = currentSn;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(long maxCount) {
        this.maxCount = maxCount;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }
}
