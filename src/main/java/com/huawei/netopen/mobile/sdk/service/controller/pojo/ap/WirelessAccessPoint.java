/*
 * Describes one wireless access point. To the hardware fields it inherits from ApHardWareInfo it
 * adds software version, signal strength, channels, its own MAC and those of its parent and PLC
 * APs, name, online state, negotiated rates and three switches. Data leaves an instance in two
 * shapes. One is a Parcel: writeToParcel and the parcel constructor each handle the parent's
 * fields first, then this class's fields in one fixed order. The other is the JSON object from
 * toJSONObject, which merges inherited getters with these fields. Getters and setters only store
 * and return values, and no field is derived from another.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import androidx.annotation.Keep;
import unnamed.JsonConvertible;

/**
 * 获取智简网络无线接入点列表返回的实体
 *
 *
 */
public class WirelessAccessPoint extends ApHardWareInfo implements Parcelable, JsonConvertible
{
    /**
     * 是否打开无线网络
     */
    public static final int IS_WIFI_ENABLE_INDEX = 12;

    /**
     * Android's hook for rebuilding parcelled instances; createFromParcel runs the protected
     * constructor, which expects the layout that writeToParcel produced.
     */
    public static final Creator<WirelessAccessPoint> CREATOR = new Creator<WirelessAccessPoint>()
    {
        @Override
        public WirelessAccessPoint createFromParcel(Parcel in)
        {
            return new WirelessAccessPoint(in);
        }

        @Override
        public WirelessAccessPoint[] newArray(int size)
        {
            return new WirelessAccessPoint[size];
        }
    };

    private static final String TAG = WirelessAccessPoint.class.getSimpleName();

    /**
     * 软件版本
     */
    private String softwareVersion;

    /**
     * 信号强度
     */
    private SignalIntensity signalIntensity;

    /**
     * 当前信道
     */
    private String currentChannel;

    /**
     * 2.4G信道
     */
    private String p24GCurrentChannel;

    /**
     * 5G信道
     */
    private String p5GCurrentChannel;

    /**
     * WAN侧端口MAC地址
     */
    private String mac;

    /**
     * 类型
     */
    private ApType apType;

    /**
     * apParentMac
     */
    private String parentApMac;

    /**
     * plcMac
     */
    private String plcApMac;

    /**
     * ap设备名称
     */
    private String apName;

    /**
     * 在线状态
     */
    private String onlineState;

    /**
     * 下行协商速率
     */
    private int downLinkNegotiationRate;

    /**
     * 上行协商速率
     */
    private int upLinkNegotiationRate;

    /**
     * 2.4G开关状态
     */
    private boolean radioType24gSwitch;

    /**
     * 5G开关状态
     */
    private boolean radioType5gSwitch;

    /**
     * 无线网络开关
     */
    private boolean isWiFiEnable;

