package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * Block-all policy: how long the block lasts, as remaining time.
 */
public class BlockAllParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remainTime;

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }
}
