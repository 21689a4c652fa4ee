/*
 * Holds five string attributes of a device and builds them either from a JSON object or from an
 * Android Parcel. The JSON constructor pulls each value by key through ParamUtils. The Parcel path
 * writes and reads the strings in the fixed order bind, kind, macAddr, rssi, type, which differs
 * from the order the fields are declared in.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class OKCDevInfo implements Parcelable
{
    public static final Creator<OKCDevInfo> CREATOR = new Creator<OKCDevInfo>()
    {
        @Override
        public OKCDevInfo createFromParcel(Parcel source)
        {
            // Reads the strings in the same order writeToParcel wrote them. A swap on either side
            // would, for example, put the MAC text into kind with no error.
            OKCDevInfo okcDevInfo = new OKCDevInfo();
            okcDevInfo.setBind(source.readString());
            okcDevInfo.setKind(source.readString());
            okcDevInfo.setMacAddr(source.readString());
            okcDevInfo.setRssi(source.readString());
            okcDevInfo.setType(source.readString());
            return okcDevInfo;
        }
        
        @Override
        public OKCDevInfo[] newArray(int size)
        {
            return new OKCDevInfo[size];
        }
    };
    
    /**
     * Maps JSON keys to fields: "Band" fills bind, while "Type", "RSSI", "MacAddr" and "Kind" fill
     * the fields of matching name, each through ParamUtils.getStringOrEmpty.
     */
    public OKCDevInfo(JSONObject json)
    {
        this.bind = ParamUtils.getStringOrEmpty(json, "Band");
        this.type = ParamUtils.getStringOrEmpty(json, "Type");
        this.rssi = ParamUtils.getStringOrEmpty(json, "RSSI");
        this.macAddr = ParamUtils.getStringOrEmpty(json, "MacAddr");
        this.kind = ParamUtils.getStringOrEmpty(json, "Kind");
    }
    
    private String bind;
    
    private String type;
    
    private String rssi;
    
    private String macAddr;

    private String kind;

    /**
     * CREATOR uses this constructor and then fills the fields; until the setters run, every field
     * is null.
     */
    public OKCDevInfo()
    {
        
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public String getBind()
    {
        return bind;
    }

    public String getKind()
    {
        return kind;
    }

    public String getMacAddr()
    {
        return macAddr;
    }

    public String getRssi()
    {
        return rssi;
    }

    public String getType()
    {
        return type;
    }

    public void setBind(String bind)
    {
        this.bind = bind;
    }

    public void setKind(String kind)
    {
        this.kind = kind;
    }

    public void setMacAddr(String macAddr)
    {
        this.macAddr = macAddr;
    }

    public void setRssi(String rssi)
    {
        this.rssi = rssi;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.bind);
        dest.writeString(this.kind);
        dest.writeString(this.macAddr);
        dest.writeString(this.rssi);
        dest.writeString(this.type);
    }

}
