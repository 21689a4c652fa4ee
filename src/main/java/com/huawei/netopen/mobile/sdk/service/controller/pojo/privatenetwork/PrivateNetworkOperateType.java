/*
 * Lists three operation kinds: ADD, MOD and DEL.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork;

public enum PrivateNetworkOperateType {
    ADD, MOD, DEL;
}
