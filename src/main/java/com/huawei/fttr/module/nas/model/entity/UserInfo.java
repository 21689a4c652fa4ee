/*
 * Immutable user context holding an account id, an ONT MAC, an ONT type and a home id.
 */
package com.huawei.fttr.module.nas.model.entity;

public class UserInfo {

    private final String accountId;

    private final String ontMac;

    private final String ontType;

    private final String homeId;

    /**
     * Sets homeId to an empty string, not null, so getHomeId never returns null for objects built
     * this way.
     */
    public UserInfo(String accountId, String ontMac, String ontType) {
        this(accountId, ontMac, ontType, "");
    }

    public UserInfo(String accountId, String ontMac, String ontType, String homeId) {
        this.accountId = accountId;
        this.ontMac = ontMac;
        this.ontType = ontType;
        this.homeId = homeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getOntMac() {
        return ontMac;
    }

    public String getOntType(){
        return ontType;
    }

}
