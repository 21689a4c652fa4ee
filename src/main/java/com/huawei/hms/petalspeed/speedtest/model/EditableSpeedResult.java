/*
 * Mutable, parcelable SpeedResult built from setter calls, with nested ping and load-speed result
 * types. The primitive-argument setters create a new nested object each time. The overloads that
 * take the base types only cast, so they accept only the editable subclasses or null. The outer
 * parcel layout is the status byte followed by the ping, download and upload parcelables. Each
 * nested type writes its own numeric fields. speedValues is never parceled.
 */
package com.huawei.hms.petalspeed.speedtest.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.List;

@SuppressLint("ParcelCreator")
public class EditableSpeedResult extends SpeedResult {

    /**
     * Travels through the parcel as a single byte, 1 or 0.
     */
    public boolean status;

    public EditablePingResult pingResult;

    public EditableLoadSpeedResult downloadSpeedResult;

    public EditableLoadSpeedResult uploadSpeedResult;

    public EditableSpeedResult() {
    }

    /**
     * Replaces any earlier download result wholesale, so speedValues set on the previous object is
     * dropped.
     */
    public void setDownloadSpeedResult(long allDelay, long allByte, double avgSpeed) {
        //  SpeedResult.LoadSpeedResult的实现
        EditableLoadSpeedResult editableLoadSpeedResult = new EditableLoadSpeedResult();
        editableLoadSpeedResult.setAllDelay(allDelay);
        editableLoadSpeedResult.setAllByte(allByte);
        editableLoadSpeedResult.setAvgSpeed(avgSpeed);
        this.downloadSpeedResult = editableLoadSpeedResult;
    }

    /**
     * The long arguments widen to float in the setters. For example, pingLatency 35 is stored as
     * 35.0f, and very large values lose precision.
     */
    public void setPingResult(long pingLatency, long jitterLatency, long pckLossPercent) {
        //SpeedResult.PingResult的实现
        EditablePingResult editablePingResult = new EditablePingResult();
        editablePingResult.setPingLatency(pingLatency);
        editablePingResult.setJitterLatency(jitterLatency);
        editablePingResult.setPckLossPercent(pckLossPercent);
        this.pingResult = editablePingResult;
    }

    /**
     * Same construction as the download setter. Each call discards the previous upload result,
     * including its speedValues.
     */
    public void setUploadSpeedResult(long allDelay, long allByte, double avgSpeed) {
        //SpeedResult.LoadSpeedResult的实现
        EditableLoadSpeedResult editableLoadSpeedResult = new EditableLoadSpeedResult();
        editableLoadSpeedResult.setAllDelay(allDelay);
        editableLoadSpeedResult.setAllByte(allByte);
        editableLoadSpeedResult.setAvgSpeed(avgSpeed);
        this.uploadSpeedResult = editableLoadSpeedResult;
    }

    /**
     * Reads in the same order writeToParcel writes. A null nested result written by
     * writeParcelable comes back as null.
     */
    public EditableSpeedResult(Parcel in) {
        status = in.readByte() != 0;
        pingResult = in.readParcelable(EditablePingResult.class.getClassLoader());
        downloadSpeedResult = in.readParcelable(EditableLoadSpeedResult.class.getClassLoader());
        uploadSpeedResult = in.readParcelable(EditableLoadSpeedResult.class.getClassLoader());
    }

    /**
     * A LoadSpeedResult that is not an EditableLoadSpeedResult throws ClassCastException here.
     * Null is stored as null.
     */
    public void setDownloadSpeedResult(LoadSpeedResult loadSpeedResult) {
        this.downloadSpeedResult = (EditableLoadSpeedResult)loadSpeedResult;
    }

    public void setPingResult(PingResult pingResult) {
        this.pingResult = (EditablePingResult)pingResult;
    }

    /**
     * Same cast rule as the download overload: only an EditableLoadSpeedResult or null is
     * accepted.
     */
    public void setUploadSpeedResult(LoadSpeedResult uploadSpeedResult) {
        this.uploadSpeedResult = (EditableLoadSpeedResult) uploadSpeedResult;
    }

