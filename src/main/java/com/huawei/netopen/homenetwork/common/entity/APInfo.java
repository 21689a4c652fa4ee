/*
 * Holds one access point's identity, version, radio and link-rate details and passes them between
 * Android components as a Parcelable. An instance is filled in one of two ways. The SDK's
 * WirelessAccessPoint supplies topology, version, channel, status and negotiated-rate fields. A
 * Parcel written by writeToParcel supplies the rest, and the reads must follow the exact order of
 * the writes. Callers then fill or adjust the remaining fields, such as index, name, timestamp and
 * enabled, through the setters.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringUtils2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;

public class APInfo implements Parcelable {
    /**
     * Raw status text. isOnline treats only "online", in any letter case, as online.
     */
    private String status;
    
    /**
     * Comes only from setIndex or a parcel. The SDK constructor leaves it at 0.
     */
    private int index;
    
    private String name;
    
    private String ip;
    
    private String channel;
    
    private String oui;
    
    private String deviceType;
    
    private String apType;
    
    private String mac;
    
    private String plcApMac;
    
    /**
     * Derived in the SDK constructor, carried through the parcel, and replaceable with setPlc.
     */
    private boolean plc;
    
    private String parentApMac;
    
    private String serialNumber;
    
    private String model;
    
    private String hardwareVersion;
    
    private String softwareVersion;
    
    private String vendor;
    
    private String productName;
    
    private String description;
    
    private String alias;
    
    private boolean enabled;
    
    private String firmware;
    
    private String protocol;
    
    private String bssid;
    
    private String ssid;
    
    /**
     * Comes only from setTimestamp or a parcel. The SDK constructor leaves it at 0.
     */
    private long timestamp;
    
    private String region;
    
    /**
     * Copied unchanged from the SDK object's negotiation rates, or restored from a parcel.
     */
    private int downLinkRate;
    
    private int upLinkRate;
    
    /**
     * Reads in exactly the sequence writeToParcel writes: strings, then enabled, more strings,
     * plcApMac, timestamp, plc and the two rates. Reordering or retyping any read without the
     * matching write shifts every later field.
     */
    public APInfo(Parcel in) {
        status = in.readString();
        index = in.readInt();
        name = in.readString();
        ip = in.readString();
        channel = in.readString();
        oui = in.readString();
        deviceType = in.readString();
        apType = in.readString();
        mac = in.readString();
        serialNumber = in.readString();
        model = in.readString();
        hardwareVersion = in.readString();
        softwareVersion = in.readString();
        vendor = in.readString();
        productName = in.readString();
        alias = in.readString();
        description = in.readString();
        // Booleans travel as one byte, and any nonzero value means true, matching the (byte) 1 or
        // 0 written in writeToParcel.
        enabled = in.readByte() != 0;
        firmware = in.readString();
        protocol = in.readString();
        bssid = in.readString();
        ssid = in.readString();
        region = in.readString();
        plcApMac=in.readString();
        timestamp =in.readLong();
        plc =in.readByte() != 0;
        downLinkRate = in.readInt();
        upLinkRate = in.readInt();
    }
    
    /**
     * Copies only what the SDK object provides. name, ip, model, vendor, alias, ssid, bssid and
     * the other descriptive strings stay null, index and timestamp stay 0, and enabled stays false
     * until a setter fills them.
     */
    public APInfo(WirelessAccessPoint wap) {
        this.parentApMac = wap.getParentApMac();
        this.mac = wap.getMac();
        this.deviceType = wap.getDeviceType();
        // A null AP type becomes an empty string, so apType is never null after this constructor.
        this.apType = wap.getApType() == null ? "" : wap.getApType().getValue();
        this.plcApMac = wap.getPlcApMac();
        this.softwareVersion = wap.getSoftwareVersion();
        this.hardwareVersion = wap.getHardwareVersion();
        this.channel = wap.getCurrentChannel();
        this.oui = wap.getManufacturerOUI();
        this.serialNumber = wap.getSerialNumber();
        this.status = wap.getDeviceStatus();
        // The constant is the receiver, so a null apType cannot throw. For example, apType "plc"
        // with an empty plcApMac gives true, "PLC" with a plcApMac set gives false, and any
        // non-PLC type gives false.
        this.plc = "PLC".equalsIgnoreCase(this.apType) && StringUtils2.isEmpty(this.plcApMac);
        this.downLinkRate = wap.getDownLinkNegotiationRate();
        this.upLinkRate = wap.getUpLinkNegotiationRate();
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public boolean isPlc() {
        return plc;
    }
    
    public int getDownLinkRate() {
        return downLinkRate;
    }
    
    public int getUpLinkRate() {
        return upLinkRate;
    }
    
    /**
     * Factory the framework uses to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, so that constructor's read order governs.
     */
    public static final Creator<APInfo> CREATOR = new Creator<APInfo>() {
        @Override
        public APInfo createFromParcel(Parcel in) {
            return new APInfo(in);
        }
        
        @Override
        public APInfo[] newArray(int size) {
            return new APInfo[size];
        }
    };
    
    public String getStatus() {
        return status;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setDownLinkRate(int downLinkRate) {
        this.downLinkRate = downLinkRate;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPlc(boolean plc) {
        this.plc = plc;
    }
    
    public String getName() {
        return name;
    }
    
    public void setUpLinkRate(int upLinkRate) {
        this.upLinkRate = upLinkRate;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public String getIp() {
        return ip;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public void setOui(String oui) {
        this.oui = oui;
    }
    
    public String getOui() {
        return oui;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public void setApType(String apType) {
        this.apType = apType;
    }
    
    public String getApType() {
        return apType;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public String getMac() {
        return mac;
    }
    
    public void setPlcApMac(String plcApMac) {
        this.plcApMac = plcApMac;
    }
    
    public String getPlcApMac() {
        return plcApMac;
    }
    
    public void setParentApMac(String parentApMac) {
        this.parentApMac = parentApMac;
    }
    
    public String getParentApMac() {
        return parentApMac;
    }
    
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    
    public String getSerialNumber() {
        return serialNumber;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public String getModel() {
        return model;
    }
    
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
    
    public String getHardwareVersion() {
        return hardwareVersion;
    }
    
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
    
    public String getSoftwareVersion() {
        return softwareVersion;
    }
    
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    
    public String getVendor() {
        return vendor;
    }
    
    public void setProductName(String productName) {
        this.productName = productName;
    }
    
    public String getProductName() {
        return productName;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    public String getAlias() {
        return alias;
    }
    
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }
    
    public String getFirmware() {
        return firmware;
    }
    
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
    
    /**
     * The constant is the receiver, so a null status returns false instead of throwing.
     */
    public boolean isOnline(){
        return "online".equalsIgnoreCase(status);
    }
    
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public String getProtocol() {
        return protocol;
    }
    
    public void setRegion(String region) {
        this.region = region;
    }
    
    public String getBssid() {
        return bssid;
    }
    
    public String getSsid() {
        return ssid;
    }
    
    public String getRegion() {
        return region;
    }
    
    /**
     * Must stay in the same order as the reads in the Parcel constructor. A new field has to be
     * added at the same position in both places. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(channel);
        dest.writeString(oui);
        dest.writeString(deviceType);
        dest.writeString(apType);
        dest.writeString(mac);
        dest.writeString(serialNumber);
        dest.writeString(model);
        dest.writeString(hardwareVersion);
        dest.writeString(softwareVersion);
        dest.writeString(vendor);
        dest.writeString(productName);
        dest.writeString(alias);
        dest.writeString(description);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(firmware);
        dest.writeString(protocol);
        dest.writeString(bssid);
        dest.writeString(ssid);
        dest.writeString(region);
        dest.writeString(plcApMac);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (plc ? 1 : 0));
        dest.writeInt(downLinkRate);
        dest.writeInt(upLinkRate);
    }
}
