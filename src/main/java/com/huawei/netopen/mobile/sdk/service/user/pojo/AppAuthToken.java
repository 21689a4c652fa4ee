/*
 * Wraps a single app distribution token string so it can travel in an Android Parcel. The CREATOR
 * rebuilds it through the setter from the one string that writeToParcel writes.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 应用分发Token
 */
@Getter
@Setter
public class AppAuthToken implements Parcelable {
    private String token;

    public AppAuthToken() {

    }

    public static final Parcelable.Creator<AppAuthToken> CREATOR = new Parcelable.Creator<AppAuthToken>() {
        @Override
        public AppAuthToken createFromParcel(Parcel source) {
            AppAuthToken appAuthToken = new AppAuthToken();
            // Reads the one string that writeToParcel writes. A null token is written and read
            // back as null.
            appAuthToken.setToken(source.readString());
            return appAuthToken;
        }

        @Override
        public AppAuthToken[] newArray(int size) {
            return new AppAuthToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }
}
