/*
 * Groups a list of DirInfo directories, a list of integer fids and an encryption value; the lists
 * start null and are stored by reference.
 */
package com.huawei.fttr.module.nas.model.entity;

import java.util.List;

public class MediaFileInfo {
    private List<DirInfo> dirList;

    private List<Integer> fidList;

    /**
     * This is a separate value from the isEncrypt that each DirInfo holds.
     */
    private int isEncrypt;

    public List<DirInfo> getDirList() {
        return dirList;
    }

    public List<Integer> getFidList() {
        return fidList;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setDirList(List<DirInfo> dirList) {
        this.dirList = dirList;
    }

    public void setFidList(List<Integer> fidList) {
        this.fidList = fidList;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
