/*
 * An HwAuth result that can be parceled. Only the inherited success flag is written as a boxed
 * Boolean and read back in the Parcel constructor, which the CREATOR calls.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *  鉴权结果返回结果
 */
public class HwAuthResult extends BaseResult implements Parcelable {

    public static final Creator<HwAuthResult> CREATOR = new Creator<HwAuthResult>() {
        @Override
        public HwAuthResult createFromParcel(Parcel source) {
            return new HwAuthResult(source);
        }

        @Override
        public HwAuthResult[] newArray(int size) {
            return new HwAuthResult[size];
        }
    };

    public HwAuthResult() {

    }

    public HwAuthResult(Parcel in) {
        // Must read the same single value that writeToParcel writes with writeValue. The two
        // methods must change together.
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
