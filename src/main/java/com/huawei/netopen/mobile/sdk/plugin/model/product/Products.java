/*
 * Groups the products of one brand and manufacturer by product code, together with resource type,
 * series, catalog and driver configuration. buildProductInfo looks up one product by code and
 * copies the properties and alarms of all its device classes into a new DeviceModel. getMetadata
 * builds a JSON description with nested driver config and product metadata, and toString reuses
 * it. writeToParcel and the private Parcel constructor carry brand, manufacturer, resource, the
 * driver config and the product map, in the same order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceModel;
import unnamed.MetadataProvider;

/**
 * 物联网设备产品模型。
 * 
 */
public class Products implements MetadataProvider, Parcelable {
	/** Products Parcelable 创建器 */
	public static final Parcelable.Creator<Products> CREATOR = new Parcelable.Creator<Products>() {
		@Override
		public Products createFromParcel(Parcel in) {
			return new Products(in);
		}

		@Override
		public Products[] newArray(int size) {
			return new Products[size];
		}
	};
	/** 类名称。 */
	private static final String TAG = Products.class.getName();

	/** 设备品牌。 */
	private String brand;

	/** 厂商。 */
	private String manufacturer;

	/** 资源类型。 */
	private String resource;

	/** 设备系列。 */
	private String series;

	/** 统计信息。 */
	private String catalog;

	/** 驱动配置定义。 */
	private DriverConfig driverConfig;

	/** 产品映射表。 */
	private Map<String, Product> products = new HashMap<String, Product>();

	public Products() {
	}

	private Products(Parcel in) {
		// Reads in write order; series and catalog are not part of the layout, so they stay null.
		// The class loaders let readValue and readHashMap rebuild the DriverConfig and Product
		// objects.
		this.brand = in.readString();
		this.manufacturer = in.readString();
		this.resource = in.readString();
		this.driverConfig = (DriverConfig) in.readValue(DriverConfig.class
				.getClassLoader());
		this.products = in.readHashMap(Product.class.getClassLoader());
	}

	private JSONArray toMetadataArray(Collection<?> collection) {
		// Adds the metadata of each element that implements MetadataProvider, in the collection's
		// iteration order. Nulls and elements of other types are skipped, and an empty collection
		// gives an empty array. The collection must not be null.
		final JSONArray array = new JSONArray();
		if (!collection.isEmpty()) {
			for (Object instance : collection) {
				if (instance instanceof MetadataProvider) {
					array.add(((MetadataProvider) instance).getMetadata());
				}
			}
		}
		return array;
	}

	/**
	 * 根据产品编码和设备名称构建设备信息实例。
	 * 
	 * @param code
	 *            产品编码
	 * @param name
	 *            设备名称
	 * @return 设备信息实例
	 */
	public DeviceModel buildProductInfo(String code, String name) {
		// Returns null when no product is registered under the code. Otherwise the brand comes
		// from this object, the device type from manufacturer, and the product name from the
		// product. Properties and alarms are new Property and Alarm instances, not the product's
		// own objects. Property copies keep name and value; alarm copies keep name, description
		// and copied properties.
		final Product product = this.products.get(code);
		if (product == null) {
			return null;
		}

		final DeviceModel info = new DeviceModel(name);
		info.setBrand(this.brand);
		info.setDeviceType(this.manufacturer);
		info.setProductName(product.getName());
		final Map<String, Property> properties = new HashMap<String, Property>();
		final Map<String, Alarm> alarms = new HashMap<String, Alarm>();
		// Entries from all device classes merge into one map keyed by name, so a name found in two
		// classes keeps the copy visited later. For example, classes A {temp} and B {temp, hum}
		// give two entries, temp and hum. The device-class map must be non-null, and so must each
		// class's property and alarm maps and each alarm's property map.
		for (DeviceClass deviceClass : product.getDeviceClasses().values()) {
			for (Property property : deviceClass.getProperties().values()) {
				final Property newProperty = new Property(property.getName());
				newProperty.setValue(property.getValue());
				properties.put(newProperty.getName(), newProperty);
			}
			for (Alarm alarm : deviceClass.getAlarms().values()) {
				final Alarm newAlarm = new Alarm(alarm.getName(), alarm.getDescription());
				final Map<String, Property> alarmProperties = new HashMap<String, Property>();
				for (Property property : alarm.getProperties().values()) {
					final Property newProperty = new Property(property.getName());
					newProperty.setValue(property.getValue());
					alarmProperties.put(newProperty.getName(), newProperty);
				}
				newAlarm.setProperties(alarmProperties);
				alarms.put(newAlarm.getName(), newAlarm);
			}
		}
		info.setProperties(properties);
		info.setAlarms(alarms);
		return info;
	}

