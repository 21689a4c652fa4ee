/*
 * Bundles a gateway's optical module data, its WAN status list and a LED status number into one
 * Parcelable. The module and list start as a new PonInformation and an empty ArrayList, but the
 * setters and the parcel reader replace them with whatever they are given. CREATOR rebuilds an
 * instance through the no-arg constructor and the setters. It reads the optical module, then the
 * list, then the LED value, matching writeToParcel.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInfo;

import java.util.ArrayList;
import java.util.List;

public class UpLinkInfo implements Parcelable {
    public static final Creator<UpLinkInfo> CREATOR = new Creator<UpLinkInfo>() {
        @Override
        public UpLinkInfo createFromParcel(Parcel in) {
            UpLinkInfo mUpLinkInfo = new UpLinkInfo();
            mUpLinkInfo.setOpticalModule((PonInformation) in.readValue(PonInformation.class.getClassLoader()));
            // readArrayList returns a raw list, so its elements are not checked as WanInfo here.
            // The WanInfo class loader is needed to rebuild them.
            mUpLinkInfo.setwANStatusList(in.readArrayList(WanInfo.class.getClassLoader()));
            mUpLinkInfo.setLedStatus(in.readLong());
            return mUpLinkInfo;
        }

        @Override
        public UpLinkInfo[] newArray(int size) {
            return new UpLinkInfo[size];
        }
    };

    /**
     * Names the raw ledStatus numbers, 0 for off and 1 for on. ledStatus itself is a plain long
     * and is not limited to these two values.
     */
    public enum LedStatus {
        LED_STATUS_OFF(0), LED_STATUS_ON(1);

        private long value;

        LedStatus(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    private long ledStatus;

    private PonInformation opticalModule = new PonInformation();

    private List<WanInfo> wANStatusList = new ArrayList<WanInfo>();

    public long getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(long ledStatus) {
        this.ledStatus = ledStatus;
    }

    public PonInformation getOpticalModule() {
        return opticalModule;
    }

    public void setOpticalModule(PonInformation opticalModule) {
        this.opticalModule = opticalModule;
    }

    public List<WanInfo> getwANStatusList() {
        return wANStatusList;
    }

    public void setwANStatusList(List<WanInfo> wANStatusList) {
        this.wANStatusList = wANStatusList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and format as read back in CREATOR.createFromParcel
        dest.writeValue(opticalModule);
        // writeList pairs with readArrayList in CREATOR, and a null list round-trips as null.
        dest.writeList(wANStatusList);
        dest.writeLong(ledStatus);
    }
}
