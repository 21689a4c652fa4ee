/*
 * Holds one storage entry's model, serial number, path, availability text and integer status, each
 * read and written through plain getters and setters that store values as given.
 */
package com.huawei.sdc.bean.Nas;

public class NasStorageInfoBean {
    private String ModelSn = "";
    private String SerialNumber = "";
    private String StoragePath = "";
    /**
     * The three strings above start empty, but this one stays null until setAvail is called, and
     * Status starts at 0.
     */
    private String Avail;
    private int Status = 0;

    public String getAvail() {
        return Avail;
    }

    public String getModelSn() {
        return ModelSn;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public int getStatus() {
        return Status;
    }

    public String getStoragePath() {
        return StoragePath;
    }

    public void setAvail(String a) {
        Avail = a;
    }

    public void setModelSn(String m) {
        ModelSn = m;
    }

    public void setSerialNumber(String s) {
        SerialNumber = s;
    }

    public void setStatus(int s) {
        Status = s;
    }

    public void setStoragePath(String s) {
        StoragePath = s;
    }
}
