/*
 * Describes one device in the home network: identity, connection, signal, speed and topology. It
 * is a Serializable value object used in lists and lookups. equals and hashCode both check the MAC
 * first and the serial number second, so devices can be deduplicated in hash-based collections.
 * setPowerLevel derives the signal grade and the wired/wireless image type from one reading. The
 * is...MountDev methods place a device in the topology by comparing apMac, parentSn, sn and
 * primaryHardwareType.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.text.TextUtils;

import unnamed.StringUtils2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.SpeedupState;

import java.io.Serializable;

public class DeviceInfo implements Serializable {


    
    /**
     * Java serialization checks this value when reading a stored instance, so it has to change if
     * the field layout becomes incompatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * In setPowerLevel, a power level equal to this value marks a wired device.
     */
    private static final int DEV_TYPE_WIRE = 0;
    
    /**
     * WIFI信号强度弱
     */
    private static final int WIFI_POWERLEVEL_WEAK = -75;
    
    /**
     * WIFI信号强度一般
     */
    private static final int WIFI_POWERLEVEL_COMMON = -69;
    
    private String name = ""; // 设备名称
    
    /**
     * Starts as an empty string rather than null, so hashCode takes the MAC branch even before a
     * MAC is set.
     */
    private String mac = ""; // mac地址
    
    private String ip; // IP地址
    
    private String connectInterface; //设备接入方式
    
    private String ssid; //网络SSID(5G/2.4G)
    
    /**
     * 是否是Wi-Fi AP标志位 true是Wi-Fi AP，false不是Wi-Fi AP
     */
    private boolean wifiApFlag;
    
    private boolean online; // 是否在线
    
    private SpeedupState speedupState; // 穿梭状态
    
    private long onlineTime; // 上线时间
    
    private long powerLevel; // wifi信号强度
    
    private String sn; //设备序列号
    
    private String primaryHardwareType;
    
    private String parentSn; //父设备sn
    
    private String vendor; // 设备厂商
    
    private String model; // 设备型号
    
    private String type; // 设备类型
    
    private String typeName; //设备类型别名
    
    private String oui; // 设备oui
    
    /**
     * Empty until set. isOntMountDev treats an empty apMac as a device under the ONT, and
     * isApMountDev requires it to be non-empty.
     */
    private String apMac = ""; // 所属AP Mac
    
    private boolean smartFlag;
    
    private boolean remotePlcFlag;
    
    /**
     * 挂载设备数目
     */
    private int deviceNum;
    
    /**
     * 下行网速
     */
    private double downSpeed;
    
    /**
     * 上一次查询的下行网速
     */
    private double lastDownSpeed;
    
    /**
     * 上一次查询的下行总流量
     */
    private double lastDownFlow;
    
    /**
     * 接口请求的时间
     */
    private long lastRefreshTime;
    
    private String icon;
    
    /**
     * WIFI设备的信号类型标识 0：好用；1：一般可用；2：难用；
     */
    private int wifiSignalType;
    
    /**
     * 设备类型
     * 0：有线；1：无线设备；
     */
    private int devImgType;
    
    /**
     * 是否预添加设备 false:否，true：是 预添加设备
     */
    private boolean preAdd;
    
    /**
     * Dongle 硬件类型
     */
    private String dongleType;
    
    /**
     * Dongle，AP信息用来显示的名字
     */
    private String displayName;
    
    /**
     * 最大上行带宽
     */
    private int upLimitSpeed;
    
    /**
     * 最大下行带宽
     */
    private int downLimitSpeed;
    
    /**
     * 上行速率
     */
    private int upLinkNegotiationRate;
    
    /**
     * 下行速率
     */
    private int downLinkNegotiationRate;
    
    /**
     * 房间名称
     */
    private String roomName;
    
    /**
     * Static accessors for the private constants, so callers can compare against the same
     * thresholds setPowerLevel uses.
     */
    public static int getDevTypeWire() {
        return DEV_TYPE_WIRE;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    public static int getWifiPowerlevelCommon() {
        return WIFI_POWERLEVEL_COMMON;
    }
    
    public static int getWifiPowerlevelWeak() {
        return WIFI_POWERLEVEL_WEAK;
    }
    
    /**
     * Reflexive and type checks run first, so a non-DeviceInfo argument or null is simply unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!(obj instanceof DeviceInfo)) {
            return false;
        } else {
            DeviceInfo dev = (DeviceInfo) obj;
            
            //如果MAC不为空，则MAC相等就认为相等
            if (!StringUtils2.isEmpty(dev.getMac()) && !StringUtils2.isEmpty(this.getMac())) {
                return dev.getMac().equals(this.getMac());
            }
            //如果SN不为空，且obj的sn地址等于标准的SN，且hashCode相等就认为相等
            else if (!StringUtils2.isEmpty(dev.getSn()) && !StringUtils2.isEmpty(this.getSn()) && dev.getSn().equals(
                this.getSn()) && obj.hashCode() == this.hashCode()) {
                return true;
            }
            
            return false;
        }
    }
    
    public String getApMac() {
        return apMac;
    }
    
    public String getConnectInterface() {
        return connectInterface;
    }
    
    public int getDevImgType() {
        return devImgType;
    }
    
    public int getDeviceNum() {
        return deviceNum;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public String getDongleType() {
        return dongleType;
    }
    
    public int getDownLimitSpeed() {
        return downLimitSpeed;
    }
    
    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }
    
    public double getDownSpeed() {
        return downSpeed;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public String getIp() {
        return ip;
    }
    
    public double getLastDownFlow() {
        return lastDownFlow;
    }
    
    public double getLastDownSpeed() {
        return lastDownSpeed;
    }
    
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
    
    public String getMac() {
        return mac;
    }
    
    public String getModel() {
        return model;
    }
    
    public String getName() {
        return name;
    }
    
    public long getOnlineTime() {
        return onlineTime;
    }
    
    public String getOui() {
        return oui;
    }
    
    public String getParentSn() {
        return parentSn;
    }
    
    public long getPowerLevel() {
        return powerLevel;
    }
    
    public String getPrimaryHardwareType() {
        return primaryHardwareType;
    }
    
    public String getRoomName() {
        return roomName;
    }
    
    public String getSn() {
        return sn;
    }
    
    public SpeedupState getSpeedupState() {
        return speedupState;
    }
    
    public String getSsid() {
        return ssid;
    }
    
    public String getType() {
        return type;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public int getUpLimitSpeed() {
        return upLimitSpeed;
    }
    
    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }
    
    public String getVendor() {
        return vendor;
    }
    
    public int getWifiSignalType() {
        return wifiSignalType;
    }
    
    public boolean hasMac() {
        return !TextUtils.isEmpty(getMac());
    }
    
    @Override
    public int hashCode() {
        // Checks in the same order as equals: any non-null MAC, even an empty one, is hashed
        // first, then the serial number, then the object identity. Devices equal by MAC therefore
        // always share a hash code.
        if (mac != null) {
            return mac.hashCode();
        } else if (sn != null) {
            return sn.hashCode();
        } else {
            return super.hashCode();
        }
    }
    
    /**
     * 判断是否为AP <br/>
     *
     * @return 是否为AP
     */
    public boolean isAP() {
        // Exact, case-sensitive match on primaryHardwareType.
        return "AP".equals(getPrimaryHardwareType());
    }
    
    /**
     * 设备是否是AP挂载的设备
     *
     * @param otherApMac 相比较的AP MAC
     * @return true-是AP挂载的叶子节点；false 反之
     */
    public boolean isApMountDev(String otherApMac) {
        // otherApMac must be non-null whenever this device has an apMac, because equalsIgnoreCase
        // is called on it. The match ignores case, and AP devices themselves never count as
        // mounted.
        return !TextUtils.isEmpty(apMac) && otherApMac.equalsIgnoreCase(getApMac()) && !"AP".equals(
            getPrimaryHardwareType());
    }
    
    public boolean isDongle() {
        return !TextUtils.isEmpty(getDongleType());
    }
    
    /**
     * Dongle下挂载的是否是该AP
     * @param mac AP 的MAC
     * @return true Dongle下挂载的是该AP
     */
    public boolean isDongleMountDev(String mac) {
        
        // An empty or null MAC returns false before isMountDev is reached.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        return isMountDev(mac);
    }
    
    /**
     * 是否挂载设备
     *
     * @param mac 具体设备的Mac或者SN
     * @return true 表示这台设备是该设备下的设备
     */
    public boolean isMountDev(String mac) {
        // Only a device with a parent serial number can be mounted. getSn must then be non-null,
        // because equals is called on it. A query equal to the device's own serial number returns
        // false. For example, with sn "B" and parentSn "A", isMountDev("A") is true and
        // isMountDev("B") is false.
        if (!TextUtils.isEmpty(getParentSn())) {
            if (this.getSn().equals(mac)) {
                return false;
            } else {
                return getParentSn().equals(mac);
            }
        }
        return false;
    }
    
    public boolean isOnline() {
        return online;
    }
    
    /**
     * ONT下挂载的是否是该AP
     * true ONT，不认识的设备都是ont下挂载的
     * @return true ONT下挂载的是该AP
     */
    public boolean isOntMountDev() {
        // A device with no apMac, and every AP whatever its apMac, counts as attached directly to
        // the ONT.
        return this.isAP() || TextUtils.isEmpty(apMac);
    }
    
    /**
     * 是否是预添加设备
     *
     * @return true-是预添加设备；false 反之
     */
    public boolean isPreAdd() {
        return preAdd;
    }
    
    public boolean isRemotePlc() {
        return remotePlcFlag;
    }
    
    public boolean isSmart() {
        return smartFlag;
    }
    
    public boolean isWifiAp() {
        return wifiApFlag;
    }
    
    public void setApMac(String apMac) {
        this.apMac = apMac;
    }
    
    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }
    
    public void setDevImgType(int devImgType) {
        this.devImgType = devImgType;
    }
    
    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public void setDongleType(String dongleType) {
        this.dongleType = dongleType;
    }
    
    public void setDownLimitSpeed(int downLimitSpeed) {
        this.downLimitSpeed = downLimitSpeed;
    }
    
    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }
    
    public void setDownSpeed(double downSpeed) {
        this.downSpeed = downSpeed;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setLastDownFlow(double lastDownFlow) {
        this.lastDownFlow = lastDownFlow;
    }
    
    public void setLastDownSpeed(double lastDownSpeed) {
        this.lastDownSpeed = lastDownSpeed;
    }
    
    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setOnline(boolean online) {
        this.online = online;
    }
    
    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }
    
    public void setOui(String oui) {
        this.oui = oui;
    }
    
    public void setParentSn(String parentSn) {
        this.parentSn = parentSn;
    }
    
    /**
     * Overwrites wifiSignalType and devImgType each time it is called, while setWifiSignalType and
     * setDevImgType can change them afterwards. For example, -80 is at or below -75, giving 2. -72
     * lies between -75 and -69, giving 1. -60 is above -69, giving 0.
     */
    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
        
        if (powerLevel <= WIFI_POWERLEVEL_WEAK) {
            wifiSignalType = 2;
        } else if (powerLevel <= WIFI_POWERLEVEL_COMMON) {
            wifiSignalType = 1;
        } else {
            wifiSignalType = 0;
        }
        // Exactly 0 means wired (devImgType 0), and any other reading means wireless. A reading of
        // 0 also lands in the last branch above, so wifiSignalType becomes 0.
        if (DEV_TYPE_WIRE == powerLevel) {
            devImgType = 0;
        } else {
            devImgType = 1;
        }
    }
    
    public void setPreAdd(boolean preAdd) {
        this.preAdd = preAdd;
    }
    
    public void setPrimaryHardwareType(String primaryHardwareType) {
        this.primaryHardwareType = primaryHardwareType;
    }
    
    public void setRemotePlcFlag(boolean remotePlcFlag) {
        this.remotePlcFlag = remotePlcFlag;
    }
    
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
    
    public void setSmart(boolean smartFlag) {
        this.smartFlag = smartFlag;
    }
    
    public void setSn(String sn) {
        this.sn = sn;
    }
    
    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }
    
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public void setUpLimitSpeed(int upLimitSpeed) {
        this.upLimitSpeed = upLimitSpeed;
    }
    
    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }
    
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    
    public void setWifiApFlag(boolean wifiApFlag) {
        this.wifiApFlag = wifiApFlag;
    }
    
    public void setWifiSignalType(int wifiSignalType) {
        this.wifiSignalType = wifiSignalType;
    }
    
    @Override
    public String toString() {
        // Lists only some of the fields; sn, parentSn, oui, typeName and the boolean flags do not
        // appear.
        return "DeviceInfo [onlineTime=" + onlineTime + ", name=" + name + ", mac=" + mac + ", ip=" + ip
            + ", connectInterface=" + connectInterface + ", speedupState=" + speedupState + ", powerLevel="
            + powerLevel + ", vendor=" + vendor + ", model=" + model + ", primaryHardwareType=" + primaryHardwareType
            + ", type=" + type + ", wifiSignalType=" + wifiSignalType + ", apMac=" + apMac + ", deviceNum=" + deviceNum
            + ", devImgType=" + devImgType + ", downSpeed=" + downSpeed + ", lastDownSpeed=" + lastDownSpeed
            + ", icon=" + icon + ", displayName=" + displayName + ", ssid=" + ssid + "]";
    }
}
