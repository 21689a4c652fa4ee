package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pojo that represents the device object.
 */

public class SmartHomeDevice implements Parcelable, IJSONObject {


    /**
     * The Parcel and JSON forms are written out field by field; a new field must be added to
     * writeToParcel, createFromParcel and toJSONObject.
     */
    private static final String tag = SmartHomeDevice.class.getSimpleName();
    private String id;
    private String title;
    private String roomId;
    private String roomName;
    private String name;
    private String sn;
    private String manufacturer;
    private String brand;
    private String productName;
    private String dongleType;
    private String infoStatusText;
    private boolean ap;
    private String parentDeviceSn;
    private String mac;
    private int deviceNum;
    private String connectType;
    private boolean online;
    private long onlineTime;
    private boolean needPassword = false;
    private Map<String, String> basicProperties;
    private Map<String, Map<String, String>> classProperties;

    /**
     * The Creator.
     */
    public static final Creator<SmartHomeDevice> CREATOR = new Creator<SmartHomeDevice>() {
        @Override
        public SmartHomeDevice createFromParcel(Parcel source) {
            // Reads must follow writeToParcel exactly; one missing, extra or differently typed
            // read shifts every later field.
            SmartHomeDevice target = new SmartHomeDevice();

            target.setId(source.readString());
            target.setTitle(source.readString());
            target.setRoomId(source.readString());
            target.setRoomName(source.readString());
            target.setName(source.readString());
            target.setSn(source.readString());
            target.setManufacturer(source.readString());
            target.setBrand(source.readString());
            target.setProductName(source.readString());
            // Booleans travel as ints; any nonzero value reads as true.
            target.setOnline(source.readInt() != 0);
            // basicProperties is written with writeMap and read back as a HashMap of String keys
            // and values.
            target.setBasicProperties(source.readHashMap(HashMap.class.getClassLoader()));

            // A count of -1 marks a null classProperties map; 0 yields an empty map, so null and
            // empty stay distinct after the round trip.
            int count = source.readInt();
            if (count >= 0) {
                Map<String, Map<String, String>> classPresentations = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    String key = source.readString();
                    // Each entry is a key string followed by its property map, matching the loop
                    // in writeToParcel.
                    Map<String, String> pros = source.readHashMap(HashMap.class.getClassLoader());
                    classPresentations.put(key, pros);
                }
                target.setClassProperties(classPresentations);
            } else {
                target.setClassProperties(null);
            }
            // The remaining fields follow classProperties in the same order as in writeToParcel.
            target.setInfoStatusText(source.readString());
            target.setAp(source.readInt() != 0);
            target.setParentDeviceSn(source.readString());
            target.setMac(source.readString());
            // onlineTime travels as a long on both sides; reading it with another width would
            // misalign every field after it.
            target.setOnlineTime(source.readLong());
            target.setConnectType(source.readString());
            target.setDongleType(source.readString());
            target.setDeviceNum(source.readInt());
            target.setNeedPassword(source.readInt() != 0);
            return target;
        }

