/*
 * Wraps a single authorised flag for a tenant and parcels it as one byte, 1 for true and 0 for
 * false. The Parcel constructor treats any non-zero byte as true. CREATOR rebuilds instances for
 * the platform.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 租户状态
 */
public class TenantStatus implements Parcelable {
    /**
     * 租户授权状态
     */
    private boolean authorised;

    /**
     * A new instance starts unauthorised, since the boolean field defaults to false.
     */
    @Keep
    public TenantStatus() {
    }

    protected TenantStatus(Parcel in) {
        authorised = in.readByte() != 0;
    }

    @Keep
    public boolean isAuthorised() {
        return authorised;
    }

    @Keep
    public void setAuthorised(boolean authorised) {
        this.authorised = authorised;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (authorised ? 1 : 0));
    }

    public static final Creator<TenantStatus> CREATOR = new Creator<TenantStatus>() {
        @Override
        public TenantStatus createFromParcel(Parcel in) {
            return new TenantStatus(in);
        }

        @Override
        public TenantStatus[] newArray(int size) {
            return new TenantStatus[size];
        }
    };
}
