/*
 * Describes one floor plan used by experience tests. It carries identity and location strings (id,
 * city, community, name, spec and two area values), two picture strings, and the largest x and y
 * coordinates of the plan picture, both 100 unless set. An instance is built from a JSON object,
 * restored from a Parcel or filled by setters. It is written back as JSON with the same keys the
 * JSON constructor reads. Parcel order is id, the eight other strings, then picMaxX and picMaxY,
 * and both sides must keep it.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;
import unnamed.ParamUtils;

/**
 * 体验测试的户型
 */
public class WiFiTestFloorPlan implements Parcelable, JsonConvertible {
    /**
     * Delegates to the protected Parcel constructor rather than to setters.
     */
    public static final Creator<WiFiTestFloorPlan> CREATOR = new Creator<WiFiTestFloorPlan>() {
        @Override
        public WiFiTestFloorPlan createFromParcel(Parcel parcel) {
            return new WiFiTestFloorPlan(parcel);
        }

        @Override
        public WiFiTestFloorPlan[] newArray(int i) {
            return new WiFiTestFloorPlan[i];
        }
    };

    private static final String TAG = WiFiTestFloorPlan.class.getSimpleName();

    /**
     * 户型所在城市
     */
    private String city;

    /**
     * 户型所属小区
     */
    private String commName;

    /**
     * 户型名称
     */
    private String name;

    /**
     * 户型规格
     */
    private String specName;

    /**
     * Kept as a string alongside srcArea; both are copied as they are, with no parsing, between
     * JSON and Parcel.
     */
    private String area;

    private String srcArea;

    /**
     * 户型缩略图
     */
    private String smallPics;

    /**
     * 户型图
     */
    private String pics;

    /**
     * 户型图x坐标最大值
     */
    private int picMaxX = 100;

    /**
     * 户型图y坐标最大值
     */
    private int picMaxY = 100;

    /**
     * First field in both the Parcel and the JSON output, though declared last.
     */
    private String id;

    /**
     * Leaves every string field null and both picture maxima at 100 until setters run.
     */
    public WiFiTestFloorPlan() {
    }

    /**
     * Maps each key onto the field of the same name, reading exactly the key names that
     * toJSONObject writes, so its output can be fed back here.
     */
    public WiFiTestFloorPlan(JSONObject jsonObject) {
        this.id = ParamUtils.getStringOrEmpty(jsonObject, "id");
        this.city = ParamUtils.getStringOrEmpty(jsonObject, "city");
        this.commName = ParamUtils.getStringOrEmpty(jsonObject, "commName");
        this.name = ParamUtils.getStringOrEmpty(jsonObject, "name");
        this.specName = ParamUtils.getStringOrEmpty(jsonObject, "specName");
        this.area = ParamUtils.getStringOrEmpty(jsonObject, "area");
        this.srcArea = ParamUtils.getStringOrEmpty(jsonObject, "srcArea");
        this.smallPics = ParamUtils.getStringOrEmpty(jsonObject, "smallPics");
        this.pics = ParamUtils.getStringOrEmpty(jsonObject, "pics");
        // An absent key keeps the 100 default.
        this.picMaxX = jsonObject.getIntValue("picMaxX", 100);
        this.picMaxY = jsonObject.getIntValue("picMaxY", 100);
    }

    /**
     * Reads nine strings and two ints in the order writeToParcel writes them: id, city, commName,
     * name, specName, area, srcArea, smallPics, pics, picMaxX, picMaxY. The first nine are strings,
     * so a changed order swaps values without error.
     */
    protected WiFiTestFloorPlan(Parcel parcel) {
        this.id = parcel.readString();
        this.city = parcel.readString();
        this.commName = parcel.readString();
        this.name = parcel.readString();
        this.specName = parcel.readString();
        this.area = parcel.readString();
        this.srcArea = parcel.readString();
        this.smallPics = parcel.readString();
        this.pics = parcel.readString();
        // The ints come after all the strings, so picMaxX is the tenth value read.
        this.picMaxX = parcel.readInt();
        this.picMaxY = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCommName() {
        return commName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The value is 100 from the field initialiser, or from the JSON constructor when the key is
     * absent; a Parcel always supplies its own value.
     */
    public int getPicMaxX() {
        return picMaxX;
    }

    public int getPicMaxY() {
        return picMaxY;
    }

    public String getPics() {
        return pics;
    }

    public String getSmallPics() {
        return smallPics;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSrcArea() {
        return srcArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicMaxX(int picMaxX) {
        this.picMaxX = picMaxX;
    }

    public void setPicMaxY(int picMaxY) {
        this.picMaxY = picMaxY;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setSmallPics(String smallPics) {
        this.smallPics = smallPics;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    /**
     * Writes all eleven fields, including picMaxX and picMaxY, so a plan whose maxima were
     * defaulted to 100 exports 100 explicitly rather than omitting them.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id);
        jsonObject.put("city", this.city);
        jsonObject.put("commName", this.commName);
        jsonObject.put("name", this.name);
        jsonObject.put("specName", this.specName);
        jsonObject.put("area", this.area);
        jsonObject.put("srcArea", this.srcArea);
        jsonObject.put("smallPics", this.smallPics);
        jsonObject.put("pics", this.pics);
        jsonObject.put("picMaxX", this.picMaxX);
        jsonObject.put("picMaxY", this.picMaxY);
        return jsonObject;
    }

    /**
     * Writes the nine strings and then the two ints. This sequence is what the Parcel constructor
     * reads back, so a new field must go at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.city);
        parcel.writeString(this.commName);
        parcel.writeString(this.name);
        parcel.writeString(this.specName);
        parcel.writeString(this.area);
        parcel.writeString(this.srcArea);
        parcel.writeString(this.smallPics);
        parcel.writeString(this.pics);
        parcel.writeInt(this.picMaxX);
        parcel.writeInt(this.picMaxY);
    }
}
