/*
 * Holds the descriptive data of one application: identifier, name, title, icon, entry, display
 * point, event list, tags, properties and extras, each with a getter and setter. getMetadata
 * exposes a subset as a JSON object for the MetadataProvider contract. writeToParcel and the
 * private Parcel constructor move the object across Android process boundaries. The parcel layout
 * is positional: five strings, a string list, then a count followed by key/value string pairs, so
 * the writer and the reader must keep the same order. The @Keep accessors are kept by code
 * shrinking so reflective callers can still reach them.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;
import unnamed.MetadataProvider;

/**
 * 应用模型。
 * 
 */
public class App implements MetadataProvider, Parcelable {
    /** App Parcelable 创建器 */
    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    private static final String TAG = App.class.getName();

    /** 应用标识。 */
    private String appId;

    /** 应用名称，程序标识。 */
    private String name;

    /** 应用标题，人类易读名称。 */
    private String title;

    /** 应用图标地址。 */
    private String icon;

    /** 应用入口。 */
    private String entry;

    /** 应用显示视角。 */
    private String extendsPoint;

    /** 应用Event列表。 */
    private List<String> extensions;

    /** 应用标签列表。 */
    private List<String> tags;

    /** 应用属性列表。 */
    private Map<String, String> properties;

    /** 应用额外属性映射表。 */
    private Map<String, String> extras = new HashMap<String, String>();

    /**
     * Fields start null, except extras, which starts as an empty map from its initializer.
     */
    public App() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a shift in either method
     * would put strings into the wrong fields. appId and tags are not part of the layout, so they
     * stay null here, and extras keeps the empty map from its initializer.
     */
    private App(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.entry = in.readString();
        this.extendsPoint = in.readString();
        this.extensions = in.createStringArrayList();
        // The count written by writeToParcel sizes the map and drives the loop; a map written as
        // {a=1, b=2} arrives as 2, a, 1, b, 2 and is rebuilt with two puts. After unparcelling,
        // properties is therefore never null, even when the sender's map was null.
        final int size = in.readInt();
        this.properties = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            this.properties.put(in.readString(), in.readString());
        }
    }

    /**
     * 获取App应用标识。
     * 
     * @return App应用标识
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取App应用入口。
     * 
     * @return App应用入口
     */
    @Keep
    public String getEntry() {
        return entry;
    }

    /**
     * 获取App应用额外属性映射表。
     * 
     * @return App应用额外属性映射表
     */
    @Keep
    public Map<String, String> getExtras() {
        // Returns the stored map itself, so a caller's changes to it change this App.
        return extras;
    }

    /**
     * 获取App应用显示视角。
     * 
     * @return 应用显示视角
     */
    @Keep
    public String getExtendsPoint() {
        return extendsPoint;
    }

    /**
     * 获取App应用Event列表
     * 
     * @return 应用Event列表
     */
    @Keep
    public List<String> getExtensions() {
        return extensions;
    }

    /**
     * 获取App应用图标地址。
     * 
     * @return 应用图标地址
     */
    @Keep
    public String getIcon() {
        return this.icon;
    }

    /**
     * 获取App应用名称，程序标识。
     * 
     * @return 应用名称
     */
    @Keep
    public String getName() {
        return this.name;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject body = new JSONObject();
        body.put("name", this.name);
        body.put("title", this.title);
        body.put("entry", this.entry);
        body.put("icon", this.icon);
        body.put("extendsPoint", this.extendsPoint);
        return body;
    }

    /**
     * 获取App应用属性映射表。
     * 
     * @return App应用属性映射表
     */
    @Keep
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * 获取App应用标签列表。
     * 
     * @return App应用标签列表
     */
    @Keep
    public List<String> getTags() {
        return this.tags;
    }

    /**
     * 获取App应用标题，人类易读名称。
     * 
     * @return App应用标题
     */
    @Keep
    public String getTitle() {
        return this.title;
    }

    /**
     * 设置App应用标识。
     * 
     * @param appId
     *            App应用标识
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置App应用入口。
     * 
     * @param entry
     *            App应用入口
     */
    @Keep
    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * 设置App应用额外属性映射表。
     * 
     * @param extras
     *            App应用额外属性映射表
     */
    @Keep
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * 设置App应用显示视角。
     * 
     * @param extendsPoint
     *            应用显示视角
     */
    @Keep
    public void setExtendsPoint(String extendsPoint) {
        this.extendsPoint = extendsPoint;
    }

    /**
     * 设置App应用Event列表
     * 
     * @param extensions
     *            应用Event列表
     */
    @Keep
    public void setExtensions(List<String> extensions) {
        this.extensions = extensions;
    }

    /**
     * 设置App应用图标地址。
     * 
     * @param icon
     *            应用图标地址
     */
    @Keep
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 设置App应用名称
     * 
     * @param name
     *            应用名称
     */
    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置App应用属性表。
     * 
     * @param properties
     *            应用属性表
     */
    @Keep
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * 设置App应用标签列表。
     * 
     * @param tags
     *            App应用标签列表
     */
    @Keep
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 设置App应用标题。
     * 
     * @param title
     *            App应用标题
     */
    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel contract shared with the private constructor.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.entry);
        dest.writeString(this.extendsPoint);
        dest.writeStringList(this.extensions);
        // A null properties map is written as an empty one, so the count is 0 and the reader still
        // builds an empty map rather than a null one.
        final Map<String, String> props = this.properties != null ? this.properties : new HashMap<String, String>();
        dest.writeInt(props.size());
        for (Map.Entry<String, String> entry : props.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

}
