/*
 * Pairs a destination path with the list of files whose move succeeded; the list reference is
 * stored and returned as given.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class SmbMoveInfoEntity {
    private String destPath;

    private List<NasFile> moveSuccessFileList;

    public SmbMoveInfoEntity(String destPath, List<NasFile> moveSuccessFileList) {
        this.destPath = destPath;
        this.moveSuccessFileList = moveSuccessFileList;
    }

    public String getDestPath() {
        return destPath;
    }

    public List<NasFile> getMoveSuccessFileList() {
        return moveSuccessFileList;
    }
}
