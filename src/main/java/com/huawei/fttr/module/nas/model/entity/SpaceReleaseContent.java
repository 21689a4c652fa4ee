/*
 * Immutable selection of files of one type to release space from, holding the total selected size,
 * the selected count and the file list.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class SpaceReleaseContent {
    // 文件类型
    private final int fileType;

    // 选中需要释放的空间大小
    private final long selectFileSize;

    // 选中文件数量
    private final int selectCount;

    // 选中的文件集合
    private final List<NasFile> fileList;

    /**
     * Derives the count from the list: a list of 3 files gives selectCount 3, and a null list
     * gives 0.
     */
    public SpaceReleaseContent(int fileType, long selectFileSize, List<NasFile> fileList) {
        this.fileType = fileType;
        this.selectFileSize = selectFileSize;
        selectCount = fileList == null ? 0 : fileList.size();
        this.fileList = fileList;
    }

    /**
     * Takes the count as given and does not check it against fileList, so the two can differ, for
     * example a count for files that are not in the list.
     */
    public SpaceReleaseContent(int fileType, long selectFileSize, int selectCount, List<NasFile> fileList) {
        this.fileType = fileType;
        this.selectFileSize = selectFileSize;
        this.selectCount = selectCount;
        this.fileList = fileList;
    }

    public List<NasFile> getFileList() {
        return fileList;
    }

    public int getFileType() {
        return fileType;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public long getSelectFileSize() {
        return selectFileSize;
    }
}
