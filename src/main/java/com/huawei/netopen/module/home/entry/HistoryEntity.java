/*
 * Records one search-history entry: a match flag, account type and MAC address, plus an ONT model
 * and whether the entry counts as an ONT search. Three constructors take progressively more
 * fields, and whatever a constructor leaves out keeps its default; every field can later be
 * replaced through its setter.
 */
package com.huawei.netopen.module.home.entry;

/**
 * Record information
 *
 */
public class HistoryEntity {
    private String matchFlag;

    private String accountType;

    private String macAddr;

    /**
     * Ont model
     */
    private int deviceMode;

    /**
     * Defaults to true, so entries built with the three- or four-argument constructor count as ONT
     * searches; only the five-argument constructor or setSearchOnt can make it false.
     */
    private boolean isSearchOnt = true;

    /**
     * Leaves deviceMode at 0 and isSearchOnt at true.
     */
    public HistoryEntity(String matchFlag, String accountType, String macAddr) {
        this.matchFlag = matchFlag;
        this.accountType = accountType;
        this.macAddr = macAddr;
    }

    public HistoryEntity(String matchFlag, String accountType, String macAddr, int deviceMode) {
        this.matchFlag = matchFlag;
        this.accountType = accountType;
        this.macAddr = macAddr;
        this.deviceMode = deviceMode;
    }

    public HistoryEntity(String matchFlag, String accountType, String macAddr, int deviceMode,
        boolean isSearchOnt) {
        this.matchFlag = matchFlag;
        this.accountType = accountType;
        this.macAddr = macAddr;
        this.deviceMode = deviceMode;
        this.isSearchOnt = isSearchOnt;
    }

    public String getAccountType() {
        return accountType;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getMatchFlag() {
        return matchFlag;
    }

    public boolean isSearchOnt() {
        return isSearchOnt;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMatchFlag(String matchFlag) {
        this.matchFlag = matchFlag;
    }

    public void setSearchOnt(boolean searchOnt) {
        isSearchOnt = searchOnt;
    }
}