	/**
	 * 获取设备品牌。
	 * 
	 * @return 设备品牌
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * 获取设备系列。
	 * 
	 * @return 设备系列
	 */
	public String getSeries() {
		return this.series;
	}

	/**
	 * 获取产品驱动配置。
	 * 
	 * @return 产品驱动配置
	 */
	public DriverConfig getDriverConfig() {
		return driverConfig;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取厂商。
	 * 
	 * @return 厂商
	 */
	public String getManufacturer() {
		return manufacturer;
	}

	/**
	 * 获取产品统计信息。
	 * 
	 * @return 产品统计信息
	 */
	public String getCatalog() {
		return this.catalog;
	}

	@Override
	public JSONObject getMetadata() {
		final JSONObject body = new JSONObject();
		body.put("brand", this.brand);
		body.put("manufacturer", this.manufacturer);
		body.put("resource", this.resource);
		// When no driver config is set, the key is left out rather than written as null.
		if (this.driverConfig != null) {
			body.put("driverConfig", this.driverConfig.getMetadata());
		}
		// The products map must be non-null here; each Product contributes its own getMetadata
		// object.
		body.put("products", toMetadataArray(this.products.values()));
		return body;
	}

	/**
	 * 获取产品映射表。
	 * 
	 * @return 产品映射表
	 */
	public Map<String, Product> getProducts() {
		return this.products;
	}

	/**
	 * 获取资源类型。
	 * 
	 * @return 资源类型
	 */
	public String getResource() {
		return this.resource;
	}

	/**
	 * 设置设备品牌。
	 * 
	 * @param brand
	 *            设备品牌
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 设置设备系列。
	 * 
	 * @param series
	 *            设备系列
	 */
	public void setSeries(String series) {
		this.series = series;
	}

	/**
	 * 设置产品驱动配置。
	 * 
	 * @param driverConfig
	 *            产品驱动配置
	 */
	public void setDriverConfig(DriverConfig driverConfig) {
		this.driverConfig = driverConfig;
	}

	/**
	 * 设置厂商。
	 * 
	 * @param manufacturer
	 *            厂商
	 */
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * 设置产品统计信息。
	 * 
	 * @param catalog
	 *            产品统计信息
	 */
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	/**
	 * 设置产品映射表。
	 * 
	 * @param products
	 *            产品映射表
	 */
	public void setProducts(Map<String, Product> products) {
		this.products = products;
	}

	/**
	 * 设置资源类型。
	 * 
	 * @param resource
	 *            资源类型
	 */
	public void setResource(String resource) {
		this.resource = resource;
	}

	@Override
	public String toString() {
		// The result is the JSON text of getMetadata, so it changes whenever any field in that
		// JSON changes.
		return getMetadata().toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.brand);
		dest.writeString(this.manufacturer);
		dest.writeString(this.resource);
		// writeValue tags the driver config with its type so that the constructor's readValue can
		// rebuild it, null included.
		dest.writeValue(this.driverConfig);
		dest.writeMap(this.products);
	}

}
