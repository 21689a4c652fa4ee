/*
 * Pairs one date with a list of HomeNetworkTrafficInfo entries and moves both across a Parcel. The
 * date is cloned on set and on get, while the list is shared by reference. writeToParcel and
 * createFromParcel keep the order date, then list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;

import java.util.Date;
import java.util.List;

public class HomeNetworkDayTrafficInfo implements Parcelable {
    private Date date;

    List<HomeNetworkTrafficInfo> trafficInfoList;

    public static final Creator<HomeNetworkDayTrafficInfo> CREATOR = new Creator<HomeNetworkDayTrafficInfo>() {
        @Override
        public HomeNetworkDayTrafficInfo createFromParcel(Parcel source) {
            HomeNetworkDayTrafficInfo homeNetworkDayTrafficInfo = new HomeNetworkDayTrafficInfo();
            // A null date was written as a null value, reads back as null, and setDate then leaves
            // the field null.
            homeNetworkDayTrafficInfo.setDate((Date) source.readValue(Date.class.getClassLoader()));
            // The list is rebuilt by readArrayList with the ControlSegment class loader; it must
            // line up with what writeList wrote at this position.
            homeNetworkDayTrafficInfo.setTrafficInfoList(
                    source.readArrayList(ControlSegment.class.getClassLoader()));
            return homeNetworkDayTrafficInfo;
        }

        @Override
        public HomeNetworkDayTrafficInfo[] newArray(int size) {
            return new HomeNetworkDayTrafficInfo[size];
        }
    };

    public Date getDate() {
        if (date == null) {
            return null;
        }
        return (Date) date.clone();
    }

    public List<HomeNetworkTrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    /**
     * Null is ignored, so once set the date cannot be cleared through this setter.
     */
    public void setDate(Date date) {
        if (date != null) {
            this.date = (Date) date.clone();
        }
    }

    public void setTrafficInfoList(List<HomeNetworkTrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public String toString() {
        return "HomeNetworkDayTrafficInfo{" +
                "date=" + date +
                ", trafficInfoList=" + trafficInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.getDate());
        dest.writeList(this.trafficInfoList);
    }
}
