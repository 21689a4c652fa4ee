/*
 * Fetches a device's gateway name by MAC through the SDK and passes it, or the SDK's exception, to
 * the invoke callback. A manager instance is created lazily through InstanceHolder. Each caller is
 * built for one MAC with a 24-minute cache timeout.
 */
package com.huawei.netopen.common.dataservice;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

public final class GatewayNameManager extends DataManager<String, GatewayNameManager.GatewayNameCaller> {
    private static final String LOG_TAG = "GatewayNameManager";

    /**
     * 1440000 ms is 24 minutes, passed as each caller's cache timeout.
     */
    private static final long CACHE_TIMEOUT_MS = 1440000;

    /**
     * Private, so outside code can only reach the instance held in InstanceHolder.
     */
    private GatewayNameManager() {
    }

    public static GatewayNameManager getInstance() {
        return GatewayNameManager.InstanceHolder.INSTANCE;
    }

    @Override
    protected GatewayNameCaller createDataCaller(String mac) {
        return new GatewayNameCaller(mac);
    }

    protected class GatewayNameCaller extends DataCaller {
        public GatewayNameCaller(String mac) {
            super(LOG_TAG, mac, CACHE_TIMEOUT_MS);
        }

        /**
         * Makes one SDK request per invoke; the name is forwarded unchanged, and on failure the
         * exception is forwarded before it is logged.
         */
        @Override
        protected void invokeSdk(InvokeCallback callback) {
            Logger.info(LOG_TAG, "invoke mControllerService.getGatewayName ");
            ModuleFactory.getSDKService()
                    .getGatewayName(mMac, new com.huawei.netopen.mobile.sdk.Callback<String>() {
                        @Override
                        public void handle(String name) {
                            Logger.info(LOG_TAG, "mControllerService.getGatewayName callback.");
                            callback.handle(name);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            callback.exception(exception);
                            Logger.error(LOG_TAG, "Fail to get getGatewayName, %s", exception.getErrorMessage());
                        }
                    });
        }
    }

    private static class InstanceHolder {
        public static final GatewayNameManager INSTANCE = new GatewayNameManager();
    }
}
