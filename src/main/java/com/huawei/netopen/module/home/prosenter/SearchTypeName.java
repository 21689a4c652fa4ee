/*
 * Lists the fields a search can match on; getSearchTypeNameByName returns the constant whose exact
 * name equals the string, or null.
 */
package com.huawei.netopen.module.home.prosenter;

public enum SearchTypeName {

    MAC,
    SN,
    ALIAS_NAME,
    PPPOE;

    public static SearchTypeName getSearchTypeNameByName(String name) {
        for (SearchTypeName searchTypeName : SearchTypeName.values()) {
            if (searchTypeName.name().equals(name)) {
                return searchTypeName;
            }
        }
        return null;
    }
}
