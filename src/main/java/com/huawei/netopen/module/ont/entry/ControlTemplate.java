/*
 * Pairs a parent-control template with the LAN devices it covers and makes the pair Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.huawei.netopen.module.ont.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;

import java.util.List;

public class ControlTemplate implements Parcelable {
    /**
     * CREATOR rebuilds instances through the protected Parcel constructor; Android requires this
     * static field for Parcelable types.
     */
    public static final Creator<ControlTemplate> CREATOR = new Creator<ControlTemplate>() {
        @Override
        public ControlTemplate createFromParcel(Parcel in) {
            return new ControlTemplate(in);
        }

        @Override
        public ControlTemplate[] newArray(int size) {
            return new ControlTemplate[size];
        }
    };

    private AttachParentControlTemplate mTemplate;

    private List<LanDevice> mControlDevices;

    public ControlTemplate() {
    }

    /**
     * Reads the template first and then the device list, mirroring writeToParcel; changing one
     * order without the other corrupts the rebuilt object.
     */
    protected ControlTemplate(Parcel in) {
        mTemplate = in.readParcelable(AttachParentControlTemplate.class.getClassLoader());
        mControlDevices = in.createTypedArrayList(LanDevice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mTemplate, flags);
        dest.writeTypedList(mControlDevices);
    }

    public List<LanDevice> getControlDevices() {
        return mControlDevices;
    }

    public AttachParentControlTemplate getTemplate() {
        return mTemplate;
    }

    public void setControlDevices(List<LanDevice> controlDevices) {
        this.mControlDevices = controlDevices;
    }

    public void setTemplate(AttachParentControlTemplate template) {
        this.mTemplate = template;
    }
}
