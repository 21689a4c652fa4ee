/*
 * Groups a speed-test configuration: a state value, a protocol value and a list of test URL
 * entries, and carries them across Android Parcels. The two single values go through writeValue,
 * which tags each with its type. The list is written as a typed list of InternetTestUrlInfo, which
 * stores no type per element and relies on that class's CREATOR to rebuild each entry.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InternetSpeedTestConfigInfo implements Parcelable {
    public static final Creator<InternetSpeedTestConfigInfo> CREATOR = new Creator<InternetSpeedTestConfigInfo>() {
        @Override
        public InternetSpeedTestConfigInfo createFromParcel(Parcel in) {
            return new InternetSpeedTestConfigInfo(in);
        }

        @Override
        public InternetSpeedTestConfigInfo[] newArray(int size) {
            return new InternetSpeedTestConfigInfo[size];
        }
    };
    private SegmentTestConfigState segmentTestConfigState;
    private SegmentTestConfigProtocol segmentTestConfigProtocol;
    private List<InternetTestUrlInfo> internetTestUrlInfos;

    public InternetSpeedTestConfigInfo() {
    }

    /**
     * The order must match writeToParcel: state, then protocol, then the list.
     */
    protected InternetSpeedTestConfigInfo(Parcel in) {
        segmentTestConfigState = (SegmentTestConfigState) in.readValue(SegmentTestConfigState.class.getClassLoader());
        segmentTestConfigProtocol = (SegmentTestConfigProtocol) in.readValue(SegmentTestConfigProtocol.class.getClassLoader());
        // A list written as null comes back as null, and a null element is restored as a null
        // entry. Every element is rebuilt by InternetTestUrlInfo.CREATOR, so a subclass instance
        // comes back as the base class.
        internetTestUrlInfos = in.createTypedArrayList(InternetTestUrlInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(segmentTestConfigState);
        dest.writeValue(segmentTestConfigProtocol);
        dest.writeTypedList(internetTestUrlInfos);
    }

    public List<InternetTestUrlInfo> getInternetTestUrlInfos() {
        return internetTestUrlInfos;
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public void setInternetTestUrlInfos(List<InternetTestUrlInfo> internetTestUrlInfos) {
        this.internetTestUrlInfos = internetTestUrlInfos;
    }

    public SegmentTestConfigState getSegmentTestConfigState() {
        return segmentTestConfigState;
    }

    public void setSegmentTestConfigState(SegmentTestConfigState segmentTestConfigState) {
        this.segmentTestConfigState = segmentTestConfigState;
    }

    public SegmentTestConfigProtocol getSegmentTestConfigProtocol() {
        return segmentTestConfigProtocol;
    }

    public void setSegmentTestConfigProtocol(SegmentTestConfigProtocol segmentTestConfigProtocol) {
        this.segmentTestConfigProtocol = segmentTestConfigProtocol;
    }
}
