/*
 * Serializable holder for a gateway's Wi-Fi state. It keeps one WifiInfo per band (2.4, 5 and 6
 * GHz), a PowerLevel and flags for Sphy check, Sphy support and Mlo use. Serializing it writes the
 * WifiInfo and PowerLevel objects too, so any non-null one must itself be serializable or Java
 * serialization throws NotSerializableException. A band with no data stays null.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.io.Serializable;

public class WifiData implements Serializable {
    private static final long serialVersionUID = 690048310984612130L;

    private boolean             isSphyCheckFlag;
    private boolean             isSupportSphyFlag;
    private boolean             isUsedByMlo;
    private PowerLevel          mPowerLevel;
    private WifiInfo            mWifiInfo24g;
    private WifiInfo            mWifiInfo5g;
    private WifiInfo 			wifiInfo6g;

    public PowerLevel getPowerLevel() {
        return mPowerLevel;
    }

    public WifiInfo getWifiInfo24g() {
        return mWifiInfo24g;
    }

    public WifiInfo getWifiInfo5g() {
        return mWifiInfo5g;
    }

    
    public WifiInfo getWifiInfo6g() {
		return wifiInfo6g;
	}
    
    public boolean isSphyCheck() {
        return isSphyCheckFlag;
    }

    public boolean isSupportSphy() {
        return isSupportSphyFlag;
    }

    public boolean isUsedByMlo() {
        return isUsedByMlo;
    }

    /**
     * Sets the flag that isSupportSphy reads.
     */
    public void setIsSupportSphy(final boolean isSupportSphy) {
        isSupportSphyFlag = isSupportSphy;
    }

    public void setPowerLevel(final PowerLevel powerLevel) {
        mPowerLevel = powerLevel;
    }

    /**
     * Sets the flag that isSphyCheck reads, despite the different name.
     */
    public void setSphyStatus(final boolean sphyStatus) {
        isSphyCheckFlag = sphyStatus;
    }

    public void setUsedByMlo(final boolean usedByMlo) {
        isUsedByMlo = usedByMlo;
    }

    public void setWifiInfo24g(final WifiInfo wifiInfo24g) {
        mWifiInfo24g = wifiInfo24g;
    }

    public void setWifiInfo5g(final WifiInfo wifiInfo5g) {
        mWifiInfo5g = wifiInfo5g;
    }
    
    public void setWifiInfo6g(final WifiInfo wifiInfo6g) {
    		this.wifiInfo6g = wifiInfo6g;
	}
}
