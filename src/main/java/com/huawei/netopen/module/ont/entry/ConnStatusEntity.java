package com.huawei.netopen.module.ont.entry;

/**
 * One tab of the connected-device page: a connection status and how many devices have it.
 */
public class ConnStatusEntity {
    private String status;

    private int num;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
