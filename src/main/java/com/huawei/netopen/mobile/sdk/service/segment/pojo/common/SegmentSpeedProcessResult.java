/*
 * Carries one progress reply: a direction and index, jitter, latency and packet loss, down and up
 * diagnostic text, issue text, and a list of entries keyed by serial number. fastjson2 fills the
 * scalars from JSON and builds each list entry as a SegmentSpeedProcessInfo. Each entry inherits
 * every download and upload field of SegmentSpeedCommonResult and adds a serial number.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

/**
 * Values stay as unparsed strings. Direct, index and resultList have no ApiName. The diagnostic
 * strings take their ApiName on the field, while jitter, latency and packet loss take it on the
 * setter. The diagnostic and issues accessors are marked Keep.
 */
public class SegmentSpeedProcessResult {

    private String direct;
    private String index;
    private String jitter;
    private String latency;
    private String packetLoss;
    @JSONField(name = "DownDiagData")
    private String downDiagData;
    @JSONField(name = "UpDiagData")
    private String upDiagData;
    /**
     * There is no ApiName on the field or the setter, so the JSON key follows the property name
     * issuesData.
     */
    private String issuesData;
    /**
     * This is null when the reply has no list. fastjson2 reads the element type from the generic
     * signature of setResultList, so a change there changes what each entry becomes.
     */
    private List<SegmentSpeedProcessInfo> resultList;

    public String getDirect() {
        return direct;
    }

    @Keep
    public String getDownDiagData() {
        return downDiagData;
    }

    public String getIndex() {
        return index;
    }

    @Keep
    public String getIssuesData() {
        return issuesData;
    }

    public String getJitter() {
        return jitter;
    }

    public String getLatency() {
        return latency;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public List<SegmentSpeedProcessInfo> getResultList() {
        return resultList;
    }

    @Keep
    public String getUpDiagData() {
        return upDiagData;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    @Keep
    public void setDownDiagData(String downDiagData) {
        this.downDiagData = downDiagData;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Keep
    public void setIssuesData(String issuesData) {
        this.issuesData = issuesData;
    }

    @JSONField(name = "Jitter")
    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    @JSONField(name = "Latency")
    public void setLatency(String latency) {
        this.latency = latency;
    }

    @JSONField(name = "PacketLoss")
    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setResultList(List<SegmentSpeedProcessInfo> resultList) {
        this.resultList = resultList;
    }

    @Keep
    public void setUpDiagData(String upDiagData) {
        this.upDiagData = upDiagData;
    }

    /**
     * The class is static, so it can be constructed without an enclosing
     * SegmentSpeedProcessResult; a non-static inner class would need an outer instance to be
     * created.
     */
    public static class SegmentSpeedProcessInfo extends SegmentSpeedCommonResult {
        private String serialNum;

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }
    }
}
