package com.huawei.netopen.common.webviewbridge;

import unnamed.DoubleCheckLazy;
import unnamed.Provider;
import unnamed.ProviderUtils;
import unnamed.TypeMarker3;

@TypeMarker3
public final class RequestHandlerFactoryImpl implements RequestHandlerFactory {
	private final RequestHandlerFactoryProvider factory;

	RequestHandlerFactoryImpl(RequestHandlerFactoryProvider factory) {
		this.factory = factory;
	}

	/**
	 * Both factory methods wrap one RequestHandlerFactoryImpl; handlers are still created per
	 * createHandler call.
	 */
	public static Provider<RequestHandlerFactory> createProvider(RequestHandlerFactoryProvider factory) {
		return ProviderUtils.create(new RequestHandlerFactoryImpl(factory));
	}

	public static DoubleCheckLazy<RequestHandlerFactory> createLazyProvider(RequestHandlerFactoryProvider factory) {
		return ProviderUtils.create(new RequestHandlerFactoryImpl(factory));
	}

	@Override
	public JsRequestHandler createHandler(JsBridgeDelegate.RequstType requstType) {
		// Delegates so that dependency injection happens in RequestHandlerFactoryProvider.
		return factory.createHandler(requstType);
	}
}
