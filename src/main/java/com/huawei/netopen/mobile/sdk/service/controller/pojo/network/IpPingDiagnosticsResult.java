/*
 * Holds the outcome of a ping diagnostic: a PingStatus, success and failure counts, and average,
 * minimum and maximum response times as ints. It travels as a Parcelable laid out as the status
 * value first, then five ints. Nothing ties the numbers together; for example nothing enforces
 * minimum <= average <= maximum, so consumers get the values exactly as set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;

public class IpPingDiagnosticsResult implements Parcelable {
    private PingStatus pingStatus;

    private int successCount;

    private int failureCount;

    private int averageResponseTime;

    private int minimumResponseTime;

    private int maximumResponseTime;

    public static final Creator<IpPingDiagnosticsResult> CREATOR = new Creator<IpPingDiagnosticsResult>() {
        @Override
        public IpPingDiagnosticsResult createFromParcel(Parcel source) {
            IpPingDiagnosticsResult ipPingDiagnosticsResult = new IpPingDiagnosticsResult();
            // readValue returns whatever writeValue stored, including null, and the cast relies on
            // the written object being a PingStatus.
            ipPingDiagnosticsResult.setPingStatus((PingStatus) source.readValue(PingStatus.class.getClassLoader()));
            // The five ints follow in the order success, failure, average, minimum, maximum,
            // matching writeToParcel; if one side swapped average and minimum, a written average
            // of 40 and minimum of 12 would read back as 12 and 40.
            ipPingDiagnosticsResult.setSuccessCount(source.readInt());
            ipPingDiagnosticsResult.setFailureCount(source.readInt());
            ipPingDiagnosticsResult.setAverageResponseTime(source.readInt());
            ipPingDiagnosticsResult.setMinimumResponseTime(source.readInt());
            ipPingDiagnosticsResult.setMaximumResponseTime(source.readInt());
            return ipPingDiagnosticsResult;
        }

        @Override
        public IpPingDiagnosticsResult[] newArray(int size) {
            return new IpPingDiagnosticsResult[size];
        }
    };

    public int getAverageResponseTime() {
        return averageResponseTime;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getMaximumResponseTime() {
        return maximumResponseTime;
    }

    public int getMinimumResponseTime() {
        return minimumResponseTime;
    }

    public PingStatus getPingStatus() {
        return pingStatus;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setAverageResponseTime(int averageResponseTime) {
        this.averageResponseTime = averageResponseTime;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public void setMaximumResponseTime(int maximumResponseTime) {
        this.maximumResponseTime = maximumResponseTime;
    }

    public void setMinimumResponseTime(int minimumResponseTime) {
        this.minimumResponseTime = minimumResponseTime;
    }

    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the enum so that a null status is also written and restored as
        // null.
        dest.writeValue(this.pingStatus);
        dest.writeInt(this.successCount);
        dest.writeInt(this.failureCount);
        dest.writeInt(this.averageResponseTime);
        dest.writeInt(this.minimumResponseTime);
        dest.writeInt(this.maximumResponseTime);
    }
}
