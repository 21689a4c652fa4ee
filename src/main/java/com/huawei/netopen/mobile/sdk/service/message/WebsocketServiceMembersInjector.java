/*
 * Dagger members injector for WebsocketService. injectMembers takes one SocketIoClient from the
 * provider per call and stores it in the service's webSocketClient field. The static
 * injectWebSocketClient does the assignment directly, which works because that field is protected
 * and this class shares its package.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import dagger.MembersInjector;

import javax.inject.Provider;

import dagger.internal.InjectedFieldSignature;
import unnamed.SocketIoClient;
import unnamed.Tagged;
import unnamed.TypeMarker4;

@Tagged
@TypeMarker4
public final class WebsocketServiceMembersInjector implements MembersInjector<WebsocketService> {
    private final Provider<SocketIoClient> webSocketClientProvider;

    public WebsocketServiceMembersInjector(Provider<SocketIoClient> webSocketClientProvider) {
        this.webSocketClientProvider = webSocketClientProvider;
    }

    public static MembersInjector<WebsocketService> create(Provider<SocketIoClient> webSocketClientProvider) {
        return new WebsocketServiceMembersInjector(webSocketClientProvider);
    }

    @Override
    public void injectMembers(WebsocketService instance) {
        // get() runs on every injection; whether each service receives a new client depends on how
        // the provider is bound.
        injectWebSocketClient(instance, webSocketClientProvider.get());
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.message.WebsocketService.webSocketClient")
    public static void injectWebSocketClient(WebsocketService instance, SocketIoClient webSocketClient) {
        instance.webSocketClient = webSocketClient;
    }
}
