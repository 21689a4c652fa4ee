/*
 * Holds one ONT device's descriptive strings (type, family, addresses, model, status, accounts,
 * serial, vendor), a boolean flag and an optional TenantInfo. Its getters and setters store and
 * return values unchanged. toString is the only method with logic: it copies every field into a
 * fastjson2 JSONObject and returns that object's text, so the string form is JSON rather than a
 * debug dump. No field is validated or defaulted, so each String may be null until its setter
 * runs.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import androidx.annotation.Keep;

/**
 * ONT设备Bean类
 *
 */
public class ONTBean
{

    /**
     * Every field starts null (false for intellONT) and is written only through its setter;
     * nothing here checks format or emptiness.
     */
    private String deviceType;
    private String familyId;
    private String initialConfig;
    private boolean intellONT;
    private String ip;
    private String loid;
    private String mac;
    private String model;
    private String online;
    private String ontName;
    private String platformID;
    private String pppoeAccount;
    private String sn;
    /**
     * The only nested field; toString serializes it separately through its own toJSONObject
     * instead of storing the object itself.
     */
    private TenantInfo tenantInfo;
    private String vendor;

    @Keep
    public String getDeviceType()
    {
        return deviceType;
    }

    @Keep
    public String getFamilyId()
    {
        return familyId;
    }

    @Keep
    public String getInitialConfig()
    {
        return initialConfig;
    }

    @Keep
    public String getIp()
    {
        return ip;
    }

    @Keep
    public String getLoid()
    {
        return loid;
    }

    @Keep
    public String getMac()
    {
        return mac;
    }

    @Keep
    public String getModel()
    {
        return model;
    }

    @Keep
    public String getOnline()
    {
        return online;
    }

    @Keep
    public String getOntName()
    {
        return ontName;
    }

    @Keep
    public String getPlatformID()
    {
        return platformID;
    }

    @Keep
    public String getPppoeAccount()
    {
        return pppoeAccount;
    }

    @Keep
    public String getSn()
    {
        return sn;
    }

    @Keep
    public TenantInfo getTenantInfo()
    {
        return tenantInfo;
    }

    @Keep
    public String getVendor()
    {
        return vendor;
    }

    @Keep
    public boolean isIntellONT()
    {
        return intellONT;
    }

    @Keep
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    @Keep
    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    @Keep
    public void setInitialConfig(String initialConfig)
    {
        this.initialConfig = initialConfig;
    }

    @Keep
    public void setIntellONT(boolean intellONT)
    {
        this.intellONT = intellONT;
    }

    @Keep
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    @Keep
    public void setLoid(String loid)
    {
        this.loid = loid;
    }

    @Keep
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    @Keep
    public void setModel(String model)
    {
        this.model = model;
    }

    @Keep
    public void setOnline(String online)
    {
        this.online = online;
    }

    @Keep
    public void setOntName(String ontName)
    {
        this.ontName = ontName;
    }

    @Keep
    public void setPlatformID(String platformID)
    {
        this.platformID = platformID;
    }

    @Keep
    public void setPppoeAccount(String pppoeAccount)
    {
        this.pppoeAccount = pppoeAccount;
    }

    @Keep
    public void setSn(String sn)
    {
        this.sn = sn;
    }

    @Keep
    public void setTenantInfo(TenantInfo tenantInfo)
    {
        this.tenantInfo = tenantInfo;
    }

    @Keep
    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public String toString()
    {
        // Keys match the field names, so a consumer parsing this JSON can map each key back to the
        // same-named setter.
        JSONObject jsonObjectTmp = new JSONObject();
        jsonObjectTmp.put("familyId", this.familyId);
        jsonObjectTmp.put("deviceType", this.deviceType);
        jsonObjectTmp.put("mac", this.mac);
        jsonObjectTmp.put("online", this.online);
        jsonObjectTmp.put("ip", this.ip);
        jsonObjectTmp.put("model", this.model);
        jsonObjectTmp.put("vendor", this.vendor);
        jsonObjectTmp.put("loid", this.loid);
        jsonObjectTmp.put("platformID", this.platformID);
        // Put as a boolean, so the JSON value is true or false rather than a quoted string.
        jsonObjectTmp.put("intellONT", this.intellONT);
        jsonObjectTmp.put("ontName", this.ontName);
        jsonObjectTmp.put("initialConfig", this.initialConfig);
        jsonObjectTmp.put("pppoeAccount", this.pppoeAccount);
        jsonObjectTmp.put("sn", this.sn);
        // tenantInfo is optional: when it is null the key is left out entirely, so toJSONObject is
        // never called on null. When present it is stored as the text of its JSON, so the output
        // holds it as an escaped string value, for example "tenantInfo":"{...}". Readers must
        // parse that value a second time.
        if (null != tenantInfo)
        {
            jsonObjectTmp.put("tenantInfo", this.tenantInfo.toJSONObject().toString());
        }
        return jsonObjectTmp.toString();
    }

}
