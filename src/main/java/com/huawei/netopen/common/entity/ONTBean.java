package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import unnamed.Keep2;

/**
 * ONT设备Bean类
 *
 */
public class ONTBean
{

    /**
     * Plain data holder. Every field stays null, or false for intellONT, until its setter runs,
     * and no setter checks its input.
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
    private TenantInfo tenantInfo;
    private String vendor;

    @Keep2
    public String getDeviceType()
    {
        return deviceType;
    }

    @Keep2
    public String getFamilyId()
    {
        return familyId;
    }

    @Keep2
    public String getInitialConfig()
    {
        return initialConfig;
    }

    @Keep2
    public String getIp()
    {
        return ip;
    }

    @Keep2
    public String getLoid()
    {
        return loid;
    }

    @Keep2
    public String getMac()
    {
        return mac;
    }

    @Keep2
    public String getModel()
    {
        return model;
    }

    @Keep2
    public String getOnline()
    {
        return online;
    }

    @Keep2
    public String getOntName()
    {
        return ontName;
    }

    @Keep2
    public String getPlatformID()
    {
        return platformID;
    }

    @Keep2
    public String getPppoeAccount()
    {
        return pppoeAccount;
    }

    @Keep2
    public String getSn()
    {
        return sn;
    }

    @Keep2
    public TenantInfo getTenantInfo()
    {
        return tenantInfo;
    }

    @Keep2
    public String getVendor()
    {
        return vendor;
    }

    @Keep2
    public boolean isIntellONT()
    {
        return intellONT;
    }

    @Keep2
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    @Keep2
    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    @Keep2
    public void setInitialConfig(String initialConfig)
    {
        this.initialConfig = initialConfig;
    }

    @Keep2
    public void setIntellONT(boolean intellONT)
    {
        this.intellONT = intellONT;
    }

    @Keep2
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    @Keep2
    public void setLoid(String loid)
    {
        this.loid = loid;
    }

    @Keep2
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    @Keep2
    public void setModel(String model)
    {
        this.model = model;
    }

    @Keep2
    public void setOnline(String online)
    {
        this.online = online;
    }

    @Keep2
    public void setOntName(String ontName)
    {
        this.ontName = ontName;
    }

    @Keep2
    public void setPlatformID(String platformID)
    {
        this.platformID = platformID;
    }

    @Keep2
    public void setPppoeAccount(String pppoeAccount)
    {
        this.pppoeAccount = pppoeAccount;
    }

    @Keep2
    public void setSn(String sn)
    {
        this.sn = sn;
    }

    @Keep2
    public void setTenantInfo(TenantInfo tenantInfo)
    {
        this.tenantInfo = tenantInfo;
    }

    @Keep2
    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public String toString()
    {
        // Builds a JSON string with one key per field, named after the field. intellONT goes in as
        // a boolean, while online stays a string.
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
        jsonObjectTmp.put("intellONT", this.intellONT);
        jsonObjectTmp.put("ontName", this.ontName);
        jsonObjectTmp.put("initialConfig", this.initialConfig);
        // The output also carries pppoeAccount, loid and sn, so those values appear wherever this
        // string is printed or logged.
        jsonObjectTmp.put("pppoeAccount", this.pppoeAccount);
        jsonObjectTmp.put("sn", this.sn);
        // tenantInfo is dereferenced below. Without this check, a bean with no tenant would throw
        // NullPointerException instead of leaving the key out.
        if (null != tenantInfo)
        {
            // The nested object is stored in its string form. In the result, tenantInfo is a
            // quoted JSON string that readers must parse a second time, not a nested object.
            jsonObjectTmp.put("tenantInfo", this.tenantInfo.toJSONObject().toString());
        }
        return jsonObjectTmp.toString();
    }

}
