/*
 * Holds five string attributes of a device entry, including a status, and fills them from a JSON
 * object or an Android Parcel. The JSON constructor reads each key through ParamUtils. The Parcel
 * form writes and reads the strings in the order bind, kind, macAddr, type, status, and both sides
 * must stay in step.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class OKCWhiteInfo implements Parcelable
{
    public static final Creator<OKCWhiteInfo> CREATOR = new Creator<OKCWhiteInfo>()
    {
        @Override
        public OKCWhiteInfo createFromParcel(Parcel source)
        {
            // Reads the five strings back in writeToParcel's order. Unlike OKCDevInfo, there is no
            // rssi here, and type comes just before status.
            OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo();
            okcWhiteInfo.setBind(source.readString());
            okcWhiteInfo.setKind(source.readString());
            okcWhiteInfo.setMacAddr(source.readString());
            okcWhiteInfo.setType(source.readString());
            okcWhiteInfo.setStatus(source.readString());
            return okcWhiteInfo;
        }
        
        @Override
        public OKCWhiteInfo[] newArray(int size)
        {
            return new OKCWhiteInfo[size];
        }
    };
    
    /**
     * The JSON key "Band" fills bind; "Type", "MacAddr", "Kind" and "Status" fill their matching
     * fields through ParamUtils.getStringOrEmpty.
     */
    public OKCWhiteInfo(JSONObject json)
    {
        this.bind = ParamUtils.getStringOrEmpty(json, "Band");
        this.type = ParamUtils.getStringOrEmpty(json, "Type");
        this.macAddr = ParamUtils.getStringOrEmpty(json, "MacAddr");
        this.kind = ParamUtils.getStringOrEmpty(json, "Kind");
        this.status = ParamUtils.getStringOrEmpty(json, "Status");
    }
    
    private String bind;
    
    private String type;

    private String status;
    
    private String macAddr;

    private String kind;

    /**
     * Leaves every field null; CREATOR relies on this constructor and then calls the setters.
     */
    public OKCWhiteInfo()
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

    public String getStatus()
    {
        return status;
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

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any change to this order must be mirrored in createFromParcel.
        dest.writeString(this.bind);
        dest.writeString(this.kind);
        dest.writeString(this.macAddr);
        dest.writeString(this.type);
        dest.writeString(this.status);
    }

}
