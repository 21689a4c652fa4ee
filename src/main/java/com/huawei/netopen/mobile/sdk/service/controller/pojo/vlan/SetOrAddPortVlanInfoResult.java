package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import unnamed.BaseResult;

/**
 * 添加或修改vlan信息结果
 *
 */
public class SetOrAddPortVlanInfoResult extends BaseResult {
}
