package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import unnamed.FieldRef;
import unnamed.Tagged;
import unnamed.SdkUrlManager;
import unnamed.MembersInjector;
import unnamed.TypeMarker4;
import unnamed.Provider3;

/**
 * Sets the injected restUtil on a HttpGetSetting from the provider.
 */
@TypeMarker4
@Tagged
public final class HttpGetSetting_MembersInjector implements MembersInjector<HttpGetSetting> {
    private final Provider3<SdkUrlManager> restUtilProvider;

    public HttpGetSetting_MembersInjector(Provider3<SdkUrlManager> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpGetSetting> create(Provider3<SdkUrlManager> restUtilProvider) {
        return new HttpGetSetting_MembersInjector(restUtilProvider);
    }

    @Override
    public void injectMembers(HttpGetSetting instance) {
        // The provider is asked once per injected instance.
        injectRestUtil(instance, this.restUtilProvider.get());
    }

    @FieldRef("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting.restUtil")
    public static void injectRestUtil(HttpGetSetting instance, SdkUrlManager restUtil) {
        instance.restUtil = restUtil;
    }
}
