/*
 * Describes an application together with one plugin, parsed from and turned back into fastjson2
 * JSON. The JSONObject constructor copies appId, appName, appBrief and iconDigest into the app
 * fields, walks the lstSymbolicName array to fill the plugin fields, then reads the two boolean
 * flags. toJSON writes the same keys back, putting the plugin fields into a one-element
 * lstSymbolicName array.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import androidx.annotation.Keep;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

/**
 * Usage: 应用插件信息
 */
public class AppModule {
    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用简介
     */
    private String title;

    /**
     * 图标摘要
     */
    private String image;

    /**
     * 插件版本
     */
    private String pluginVersion;

    /**
     * 插件符号名
     */
    private String symbolicName;

    /**
     * 插件下载URL
     */
    private String downloadUrl;

    /**
     * 插件类型
     */
    private String nativeType;

    /**
     * 插件状态
     */
    private String pluginStatus;

    /**
     * 是否需要升级
     */
    private boolean needUpgrade;

    /**
     * 是否安装
     */
    private boolean installStatus;

    /**
     * Leaves all string fields null and both flags false; use the setters to fill it.
     */
    public AppModule() {
    }

    /**
     * Key names differ from field names: appName fills name, appBrief fills title and iconDigest
     * fills image.
     */
    public AppModule(JSONObject obj) {
        this.appId = ParamUtils.getStringOrEmpty(obj, "appId");
        this.name = ParamUtils.getStringOrEmpty(obj, "appName");
        this.title = ParamUtils.getStringOrEmpty(obj, "appBrief");
        this.image = ParamUtils.getStringOrEmpty(obj, "iconDigest");

        JSONArray lstSymbolicName = ParamUtils.getArrayParameter(obj, "lstSymbolicName");

        // Each element overwrites the same five plugin fields, so with several elements the values
        // of the last element read remain; with an empty array they stay null.
        for (int i = 0; i < lstSymbolicName.size(); i++) {
            // The catch is per element: a JSONException on one entry is logged and the loop goes
            // on to the next, leaving whatever plugin fields were already set.
            try {
                JSONObject appList = lstSymbolicName.getJSONObject(i);
                this.pluginVersion = ParamUtils.getStringOrEmpty(appList, "pluginVersion");
                this.symbolicName = ParamUtils.getStringOrEmpty(appList, "symbolicName");
                this.downloadUrl = ParamUtils.getStringOrEmpty(appList, "downLoadUrl");
                this.nativeType = ParamUtils.getStringOrEmpty(appList, "nativeType");
                this.pluginStatus = ParamUtils.getStringOrEmpty(appList, "pluginStatus");
            } catch (JSONException e) {
                SensitiveLogger.errorWithThrowable(AppModule.class.getName(), "JSONException", e);
            }
        }

        // fastjson2's getBooleanValue yields false when the key is missing or null, so absent
        // flags mean no upgrade needed and not installed.
        this.needUpgrade = obj.getBooleanValue("needUpgrade");
        this.installStatus = obj.getBooleanValue("installStatus");
    }

    /**
     * 获取应用ID
     */
    @Keep
    public String getAppId() {
        return appId;
    }

    /**
     * 获取插件下载地址
     */
    @Keep
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 获取图标摘要
     */
    @Keep
    public String getImage() {
        return image;
    }

    /**
     * 获取应用名称
     */
    @Keep
    public String getName() {
        return name;
    }

    /**
     * 获取插件类型
     */
    @Keep
    public String getNativeType() {
        return nativeType;
    }

    /**
     * 获取插件状态
     */
    @Keep
    public String getPluginStatus() {
        return pluginStatus;
    }

    /**
     * 获取插件版本
     */
    @Keep
    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * 获取插件符号名
     */
    @Keep
    public String getSymbolicName() {
        return symbolicName;
    }

    /**
     * 获取应用简介
     */
    @Keep
    public String getTitle() {
        return title;
    }

    /**
     * 判断是否已经安装
     */
    @Keep
    public boolean isInstallStatus() {
        return installStatus;
    }

    /**
     * 获取是否需要升级
     */
    @Keep
    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    /**
     * 设置应用ID
     */
    @Keep
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置插件下载地址
     */
    @Keep
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 设置图标摘要
     */
    @Keep
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置是否安装
     */
    @Keep
    public void setInstallStatus(boolean installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * 设置应用名称
     */
    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置插件类型
     */
    @Keep
    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }

    /**
     * 设置是否需要升级
     */
    @Keep
    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    /**
     * 设置插件状态
     */
    @Keep
    public void setPluginStatus(String pluginStatus) {
        this.pluginStatus = pluginStatus;
    }

    /**
     * 设置插件版本
     */
    @Keep
    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    /**
     * 设置插件符号名
     */
    @Keep
    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    /**
     * 设置应用简介
     */
    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 转成JSONObject
     */
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        result.put("appId", this.appId);
        result.put("appName", this.name);
        result.put("appBrief", this.title);
        result.put("iconDigest", this.image);

        // Plugin keys match those read in the constructor, including the mixed-case downLoadUrl,
        // so changing a key on one side requires changing the other.
        JSONObject pluginObject = new JSONObject();
        pluginObject.put("pluginVersion", this.pluginVersion);
        pluginObject.put("symbolicName", this.symbolicName);
        pluginObject.put("downLoadUrl", this.downloadUrl);
        pluginObject.put("nativeType", this.nativeType);
        pluginObject.put("pluginStatus", this.pluginStatus);

        // Only one plugin is emitted, since the object keeps a single set of plugin fields no
        // matter how many array elements were parsed.
        JSONArray odPluginArray = new JSONArray();
        // Inserting at index 0 of the new empty array makes the plugin object its only element.
        odPluginArray.add(0, pluginObject);
        result.put("lstSymbolicName", odPluginArray);

        // The flags are written as JSON booleans, which the constructor reads back with
        // getBooleanValue.
        result.put("needUpgrade", this.needUpgrade);
        result.put("installStatus", this.installStatus);

        return result;
    }
}
