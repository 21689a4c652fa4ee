/*
 * Adapts RequestHandlerFactoryProvider to the RequestHandlerFactory interface by forwarding each
 * createHandler call to it.
 */
package com.huawei.netopen.common.webviewbridge;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import unnamed.TypeMarker3;

@TypeMarker3
public final class RequestHandlerFactoryImpl implements RequestHandlerFactory {
	private final RequestHandlerFactoryProvider factory;

	RequestHandlerFactoryImpl(RequestHandlerFactoryProvider factory) {
		this.factory = factory;
	}

	/**
	 * Both provider methods wrap one new instance in an InstanceFactory, which returns that same
	 * instance on every get().
	 */
	public static Provider<RequestHandlerFactory> createProvider(RequestHandlerFactoryProvider factory) {
		return InstanceFactory.create(new RequestHandlerFactoryImpl(factory));
	}

	public static dagger.internal.Provider<RequestHandlerFactory> createLazyProvider(RequestHandlerFactoryProvider factory) {
		return InstanceFactory.create(new RequestHandlerFactoryImpl(factory));
	}

	@Override
	public JsRequestHandler createHandler(JsBridgeDelegate.RequstType requstType) {
		return factory.createHandler(requstType);
	}
}
