package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 删除vlan隔离属性结果
 *
 */
public class DeleteVlanIsolateInfoResult extends BaseResult {
}
