/*
 * Holds the settings for one iperf run, with the target server and device, as a mutable bean whose
 * setters store values without any checks. Field initializers supply working defaults, so a caller
 * usually sets only the server, port and ids before passing the object on. Anything left unset
 * keeps its default, ports start at 0, strings start null and the three flags start false.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

public class IperfConfig {

    private String server;

    private int port;

    private boolean isServerReady;

    private String deviceId;

    /**
     * These defaults hold under both constructors: unit 'm', interval 1.0, bandwidth 1000000000, 4
     * parallels and time 10.
     */
    private char formatUnit = 'm';

    private double interval = 1.0;

    private long bandwidth = 1000000000;

    private int parallels = 4;

    private int time = 10;

    private boolean isUdp;

    private String destMac;

    private boolean isDownMode;

    public IperfConfig() {
    }

    /**
     * Sets only the direction flag, and every other field keeps its initializer or Java default,
     * so new IperfConfig(true) still has parallels 4 and time 10.
     */
    public IperfConfig(boolean isDownMode) {
        this.isDownMode = isDownMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public char getFormatUnit() {
        return formatUnit;
    }

    public double getInterval() {
        return interval;
    }

    public int getParallels() {
        return parallels;
    }

    public int getPort() {
        return port;
    }

    public String getServer() {
        return server;
    }

    public int getTime() {
        return time;
    }

    public boolean isUdp() {
        return isUdp;
    }

    public String getDestMac() {
        return destMac;
    }

    public boolean isServerReady() {
        return isServerReady;
    }

    public boolean isDownMode() {
        return isDownMode;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setDestMac(String destMac) {
        this.destMac = destMac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownMode(boolean downMode) {
        isDownMode = downMode;
    }

    public void setFormatUnit(char formatUnit) {
        this.formatUnit = formatUnit;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public void setParallels(int parallels) {
        this.parallels = parallels;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerReady(boolean serverReady) {
        isServerReady = serverReady;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUdp(boolean udp) {
        isUdp = udp;
    }
}
