/*
 * Carries one gateway's descriptive strings, its EState status and an integer mode between Android
 * components as a Parcelable. writeToParcel flattens the seventeen fields in a fixed sequence.
 * CREATOR.createFromParcel rebuilds a fresh instance by calling each setter in that same sequence,
 * so the two lists form one wire layout that must change together. The state travels as a generic
 * tagged value, while every other field uses a typed string or int write.
 */
package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class GatewayDevice implements Parcelable
{
    /**
     * Parcel reads are positional, not keyed. Adding, removing or reordering a read here without
     * the matching change in writeToParcel shifts every later field; for example, the int
     * deviceMode would then be read from the bytes of a string.
     */
    public static final Parcelable.Creator<GatewayDevice> CREATOR = new Parcelable.Creator<GatewayDevice>()
    {
        @Override
        public GatewayDevice createFromParcel(Parcel in)
        {
            // Starts from the no-argument default, so fields are filled only through the public
            // setters.
            GatewayDevice device = new GatewayDevice();
            device.setId(in.readString());
            device.setName(in.readString());
            device.setAddress(in.readString());
            device.setMac(in.readString());
            device.setSn(in.readString());
            device.setPppoeAccount(in.readString());
            device.setVendor(in.readString());
            device.setModel(in.readString());
            device.setVersion(in.readString());
            // readValue undoes the writeValue used for the state. A null state written on the
            // sending side comes back as null, and the enum's class loader is passed so the
            // constant can be resolved.
            device.setState((EState) in.readValue(EState.class.getClassLoader()));
            device.setManageType(in.readString());
            device.setLoid(in.readString());
            device.setMemoName(in.readString());
            device.setApMac(in.readString());
            device.setApSn(in.readString());
            device.setApMemoName(in.readString());
            // Last read, matching the final writeInt; deviceMode is a primitive, so a device whose
            // mode was never set sends and receives 0.
            device.setDeviceMode(in.readInt());
            return device;
        }

        @Override
        public GatewayDevice[] newArray(int size)
        {
            // Required by Parcelable for building typed arrays; entries start as null.
            return new GatewayDevice[size];
        }
    };

    /** 设备ID */
    private String id;

    /** 设备名称 */
    private String name;

    /** 设备地址 */
    private String address;

    /** 设备MAC地址 */
    private String mac;

    /** 设备sn号 */
    private String sn;

    /** PPPoE账号 */
    private String pppoeAccount;

    /** 设备厂商 */
    private String vendor;

    /** 设备型号 */
    private String model;

    /** 软件版本号 */
    private String version;

    /** 用于识别设备状态,初始化设备、认证失败设备、在线、离线 */
    private EState state;

    /** 设备管理类型 */
    private String manageType;

    /** LOID */
    private String loid;

    /** 设备备注 */
    private String memoName;

    /** ap的mac */
    private String apMac;

    /** ap的sn */
    private String apSn;

    /** ap的备注 */
    private String apMemoName;

    /** 设备模式 */
    private int deviceMode;

    @Keep
    public String getId()
    {
        return id;
    }

    @Keep
    public String getName()
    {
        return name;
    }

    @Keep
    public String getAddress()
    {
        return address;
    }

    @Keep
    public String getMac()
    {
        return mac;
    }

    @Keep
    public String getSn()
    {
        return sn;
    }

    @Keep
    public String getPppoeAccount()
    {
        return pppoeAccount;
    }

    @Keep
    public String getVendor()
    {
        return vendor;
    }

    @Keep
    public String getModel()
    {
        return model;
    }

    @Keep
    public String getVersion()
    {
        return version;
    }

    @Keep
    public EState getState()
    {
        return state;
    }

    @Keep
    public String getManageType()
    {
        return manageType;
    }

    @Keep
    public String getLoid()
    {
        return loid;
    }

    @Keep
    public String getMemoName()
    {
        return memoName;
    }

    @Keep
    public String getApMac()
    {
        return apMac;
    }

    @Keep
    public String getApSn()
    {
        return apSn;
    }

    @Keep
    public String getApMemoName()
    {
        return apMemoName;
    }

    @Keep
    public int getDeviceMode()
    {
        return deviceMode;
    }

    @Keep
    public void setId(String id)
    {
        this.id = id;
    }

    @Keep
    public void setName(String name)
    {
        this.name = name;
    }

    @Keep
    public void setAddress(String address)
    {
        this.address = address;
    }

    @Keep
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    @Keep
    public void setSn(String sn)
    {
        this.sn = sn;
    }

    @Keep
    public void setPppoeAccount(String pppoeAccount)
    {
        this.pppoeAccount = pppoeAccount;
    }

    @Keep
    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    @Keep
    public void setModel(String model)
    {
        this.model = model;
    }

    @Keep
    public void setVersion(String version)
    {
        this.version = version;
    }

    @Keep
    public void setState(EState state)
    {
        this.state = state;
    }

    @Keep
    public void setManageType(String manageType)
    {
        this.manageType = manageType;
    }

    @Keep
    public void setLoid(String loid)
    {
        this.loid = loid;
    }

    @Keep
    public void setMemoName(String memoName)
    {
        this.memoName = memoName;
    }

    @Keep
    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }

    @Keep
    public void setApSn(String apSn)
    {
        this.apSn = apSn;
    }

    @Keep
    public void setApMemoName(String apMemoName)
    {
        this.apMemoName = apMemoName;
    }

    @Keep
    public void setDeviceMode(int deviceMode)
    {
        this.deviceMode = deviceMode;
    }

    @Override
    public int describeContents()
    {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.mac);
        dest.writeString(this.sn);
        dest.writeString(this.pppoeAccount);
        dest.writeString(this.vendor);
        dest.writeString(this.model);
        dest.writeString(this.version);
        // writeValue is used for the enum because Parcel has no typed enum write; it tags the
        // value's kind, which also lets a null state round-trip.
        dest.writeValue(this.state);
        dest.writeString(this.manageType);
        dest.writeString(this.loid);
        dest.writeString(this.memoName);
        dest.writeString(this.apMac);
        dest.writeString(this.apSn);
        dest.writeString(this.apMemoName);
        dest.writeInt(this.deviceMode);
    }

    /**
     * Status values for a device. Each constant stores a name string equal to its own identifier,
     * so getName returns the same text as name() for every constant, e.g. "ONLINE" for ONLINE.
     */
    public enum EState
    {
        INITIAL("INITIAL"), AUTHFAILED("AUTHFAILED"), ONLINE("ONLINE"), OFFLINE("OFFLINE");

        private String name;

        EState(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }
}
