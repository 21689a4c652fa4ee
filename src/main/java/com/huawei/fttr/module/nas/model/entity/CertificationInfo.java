/*
 * Immutable holder for the values that authentication needs: account id, ONT MAC address, client
 * id, network address and token. Every field is final and is set once, in the constructor.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 鉴权所需信息
 */
public class CertificationInfo {
    // 三元组
    /**
     * accountId
     */
    private final String accountId;

    /**
     * ONT的mac地址
     */
    private final String ontMac;

    /**
     * clientId
     */
    private final String clientId;

    // 网络NceIp
    /**
     * 网络地址
     */
    private final String appAddress;

    /**
     * 鉴权token
     */
    private final String token;

    /**
     * The nceIp argument is stored as appAddress, so getAppAddress returns the value passed here
     * as nceIp.
     */
    public CertificationInfo(String accountId, String ontMac, String clientId, String nceIp, String token) {
        this.accountId = accountId;
        this.ontMac = ontMac;
        this.clientId = clientId;
        this.appAddress = nceIp;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOntMac() {
        return ontMac;
    }

    public String getToken() {
        return token;
    }
}
