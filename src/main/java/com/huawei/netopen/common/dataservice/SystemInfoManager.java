/*
 * Singleton DataManager for gateway SystemInfo, which builds one SystemInfoCaller per device MAC
 * with a 30-second expiry. Each successful SDK fetch also pushes the info to OntService, records
 * the gateway's time-zone offset here, and saves the product class through DeviceUtil before
 * passing the result to the invocation callback.
 */
package com.huawei.netopen.common.dataservice;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

public final class SystemInfoManager extends DataManager<SystemInfo, SystemInfoManager.SystemInfoCaller> {
    private static final String TAG = "SystemInfoManager";

    /**
     * Expiry in milliseconds, passed to each DataCaller.
     */
    private static final long EXPIRE_TIME = 30000L;

    /**
     * Shared by all MACs: it holds the offset from whichever gateway was fetched most recently,
     * and it is null before the first success.
     */
    private String mTimeZoneOffset;

    private SystemInfoManager() {
    }

    @Override
    protected SystemInfoCaller createDataCaller(String deviceMac) {
        return new SystemInfoCaller(deviceMac);
    }

    public static SystemInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getTimeZoneOffset(){
        return mTimeZoneOffset;
    }

    /**
     * Holder-class singleton: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final SystemInfoManager INSTANCE = new SystemInfoManager();
    }

    protected class SystemInfoCaller extends DataCaller {
        public SystemInfoCaller(String deviceMac) {
            super(TAG, deviceMac, EXPIRE_TIME);
        }

        @Override
        protected void invokeSdk(final InvokeCallback invocation) {
            Logger.info(TAG, "invoke mControllerService.getSystemInfo ");
            ModuleFactory.getSDKService().getSystemInfo(mMac, new Callback<SystemInfo>() {
                @Override
                public void handle(SystemInfo systemInfo) {
                    Logger.info(TAG, "mControllerService.getSystemInfo callback.");
                    // The side effects run before invocation.handle, so code reacting to the
                    // result sees the updated OntService data and offset.
                    OntService.getInstance().setSystemInfo(systemInfo);
                    mTimeZoneOffset = systemInfo.getTimeZoneOffset();
                    DeviceUtil.saveOntInfo(mMac, systemInfo.getProductClass());
                    invocation.handle(systemInfo);
                }

                @Override
                public void exception(ActionException actionException) {
                    // On failure the stored offset keeps its previous value.
                    invocation.exception(actionException);
                    Logger.error(TAG, "Fail to get system info, %s", actionException.getErrorMessage());
                }
            });
        }
    }
}
