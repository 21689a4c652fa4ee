/*
 * Describes one plug-in app (its name, title, entry, icon, feature expressions, roles and two
 * string maps) and answers whether a gateway has the features the app needs. Instances come from
 * three places: the injected constructor, the no-arg constructor that picks a DeviceFeatureUtil
 * from the current configuration, or an App model whose fields are copied in. hasGatewayFeatures
 * hands featureExps to that DeviceFeatureUtil. The data fields travel through a Parcel, but the
 * feature util does not. CREATOR rebuilds the object through the no-arg constructor, so the
 * receiving side gets its util from its own configuration.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigManager;
import unnamed.DeviceFeatureUtil;
import javax.inject.Inject;
import androidx.annotation.Keep;
import unnamed.ServiceLocator;
import androidx.annotation.VisibleForTesting;

public class AppMeta implements Parcelable {
    /**
     * Set once at construction and read by hasGatewayFeatures and the test getter; it is never
     * written to the parcel.
     */
    private final DeviceFeatureUtil deviceFeatureUtil;
    private String name;
    /**
     * 展示名称
     */
    private String title;

    /**
     * 入口地址
     */
    private String entry;

    /**
     * 应用图标地址
     */
    private String icon;

    /**
     * 上架终端,使用特征库
     */
    private List<String> featureExps;

    /**
     * 权限角色
     */
    private List<String> roles;

    /**
     * 应用个性化属性
     */
    private Map<String, String> properties;

    /**
     * 应用的额外信息
     */
    private Map<String, String> manifestInfo = new HashMap<>();

    /**
     * The App constructor fills this from the App's id.
     */
    private String resourcePath;

    @Inject
    public AppMeta(DeviceFeatureUtil deviceFeatureUtil) {
        this.deviceFeatureUtil = deviceFeatureUtil;
    }

    /**
     * Maintenance-type apps take the feature util from the current config, and every other app
     * type takes it from the root component. ConfigManager is read here, so its config must be
     * available before any AppMeta is built this way, including by CREATOR.
     */
    public AppMeta() {
        this(AppType.MAINTENANCE.equals(ConfigManager.getCurrentConfig().getAppConfig().getAppType())
                ? ConfigManager.getCurrentConfig().getDeviceFeatureUtil()
                : ConfigManager.getRootComponent().getDeviceFeatureUtil());
    }

    /**
     * Copies the App model across from differently named sources: tags become featureExps, extras
     * become manifestInfo, the app id becomes resourcePath and extensions become roles.
     */
    public AppMeta(App app) {
        this();
        this.name = app.getName();
        this.title = app.getTitle();
        this.entry = app.getEntry();
        this.icon = app.getIcon();
        this.featureExps = app.getTags();
        this.manifestInfo = app.getExtras();
        this.resourcePath = app.getAppId();
        this.setRoles(app.getExtensions());
        this.setProperties(app.getProperties());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    @VisibleForTesting
    protected DeviceFeatureUtil getDeviceFeatureUtil() {
        return this.deviceFeatureUtil;
    }

    @Keep
    public String getEntry() {
        return entry;
    }

    @Keep
    public List<String> getFeatureExps() {
        return featureExps;
    }

    @Keep
    public String getIcon() {
        return icon;
    }

    @Keep
    public Map<String, String> getManifestInfo() {
        // Returns the stored map itself, not a copy, so CREATOR's put calls through this getter
        // land in this object.
        return manifestInfo;
    }

    @Keep
    public String getName() {
        return name;
    }

    @Keep
    public Map<String, String> getProperties() {
        // Returns the stored map itself, which CREATOR relies on when it fills properties entry by
        // entry.
        return properties;
    }

    @Keep
    public String getResourcePath() {
        return resourcePath;
    }

    @Keep
    public List<String> getRoles() {
        return roles;
    }

    @Keep
    public String getTitle() {
        return title;
    }

    /**
     * 是否在上架的终端上
     */
    public void hasGatewayFeatures(String sn, Callback<Boolean> callback) {
        // Passes sn and featureExps straight to the feature util, which reports the answer through
        // the callback.
        deviceFeatureUtil.checkFeatures(sn, featureExps, callback);
    }

    @Keep
    public void setEntry(String entry) {
        this.entry = entry;
    }

    @Keep
    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    @Keep
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Keep
    public void setManifestInfo(Map<String, String> manifestInfo) {
        this.manifestInfo = manifestInfo;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    @Keep
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Keep
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    @Keep
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.entry);
        dest.writeString(this.icon);
        dest.writeStringList(this.featureExps);
        dest.writeStringList(this.roles);
        // Both map sizes go first, then all property pairs, then all manifest pairs, and CREATOR
        // reads them in exactly this order. For properties {a=1} and an empty manifestInfo, the
        // stream after the two lists holds 1, 0, "a", "1".
        dest.writeInt(this.properties.size());
        dest.writeInt(this.manifestInfo.size());
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

        for (Map.Entry<String, String> entry : manifestInfo.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<AppMeta> CREATOR = new Creator<AppMeta>() {
        @Override
        public AppMeta createFromParcel(Parcel source) {
            // Uses the no-arg constructor, so the feature util comes from the local ConfigManager
            // rather than from the parcel.
            AppMeta appMeta = new AppMeta();
            appMeta.setName(source.readString());
            appMeta.setTitle(source.readString());
            appMeta.setEntry(source.readString());
            appMeta.setIcon(source.readString());
            appMeta.setFeatureExps(source.createStringArrayList());
            appMeta.setRoles(source.createStringArrayList());
            int propertiesSize = source.readInt();
            int manifestInfoSize = source.readInt();
            // Installs a map sized from the count before reading the pairs, then fills it through
            // getProperties, which returns this same map.
            appMeta.setProperties(new HashMap<>(propertiesSize));
            for (int i = 0; i < propertiesSize; i++) {
                String key = source.readString();
                String value = source.readString();
                appMeta.getProperties().put(key, value);
            }

            // The manifest pairs follow directly after the property pairs, so the property count
            // must be read and consumed first or the keys shift.
            appMeta.setManifestInfo(new HashMap<>(manifestInfoSize));
            for (int i = 0; i < manifestInfoSize; i++) {
                String key = source.readString();
                String value = source.readString();
                appMeta.getManifestInfo().put(key, value);
            }

            return appMeta;
        }

        @Override
        public AppMeta[] newArray(int size) {
            return new AppMeta[size];
        }
    };
}
