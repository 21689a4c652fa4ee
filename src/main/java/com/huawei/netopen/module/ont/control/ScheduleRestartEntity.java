/*
 * Read-only holder for a scheduled-restart setting: whether it is on, the display time such as
 * "00:02", and the string resource ids of the selected weekdays, as produced by
 * ScheduleRestartRepository.
 */
package com.huawei.netopen.module.ont.control;

import java.util.List;

/**
 * 定时重启实体类
 */

public class ScheduleRestartEntity {

    private boolean isOpen;

    private String restartTime;

    private List<Integer> weekResId;

    public ScheduleRestartEntity(boolean isOpen, String restartTime, List<Integer> weekResId) {
        this.isOpen = isOpen;
        this.restartTime = restartTime;
        this.weekResId = weekResId;
    }

    public String getRestartTime() {
        return restartTime;
    }

    public List<Integer> getWeekResIdList() {
        return weekResId;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
