/*
 * Gathers what can be upgraded: gateway firmware, gateway plugins, the phone app and the plugin
 * market. It also carries force flags, a description, the phone plugin maps, the market app items,
 * two sizes and a device id. Derived getters count pending upgrades and plugins from these fields.
 * The object crosses process boundaries through the Parcel constructor and writeToParcel, which
 * must stay in the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpgradeModel implements Parcelable {

    /**
     * Both methods delegate to the Parcel constructor or to plain array allocation, so the field
     * order lives only in the constructor and writeToParcel.
     */
    public static final Creator<UpgradeModel> CREATOR = new Creator<UpgradeModel>() {
        @Override
        public UpgradeModel createFromParcel(Parcel in) {
            return new UpgradeModel(in);
        }

        @Override
        public UpgradeModel[] newArray(int size) {
            return new UpgradeModel[size];
        }
    };

    /**
     * 网关固件是否有新版本
     */
    private boolean isOntVerUpdateStatus;

    /**
     * 家居插件是否有新版本
     */
    private boolean isOntPluginUpdateStatus;

    /**
     * APP是否有新版本
     */
    private boolean isPhoneUpdateStatus;

    /**
     * 插件市场是否有新版本
     */
    private boolean isMarketUpdate;

    /**
     * APP是否强制升级
     */
    private boolean isPhoneForceUpdate;

    /**
     * 网关固件是否强制升级
     */
    private boolean isOntForceUpdate;

    /**
     * 网关插件/固件升级描述
     */
    private String ontUpgradeDesc;

    /**
     * 手机插件列表
     */
    private Set<Map<String, String>> phonePluginList = new HashSet<>();

    /**
     * 插件市场插件列表
     */
    private List<AppItem> appItemList = new ArrayList<>();

    private int flowSize;

    private int ontPluginSize;

    private String deviceId;

    public UpgradeModel() {
    }

    /**
     * Reads in the order writeToParcel writes, not the order the fields are declared. That order
     * is: force gateway, gateway plugin, gateway firmware, phone, market, force phone, then
     * description, phone map count and maps, app items, flowSize, ontPluginSize and deviceId.
     */
    public UpgradeModel(Parcel in) {
        this.isOntForceUpdate = in.readByte() != 0;
        this.isOntPluginUpdateStatus = in.readByte() != 0;
        this.isOntVerUpdateStatus = in.readByte() != 0;
        this.isPhoneUpdateStatus = in.readByte() != 0;
        this.isMarketUpdate = in.readByte() != 0;
        this.isPhoneForceUpdate = in.readByte() != 0;
        this.ontUpgradeDesc = in.readString();
        // The count was taken from getPhonePluginSize at write time, so a null set was written as
        // 0 and comes back as an empty set, not null.
        int size = in.readInt();
        Set<Map<String, String>> phonePluginList = new HashSet<>();
        for (int i = 0; i < size; i++) {
            // Each map is rebuilt as a HashMap and added to a new set. A count of 0 reads no maps.
            Map<String, String> map = in.readHashMap(Map.class.getClassLoader());
            phonePluginList.add(map);
        }
        this.phonePluginList = phonePluginList;
        // writeList writes a null list as -1, which readArrayList returns as null.
        // getMarketPluginSize counts that null as zero.
        this.appItemList = in.readArrayList(AppItem.class.getClassLoader());
        this.flowSize = in.readInt();
        this.ontPluginSize = in.readInt();
        this.deviceId = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFlowSize() {
        return flowSize;
    }

    public List<AppItem> getMarketPluginList() {
        return appItemList;
    }

    /**
     * Sums the plugin counts of all app items rather than counting the items. For example, two
     * items holding 3 and 1 plugins give 4, and a null or empty list gives 0.
     */
    public int getMarketPluginSize() {
        int len = 0;
        if (null != appItemList && !appItemList.isEmpty()) {
            for (AppItem appItem : appItemList) {
                len += appItem.getPluginList().size();
            }
        }
        return len;
    }

    public int getOntPluginSize() {
        return ontPluginSize;
    }

    public String getOntUpgradeDesc() {
        return ontUpgradeDesc;
    }

    public Set<Map<String, String>> getPhonePluginList() {
        return phonePluginList;
    }

    /**
     * Guards against a null set, which setPhonePluginList can store.
     */
    public int getPhonePluginSize() {
        return (null != phonePluginList) ? phonePluginList.size() : 0;
    }

    /**
     * Adds the market plugin count to the number of phone plugin maps; ontPluginSize is not
     * included. For example, 4 market plugins and 2 phone maps give 6.
     */
    public int getTotalPluginSize() {
        return getMarketPluginSize() + getPhonePluginSize();
    }

    /**
     * Counts only the four "new version" flags and ignores the two force flags, so the result is
     * between 0 and 4. For example, if firmware and market are true and the rest false, the result
     * is 2.
     */
    public int getUpdateSize() {
        int size = 0;
        if (isOntVerUpdateStatus) {
            ++size;
        }
        if (isOntPluginUpdateStatus) {
            ++size;
        }
        if (isPhoneUpdateStatus) {
            ++size;
        }
        if (isMarketUpdate) {
            ++size;
        }
        return size;
    }

    public boolean isMarketPluginUpdate() {
        return isMarketUpdate;
    }

    public boolean isOntForceUpgrade() {
        return isOntForceUpdate;
    }

    public boolean isOntPluginUpdate() {
        return isOntPluginUpdateStatus;
    }

    public boolean isOntVerUpdate() {
        return isOntVerUpdateStatus;
    }

    public boolean isPhoneForceUpgrade() {
        return isPhoneForceUpdate;
    }

    public boolean isPhoneUpdate() {
        return isPhoneUpdateStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFlowSize(int flowSize) {
        this.flowSize = flowSize;
    }

    public void setMarketPluginList(List<AppItem> appItemList) {
        this.appItemList = appItemList;
    }

    public void setMarketPluginUpdate(boolean marketPluginUpdate) {
        isMarketUpdate = marketPluginUpdate;
    }

    public void setOntForceUpdrade(boolean ontForceUpdate) {
        isOntForceUpdate = ontForceUpdate;
    }

    public void setOntPluginSize(int ontPluginSize) {
        this.ontPluginSize = ontPluginSize;
    }

    public void setOntPluginUpdate(boolean ontPluginUpdate) {
        isOntPluginUpdateStatus = ontPluginUpdate;
    }

    public void setOntUpgradeDesc(String ontUpgradeDesc) {
        this.ontUpgradeDesc = ontUpgradeDesc;
    }

    public void setOntVerUpdate(boolean ontVerUpdate) {
        isOntVerUpdateStatus = ontVerUpdate;
    }

    public void setPhoneForceUpgrade(boolean phoneForceUpdate) {
        isPhoneForceUpdate = phoneForceUpdate;
    }

    public void setPhonePluginList(Set<Map<String, String>> phonePluginList) {
        this.phonePluginList = phonePluginList;
    }

    public void setPhoneUpdate(boolean phoneUpdate) {
        isPhoneUpdateStatus = phoneUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isOntForceUpdate ? 1 : 0));
        dest.writeByte((byte) (this.isOntPluginUpdateStatus ? 1 : 0));
        dest.writeByte((byte) (this.isOntVerUpdateStatus ? 1 : 0));
        dest.writeByte((byte) (this.isPhoneUpdateStatus ? 1 : 0));
        dest.writeByte((byte) (this.isMarketUpdate ? 1 : 0));
        dest.writeByte((byte) (this.isPhoneForceUpdate ? 1 : 0));
        dest.writeString(this.ontUpgradeDesc);
        // The count goes before the maps so the Parcel constructor knows how many readHashMap
        // calls to make. It uses the null-safe size so that it matches the loop below, which skips
        // a null set.
        dest.writeInt(getPhonePluginSize());
        if (null != this.phonePluginList) {
            for (Map<String, String> map : this.phonePluginList) {
                dest.writeMap(map);
            }
        }
        dest.writeList(this.appItemList);
        dest.writeInt(this.flowSize);
        dest.writeInt(this.ontPluginSize);
        dest.writeString(this.deviceId);
    }

}
