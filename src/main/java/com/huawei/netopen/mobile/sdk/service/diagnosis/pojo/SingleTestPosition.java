/*
 * Holds one test point of an experience test: integer x and y coordinates, the room it belongs to
 * and a display name. It can be built from an app-side JSON object or restored from a Parcel. It
 * is written back as app JSON, as a separate cloud JSON form, or to a Parcel. The Parcel writer
 * and CREATOR must keep the same field order, and the JSON constructor reads the same keys that
 * toJSONObject writes.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;
import unnamed.ParamUtils;

/**
 * 单次体验测试位置
 */
public class SingleTestPosition implements Parcelable, JsonConvertible, CloudConvertible {
    /**
     * Rebuilds through the no-arg constructor and setters, reading x, y, roomName and name in
     * exactly the order writeToParcel writes them. Two strings follow two ints, so swapping the
     * string reads would silently exchange room and name.
     */
    public static final Creator<SingleTestPosition> CREATOR = new Creator<SingleTestPosition>() {
        @Override
        public SingleTestPosition createFromParcel(Parcel parcel) {
            SingleTestPosition singleTestPosition = new SingleTestPosition();
            singleTestPosition.setX(parcel.readInt());
            singleTestPosition.setY(parcel.readInt());
            singleTestPosition.setRoomName(parcel.readString());
            singleTestPosition.setName(parcel.readString());
            return singleTestPosition;
        }

        @Override
        public SingleTestPosition[] newArray(int i) {
            return new SingleTestPosition[i];
        }
    };

    private String name;

    /**
     * 所属房间
     */
    private String roomName;

    /**
     * X坐标
     */
    private int xPos;

    /**
     * Y坐标
     */
    private int yPos;

    public SingleTestPosition() {
    }

    /**
     * Reads the app-side keys; with fastjson2 a missing x or y yields 0. The cloud key room-name
     * is not read here, so parsing a toCloudJSONObject result does not pick up the room.
     */
    public SingleTestPosition(JSONObject jsonObject) {
        this.xPos = jsonObject.getIntValue("x");
        this.yPos = jsonObject.getIntValue("y");
        this.roomName = ParamUtils.getStringOrEmpty(jsonObject, "roomName");
        this.name = ParamUtils.getStringOrEmpty(jsonObject, "name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getX() {
        return xPos;
    }

    public int getY() {
        return yPos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setX(int xPos) {
        this.xPos = xPos;
    }

    public void setY(int yPos) {
        this.yPos = yPos;
    }

    /**
     * The cloud form uses the hyphenated key room-name and leaves out name; for example x=3, y=5
     * and room A give {x:3, y:5, room-name:A}.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("x", this.xPos);
        jsonObject.put("y", this.yPos);
        jsonObject.put("room-name", this.roomName);
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("x", this.xPos);
        jsonObject.put("y", this.yPos);
        jsonObject.put("roomName", this.roomName);
        jsonObject.put("name", this.name);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.xPos);
        parcel.writeInt(this.yPos);
        parcel.writeString(this.roomName);
        parcel.writeString(this.name);
    }
}
