/*
 * Carries four long values for a gateway, two traffic totals and the up and down speeds, and moves
 * them between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, us, ds, up, down, because the parcel holds bare longs with no names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayTraffic implements Parcelable {
    private long usTraffic;

    private long dsTraffic;

    /**
     * 网关上行流量速度
     */
    private long upSpeed;

    /**
     * 网关下行流量速度
     */
    private long downSpeed;
    /**
     * Rebuilds an object by reading the longs in exactly the order writeToParcel wrote them;
     * swapping two reads would silently swap the values, so a usTraffic of 100 and dsTraffic of
     * 200 would come back as 200 and 100.
     */
    public static final Creator<GatewayTraffic> CREATOR = new Creator<GatewayTraffic>() {
        @Override
        public GatewayTraffic createFromParcel(Parcel source) {
            GatewayTraffic traffic = new GatewayTraffic();
            traffic.setUsTraffic(source.readLong());
            traffic.setDsTraffic(source.readLong());
            traffic.setUpSpeed(source.readLong());
            traffic.setDownSpeed(source.readLong());
            return traffic;
        }

        @Override
        public GatewayTraffic[] newArray(int size) {
            return new GatewayTraffic[size];
        }
    };

    public long getDownSpeed() {
        return downSpeed;
    }

    public long getDsTraffic() {
        return dsTraffic;
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public long getUsTraffic() {
        return usTraffic;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDsTraffic(long dsTraffic) {
        this.dsTraffic = dsTraffic;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public void setUsTraffic(long usTraffic) {
        this.usTraffic = usTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(usTraffic);
        dest.writeLong(dsTraffic);
        dest.writeLong(upSpeed);
        dest.writeLong(downSpeed);
    }
}
