/*
 * Carries detail, result and topo strings on top of the fields inherited from BaseResult; Lombok
 * generates the getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Getter;
import lombok.Setter;
import com.huawei.netopen.mobile.sdk.BaseResult;

@Getter
@Setter
public class WifiTestReportDetailResult extends BaseResult {

    private String detail;

    private String result;

    private String topo;
}
