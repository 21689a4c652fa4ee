/*
 * Describes one subnet node with id, name and code strings, path forms of the id and the name, an
 * integer level, and a map of child nodes, so instances can form a tree. addChildSubnet lazily
 * creates the child map and files each child under its id path. Parceling carries only the five
 * string fields. An instance rebuilt from a Parcel therefore has level 0 and a null child map.
 */
package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

/**
 * subnetInfo
 */
public class SubnetInfo implements Parcelable
{
    public static final Creator<SubnetInfo> CREATOR = new Creator<SubnetInfo>()
    {
        @Override
        public SubnetInfo createFromParcel(Parcel source)
        {
            return new SubnetInfo(source);
        }

        @Override
        public SubnetInfo[] newArray(int size)
        {
            return new SubnetInfo[size];
        }
    };

    private String subnetId;

    private String subnetIdPath;

    private String subnetName;

    private String subnetNamePath;

    private String subnetCode;

    private int subnetLevel;

    /**
     * Stays null until the first addChildSubnet call or an explicit setSubnetInfoMap, so a leaf
     * built only through addChildSubnet reports null here.
     */
    private Map<String, SubnetInfo> subnetInfoMap;

    public SubnetInfo()
    {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. subnetLevel and subnetInfoMap
     * keep their defaults of 0 and null.
     */
    protected SubnetInfo(Parcel in)
    {
        this.subnetId = in.readString();
        this.subnetIdPath = in.readString();
        this.subnetName = in.readString();
        this.subnetNamePath = in.readString();
        this.subnetCode = in.readString();
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<SubnetInfo> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Children are keyed by their subnetIdPath, so adding a second child with the same path
     * replaces the first. A child with a null path is stored under the null key, which HashMap
     * allows. The map is the same object returned by getSubnetInfoMap.
     */
    public void addChildSubnet(SubnetInfo subnetInfo)
    {
        if (this.subnetInfoMap == null)
        {
            subnetInfoMap = new HashMap<>();
        }
        // Passing a null child throws a NullPointerException here, when its id path is read.
        subnetInfoMap.put(subnetInfo.getSubnetIdPath(), subnetInfo);
    }

    @Keep
    public String getSubnetCode()
    {
        return subnetCode;
    }

    @Keep
    public String getSubnetId()
    {
        return subnetId;
    }

    @Keep
    public String getSubnetIdPath()
    {
        return subnetIdPath;
    }

    @Keep
    public Map<String, SubnetInfo> getSubnetInfoMap()
    {
        return subnetInfoMap;
    }

    @Keep
    public int getSubnetLevel()
    {
        return subnetLevel;
    }

    @Keep
    public String getSubnetName()
    {
        return subnetName;
    }

    @Keep
    public String getSubnetNamePath()
    {
        return subnetNamePath;
    }

    @Keep
    public void setSubnetCode(String subnetCode)
    {
        this.subnetCode = subnetCode;
    }

    @Keep
    public void setSubnetId(String subnetId)
    {
        this.subnetId = subnetId;
    }

    @Keep
    public void setSubnetIdPath(String subnetIdPath)
    {
        this.subnetIdPath = subnetIdPath;
    }

    @Keep
    public void setSubnetInfoMap(Map<String, SubnetInfo> subnetInfoMap)
    {
        this.subnetInfoMap = subnetInfoMap;
    }

    @Keep
    public void setSubnetLevel(int subnetLevel)
    {
        this.subnetLevel = subnetLevel;
    }

    @Keep
    public void setSubnetName(String subnetName)
    {
        this.subnetName = subnetName;
    }

    @Keep
    public void setSubnetNamePath(String subnetNamePath)
    {
        this.subnetNamePath = subnetNamePath;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order must match the protected Parcel constructor: id, id path, name, name path, code.
        dest.writeString(this.subnetId);
        dest.writeString(this.subnetIdPath);
        dest.writeString(this.subnetName);
        dest.writeString(this.subnetNamePath);
        dest.writeString(this.subnetCode);
    }
}
