/*
 * Pairs a device MAC with three strings for a Wi-Fi test evaluation: its result, detail and
 * topology. All four are plain strings with no parsing or checks, so any structure inside them is
 * left to the callers. Unlike WifiInfo, this class has no JSON key annotations and no Parcel
 * support.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

public class WifiTestReportInfo {
    private String mac;

    private String wifiTestEvaluationResult;

    private String wifiTestEvaluationDetail;

    private String wifiTestEvaluationTopo;

    public String getMac() {
        return mac;
    }

    public String getWifiTestEvaluationDetail() {
        return wifiTestEvaluationDetail;
    }

    public String getWifiTestEvaluationResult() {
        return wifiTestEvaluationResult;
    }

    public String getWifiTestEvaluationTopo() {
        return wifiTestEvaluationTopo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setWifiTestEvaluationDetail(String wifiTestEvaluationDetail) {
        this.wifiTestEvaluationDetail = wifiTestEvaluationDetail;
    }

    public void setWifiTestEvaluationResult(String wifiTestEvaluationResult) {
        this.wifiTestEvaluationResult = wifiTestEvaluationResult;
    }

    public void setWifiTestEvaluationTopo(String wifiTestEvaluationTopo) {
        this.wifiTestEvaluationTopo = wifiTestEvaluationTopo;
    }
}
