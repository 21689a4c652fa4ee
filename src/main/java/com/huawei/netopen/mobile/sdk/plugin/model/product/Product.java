/*
 * Models one product: name, type, model, icon, category, code, a map of device classes and a
 * default device class. findAlarm searches these classes for an alarm by name, default class
 * first. getMetadata reports the name and the device classes, converted through collectNames.
 * writeToParcel and the private Parcel constructor move six strings, then the default class as a
 * typed value, then the class map, in a fixed order both must keep.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;

import java.util.Collection;
import java.util.Map;

import unnamed.JsonSerializable;
import unnamed.MetadataProvider;

/**
 * 产品模型对象，包含设备类映射表和默认设备类。
 * 
 */
public class Product implements MetadataProvider, Parcelable {
	 /** Product Parcelable 创建器 */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /** 类名称。 */
    private static final String TAG = Product.class.getName();

    /** 名称。 */
    private String name;
    
    /** 类型。 */
    private String type;

    /** 型号。 */
    private String model;

    /** 产品图标。 */
    private String icon;
    
    /** 产品类别。 */
    private String category;

    /** 产品编码 */
    private String code;
    
    /** 设备类映射表。 */
    private Map<String, DeviceClass> deviceClasses;

    /** 默认设备类。 */
    private DeviceClass defaultClass;

    public Product() {
    }
    
    private Product(Parcel in) {
    	// Reads in the order writeToParcel writes. The DeviceClass class loader lets readValue and
    	// readHashMap rebuild the class instances held in the field and in the map.
    	this.name = in.readString();
    	this.type = in.readString();
    	this.model = in.readString();
    	this.icon = in.readString();
    	this.category = in.readString();
        this.code = in.readString();
        this.defaultClass = (DeviceClass)in.readValue(DeviceClass.class.getClassLoader());
        this.deviceClasses = in.readHashMap(DeviceClass.class.getClassLoader());
    }
    
    /**
     * 将Collection中每个非空元素转换成JSONArray实例的元素。
     * 
     * @param collection
     *            Collection实例
     * @return JSONArray 元素的JSONArray实例
     */
    private JSONArray collectNames(Collection<?> collection) {
        // A null collection yields null rather than an empty array, and an empty collection yields
        // an empty array. Null elements are skipped; each other element is cast to
        // JsonSerializable and its toJson result is added, so an element of any other type throws
        // ClassCastException.
        if (collection == null) {
            return null;
        }

        final JSONArray array = new JSONArray();
        if (!collection.isEmpty()) {
            for (Object object : collection) {
                if (object == null) {
                    continue;
                }
                array.add(((JsonSerializable) object).toJson());
            }
        }
        return array;
    }

    /**
     * 在设备类映射表中查找指定的告警对象。
     * 
     * @param alarmName
     *            告警名称
     * @return Alarm对象
     */
    public Alarm findAlarm(String alarmName) {
        // Looks first in the default class, then in the device classes, and returns the first
        // alarm registered under the name; returns null when nothing matches or the maps are null.
        // If both the default class and a device class hold an alarm named lowBattery, the default
        // class's alarm is returned. Because containsKey decides the match, a name mapped to null
        // in the default class returns null without searching further.
        if (this.defaultClass != null
                && this.defaultClass.getAlarms() != null
                && this.defaultClass.getAlarms()
                        .containsKey(alarmName)) {
            return this.defaultClass.getAlarms()
                    .get(alarmName);
        }

        if (this.deviceClasses != null) {
            // When two device classes share an alarm name, the one returned depends on the map's
            // iteration order.
            for (DeviceClass deviceClass : this.deviceClasses.values()) {
                if (deviceClass.getAlarms() != null && deviceClass.getAlarms()
                        .containsKey(alarmName)) {
                    return deviceClass.getAlarms()
                            .get(alarmName);
                }
            }
        }
        return null;
    }

    /**
     * 获取产品分类。
     * 
     * @return 产品分类
     */
    public String getCategory() {
        return category;
    }

    /**
     * 获取产品编码。
     * 
     * @return 产品编码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取产品的默认设备类对象。
     * 
     * @return 默认设备类对象
     */
    public DeviceClass getDefaultClass() {
        return this.defaultClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * 获取设备类映射表。
     * 
     * @return 设备类映射表
     */
    public Map<String, DeviceClass> getDeviceClasses() {
        return deviceClasses;
    }

    @Override
    public JSONObject getMetadata() {
        // Only the name and the device classes are converted. defaultClass is put as the object
        // itself, and each of those two keys is left out when its field is null.
        final JSONObject body = new JSONObject();
        body.put("name", this.name);
        if (this.deviceClasses != null) {
            body.put("deviceClasses", collectNames(this.deviceClasses.values()));
        }
        if (this.defaultClass != null) {
            body.put("defaultClass", this.defaultClass);
        }
        return body;
    }

    /**
     * 获取产品图标。
     * 
     * @return 产品图标
     */
    public String getIcon() {
        return this.icon;
    }

    /**
     * 获取产品名称。
     * 
     * @return 产品名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获取产品型号。
     * 
     * @return 产品型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获取产品类型。
     * 
     * @return 产品类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置产品分类。
     * 
     * @param category
     *            产品分类
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 设置产品编码。
     * 
     * @param productCode
     *            产品编码
     */
    public void setCode(String productCode) {
        this.code = productCode;
    }

    /**
     * 设置产品的默认设备类对象。
     * 
     * @param defaultClass
     *            默认设备类对象
     */
    public void setDefaultClass(DeviceClass defaultClass) {
        this.defaultClass = defaultClass;
    }

    /**
     * 设置设备类映射表。
     * 
     * @param deviceClasses
     *            设备类映射表
     */
    public void setDeviceClasses(Map<String, DeviceClass> deviceClasses) {
        this.deviceClasses = deviceClasses;
    }

    /**
     * 设置产品图标。
     * 
     * @param icon
     *            产品图标
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    /**
     * 设置产品名称。
     * 
     * @param name
     *            产品名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置产品型号。
     * 
     * @param model
     *            产品型号
     */
    public void setModel(String model) {
        this.model = model;
    }
    
    /**
     * 设置产品类型。
     * 
     * @param type
     *            产品类型
     */
    public void setType(String type) {
        this.type = type;
    }
  

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.model);
        dest.writeString(this.icon);
        dest.writeString(this.category);
        dest.writeString(this.code);
        // writeValue records the value's type before its contents so that readValue can rebuild
        // it, and a null default class comes back as null. DeviceClass must be a type Parcel can
        // write, or the write throws.
        dest.writeValue(defaultClass);
        // The class map goes last, matching the constructor, which reads it after the default
        // class.
        dest.writeMap(this.deviceClasses);
	}
}