    public WirelessAccessPoint()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side alone makes every later read take the wrong data.
     */
    protected WirelessAccessPoint(Parcel in)
    {
        // The parent reads its own fields first, mirroring the call to super.writeToParcel that
        // comes first when writing.
        super(in);
        softwareVersion = in.readString();
        // readValue returns whatever writeValue stored, null included, so a missing signal
        // strength survives the round trip; the cast relies on the same type having been written.
        signalIntensity = (SignalIntensity) in.readValue(SignalIntensity.class.getClassLoader());
        currentChannel = in.readString();
        p24GCurrentChannel = in.readString();
        p5GCurrentChannel = in.readString();
        mac = in.readString();
        // apType comes back the same way as signalIntensity, and null stays null.
        apType = (ApType) in.readValue(ApType.class.getClassLoader());
        parentApMac = in.readString();
        plcApMac = in.readString();
        apName = in.readString();
        onlineState = in.readString();
        // Rates are plain ints, so an unset rate arrives as 0.
        downLinkNegotiationRate = in.readInt();
        upLinkNegotiationRate = in.readInt();
        // Each switch reads back as true for any non-zero byte, while writeToParcel only ever
        // writes 1 or 0.
        radioType24gSwitch = in.readByte() != 0;
        radioType5gSwitch = in.readByte() != 0;
        isWiFiEnable = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * AP名称
     *
     * @return AP名称
     */
    @Keep
    public String getApName()
    {
        return apName;
    }

    /**
     * AP类型
     *
     * @return AP类型
     */
    @Keep
    public ApType getApType()
    {
        return apType;
    }

    /**
     * 当前信道
     *
     * @return 当前信道
     */
    @Keep
    public String getCurrentChannel()
    {
        return currentChannel;
    }

    /**
     * 下行协商速率
     *
     * @return 下行协商速率
     */
    @Keep
    public int getDownLinkNegotiationRate()
    {
        return downLinkNegotiationRate;
    }

    /**
     * MAC地址
     *
     * @return MAC地址
     */
    @Keep
    public String getMac()
    {
        return mac;
    }

    /**
     * 在线状态
     *
     * @return 在线状态
     */
    @Keep
    public String getOnlineState()
    {
        return onlineState;
    }

    /**
     * 2.4G当前信道
     *
     * @return 2.4G当前信道
     */
    @Keep
    public String getP24GCurrentChannel()
    {
        return p24GCurrentChannel;
    }

    /**
     * 5G当前信道
     *
     * @return 5G当前信道
     */
    @Keep
    public String getP5GCurrentChannel()
    {
        return p5GCurrentChannel;
    }

    /**
     * 上级AP的MAC地址
     *
     * @return 上级AP的MAC地址
     */
    @Keep
    public String getParentApMac()
    {
        return parentApMac;
    }

    /**
     * PLC-AP的MAC地址
     *
     * @return PLC-AP的MAC地址
     */
    @Keep
    public String getPlcApMac()
    {
        return plcApMac;
    }

    /**
     * 信号强度
     *
     * @return 信号强度
     */
    @Keep
    public SignalIntensity getSignalIntensity()
    {
        return signalIntensity;
    }

    /**
     * 软件版本
     *
     * @return 软件版本
     */
    @Keep
    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    /**
     * 上行协商速率
     *
     * @return 上行协商速率
     */
    @Keep
    public int getUpLinkNegotiationRate()
    {
        return upLinkNegotiationRate;
    }

    /**
     * 2.4G开关状态
     *
     * @return 2.4G开关状态
     */
    @Keep
    public boolean isRadioType24gSwitch()
    {
        return radioType24gSwitch;
    }

    /**
     * 5G开关状态
     *
     * @return 5G开关状态
     */
    @Keep
    public boolean isRadioType5gSwitch()
    {
        return radioType5gSwitch;
    }

    /**
     * WiFi是否开启
     *
     * @return WiFi是否开启
     */
    public boolean isWiFiEnable()
    {
        // Unlike the other accessors here, this pair has no @Keep, so code shrinking may rename or
        // remove it when nothing references it.
        return isWiFiEnable;
    }

    /**
     * AP名称
     *
     * @param apName AP名称
     */
    @Keep
    public void setApName(String apName)
    {
        this.apName = apName;
    }

    /**
     * AP类型
     *
     * @param apType AP类型
     */
    @Keep
    public void setApType(ApType apType)
    {
        this.apType = apType;
    }

    /**
     * 当前信道
     *
     * @param currentChannel 当前信道
     */
    @Keep
    public void setCurrentChannel(String currentChannel)
    {
        this.currentChannel = currentChannel;
    }

    /**
     * 下行协商速率
     *
     * @param downLinkNegotiationRate 下行协商速率
     */
    @Keep
    public void setDownLinkNegotiationRate(int downLinkNegotiationRate)
    {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    /**
     * MAC地址
     *
     * @param mac MAC地址
     */
    @Keep
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    /**
     * 在线状态
     *
     * @param onlineState 在线状态
     */
    @Keep
    public void setOnlineState(String onlineState)
    {
        this.onlineState = onlineState;
    }

    /**
     * 2.4G当前信道
     *
     * @param p24gCurrentChannel 2.4G当前信道
     */
    @Keep
    public void setP24GCurrentChannel(String p24gCurrentChannel)
    {
        // The parameter name differs in case from the field, so this plain assignment needs no
        // this qualifier.
        p24GCurrentChannel = p24gCurrentChannel;
    }

    /**
     * 5G当前信道
     *
     * @param p5gCurrentChannel 5G当前信道
     */
    @Keep
    public void setP5GCurrentChannel(String p5gCurrentChannel)
    {
        p5GCurrentChannel = p5gCurrentChannel;
    }

    /**
     * 上级AP的MAC地址
     *
     * @param parentApMac 上级AP的MAC地址
     */
    @Keep
    public void setParentApMac(String parentApMac)
    {
        this.parentApMac = parentApMac;
    }

    /**
     * PLC-AP的MAC地址
     *
     * @param plcApMac PLC-AP的MAC地址
     */
    @Keep
    public void setPlcApMac(String plcApMac)
    {
        this.plcApMac = plcApMac;
    }

    /**
     * 2.4G开关状态
     *
     * @param radioType24gSwitch 2.4G开关状态
     */
    @Keep
    public void setRadioType24gSwitch(boolean radioType24gSwitch)
    {
        this.radioType24gSwitch = radioType24gSwitch;
    }

    /**
     * 5G开关状态
     *
     * @param radioType5gSwitch 5G开关状态
     */
    @Keep
    public void setRadioType5gSwitch(boolean radioType5gSwitch)
    {
        this.radioType5gSwitch = radioType5gSwitch;
    }

    /**
     * 信号强度
     *
     * @param signalIntensity 信号强度
     */
    @Keep
    public void setSignalIntensity(SignalIntensity signalIntensity)
    {
        this.signalIntensity = signalIntensity;
    }

    /**
     * 软件版本
     *
     * @param softwareVersion 软件版本
     */
    @Keep
    public void setSoftwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }

    /**
     * 上行协商速率
     *
     * @param upLinkNegotiationRate 上行协商速率
     */
    @Keep
    public void setUpLinkNegotiationRate(int upLinkNegotiationRate)
    {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    /**
     * WiFi是否开启
     *
     * @param isWiFiEnable WiFi是否开启
     */
    public void setWiFiEnable(boolean isWiFiEnable)
    {
        this.isWiFiEnable = isWiFiEnable;
    }

    /**
     * Builds a new JSON object on each call, mixing values from the inherited getters with this
     * class's own fields.
     */
    @Override
    public JSONObject toJSONObject()
    {
        // signalIntensity and apType are written by name(), for example MEDIUM rather than its
        // value "2", and as "" when null. Rates go in as numbers, switches as booleans, and the
        // other strings unchanged.
        JSONObject obj = new JSONObject();

        // 设备唯一标识符
        obj.put("uuid", getUuid());

        // 设备厂商OUI码
        obj.put("manufacturerOUI", getManufacturerOUI());

        // 设备序列号
        obj.put("serialNumber", getSerialNumber());

        // 硬件版本
        obj.put("hardwareVersion", getHardwareVersion());

        // 软件版本
        obj.put("softwareVersion", softwareVersion);

        // AP状态
        obj.put("deviceStatus", getDeviceStatus());

        // 上线时间
        obj.put("upTime", getUpTime());

        // 信号强度
        obj.put("signalIntensity", signalIntensity == null ? "" : signalIntensity.name());

        // 当前信道
        obj.put("currentChannel", currentChannel);

        // 2.4G信道
        obj.put("p24GCurrentChannel", p24GCurrentChannel);

        // 5G当前信道
        obj.put("p5GCurrentChannel", p5GCurrentChannel);

        // WAN侧端口MAC地址
        obj.put("mac", mac);

        // AP类型
        obj.put("apType", apType == null ? "" : apType.name());

        // 设备类型
        obj.put("deviceType", getDeviceType());

        // apParentMac
        obj.put("parentApMac", parentApMac);

        // plcMac
        obj.put("plcApMac", plcApMac);

        // ap设备名称
        obj.put("apName", apName);

        // 上线状态
        obj.put("onlineState", onlineState);

        // 下行协商速率
        obj.put("downLinkNegotiationRate", downLinkNegotiationRate);

        // 上行协商速率
        obj.put("upLinkNegotiationRate", upLinkNegotiationRate);

        // 2.4G开关状态
        obj.put("radioType24gSwitch", radioType24gSwitch);

        // 5G开关状态
        obj.put("radioType5gSwitch", radioType5gSwitch);

        // 是否打开无线网络
        obj.put("isWiFiEnable", isWiFiEnable);

        // The caller owns the returned object, and later changes to this instance are not
        // reflected in it.
        return obj;
    }

    /**
     * Writes the parent's fields first, then this class's fields in the order the parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(softwareVersion);
        // writeValue records a type tag with the value, which lets readValue hand back the same
        // constant or null.
        dest.writeValue(signalIntensity);
        dest.writeString(currentChannel);
        dest.writeString(p24GCurrentChannel);
        dest.writeString(p5GCurrentChannel);
        dest.writeString(mac);
        dest.writeValue(apType);
        dest.writeString(parentApMac);
        dest.writeString(plcApMac);
        dest.writeString(apName);
        dest.writeString(onlineState);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeInt(upLinkNegotiationRate);
        // Each boolean is packed into one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (radioType24gSwitch ? 1 : 0));
        dest.writeByte((byte) (radioType5gSwitch ? 1 : 0));
        // isWiFiEnable is the last value written, so it must stay the last value read.
        dest.writeByte((byte) (isWiFiEnable ? 1 : 0));
    }
}
