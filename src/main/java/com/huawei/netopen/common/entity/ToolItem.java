/*
 * Describes one tool or menu entry, which can be a plugin, a web page or a screen class, and can
 * hold child entries keyed by name. It moves between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. The screen class can be held directly or by class name, and getTargetCls
 * resolves the name when no class is set. Equality and hashing use only the name, which is also
 * the key under which addChildToolItem stores children.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.menu.gomodule.IgoModule;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ToolItem implements Parcelable {
    /**
     * Android uses this creator to rebuild an item from a parcel, which routes to the protected
     * parcel constructor, and to size arrays of items.
     */
    public static final Creator<ToolItem> CREATOR = new Creator<ToolItem>() {
        @Override
        public ToolItem createFromParcel(Parcel parcel) {
            return new ToolItem(parcel);
        }

        @Override
        public ToolItem[] newArray(int size) {
            return new ToolItem[size];
        }
    };

    private static final long serialVersionUID = 7150307049716994490L;

    private int weight;

    /**
     * A directly set class is not written to the parcel, so an unparceled item has only
     * targetClsStr to resolve its class from.
     */
    private Class targetCls;

    private String name;

    private String title;

    private int iconResourceId;

    private String targetClsStr;

    /**
     * Keys are child names, so the map holds at most one child per name.
     */
    private Map<String, ToolItem> childToolItems = new HashMap<>();

    private String pluginIconPath;

    private String pluginPath;

    private String pluginEntry;

    // true 插件
    private boolean isPluginFlag;

    private boolean isEdit;

    private boolean isUserPlugin;

    private String sonMenuType;

    private String groupId;

    private boolean isWebH5;

    private boolean localPermissions;

    private boolean isConnectWiFi;

    private List<String> capability = new ArrayList<>();

    private String details;

    private String params;

    private int reqCode;

    private String goModule;

    private boolean isCanUseOffline;

    private boolean isUseLocalTitle;

    private boolean isSingleTopActivity;

    /**
     * Tips are not part of the parcel, so an unparceled item has null tips.
     */
    private Map<String, String> tips;

    public ToolItem() {
    }

    public ToolItem(final String name, final String title, final int iconResourceId, final boolean isPluginFlag,
            final Class targetCls) {
        this.name = name;
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.isPluginFlag = isPluginFlag;
        this.targetCls = targetCls;
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel. A
     * reordered or added field that is changed on one side only shifts every later read. Booleans
     * come back from single bytes, where any nonzero byte reads as true.
     */
    protected ToolItem(Parcel in) {
        name = in.readString();
        sonMenuType = in.readString();
        groupId = in.readString();
        title = in.readString();
        iconResourceId = in.readInt();
        targetClsStr = in.readString();

        isEdit = in.readByte() != 0;
        pluginEntry = in.readString();
        pluginIconPath = in.readString();
        pluginPath = in.readString();
        isPluginFlag = in.readByte() != 0;
        isWebH5 = in.readByte() != 0;
        weight = in.readInt();

        isUserPlugin = in.readByte() != 0;
        localPermissions = in.readByte() != 0;
        isConnectWiFi = in.readByte() != 0;

        details = in.readString();
        params = in.readString();
        reqCode = in.readInt();

        goModule = in.readString();

        capability = in.createStringArrayList();

        // The whole map is replaced by the one read from the parcel. Nested children are rebuilt
        // through this class's loader and creator.
        childToolItems = in.readHashMap(ToolItem.class.getClassLoader());

        isCanUseOffline = in.readByte() != 0;

        isUseLocalTitle = in.readByte() != 0;

        isSingleTopActivity = in.readByte() != 0;

    }

    /**
     * The map is recreated first because it may have been replaced, for example by the parcel
     * read. A child whose name matches an existing key replaces that child.
     */
    public void addChildToolItem(final ToolItem item) {
        if (childToolItems == null) {
            childToolItems = new HashMap<>();
        }
        childToolItems.put(item.getName(), item);
    }

    public void clearChildToolItem() {
        if (childToolItems != null) {
            childToolItems.clear();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two items are equal when they are of the same class and have equal names, null included. All
     * other fields are ignored, in line with hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ToolItem toolItem = (ToolItem) o;
        return Objects.equals(name, toolItem.name);
    }

    public List<String> getCapability() {
        return capability;
    }

    public Map<String, ToolItem> getChildToolItems() {
        return childToolItems;
    }

    public String getDetails() {
        return details;
    }

    public String getGoModule() {
        return goModule;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Resolves the goModule class name through CommonUtils and creates an instance with its
     * no-argument constructor. It returns null and logs when instantiation throws
     * IllegalAccessException or InstantiationException. A null class lookup makes requireNonNull
     * throw NullPointerException, which is not caught here and so reaches the caller.
     */
    public IgoModule getIgoModule() {
        IgoModule igoModule = null;
        try {
            final Class c = CommonUtils.newInstance(goModule);
            Objects.requireNonNull(c);
            igoModule = (IgoModule) c.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            Logger.error("", "get igoModule error");
        }

        return igoModule;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getPluginEntry() {
        return pluginEntry;
    }

    public String getPluginIconPath() {
        return pluginIconPath;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public int getReqCode() {
        return reqCode;
    }

    public String getSonMenuType() {
        return sonMenuType;
    }

    /**
     * A class set directly wins over the stored name. Without either, the result is null. After
     * unparceling, only the name path can apply.
     */
    public Class getTargetCls() {
        if (targetCls != null) {
            return targetCls;
        } else if (targetClsStr != null) {
            return CommonUtils.newInstance(targetClsStr);
        }
        return null;
    }

    public String getTargetClsStr() {
        return targetClsStr;
    }

    public Map<String, String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // The hash depends on the name alone, so equal items hash alike. For example, a null name
        // gives 31 * 1 + 0 = 31.
        final int prime  = 31;
        int       result = 1;
        result = prime * result + (name == null ? 0 : name.hashCode());
        return result;
    }

    public boolean isCanUseOffline() {
        return isCanUseOffline;
    }

    public boolean isConnectWiFi() {
        return isConnectWiFi;
    }

    public boolean isIsEdit() {
        return isEdit;
    }

    public boolean isLocalPermissions() {
        return localPermissions;
    }

    public boolean isPlugin() {
        return isPluginFlag;
    }

    public boolean isSingleTopActivity() {
        return isSingleTopActivity;
    }

    public boolean isUseLocalTitle() {
        return isUseLocalTitle;
    }

    public boolean isUserPlugin() {
        return isUserPlugin;
    }

    public boolean isWebH5() {
        return isWebH5;
    }

    public void setCanUseOffline(final boolean isCanUseOffline) {
        this.isCanUseOffline = isCanUseOffline;
    }

    public void setConnectWiFi(final boolean isConnectWiFi) {
        this.isConnectWiFi = isConnectWiFi;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public void setEdit(final boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setGoModule(final String goModule) {
        this.goModule = goModule;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setIconResourceId(final int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setLocalPermissions(final boolean localPermissions) {
        this.localPermissions = localPermissions;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setParams(final String params) {
        this.params = params;
    }

    public void setPluginEntry(final String pluginEntry) {
        this.pluginEntry = pluginEntry;
    }

    public void setPluginFlag(final boolean pluginFlag) {
        isPluginFlag = pluginFlag;
    }

    public void setPluginIconPath(final String pluginIconPath) {
        this.pluginIconPath = pluginIconPath;
    }

    public void setPluginPath(final String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public void setReqCode(final int reqCode) {
        this.reqCode = reqCode;
    }

    public void setSingleTopActivity(final boolean singleTopActivity) {
        isSingleTopActivity = singleTopActivity;
    }

    public void setSonMenuType(final String sonMenuType) {
        this.sonMenuType = sonMenuType;
    }

    public void setTargetCls(final Class targetCls) {
        this.targetCls = targetCls;
    }

    public void setTargetClsStr(final String targetClsStr) {
        this.targetClsStr = targetClsStr;
    }

    public void setTips(final Map<String, String> tips) {
        this.tips = tips;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUseLocalTitle(final boolean useLocalTitle) {
        isUseLocalTitle = useLocalTitle;
    }

    public void setUserPlugin(final boolean userPlugin) {
        isUserPlugin = userPlugin;
    }

    public void setWebH5(final boolean webH5) {
        isWebH5 = webH5;
    }

    public void setWeight(final int weight) {
        this.weight = weight;
    }

    /**
     * The write order is the wire format read back by the parcel constructor. Each boolean becomes
     * one byte, 1 or 0. targetCls and tips are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sonMenuType);
        dest.writeString(groupId);
        dest.writeString(title);
        dest.writeInt(iconResourceId);
        dest.writeString(targetClsStr);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(pluginEntry);
        dest.writeString(pluginIconPath);
        dest.writeString(pluginPath);
        dest.writeByte((byte) (isPluginFlag ? 1 : 0));
        dest.writeByte((byte) (isWebH5 ? 1 : 0));
        dest.writeInt(weight);

        dest.writeByte((byte) (isUserPlugin ? 1 : 0));
        dest.writeByte((byte) (localPermissions ? 1 : 0));
        dest.writeByte((byte) (isConnectWiFi ? 1 : 0));

        dest.writeString(details);
        dest.writeString(params);
        dest.writeInt(reqCode);

        dest.writeString(goModule);

        dest.writeStringList(capability);

        // Each child item in the map is written through its own writeToParcel, so the nesting can
        // go to any depth.
        dest.writeMap(childToolItems);

        dest.writeByte((byte) (isCanUseOffline ? 1 : 0));

        dest.writeByte((byte) (isUseLocalTitle ? 1 : 0));

        dest.writeByte((byte) (isSingleTopActivity ? 1 : 0));
    }
}
