/*
 * Reports whether a gateway bind succeeded and which device ID came back, and makes that pair
 * parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Bind gateway result
 *
 */
public class BindGatewayResult extends BaseResult implements Parcelable {
    public static final Parcelable.Creator<BindGatewayResult> CREATOR = new Parcelable.Creator<BindGatewayResult>() {
        @Override
        public BindGatewayResult createFromParcel(Parcel source) {
            // Reads the success byte, which is true only when it is 1, and then the device ID,
            // matching the order in writeToParcel.
            BindGatewayResult result = new BindGatewayResult();
            result.setSuccess(1 == source.readByte());
            result.setDeviceId(source.readString());
            return result;
        }

        @Override
        public BindGatewayResult[] newArray(int size) {
            return new BindGatewayResult[size];
        }
    };

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the inherited success flag through its accessor as byte 1 or 0, before the device
        // ID.
        dest.writeByte(this.isSuccess() ? (byte) 1 : (byte) 0);
        dest.writeString(this.deviceId);
    }
}
