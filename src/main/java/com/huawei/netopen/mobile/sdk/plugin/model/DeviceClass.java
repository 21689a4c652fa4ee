package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import unnamed.SensitiveLogger;
import unnamed.MetadataProvider;
import unnamed.HttpConnector;
import unnamed.JsonSerializable;

/**
 * The Class DeviceClass.
 */
public class DeviceClass implements JsonSerializable, MetadataProvider, Parcelable {

    /**
     * The Constant logTag.
     */
    private static final String logTag = DeviceClass.class.getName();

    public static final Parcelable.Creator<DeviceClass> CREATOR = new Parcelable.Creator<DeviceClass>() {

        @Override
        public DeviceClass createFromParcel(final Parcel in) {
            return new DeviceClass(in);
        }

        @Override
        public DeviceClass[] newArray(final int size) {
            return new DeviceClass[size];
        }
    };

    /**
     * The actions.
     */
    private Map<String, Action> actions;

    /**
     * The alarms.
     */
    private Map<String, Alarm> alarms;

    /**
     * The category.
     */
    private String category;

    /**
     * The name.
     */
    private String name;

    /**
     * The ifttt support.
     */
    private IftttInfo ifttt;

    /**
     * The properties.
     */
    private Map<String, Property> properties;

    /**
     * The device manage ui.
     */
    private EntryView entryView;

    /**
     * Instantiates a new device class.
     */
    public DeviceClass() {

    }

    @SuppressWarnings("unchecked")
    private DeviceClass(Parcel in) {
        // Read order must match writeToParcel exactly: name, properties, alarms, actions, ifttt,
        // entryView, category.
        name = in.readString();
        properties = in.readHashMap(Property.class.getClassLoader());
        alarms = in.readHashMap(Alarm.class.getClassLoader());
        actions = in.readHashMap(Action.class.getClassLoader());
        // readValue carries its own type tag, so ifttt and entryView may be null here.
        ifttt = (IftttInfo) in.readValue(IftttInfo.class.getClassLoader());
        entryView = (EntryView) in.readValue(EntryView.class.getClassLoader());
        category = in.readString();
    }

    /**
     * Builds on getStateJson and adds an "actions" object. Like getStateJson, it needs properties,
     * alarms and actions to be set; the no-argument constructor leaves all three null.
     */
    @Override
    public JSONObject getModelData() {
        JSONObject modelData = this.getStateJson();

        // Iterate through actions
        JSONObject actionsMap = new JSONObject();
        for (Action action : this.actions.values()) {
            JSONObject tempAction = action.getModelData();

            // Each action's model data is merged by its top-level keys. An action name repeated
            // across actions keeps whichever is iterated last, and HashMap gives no fixed order.
            for (String actionName : tempAction.keySet()) {
                try {
                    actionsMap.put(actionName, tempAction.getJSONObject(actionName));
                } catch (JSONException e) {
                    // A key whose value cannot be read as a JSONObject is logged and skipped. The
                    // remaining actions are still added.
                    SensitiveLogger.error(logTag, "getModelData has json err 5");
                }

            }
        }
        modelData.put("actions", actionsMap);

        return modelData;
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
     * Gets the alarms.
     *
     * @return the alarms
     */
    public Map<String, Alarm> getAlarms() {
        return this.alarms;
    }

    /**
     * Gets the ifttt.
     *
     * @return the ifttt
     */
    public IftttInfo getIfttt() {
        return this.ifttt;
    }

    @Override
    public int describeContents() {
        return 0;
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
     * Gets the category.
     *
     * @return the category
     */
    public String getCategory() {
        return this.category;
    }

    @Override
    public JSONObject getMetadata() {
        JSONObject image = new JSONObject();
        image.put("name", this.name);
        image.put("properties", HttpConnector.toMetadataJsonArray(this.properties.values()));
        image.put("alarms", HttpConnector.toMetadataJsonArray(this.alarms.values()));
        image.put("actions", HttpConnector.toMetadataJsonArray(this.actions.values()));
        image.put("view", this.entryView == null ? null : this.entryView.getMetadata());
        return image;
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
     * Gets the state json.
     *
     * @return the state json
     */
    public JSONObject getStateJson() {
        // Properties share the top level with "name" and "alarms". A property called "name"
        // overwrites the name, while "alarms" is put last and always replaces a property of that
        // name.
        JSONObject modelData = new JSONObject();
        modelData.put("name", this.name);

        // Iterate through properties
        for (Property property : this.properties.values()) {
            modelData.put(property.getName(), property.getValue());
        }

        // Iterate through the alarms
        JSONObject alarmsMap = new JSONObject();
        for (Alarm alarm : this.alarms.values()) {
            JSONObject tempAlarm = alarm.getModelData();

            // Alarm model data is keyed by the alarm's own name. Two alarms with the same name
            // leave only the one iterated last.
            for (String alarmName : tempAlarm.keySet()) {
                try {
                    alarmsMap.put(alarmName, tempAlarm.getJSONObject(alarmName));
                } catch (JSONException e) {
                    SensitiveLogger.error(logTag, "getState has json err 3");
                }
            }
        }
        modelData.put("alarms", alarmsMap);

        return modelData;
    }

    /**
     * Gets the device manage ui.
     *
     * @return the device manage ui
     */
    public EntryView getEntryView() {
        return this.entryView;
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
     * Sets the alarms.
     *
     * @param alarms the alarms
     */
    public void setAlarms(final Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    /**
     * Sets the ifttt.
     *
     * @param ifttt the new ifttt
     */
    public void setIfttt(final IftttInfo ifttt) {
        this.ifttt = ifttt;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets the category.
     *
     * @param category the new category
     */
    public void setCategory(final String category) {
        this.category = category;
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
     * Sets the device manage ui.
     *
     * @param deviceManageUi the new device manage ui
     */
    public void setEntryView(final EntryView deviceManageUi) {
        this.entryView = deviceManageUi;
    }

    @Override
    public String toString() {
        // Delegates to getMetadata, so this also throws when properties, alarms or actions are
        // null.
        return this.getMetadata().toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract for the Parcel constructor. Change both together.
        dest.writeString(name);
        dest.writeMap(properties);
        dest.writeMap(alarms);
        dest.writeMap(actions);
        dest.writeValue(ifttt);
        dest.writeValue(entryView);
        dest.writeString(category);
    }
}
