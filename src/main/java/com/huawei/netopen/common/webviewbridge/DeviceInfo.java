/*
 * Holds one network device's attributes, such as addresses, model, name, serial number, power
 * level, speed-up state and online state, as a Serializable bean with one getter and setter per
 * field. Every setter stores its argument unchanged except setOnline, which parses a "1"/"0"
 * string into the boolean flag.
 */
package com.huawei.netopen.common.webviewbridge;

import java.io.Serializable;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

public class DeviceInfo implements Serializable {
    /**
     * Fixed explicitly, so Java serialization checks stream compatibility against this value
     * instead of one computed from the class's current shape.
     */
    private static final long serialVersionUID = 1;
    /**
     * apMac, mac and name start as empty strings, so a fresh instance returns "" from their
     * getters while the other string fields return null; their setters still store whatever they
     * are given, null included.
     */
    private String apMac = "";
    private String connectInterface;
    private String icon;
    private String ip;
    private String mac = "";
    private String model;
    private String name = "";
    /**
     * Defaults to false and can only be changed through setOnline's string parsing; no setter
     * takes a boolean.
     */
    private boolean online;
    private String onlineTime;
    private String powerLevel;
    private String sn;
    private String speedupState;
    private String type;

    @Keep
    public String getApMac() {
        return this.apMac;
    }

    @Keep
    public String getConnectInterface() {
        return this.connectInterface;
    }

    @Keep
    public String getIcon() {
        return this.icon;
    }

    @Keep
    public String getIp() {
        return this.ip;
    }

    @Keep
    public String getMac() {
        return this.mac;
    }

    @Keep
    public String getModel() {
        return this.model;
    }

    @Keep
    public String getName() {
        return this.name;
    }

    @Keep
    public String getOnlineTime() {
        return this.onlineTime;
    }

    @Keep
    public String getPowerLevel() {
        return this.powerLevel;
    }

    @Keep
    public String getSn() {
        return this.sn;
    }

    @Keep
    public String getSpeedupState() {
        return this.speedupState;
    }

    @Keep
    public String getType() {
        return this.type;
    }

    @Keep
    public boolean isOnline() {
        return this.online;
    }

    @NonNull
    @Keep
    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    @Keep
    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    @Keep
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Keep
    public void setIp(String ip) {
        this.ip = ip;
    }

    @NonNull
    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setModel(String model) {
        this.model = model;
    }

    @NonNull
    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps "1" to true and "0" to false; any other value, null included, leaves the flag as it
     * was, so setOnline("1") followed by setOnline("yes") still reads true through isOnline.
     */
    public void setOnline(String online) {
        if ("1".equals(online)) {
            this.online = true;
        } else if ("0".equals(online)) {
            this.online = false;
        }
    }

    @Keep
    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    @Keep
    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    @Keep
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Keep
    public void setSpeedupState(String speedupState) {
        this.speedupState = speedupState;
    }

    @Keep
    public void setType(String type) {
        this.type = type;
    }
}
