package com.huawei.netopen.module.ont.devicelist;

/**
 * LanDeviceNumberEntity
 */
public class LanDeviceNumberEntity {
    /**
     * Counts are set in two calls: totals through setTotalDeviceNum, splits through
     * setOnlineOrOfflineNum. As filled by LanDeviceModelView, gatewayNum equals online plus
     * offline gateways.
     */
    private int gatewayNum;

    private int offlineGatewayNum;

    private int offlineStaNum;

    private int onlineGatewayNum;

    private int onlineStaNum;

    /**
     * Blocked STAs count toward staNum but not toward the online or offline STA counts, so staNum
     * equals onlineStaNum plus offlineStaNum plus staBlockNum.
     */
    private int staBlockNum;

    private int staNum;

    /**
     * getGatewayNum
     *
     * @return num
     */
    public int getGatewayNum() {
        return gatewayNum;
    }

    /**
     * getOfflineGatewayNum
     *
     * @return num
     */
    public int getOfflineGatewayNum() {
        return offlineGatewayNum;
    }

    /**
     * getOfflineStaNum
     *
     * @return num
     */
    public int getOfflineStaNum() {
        return offlineStaNum;
    }

    /**
     * getOnlineGatewayNum
     *
     * @return num
     */
    public int getOnlineGatewayNum() {
        return onlineGatewayNum;
    }

    /**
     * getOnlineStaNum
     *
     * @return num
     */
    public int getOnlineStaNum() {
        return onlineStaNum;
    }

    /**
     * getStaBlockNum
     *
     * @return num
     */
    public int getStaBlockNum() {
        return staBlockNum;
    }

    /**
     * getStaNum
     *
     * @return num
     */
    public int getStaNum() {
        return staNum;
    }

    /**
     * setOnlineOrOfflineNum
     *
     * @param onlineGatewayNum onlineGatewayNum
     * @param offlineGatewayNum offlineGatewayNum
     * @param onlineStaNum onlineStaNum
     * @param offlineStaNum offlineStaNum
     * @param staBlockNum staBlockNum
     */
    public void setOnlineOrOfflineNum(int onlineGatewayNum, int offlineGatewayNum, int onlineStaNum, int offlineStaNum,
        int staBlockNum) {
        this.onlineGatewayNum = onlineGatewayNum;
        this.offlineGatewayNum = offlineGatewayNum;
        this.onlineStaNum = onlineStaNum;
        this.offlineStaNum = offlineStaNum;
        this.staBlockNum = staBlockNum;
    }

    /**
     * setTotalDeviceNum
     *
     * @param gatewayNum gatewayNum
     * @param staNum staNum
     */
    public void setTotalDeviceNum(int gatewayNum, int staNum) {
        this.gatewayNum = gatewayNum;
        this.staNum = staNum;
    }
}
