package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

/**
 * A station joined by multi-link operation: its MAC, whether it uses each band, and per band the
 * link's MAC, signal, rates, antennas, standard and SSID port, as the gateway reports them.
 */
public class MloStaInfo {
    private String mac;
    private String access2G;
    private String access5G;
    private String access6G;
    private String mlo2GMac;
    private String mlo2GRssi;
    private String mlo2GRxRate;
    private String mlo2GTxRate;
    private String mlo2GAntennaNumber;
    private String mlo2GCurrentStandard;
    private String mlo2GSsidPort;
    private String mlo5GMac;
    private String mlo5GRssi;
    private String mlo5GRxRate;
    private String mlo5GTxRate;
    private String mlo5GAntennaNumber;
    private String mlo5GCurrentStandard;
    private String mlo5GSsidPort;
    private String mlo6GMac;
    private String mlo6GRssi;
    private String mlo6GRxRate;
    private String mlo6GTxRate;
    private String mlo6GAntennaNumber;
    private String mlo6GCurrentStandard;
    private String mlo6GSsidPort;
    private String mlo6GAccessMode;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAccess2G() {
        return access2G;
    }

    public void setAccess2G(String access2G) {
        this.access2G = access2G;
    }

    public String getAccess5G() {
        return access5G;
    }

    public void setAccess5G(String access5G) {
        this.access5G = access5G;
    }

    public String getAccess6G() {
        return access6G;
    }

    public void setAccess6G(String access6G) {
        this.access6G = access6G;
    }

    public String getMlo2GMac() {
        return mlo2GMac;
    }

    public void setMlo2GMac(String mlo2GMac) {
        this.mlo2GMac = mlo2GMac;
    }

    public String getMlo2GRssi() {
        return mlo2GRssi;
    }

    public void setMlo2GRssi(String mlo2GRssi) {
        this.mlo2GRssi = mlo2GRssi;
    }

    public String getMlo2GRxRate() {
        return mlo2GRxRate;
    }

    public void setMlo2GRxRate(String mlo2GRxRate) {
        this.mlo2GRxRate = mlo2GRxRate;
    }

    public String getMlo2GTxRate() {
        return mlo2GTxRate;
    }

    public void setMlo2GTxRate(String mlo2GTxRate) {
        this.mlo2GTxRate = mlo2GTxRate;
    }

    public String getMlo2GAntennaNumber() {
        return mlo2GAntennaNumber;
    }

    public void setMlo2GAntennaNumber(String mlo2GAntennaNumber) {
        this.mlo2GAntennaNumber = mlo2GAntennaNumber;
    }

    public String getMlo2GCurrentStandard() {
        return mlo2GCurrentStandard;
    }

    public void setMlo2GCurrentStandard(String mlo2GCurrentStandard) {
        this.mlo2GCurrentStandard = mlo2GCurrentStandard;
    }

    public String getMlo2GSsidPort() {
        return mlo2GSsidPort;
    }

    public void setMlo2GSsidPort(String mlo2GSsidPort) {
        this.mlo2GSsidPort = mlo2GSsidPort;
    }

    public String getMlo5GMac() {
        return mlo5GMac;
    }

    public void setMlo5GMac(String mlo5GMac) {
        this.mlo5GMac = mlo5GMac;
    }

    public String getMlo5GRssi() {
        return mlo5GRssi;
    }

    public void setMlo5GRssi(String mlo5GRssi) {
        this.mlo5GRssi = mlo5GRssi;
    }

    public String getMlo5GRxRate() {
        return mlo5GRxRate;
    }

    public void setMlo5GRxRate(String mlo5GRxRate) {
        this.mlo5GRxRate = mlo5GRxRate;
    }

    public String getMlo5GTxRate() {
        return mlo5GTxRate;
    }

    public void setMlo5GTxRate(String mlo5GTxRate) {
        this.mlo5GTxRate = mlo5GTxRate;
    }

    public String getMlo5GAntennaNumber() {
        return mlo5GAntennaNumber;
    }

    public void setMlo5GAntennaNumber(String mlo5GAntennaNumber) {
        this.mlo5GAntennaNumber = mlo5GAntennaNumber;
    }

    public String getMlo5GCurrentStandard() {
        return mlo5GCurrentStandard;
    }

    public void setMlo5GCurrentStandard(String mlo5GCurrentStandard) {
        this.mlo5GCurrentStandard = mlo5GCurrentStandard;
    }

    public String getMlo5GSsidPort() {
        return mlo5GSsidPort;
    }

    public void setMlo5GSsidPort(String mlo5GSsidPort) {
        this.mlo5GSsidPort = mlo5GSsidPort;
    }

    public String getMlo6GMac() {
        return mlo6GMac;
    }

    public void setMlo6GMac(String mlo6GMac) {
        this.mlo6GMac = mlo6GMac;
    }

    public String getMlo6GRssi() {
        return mlo6GRssi;
    }

    public void setMlo6GRssi(String mlo6GRssi) {
        this.mlo6GRssi = mlo6GRssi;
    }

    public String getMlo6GRxRate() {
        return mlo6GRxRate;
    }

    public void setMlo6GRxRate(String mlo6GRxRate) {
        this.mlo6GRxRate = mlo6GRxRate;
    }

    public String getMlo6GTxRate() {
        return mlo6GTxRate;
    }

    public void setMlo6GTxRate(String mlo6GTxRate) {
        this.mlo6GTxRate = mlo6GTxRate;
    }

    public String getMlo6GAntennaNumber() {
        return mlo6GAntennaNumber;
    }

    public void setMlo6GAntennaNumber(String mlo6GAntennaNumber) {
        this.mlo6GAntennaNumber = mlo6GAntennaNumber;
    }

    public String getMlo6GCurrentStandard() {
        return mlo6GCurrentStandard;
    }

    public void setMlo6GCurrentStandard(String mlo6GCurrentStandard) {
        this.mlo6GCurrentStandard = mlo6GCurrentStandard;
    }

    public String getMlo6GSsidPort() {
        return mlo6GSsidPort;
    }

    public void setMlo6GSsidPort(String mlo6GSsidPort) {
        this.mlo6GSsidPort = mlo6GSsidPort;
    }

    public String getMlo6GAccessMode() {
        return mlo6GAccessMode;
    }

    public void setMlo6GAccessMode(String mlo6GAccessMode) {
        this.mlo6GAccessMode = mlo6GAccessMode;
    }
}
