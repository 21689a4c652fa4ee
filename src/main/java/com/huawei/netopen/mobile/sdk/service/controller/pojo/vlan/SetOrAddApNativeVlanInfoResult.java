package com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 功能描述： 添加或设置Vlan关联的AP信息结果
 *
 */
public class SetOrAddApNativeVlanInfoResult extends BaseResult {
}
