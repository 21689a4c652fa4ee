/*
 * Holds paging parameters: limit and offset, a MAC filter and a timeOrder string, with Lombok
 * getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiTestReportListInfo {

    private int limit;

    private String mac;

    private int offset;

    private String timeOrder;
}
