/*
 * Holds a gateway's system status, such as versions, uplink type, addresses, load figures and
 * platform connection state, on top of the fields inherited from SystemAdditionalInfo. fastjson2
 * fills and reads it through the annotated fields and accessors. The three uplink values are kept
 * as enums but cross the JSON boundary as their code strings: the setters look a code up and the
 * getters turn it back into text. Parceling writes the parent's data first and then this class's
 * fields in one fixed order, and the Parcel constructor reads them back in that same order, so the
 * two must change together. The WAN and LAN address getters pass the stored text through
 * HttpConnector.compressIpv6, while the raw text is what gets parceled.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import unnamed.HttpConnector;
import unnamed.SdkStringUtils;

public class SystemInfo extends SystemAdditionalInfo implements Parcelable {
    /**
     * Shift that brings bit 2 of supportedRadioOptimize down to bit 0 in isSupportAutoOptimize.
     */
    private static final int BIT_MOVE_RIGHT_LENGTH = 2;

    /**
     * Rebuilds an instance through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<SystemInfo> CREATOR = new Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel source) {
            return new SystemInfo(source);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };

    /* HW软件及对应的版本号，HW储存的是基础软件版本。
    SW软件及对应的版本号，SW储存的是组件软件版本 */
    private String swVersion;

    private String hdVersion;

    // 设备厂商约定的产品型号。 唯一标识设备型号
    private String productClass;

    private String mac;

    /**
     * fastjson2 binds this field to the upper-case key GPONSN rather than to the field name.
     */
    @JSONField(name = "GPONSN")
    private String gponSn;

    /**
     * Kept as an enum, but JSON goes through the UPLink string accessors below, so the wire form
     * is the code string. It is null only when never set, when set through setUpLinkMode(null), or
     * when parceled as null.
     */
    private UpLinkMode upLink;

    /**
     * May be null after parsing, because UpMode.createUpMode returns null for a blank or unknown
     * code.
     */
    @JSONField(name = "UPMode")
    private UpMode upMode;

    /**
     * Through setUpLinkAll a blank or unknown code becomes UPLINK_OTHER, so this is null only if
     * never set or read back as null from a parcel.
     */
    @JSONField(name = "UPLinkAll")
    private UpLinkAll upLinkAll;

    /**
     * Stored as received. getWanIPAddr applies compressIpv6 on every read, and writeToParcel
     * writes this raw value.
     */
    private String wanIPAddr;

    // 系统运行时间
    private long sysDuration;

    // CPU占有率
    private int cpuPercent;

    // 内存占有率
    private int memPercent;

    private String lanIPAddr;

    // 设备用户侧别称
    private String devName;

    // WIFI掩码,如6曾为6G 5曾为5G 24曾为2.4G
    private String wiFiBands;

    // 是否支持OKC
    private String okcCapability;

    private String standardCapability;

    // 设备状态：1-设备在线; 0-设备离线
    private String platConnStatus;

    // 设备连接平台失败原因。
    private String connFailReason;

    private String initConfigStatus;

    @JSONField(name = "MachineItem")
    private String ontMachineItem;

    private String devAliasName;

    /**
     * Bit mask read by the isSupport methods below: bit 0 is radio frequency, bit 1 is scenario
     * and bit 2 is auto optimization.
     */
    private int supportedRadioOptimize;

    /**
     * Bound to the JSON key addParameter.
     */
    @JSONField(name = "addParameter")
    private ESightOntParameter eSightOntParameter;

    @JSONField(name = "BackupEnable")
    private int backupEnable;

    /**
     * 4G 基地主备升级功能，backupCurUplink主用备份链路
     */
    @JSONField(name = "BackupCurUplink")
    private String backupCurUplink;

    public SystemInfo() {
    }

    /**
     * Reads the parent's data first, then each field in exactly the order writeToParcel writes it.
     * A field added or moved in one method but not the other shifts every later read.
     */
    protected SystemInfo(Parcel in) {
        super(in);
        this.swVersion = in.readString();
        this.hdVersion = in.readString();
        this.productClass = in.readString();
        this.mac = in.readString();
        this.gponSn = in.readString();
        // readValue pairs with writeValue, which records a type tag, so a null enum written out
        // comes back as null. The class loader lets the enum class be resolved.
        this.upLink = (UpLinkMode) in.readValue(UpLinkMode.class.getClassLoader());
        this.upMode = (UpMode) in.readValue(UpMode.class.getClassLoader());
        this.upLinkAll = (UpLinkAll) in.readValue(UpLinkAll.class.getClassLoader());
        this.wanIPAddr = in.readString();
        this.sysDuration = in.readLong();
        this.cpuPercent = in.readInt();
        this.memPercent = in.readInt();
        this.lanIPAddr = in.readString();
        this.devName = in.readString();
        this.wiFiBands = in.readString();
        this.okcCapability = in.readString();
        this.standardCapability = in.readString();
        this.platConnStatus = in.readString();
        this.connFailReason = in.readString();
        this.initConfigStatus = in.readString();
        this.ontMachineItem = in.readString();
        this.backupEnable = in.readInt();
        this.backupCurUplink = in.readString();
    }

    @Keep
    public String getOntMachineItem() {
        return ontMachineItem;
    }

    @Keep
    public void setOntMachineItem(String ontMachineItem) {
        this.ontMachineItem = ontMachineItem;
    }

    public String getStandardCapability() {
        return standardCapability;
    }

    public void setStandardCapability(String standardCapability) {
        this.standardCapability = standardCapability;
    }

    public String getConnFailReason() {
        return connFailReason;
    }

    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getWiFiBands() {
        return wiFiBands;
    }

    public void setWiFiBands(String wiFiBands) {
        this.wiFiBands = wiFiBands;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public String getHdVersion() {
        return hdVersion;
    }

    public void setHdVersion(String hdVersion) {
        this.hdVersion = hdVersion;
    }

    public String getProductClass() {
        return productClass;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    /**
     * Output uses the lower-case key mac while setMAC reads the upper-case key MAC, so a parsed
     * object serialises its MAC under a different key than the one it was read from.
     */
    @JSONField(name = "mac")
    public String getMAC() {
        return mac;
    }

    @JSONField(name = "MAC")
    public void setMAC(String mac) {
        this.mac = mac;
    }

    public String getGponSn() {
        return gponSn;
    }

    public void setGponSn(String gponSn) {
        this.gponSn = gponSn;
    }

    @JSONField(name = "UPLink")
    public String getUpLink() {
        // A null upLink is reported as UNKNOWN's code, "99", and never as null.
        String noUpLink = UpLinkMode.UNKNOWN.getValue();
        return upLink != null ? upLink.getValue() : noUpLink;
    }

    public UpLinkMode getUpLinkMode() {
        return upLink;
    }

    @JSONField(name = "UPLink")
    public void setUpLink(String upLink) {
        // Lookup is an exact string match, so blank or unlisted codes such as "8" give UNKNOWN
        // rather than null.
        this.upLink = UpLinkMode.createUpLinkMode(upLink);
    }

    /**
     * Unlike setUpLink, this stores the argument as given, null included.
     */
    public void setUpLinkMode(UpLinkMode upLinkMode) {
        this.upLink = upLinkMode;
    }

    public String getWanIPAddr() {
        // Compression happens on each read, and the field keeps the original text.
        return HttpConnector.compressIpv6(wanIPAddr);
    }

    public void setWanIPAddr(String wanIPAddr) {
        this.wanIPAddr = wanIPAddr;
    }

    public long getSysDuration() {
        return sysDuration;
    }

    public void setSysDuration(long sysDuration) {
        this.sysDuration = sysDuration;
    }

    public int getCpuPercent() {
        return cpuPercent;
    }

    public void setCpuPercent(int cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public int getMemPercent() {
        return memPercent;
    }

    public void setMemPercent(int memPercent) {
        this.memPercent = memPercent;
    }

    public String getLanIPAddr() {
        // As with getWanIPAddr, the raw LAN address stays in the field and is parceled unchanged.
        return HttpConnector.compressIpv6(lanIPAddr);
    }

    public void setLanIPAddr(String lanIPAddr) {
        this.lanIPAddr = lanIPAddr;
    }

    /**
     * 获取是否支持OKC
     */
    public String getOkcCapability() {
        return okcCapability;
    }

    public void setOkcCapability(String okcCapability) {
        this.okcCapability = okcCapability;
    }

    public String getPlatConnStatus() {
        return platConnStatus;
    }

    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    @JSONField(name = "UPMode")
    public String getUpMode() {
        String noUpMode = "";
        // Returns an empty string when upMode is null, which setUpMode produces for any unmatched
        // code. For example, setUpMode("7") leaves null here and this returns "", while
        // setUpMode("3") makes this return "3".
        return upMode != null && SdkStringUtils.isNotEmpty(upMode.getValue()) ? upMode.getValue() : noUpMode;
    }

    @JSONField(name = "UPMode")
    public void setUpMode(String upMode) {
        this.upMode = UpMode.createUpMode(upMode);
    }

    @JSONField(name = "UPLinkAll")
    public String getUpLinkAll() {
        String noUpLinkAll = "";
        // Empty only when upLinkAll is null or its code is empty. Through setUpLinkAll an
        // unmatched code such as "20" returns "99" instead.
        return upLinkAll != null && SdkStringUtils.isNotEmpty(upLinkAll.getValue()) ? upLinkAll.getValue() : noUpLinkAll;
    }

    @JSONField(name = "UPLinkAll")
    public void setUpLinkAll(String upLinkAll) {
        this.upLinkAll = UpLinkAll.createUpLinkAll(upLinkAll);
    }

    public String getDevAliasName() {
        return devAliasName;
    }

    public void setDevAliasName(String devAliasName) {
        this.devAliasName = devAliasName;
    }

    public int getSupportedRadioOptimize() {
        return supportedRadioOptimize;
    }

    public void setSupportedRadioOptimize(int supportedRadioOptimize) {
        this.supportedRadioOptimize = supportedRadioOptimize;
    }

    public boolean isSupportRadioFrequencyOptimize() {
        // Bit 0 of the mask: 5 (binary 101) gives 5 & 1 = 1, so true, while 6 (binary 110) gives
        // 0, so false.
        return (supportedRadioOptimize & 0x01) == 1;
    }

    public boolean isSupportScenarioOptimize() {
        // Bit 1 of the mask: 6 gives (6 >> 1) & 1 = 3 & 1 = 1, so true, while 5 gives 2 & 1 = 0,
        // so false.
        return ((supportedRadioOptimize >> 1) & 1) == 1;
    }

    /**
     * Bit 2 of the mask. For example, 5 gives (5 >> 2) & 1 = 1, and 12 gives (12 >> 2) & 1 = 1,
     * so both give true.
     */
    public boolean isSupportAutoOptimize() {
        return ((supportedRadioOptimize >> BIT_MOVE_RIGHT_LENGTH) & 1) == 1;
    }

    @Keep
    public ESightOntParameter getESightOntParameter() {
        return eSightOntParameter;
    }

    @Keep
    public void setESightOntParameter(ESightOntParameter ESightOntParameter) {
        this.eSightOntParameter = ESightOntParameter;
    }

    @Keep
    public int getBackupEnable() {
        return backupEnable;
    }

    @Keep
    public void setBackupEnable(int backupEnable) {
        this.backupEnable = backupEnable;
    }

    @Keep
    public String getBackupCurUplink() {
        return backupCurUplink;
    }

    @Keep
    public void setBackupCurUplink(String backupCurUplink) {
        this.backupCurUplink = backupCurUplink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first so that super(in) in the Parcel constructor reads it before this
        // class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.swVersion);
        dest.writeString(this.hdVersion);
        dest.writeString(this.productClass);
        dest.writeString(this.mac);
        dest.writeString(this.gponSn);
        // Enums go through writeValue rather than writeString so that null survives and the Parcel
        // constructor can cast readValue's result straight back.
        dest.writeValue(this.upLink);
        dest.writeValue(this.upMode);
        dest.writeValue(this.upLinkAll);
        dest.writeString(this.wanIPAddr);
        dest.writeLong(this.sysDuration);
        dest.writeInt(this.cpuPercent);
        dest.writeInt(this.memPercent);
        dest.writeString(this.lanIPAddr);
        dest.writeString(this.devName);
        dest.writeString(this.wiFiBands);
        dest.writeString(this.okcCapability);
        dest.writeString(this.standardCapability);
        dest.writeString(this.platConnStatus);
        dest.writeString(this.connFailReason);
        dest.writeString(this.initConfigStatus);
        dest.writeString(this.ontMachineItem);
        dest.writeInt(this.backupEnable);
        dest.writeString(this.backupCurUplink);
    }

    @Override
    public String toString() {
        // Inherited values are read through the parent's getters. The IP addresses, MAC, GPON
        // serial and optimization mask are not part of this text.
        return "SystemInfo{" + "swVersion='" + swVersion + '\'' + ", hdVersion='" + hdVersion + '\'' + ", productClass='" + productClass + '\'' + ", upLink=" + upLink + ", sysDuration=" + sysDuration + ", cpuPercent=" + cpuPercent + ", memPercent=" + memPercent + '\'' + ", devName='" + devName + '\'' + ", wiFiBands='" + wiFiBands + '\'' + ", okcCapability='" + okcCapability + '\'' + ", standardCapability='" + standardCapability + '\'' + ", platConnStatus='" + platConnStatus + '\'' + ", connFailReason='" + connFailReason + '\'' + ", initConfigStatus='" + initConfigStatus + '\'' + ", lastOfflineReason='" + getLastOfflineReason() + '\'' + ", lastResetReason='" + getLastResetReason() + '\'' + ", lastResetTerminal='" + getLastResetTerminal() + '\'' + ", timeZoneOffset='" + getTimeZoneOffset() + '\'' + ", supportedUniPorts='" + getSupportedUniPorts() + '\'' + ", ontMachineItem='" + getOntMachineItem() + '\'' +
                ", upMode='" + upMode + '\'' + ", upLinkAll='" + upLinkAll + '\'' + ", backupEnable='" + backupEnable + '\'' + ", backupCurUplink='" + backupCurUplink + '\'' + '}';
    }
}
