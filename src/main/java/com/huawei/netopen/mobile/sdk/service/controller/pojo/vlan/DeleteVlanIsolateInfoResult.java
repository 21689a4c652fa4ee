package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import unnamed.BaseResult;

/**
 * 删除vlan隔离属性结果
 *
 */
public class DeleteVlanIsolateInfoResult extends BaseResult {
}
