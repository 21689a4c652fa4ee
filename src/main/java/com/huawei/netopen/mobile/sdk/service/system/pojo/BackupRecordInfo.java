/*
 * Describes one backup record by execution time and operation object, with Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * 备份记录信息
 *
 */
@Data
@NoArgsConstructor
public class BackupRecordInfo {
    /**
     * 执行时间
     */
    private String exeTime;

    /**
     * 操作对象
     */
    private String operationObject;

    /**
     * Sets only exeTime, and operationObject stays null.
     */
    public BackupRecordInfo(String exeTime) {
        this.exeTime = exeTime;
    }
}
