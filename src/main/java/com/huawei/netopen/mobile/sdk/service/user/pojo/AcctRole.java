/*
 * Maps the account role codes "0" and "1" to the family and business roles.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

public enum AcctRole {
    ACCT_ROLE_FAMILY("0"),
    ACCT_ROLE_BUSINESS("1");

    private String value;

    AcctRole(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Any value that matches no code falls back to ACCT_ROLE_FAMILY. For example, "1" gives
     * BUSINESS and "2" gives FAMILY. A null value also gives FAMILY, because
     * equalsIgnoreCase(null) returns false.
     */
    public static AcctRole createAcctRole(String value) {
        AcctRole acctRole = ACCT_ROLE_FAMILY;
        AcctRole[] acctRoles = values();

        for (AcctRole role : acctRoles) {
            if (role.getValue().equalsIgnoreCase(value)) {
                return role;
            }
        }

        return acctRole;
    }
}
