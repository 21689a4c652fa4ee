/*
 * Describes a statistics time filter made of an aggregation cycle, a start time and an end time.
 * Dates are copied on every get and set, so callers cannot change the stored values through a
 * shared reference. The parcel carries the cycle, the start and the end as three generic values,
 * in that order.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class StatFilter implements Parcelable {
    
    public static final Parcelable.Creator<StatFilter> CREATOR = new Parcelable.Creator<StatFilter>() {
        @Override
        public StatFilter createFromParcel(Parcel source) {
            StatFilter statFilter = new StatFilter();
            statFilter.setCycle((CYCLE) source.readValue(CYCLE.class.getClassLoader()));
            statFilter.setStartTime((Date) source.readValue(Date.class.getClassLoader()));
            statFilter.setEndTime((Date) source.readValue(Date.class.getClassLoader()));
            return statFilter;
        }
        
        @Override
        public StatFilter[] newArray(int size) {
            return new StatFilter[size];
        }
    };
    
    private CYCLE cycle;
    
    private Date startTime;
    
    private Date endTime;
    
    public CYCLE getCycle() {
        return cycle;
    }
    
    public Date getEndTime() {
        // Returns a clone, so changing the returned Date leaves this filter unchanged; a null
        // field returns null.
        return endTime == null ? null : (Date) endTime.clone();
    }
    
    public Date getStartTime() {
        return startTime == null ? null : (Date) startTime.clone();
    }
    
    public void setCycle(CYCLE cycle) {
        this.cycle = cycle;
    }
    
    /**
     * Ignores a null argument, so an end time that has been set cannot be cleared through this
     * setter. setStartTime behaves the same way.
     */
    public void setEndTime(Date endTime) {
        if (endTime != null) {
            this.endTime = (Date) endTime.clone();
        }
    }
    
    public void setStartTime(Date startTime) {
        if (startTime != null) {
            this.startTime = (Date) startTime.clone();
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so readValue in createFromParcel can return
        // the enum, a Date or null in the same order. The dates are written through the getters,
        // which means copies are written.
        dest.writeValue(this.cycle);
        dest.writeValue(getStartTime());
        dest.writeValue(getEndTime());
    }
    
    public enum CYCLE {
        /**
         * Each constant carries an interval string, "5min", "1hour" or "1day", which getValue
         * returns.
         */
        MIN("5min"), HOUR("1hour"), DAY("1day");
        
        private String value;
        
        CYCLE(String value) {
            this.value = value;
        }
        
        public String getValue() {
            return value;
        }
    }
}
