/*
 * Parcelable application entry combining text fields, an optional icon Bitmap, a status int, a
 * free flag and a list of PluginListItem objects, with @Keep accessors for each. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: appBrief, appId, icon,
 * appName, appStatus, appType, pluginList, cataLogType, imageAbstract, then a byte for ifFree. The
 * CREATOR simply calls that constructor. Any new field must be added at the same position on both
 * sides.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 应用
 */
public class AppItem implements Parcelable {
    public static final Creator<AppItem> CREATOR = new Creator<AppItem>() {
        @Override
        public AppItem createFromParcel(Parcel in) {
            return new AppItem(in);
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };

    /**
     * 应用描述。
     */
    private String appBrief;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用图标
     */
    private Bitmap appIcon;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用状态
     */
    private int appStatus;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 插件列表
     */
    private List<PluginListItem> pluginList;

    /**
     * 应用目录类型
     */
    private String cataLogType;

    /**
     * 'imageString'的基类。
     */
    private String imageAbstract;

    /**
     * 标志是否免费
     */
    private boolean ifFree;

    /**
     * Leaves every field at its default: null references, appStatus 0 and ifFree false; callers
     * fill it through the setters.
     */
    public AppItem() {
    }

    /**
     * Used by CREATOR; the sequence of reads is tied one-to-one to writeToParcel, so reordering
     * either side breaks every parcel round trip.
     */
    public AppItem(Parcel in) {
        appBrief = in.readString();
        appId = in.readString();
        // The icon is read as a parcelable that may be null, so its bytes sit between appId and
        // appName in the parcel.
        appIcon = in.readParcelable(Bitmap.class.getClassLoader());
        appName = in.readString();
        appStatus = in.readInt();
        appType = in.readString();
        // Reads the list written by writeList, resolving its elements with PluginListItem's class
        // loader; a null list was written as a marker and comes back as null, and a non-null one
        // comes back as a new ArrayList.
        pluginList = in.readArrayList(PluginListItem.class.getClassLoader());
        cataLogType = in.readString();
        imageAbstract = in.readString();
        // Any non-zero byte means free; writeToParcel writes only 0 or 1.
        ifFree = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取应用描述。
     */
    @Keep
    public String getAppBrief() {
        return appBrief;
    }

    /**
     * 获取应用图标
     */
    @Keep
    public Bitmap getAppIcon() {
        return appIcon;
    }

    /**
     * 获取应用ID
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取应用名字
     */
    @Keep
    public String getAppName() {
        return appName;
    }

    /**
     * 获取应用状态
     */
    @Keep
    public int getAppStatus() {
        return appStatus;
    }

    /**
     * 获取应用类型
     */
    @Keep
    public String getAppType() {
        return appType;
    }

    /**
     * 获取应用目录类型
     */
    @Keep
    public String getCataLogType() {
        return cataLogType;
    }

    /**
     * 获取'imageString'的基类。
     */
    @Keep
    public String getImageAbstract() {
        return imageAbstract;
    }

    /**
     * 获取插件列表
     */
    @Keep
    public List<PluginListItem> getPluginList() {
        // Returns the held list itself, so changes made through it change this item.
        return pluginList;
    }

    /**
     * 获取标志是否免费
     */
    @Keep
    public boolean isIfFree() {
        return ifFree;
    }

    /**
     * 设置应用描述。
     */
    @Keep
    public void setAppBrief(String appBrief) {
        this.appBrief = appBrief;
    }

    /**
     * 设置应用图标
     */
    @Keep
    public void setAppIcon(Bitmap bitmap) {
        this.appIcon = bitmap;
    }

    /**
     * 设置应用ID
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置应用名字
     */
    @Keep
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置应用状态
     */
    @Keep
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * 设置应用类型
     */
    @Keep
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * 设置应用目录类型
     */
    @Keep
    public void setCataLogType(String cataLogType) {
        this.cataLogType = cataLogType;
    }

    /**
     * 设置标志是否免费
     */
    @Keep
    public void setIfFree(boolean ifFree) {
        this.ifFree = ifFree;
    }

    /**
     * 设置'imageString'的基类。
     */
    @Keep
    public void setImageAbstract(String imageAbstract) {
        this.imageAbstract = imageAbstract;
    }

    /**
     * 设置插件列表
     */
    @Keep
    public void setPluginList(List<PluginListItem> pluginList) {
        // Stores the caller's list by reference without copying; later changes to that list show
        // up here and in the next parcel write.
        this.pluginList = pluginList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appBrief);
        dest.writeString(appId);
        dest.writeParcelable(appIcon, flags);
        dest.writeString(appName);
        dest.writeInt(appStatus);
        dest.writeString(appType);
        // writeList writes each element with Parcel.writeValue, so elements must be of a type
        // Parcel can write, such as a Parcelable, or writing throws.
        dest.writeList(pluginList);
        dest.writeString(cataLogType);
        dest.writeString(imageAbstract);
        dest.writeByte((byte) (ifFree ? 1 : 0));
    }
}
