/*
 * Records a device's MAC, a retry count and the time of its last retry, loaded from a JSON object
 * or an Android Parcel. The time is held as a Date, but both sources carry it as epoch
 * milliseconds. The getter and setter copy the Date, so callers never share the stored instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.Date;

import unnamed.ParamUtils;

public class SuspectedRubbingLanDevice implements Parcelable
{
    public static final Creator<SuspectedRubbingLanDevice> CREATOR = new Creator<SuspectedRubbingLanDevice>()
    {
        @Override
        public SuspectedRubbingLanDevice createFromParcel(Parcel source)
        {
            return new SuspectedRubbingLanDevice(source);
        }
        
        @Override
        public SuspectedRubbingLanDevice[] newArray(int size)
        {
            return new SuspectedRubbingLanDevice[size];
        }
    };
    
    public SuspectedRubbingLanDevice()
    {
        
    }
    
    /**
     * Reads the MAC, the retry count and the time in writeToParcel's order. A time written as 0
     * comes back as a Date at epoch zero, not as null.
     */
    protected SuspectedRubbingLanDevice(Parcel in)
    {
        this.mac = in.readString();
        this.retryCount = in.readInt();
        this.lastRetryTime = new Date(in.readLong());
    }
    
    /**
     * fastjson2's getIntValue and getLongValue return 0 for a missing key, so a missing
     * LastRetryTime also gives a Date at epoch zero.
     */
    public SuspectedRubbingLanDevice(JSONObject json)
    {
        this.mac = ParamUtils.getStringOrEmpty(json, "MAC");
        this.retryCount = json.getIntValue("RetryCount");
        this.lastRetryTime = new Date(json.getLongValue("LastRetryTime"));
    }
    
    private String mac;
    
    private int retryCount;
    
    private Date lastRetryTime;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public Date getLastRetryTime()
    {
        return lastRetryTime == null ? null : new Date(lastRetryTime.getTime());
    }
    
    public String getMac()
    {
        return mac;
    }
    
    public int getRetryCount()
    {
        return retryCount;
    }
    
    public void setLastRetryTime(Date lastRetryTime)
    {
        // A null argument is ignored and the earlier time is kept, so this setter cannot clear the
        // field.
        if (null != lastRetryTime)
        {
            this.lastRetryTime = new Date(lastRetryTime.getTime());
        }
    }
    
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mac);
        dest.writeInt(this.retryCount);
        // The Date is sent as its millisecond value (0 when unset) and rebuilt from that in the
        // Parcel constructor.
        dest.writeLong(this.lastRetryTime == null ? 0L : this.lastRetryTime.getTime());
    }
    
}
