/*
 * Carries an application's logo across Android Parcels: an ID, a Base64 string and an optional
 * Bitmap. writeToParcel writes the two strings, then an int flag (1 if a bitmap exists, else 0),
 * then the bitmap's own parcel data. The CREATOR reads the same items in the same order, so adding
 * a field means changing both sides identically.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Usage: 应用Logo
 */
public class AppImageInfo implements Parcelable {

    /**
     * Rebuilds an instance through the setters rather than a Parcel constructor; each read must
     * mirror writeToParcel's order.
     */
    public static final Creator<AppImageInfo> CREATOR = new Creator<AppImageInfo>() {
        @Override
        public AppImageInfo createFromParcel(Parcel in) {
            AppImageInfo appImageInfo = new AppImageInfo();
            appImageInfo.setAppId(in.readString());
            appImageInfo.setImageString(in.readString());
            // The bitmap is read with Bitmap's own creator, after a presence flag that follows the
            // two strings in the parcel.
            Bitmap bitmap = in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null;
            appImageInfo.setImage(bitmap);
            return appImageInfo;
        }

        @Override
        public AppImageInfo[] newArray(int size) {
            return new AppImageInfo[size];
        }
    };

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 图片
     */
    private Bitmap image;

    /**
     * base64编码
     */
    private String imageString;

    /**
     * 0 means no special contents such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取应用ID
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取图片
     */
    @Keep
    public Bitmap getImage() {
        return image;
    }

    /**
     * 获取base64编码
     */
    @Keep
    public String getImageString() {
        return imageString;
    }

    /**
     * 设置应用ID
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置图片
     */
    @Keep
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * 设置base64编码
     */
    @Keep
    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(imageString);
        // The flag tells the reader whether bitmap bytes follow; without it a null image could not
        // be told apart from bitmap data.
        dest.writeInt(image != null ? 1 : 0);
        if (image != null) {
            image.writeToParcel(dest, flags);
        }
    }
}
