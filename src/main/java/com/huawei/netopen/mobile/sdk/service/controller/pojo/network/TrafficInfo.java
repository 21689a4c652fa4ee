/*
 * Describes traffic on one channel, with channel and traffic as strings and an AP count as an int,
 * and parcels them in that order. Three constructors build it empty, with channel and traffic, or
 * with all three.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficInfo implements Parcelable {
    /**
     * 频段
     */
    private String channel;

    /**
     * 流量
     */
    private String traffic;

    /**
     * ap数量
     */
    private int apCount;

    public TrafficInfo() {
    }

    public TrafficInfo(String channel, String traffic) {
        this.channel = channel;
        this.traffic = traffic;
    }

    /**
     * Delegates to the two-argument constructor and then sets apCount; the two-argument form
     * leaves apCount at 0.
     */
    public TrafficInfo(String channel, String traffic, int apCount) {
        this(channel, traffic);
        this.apCount = apCount;
    }

    /**
     * Reads channel, traffic and apCount in writeToParcel's order; null strings survive, since
     * writeString and readString carry null.
     */
    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
        @Override
        public TrafficInfo createFromParcel(Parcel source) {
            TrafficInfo trafficInfo = new TrafficInfo();
            trafficInfo.setChannel(source.readString());
            trafficInfo.setTraffic(source.readString());
            trafficInfo.setApCount(source.readInt());
            return trafficInfo;
        }

        @Override
        public TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };

    public int getApCount() {
        return apCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with createFromParcel; the parcel stores only positions, not field
     * names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.traffic);
        dest.writeInt(this.apCount);
    }
}
