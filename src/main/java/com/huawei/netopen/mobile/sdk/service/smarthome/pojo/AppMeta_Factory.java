package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import unnamed.Annotation3;
import unnamed.DeviceFeatureUtil;
import unnamed.Provider3;
import unnamed.Tagged;
import unnamed.TypedProvider;
import unnamed.TypeMarker4;

/**
 * Injection factory for AppMeta. Each get() asks the provider for a feature checker and builds a
 * new instance.
 */
@TypeMarker4
@Tagged
@Annotation3
public final class AppMeta_Factory implements TypedProvider<AppMeta> {
    private final Provider3<DeviceFeatureUtil> deviceFeatureUtilProvider;

    public AppMeta_Factory(Provider3<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        this.deviceFeatureUtilProvider = deviceFeatureUtilProvider;
    }

    @Override
    public AppMeta get() {
        return newInstance(deviceFeatureUtilProvider.get());
    }

    public static AppMeta_Factory create(
            Provider3<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        return new AppMeta_Factory(deviceFeatureUtilProvider);
    }

    /**
     * Builds through the injectable constructor, so the config lookup in the no-argument
     * constructor is skipped.
     */
    public static AppMeta newInstance(DeviceFeatureUtil deviceFeatureUtil) {
        return new AppMeta(deviceFeatureUtil);
    }
}
