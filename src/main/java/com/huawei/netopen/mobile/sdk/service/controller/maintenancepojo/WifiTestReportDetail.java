/*
 * Holds a WiFi test evaluation id with a MAC; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Data;

@Data
public class WifiTestReportDetail {

    private long evaluationId;

    private String mac;
}
