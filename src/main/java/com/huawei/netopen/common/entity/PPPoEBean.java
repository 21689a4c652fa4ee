/*
 * Pairs a family ID with a PPPoE account name and renders them as JSON text.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;

/**
 * PPPoE账号信息
 *
 */
public class PPPoEBean
{
    private String familyId;
    private String pppoeAccount;

    public String getFamilyId()
    {
        return familyId;
    }

    public String getPppoeAccount()
    {
        return pppoeAccount;
    }

    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    public void setPppoeAccount(String pppoeAccount)
    {
        this.pppoeAccount = pppoeAccount;
    }

    @Override
    public String toString()
    {
        // toString returns JSON with the keys familyId and pppoeAccount rather than a debug dump,
        // so code that logs or parses it sees this shape.
        JSONObject jsonObjectTmp = new JSONObject();
        jsonObjectTmp.put("familyId", this.familyId);
        jsonObjectTmp.put("pppoeAccount", this.pppoeAccount);

        return jsonObjectTmp.toString();
    }

}
