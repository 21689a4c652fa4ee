/*
 * Holds one device's application management policy (a description, the device MAC address, time
 * periods, managed application classes and a policy group) and carries it across Android Parcels.
 * The nested Period type holds one time window with its enable flag, start and end times and
 * repeat days. Each Parcel constructor reads its fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备应用管理策略
 *
 */
@Data
@NoArgsConstructor
public class AppManageInfo implements Parcelable {
    private String description;
    private String macAddr;
    private List<Period> period;
    /**
     * The JSON key is "class", which cannot be a Java field name, so fastjson2 maps that key onto
     * classList.
     */
    @JSONField(name = "class")
    private List<AppManageClass> classList;
    private PolicyGroup policyGroup;

    protected AppManageInfo(Parcel in) {
        description = in.readString();
        macAddr = in.readString();
        // Both lists were written with writeList, so each element is rebuilt through the class
        // loader of its element type, Period here and AppManageClass on the next line.
        period = in.readArrayList(Period.class.getClassLoader());
        classList = in.readArrayList(AppManageClass.class.getClassLoader());
        // policyGroup is written last with writeParcelable, so it is read last with
        // readParcelable, using its own class loader.
        policyGroup = in.readParcelable(PolicyGroup.class.getClassLoader());
    }

    public static final Creator<AppManageInfo> CREATOR = new Creator<AppManageInfo>() {
        @Override
        public AppManageInfo createFromParcel(Parcel in) {
            return new AppManageInfo(in);
        }

        @Override
        public AppManageInfo[] newArray(int size) {
            return new AppManageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(macAddr);
        dest.writeList(period);
        dest.writeList(classList);
        dest.writeParcelable(policyGroup, flags);
    }

    @Data
    @NoArgsConstructor
    public static class Period implements Parcelable {
        private String enable;
        private String startTime;
        private String endTime;
        private String repeatDay;

        protected Period(Parcel in) {
            enable = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            repeatDay = in.readString();
        }

        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public Period createFromParcel(Parcel in) {
                return new Period(in);
            }

            @Override
            public Period[] newArray(int size) {
                return new Period[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(enable);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(repeatDay);
        }
    }
}
