/*
 * Record of one operation: the device MAC address, the function and scene names, and the timestamp
 * of the operation.
 */
package com.huawei.fttr.module.nas.model.entity;

public class CashedDetailEntity {
    /**
     * 设备的MAC地址
     */
    private String mac;

    /**
     * 具体功能名
     */
    private String function;

    /**
     * 具体场景名
     */
    private String scene;

    /**
     * 操作时间戳
     */
    private long operationTime;

    /**
     * Leaves the strings null and operationTime 0, so the fields must be filled through the
     * setters.
     */
    public CashedDetailEntity() {
    }

    /**
     * Stores the four values as given; nulls are accepted and no field is checked.
     */
    public CashedDetailEntity(String mac, String function, String scene, long operationTime) {
        this.mac = mac;
        this.function = function;
        this.scene = scene;
        this.operationTime = operationTime;
    }

    public String getFunction() {
        return this.function;
    }

    public String getMac() {
        return this.mac;
    }

    public long getOperationTime() {
        return this.operationTime;
    }

    public String getScene() {
        return this.scene;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
