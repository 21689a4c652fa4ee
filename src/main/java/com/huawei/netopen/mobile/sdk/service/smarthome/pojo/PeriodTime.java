/*
 * Represents a time window with start and stop strings and a set of weekdays. The days convert to
 * and from a comma-separated text form and a Parcel. Text input is mapped to DayOfWeek constants
 * by name, while both text output and the Parcel use the constants' ordinals.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment.DayOfWeek;

import java.util.HashSet;
import java.util.Set;

import unnamed.SdkStringUtils;

public class PeriodTime implements Parcelable {
    private String startTime;

    private String stopTime;

    /**
     * Null until setWeekDays or the Parcel constructor runs; getWeekDays and writeToParcel treat
     * null as no days.
     */
    private Set<DayOfWeek> weekDays;

    public PeriodTime() {
    }

    protected PeriodTime(Parcel in) {
        startTime = in.readString();
        stopTime = in.readString();
        int count = in.readInt();

        Set<DayOfWeek> dayOfWeeks = new HashSet<>();
        for (int i = 0; i < count; i++) {
            // Ordinals index into DayOfWeek.values(), so the enum's constant order must match the
            // writer's. A value out of range throws ArrayIndexOutOfBoundsException.
            dayOfWeeks.add(DayOfWeek.values()[in.readInt()]);
        }
        weekDays = dayOfWeeks;
    }

    public static final Creator<PeriodTime> CREATOR = new Creator<PeriodTime>() {
        @Override
        public PeriodTime createFromParcel(Parcel in) {
            return new PeriodTime(in);
        }

        @Override
        public PeriodTime[] newArray(int size) {
            return new PeriodTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public Set<DayOfWeek> getWeekDayList() {
        return weekDays;
    }

    /**
     * 生成星期字符串
     *
     * @return 字符串类似0,1,2,3,4,5,6
     */
    public String getWeekDays() {
        StringBuffer stringBuffer = new StringBuffer();
        // HashSet iteration order decides the output order, so the days may not come out sorted.
        for (DayOfWeek day : weekDays == null ? new HashSet<DayOfWeek>() : weekDays) {
            stringBuffer.append(day.ordinal()).append(',');
        }
        if (SdkStringUtils.isEmpty(stringBuffer.toString())) {
            return stringBuffer.toString();
        }
        // Drops the trailing comma: ordinals 2 and 5 give "2,5," and then "2,5".
        return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Each token is prefixed with DAY_OF_WEEK_ and resolved by enum name, so "1,3" asks for
     * DAY_OF_WEEK_1 and DAY_OF_WEEK_3. An unknown token throws IllegalArgumentException, repeated
     * tokens collapse in the set, and a null or empty string leaves an empty set.
     */
    public void setWeekDays(String weekDays) {
        Set<DayOfWeek> dayOfWeekSet = new HashSet<>();
        if (SdkStringUtils.isNotEmpty(weekDays)) {
            String[] split = weekDays.split(",");
            for (String day : split) {
                dayOfWeekSet.add(DayOfWeek.valueOf("DAY_OF_WEEK_" + day));
            }
        }
        this.weekDays = dayOfWeekSet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(stopTime);
        if (weekDays != null) {
            dest.writeInt(weekDays.size());
            for (DayOfWeek day : weekDays) {
                dest.writeInt(day.ordinal());
            }
        } else {
            // A null set is written as count 0, so it reads back as an empty set rather than null.
            dest.writeInt(0);
        }

    }
}
