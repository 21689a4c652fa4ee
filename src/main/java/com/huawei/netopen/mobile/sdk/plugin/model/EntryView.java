package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.MetadataProvider;

/**
 * The Class EntryView.
 */
public class EntryView implements MetadataProvider, Parcelable {

    /**
     * The Constant CREATOR.
     */
    public static final Parcelable.Creator<EntryView> CREATOR = new Parcelable.Creator<EntryView>() {

        @Override
        public EntryView createFromParcel(final Parcel in) {
            return new EntryView(in);
        }

        @Override
        public EntryView[] newArray(final int size) {
            return new EntryView[size];
        }
    };

    /**
     * The Constant logTag.
     */
    @SuppressWarnings("UnusedDeclaration")
    private static final String logTag = EntryView.class.getName();

    /**
     * The device control entry.
     */
    private String deviceControlEntry;

    /**
     * The device detail entry.
     */
    private String deviceDetailEntry;

    /**
     * The device guide entry.
     */
    private String deviceGuideEntry;

    /**
     * The device home entry.
     */
    private String deviceHomeEntry;

    /**
     * The device settings entry.
     */
    private String deviceSettingsEntry;

    /**
     * The device status entry.
     */
    private String deviceStatusEntry;

    /**
     * The icon entry.
     */
    private String icon;

    /**
     * The icon-offline entry.
     */
    private String iconOffline;

    /**
     * Read order must match writeToParcel exactly: icon, iconOffline, status, control, guide,
     * settings, detail, home.
     */
    private EntryView(Parcel in) {
        this.icon = in.readString();
        this.iconOffline = in.readString();
        this.deviceStatusEntry = in.readString();
        this.deviceControlEntry = in.readString();
        this.deviceGuideEntry = in.readString();
        this.deviceSettingsEntry = in.readString();
        this.deviceDetailEntry = in.readString();
        this.deviceHomeEntry = in.readString();
    }

    /**
     * All entries start null until set.
     */
    public EntryView() {

    }

    /**
     * Gets the device control entry.
     *
     * @return the deviceControlEntry
     */
    public String getDeviceControlEntry() {
        return this.deviceControlEntry;
    }

    /**
     * Gets the device detail entry.
     *
     * @return the deviceDetailEntry
     */
    public String getDeviceDetailEntry() {
        return this.deviceDetailEntry;
    }

    /**
     * Gets the device guide entry.
     *
     * @return the deviceGuideEntry
     */
    public String getDeviceGuideEntry() {
        return this.deviceGuideEntry;
    }

    /**
     * Gets the device home entry.
     *
     * @return the deviceHomeEntry
     */
    public String getDeviceHomeEntry() {
        return this.deviceHomeEntry;
    }

    /**
     * Gets the device settings entry.
     *
     * @return the deviceSettingsEntry
     */
    public String getDeviceSettingsEntry() {
        return this.deviceSettingsEntry;
    }

    /**
     * Gets the device status entry.
     *
     * @return the deviceStatusEntry
     */
    public String getDeviceStatusEntry() {
        return this.deviceStatusEntry;
    }

    /**
     * Gets the icon entry.
     *
     * @return the icon
     */
    public String getIcon() {
        return this.icon;
    }

    /**
     * Gets the icon-offline entry.
     *
     * @return the iconOffline
     */
    public String getIconOffline() {
        return this.iconOffline;
    }

    @Override
    public JSONObject getMetadata() {
        // Only icon, icon-offline, status, control and guide are written, under hyphenated keys.
        // The settings, detail and home entries are never included; they travel only through the
        // Parcel.
        JSONObject metaData = new JSONObject();
        metaData.put("icon", this.icon);
        metaData.put("icon-offline", this.iconOffline);
        // Null entries are passed through as null values.
        metaData.put("device-status-entry", this.deviceStatusEntry);
        metaData.put("device-control-entry", this.deviceControlEntry);
        metaData.put("device-guide-entry", this.deviceGuideEntry);
        return metaData;
    }

    /**
     * Sets the device control entry.
     *
     * @param deviceControlEntry the new device control entry
     */
    public void setDeviceControlEntry(final String deviceControlEntry) {
        this.deviceControlEntry = deviceControlEntry;
    }

    /**
     * Sets the device detail entry.
     *
     * @param deviceDetailEntry the new device detail entry
     */
    public void setDeviceDetailEntry(final String deviceDetailEntry) {
        this.deviceDetailEntry = deviceDetailEntry;
    }

    /**
     * Sets the device guide entry.
     *
     * @param deviceGuideEntry the new device guide entry
     */
    public void setDeviceGuideEntry(final String deviceGuideEntry) {
        this.deviceGuideEntry = deviceGuideEntry;
    }

    /**
     * Sets the device home entry.
     *
     * @param deviceHomeEntry the new device home entry
     */
    public void setDeviceHomeEntry(final String deviceHomeEntry) {
        this.deviceHomeEntry = deviceHomeEntry;
    }

    /**
     * Sets the device settings entry.
     *
     * @param deviceSettingsUI the new device settings entry
     */
    public void setDeviceSettingsEntry(final String deviceSettingsUI) {
        this.deviceSettingsEntry = deviceSettingsUI;
    }

    /**
     * Sets the device status entry.
     *
     * @param deviceStatusUi the new device status entry
     */
    public void setDeviceStatusEntry(final String deviceStatusUi) {
        this.deviceStatusEntry = deviceStatusUi;
    }

    /**
     * Sets the icon entry.
     *
     * @param icon the new icon
     */
    public void setIcon(final String icon) {
        this.icon = icon;
    }

    /**
     * Sets the icon-offline entry.
     *
     * @param iconOffline the new icon offline
     */
    public void setIconOffline(final String iconOffline) {
        this.iconOffline = iconOffline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract for the Parcel constructor. Change both together.
        dest.writeString(this.icon);
        dest.writeString(this.iconOffline);
        dest.writeString(this.deviceStatusEntry);
        dest.writeString(this.deviceControlEntry);
        dest.writeString(this.deviceGuideEntry);
        dest.writeString(this.deviceSettingsEntry);
        dest.writeString(this.deviceDetailEntry);
        dest.writeString(this.deviceHomeEntry);
    }
}
