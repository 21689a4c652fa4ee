/*
 * Holds a tenant's platform details (IP, platform name, zone) and the tenant's name and id, and
 * moves them both as JSON and across Android Parcels. For JSON, the fastjson2 annotations on the
 * accessors map ip, name and zoneName to platformIp, platformName and platformZone. For Parcels,
 * writeToParcel writes all five strings in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;


public class HwMigrateModel implements Parcelable {
    /**
     * 租户所属平台Ip
     */
    private String ip;

    /**
     * 平台名称
     */
    private String name;

    /**
     * 租户所属平台的zone
     */
    private String zoneName;
    /**
     * 租户名称
     */
    private String tenantName;
    /**
     * 租户id
     */
    private String tenantId;
    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (ip, name, zoneName, tenantName, tenantId) must match the reads in
        // createFromParcel. All five fields are strings, so reordering only one side swaps values
        // without any error.
        dest.writeString(ip);
        dest.writeString(name);
        dest.writeString(zoneName);
        dest.writeString(tenantName);
        dest.writeString(tenantId);
    }

    public static final Creator<HwMigrateModel> CREATOR = new Creator<HwMigrateModel>() {
        @Override
        public HwMigrateModel createFromParcel(Parcel source) {
            // Built with the default constructor and filled by setters. Each readString call takes
            // the next string in the order writeToParcel wrote it.
            HwMigrateModel param = new HwMigrateModel();
            param.setIp(source.readString());
            param.setName(source.readString());
            param.setZoneName(source.readString());
            param.setTenantName(source.readString());
            param.setTenantId(source.readString());
            return param;
        }

        @Override
        public HwMigrateModel[] newArray(int size) {
            return new HwMigrateModel[size];
        }
    };

    /**
     * The getter and setter share the key platformIp so that writing and reading JSON agree. The
     * tenant accessors have no annotation and keep their property names.
     */
    @JSONField(name = "platformIp")
    public String getIp() {
        return ip;
    }

    @JSONField(name = "platformIp")
    public void setIp(String ip) {
        this.ip = ip;
    }

    @JSONField(name = "platformName")
    public String getName() {
        return name;
    }

    @JSONField(name = "platformName")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "platformZone")
    public String getZoneName() {
        return zoneName;
    }

    @JSONField(name = "platformZone")
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
