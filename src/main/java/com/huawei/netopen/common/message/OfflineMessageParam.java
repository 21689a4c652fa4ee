/*
 * Holds the five strings of an offline message: group, gateway MAC, event, scene and push
 * parameter. It lets them travel through an Android Parcel. The fields can be changed through
 * setters, and the parcel constructor and writeToParcel must read and write them in the same
 * order.
 */
package com.huawei.netopen.common.message;

import android.os.Parcel;
import android.os.Parcelable;

public final class OfflineMessageParam implements Parcelable {
    /**
     * Android uses this CREATOR to rebuild instances from a parcel, and newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<OfflineMessageParam> CREATOR = new Creator<OfflineMessageParam>() {
        @Override
        public OfflineMessageParam createFromParcel(Parcel in) {
            return new OfflineMessageParam(in);
        }

        @Override
        public OfflineMessageParam[] newArray(int size) {
            return new OfflineMessageParam[size];
        }
    };

    private String groupId;

    private String gatewayMac;

    private String eventId;

    private String scene;

    private String pushParam;

    /**
     * Creates an empty instance for callers that fill it through setters, with every field
     * starting as null.
     */
    public OfflineMessageParam() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding a field means
     * changing both methods together, or values shift into the wrong fields.
     */
    private OfflineMessageParam(Parcel in) {
        groupId = in.readString();
        gatewayMac = in.readString();
        eventId = in.readString();
        scene = in.readString();
        pushParam = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPushParam() {
        return pushParam;
    }

    public String getScene() {
        return scene;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPushParam(String pushParam) {
        this.pushParam = pushParam;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed, because Parcel writes null strings and reads them back as null.
        dest.writeString(groupId);
        dest.writeString(gatewayMac);
        dest.writeString(eventId);
        dest.writeString(scene);
        dest.writeString(pushParam);
    }
}
