package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 添加或修改vlan信息结果
 *
 */
public class SetOrAddPortVlanInfoResult extends BaseResult {
}
