/*
 * Generic holder pairing an event name string with a payload of any type T. Both start null and
 * are set independently.
 */
package com.huawei.netopen.common.entity;

/**
 * 事件消息
 */
public class EventMessage<T> {
    private String event;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
