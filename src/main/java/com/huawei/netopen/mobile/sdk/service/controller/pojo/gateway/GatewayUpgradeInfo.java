/*
 * Describes a gateway upgrade (current and target version, a description and an UpgradeState
 * outcome) and passes it between Android components as a Parcelable. writeToParcel writes the
 * target version, state, description and current version. createFromParcel reads them back through
 * the setters in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 网关升级信息
 *
 */
public class GatewayUpgradeInfo implements Parcelable
{
    
    /**
     * 升级状态
     *
     */
    public enum UpgradeState
    {
        /**
         * Possible outcomes of an upgrade. The value crosses the parcel through writeValue and
         * readValue.
         */
        SUCCESS, FAILED, OUT_OF_DATE
    };
    
    public static final Parcelable.Creator<GatewayUpgradeInfo> CREATOR = new Parcelable.Creator<GatewayUpgradeInfo>()
    {
        @Override
        public GatewayUpgradeInfo[] newArray(int size)
        {
            return new GatewayUpgradeInfo[size];
        }
        
        @SuppressWarnings("unchecked")
        @Override
        public GatewayUpgradeInfo createFromParcel(Parcel source)
        {
            // Built empty and filled by the setters in write order.
            GatewayUpgradeInfo GatewayUpgradeInfo = new GatewayUpgradeInfo();
            GatewayUpgradeInfo.setTargetVersion(source.readString());
            // readValue uses the enum's class loader to rebuild the constant, and a null state
            // stays null.
            GatewayUpgradeInfo.setUpgradeState((UpgradeState)source.readValue(UpgradeState.class.getClassLoader()));
            GatewayUpgradeInfo.setUpgradeDesc(source.readString());
            GatewayUpgradeInfo.setCurrentVersion(source.readString());
            
            return GatewayUpgradeInfo;
        }
        
    };
    
    /**
     * 当前版本
     */
    private String currentVersion;
    
    /**
     * 目标版本
     */
    private String targetVersion;
    
    /**
     * 升级描述
     */
    private String upgradeDesc;
    
    /**
     * 升级状态
     */
    private UpgradeState upgradeState;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getCurrentVersion()
    {
        return currentVersion;
    }
    
    public String getTargetVersion()
    {
        return targetVersion;
    }
    
    public String getUpgradeDesc()
    {
        return upgradeDesc;
    }
    
    public UpgradeState getUpgradeState()
    {
        return upgradeState;
    }
    
    public void setCurrentVersion(String currentVersion)
    {
        this.currentVersion = currentVersion;
    }
    
    public void setTargetVersion(String targetVersion)
    {
        this.targetVersion = targetVersion;
    }
    
    public void setUpgradeDesc(String upgradeDesc)
    {
        this.upgradeDesc = upgradeDesc;
    }
    
    public void setUpgradeState(UpgradeState upgradeState)
    {
        this.upgradeState = upgradeState;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Target version goes first, then state, description and current version. Reading in any
        // other order would swap the two version strings or misread the state.
        dest.writeString(targetVersion);
        dest.writeValue(upgradeState);
        dest.writeString(upgradeDesc);
        dest.writeString(currentVersion);
    }
    
}
