/*
 * Describes a time segment and serializes it into an Android Parcel. It holds start and end times
 * from TimeModel, a set of weekdays, an enable flag and a repeat mode. The weekday set is written
 * as a count followed by each constant's ordinal. createFromParcel rebuilds the set by indexing
 * DayOfWeek.values(). Reordering or inserting DayOfWeek constants therefore changes what existing
 * parcels decode to.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.TimeModel;

import java.util.HashSet;
import java.util.Set;

public class ControlSegment extends TimeModel implements Parcelable {
    public static final Creator<ControlSegment> CREATOR = new Creator<ControlSegment>() {
        @Override
        public ControlSegment createFromParcel(Parcel source) {
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(source.readString());
            controlSegment.setEndTime(source.readString());
            int dayOfWeeksSize = source.readInt();
            Set<DayOfWeek> dayOfWeeks = new HashSet<>();
            for (int index = 0; index < dayOfWeeksSize; index++) {
                // Example: ordinal 3 decodes to DAY_OF_WEEK_3. An ordinal outside 0..6 throws
                // ArrayIndexOutOfBoundsException.
                dayOfWeeks.add(DayOfWeek.values()[source.readInt()]);
            }

            // A segment written with a null weekday set comes back with an empty HashSet, not
            // null, because writeToParcel sends a count of 0.
            controlSegment.setDayOfWeeks(dayOfWeeks);

            controlSegment.setEnable(source.readInt() != 0);
            // repeatMode goes through writeValue and readValue as a Serializable enum. A null
            // repeat mode comes back as null, replacing the WEEKLY default.
            controlSegment.setRepeatMode((RepeatMode) source.readValue(RepeatMode.class.getClassLoader()));
            return controlSegment;
        }

        @Override
        public ControlSegment[] newArray(int size) {
            return new ControlSegment[size];
        }
    };
    private Set<DayOfWeek> dayOfWeeks;
    private boolean enable = true;
    /**
     * New segments start enabled and repeating weekly until a setter or unparcelling changes them.
     */
    private RepeatMode repeatMode = RepeatMode.WEEKLY;

    public int describeContents() {
        return 0;
    }

    public Set<DayOfWeek> getDayOfWeeks() {
        return dayOfWeeks;
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDayOfWeeks(Set<DayOfWeek> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStartTime());
        dest.writeString(getEndTime());
        if (this.dayOfWeeks != null) {
            dest.writeInt(this.dayOfWeeks.size());
            for (DayOfWeek dayOfWeek : this.dayOfWeeks) {
                dest.writeInt(dayOfWeek.ordinal());
            }
        } else {
            dest.writeInt(0);
        }

        // The enable flag is written as an int here, not as the byte used by the other parcelables
        // in this package. createFromParcel reads it with readInt to match.
        dest.writeInt(this.enable ? 1 : 0);
        dest.writeValue(this.repeatMode);
    }

    public enum DayOfWeek {
        DAY_OF_WEEK_0, DAY_OF_WEEK_1, DAY_OF_WEEK_2, DAY_OF_WEEK_3, DAY_OF_WEEK_4, DAY_OF_WEEK_5, DAY_OF_WEEK_6
    }
}
