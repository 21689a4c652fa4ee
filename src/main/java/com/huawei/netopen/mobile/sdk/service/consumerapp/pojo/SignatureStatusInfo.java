/*
 * Records a signature status: a signed time as a long, a signed version and a protocol type. It is
 * built from JSON or a Parcel, or assembled with setters. It defines value equality, with a
 * matching hashCode and a toString over the same three fields. The Parcel constructor and
 * writeToParcel share the order time, version, protocol type.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * SignatureStatusInfo
 */
public class SignatureStatusInfo implements Parcelable {
    private long signedTime;

    private String signedVersion;

    private String signedProtocolType;

    public SignatureStatusInfo() {
    }

    public SignatureStatusInfo(JSONObject jsonData) {
        // fastjson's getLongValue gives 0 when the key is missing or null, so an absent time reads
        // as 0.
        signedTime = jsonData.getLongValue("signedTime");
        signedVersion = ParamUtils.getStringOrEmpty(jsonData, "signedVersion");
        signedProtocolType = ParamUtils.getStringOrEmpty(jsonData, "signedProtocolType");
    }

    /**
     * Reads the long first, then the two strings, matching writeToParcel exactly.
     */
    protected SignatureStatusInfo(Parcel in) {
        signedTime = in.readLong();
        signedVersion = in.readString();
        signedProtocolType = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<SignatureStatusInfo> CREATOR = new Creator<SignatureStatusInfo>() {
        @Override
        public SignatureStatusInfo createFromParcel(Parcel in) {
            return new SignatureStatusInfo(in);
        }

        @Override
        public SignatureStatusInfo[] newArray(int size) {
            return new SignatureStatusInfo[size];
        }
    };

    @Keep
    public long getSignedTime() {
        return signedTime;
    }

    @Keep
    public String getSignedVersion() {
        return signedVersion;
    }

    @Keep
    public String getSignedProtocolType() {
        return signedProtocolType;
    }

    @Keep
    public void setSignedTime(long signedTime) {
        this.signedTime = signedTime;
    }

    @Keep
    public void setSignedVersion(String signedVersion) {
        this.signedVersion = signedVersion;
    }

    @Keep
    public void setSignedProtocolType(String signedProtocolType) {
        this.signedProtocolType = signedProtocolType;
    }

    /**
     * A subclass can override this to refuse equality with plain instances, which keeps equals
     * symmetric across the hierarchy.
     */
    @Keep
    protected boolean canEqual(@Nullable Object other) {
        return other instanceof SignatureStatusInfo;
    }

    @Override
    @Keep
    public boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SignatureStatusInfo)) {
            return false;
        }
        SignatureStatusInfo that = (SignatureStatusInfo) other;
        // Asks the other object, not this one, so a subclass that narrows canEqual can veto the
        // match from either side.
        if (!that.canEqual(this)) {
            return false;
        }
        if (getSignedTime() != that.getSignedTime()) {
            return false;
        }
        String thisVersion = getSignedVersion();
        String thatVersion = that.getSignedVersion();
        // Null-safe comparison: two null versions count as equal, while null against a non-null
        // version does not.
        if (thisVersion == null ? thatVersion != null : !thisVersion.equals(thatVersion)) {
            return false;
        }
        String thisProtocolType = getSignedProtocolType();
        String thatProtocolType = that.getSignedProtocolType();
        if (thisProtocolType == null ? thatProtocolType != null : !thisProtocolType.equals(thatProtocolType)) {
            return false;
        }
        return true;
    }

    @Override
    @Keep
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal objects get equal hash codes.
        long time = getSignedTime();
        String version = getSignedVersion();
        // Folds the high 32 bits of the time into the low bits and uses 43 for a null string; with
        // time 0 and both strings null, this gives (0+59)*59+43 = 3524.
        int result = ((int) (time ^ time >>> 32) + 59) * 59
                + (version == null ? 43 : version.hashCode());
        String protocolType = getSignedProtocolType();
        // Continuing that example, 3524*59+43 = 207959.
        return result * 59 + (protocolType != null ? protocolType.hashCode() : 43);
    }

    @Override
    @NonNull
    @Keep
    public String toString() {
        return "SignatureStatusInfo(signedTime=" + getSignedTime() + ", signedVersion=" + getSignedVersion()
                + ", signedProtocolType=" + getSignedProtocolType() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The order long, version, protocol type must match the Parcel constructor.
        parcel.writeLong(signedTime);
        parcel.writeString(signedVersion);
        parcel.writeString(signedProtocolType);
    }
}
