/*
 * Serializable and Cloneable NAS settings: an enable flag, record type and its support flag, size
 * and period limits, and three strings (bound SSD serial, storage path and used space). Copies can
 * be made with either the copy constructor or clone.
 */
package com.huawei.sdc.bean;

import java.io.Serializable;

import androidx.annotation.NonNull;

public class NasConfig implements Serializable , Cloneable{

    //使能nas
    int enableNas;

    boolean supportRecordType;
    //录像类型
    int recordType;

    //nas存储空间管理限额
    int limitSize;

    //nas存储空间过期时限
    int limitPeriod;

    /**
     * All three String fields are null until set.
     */
    String mBindSsdSn;

    String storagePath;

    String useSpace;

    public NasConfig(){}

    /**
     * Copies all eight fields. Because they are primitives or Strings, the copy shares no mutable
     * state with the source.
     */
    public NasConfig(NasConfig nasConfig){
        this.enableNas = nasConfig.enableNas;
        this.supportRecordType = nasConfig.supportRecordType;
        this.recordType = nasConfig.recordType;
        this.limitSize = nasConfig.limitSize;
        this.limitPeriod = nasConfig.limitPeriod;
        this.mBindSsdSn = nasConfig.mBindSsdSn;
        this.storagePath = nasConfig.storagePath;
        this.useSpace = nasConfig.useSpace;
    }

    @NonNull
    @Override
    public NasConfig clone() throws CloneNotSupportedException {
        return (NasConfig) super.clone();
    }

    public int getEnableNas() {
        return enableNas;
    }

    public int getLimitPeriod() {
        return limitPeriod;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getmBindSsdSn() {
        return mBindSsdSn;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public String getUseSpace() {
        return useSpace;
    }

    public boolean isSupportRecordType() {
        return supportRecordType;
    }

    public void setEnableNas(int enableNas) {
        this.enableNas = enableNas;
    }

    public void setLimitPeriod(int limitPeriod) {
        this.limitPeriod = limitPeriod;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setmBindSsdSn(String mBindSsdSn) {
        this.mBindSsdSn = mBindSsdSn;
    }

    public void setSupportRecordType(boolean supportRecordType) {
        this.supportRecordType = supportRecordType;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public void setUseSpace(String useSpace) {
        this.useSpace = useSpace;
    }

    @Override
    public String toString() {
        // supportRecordType, storagePath and useSpace are left out of this text.
        return "NasConfig{" +
                "enableNas=" + enableNas +
                ", recordType=" + recordType +
                ", limitSize=" + limitSize +
                ", limitPeriod=" + limitPeriod +
                ", mBindSsdSn='" + mBindSsdSn + '\'' +
                '}';
    }
}
