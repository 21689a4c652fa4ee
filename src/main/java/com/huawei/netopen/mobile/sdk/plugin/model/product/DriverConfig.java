/*
 * Holds how a device driver is discovered, which classes implement and detect it, and a string
 * property map for the implementation. getMetadata turns these into a JSON object and nests the
 * properties as their own object through toJsonObject. The object crosses process boundaries as
 * three strings followed by the property map. writeToParcel writes them and the private Parcel
 * constructor reads them back, both in the same order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.MetadataProvider;

/**
 *设备驱动配置。
 * 
 */
public class DriverConfig implements MetadataProvider ,Parcelable{
	/** DriverConfig Parcelable 创建器 */
	public static final Parcelable.Creator<DriverConfig> CREATOR = new Parcelable.Creator<DriverConfig>() {
		@Override
		public DriverConfig createFromParcel(Parcel in) {
			return new DriverConfig(in);
		}

		@Override
		public DriverConfig[] newArray(int size) {
			return new DriverConfig[size];
		}
	};

    /** 类名称。 */
    private static final String TAG = DriverConfig.class.getName();

    /** 设备驱动发现方式。 */
    private String discoveMode;

    /** 设备驱动实现类。 */
    private String implementClass;

    /** 设备驱动检测类。 */
    private String detectClass;

    /** 设备驱动实现类属性映射表。 */
    private Map<String, String> properties = new HashMap<String, String>();

    public DriverConfig() {
    }

    /**
     * Reads the three strings in write order, then the map. readHashMap replaces the default empty
     * map and uses the given class loader to resolve the values, which writeMap stored as strings.
     */
    private DriverConfig(Parcel in){
        this.discoveMode = in.readString();
        this.implementClass = in.readString();
        this.detectClass = in.readString();
        this.properties = in.readHashMap(Map.class.getClassLoader());
    }

    /**
     * 将Map转换为JSONObject对象。
     * 
     * @param map
     *            Map集合
     * @return JSONObject
     */
    private JSONObject toJsonObject(Map<String, String> map) {
        // Copies every entry into a new JSON object, keeping keys and values as given; an empty
        // map gives an empty object. The map must not be null, because its entry set is read
        // directly.
        final JSONObject body = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
        return body;
    }

    /**
     * 获取设备驱动检测类。
     * 
     * @return 设备驱动检测类
     */
    public String getDetectClass() {
        return detectClass;
    }

    /**
     * 获取设备驱动发现方式。
     * 
     * @return 设备驱动发现方式
     */
    public String getDiscoveMode() {
        return this.discoveMode;
    }

    /**
     * 获取设备驱动实现类。
     * 
     * @return 设备驱动实现类
     */
    public String getImplementClass() {
        return this.implementClass;
    }

	@Override
	public int describeContents() {
		
		// 0 means no file descriptors are among the flattened contents.
		return 0;
	}
	
    /**
     * 获取设备驱动实现类属性映射表。
     * 
     * @return 设备驱动实现类属性表
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * 设置设备驱动检测类。
     * 
     * @param detectClass
     *            设备驱动检测类
     */
    public void setDetectClass(String detectClass) {
        this.detectClass = detectClass;
    }

    @Override
    public JSONObject getMetadata() {
        // Unlike the string fields, properties goes through toJsonObject, so a map holding port=80
        // appears as {"properties": {"port": "80"}}. This needs properties to be non-null; the
        // field is non-null by default, but setProperties stores whatever it is given.
        final JSONObject body = new JSONObject();
        body.put("discoveMode", this.discoveMode);
        body.put("implementClass", this.implementClass);
        body.put("detectClass", this.detectClass);
        body.put("properties", toJsonObject(properties));
        return body;
    }

    /**
     * 设置设备驱动发现方式。
     * 
     * @param discoveMode
     *            设备驱动发现方式
     */
    public void setDiscoveMode(String discoveMode) {
        this.discoveMode = discoveMode;
    }

    /**
     * 设置设备驱动实现类。
     * 
     * @param implementClass
     *            设备驱动实现类
     */
    public void setImplementClass(String implementClass) {
        this.implementClass = implementClass;
    }

    /**
     * 设置设备驱动实现类属性映射表。
     * 
     * @param properties
     *            设备驱动实现类属性映射表
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discoveMode);
        dest.writeString(this.implementClass);
        dest.writeString(this.detectClass);
        // Written last to match the constructor, which reads the map after the three strings.
        dest.writeMap(properties);
	}
}
