/*
 * Common identity fields for label queries: serial number, loid, ONT UUID and password. Serial
 * number and ONT UUID are written under hyphenated keys through JSONField on their getters, while
 * loid and password keep their property names. UserLabelQueryParam extends this and fills the
 * serial number and UUID through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * 标签查询公共入参
 *
 */
public class QueryLabelAuthParam {

    private String serialNumber;
    private String loid;
    private String ontUuid;
    private String password;


    /**
     * Serialized as "serial-number"; setSerialNumber has no annotation, so the key name affects
     * output.
     */
    @JSONField(name = "serial-number")
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * No JSONField here, so loid and password serialize under their plain names.
     */
    @Keep
    public String getLoid() {
        return loid;
    }

    @JSONField(name = "ont-uuid")
    public String getOntUuid() {
        return ontUuid;
    }

    @Keep
    public String getPassword() {
        return password;
    }

    @Keep
    public void setLoid(String loid) {
        this.loid = loid;
    }

    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    @Keep
    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
