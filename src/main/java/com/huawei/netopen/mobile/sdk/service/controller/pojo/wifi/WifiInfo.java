/*
 * Holds the settings and counters of one wireless radio and SSID, and moves them between JSON and
 * Android Parcels. Fastjson2 binds the properties to @JSONField key names, which mostly sit on the
 * accessors; NewRadioType and EncryptedPsd are named on the field itself, and their accessors
 * carry @Keep. writeToParcel and CREATOR.createFromParcel move all thirty fields in one fixed
 * sequence, so a change to one must be mirrored in the other. The nested SyncDevice holds a MAC
 * and an int flag for each entry in syncApList, and it parcels itself the same way.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AcsMode;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 无线设备信息实体类
 */
public class WifiInfo implements Parcelable {
    /**
     * Bound to the JSON key NewRadioType by the annotation on the field rather than on an
     * accessor. It is the last value written to a Parcel and the last one read back.
     */
    @JSONField(name = "NewRadioType")
    private String newRadioType;

    /**
     * Entries are bound to the JSON key SyncApList through the accessors. The list is parcelled
     * with writeList, so a null list comes back as null and element order is kept.
     */
    private List<SyncDevice> syncApList;

    /**
     * 加密密码
     */
    @JSONField(name = "EncryptedPsd")
    private String encryptPsd;

    /**
     * ssid index
     */
    private int ssidIndex;

    /**
     * ssid
     */
    private String ssid;

    /**
     * 密码
     */
    private String password;

    /**
     * 信道
     */
    private int channel;

    /**
     * 是否开启关闭此无线设备
     */
    private boolean enable;

    /**
     * 功率
     */
    private double powerLevel;

    /**
     * 加密方式
     */
    private EncryptMode encrypt;

    /**
     * 是否可以被搜索到ssid
     */
    private boolean ssidAdvertisementEnabled;

    /**
     * 协议
     */
    private String standard;

    /**
     * 是否开启自动信道调优
     */
    private boolean autoChannelEnable;

    /**
     * 频宽
     */
    private String frequencyWidth;

    /**
     * 是否开启业务能力
     */
    private boolean serviceEnable;

    /**
     * 无线设备类型
     * 
     * @see RadioType
     */
    private RadioType radioType;

    /**
     * 信号功率
     */
    private String transmitPower;

    /**
     * 当前使用的信道
     */
    private String channelsInUse;

    /**
     * 双频合一状态
     */
    private DualbandCombineStatus dualbandCombine;

    /**
     * 自适应工作模式；
     * 
     * @see AcsMode
     */
    private AcsMode acsMode;

    /**
     * 是否使能WMM功能；
     */
    private String wMMEnable;

    /**
     * 管制域
     */
    private String regulatoryDomain;

    /**
     * 最大用户
     */
    private String maxUsers;

    /**
     * 在线用户
     */
    private int onlineUsers;

    /**
     * rx
     */
    private String recvPackets;

    /**
     * tx
     */
    private String sendPackets;

    /**
     * VLAN ID
     */
    private String vlanId;

    /**
     * 上行速度
     */
    private long upSpeed;

    /**
     * 下行速度
     */
    private long downSpeed;

    /**
     * Only the setter names a JSON key (ServiceType). In a Parcel it travels as a plain int right
     * after syncApList.
     */
    private int serviceType;

    /**
     * createFromParcel starts from this no-argument instance and then sets each field through its
     * setter.
     */
    public WifiInfo() {
    }

