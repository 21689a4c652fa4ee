/*
 * Plain holder for scheduled-restart settings: day, time and the int values enable, forceActive
 * and forceFlow, with Lombok getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 定时重启信息类
 */
@Getter
@Setter
public class ScheduledRestartInfo
{
    private String day;

    private int enable;

    private int forceActive;

    private int forceFlow;

    private String time;
}
