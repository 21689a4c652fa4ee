/*
 * Fills HttpDownloadSetting.restUtil from a Provider of SdkUrlManager. create only wraps the
 * provider. injectMembers asks the provider for a value on each call and hands it to the static
 * injectRestUtil, which writes the protected field directly and can also be called alone with an
 * SdkUrlManager already in hand.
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
public final class HttpDownloadSetting_MembersInjector implements MembersInjector<HttpDownloadSetting> {
    private final Provider<SdkUrlManager> restUtilProvider;

    public HttpDownloadSetting_MembersInjector(Provider<SdkUrlManager> restUtilProvider) {
        this.restUtilProvider = restUtilProvider;
    }

    public static MembersInjector<HttpDownloadSetting> create(Provider<SdkUrlManager> restUtilProvider) {
        return new HttpDownloadSetting_MembersInjector(restUtilProvider);
    }

    @Override
    public void injectMembers(HttpDownloadSetting instance) {
        // The provider is queried anew on every injection, so the field gets whatever the binding
        // supplies at that moment.
        injectRestUtil(instance, this.restUtilProvider.get());
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting.restUtil")
    public static void injectRestUtil(HttpDownloadSetting instance, SdkUrlManager restUtil) {
        instance.restUtil = restUtil;
    }
}
