/*
 * Carries the multi-factor authentication state as five strings: enable, type, value, and a
 * temporary token and client id. It is Parcelable so it can cross Android component boundaries.
 * writeToParcel and the Parcel constructor move the fields in the same fixed order, and CREATOR is
 * the entry point Android uses to rebuild instances.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class MultiFactorAuthentication implements Parcelable {

    /**
     * Android looks up this public static field named CREATOR when it unparcels, so renaming it
     * breaks reading.
     */
    public static final Creator<MultiFactorAuthentication> CREATOR = new Creator<MultiFactorAuthentication>() {
        @Override
        public MultiFactorAuthentication createFromParcel(Parcel in) {
            return new MultiFactorAuthentication(in);
        }

        @Override
        public MultiFactorAuthentication[] newArray(int size) {
            // Used by Android to size arrays of this type; the slots start null.
            return new MultiFactorAuthentication[size];
        }
    };

    private String enable;

    private String type;

    private String value;

    private String tempToken;

    private String tempClientId;

    @Keep
    public MultiFactorAuthentication() {
    }

    protected MultiFactorAuthentication(Parcel in) {
        // A Parcel has no field names, so these reads must follow writeToParcel's order exactly; a
        // new field needs the same position in both methods.
        enable = in.readString();
        type = in.readString();
        value = in.readString();
        tempToken = in.readString();
        tempClientId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Keep
    public String getEnable() {
        return enable;
    }

    @Keep
    public String getTempClientId() {
        return tempClientId;
    }

    @Keep
    public String getTempToken() {
        return tempToken;
    }

    @Keep
    public String getType() {
        return type;
    }

    @Keep
    public String getValue() {
        return value;
    }

    @Keep
    public void setEnable(String enable) {
        this.enable = enable;
    }

    @Keep
    public void setTempClientId(String tempClientId) {
        this.tempClientId = tempClientId;
    }

    @Keep
    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    @Keep
    public void setType(String type) {
        this.type = type;
    }

    @Keep
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same five strings in the order the Parcel constructor reads them back.
        dest.writeString(enable);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(tempToken);
        dest.writeString(tempClientId);
    }
}
