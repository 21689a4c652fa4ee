/*
 * Dagger factory for AppMeta: each get() pulls a DeviceFeatureUtil from the provider and passes it
 * to the @Inject constructor, so every call returns a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import unnamed.DeviceFeatureUtil;
import unnamed.Tagged;
import unnamed.TypedProvider;
import unnamed.TypeMarker4;

@TypeMarker4
@Tagged
@DaggerGenerated
public final class AppMeta_Factory implements TypedProvider<AppMeta> {
    private final Provider<DeviceFeatureUtil> deviceFeatureUtilProvider;

    public AppMeta_Factory(Provider<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        this.deviceFeatureUtilProvider = deviceFeatureUtilProvider;
    }

    @Override
    public AppMeta get() {
        return newInstance(deviceFeatureUtilProvider.get());
    }

    public static AppMeta_Factory create(
            Provider<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        return new AppMeta_Factory(deviceFeatureUtilProvider);
    }

    /**
     * Builds an AppMeta directly from a util that is already in hand, without a provider.
     */
    public static AppMeta newInstance(DeviceFeatureUtil deviceFeatureUtil) {
        return new AppMeta(deviceFeatureUtil);
    }
}
