/*
 * Describes a trigger: its kind (ALARM or PROPERTY), name, title, unit, max and min as strings, a
 * value type, and a list of EnumType entries. writeToParcel and CREATOR exchange these eight
 * fields in one fixed order. The list setter always stores its own new list, so the object never
 * shares the caller's list.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * TriggerMeta
 *
 */
public class TriggerMeta implements Parcelable {

    private TriggerType type;

    private String name;

    private String title;

    private String unit;

    /**
     * Max and min are stored as raw strings. Nothing here parses or compares them against
     * valueType.
     */
    private String max;

    private String min;

    private ValueType valueType;

    private List<EnumType> enumTypeList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null only if setEnumTypeList was never called. After any call to the setter, this
     * returns a list, possibly empty.
     */
    public List<EnumType> getEnumTypeList() {
        return enumTypeList;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public TriggerType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public ValueType getValueType() {
        return valueType;
    }

    /**
     * Copies the argument into a new ArrayList, so later changes to the caller's list don't reach
     * this object, and a null argument becomes an empty list. For example, a meta parceled with a
     * null list is read back as null by readArrayList, and this setter turns that into [].
     */
    public void setEnumTypeList(List<EnumType> enumTypeList) {
        List<EnumType> list = new ArrayList<EnumType>();
        if (enumTypeList != null) {
            list.addAll(enumTypeList);
        }
        this.enumTypeList = list;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(TriggerType type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.unit);
        dest.writeString(this.max);
        dest.writeString(this.min);
        dest.writeValue(this.valueType);
        // The list is written last. createFromParcel reads it last with EnumType's class loader,
        // so that its elements can be rebuilt as EnumType.
        dest.writeList(this.enumTypeList);
    }

    public enum TriggerType {
        /**
         * 触发类型
         */
        ALARM,
        PROPERTY;
    }

    public enum ValueType {
        /**
         * 触发值类型
         */
        FLOAT,
        INT,
        ENUM;
    }

    public static final Parcelable.Creator<TriggerMeta> CREATOR = new Creator<TriggerMeta>() {

        @Override
        public TriggerMeta[] newArray(int size) {
            return new TriggerMeta[size];
        }

        // Reads the values back in the exact order writeToParcel wrote them. Both enums use
        // readValue, so a null type or valueType survives the round trip.
        @Override
        public TriggerMeta createFromParcel(Parcel source) {
            TriggerMeta meta = new TriggerMeta();
            meta.setType((TriggerType) source.readValue(TriggerType.class.getClassLoader()));
            meta.setName(source.readString());
            meta.setTitle(source.readString());
            meta.setUnit(source.readString());
            meta.setMax(source.readString());
            meta.setMin(source.readString());
            meta.setValueType((ValueType) source.readValue(ValueType.class.getClassLoader()));
            meta.setEnumTypeList(source.readArrayList(EnumType.class.getClassLoader()));

            return meta;
        }
    };

}
