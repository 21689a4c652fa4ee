/*
 * Mutable holder for one directory entry: its name, an enable value, an fid, a file type and an
 * encryption value, all read and written through plain accessors with no checks.
 */
package com.huawei.fttr.module.nas.model.entity;

public class DirInfo {
    private String dirName;

    private int enable;

    private int fid;

    private int fileType;

    /**
     * Set to 0 explicitly, which is the same int default the other numeric fields get.
     */
    private int isEncrypt = 0;

    public String getDirName() {
        return dirName;
    }

    public int getEnable() {
        return enable;
    }

    public int getFid() {
        return fid;
    }

    public int getFileType() {
        return fileType;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
