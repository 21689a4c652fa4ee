package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.MetadataProvider;
import unnamed.HttpConnector;
import unnamed.JsonSerializable;

/**
 * The Class Alarm.
 */
public class Alarm implements JsonSerializable, MetadataProvider, Parcelable {

    /**
     * The Constant CREATOR.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {

        @Override
        public Alarm createFromParcel(final Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(final int size) {
            return new Alarm[size];
        }
    };

    /**
     * The Constant logTag.
     */
    private static final String logTag = Alarm.class.getName();

    /**
     * The description.
     */
    private String description;

    /**
     * The name.
     */
    private final String name;

    /**
     * The properties.
     */
    private Map<String, Property> properties = new HashMap<>();

    /**
     * The title.
     */
    private String title;

    /**
     * Instantiates a new alarm.
     *
     * @param in the in
     */
    private Alarm(final Parcel in) {
        // Read order must match writeToParcel exactly: name, title, description, properties.
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // The map comes back as whatever writeMap stored and may be null. getProperties covers
        // that case, but getMetadata and setPropertyValue use the field directly.
        this.properties = in.readHashMap(Property.class.getClassLoader());
    }

    /**
     * Instantiates a new alarm.
     *
     * @param name        the name
     * @param description the description
     */
    public Alarm(final String name, final String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public JSONObject getModelData() {
        JSONObject modelData = new JSONObject();
        JSONObject alarmsMap = new JSONObject();

        // description is put first, so a property named "description" overwrites it.
        alarmsMap.put("description", this.description);
        modelData.put(this.name, alarmsMap);
        for (Property property : this.properties.values()) {
            alarmsMap.put(property.getName(), property.getValue());
            // The same alarmsMap instance is stored under name, so every later put into it is
            // already visible in modelData.
            modelData.put(this.name, alarmsMap);
        }

        return modelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the properties.
     *
     * @return the properties
     */
    public Map<String, Property> getProperties() {
        // When properties is null, a fresh empty map is returned. Entries added to it are not kept
        // by this alarm.
        return this.properties == null ? new HashMap<>(0) : this.properties;
    }

    @Override
    public JSONObject getMetadata() {
        JSONObject metadata = new JSONObject();
        metadata.put("name", this.name);
        metadata.put("title", this.title);
        metadata.put("description", this.description);
        metadata.put("properties", HttpConnector.toMetadataJsonArray(this.properties.values()));
        return metadata;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the description.
     *
     * @param description the new description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Sets the properties.
     *
     * @param properties the properties
     */
    public void setProperties(final Map<String, Property> properties) {
        this.properties = properties;
    }

    /**
     * Sets the property value.
     *
     * @param name  the name
     * @param value the value
     */
    public void setPropertyValue(final String name, final String value) {
        // Unknown names are ignored. No property is created, and nothing reports the miss.
        Property property = this.properties.get(name);
        if (property != null) {
            property.setValue(value);
        }
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract for the Parcel constructor. Change both together.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeMap(this.properties);
    }
}
