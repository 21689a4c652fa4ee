/*
 * Paged response that holds a list of EvaluationRecord entries and an int total, on top of the
 * BaseResult fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import com.huawei.netopen.mobile.sdk.BaseResult;

@Getter
@Setter
public class WifiTestReportListResult extends BaseResult {

    private List<EvaluationRecord> recordList;

    private int total;

}
