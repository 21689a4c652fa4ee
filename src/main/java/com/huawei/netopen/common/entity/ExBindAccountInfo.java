/*
 * Extends AccountBindInfo with two int values, title and drawableId, plus a bound flag. All are
 * plain mutable fields that stay 0 or false until their setters are called.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;

public class ExBindAccountInfo extends AccountBindInfo {
    private int title;

    private int drawableId;

    private boolean isBound;

    public int getDrawableId() {
        return this.drawableId;
    }

    public int getTitle() {
        return this.title;
    }

    public boolean isBind() {
        return this.isBound;
    }

    public void setBind(boolean isBound) {
        this.isBound = isBound;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
