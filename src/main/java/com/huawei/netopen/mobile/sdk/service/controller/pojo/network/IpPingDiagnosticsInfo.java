/*
 * Bundles the settings for a ping diagnostic: the WAN name and target host as strings and four
 * ints for repetitions, timeout, data block size and DSCP. Nothing is validated, so the ints
 * default to 0 and the strings to null until set. Its Parcelable form is the two strings followed
 * by the four ints.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

public class IpPingDiagnosticsInfo implements Parcelable {

    private String wanName;
    private String host;
    private int numberOfRepetitions;
    private int timeout;
    private int dataBlockSize;
    private int dscp;

    /**
     * Reads wanName, host, numberOfRepetitions, timeout, dataBlockSize and dscp in writeToParcel's
     * order; the four ints are untagged, so if one side swapped repetitions and timeout, a written
     * timeout of 5 would land in numberOfRepetitions without any error.
     */
    public static final Creator<IpPingDiagnosticsInfo> CREATOR = new Creator<IpPingDiagnosticsInfo>() {
        @Override
        public IpPingDiagnosticsInfo createFromParcel(Parcel source) {
            IpPingDiagnosticsInfo info = new IpPingDiagnosticsInfo();
            info.setWanName(source.readString());
            info.setHost(source.readString());
            info.setNumberOfRepetitions(source.readInt());
            info.setTimeout(source.readInt());
            info.setDataBlockSize(source.readInt());
            info.setDscp(source.readInt());
            return info;
        }

        @Override
        public IpPingDiagnosticsInfo[] newArray(int size) {
            return new IpPingDiagnosticsInfo[size];
        }
    };

    public int getDataBlockSize() {
        return dataBlockSize;
    }

    public int getDscp() {
        return dscp;
    }

    public String getHost() {
        return host;
    }

    public int getNumberOfRepetitions() {
        return numberOfRepetitions;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getWanName() {
        return wanName;
    }

    public void setDataBlockSize(int dataBlockSize) {
        this.dataBlockSize = dataBlockSize;
    }

    public void setDscp(int dscp) {
        this.dscp = dscp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNumberOfRepetitions(int numberOfRepetitions) {
        this.numberOfRepetitions = numberOfRepetitions;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order needs the same change in createFromParcel, since Parcel data is
     * read by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wanName);
        dest.writeString(host);
        dest.writeInt(numberOfRepetitions);
        dest.writeInt(timeout);
        dest.writeInt(dataBlockSize);
        dest.writeInt(dscp);
    }
}
