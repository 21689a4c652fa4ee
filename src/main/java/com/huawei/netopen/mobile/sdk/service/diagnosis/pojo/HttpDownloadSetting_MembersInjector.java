package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import unnamed.FieldRef;
import unnamed.Tagged;
import unnamed.SdkUrlManager;
import unnamed.MembersInjector;
import unnamed.TypeMarker4;
import unnamed.Provider3;

/**
 * Sets the injected restUtil on a HttpDownloadSetting from the provider.
 */
@TypeMarker4
@Tagged
public final class HttpDownloadSetting_MembersInjector implements MembersInjector<HttpDownloadSetting> {
    private final Provider3<SdkUrlManager> restUtilProvider;

    public HttpDownloadSetting_MembersInjector(Provider3<SdkUrlManager> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpDownloadSetting> create(Provider3<SdkUrlManager> restUtilProvider) {
        return new HttpDownloadSetting_MembersInjector(restUtilProvider);
    }

    @Override
    public void injectMembers(HttpDownloadSetting instance) {
        // The provider is asked once per injected instance.
        injectRestUtil(instance, this.restUtilProvider.get());
    }

    @FieldRef("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting.restUtil")
    public static void injectRestUtil(HttpDownloadSetting instance, SdkUrlManager restUtil) {
        instance.restUtil = restUtil;
    }
}
