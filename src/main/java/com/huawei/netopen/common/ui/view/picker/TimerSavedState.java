/*
 * Saves and restores the picker's hour and minute alongside the parent view's state, either as an
 * object or through a Parcel. The Parcel constructor reads fields in the order writeToParcel
 * writes them, after the parent state, and CREATOR lets the framework rebuild it.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Class for managing state storing/restoring.
 */
class TimerSavedState extends View.BaseSavedState {
    /**
     * Hour of day in 0–23, as given by getCurrentHour.
     */
    private final int hour;

    private final int minute;

    TimerSavedState(Parcelable superState, int hour, int minute) {
        super(superState);
        this.hour = hour;
        this.minute = minute;
    }

    private TimerSavedState(Parcel in) {
        super(in);
        // Must read hour then minute, the same order writeToParcel writes them, or the two values
        // would be swapped.
        hour = in.readInt();
        minute = in.readInt();
    }

    /**
     * Get hour.
     *
     * @return the current hour
     */
    public int getHour() {
        return hour;
    }

    /**
     * Get minute
     *
     * @return the current minute
     */
    public int getMinute() {
        return minute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(hour);
        dest.writeInt(minute);
    }

    /**
     * The framework finds this field by name to recreate the state from a Parcel.
     */
    public static final Parcelable.Creator<TimerSavedState> CREATOR = new Creator<TimerSavedState>() {
        @Override
        public TimerSavedState createFromParcel(Parcel source) {
            return new TimerSavedState(source);
        }

        @Override
        public TimerSavedState[] newArray(int size) {
            return new TimerSavedState[size];
        }
    };
}
