/*
 * Fetches a device's uplink information by MAC through the SDK and passes the UpLinkInfo, or the
 * SDK's exception, to the invoke callback. The manager is created lazily through InstanceHolder.
 * Each caller is built for one MAC with a 24-minute cache timeout.
 */
package com.huawei.netopen.common.dataservice;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;

public final class UpLinkInfoManager extends DataManager<UpLinkInfo, UpLinkInfoManager.UpLinkInfoCaller> {
    private static final String LOG_TAG = "UpLinkInfoManager";

    /**
     * 1440000 ms is 24 minutes, passed as each caller's cache timeout.
     */
    private static final long CACHE_TIMEOUT_MS = 1440000;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private UpLinkInfoManager() {
    }

    public static UpLinkInfoManager getInstance() {
        return UpLinkInfoManager.InstanceHolder.INSTANCE;
    }

    @Override
    protected UpLinkInfoCaller createDataCaller(String mac) {
        return new UpLinkInfoCaller(mac);
    }

    protected class UpLinkInfoCaller extends DataCaller {
        public UpLinkInfoCaller(String mac) {
            super(LOG_TAG, mac, CACHE_TIMEOUT_MS);
        }

        /**
         * One SDK request per invoke; the info is forwarded as received, and on failure the
         * exception is forwarded before it is logged.
         */
        @Override
        protected void invokeSdk(InvokeCallback callback) {
            Logger.info(LOG_TAG, "invoke mControllerService.getUplinkInfo ");
            ModuleFactory.getSDKService()
                    .getUplinkInfo(mMac, new com.huawei.netopen.mobile.sdk.Callback<UpLinkInfo>() {
                        @Override
                        public void handle(UpLinkInfo info) {
                            Logger.info(LOG_TAG, "mControllerService.getUplinkInfo callback.");
                            callback.handle(info);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            callback.exception(exception);
                            Logger.error(LOG_TAG, "Fail to get uplinkInfo, %s", exception.getErrorMessage());
                        }
                    });
        }
    }

    private static class InstanceHolder {
        public static final UpLinkInfoManager INSTANCE = new UpLinkInfoManager();
    }
}
