package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class Triggers.
 */
public class Triggers implements Parcelable {

    /**
     * The Constant CREATOR.
     */
    public static final Parcelable.Creator<Triggers> CREATOR = new Parcelable.Creator<Triggers>() {

        @Override
        public Triggers createFromParcel(final Parcel in) {
            return new Triggers(in);
        }

        @Override
        public Triggers[] newArray(final int size) {
            return new Triggers[size];
        }
    };

    /**
     * The alarms.
     */
    private Map<String, Alarm> alarms;

    /**
     * The property changes.
     */
    private Map<String, PropertyChange> propertyChanges;

    /**
     * The properties.
     */
    private Map<String, Property> properties;

    /**
     * Instantiates a new triggers.
     */
    public Triggers() {
        // A new instance starts with three empty maps. The setters and unparceling can leave any
        // of them null.
        this.alarms = new HashMap<>();
        this.propertyChanges = new HashMap<>();
        this.properties = new HashMap<>();
    }

    /**
     * Instantiates a new triggers.
     *
     * @param in the in
     */
    @SuppressWarnings("unchecked")
    private Triggers(final Parcel in) {
        // Read order must match writeToParcel exactly: alarms, propertyChanges, properties.
        this.alarms = in.readHashMap(Alarm.class.getClassLoader());
        this.propertyChanges = in.readHashMap(PropertyChange.class.getClassLoader());
        this.properties = in.readHashMap(Property.class.getClassLoader());
    }

    /**
     * Gets the alarms.
     *
     * @return the alarms
     */
    public Map<String, Alarm> getAlarms() {
        return this.alarms;
    }

    /**
     * Gets the properties.
     *
     * @return the properties
     */
    public Map<String, Property> getProperties() {
        return this.properties;
    }

    /**
     * Gets the property changes.
     *
     * @return the propertyChanges
     */
    public Map<String, PropertyChange> getPropertyChanges() {
        return this.propertyChanges;
    }

    /**
     * Sets the alarms.
     *
     * @param alarms the alarms
     */
    public void setAlarms(final Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    @Override
    public int describeContents() {
        return 0;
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
     * Sets the property changes.
     *
     * @param propertyChanges the propertyChanges
     */
    public void setPropertyChanges(final Map<String, PropertyChange> propertyChanges) {
        this.propertyChanges = propertyChanges;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract for the Parcel constructor. Change both together.
        dest.writeMap(this.alarms);
        dest.writeMap(this.propertyChanges);
        dest.writeMap(this.properties);
    }
}
