/*
 * Holds a WAN's numeric index and its description text and makes them Parcelable, so writeToParcel
 * and CREATOR must agree on field order and types.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import android.os.Parcel;
import android.os.Parcelable;

public class WanBasicInfo implements Parcelable
{
    public static final Parcelable.Creator<WanBasicInfo> CREATOR = new Parcelable.Creator<WanBasicInfo>()
    {
        
        @Override
        public WanBasicInfo createFromParcel(final Parcel source)
        {
            // Reads in the order writeToParcel writes, the index as an int and then the
            // description as a string; changing one method without the other misreads the parcel.
            final WanBasicInfo result = new WanBasicInfo();
            result.setIndex(source.readInt());
            result.setWanDescription(source.readString());
            return result;
        }
        
        @Override
        public WanBasicInfo[] newArray(final int size)
        {
            return new WanBasicInfo[size];
        }
    };
    
    private int index;
    
    private String wanDescription;
    
    @Override
    public int describeContents()
    {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public String getWanDescription()
    {
        return wanDescription;
    }
    
    public void setIndex(final int index)
    {
        this.index = index;
    }
    
    public void setWanDescription(final String wanDescription)
    {
        this.wanDescription = wanDescription;
    }
    
    @Override
    public String toString()
    {
        // Both fields go into the text as they stand; a null description prints as null.
        return "WanBasicInfo [index=" + index + ", wanDescription=" + wanDescription + "]";
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeInt(index);
        dest.writeString(wanDescription);
    }
}
