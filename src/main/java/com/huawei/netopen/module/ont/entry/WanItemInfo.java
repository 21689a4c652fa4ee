/*
 * Immutable pairing of a display name with its WanInfo; both final fields are set once in the
 * constructor and only read afterwards.
 */
package com.huawei.netopen.module.ont.entry;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInfo;

public class WanItemInfo {
    private final String wanName;

    private final WanInfo wanInfo;

    public WanItemInfo(String wanName, WanInfo wanInfo) {
        this.wanName = wanName;
        this.wanInfo = wanInfo;
    }

    public WanInfo getWanInfo() {
        return wanInfo;
    }

    public String getWanName() {
        return wanName;
    }
}
