/*
 * Describes one system by id and name. The fields are mapped from JSON through explicit fastjson2
 * names and passed between processes as a Parcelable. Lombok generates the getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;
import androidx.annotation.NonNull;

@Getter
@Setter
public class NceSystemInfo implements Parcelable {
    @JSONField(name = "systemId")
    private String systemId;
    @JSONField(name = "systemName")
    private String systemName;

    /**
     * Kept for plain construction, because declaring the Parcel constructor removes the implicit
     * default constructor.
     */
    public NceSystemInfo() {
    }

    /**
     * Reads id then name, the same order writeToParcel writes them; CREATOR delegates here.
     */
    protected NceSystemInfo(Parcel in) {
        systemId = in.readString();
        systemName = in.readString();
    }

    public static final Creator<NceSystemInfo> CREATOR = new Creator<NceSystemInfo>() {
        @Override
        public NceSystemInfo createFromParcel(Parcel in) {
            return new NceSystemInfo(in);
        }

        @Override
        public NceSystemInfo[] newArray(int size) {
            return new NceSystemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(systemId);
        dest.writeString(systemName);
    }
}
