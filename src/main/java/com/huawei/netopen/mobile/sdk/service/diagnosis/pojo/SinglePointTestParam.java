/*
 * Carries the inputs for one single-point test: a test position, a group and a test setting, each
 * settable independently and each possibly null. It turns them into a JSON object through
 * toJSONObject and carries them through an Android Parcel with writeToParcel and CREATOR. Those
 * two must keep the same field order: position, group, setting.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.Objects;

import unnamed.JsonConvertible;

/**
 * single point test parameter
 */
public class SinglePointTestParam implements Parcelable, JsonConvertible
{
    
    /**
     * Reads the position, group and setting in the order writeToParcel writes them; readValue
     * returns null for any field written as null.
     */
    @SuppressWarnings("unused")
    public static final Creator<SinglePointTestParam> CREATOR = new Creator<SinglePointTestParam>()
    {
        
        @Override
        public SinglePointTestParam createFromParcel(Parcel source)
        {
            SinglePointTestParam singlePointTestParam = new SinglePointTestParam();
            singlePointTestParam.setSingleTestPoint((SingleTestPosition) source.readValue(SingleTestPosition.class.getClassLoader()));
            singlePointTestParam.setGroup((WiFiTestGroup) source.readValue(WiFiTestGroup.class.getClassLoader()));
            singlePointTestParam.setSinglePointTestSetting(
                    (SinglePointTestSetting) source.readValue(SinglePointTestSetting.class.getClassLoader()));
            return singlePointTestParam;
        }
        
        @Override
        public SinglePointTestParam[] newArray(int size)
        {
            return new SinglePointTestParam[size];
        }
    };
    
    private WiFiTestGroup group;

    private SinglePointTestSetting singlePointTestSetting;

    private SingleTestPosition singleTestPoint;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public WiFiTestGroup getGroup()
    {
        return group;
    }
    
    public SinglePointTestSetting getSinglePointTestSetting()
    {
        return singlePointTestSetting;
    }
    
    public SingleTestPosition getSingleTestPoint()
    {
        return singleTestPoint;
    }
    
    public void setGroup(WiFiTestGroup group)
    {
        this.group = group;
    }
    
    public void setSinglePointTestSetting(SinglePointTestSetting singlePointTestSetting)
    {
        this.singlePointTestSetting = singlePointTestSetting;
    }
    
    public void setSingleTestPoint(SingleTestPosition singleTestPoint)
    {
        this.singleTestPoint = singleTestPoint;
    }
    
    /**
     * The position and setting are nested through their own toJSONObject and left out when null.
     * The group is put as the object itself, with no conversion and no null check.
     */
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        if (Objects.nonNull(singleTestPoint))
        {
            JSONObject singleTestPointJSONObject = singleTestPoint.toJSONObject();
            jsonObject.put("singleTestPoint", singleTestPointJSONObject);
        }
        jsonObject.put("group", group);
        if (Objects.nonNull(singlePointTestSetting))
        {
            JSONObject singlePointTestSettingJSONObject = singlePointTestSetting.toJSONObject();
            jsonObject.put("singlePointTestSetting", singlePointTestSettingJSONObject);
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each value goes through writeValue, so a null field survives the round trip as null. The
        // order here must match the reads in CREATOR.
        dest.writeValue(singleTestPoint);
        dest.writeValue(group);
        dest.writeValue(singlePointTestSetting);
    }
}
