/*
 * Serializable record of one historical alarm, pairing its UTC time with an event message, both
 * given to the only constructor.
 */
package com.huawei.sdc.bean.nvr.record;

import java.io.Serializable;

/**
 * 历史告警
 */
public class NvrRecordAlarmInfoBean implements Serializable,Cloneable{

    private static final long serialVersionUID = 1L;
    /**
     * Has a getter but no setter, so it keeps the constructor's value; the message can be replaced
     * later through setMsgEvent.
     */
    private long alarmUTCTime;
    private String msgEvent;

    public NvrRecordAlarmInfoBean(long itime, String imsgEvent) {
        this.alarmUTCTime = itime;
        this.msgEvent = imsgEvent;
    }

    public long getAlarmUTCTime() {
        return alarmUTCTime;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
    }
}
