package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import java.util.List;

import lombok.Data;

/**
 * 删除指定Mac配置切片参数
 *
 */
@Data
public class DeleteSliceConfigParam {
    /**
     * sta mac
     */
    private String mac;

    /**
     * sliceId 列表
     */
    private List<String> sliceIdList;
}
