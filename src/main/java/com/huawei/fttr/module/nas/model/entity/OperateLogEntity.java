/*
 * Builds a Room-stored operation log row from an Operation by reading its id, device name, time,
 * secret-box flag and change keys from the Operation's key/value data, plus its type and table
 * name. getChangeAttribute turns the change keys into a single attribute name. equals and hashCode
 * use the same ten values, including photo and video counts read through the inherited getPhotoNum
 * and getVideoNum. Both leave updateAttributes out, so two logs that differ only in the changed
 * attribute are equal and hash alike.
 */
package com.huawei.fttr.module.nas.model.entity;

import androidx.room.PrimaryKey;
import androidx.room.Entity;
import com.huawei.fttr.module.nas.model.database.entity.Operation;

import java.util.Objects;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.BaseStringUtils;

/**
 * 操作日志
 *
 */
@Entity
public class OperateLogEntity extends BaseEntity {
    private static final String TAG = OperateLogEntity.class.getSimpleName();

    // 个人相册名称
    private static final String ALBUM_NAME_CHANGE = "albumNameChange";

    // 个人相册封面
    private static final String COVER_FID_CHANGE = "coverFidChange";

    // 文件名称
    private static final String FILE_NAME_CHANGE = "fileNameChange";

    // 父目录
    private static final String PARENT_ID_CHANGE = "parentIdChange";

    // 操作id(主键)
    @NonNull
    @PrimaryKey
    private String appOpId;

    // 隐私柜文件  1:是隐私柜   0：不是隐私柜
    private int isCoffer;

    // 修改的属性
    private String updateAttributes;

    // 文件个数
    private int fileNum;

    // 文件夹个数
    private int folderNum;

    // 设备名称
    private String devName;

    // 操作时间
    private int operTime;

    // 操作类型
    private int operType;

    // 表名
    private String tableName;

    /**
     * Leaves every field at its default, for code that fills the row through the setters.
     */
    public OperateLogEntity() {
    }

    /**
     * The try covers the whole body, so a non-numeric or out-of-int-range appTime stops the fill
     * there: with appTime "abc" or "3000000000", operType, tableName, updateAttributes and
     * isCoffer all keep their defaults, and the error is only logged.
     */
    public OperateLogEntity(Operation operation) {
        try {
            appOpId = operation.getValueByKey("appOpId");
            devName = operation.getValueByKey("devName");
            String appTime = operation.getValueByKey("appTime");
            // A blank or missing time leaves operTime at 0 instead of throwing.
            if (!BaseStringUtils.isBlank(appTime)) {
                operTime = Integer.parseInt(appTime);
            }
            operType = operation.getOperType();
            tableName = operation.getTableName();
            // Runs before the isCoffer parse, so a malformed newIsCoffer still leaves
            // updateAttributes and every earlier field filled.
            updateAttributes = getChangeAttribute(operation);
            String newIsCoffer = operation.getValueByKey("newIsCoffer");
            // A blank flag leaves isCoffer at 0; any other non-numeric text throws and is only
            // logged by the catch below.
            if (!BaseStringUtils.isBlank(newIsCoffer)) {
                isCoffer = Integer.parseInt(newIsCoffer);
            }
        } catch (NumberFormatException e) {
            LogUtils.logInfoThrowable(TAG, "exception is ", e);
        }
    }

    /**
     * Reads the four change-key constants from the Operation and returns the first one with a
     * non-blank value, in a fixed order: cover, then parent, then either name key. An operation
     * carrying both coverFidChange and fileNameChange gives "coverFid"; one carrying none of the
     * four gives an empty string.
     */
    private String getChangeAttribute(Operation operation) {
        try {
            if (!BaseStringUtils.isBlank(operation.getValueByKey(COVER_FID_CHANGE))) {
                return "coverFid";
            } else if (!BaseStringUtils.isBlank(operation.getValueByKey(PARENT_ID_CHANGE))) {
                return "parentId";
            } else if (!BaseStringUtils.isBlank(operation.getValueByKey(FILE_NAME_CHANGE))
                    || !BaseStringUtils.isBlank(operation.getValueByKey(ALBUM_NAME_CHANGE))) {
                return "name";
            }
        } catch (NumberFormatException e) {
            LogUtils.logInfoThrowable(TAG, "exception is ", e);
        }
        return "";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof OperateLogEntity)) {
            return false;
        }

        // These comparisons mirror the fields hashed in hashCode one for one; a field added to
        // either method must be added to both.
        OperateLogEntity target = (OperateLogEntity) other;
        return Objects.equals(this.appOpId, target.appOpId)
                && this.operTime == target.operTime
                && this.operType == target.operType
                && this.isCoffer == target.isCoffer
                && Objects.equals(this.devName, target.devName)
                && Objects.equals(this.tableName, target.tableName)
                && this.getPhotoNum() == target.getPhotoNum()
                && this.getVideoNum() == target.getVideoNum()
                && this.fileNum == target.fileNum
                && this.folderNum == target.folderNum;
    }

    public String getAppOpId() {
        return appOpId;
    }

    public String getDevName() {
        return devName;
    }

    public int getFileNum() {
        return fileNum;
    }

    public int getFolderNum() {
        return folderNum;
    }

    public int getIsCoffer() {
        return isCoffer;
    }

    public int getOperTime() {
        return operTime;
    }

    public int getOperType() {
        return operType;
    }

    public String getTableName() {
        return tableName;
    }

    public String getUpdateAttributes() {
        return updateAttributes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.appOpId, this.devName, this.operTime, this.operType,
                this.isCoffer, this.tableName, this.getPhotoNum(), this.getVideoNum(),
                this.fileNum, this.folderNum);
    }

    public void setAppOpId(String appOpId) {
        this.appOpId = appOpId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public void setFolderNum(int folderNum) {
        this.folderNum = folderNum;
    }

    public void setIsCoffer(int isCoffer) {
        this.isCoffer = isCoffer;
    }

    public void setOperTime(int operTime) {
        this.operTime = operTime;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUpdateAttributes(String updateAttributes) {
        this.updateAttributes = updateAttributes;
    }

    @Override
    public String toString() {
        // Lists the same values as equals, so updateAttributes does not appear in the logged text.
        return "OperateLogEntity{" + "appOpId='" + appOpId + '\'' + ", devName='" + devName + '\'' + ", operTime="
                + operTime + ", operType=" + operType + ", isCoffer=" + isCoffer + ", tableName='" + tableName + '\''
                + ", photoNum=" + this.getPhotoNum() + ", videoNum=" + this.getVideoNum() + ", "
                + "fileNum=" + fileNum + ", folderNum=" + folderNum + '}';
    }
}
