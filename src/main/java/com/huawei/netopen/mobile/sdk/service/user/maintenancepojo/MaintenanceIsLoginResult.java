/*
 * Extends the basic login check result with maintenance platform data: the agent tenant, tenant
 * type, domain, backup server address, blacklist privilege and user id. It parcels the inherited
 * success flag and login info as well as its own fields. CREATOR rebuilds an instance through the
 * setters, in the same order that writeToParcel writes the values. A Parcel is read purely by
 * position, so the eight values in writeToParcel and createFromParcel must stay aligned.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import androidx.annotation.Keep;

/**
 * 运维登录判断结果类，继承基本登录判断信息，添加运维平台参数
 *
 * @see IsLoginedResult
 */
public class MaintenanceIsLoginResult extends IsLoginedResult implements Parcelable {
    /**
     * 托管客户信息
     */
    private MaintainAgent maintainAgent = new MaintainAgent();

    /**
     * 租户类型
     */
    private TenantType tenantType;

    /**
     * 平台信息
     */
    private String domain;

    /**
     * 备份服务器地址
     */
    private String backupServerIp;

    /**
     * 黑名单权限
     */
    private String blackPrivilege;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * Typed as Creator<IsLoginedResult>, yet it returns MaintenanceIsLoginResult, so the rebuilt
     * object can be used wherever the parent result is expected.
     */
    public static final Creator<IsLoginedResult> CREATOR = new Creator<IsLoginedResult>() {
        @Override
        public MaintenanceIsLoginResult createFromParcel(Parcel source) {
            MaintenanceIsLoginResult maintenanceIsLoginResult = new MaintenanceIsLoginResult();
            // Reads the success byte first, matching writeToParcel. Any non-zero byte counts as
            // true.
            maintenanceIsLoginResult.setSuccess(source.readByte() != 0);
            maintenanceIsLoginResult.setLoginInfo((LoginInfo) source.readValue(LoginInfo.class.getClassLoader()));
            // If null was written, setMaintainAgent replaces the default empty MaintainAgent from
            // the field initializer with null.
            maintenanceIsLoginResult.setMaintainAgent((MaintainAgent) source.readValue(MaintainAgent.class.getClassLoader()));
            maintenanceIsLoginResult.setTenantType((TenantType) source.readValue(TenantType.class.getClassLoader()));
            // The four strings come last, in the order domain, backup server address, blacklist
            // privilege, user id.
            maintenanceIsLoginResult.setDomain(source.readString());
            maintenanceIsLoginResult.setBackupServerIp(source.readString());
            maintenanceIsLoginResult.setBlackPrivilege(source.readString());
            maintenanceIsLoginResult.setUserId(source.readString());
            return maintenanceIsLoginResult;
        }

        @Override
        public MaintenanceIsLoginResult[] newArray(int size) {
            return new MaintenanceIsLoginResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取备份服务器地址
     *
     * @return 备份服务器地址
     */
    @Keep
    public String getBackupServerIp() {
        return backupServerIp;
    }

    /**
     * 获取黑名单权限
     *
     * @return 黑名单权限
     */
    @Keep
    public String getBlackPrivilege() {
        return blackPrivilege;
    }

    /**
     * 获取平台信息
     *
     * @return 平台信息
     */
    @Keep
    public String getDomain() {
        return domain;
    }

    /**
     * 获取托管客户信息
     *
     * @return 托管客户信息
     */
    @Keep
    public MaintainAgent getMaintainAgent() {
        // Returns the held object itself, so changes made through it alter this result.
        return maintainAgent;
    }

    /**
     * 获取租户类型
     *
     * @return 租户类型
     * @see TenantType
     */
    @Keep
    public TenantType getTenantType() {
        return tenantType;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    @Keep
    public String getUserId() {
        return userId;
    }

    /**
     * 设置备份服务器地址
     *
     * @param backupServerIp 备份服务器地址
     */
    @Keep
    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    /**
     * 设置黑名单权限
     *
     * @param blackPrivilege 黑名单权限
     */
    @Keep
    public void setBlackPrivilege(String blackPrivilege) {
        this.blackPrivilege = blackPrivilege;
    }

    /**
     * 设置平台信息
     *
     * @param domain 平台信息
     */
    @Keep
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 设置托管客户信息
     *
     * @param maintainAgent 托管客户信息
     */
    @Keep
    public void setMaintainAgent(MaintainAgent maintainAgent) {
        this.maintainAgent = maintainAgent;
    }

    /**
     * 设置租户类型
     *
     * @param tenantType 租户类型
     * @see TenantType
     */
    @Keep
    public void setTenantType(TenantType tenantType) {
        this.tenantType = tenantType;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    @Keep
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited success flag and login info are written first through the parent getters,
        // then this class's own fields follow. createFromParcel reads them back in exactly this
        // order.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeValue(getLoginInfo());
        // writeValue records a type tag for each value, so a null agent or tenant type is written
        // as null and read back as null.
        dest.writeValue(maintainAgent);
        dest.writeValue(tenantType);
        dest.writeString(domain);
        dest.writeString(backupServerIp);
        dest.writeString(blackPrivilege);
        dest.writeString(userId);
    }
}
