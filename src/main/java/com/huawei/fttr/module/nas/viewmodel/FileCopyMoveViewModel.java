/*
 * Holds two observable values for a copy or move screen, a file list and an operation result,
 * which other code posts to and observes; it has no logic of its own.
 */
package com.huawei.fttr.module.nas.viewmodel;

import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.List;

import unnamed.LiveValue;

public class FileCopyMoveViewModel extends ViewModel {
    // 文件操作结果
    public final LiveValue<Boolean> operationResult = new LiveValue<>();

    // 文件列表
    public final LiveValue<List<FileInfo>> fileList = new LiveValue<>();

    public LiveValue<List<FileInfo>> getFileList() {
        return fileList;
    }

    public LiveValue<Boolean> getOperationResult() {
        return operationResult;
    }
}
