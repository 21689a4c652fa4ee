/*
 * Holds an integer require value and a trouble description, and passes them across Android
 * Parcels. Callers build it with the public no-arg constructor and setters. The Parcel
 * constructor, used by CREATOR, restores it.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class UserNetworkProblem implements Parcelable {
    private int require;

    private String troubleDesc;

    @Keep
    public UserNetworkProblem() {
    }

    /**
     * Reads the int first and then the string, matching the order writeToParcel writes them.
     * Changing one side means changing the other.
     */
    protected UserNetworkProblem(Parcel in) {
        require = in.readInt();
        troubleDesc = in.readString();
    }

    public static final Creator<UserNetworkProblem> CREATOR = new Creator<UserNetworkProblem>() {
        @Override
        public UserNetworkProblem createFromParcel(Parcel in) {
            return new UserNetworkProblem(in);
        }

        @Override
        public UserNetworkProblem[] newArray(int size) {
            return new UserNetworkProblem[size];
        }
    };

    @Keep
    public int getRequire() {
        return require;
    }

    @Keep
    public void setRequire(int require) {
        this.require = require;
    }

    @Keep
    public String getTroubleDesc() {
        return troubleDesc;
    }

    @Keep
    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the read order in the Parcel constructor.
        parcel.writeInt(require);
        parcel.writeString(troubleDesc);
    }
}
