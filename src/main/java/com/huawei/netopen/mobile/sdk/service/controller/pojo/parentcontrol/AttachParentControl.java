/*
 * Carries a device MAC and a template name through an Android Parcel. writeToParcel writes mac,
 * then templateName, as strings. CREATOR reads them back in that same order into a fresh instance
 * through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachParentControl implements Parcelable {
    public static final Creator<AttachParentControl> CREATOR = new Creator<AttachParentControl>() {
        @Override
        public AttachParentControl createFromParcel(Parcel source) {
            AttachParentControl attachParentControl = new AttachParentControl();
            attachParentControl.setMac(source.readString());
            attachParentControl.setTemplateName(source.readString());
            return attachParentControl;
        }

        @Override
        public AttachParentControl[] newArray(int size) {
            return new AttachParentControl[size];
        }
    };
    private String mac;

    private String templateName;

    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * This order is the parcel layout. Changing it here without changing createFromParcel would
     * swap mac and templateName on the reading side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(templateName);
    }
}