        @Override
        public SmartHomeDevice[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new SmartHomeDevice[size];
        }
    };

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Android's org.json removes a key when put is given a null value, so null string
            // fields are absent from the result rather than present as null.
            json.put("id", this.id);
            json.put("title", this.title);
            json.put("roomId", this.roomId);
            json.put("roomName", this.roomName);
            json.put("name", this.name);
            json.put("sn", this.sn);
            json.put("manufacturer", this.manufacturer);
            json.put("brand", this.brand);
            json.put("productName", this.productName);
            json.put("online", this.online);
            // Each non-null map becomes a nested JSON object; a null map leaves its key absent.
            json.put("basicProperties",
                    this.basicProperties == null ? null : new JSONObject(this.basicProperties));
            json.put("classProperties",
                    this.classProperties == null ? null : new JSONObject(this.classProperties));
            json.put("infoStatusText", this.infoStatusText);
            // The JSON key is "isAp", not the field name.
            json.put("isAp", this.ap);
            json.put("parentDeviceSn", this.parentDeviceSn);
            json.put("mac", this.mac);
            json.put("onlineTime", this.onlineTime);
            json.put("connectType", this.connectType);
            json.put("dongleType", this.dongleType);
            json.put("deviceNum", this.deviceNum);
            json.put("needPassword", this.needPassword);
        } catch (JSONException e) {
            // The exception is only logged, so callers always get an object, possibly with only
            // the keys put before the failure.
            Logger.error(tag, String.valueOf(e));
        }
        return json;
    }

    /**
     * Gets id.
     *
     * @return id id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets title.
     *
     * @return title title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets title.
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets room id.
     *
     * @return roomId room id
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * Sets room id.
     *
     * @param roomId roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Gets room name.
     *
     * @return roomName room name
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * Sets room name.
     *
     * @param roomName roomName
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Gets name.
     *
     * @return name name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets device sn
     *
     * @return sn
     */
    public String getSn() {
        return sn;
    }

    /**
     * Sets device sn
     *
     * @param sn sn
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Gets manufacturer.
     *
     * @return manufacturer manufacturer
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Sets manufacturer.
     *
     * @param manufacturer manufacturer
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Gets brand.
     *
     * @return brand brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Sets brand.
     *
     * @param brand brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Gets product name.
     *
     * @return productName product name
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets product name.
     *
     * @param productName productName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Gets online status.
     *
     * @return online online status
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * Sets online status.
     *
     * @param online online status
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Gets online time.
     *
     * @return onlineTime online time
     */
    public long getOnlineTime() {
        return onlineTime;
    }

    /**
     * Sets online time.
     *
     * @param onlineTime onlineTime
     */
    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Gets basic properties.
     *
     * @return basicProperties basic properties
     */
    public Map<String, String> getBasicProperties() {
        return basicProperties;
    }

    /**
     * Sets basic properties
     *
     * @param basicProperties basicProperties
     */
    public void setBasicProperties(Map<String, String> basicProperties) {
        this.basicProperties = basicProperties;
    }

    /**
     * Gets class properties.
     *
     * @return classProperties class properties
     */
    public Map<String, Map<String, String>> getClassProperties() {
        return classProperties;
    }

    /**
     * Sets class properties.
     *
     * @param classProperties classProperties
     */
    public void setClassProperties(Map<String, Map<String, String>> classProperties) {
        this.classProperties = classProperties;
    }

    /**
     * Gets infoStatusText.
     *
     * @return infoStatusText
     */
    public String getInfoStatusText() {
        return infoStatusText;
    }

    /**
     * Sets infoStatusText.
     *
     * @param infoStatusText infoStatusText
     */
    public void setInfoStatusText(String infoStatusText) {
        this.infoStatusText = infoStatusText;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format and must match the reads in createFromParcel one for one,
        // in both order and type.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeString(manufacturer);
        dest.writeString(brand);
        dest.writeString(productName);
        // Written as 1 or 0 and read back as nonzero-is-true.
        dest.writeInt(online ? 1 : 0);
        dest.writeMap(basicProperties);
        // Writes the entry count, then each key followed by its map; -1 stands for a null map and
        // is what createFromParcel tests with count >= 0.
        if (classProperties != null) {
            dest.writeInt(classProperties.size());
            for (Map.Entry<String, Map<String, String>> entry : classProperties.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeMap(entry.getValue());
            }
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(infoStatusText);
        dest.writeInt(ap ? 1 : 0);
        dest.writeString(parentDeviceSn);
        dest.writeString(mac);
        dest.writeLong(onlineTime);
        dest.writeString(connectType);
        dest.writeString(dongleType);
        dest.writeInt(deviceNum);
        dest.writeInt(needPassword ? 1 : 0);
    }

    /**
     * Gets isAp.
     *
     * @return isAp
     */
    public boolean isAp() {
        return ap;
    }

    /**
     * Sets ap.
     *
     * @param ap ap
     */
    public void setAp(boolean ap) {
        this.ap = ap;
    }


    /**
     * Gets parentDeviceSn.
     *
     * @return parentDeviceSn
     */
    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    /**
     * Sets parentDeviceSn.
     *
     * @param parentDeviceSn parentDeviceSn
     */
    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    /**
     * Gets mac.
     *
     * @return mac mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * Sets mac.
     *
     * @param mac mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Gets dongleType.
     *
     * @return dongleType
     */
    public String getDongleType() {
        return dongleType;
    }

    /**
     * Sets dongleType.
     *
     * @param dongleType dongleType
     */
    public void setDongleType(String dongleType) {
        this.dongleType = dongleType;
    }


    /**
     * Gets deviceNum
     *
     * @return deviceNum device num
     */
    public int getDeviceNum() {
        return deviceNum;
    }

    /**
     * Sets deviceNum
     *
     * @param deviceNum device num
     */
    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Gets connectType.
     *
     * @return connectType
     */
    public String getConnectType() {
        return connectType;
    }

    /**
     * Sets connectType.
     *
     * @param connectType connectType
     */
    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    /**
     * Determines whether the device need a password for connect.
     *
     * @return whether a password is needed
     */
    public boolean isNeedPassword() {
        return needPassword;
    }

    /**
     * Sets whether a password is required for connecting.
     *
     * @param needPassword whether a password is needed
     */
    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }
}
