package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import unnamed.BaseResult;

/**
 * set the VIP STA result
 */
public class SetVipSTAResult extends BaseResult {

}
