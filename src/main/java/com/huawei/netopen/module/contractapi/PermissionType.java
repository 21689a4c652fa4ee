/*
 * Permission kinds whose explanation text the host returns through getPermissonTextRes.
 */
package com.huawei.netopen.module.contractapi;

public enum PermissionType {
    LOCATION,
    STORAGE,
    CAMERA
}
