/*
 * Describes one calendar day as year, month and day numbers plus four independent flags. The
 * setters store whatever they receive, so nothing here checks that the day fits the month or that
 * the flags agree with the date.
 */
package com.huawei.sdc.bean.dateconfig;

public class DayBean {
    /**
     * An unset bean reports day 0, month 0 and year 0, since int fields default to zero.
     */
    private int day;
    private int month;
    private int year;
    /**
     * All four flags default to false and are never derived from the date fields; a caller has to
     * set each one explicitly.
     */
    private boolean currentDay;
    private boolean currentMonth;
    private boolean hasRecordPlayback;
    private boolean selectedDay;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isHasRecordPlayback() {
        return hasRecordPlayback;
    }

    public boolean isSelectedDay() {
        return selectedDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHasRecordPlayback(boolean hasRecordPlayback) {
        this.hasRecordPlayback = hasRecordPlayback;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelectedDay(boolean selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
