/*
 * Tallies one batch file operation: the planned total, success and failure counts, the bytes of
 * succeeded files and the list of succeeded files. Workers update the public counters directly,
 * and optionally set an error description. isSuccess means every file was accounted for and no
 * code-10 delete error was recorded; isFinished demands that every file succeeded. With total 3,
 * finish 2 and fail 1, isSuccess is true and isFinished is false.
 */
package com.huawei.fttr.module.nas.model.transfer;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;

public class TransferSummary {
    //迁移的列表总数
    public long totalCount;
    //成功总数
    public long finishCount;
    //失败总数
    public long failCount;

    //总大小
    public long totalSize;

    public long timestamp;

    public TRANSFER_ERROR_DES errorDes;

    /**
     * The constructor creates an empty list, and setFinishFileList replaces it outright.
     */
    public List<NasFile> finishFileList;

    public TransferSummary(long totalCount,long finishCount,long failCount){
        this.totalCount = totalCount;
        this.finishCount = finishCount;
        this.failCount = failCount;
        this.finishFileList = new ArrayList<>();
        this.totalSize = 0;
    }

    public TRANSFER_ERROR_DES getErrorDes() {
        return errorDes;
    }

    /**
     * Only code 10 maps to a description; any other code leaves errorDes unchanged.
     */
    public void handleErrorCode(int errorCode){
        if(errorCode == 10){
            setErrorDes(TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10);
        }
    }

    public void setErrorDes(TRANSFER_ERROR_DES errorDes) {
        this.errorDes = errorDes;
    }

    public void setFinishFileList(List<NasFile> finishFileList){
        this.finishFileList = finishFileList;
    }

    public List<NasFile> getFinishFileList(){
        return this.finishFileList;
    }

    public enum TRANSFER_ERROR_DES{
        //判断在相册下有重名文件
        ERROR_PHOTO_MOVE_TO_ALBUM_EXISTS,
        //文件移动/复制到文件夹，全部失败
        ERROR_NEIGHBOR_MOVE_FAILED,
        //文件移动/复制到文件夹，部分失败
        ERROR_NEIGHBOR_MOVE_PART_FAILED,
        //移动文件失败，文件已被改
        ERROR_FILE_CHANGE,

        //删除错误,error code 为10
        ERROR_DELETE_ERROR_CODE_10;

    }

    /**
     * Error code 10 makes the batch unsuccessful even when every file has been counted.
     */
    public boolean isSuccess(){
        boolean hasDeleteErrorCode10 = errorDes == TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10;
        return (failCount + finishCount == totalCount) && !hasDeleteErrorCode10;
    }

    public boolean isFinished(){
        return this.finishCount == this.totalCount;
    }

    public boolean isDeleteError(){
        return errorDes == TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10;
    }
}
