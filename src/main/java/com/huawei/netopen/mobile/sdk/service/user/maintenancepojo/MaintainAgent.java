/*
 * Holds the tenant that a maintenance account acts for: whether agent mode is on, plus the tenant
 * id, name, type and status. It moves this data between Android components as a Parcel. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must handle the five fields
 * in the same order. CREATOR is the entry point the platform uses to rebuild an instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 运维主体的租户信息
 */
public class MaintainAgent implements Parcelable {
    /**
     * 是否处于代运维态
     */
    private boolean isOnAgent = false;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 租户名称
     */
    private String tenantName;

    /**
     * 租户类型
     */
    private TenantType tenantType;

    /**
     * 租户状态
     */
    private TenantStatus tenantStatus;

    @Keep
    public MaintainAgent() {
    }

    protected MaintainAgent(Parcel in) {
        // The flag travels as one byte. Only a byte of 1 reads back as true, which matches the 1/0
        // that writeToParcel writes.
        isOnAgent = in.readByte() == 1;
        tenantId = in.readString();
        tenantName = in.readString();
        // Type and status go through readValue, which reads the type tag written by writeValue, so
        // a null type or status survives the round trip as null.
        tenantType = (TenantType) in.readValue(TenantType.class.getClassLoader());
        tenantStatus = (TenantStatus) in.readValue(TenantStatus.class.getClassLoader());
    }

    @Keep
    public String getTenantId() {
        return tenantId;
    }

    @Keep
    public String getTenantName() {
        return tenantName;
    }

    @Keep
    public TenantStatus getTenantStatus() {
        return tenantStatus;
    }

    @Keep
    public TenantType getTenantType() {
        return tenantType;
    }

    @Keep
    public boolean isOnAgent() {
        return isOnAgent;
    }

    @Keep
    public void setOnAgent(boolean onAgent) {
        isOnAgent = onAgent;
    }

    @Keep
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Keep
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    @Keep
    public void setTenantStatus(TenantStatus tenantStatus) {
        this.tenantStatus = tenantStatus;
    }

    @Keep
    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is byte, string, string, value, value. Changing it without changing the
        // Parcel constructor would scramble the fields on the reading side.
        dest.writeByte((byte) (isOnAgent ? 1 : 0));
        dest.writeString(tenantId);
        dest.writeString(tenantName);
        dest.writeValue(tenantType);
        dest.writeValue(tenantStatus);
    }

    public static final Creator<MaintainAgent> CREATOR = new Creator<MaintainAgent>() {
        @Override
        public MaintainAgent createFromParcel(Parcel in) {
            return new MaintainAgent(in);
        }

        @Override
        public MaintainAgent[] newArray(int size) {
            return new MaintainAgent[size];
        }
    };
}
