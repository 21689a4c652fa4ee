/*
 * Serializable holder for two MAC strings and a long send time.
 */
package com.huawei.sdc.bean.nvr.record;

import java.io.Serializable;

public class AlarmInfoBean implements Serializable {

    /**
     * The two MAC fields have no setters in this class; only cameraMac can be read.
     */
    private String ontMac;
    private String cameraMac;
    /**
     * Defaults to 0 until setSendTime is called.
     */
    private long sendTime;

    public String getCameraMac() {
        return cameraMac;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
