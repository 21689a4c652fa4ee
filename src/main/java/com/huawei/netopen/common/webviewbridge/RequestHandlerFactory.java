/*
 * Supplies a JsRequestHandler bound to a RequstType. JsBridgeDelegate asks for one per request.
 */
package com.huawei.netopen.common.webviewbridge;

import javax.inject.Singleton;

/**
 * 按请求类型创建JsRequestHandler的工厂
 *
 */
@Singleton
public interface RequestHandlerFactory {
    JsRequestHandler createHandler(JsBridgeDelegate.RequstType requestType);
}
