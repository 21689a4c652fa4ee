/*
 * A two-state value for WPS: ON or OFF.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

public enum WifiWpsState {
    ON, OFF
}
