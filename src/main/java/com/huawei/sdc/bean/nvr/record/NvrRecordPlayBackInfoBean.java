/*
 * Describes one NVR playback recording segment that can be serialized and cloned. Start and end
 * are kept twice: as separate date and time strings and as boxed UTC values. The setters never
 * convert one form into the other, so a caller has to keep them consistent. The ids, type, size
 * and locked flag are stored exactly as given.
 */
package com.huawei.sdc.bean.nvr.record;

import java.io.Serializable;

import androidx.annotation.NonNull;

/**
 * NVR回放科管录像信息
 */
public class NvrRecordPlayBackInfoBean implements Serializable, Cloneable {


    private static final long serialVersionUID = 1L;
    /**
     * These date and time strings are held as plain text; nothing in this class parses them or
     * checks them against the UTC fields below.
     */
    private String start_time;
    private String start_date;
    private String end_time;
    private String end_date;
    private String channel;
    private String stream_mode;
    private int disk_event_id;
    private int record_id;
    private int record_type;
    private int event_id;
    private int size;
    private boolean locked;


    /**
     * Unlike the int fields, these boxed values start null, so unboxing them before they are set
     * throws NullPointerException.
     */
    private Long startUtcTime;//开始时间
    private Long endUtcTime;//结束时间

    /**
     * Object.clone makes a shallow field-by-field copy. The String and Long fields refer to
     * immutable objects, so the copy can change its own fields without affecting the original.
     * Because the class implements Cloneable, the declared CloneNotSupportedException is not
     * thrown here.
     */
    @Override
    @NonNull
    public NvrRecordPlayBackInfoBean clone() throws CloneNotSupportedException {
        return (NvrRecordPlayBackInfoBean) super.clone();
    }

    public String getChannel() {
        return channel;
    }

    public int getDisk_event_id() {
        return disk_event_id;

    }

    public Long getEndUtcTime() {
        return endUtcTime;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getEvent_id() {
        return event_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public int getRecord_type() {
        return record_type;
    }

    public int getSize() {
        return size;
    }

    public Long getStartUtcTime() {
        return startUtcTime;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStream_mode() {
        return stream_mode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDisk_event_id(int disk_event_id) {
        this.disk_event_id = disk_event_id;
    }

    public void setEndUtcTime(Long endUtcTime) {
        this.endUtcTime = endUtcTime;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartUtcTime(Long startUtcTime) {
        this.startUtcTime = startUtcTime;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStream_mode(String stream_mode) {
        this.stream_mode = stream_mode;
    }
}
