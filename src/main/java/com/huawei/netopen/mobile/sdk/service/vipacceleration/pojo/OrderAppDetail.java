/*
 * Describes one ordered app: a status flag plus main and sub type ids. fastjson2 maps it to and
 * from JSON under the same names, and it can also cross an Android Parcel. Two read paths exist,
 * the protected Parcel constructor and CREATOR, which builds through setters; both read the same
 * order that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import androidx.annotation.NonNull;

@Getter
@Setter
@NoArgsConstructor
public class OrderAppDetail implements Parcelable {

    @JSONField(name = "appStatus")
    private boolean appStatus;

    @JSONField(name = "appMainTypeId")
    private String appMainTypeId;

    @JSONField(name = "appSubTypeId")
    private String appSubTypeId;

    protected OrderAppDetail(Parcel in) {
        // A Parcel has no boolean writer here, so the flag travels as one byte; any non-zero byte
        // reads back as true.
        this.appStatus = in.readByte() != 0;
        this.appMainTypeId = in.readString();
        this.appSubTypeId = in.readString();
    }

    public static final Creator<OrderAppDetail> CREATOR = new Creator<OrderAppDetail>() {
        @Override
        public OrderAppDetail createFromParcel(Parcel in) {
            // Fills a fresh object through the Lombok setters instead of the Parcel constructor,
            // in the same byte, string, string order.
            final OrderAppDetail orderAppDetail = new OrderAppDetail();
            orderAppDetail.setAppStatus(in.readByte() != 0);
            orderAppDetail.setAppMainTypeId(in.readString());
            orderAppDetail.setAppSubTypeId(in.readString());
            return orderAppDetail;
        }

        @Override
        public OrderAppDetail[] newArray(int size) {
            return new OrderAppDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, which both read paths turn back into the flag.
        dest.writeByte((byte) (this.appStatus ? 1 : 0));
        dest.writeString(this.appMainTypeId);
        dest.writeString(this.appSubTypeId);
    }
}
