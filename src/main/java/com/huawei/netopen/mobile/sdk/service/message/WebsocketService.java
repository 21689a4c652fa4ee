/*
 * Runs as a bound Android service that relays messages from an injected socket client to every
 * registered remote listener. Clients bind, receive the TaskBinderStub, register a TaskCallback
 * and call initXCAuth. That call configures the client and starts its heartbeat with
 * messageHandler. Each message posted to that handler is broadcast through the RemoteCallbackList
 * to every listener's onMessage. Removing the last listener, or destroying the service,
 * disconnects the socket client.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import javax.inject.Inject;
import unnamed.SensitiveLogger;
import unnamed.ConfigManager;
import unnamed.SocketIoClient;

/**
 * Websocket服务
 */
public class WebsocketService extends Service {
    private static final String TAG = WebsocketService.class.getCanonicalName();

    public WebsocketService() {
        // Fills webSocketClient through the root component. The binder and handler fields are
        // created just before this line runs, but they only read the client later, when their
        // methods are called.
        ConfigManager.getRootComponent().inject(this);
    }

    // webSocket的初始化对接
    @Inject
    protected SocketIoClient webSocketClient;

    @SuppressLint("HandlerLeak")
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = msg.obj.toString();
            WebsocketService.this.dispatchMessage(message);
        }

    };

    /**
     * Holds listeners keyed by their binder and drops any whose process dies, so the count below
     * reflects only live registrations.
     */
    final RemoteCallbackList<TaskCallback> callbackList = new RemoteCallbackList<>();

    void dispatchMessage(String message) {
        // Broadcast to all clients the new value. 向注册的实例发送返回值信息
        final int N = callbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                if (null != callbackList.getBroadcastItem(i)) {
                    callbackList.getBroadcastItem(i).onMessage(message);
                }
            } catch (RemoteException e) {
                // A failure from one listener is logged, and the loop continues with the rest.
                SensitiveLogger.errorWithThrowable("WebsocketService", "RemoteException", e);
            }
        }
        callbackList.finishBroadcast();
    }

    private final TaskBinder.TaskBinderStub binder = new TaskBinder.TaskBinderStub() {
        @Override
        public void initXCAuth(String hsCloudUrl, String authCode, String userId) throws RemoteException {
            SensitiveLogger.info(TAG, "mBinder initXCAuth");
            initAuth(hsCloudUrl, authCode, userId);
        }

        @Override
        public void unregisterCallback(TaskCallback callback) throws RemoteException {
            SensitiveLogger.info(TAG, "mBinder unRegisterCallback");
            // A null callback, which the stub produces from a null binder, is skipped.
            if (callback != null) {
                callbackList.unregister(callback);
            }
            // Disconnects the shared socket client once no callbacks remain registered.
            if (callbackList.getRegisteredCallbackCount() == 0) {
                // Disconnecting here also runs when the callback was null or was not registered,
                // as long as the list ends up empty.
                webSocketClient.disconnect();
            }
        }

        @Override
        public void registerCallback(TaskCallback callback) throws RemoteException {
            SensitiveLogger.info(TAG, "mBinder registerCallback");
            // A null callback is ignored, so it never counts toward the registered total.
            if (callback != null) {
                callbackList.register(callback);
            }
        }
    };

    public void initAuth(String hsCloudUrl, String authCode, String userId) {
        // 初始化相关信息
        webSocketClient.setBaseUrl(hsCloudUrl);
        webSocketClient.setToken(authCode);
        webSocketClient.setClientId(userId);
        webSocketClient.startHeartbeat(messageHandler);
    }

    @Override
    public void onDestroy() {
        SensitiveLogger.info(TAG, "onDestroy");
        // 释放服务
        webSocketClient.disconnect();

        super.onDestroy();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        SensitiveLogger.debug(TAG, "onBind");
        // Every bind gets this same binder instance, so all clients share one callback list and
        // one socket client.
        return binder;
    }

}
