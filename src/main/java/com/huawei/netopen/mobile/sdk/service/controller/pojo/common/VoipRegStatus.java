/*
 * Holds two line registration status strings and carries them across Android Parcels.
 * writeToParcel writes line1Status then line2Status, and CREATOR reads them back in that same
 * order through the setters. Any added field must be written and read at the same position, or
 * values land in the wrong field.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipRegStatus implements Parcelable
{
    public static final Creator<VoipRegStatus> CREATOR = new Creator<VoipRegStatus>()
    {
        @Override
        public VoipRegStatus createFromParcel(Parcel in)
        {
            // Uses the implicit no-argument constructor, since the class declares none; both
            // fields start null until the reads below.
            VoipRegStatus voipRegStatus = new VoipRegStatus();
            voipRegStatus.setLine1Status(in.readString());
            voipRegStatus.setLine2Status(in.readString());
            return voipRegStatus;
        }
        
        @Override
        public VoipRegStatus[] newArray(int size)
        {
            return new VoipRegStatus[size];
        }
    };
    
    private String line1Status;
    
    private String line2Status;
    
    @Override
    public int describeContents()
    {
        // Returns 0 because only strings are written, with no file descriptors needing the special
        // flag.
        return 0;
    }
    
    public String getLine1Status()
    {
        return line1Status;
    }
    
    public String getLine2Status()
    {
        return line2Status;
    }
    
    public void setLine1Status(String line1Status)
    {
        this.line1Status = line1Status;
    }
    
    public void setLine2Status(String line2Status)
    {
        this.line2Status = line2Status;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(line1Status);
        dest.writeString(line2Status);
    }
    
}
