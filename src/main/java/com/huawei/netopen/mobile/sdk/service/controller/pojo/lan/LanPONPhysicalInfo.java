/*
 * Mutable bean holding the optical readings of one PON port, set and read through getters and
 * setters that copy values in and out without checks. Every measurement is kept as a String, so
 * units and number format are whatever the source supplied. Only the port state is typed, as a
 * PONPhysicalInfoPortStateType.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PONPhysicalInfoPortStateType;

/**
 * Query GPON and EPON interface physical information
 */
public class LanPONPhysicalInfo {

    /**
     * The caller must parse numeric-looking readings such as current before doing arithmetic with
     * them.
     */
    private String current;

    private String laserState;

    private String mode;

    private String portIndex;

    /**
     * The only field typed as an enum rather than free text. It stays null until setPortState
     * assigns it.
     */
    private PONPhysicalInfoPortStateType portState;

    /**
     * The receive reading and its min and max bounds are independent fields, and nothing checks
     * that rxPower lies between rxPowerMin and rxPowerMax.
     */
    private String rxPower;

    private String rxPowerMax;

    private String rxPowerMin;

    private String temperature;

    /**
     * Likewise, nothing ties txPower to txPowerMin and txPowerMax.
     */
    private String txPower;

    private String txPowerMax;

    private String txPowerMin;

    private String vottage;

    /**
     * Getters return null for any field that was never set.
     */
    public String getCurrent() {
        return current;
    }

    public String getLaserState() {
        return laserState;
    }

    public String getMode() {
        return mode;
    }

    public String getPortIndex() {
        return portIndex;
    }

    public PONPhysicalInfoPortStateType getPortState() {
        return portState;
    }

    public String getRxPower() {
        return rxPower;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTxPower() {
        return txPower;
    }

    public String getTxPowerMax() {
        return txPowerMax;
    }

    public String getTxPowerMin() {
        return txPowerMin;
    }

    public String getVottage() {
        return vottage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setLaserState(String laserState) {
        this.laserState = laserState;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }

    public void setPortState(PONPhysicalInfoPortStateType portState) {
        this.portState = portState;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }

    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    public void setVottage(String vottage) {
        this.vottage = vottage;
    }
}
