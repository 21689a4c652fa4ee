/*
 * Plain holder for a Wi-Fi assessment: coverage and quality text, an integer rank and a
 * suggestion, each set and read through its own accessor.
 */
package com.huawei.netopen.module.tools.entry;

/**
 * WiFi结果
 */
public class WifiResult {

    private String signalCoverage;

    private String signalQuality;

    /**
     * Defaults to 0 until setRank is called, while the String fields default to null.
     */
    private int rank;

    private String suggestion;

    public WifiResult() {
    }

    public int getRank() {
        return rank;
    }

    public String getSignalCoverage() {
        return signalCoverage;
    }

    public String getSignalQuality() {
        return signalQuality;
    }

    public String getSuggestion() {
        return suggestion;
    }


    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSignalCoverage(String signalCoverage) {
        this.signalCoverage = signalCoverage;
    }

    public void setSignalQuality(String signalQuality) {
        this.signalQuality = signalQuality;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
