/*
 * Holds a gateway upgrade's progress value and status, and passes them between Android components
 * as a Parcelable. The parcel carries the double first and the status second. createFromParcel
 * rebuilds the object through the no-arg constructor and setters, reading in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayUpgradeProgressInfo
        implements Parcelable
{
    public enum UpgradeStatus
    {
        /**
         * 已下载
         */
        SUCCESSED,
        /**
         * 失败
         */
        FAILED,
        /**
         * 处理中
         */
        PROCESSING
    }

    /**
     * 进度值
     */
    private double process;

    /**
     * Stays null until set or restored; writeValue lets a null status cross the parcel.
     */
    private UpgradeStatus upgradeStatus;

    public GatewayUpgradeProgressInfo() {
    }

    public double getProcess()
    {
        return process;
    }

    public UpgradeStatus getUpgradeStatus()
    {
        return upgradeStatus;
    }

    public void setProcess(double process)
    {
        this.process = process;
    }

    public void setUpgradeStatus(UpgradeStatus upgradeStatus)
    {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.process);
        // writeValue tags the enum with its type, so a null or set status both round-trip; the
        // creator's readValue call must stay paired with it.
        dest.writeValue(upgradeStatus);
    }

    public static final Creator<GatewayUpgradeProgressInfo> CREATOR = new Creator<GatewayUpgradeProgressInfo>()
    {
        @Override
        public GatewayUpgradeProgressInfo createFromParcel(Parcel source)
        {
            GatewayUpgradeProgressInfo gatewayUpgradeProgressInfo =
                    new GatewayUpgradeProgressInfo();
            gatewayUpgradeProgressInfo.setProcess(source.readDouble());
            // The cast is needed because readValue returns Object; reading this before the double
            // would misalign the parcel.
            gatewayUpgradeProgressInfo.setUpgradeStatus((UpgradeStatus)source.readValue(UpgradeStatus.class.getClassLoader()));
            return gatewayUpgradeProgressInfo;
        }

        @Override
        public GatewayUpgradeProgressInfo[] newArray(int size)
        {
            return new GatewayUpgradeProgressInfo[size];
        }
    };
}
