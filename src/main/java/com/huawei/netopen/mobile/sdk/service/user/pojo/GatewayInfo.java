/*
 * Describes a gateway device: its ID, nickname, managing account, service state and tenant. It can
 * be passed as an Android Parcelable. writeToParcel writes the three strings first and then the
 * state and tenant as generic values, and the CREATOR reads them back in exactly that order
 * through the setters. The nested ServiceState enum turns the server's state strings into
 * constants.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringUtils;

/**
 * 网关信息Model
 */
public class GatewayInfo implements Parcelable {
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 网关别名
     */
    private String gatewayNickname;

    /**
     * 管理帐号
     */
    private String managerAccount;

    /**
     * 服务状态,正常(active);未激活(deactive);欠费(Overdue)
     */
    private ServiceState serviceState;

    /**
     * 租户标识
     */
    private TenantInfo tenantInfo;

    public GatewayInfo() {

    }

    public static final Parcelable.Creator<GatewayInfo> CREATOR = new Parcelable.Creator<GatewayInfo>() {
        @Override
        public GatewayInfo createFromParcel(Parcel in) {
            // The reads below must follow the same order as the writes in writeToParcel. If two
            // reads were swapped, for example the nickname and the managing account, each value
            // would land in the other field with no error.
            GatewayInfo gatewayInfo = new GatewayInfo();
            gatewayInfo.setDeviceId(in.readString());
            gatewayInfo.setGatewayNickname(in.readString());
            gatewayInfo.setManagerAccount(in.readString());
            // readValue returns null when null was written, so a missing state or tenant comes
            // back as null rather than failing.
            gatewayInfo.setServiceState((ServiceState) in.readValue(ServiceState.class.getClassLoader()));
            gatewayInfo.setTenantInfo((TenantInfo) in.readValue(TenantInfo.class.getClassLoader()));
            return gatewayInfo;
        }

        @Override
        public GatewayInfo[] newArray(int size) {
            return new GatewayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGatewayNickname() {
        return gatewayNickname;
    }

    public String getManagerAccount() {
        return managerAccount;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGatewayNickname(String gatewayNickname) {
        this.gatewayNickname = gatewayNickname;
    }

    public void setManagerAccount(String managerAccount) {
        this.managerAccount = managerAccount;
    }

    public void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(gatewayNickname);
        dest.writeString(managerAccount);
        // Both the enum and the tenant go through writeValue, which records a type tag so that
        // readValue in the CREATOR can rebuild them. This is also why the reads pass a class
        // loader.
        dest.writeValue(serviceState);
        dest.writeValue(tenantInfo);
    }

    /**
     * 服务状态,正常(active);未激活(deactive);欠费(Overdue)
     */
    public enum ServiceState {
        ACTIVE("active"),
        DEACTIVE("deactive"),
        OVERDUE("Overdue");

        private String name;

        ServiceState(String name) {
            this.name = name;
        }

        /**
         * Matching ignores case, so "overdue" and "Overdue" both give OVERDUE. An empty name, or
         * one such as "suspended" that matches nothing, returns null.
         */
        public static ServiceState createServiceState(String name) {
            if (StringUtils.isNotEmpty(name)) {
                for (ServiceState serviceState : ServiceState.values()) {
                    if (serviceState.getName().equalsIgnoreCase(name)) {
                        return serviceState;
                    }
                }
            }
            return null;
        }

        public String getName() {
            return this.name;
        }
    }
}
