/*
 * Result type for creating a sub-account, adding nothing beyond what BaseResult holds.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class CreateSubAccountResult extends BaseResult {

}
