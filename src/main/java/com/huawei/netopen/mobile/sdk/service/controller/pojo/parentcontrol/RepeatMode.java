/*
 * Three repeat modes for a segment; ControlSegment defaults to WEEKLY.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

public enum RepeatMode {
    NO_REPEAT, DAILY, WEEKLY
}
