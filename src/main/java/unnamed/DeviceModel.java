package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a device's descriptive fields plus its properties and alarms, each keyed by name. The sn
 * is fixed at construction.
 */
public class DeviceModel implements JsonSerializable {
    private static final String TAG = "op2";

    private String brand;

    private String productName;

    private String name;

    /**
     * Stays "Unknow" until setStatus is called, and toJson writes it as is.
     */
    private String status = "Unknow";

    private String deviceType;

    private Map<String, Property> properties = new HashMap<>();

    private Map<String, Alarm> alarms = new HashMap<>();

    private final String sn;

    public DeviceModel(final String sn) {
        this.sn = sn;
    }

    /**
     * deviceType is never written to the JSON.
     */
    @Override
    public JSONObject getModelData() {
        JSONObject jo = new JSONObject();
        jo.put("sn", sn);
        jo.put("brand", brand);
        jo.put("productName", productName);
        jo.put("name", name);
        jo.put("status", status);
        // Properties are written after the fixed keys under their own names, so a property named
        // "sn", "name" or "status" replaces the fixed value.
        for (Property property : properties.values()) {
            jo.put(property.getName(), property.getValue());
        }
        for (Alarm alarm : alarms.values()) {
            // The return value of copyInto replaces jo, so later alarms and the final result use
            // whatever object it returns.
            jo = ParamUtils.copyInto(alarm.getModelData(), jo);
        }
        return jo;
    }

    /**
     * Gets the value of a property from an alarm.
     *
     * @param alarmType alarm type
     * @param propertyName property name
     * @return value, or null if the alarm or the property is missing
     */
    public String getAlarmPropertyValue(String alarmType, String propertyName) {
        // Returns null both for an unknown alarm type and for an absent property, so the caller
        // cannot tell the two cases apart.
        Alarm alarm = alarms.get(alarmType);
        if (alarm == null) {
            return null;
        }
        Property property = (Property) alarm.getProperties().get(propertyName);
        return property != null ? property.getValue() : null;
    }

    /**
     * Returns the alarms of the device.
     *
     * @return alarms
     */
    public Map<String, Alarm> getAlarms() {
        // Returns the live map, so changes made by the caller alter this model.
        return alarms;
    }

    /**
     * Returns the brand of the device.
     *
     * @return brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Returns the type of the device.
     *
     * @return deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the name of the device.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the product name of the device.
     *
     * @return productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Returns the properties of the device.
     *
     * @return properties
     */
    public Map<String, Property> getProperties() {
        // Returns the live map, so changes made by the caller alter this model.
        return properties;
    }

    /**
     * Returns the value of a property in this device.
     *
     * @param propertyName property name
     * @return property value, or null if the property is missing
     */
    public String getPropertyValue(String propertyName) {
        Property property = properties.get(propertyName);
        return property != null ? property.getValue() : null;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of specified property in an alarm.
     *
     * @param alarmType alarm type
     * @param propertyName property name
     * @param propertyValueStr property value
     */
    public void setAlarmPropertyValue(String alarmType, String propertyName, String propertyValueStr) {
        Alarm alarm = alarms.get(alarmType);
        // An unknown alarm type is ignored silently and no alarm is created.
        if (alarm == null) {
            return;
        }
        alarm.setPropertyValue(propertyName, propertyValueStr);
    }

    /**
     * Sets the alarms of the device.
     *
     * @param alarms alarms
     */
    public void setAlarms(Map<String, Alarm> alarms) {
        // Stores the map reference as given; passing null makes later alarm lookups throw
        // NullPointerException.
        this.alarms = alarms;
    }

    /**
     * Sets the brand of the device.
     *
     * @param brand brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Sets the type of the device.
     *
     * @param deviceType deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Sets the name of the device.
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the product name of the device.
     *
     * @param productName product name
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Sets the properties of the device.
     *
     * @param properties properties
     */
    public void setProperties(Map<String, Property> properties) {
        // Stores the map reference as given; passing null makes later property lookups throw
        // NullPointerException.
        this.properties = properties;
    }

    /**
     * Sets the value of a property in this device, if the property exists.
     *
     * @param propertyName property name
     * @param value property value
     */
    public void setPropertyValue(String propertyName, String value) {
        Property property = properties.get(propertyName);
        // A missing property is not created, so the value is dropped.
        if (property != null) {
            property.setValue(value);
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
