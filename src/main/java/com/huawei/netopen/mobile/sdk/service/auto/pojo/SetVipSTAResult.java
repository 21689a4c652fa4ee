package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * set the VIP STA result
 */
public class SetVipSTAResult extends BaseResult {

}