    public static final Parcelable.Creator<EditableSpeedResult> CREATOR = new Parcelable.Creator<EditableSpeedResult>() {
        @Override
        public EditableSpeedResult createFromParcel(Parcel in) {
            return new EditableSpeedResult(in);
        }

        @Override
        public EditableSpeedResult[] newArray(int size) {
            return new EditableSpeedResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LoadSpeedResult getDownloadSpeedResult() {
        return downloadSpeedResult;
    }

    @Override
    public PingResult getPingResult() {
        return pingResult;
    }

    @Override
    public boolean getStatus() {
        return status;
    }

    @Override
    public LoadSpeedResult getUploadSpeedResult() {
        return uploadSpeedResult;
    }

    /**
     * Delegates to the superclass, so none of the result fields appear in the string.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the boolean as 1 or 0. The Parcel constructor treats any non-zero byte as true.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeParcelable(pingResult, flags);
        dest.writeParcelable(downloadSpeedResult, flags);
        dest.writeParcelable(uploadSpeedResult, flags);
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Ping statistics held as three floats and parceled in the fixed order ping latency, jitter,
     * loss percent.
     */
    public static class EditablePingResult extends PingResult {

        public float pingLatency;
        public float jitterLatency;
        public float pckLossPercent;

        public EditablePingResult() {
        }

        /**
         * Must read the same three floats in the order writeToParcel writes them. Swapping any two
         * would silently mix up latency, jitter and loss.
         */
        public EditablePingResult(Parcel in) {
            pingLatency = in.readFloat();
            jitterLatency = in.readFloat();
            pckLossPercent = in.readFloat();
        }

        public static final Parcelable.Creator<EditablePingResult> CREATOR = new Parcelable.Creator<EditablePingResult>() {
            @Override
            public EditablePingResult createFromParcel(Parcel in) {
                return new EditablePingResult(in);
            }

            @Override
            public EditablePingResult[] newArray(int size) {
                return new EditablePingResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public float getJitterLatency() {
            return jitterLatency;
        }

        @Override
        public float getPckLossPercent() {
            return pckLossPercent;
        }

        @Override
        public float getPingLatency() {
            return pingLatency;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(pingLatency);
            dest.writeFloat(jitterLatency);
            dest.writeFloat(pckLossPercent);
        }

        public void setJitterLatency(float jitterLatency) {
            this.jitterLatency = jitterLatency;
        }

        public void setPckLossPercent(float pckLossPercent) {
            this.pckLossPercent = pckLossPercent;
        }

        public void setPingLatency(float pingLatency) {
            this.pingLatency = pingLatency;
        }
    }

    /**
     * Load-test totals: elapsed delay, byte count, average speed, plus an optional list of
     * per-sample speed values.
     */
    public static class EditableLoadSpeedResult extends LoadSpeedResult {

        public long allDelay;
        public long allByte;
        public double avgSpeed;
        /**
         * Not part of the parcel, so after a round trip through createFromParcel this is null.
         */
        public List<SpeedValueBean> speedValues;

        public static final String TAG = "EditableLoadSpeedResult";

        public EditableLoadSpeedResult() {
        }

        public void setAvgSpeed(double avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        /**
         * Reads delay, bytes and speed in write order. speedValues stays null.
         */
        public EditableLoadSpeedResult(Parcel in) {
            allDelay = in.readLong();
            allByte = in.readLong();
            avgSpeed = in.readDouble();
        }

        public static final Parcelable.Creator<EditableLoadSpeedResult> CREATOR = new Parcelable.Creator<EditableLoadSpeedResult>() {
            @Override
            public EditableLoadSpeedResult createFromParcel(Parcel in) {
                return new EditableLoadSpeedResult(in);
            }

            @Override
            public EditableLoadSpeedResult[] newArray(int size) {
                return new EditableLoadSpeedResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public long getAllByte() {
            return allByte;
        }

        @Override
        public long getAllDelay() {
            return allDelay;
        }

        @Override
        public double getAvgSpeed() {
            return avgSpeed;
        }

        /**
         * Returns null when no list was set or when this object came from a parcel.
         */
        @Override
        public List<SpeedValueBean> getSpeedValues() {
            return speedValues;
        }

        /**
         * Logs the three totals at info level each time it is called, but returns the superclass
         * string rather than that summary.
         */
        @Override
        public String toString() {
            LogManager.i(TAG, "EditableLoadSpeedResult{" +
                    "allDelay=" + allDelay +
                    ", allByte=" + allByte +
                    ", avgSpeed=" + avgSpeed +
                    '}');
            return super.toString();
        }

        /**
         * Writes only the three totals, matching the Parcel constructor. Adding a field requires
         * changing both in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(allDelay);
            dest.writeLong(allByte);
            dest.writeDouble(avgSpeed);
        }

        public void setAllByte(long allByte) {
            this.allByte = allByte;
        }

        public void setSpeedValues(List<SpeedValueBean> speedValues) {
            this.speedValues = speedValues;
        }

        public void setAllDelay(long allDelay) {
            this.allDelay = allDelay;
        }
    }
}
