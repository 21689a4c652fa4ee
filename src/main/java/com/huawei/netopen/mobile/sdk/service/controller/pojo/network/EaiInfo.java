/*
 * Groups a run-state string, separate IP and MAC string lists and a list of EaiDeviceInfo station
 * entries in one plain bean; every field starts null and nothing is checked.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import java.util.List;

/**
 * class EaiInfo
 */
public class EaiInfo {
    private List<String> gameStaIpList;

    private List<String> gameStaMacList;

    private String runState;

    /**
     * Each entry is an EaiDeviceInfo; the list is held by reference, so callers share it with this
     * object.
     */
    private List<EaiDeviceInfo> staList;

    public List<String> getGameStaIpList() {
        return gameStaIpList;
    }

    public List<String> getGameStaMacList() {
        return gameStaMacList;
    }

    public String getRunState() {
        return runState;
    }

    public List<EaiDeviceInfo> getStaList() {
        return staList;
    }

    public void setGameStaIpList(List<String> gameStaIpList) {
        this.gameStaIpList = gameStaIpList;
    }

    public void setGameStaMacList(List<String> gameStaMacList) {
        this.gameStaMacList = gameStaMacList;
    }

    public void setRunState(String runState) {
        this.runState = runState;
    }

    public void setStaList(List<EaiDeviceInfo> staList) {
        this.staList = staList;
    }
}
