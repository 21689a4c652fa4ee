/*
 * Parcelable pairing an AP MAC with its LedStatus. The status crosses the Parcel as a string:
 * writeToParcel writes ledStatus.getValue(), and the Parcel constructor turns that string back
 * into a LedStatus through LedStatus.getLedStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;

public class ApLedInfo implements Parcelable {

    private String apMac;

    private LedStatus ledStatus;

    protected ApLedInfo(Parcel in) {
        apMac = in.readString();
        // Rebuilds the enum from the string that writeToParcel stored with getValue, so the two
        // conversions must stay inverses of each other.
        ledStatus = LedStatus.getLedStatus(in.readString());
    }

    public static final Creator<ApLedInfo> CREATOR = new Creator<ApLedInfo>() {
        @Override
        public ApLedInfo createFromParcel(Parcel in) {
            return new ApLedInfo(in);
        }

        @Override
        public ApLedInfo[] newArray(int size) {
            return new ApLedInfo[size];
        }
    };

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * Used when filling the fields through the setters rather than from a Parcel.
     */
    public ApLedInfo(){}

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        // ledStatus must be set before parcelling, since a null status throws NullPointerException
        // on the getValue call.
        dest.writeString(ledStatus.getValue());
    }
}
