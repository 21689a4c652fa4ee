/*
 * One process-wide Observable that sends EventMessage objects to Observers registered on
 * getInstance(); notifyMessage publishes each message.
 */
package com.huawei.netopen.common.datacache;

import com.huawei.netopen.common.entity.EventMessage;

import java.util.Observable;

/**
 * 基于Observer pattern的实现事件通知的类
 *
 */
public final class EventObservable extends Observable {
    private static final EventObservable INSTANCE = new EventObservable();

    private EventObservable() {
    }

    /**
     * 获取实例化对象
     *
     * @return 返回EventObservable的实例化对象
     */
    public static EventObservable getInstance() {
        return INSTANCE;
    }

    /**
     * 消息通知
     *
     * @param eventMessage 事件消息
     */
    public void notifyMessage(EventMessage eventMessage) {
        // notifyObservers does nothing unless the changed flag is set, so it has to be set first
        // on every call.
        setChanged();
        notifyObservers(eventMessage);
    }
}
