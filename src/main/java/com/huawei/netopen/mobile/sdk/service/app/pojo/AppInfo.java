/*
 * Parcelable summary of a store application: four strings (ID, name, description, cover) and four
 * booleans (installed, needs upgrade, bought, free), each with @Keep accessors. The CREATOR and
 * writeToParcel must agree on order: the strings appId, name, title and image, then one byte each
 * for installStatus, needUpgrade, buyStatus and free. That order differs from the field
 * declarations.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 应用实体
 */
public class AppInfo implements Parcelable {
    /**
     * Booleans cross the parcel as bytes; any non-zero byte is read back as true, and
     * writeToParcel only writes 0 or 1.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(in.readString());
            appInfo.setName(in.readString());
            appInfo.setTitle(in.readString());
            appInfo.setImage(in.readString());
            // The byte order here is installStatus, needUpgrade, buyStatus, free; swapping two
            // lines would silently swap the flags, since all four are plain bytes with no tag.
            appInfo.setInstallStatus(in.readByte() != 0);
            appInfo.setNeedUpgrade(in.readByte() != 0);
            appInfo.setBuyStatus(in.readByte() != 0);
            appInfo.setFree(in.readByte() != 0);
            return appInfo;
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * 是否购买
     */
    private boolean buyStatus;

    /**
     * 是否免费
     */
    private boolean free;

    /**
     * 是否已安装
     */
    private boolean installStatus;

    /**
     * 是否需要升级
     */
    private boolean needUpgrade;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用描述
     */
    private String title;

    /**
     * 应用封面
     */
    private String image;

    /**
     * 获取应用ID
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取应用封面
     */
    @Keep
    public String getImage() {
        return image;
    }

    /**
     * 获取应用名称
     */
    @Keep
    public String getName() {
        return name;
    }

    /**
     * 获取应用描述
     */
    @Keep
    public String getTitle() {
        return title;
    }

    /**
     * 获取是否购买
     */
    @Keep
    public boolean isBuyStatus() {
        return buyStatus;
    }

    /**
     * 获取是否免费
     */
    @Keep
    public boolean isFree() {
        return free;
    }

    /**
     * 获取是否已安装
     */
    @Keep
    public boolean isInstallStatus() {
        return installStatus;
    }

    /**
     * 获取是否需要升级
     */
    @Keep
    public boolean isNeedUpgrade() {
        return needUpgrade;
    }


    /**
     * 设置应用ID
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置是否购买
     */
    @Keep
    public void setBuyStatus(boolean buyStatus) {
        this.buyStatus = buyStatus;
    }

    /**
     * 设置是否免费
     */
    @Keep
    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * 设置应用封面
     */
    @Keep
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置是否已安装
     */
    @Keep
    public void setInstallStatus(boolean installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * 设置应用名称
     */
    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置是否需要升级
     */
    @Keep
    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    /**
     * 设置应用描述
     */
    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0: the parcel carries only strings and bytes, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For example, an installed free app that is not bought and needs no upgrade writes the byte
     * sequence 1, 0, 0, 1 after its four strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; Parcel.writeString records null and readString returns null on
        // the other side.
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeByte((byte) (installStatus ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeByte((byte) (buyStatus ? 1 : 0));
        dest.writeByte((byte) (free ? 1 : 0));
    }
}
