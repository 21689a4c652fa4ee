/*
 * The request asking whether the app version must be force-updated. It carries an app ID and a
 * phone type and can be passed as an Android Parcelable. The no-argument constructor supports
 * building it through the setters, while the protected Parcel constructor, which the CREATOR
 * calls, rebuilds it from a Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import androidx.annotation.NonNull;

/**
 * 查询版本是否需要强制升级Model
 */
@Getter
@Setter
@NoArgsConstructor
public class IsNeedForceUpdateParam implements Parcelable {
    /**
     * 应用ID
     */
    private String appId;

    /**
     * 手机类型
     */
    private String phoneType;

    /**
     * Reads appId before phoneType, matching the write order in writeToParcel. Swapping either
     * side would exchange the two values without any error.
     */
    protected IsNeedForceUpdateParam(@NonNull Parcel in) {
        this.appId = in.readString();
        this.phoneType = in.readString();
    }

    public static final Parcelable.Creator<IsNeedForceUpdateParam> CREATOR =
            new Parcelable.Creator<IsNeedForceUpdateParam>() {
                @Override
                public IsNeedForceUpdateParam createFromParcel(Parcel in) {
                    return new IsNeedForceUpdateParam(in);
                }

                @Override
                public IsNeedForceUpdateParam[] newArray(int size) {
                    return new IsNeedForceUpdateParam[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null. writeString records that, and readString in the Parcel
        // constructor returns it as null.
        dest.writeString(this.appId);
        dest.writeString(this.phoneType);
    }
}
