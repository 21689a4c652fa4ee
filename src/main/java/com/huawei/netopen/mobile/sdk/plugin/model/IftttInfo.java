package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the triggers and actions of a device class, and is passed between components as a
 * Parcelable.
 */
public class IftttInfo implements Parcelable {

    /**
     * The Constant CREATOR.
     */
    public static final Parcelable.Creator<IftttInfo> CREATOR = new Parcelable.Creator<IftttInfo>() {

        @Override
        public IftttInfo createFromParcel(final Parcel in) {
            return new IftttInfo(in);
        }

        @Override
        public IftttInfo[] newArray(final int size) {
            return new IftttInfo[size];
        }
    };

    /**
     * The actions.
     */
    private Map<String, Action> actions;

    /**
     * The triggers.
     */
    private Triggers triggers;

    /**
     * Instantiates a new ifttt info.
     */
    public IftttInfo() {
        // A new instance starts with empty, non-null containers. After unparceling, either field
        // may be null if null was written.
        this.triggers = new Triggers();
        this.actions = new HashMap<>();
    }

    /**
     * Instantiates a new ifttt info.
     *
     * @param in the in
     */
    @SuppressWarnings("unchecked")
    private IftttInfo(final Parcel in) {
        // Read order must match writeToParcel: triggers first, then actions.
        this.triggers = (Triggers) in.readValue(Triggers.class.getClassLoader());
        this.actions = in.readHashMap(Action.class.getClassLoader());
    }

    /**
     * Gets the actions.
     *
     * @return the actions
     */
    public Map<String, Action> getActions() {
        return this.actions;
    }

    /**
     * Gets the triggers.
     *
     * @return the triggers
     */
    public Triggers getTriggers() {
        return this.triggers;
    }

    /**
     * Sets the actions.
     *
     * @param actions the actions
     */
    public void setActions(final Map<String, Action> actions) {
        this.actions = actions;
    }

    /**
     * Sets the triggers.
     *
     * @param triggers the new triggers
     */
    public void setTriggers(final Triggers triggers) {
        this.triggers = triggers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract for the Parcel constructor. Change both together.
        dest.writeValue(this.triggers);
        dest.writeMap(this.actions);
    }
}
