/*
 * Query parameters for device data. The start and end time come from TimeFilter, and this class
 * adds the device MAC, a source object UUID and a user UUID. No field is validated or required
 * here, so any of them may be null when sent.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * GetDeviceDataParam
 *
 */
public class GetDeviceDataParam extends TimeFilter {
    /**
     * 设备mac地址
     */
    private String mac;
    /**
     * 资源Uuid
     */
    private String sourceObjUuid;
    /**
     * 用户Uuid
     */
    private String userUuid;

    /**
     * Returns the stored MAC as given. No normalisation of case or separators takes place.
     */
    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getSourceObjUuid() {
        return sourceObjUuid;
    }

    @Keep
    public String getUserUuid() {
        return userUuid;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * sourceObjUuid uses the same name as the property in AccessUserInfo, so a value read from
     * there can be passed straight in.
     */
    @Keep
    public void setSourceObjUuid(String sourceObjUuid) {
        this.sourceObjUuid = sourceObjUuid;
    }

    @Keep
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
