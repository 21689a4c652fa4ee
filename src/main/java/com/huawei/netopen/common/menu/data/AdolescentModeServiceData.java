package com.huawei.netopen.common.menu.data;

import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 查询青少年模式状态业务
 *
 */
public class AdolescentModeServiceData extends CommonServiceData {
    /**
     * Asks the SDK for the current device's adolescent-mode status and records whether the call
     * succeeded as the support flag in MenuConditionCenter, before passing the same value on to
     * the chain callback.
     */
    @Override
    protected void execData(final Callback<Boolean> callback) {
        ModuleFactory.getUserSDKService().queryAdolescentModeStatus(DeviceUtil.getDeviceId(), new Callback<BaseResult>() {

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query AdolescentServiceData failed %s", e.getErrorMessage());
                // On error the flag is stored as an explicit false, and the exception is then
                // passed to the chain, which still moves on to the next service.
                MenuConditionCenter.getMenuConditionCenter().setIsSupportAdolescent(false);
                callback.exception(e);
            }

            @Override
            public void handle(BaseResult baseResult) {
                // The success flag of the result is itself the support value, so an unsuccessful
                // result also marks adolescent mode as unsupported.
                MenuConditionCenter.getMenuConditionCenter().setIsSupportAdolescent(baseResult.isSuccess());
                callback.handle(baseResult.isSuccess());
            }
        });
    }

}
