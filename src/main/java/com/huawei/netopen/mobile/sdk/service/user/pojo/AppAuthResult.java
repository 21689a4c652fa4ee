/*
 * An authentication result that can be sent between Android components. It writes only the
 * inherited success flag to a Parcel and reads it back in the Parcel constructor, which the
 * CREATOR calls.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *  Application authentication result Model
 */
public class AppAuthResult extends BaseResult implements Parcelable {

    public static final Parcelable.Creator<AppAuthResult> CREATOR = new Parcelable.Creator<AppAuthResult>() {
        @Override
        public AppAuthResult createFromParcel(Parcel source) {
            return new AppAuthResult(source);
        }

        @Override
        public AppAuthResult[] newArray(int size) {
            return new AppAuthResult[size];
        }
    };

    public AppAuthResult() {

    }

    public AppAuthResult(Parcel in) {
        // Reads the value that writeToParcel writes with writeValue, so both sides must stay a
        // single boxed Boolean. If another field were added to only one side, the other side would
        // read the wrong value.
        this.setSuccess((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.isSuccess());
    }

}
