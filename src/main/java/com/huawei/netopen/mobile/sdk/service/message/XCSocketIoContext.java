/*
 * A process-wide singleton that owns one Socket.IO client connection. init builds an OkHttp client
 * from SSLCertificateManager's SSL context and hostname verifier, installs it as the IO defaults
 * and connection options, and then calls setConn. setConn creates a socket for serverUrl, adds
 * clientId, token and a fixed role header to every transport request, registers listeners and
 * connects. "refreshMsg" events go to a SocketIOClientCallBack, which acknowledges them and passes
 * them to the handler. serverUrl must be set before init, and reConn rebuilds the socket only when
 * it is not connected.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public class XCSocketIoContext {
    private static XCSocketIoContext instance = new XCSocketIoContext();
    private static final String tag = XCSocketIoContext.class.getName();

    /**
     * Nothing in this class creates a Timer; disconnect only cancels one if present.
     */
    private Timer timer;
    private String account;
    private Handler handler;
    private String serverUrl;
    /**
     * init sets it to true and disconnect sets it to false. In this class it is read only by the
     * log line in disconnect.
     */
    private boolean enabled = true;
    private Socket socket;
    private IO.Options options;

    /**
     * setConn replaces this on each call, so it is always bound to the newest socket.
     */
    private SocketIOClientCallBack callback;

    private String clientId;
    private String token;

    /**
     * Reads the callback field when an event arrives, so it uses whichever callback setConn
     * created last.
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public final void call(Object... args) {
            callback.call(args);
        }
    };

    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public final void call(Object... args) {
            Logger.error("SocketIOClientCallBack", "onConnect");
        }
    };
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public final void call(Object... args) {
            Logger.error("SocketIOClientCallBack", "SocketIOExceptiononConnectError");
        }
    };
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public final void call(Object... args) {
            Logger.error("SocketIOClientCallBack", "onDisconnect");
        }
    };

    public static XCSocketIoContext getInstance() {
        return instance;
    }

    public void disconnect() {
        enabled = false;
        Logger.info(tag, ""+enabled);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Calling disconnect before any setConn leaves socket null, but the timer is still cleared
        // first.
        if (socket == null) {
            Logger.error(tag, "disconnect socketIO is null!");
            return;
        }
        socket.disconnect();
    }


    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * 初始化链接
     *
     * @param handler 回调handler
     */
    public void init(Handler handler) {
        this.handler = handler;
        SSLContext sslContext = SSLCertificateManager.getSslContext();
        // Without an SSL context, options keeps its earlier value (null before any successful
        // init), and IO.socket then uses library defaults.
        if (sslContext != null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .hostnameVerifier(new HwHostnameVerifier())
                    .sslSocketFactory(sslContext.getSocketFactory(), SSLCertificateManager.getTrustManager())
                    .build();
            // The same client serves both HTTP polling and WebSocket transports, both as the
            // global IO defaults and through these options.
            IO.setDefaultOkHttpWebSocketFactory(client);
            IO.setDefaultOkHttpCallFactory(client);
            options = new IO.Options();
            options.callFactory = client;
            options.webSocketFactory = client;
        }
        enabled = true;
        setConn();
    }


    /**
     * 重连
     */
    public void reConn() {
        if (socket == null) {
            Logger.error(tag, "reConn socketIO is null!");
            return;
        }
        // A connected socket is left as it is. Otherwise the old socket is disconnected before
        // setConn points the field at a new one.
        if(!socket.connected()) {
            socket.disconnect();
            setConn();
        }

    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @SuppressWarnings("unchecked")
    public void setConn() {
        try {
            // Each call builds a new socket. A malformed serverUrl throws URISyntaxException,
            // which is logged and leaves the previous socket and listeners unchanged.
            socket = IO.socket(serverUrl, options);
            // Adds the identification headers to every transport request
            socket.io().on(Manager.EVENT_TRANSPORT, new Emitter.Listener() {
                @Override
                public final void call(Object... args) {
                    Transport transport = (Transport) args[0];
                    transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                        @Override
                        public final void call(Object... args) {
                            // These values are read when each request is made, so a token set
                            // after setConn is sent on later transport requests.
                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                            headers.put("clientId", Arrays.asList(clientId));
                            headers.put("token", Arrays.asList(token));
                            headers.put("role", Arrays.asList("consumer"));
                        }
                    });

                }
            });
            socket.open();
            // The callback is created after the socket because it needs the socket to send
            // acknowledgements.
            callback = new SocketIOClientCallBack(handler, socket);
            socket.on(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on("error", errorListener);
            // Only "refreshMsg" events reach SocketIOClientCallBack. The connect, disconnect and
            // error listeners only log.
            socket.on("refreshMsg", messageListener);
            socket.connect();
        } catch (URISyntaxException e) {
            Logger.error(tag, "setConn URISyntaxException", e);
        }

    }


    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
