/*
 * Holds one row of a plug-in list: names, catalog and plug-in types, download address, update and
 * install status, free and plug-in flags, gateway plug-in state, a decoded icon bitmap and a
 * Base64 image string. It is both Serializable and Parcelable. The bitmap is transient, so Java
 * serialization drops it, while the Parcel carries it. getmImageView decodes the Base64 image on
 * every call and does not store the result.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import unnamed.Base64Utils;
import unnamed.SensitiveLogger;

public class PluginListItem implements Serializable, Parcelable {
    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized items fail
     * to deserialize.
     */
    private static final long serialVersionUID = 5805574648076667828L;

    private static final String TAG = PluginListItem.class.getName();

    /**
     * Written first in the parcel, and CREATOR reads it before the icon.
     */
    private String cataLogType;

    /**
     * Transient, so Java serialization skips it and it is null after deserialization; parcelling
     * writes it with writeParcelable.
     */
    private transient Bitmap appIcon;

    private String appName;

    /**
     * Base64 text of an image, decoded only by getmImageView and kept separate from appIcon.
     */
    private String pluginImg;

    private String pluginName;

    private boolean nativePluginDownloadFlag;

    private String downloadURL;

    private String pluginType;

    private String nativeType;

    private boolean needUpdate;

    private String newVersion;

    /**
     * installStatus is exposed as getIsInstalled and setIsInstalled, while installState is reached
     * by getState, setState and setInstallState; the two ints are separate.
     */
    private int installStatus;

    private int installState;

    private String ontPluginState;

    /**
     * 插件是否免费
     */
    private int freeStatus;

    /**
     * 应用是否是插件
     */
    private int pluginStatus;

    private String symbolicName;

    /**
     * Every field starts at its Java default: null, false or 0.
     */
    public PluginListItem() {
        super();
    }

    /**
     * Sets the flag and the version together; the one-argument overload leaves newVersion
     * unchanged.
     */
    public void setNeedUpdate(boolean needUpdate, String newVersion) {
        this.needUpdate = needUpdate;
        this.newVersion = newVersion;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * May be null after Java deserialization or when no icon was parcelled.
     */
    public Bitmap getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getCataLogType() {
        return cataLogType;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    /**
     * freeStatus, installStatus and pluginStatus are ints behind is-style names, and these getters
     * return them unchanged with no boolean conversion.
     */
    public int getIsFree() {
        return freeStatus;
    }

    public int getIsInstalled() {
        return installStatus;
    }

    public int getIsPlugin() {
        return pluginStatus;
    }

    public String getNativeType() {
        return nativeType;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getOntPluginState() {
        return ontPluginState;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginType() {
        return pluginType;
    }

    public int getState() {
        return installState;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    /**
     * Decodes pluginImg on every call. inSampleSize 2 halves the width and height, so a 200x100
     * image comes out 100x50, and RGB_565 stores two bytes per pixel with no alpha, about 10,000
     * bytes in that case. BitmapFactory returns null for data it cannot decode. An IOException
     * while closing is logged, and the bitmap already decoded is still returned.
     */
    public Bitmap getmImageView() {
        BitmapFactory.Options options;
        Bitmap mBitmap = null;
        InputStream inputStream = null;
        Bitmap imgBitmap = null;
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            inputStream = new ByteArrayInputStream(Base64Utils.decode(pluginImg));
            imgBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            mBitmap = imgBitmap;

            inputStream.close();
        } catch (IOException exception) {
            SensitiveLogger.error(TAG, "getImageView error");
        }

        return mBitmap;
    }

    public boolean isNativePluginDownloadFlag() {
        return nativePluginDownloadFlag;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCataLogType(String cataLogType) {
        this.cataLogType = cataLogType;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setInstallState(int installState) {
        this.installState = installState;
    }

    public void setIsFree(int isFree) {
        this.freeStatus = isFree;
    }

    public void setIsInstalled(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setIsPlugin(int pluginStatus) {
        this.pluginStatus = pluginStatus;
    }

    public void setNativePluginDownloadFlag(boolean nativePluginDownloadFlag) {
        this.nativePluginDownloadFlag = nativePluginDownloadFlag;
    }

    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOntPluginState(String ontPluginState) {
        this.ontPluginState = ontPluginState;
    }

    public void setPluginImg(String pluginImg) {
        this.pluginImg = pluginImg;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * Writes the same field as setInstallState, which is the setter CREATOR uses.
     */
    public void setState(int installState) {
        this.installState = installState;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    /**
     * Writes pluginName, the same field that setPluginName sets.
     */
    public void setmTextView(String mTextView) {
        this.pluginName = mTextView;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * The field order here is the wire format, and CREATOR reads the same sequence, so add or move
     * fields in both places. Booleans go as int 1/0 and read back as nonzero. appIcon may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cataLogType
        dest.writeString(cataLogType);
        // Bitmap appIcon;
        dest.writeParcelable(appIcon, flags);
        // String appName;
        dest.writeString(appName);
        // String pluginImg;
        dest.writeString(pluginImg);
        // String pluginName;
        dest.writeString(pluginName);
        // String symbolicName;
        dest.writeString(symbolicName);
        // boolean needUpdate;
        dest.writeInt(needUpdate ? 1 : 0);
        // String newVersion;
        dest.writeString(newVersion);
        // int installStatus;
        dest.writeInt(installStatus);
        // int installState;
        dest.writeInt(installState);
        // int freeStatus;
        dest.writeInt(freeStatus);
        // int pluginStatus;
        dest.writeInt(pluginStatus);
        // String pluginType;
        dest.writeString(pluginType);
        // String nativeType;
        dest.writeString(nativeType);
        // String downloadURL;
        dest.writeString(downloadURL);
        // boolean nativePluginDownloadFlag;
        dest.writeInt(nativePluginDownloadFlag ? 1 : 0);
        // String ontPluginState;
        dest.writeString(ontPluginState);
    }

    public static final Parcelable.Creator<PluginListItem> CREATOR = new Parcelable.Creator<PluginListItem>() {
        @Override
        public PluginListItem createFromParcel(Parcel source) {
            // Starts from the default constructor, so each field stays null, false or 0 until its
            // matching read sets it.
            PluginListItem pluginListItem = new PluginListItem();
            // cataLogType
            pluginListItem.setCataLogType(source.readString());
            // Bitmap appIcon;
            Bitmap icon = source.readParcelable(Bitmap.class.getClassLoader());
            // This reads the block that writeParcelable wrote for appIcon. It must stay
            // second, after cataLogType, or every later field shifts.
            pluginListItem.setAppIcon(icon);
            // String appName;
            pluginListItem.setAppName(source.readString());
            // String pluginImg;
            pluginListItem.setPluginImg(source.readString());
            // String pluginName;
            pluginListItem.setPluginName(source.readString());
            // String symbolicName;
            pluginListItem.setSymbolicName(source.readString());
            // boolean needUpdate;
            pluginListItem.setNeedUpdate(source.readInt() != 0);
            // String newVersion;
            pluginListItem.setNewVersion(source.readString());
            // int installStatus;
            pluginListItem.setIsInstalled(source.readInt());
            // int installState;
            pluginListItem.setInstallState(source.readInt());
            // int freeStatus;
            pluginListItem.setIsFree(source.readInt());
            // int pluginStatus;
            pluginListItem.setIsPlugin(source.readInt());
            // String pluginType;
            pluginListItem.setPluginType(source.readString());
            // String nativeType;
            pluginListItem.setNativeType(source.readString());
            // String downloadURL;
            pluginListItem.setDownloadURL(source.readString());
            // boolean nativePluginDownloadFlag;
            pluginListItem.setNativePluginDownloadFlag(source.readInt() != 0);
            // String ontPluginState;
            pluginListItem.setOntPluginState(source.readString());
            return pluginListItem;
        }

        // Sized array for the platform's typed-array creation; its slots start as null.
        @Override
        public PluginListItem[] newArray(int size) {
            return new PluginListItem[size];
        }
    };
}
