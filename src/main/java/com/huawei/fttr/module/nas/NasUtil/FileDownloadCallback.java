/*
 * Turns progress events from an SMB download into a running byte count posted on a LiveValue, and
 * hands the finished local file to FileNameUtil. The one-element arrays are holders shared with
 * the code that built the callback, so the count and the last local path carry over between calls.
 */
package com.huawei.fttr.module.nas.NasUtil;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import unnamed.FileNameUtil;
import unnamed.LiveValue;
import unnamed.NasSmbFileManager;

class FileDownloadCallback implements NasSmbFileManager.FileOperationCallback<Long, String> {
    public final String[] currentLocalPath;
    public final long[] finishCount;
    public final FileInfo fileInfo;
    public final LiveValue liveData;

    public FileDownloadCallback(String[] currentLocalPath, long[] finishCount, FileInfo fileInfo, LiveValue liveData) {
        this.currentLocalPath = currentLocalPath;
        this.finishCount = finishCount;
        this.fileInfo = fileInfo;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(Long size, String pathname) {
        if (size == null) {
            return;
        }
        // Index SELECT_NONE is 0. The count grows by each reported size and is clamped to the file
        // size: for a 100-byte file, chunks of 60 and 50 post 60 and then 100.
        currentLocalPath[FileManageUtil.SELECT_NONE] = pathname;
        finishCount[FileManageUtil.SELECT_NONE] += size;
        if (finishCount[FileManageUtil.SELECT_NONE] > fileInfo.getFileSize()) {
            finishCount[FileManageUtil.SELECT_NONE] = fileInfo.getFileSize();
        }
        if (finishCount[FileManageUtil.SELECT_NONE] == fileInfo.getFileSize()) {
            fileInfo.setOriginPath(pathname);
            FileNameUtil.handleDownloadedFile(fileInfo.getOriginPath());
        }

        liveData.postValue(finishCount[FileManageUtil.SELECT_NONE]);
    }

    @Override
    public void onFailure(String error) {
        // -2 lies below the LiveValue's -1 start value, and openSingleFile treats any value below
        // -1 as a failure.
        liveData.postValue(-2L);
    }

    @Override
    public void onComplete() {
        // Covers a transfer that ends short of the file size: the count is forced to full, using
        // the last path onSuccess stored.
        if (finishCount[FileManageUtil.SELECT_NONE] != fileInfo.getFileSize()) {
            finishCount[FileManageUtil.SELECT_NONE] = fileInfo.getFileSize();

            fileInfo.setOriginPath(currentLocalPath[FileManageUtil.SELECT_NONE]);
            FileNameUtil.handleDownloadedFile(fileInfo.getOriginPath());

            liveData.postValue(finishCount[FileManageUtil.SELECT_NONE]);
        }
    }
}
