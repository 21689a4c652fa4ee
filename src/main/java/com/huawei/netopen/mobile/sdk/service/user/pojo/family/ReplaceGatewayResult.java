/*
 * Reports whether a gateway replacement succeeded and the new device id, and carries both across
 * processes in a Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ReplaceGatewayResult extends BaseResult implements Parcelable {
    private String newDeviceId;

    public static final Parcelable.Creator<ReplaceGatewayResult> CREATOR = new Parcelable.Creator<ReplaceGatewayResult>() {
        @Override
        public ReplaceGatewayResult[] newArray(final int size) {
            return new ReplaceGatewayResult[size];
        }

        @Override
        public ReplaceGatewayResult createFromParcel(final Parcel source) {
            final ReplaceGatewayResult result = new ReplaceGatewayResult();

            // The success flag travels as one byte; only 1 reads as true, and any other byte gives
            // false.
            result.setSuccess(1 == source.readByte());
            result.setNewDeviceId(source.readString());

            return result;
        }
    };

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSuccess is the only BaseResult value written; it goes first, before newDeviceId, and
        // CREATOR reads in that same order.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(newDeviceId);
    }
}
