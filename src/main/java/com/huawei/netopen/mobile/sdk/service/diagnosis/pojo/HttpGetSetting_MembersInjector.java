/*
 * Fills HttpGetSetting.restUtil from a Provider of SdkUrlManager. create wraps the provider,
 * injectMembers fetches a value from it on each call, and the static injectRestUtil writes the
 * protected field directly, so it can also be used alone with an SdkUrlManager already obtained.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import dagger.MembersInjector;

import javax.inject.Provider;

import dagger.internal.InjectedFieldSignature;
import unnamed.Tagged;
import unnamed.SdkUrlManager;
import unnamed.TypeMarker4;

@TypeMarker4
@Tagged
public final class HttpGetSetting_MembersInjector implements MembersInjector<HttpGetSetting> {
    private final Provider<SdkUrlManager> restUtilProvider;

    public HttpGetSetting_MembersInjector(Provider<SdkUrlManager> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpGetSetting> create(Provider<SdkUrlManager> restUtilProvider) {
        return new HttpGetSetting_MembersInjector(restUtilProvider);
    }

    @Override
    public void injectMembers(HttpGetSetting instance) {
        // A fresh provider lookup per call; the instance receives whatever the binding supplies
        // right then.
        injectRestUtil(instance, this.restUtilProvider.get());
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting.restUtil")
    public static void injectRestUtil(HttpGetSetting instance, SdkUrlManager restUtil) {
        instance.restUtil = restUtil;
    }
}
