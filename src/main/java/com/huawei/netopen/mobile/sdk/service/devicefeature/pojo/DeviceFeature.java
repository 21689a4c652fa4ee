package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

import unnamed.GeneratedCode;

/**
 * 设备特性接口 <br>
 * 
 * 
 */
public class DeviceFeature
{
    /**
     * 特性值
     */
    private String featureValue;

    /**
     * 特性名称
     */
    private String featureName;

    /**
     * The flag is read and written through hasFeature and setHasFeature, not through accessors
     * named after the field.
     */
    private boolean isHaveFeature;

    /**
     * The flag comes first, then name, then value. This is the reverse of the order in which the
     * fields are declared.
     */
    public DeviceFeature(boolean isHaveFeature, String featureName, String featureValue){
        this.isHaveFeature = isHaveFeature;
        this.featureName = featureName;
        this.featureValue = featureValue;
    }

    /**
     * Get method
     * 
     * @return DeviceFeature.featureName
     */
    @GeneratedCode
    public String getFeatureName()
    {
        return featureName;
    }

    /**
     * Get method
     * 
     * @return DeviceFeature.featureValue
     */
    @GeneratedCode
    public String getFeatureValue()
    {
        return featureValue;
    }

    /**
     * @return the isHaveFeature
     */
    public boolean hasFeature()
    {
        return this.isHaveFeature;
    }

    /**
     * Set method
     * 
     * @param featureName the featureName to set
     */
    @GeneratedCode
    public void setFeatureName(String featureName)
    {
        this.featureName = featureName;
    }

    /**
     * Set method
     * 
     * @param featureValue the featureValue to set
     */
    @GeneratedCode
    public void setFeatureValue(String featureValue)
    {
        this.featureValue = featureValue;
    }

    /**
     * @param isHaveFeature
     *            the isHaveFeature to set
     */
    public void setHasFeature(boolean isHaveFeature)
    {
        this.isHaveFeature = isHaveFeature;
    }

    @Override
    public String toString()
    {
        // Prints name, value and flag in that order, for example "[featureName:x featureValue:1
        // hasFeature:true]". A null field prints as "null".
        return "[featureName:" + this.featureName + " featureValue:" + this.featureValue + " hasFeature:"
                + this.isHaveFeature + "]";
    }
}
