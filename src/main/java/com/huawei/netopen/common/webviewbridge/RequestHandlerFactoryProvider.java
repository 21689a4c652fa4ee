/*
 * Builds fully wired JsRequestHandler objects. It holds providers for five dependencies that are
 * injected into BaseDelegateService members, constructs a handler for the requested RequstType and
 * injects those dependencies into it. RequestHandlerFactoryImpl forwards every createHandler call
 * here, so each JsBridgeDelegate request gets a handler set up this way.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;

import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import unnamed.BaseDelegateServiceMembersInjector;
import unnamed.RequestDispatcher;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.Tagged;
import unnamed.TypeMarker3;

@Tagged
@ScopeMetadata
@TypeMarker3
public final class RequestHandlerFactoryProvider {
	private final Provider<BaseSharedPreferences> sharedPreferences;
	private final Provider<LocalTokenManager> localTokenManager;
	private final Provider<SdkUrlManager> sdkUrlManagerProvider;
	private final Provider<RequestDispatcher> requestDispatcherProvider;
	private final Provider<SdkConfig> mobileSdkCacheProvider;

	public RequestHandlerFactoryProvider(Provider<BaseSharedPreferences> sharedPreferences,
			Provider<LocalTokenManager> localTokenManager, Provider<SdkUrlManager> sdkUrlManagerProvider,
			Provider<RequestDispatcher> requestDispatcherProvider, Provider<SdkConfig> mobileSdkCacheProvider) {
		this.sharedPreferences = sharedPreferences;
		this.localTokenManager = localTokenManager;
		this.sdkUrlManagerProvider = sdkUrlManagerProvider;
		this.requestDispatcherProvider = requestDispatcherProvider;
		this.mobileSdkCacheProvider = mobileSdkCacheProvider;
	}

	public static RequestHandlerFactoryProvider create(Provider<BaseSharedPreferences> sharedPreferences,
			Provider<LocalTokenManager> localTokenManager, Provider<SdkUrlManager> sdkUrlManagerProvider,
			Provider<RequestDispatcher> requestDispatcherProvider, Provider<SdkConfig> mobileSdkCacheProvider) {
		return new RequestHandlerFactoryProvider(sharedPreferences, localTokenManager, sdkUrlManagerProvider,
				requestDispatcherProvider, mobileSdkCacheProvider);
	}

	/**
	 * Casts its argument, so a value that is not a RequstType fails with ClassCastException. A
	 * null argument passes through and gives a handler with a null type, which dispatchResult
	 * handles like COMMON.
	 */
	public static JsRequestHandler newHandler(Object requestType) {
		return new JsRequestHandler((JsBridgeDelegate.RequstType) requestType);
	}

	/**
	 * The dependencies are fetched from the providers on each call and injected after
	 * construction, so they are not available inside the JsRequestHandler constructor.
	 */
	public JsRequestHandler createHandler(JsBridgeDelegate.RequstType requestType) {
		JsRequestHandler result = newHandler(requestType);
		BaseDelegateServiceMembersInjector.injectBaseSharedPreferences(result, sharedPreferences.get());
		BaseDelegateServiceMembersInjector.injectLocalTokenManager(result, localTokenManager.get());
		BaseDelegateServiceMembersInjector.injectRestUtil(result, sdkUrlManagerProvider.get());
		BaseDelegateServiceMembersInjector.injectRequestQueue(result, requestDispatcherProvider.get());
		BaseDelegateServiceMembersInjector.injectMobileSDKInitialCache(result, mobileSdkCacheProvider.get());
		return result;
	}
}
