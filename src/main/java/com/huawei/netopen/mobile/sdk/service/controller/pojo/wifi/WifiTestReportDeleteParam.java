/*
 * Carries a list of evaluation ids together with one device MAC. Neither value is checked, so null
 * or an empty list passes through unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import java.util.List;

/**
 * 批量删除测试报告请求参数
 */
public class WifiTestReportDeleteParam {
    private List<String> evaluationIds;

    private String mac;

    public List<String> getEvaluationIds() {
        return evaluationIds;
    }

    public String getMac() {
        return mac;
    }

    public void setEvaluationIds(List<String> evaluationIds) {
        this.evaluationIds = evaluationIds;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
