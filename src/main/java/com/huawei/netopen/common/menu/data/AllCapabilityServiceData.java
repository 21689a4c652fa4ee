package com.huawei.netopen.common.menu.data;

import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 查询特性能力集业务
 *
 */
public class AllCapabilityServiceData extends CommonServiceData {
    /**
     * Loads the feature capability set and then derives the network-config support flag for
     * MenuConditionCenter. The chain callback receives the capability call's own result rather
     * than the derived flag.
     */
    @Override
    protected void execData(final Callback<Boolean> callback) {
        FeatureCapability.getInstance().obtainFeatureCapability(new Callback<Boolean>() {
            @Override
            public void exception(ActionException e) {
                // On failure the network-config flag is not written, so it keeps its earlier
                // value, which reads as false if it was never set.
                Logger.error(TAG, "AllCapabilityServiceData exec failed %s", e.getErrorMessage());
                callback.exception(e);
            }

            @Override
            public void handle(Boolean result) {
                // The flag is true only when all three checks pass: the SUPPORT_NETWORK_CONFIG
                // capability is present, the login is local, and isClaro returns false.
                final boolean isSupport = FeatureCapability.getInstance()
                        .isSupportFeatureCapability("SUPPORT_NETWORK_CONFIG") && LoginUtil.isLocalLogin() && !BuildConfigHelper.isClaro();
                MenuConditionCenter.getMenuConditionCenter().setSupportNetworkConfig(isSupport);
                callback.handle(result);
            }
        });
    }

}
