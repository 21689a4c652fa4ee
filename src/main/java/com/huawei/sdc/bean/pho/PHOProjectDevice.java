/*
 * Serializable description of one device. It holds identifiers, network addresses, type, model,
 * firmware, state, password and verification code strings, a checked flag, and a response string
 * with an integer code. PHOProjectDevices and PHOProjectDevicesSetParam carry it as a list
 * element. All setters store values as given, without checks.
 */
package com.huawei.sdc.bean.pho;

import java.io.Serializable;

public class PHOProjectDevice implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting older serialized forms just
     * because fields were added or removed, as long as this number stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String device_id;
    private String mac;
    private String ip;
    private String device_type;
    private String model;
    private String firmware;
    private String state;
    /**
     * Both are ordinary serializable String fields, so they are written out with the rest of the
     * object whenever it is serialized.
     */
    private String device_password;
    private String verification_code;

    /**
     * Starts false, and only setChecked changes it; none of the other fields depends on it.
     */
    private boolean checked;

    /**
     * The response text and its code are set independently, so one may be filled while the other
     * still holds null or 0.
     */
    private String mulResp;
    private int mulRespCode;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_password() {
        return device_password;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getMulResp() {
        return mulResp;
    }

    public int getMulRespCode() {
        return mulRespCode;
    }

    public String getState() {
        return state;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMulResp(String mulResp) {
        this.mulResp = mulResp;
    }

    public void setMulRespCode(int mulRespCode) {
        this.mulRespCode = mulRespCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
