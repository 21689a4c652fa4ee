/*
 * Carries three storage flags for getDevStorageStatus; each defaults to false, and Lombok names
 * the getters isOldNasUseStatus, isHomeNetWorkNasStatus and isHasStorageDevice.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StorageEnableStatus {

    /**
     * 老nas的使用情况
     */
    private boolean oldNasUseStatus;
    /**
     * 家庭网络nas使用情况
     */
    private boolean homeNetWorkNasStatus;
    /**
     * 是否有存储设备
     */
    private boolean hasStorageDevice;

}