    public AcsMode getAcsMode() {
        return acsMode;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelsInUse() {
        return channelsInUse;
    }

    @JSONField(name = "DownSpeed")
    public long getDownSpeed() {
        return downSpeed;
    }

    public DualbandCombineStatus getDualbandCombine() {
        return dualbandCombine;
    }

    /**
     * Bound to the upper-case JSON key ENCRYPT on both read and write, because the setter carries
     * the same name.
     */
    @JSONField(name = "ENCRYPT")
    public EncryptMode getEncrypt() {
        return encrypt;
    }

    @Keep
    public String getEncryptPsd() {
        return encryptPsd;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    @JSONField(name = "MaxUsers")
    public String getMaxUsers() {
        return maxUsers;
    }

    @Keep
    public String getNewRadioType() {
        return newRadioType;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    /**
     * The password is exchanged under the JSON key PWD and is also written into the Parcel as a
     * plain string.
     */
    @JSONField(name = "PWD")
    public String getPassword() {
        return password;
    }

    public double getPowerLevel() {
        return powerLevel;
    }

    /**
     * RadioType is the JSON key for this typed value, while the separate string newRadioType uses
     * NewRadioType; the two are parcelled independently.
     */
    @JSONField(name = "RadioType")
    public RadioType getRadioType() {
        return radioType;
    }

    public String getRecvPackets() {
        return recvPackets;
    }

    public String getRegulatoryDomain() {
        return regulatoryDomain;
    }

    public String getSendPackets() {
        return sendPackets;
    }

    public int getServiceType() {
        return serviceType;
    }

    @JSONField(name = "SSID")
    public String getSsid() {
        return ssid;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public String getStandard() {
        return standard;
    }

    @JSONField(name = "SyncApList")
    public List<SyncDevice> getSyncApList() {
        return syncApList;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    @JSONField(name = "UpSpeed")
    public long getUpSpeed() {
        return upSpeed;
    }

    @JSONField(name = "VlanId")
    public String getVlanId() {
        return vlanId;
    }

    /**
     * Paired with setWMMEnable under the JSON key WMMEnable. getwMMEnable and setwMMEnable read
     * and write the same field without an annotation, so either spelling sees the same value.
     */
    @JSONField(name = "WMMEnable")
    public String getWMMEnable() {
        return wMMEnable;
    }

    public String getwMMEnable() {
        return wMMEnable;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    @JSONField(name = "Enable")
    public boolean isEnable() {
        return enable;
    }

    /**
     * serialize = false keeps serviceEnable out of JSON output, but the value is still carried
     * through Parcels.
     */
    @JSONField(serialize = false)
    public boolean isServiceEnable() {
        return serviceEnable;
    }

    @JSONField(name = "SSIDAdvertisementEnabled")
    public boolean isSsidAdvertisementEnabled() {
        return ssidAdvertisementEnabled;
    }

    public void setAcsMode(AcsMode acsMode) {
        this.acsMode = acsMode;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelsInUse(String channelsInUse) {
        this.channelsInUse = channelsInUse;
    }

    @JSONField(name = "DownSpeed")
    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDualbandCombine(DualbandCombineStatus dualbandCombine) {
        this.dualbandCombine = dualbandCombine;
    }

    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @JSONField(name = "ENCRYPT")
    public void setEncrypt(EncryptMode encrypt) {
        this.encrypt = encrypt;
    }

    @Keep
    public void setEncryptPsd(String encryptPsd) {
        this.encryptPsd = encryptPsd;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    @JSONField(name = "MaxUsers")
    public void setMaxUsers(String maxUsers) {
        this.maxUsers = maxUsers;
    }

    @Keep
    public void setNewRadioType(String newRadioType) {
        this.newRadioType = newRadioType;
    }

    public void setOnlineUsers(int onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    @JSONField(name = "PWD")
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPowerLevel(double powerLevel) {
        this.powerLevel = powerLevel;
    }

    @JSONField(name = "RadioType")
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRecvPackets(String recvPackets) {
        this.recvPackets = recvPackets;
    }

    public void setRegulatoryDomain(String regulatoryDomain) {
        this.regulatoryDomain = regulatoryDomain;
    }

    public void setSendPackets(String sendPackets) {
        this.sendPackets = sendPackets;
    }

    @JSONField(serialize = false)
    public void setServiceEnable(boolean serviceEnable) {
        this.serviceEnable = serviceEnable;
    }

    @JSONField(name = "ServiceType")
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @JSONField(name = "SSID")
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @JSONField(name = "SSIDAdvertisementEnabled")
    public void setSsidAdvertisementEnabled(boolean ssidAdvertisementEnabled) {
        this.ssidAdvertisementEnabled = ssidAdvertisementEnabled;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    @JSONField(name = "SyncApList")
    public void setSyncApList(List<SyncDevice> syncApList) {
        this.syncApList = syncApList;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    @JSONField(name = "UpSpeed")
    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    @JSONField(name = "VlanId")
    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    @JSONField(name = "WMMEnable")
    public void setWMMEnable(String wMMEnable) {
        this.wMMEnable = wMMEnable;
    }

    public void setwMMEnable(String wMMEnable) {
        this.wMMEnable = wMMEnable;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that createFromParcel reads back one step at a time. A
     * Parcel stores no field names, so reordering, inserting or removing a write without the
     * matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ssidIndex);
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeInt(this.channel);
        // Booleans go in as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.enable ? 1 : 0));
        dest.writeDouble(this.powerLevel);
        // writeValue stores a type tag before the object, which lets a null value round-trip. The
        // reader must supply a class loader to rebuild the object.
        dest.writeValue(this.encrypt);
        dest.writeByte((byte) (this.ssidAdvertisementEnabled ? 1 : 0));
        dest.writeString(this.standard);
        dest.writeByte((byte) (this.autoChannelEnable ? 1 : 0));
        dest.writeString(this.frequencyWidth);
        dest.writeByte((byte) (this.serviceEnable ? 1 : 0));
        dest.writeValue(this.radioType);
        dest.writeString(this.transmitPower);
        dest.writeString(this.channelsInUse);
        dest.writeValue(this.dualbandCombine);
        dest.writeValue(this.acsMode);
        dest.writeString(this.wMMEnable);
        dest.writeString(this.regulatoryDomain);
        dest.writeString(this.maxUsers);
        dest.writeInt(this.onlineUsers);
        dest.writeString(this.recvPackets);
        dest.writeString(this.sendPackets);
        dest.writeString(this.vlanId);
        dest.writeLong(this.upSpeed);
        dest.writeLong(this.downSpeed);
        // writeList writes the size and then each SyncDevice through writeValue, or a -1 size when
        // the list is null.
        dest.writeList(this.syncApList);
        dest.writeInt(this.serviceType);
        dest.writeString(this.encryptPsd);
        dest.writeString(this.newRadioType);
    }

    /**
     * Rebuilds a WifiInfo by reading values in exactly the order writeToParcel wrote them; for
     * example, the first int becomes ssidIndex and the last string becomes newRadioType.
     */
    public static final Parcelable.Creator<WifiInfo> CREATOR = new Parcelable.Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel source) {
            WifiInfo target = new WifiInfo();
            target.setSsidIndex(source.readInt());
            target.setSsid(source.readString());
            target.setPassword(source.readString());
            target.setChannel(source.readInt());
            // Each boolean byte except serviceEnable's is decoded with != 0, which matches the 1/0
            // encoding used by writeToParcel.
            target.setEnable(source.readByte() != 0);
            target.setPowerLevel(source.readDouble());
            target.setEncrypt((EncryptMode) source.readValue(EncryptMode.class.getClassLoader()));
            target.setSsidAdvertisementEnabled(source.readByte() != 0);
            target.setStandard(source.readString());
            target.setAutoChannelEnable(source.readByte() != 0);
            target.setFrequencyWidth(source.readString());
            // serviceEnable is read with == 1 instead of != 0. For the 0 or 1 bytes that
            // writeToParcel writes, the result is the same: true for 1 and false for 0.
            target.setServiceEnable(source.readByte() == 1);
            target.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            target.setTransmitPower(source.readString());
            target.setChannelsInUse(source.readString());
            target.setDualbandCombine((DualbandCombineStatus) source.readValue(DualbandCombineStatus.class.getClassLoader()));
            target.setAcsMode((AcsMode) source.readValue(AcsMode.class.getClassLoader()));
            target.setWMMEnable(source.readString());
            target.setRegulatoryDomain(source.readString());
            target.setMaxUsers(source.readString());
            target.setOnlineUsers(source.readInt());
            target.setRecvPackets(source.readString());
            target.setSendPackets(source.readString());
            target.setVlanId(source.readString());
            target.setUpSpeed(source.readLong());
            target.setDownSpeed(source.readLong());
            // readArrayList uses SyncDevice's class loader to recreate each element. It returns an
            // ArrayList, or null if null was written.
            target.setSyncApList(source.readArrayList(SyncDevice.class.getClassLoader()));
            target.setServiceType(source.readInt());
            target.setEncryptPsd(source.readString());
            target.setNewRadioType(source.readString());
            return target;
        }

        // Lets Parcel allocate a typed array; for example, size 3 gives three null slots.
        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };

    /**
     * Holds one syncApList entry: a MAC string and an int flag. They are exchanged as the JSON
     * keys MAC and SyncFlag and parcelled as mac, then syncFlag.
     */
    public static class SyncDevice implements Parcelable {

        private String mac;

        private int syncFlag;

        public SyncDevice() {

        }

        /**
         * Reads mac and then syncFlag, the same order in which writeToParcel writes them; CREATOR
         * calls this constructor.
         */
        protected SyncDevice(Parcel in) {
            this.mac = in.readString();
            this.syncFlag = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mac);
            dest.writeInt(this.syncFlag);
        }

        /**
         * Rebuilds each list element during readArrayList in the enclosing WifiInfo.
         */
        public static final Creator<SyncDevice> CREATOR = new Creator<SyncDevice>() {
            @Override
            public SyncDevice createFromParcel(Parcel source) {
                return new SyncDevice(source);
            }

            @Override
            public SyncDevice[] newArray(int size) {
                return new SyncDevice[size];
            }
        };

        /**
         * The getter and the setter both carry MAC, so JSON reads and writes use the same key; the
         * same holds for SyncFlag.
         */
        @JSONField(name = "MAC")
        public String getMac() {
            return mac;
        }

        @JSONField(name = "SyncFlag")
        public int getSyncFlag() {
            return syncFlag;
        }

        @JSONField(name = "MAC")
        public void setMac(String mac) {
            this.mac = mac;
        }

        @JSONField(name = "SyncFlag")
        public void setSyncFlag(int syncFlag) {
            this.syncFlag = syncFlag;
        }
    }
}
