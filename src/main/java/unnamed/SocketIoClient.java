/*
 * Keeps a Socket.IO connection open over an OkHttp websocket, sending clientId, token and role
 * headers and pinning TLS to the injected SSL context and hostname verifier. setBaseUrl, setToken
 * and setClientId must be called before startHeartbeat, because prepareConnection builds the
 * request from those fields. startHeartbeat tears down any earlier connection, stores the Handler,
 * connects, and sends the text "2" on a timer. A failed send or a listener failure cancels the
 * socket and arranges one delayed reconnect. Incoming refresh messages are acknowledged over the
 * socket and then passed to the Handler.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Singleton;

import javax.inject.Provider;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.message.pojo.DestAccountType;

import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

@Singleton
public final class SocketIoClient {

    private static final String SOCKET_PATH = "socket.io/?transport=websocket";
    private static final String TAG = SocketIoClient.class.getSimpleName();
    private static final int ENGINE_PING_CODE = 2;
    /**
     * Delay before the first heartbeat after startHeartbeat.
     */
    private static final int INITIAL_DELAY_MS = 10 * 1000;

    /**
     * Used both as the heartbeat period and as the delay before a reconnect attempt.
     */
    private static final int RECONNECT_DELAY_MS = 30 * 1000;
    private WebSocketListener listener;
    private OkHttpClient httpClient;
    private Request request;
    private String token;
    private String baseUrl;
    private String clientId;
    private Timer timer;
    private TimerTask timerTask;
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;
    @NonNull
    private final CertificateManagerHolder sslCertificateManager;
    @NonNull
    private final Provider<HostnameAllowlistVerifier> hwHostnameVerifierProvider;
    /**
     * True while a reconnect task is pending, so later calls to scheduleReconnect do nothing until
     * it runs or disconnect clears it.
     */
    private boolean reconnect;
    private volatile TimerTask reconnectTask;
    private Handler handler;

    /**
     * Volatile because it is read and replaced from OkHttp listener threads and Timer threads.
     */
    private volatile WebSocket webSocket;

    @Inject
    @Keep
    public SocketIoClient(@NonNull final BaseSharedPreferences baseSharedPreferences,
        @NonNull final CertificateManagerHolder sslCertificateManager,
        @NonNull final Provider<HostnameAllowlistVerifier> hwHostnameVerifierProvider) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (sslCertificateManager == null) {
            throw new IllegalArgumentException("sslCertificateManager is marked non-null but is null");
        }
        if (hwHostnameVerifierProvider == null) {
            throw new IllegalArgumentException("hwHostnameVerifierProvider is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.sslCertificateManager = sslCertificateManager;
        this.hwHostnameVerifierProvider = hwHostnameVerifierProvider;
    }

    /**
     * Compares the headers on the current request with the values saved in preferences. If either
     * differs, it rebuilds the request so the next reconnect uses the saved credentials.
     */
    private void refreshCredentials() {
        // 如果userCredential刷新 token, webSocket需要重置request
        String currentToken = request.header("token");
        String currentClientId = request.header("clientId");
        String sharedToken = baseSharedPreferences.getString2("token");
        String sharedClientId = baseSharedPreferences.getString2("clientId");
        if (!sharedToken.equals(currentToken) || !sharedClientId.equals(currentClientId)) {
            SensitiveLogger.error(TAG, "User credentials refreshed, reset request");
            final Request.Builder builder = new Request.Builder().url(baseUrl + SOCKET_PATH);
            builder.addHeader("clientId", sharedClientId);
            builder.addHeader("token", sharedToken);
            builder.addHeader("role", DestAccountType.CONSUMER.getValue());
            request = builder.build();
        }
    }

    /**
     * The message is the second element of the incoming array, parsed as a JSON object. Its
     * parameter.msgId is echoed back after the prefix the frame arrived with: prefix "42" and
     * msgId "7" send 42["refreshMsgBack","7"].
     */
    private void handleRefreshMessage(WebSocket webSocket, String command, String message) throws JSONException {
        JSONObject object = JsonParser.parseObject(message);
        String refreshMsgId = ParamUtils.getString(object.getJSONObject("parameter"), "msgId");
        // Without a msgId nothing is sent and the Handler is not told.
        if (!SdkStringUtils.isNotEmpty(refreshMsgId)) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.add("refreshMsgBack");
        jsonArray.add(refreshMsgId);
        SensitiveLogger.info(TAG, command + jsonArray);

        webSocket.send(command + jsonArray);

        // The Handler gets the raw message string. It must be non-null, which startHeartbeat sets
        // up before connecting.
        final Message sendMessage = handler.obtainMessage();
        sendMessage.obj = message;
        handler.sendMessage(sendMessage);
    }

    /**
     * The reconnect flag allows only one pending attempt. Each call starts its own Timer, whose
     * pending task disconnect cancels.
     */
    private void scheduleReconnect() {
        if (reconnect) {
            SensitiveLogger.info(TAG, "reconnect in progress");
            return;
        }
        reconnect = true;
        // This timer is not kept in a field, so only its task can be cancelled later.
        Timer reconnectTimer = new Timer();
        reconnectTimer.schedule(reconnectTask = new TimerTask() {
            @Override
            public void run() {
                SensitiveLogger.info(TAG, "reconnect websocket");
                // If request, listener or httpClient is missing, no socket is opened, but the flag
                // is still cleared so a later failure can schedule another attempt.
                if (!HttpConnector.isAnyEmptyValue(request, listener, httpClient)) {
                    webSocket = httpClient.newWebSocket(request, listener);
                }
                reconnect = false;
            }
        }, RECONNECT_DELAY_MS);
    }

    /**
     * Creates a new listener on each connect. Its callbacks act on this client's current fields;
     * onFailure ignores a socket that is no longer the current one.
     */
    private void connect() {
        listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                SensitiveLogger.info(TAG, "webSocketListener onOpen");
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                try {
                    // 使用websocket连接时，只需要处理refresh消息。
                    if (!text.contains("[")) {
                        return;
                    }

                    // (char) 91 is '['. The text before it is kept so the reply can reuse the same
                    // prefix.
                    int firstIndex = text.indexOf((char) 91);
                    String str = text.substring(0, firstIndex);
                    JSONArray array = JsonParser.parseArray(text.substring(firstIndex));
                    // Arrays with fewer than two elements, or an empty second element, are
                    // ignored.
                    if (array.size() >= 2) {
                        String parsedMessage = array.getString(1);
                        if (!SdkStringUtils.isEmpty(parsedMessage)) {
                            SensitiveLogger.info(TAG, "onMessage: refreshMsg");
                            handleRefreshMessage(socket, str, parsedMessage);
                        }
                        return;
                    }

                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "Parse message error");
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString byteString) {
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                SensitiveLogger.info(TAG, "webSocketListener onClosed");
            }

            @Override
            public void onFailure(WebSocket socket, Throwable throwable, Response response) {
                SensitiveLogger.infoWithThrowable(TAG, "webSocketListener onFailure throwable:", throwable);
                // Failures from a socket that has already been replaced, or that arrive after
                // disconnect has cleared the fields, are dropped.
                if (socket != webSocket || HttpConnector.isAnyEmptyValue(webSocket, request, httpClient)) {
                    return;
                }

                refreshCredentials();
                // Cancels the socket but leaves the field set; the scheduled reconnect replaces
                // it.
                stopWebSocket(false);
                scheduleReconnect();
            }
        };

        webSocket = httpClient.newWebSocket(request, listener);
    }

    /**
     * Synchronized so the cancel and the clear of the field are not interleaved between listener
     * and timer threads. OkHttp's cancel drops any queued outgoing messages at once.
     */
    private synchronized void stopWebSocket(boolean resetSocket) {
        SensitiveLogger.info(TAG, "stopWebSocketService webSocketService");
        if (webSocket != null) {
            webSocket.cancel();
            if (resetSocket) {
                this.webSocket = null;
            }
        }
    }

    /**
     * Cancels the pending reconnect task, the socket and the heartbeat timer, and clears each
     * field. Every step checks for null, so with nothing running it only logs.
     */
    public void disconnect() {
        SensitiveLogger.info(TAG, "disconnect webSocket");
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        reconnect = false;
        stopWebSocket(true);
        if (timer != null) {
            SensitiveLogger.info(TAG, "cancel timer");
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            SensitiveLogger.info(TAG, "cancel timerTask");
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * disconnect runs first so an earlier socket and timers never stay alive next to the new ones.
     * The Handler is stored before prepareConnection because messages can arrive as soon as the
     * socket opens.
     */
    public void startHeartbeat(Handler handler) {
        disconnect();

        this.handler = handler;

        prepareConnection();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!HttpConnector.isAnyEmptyValue(webSocket, httpClient, request, listener)) {
                    // OkHttp returns false when the message cannot be queued, for example after
                    // the socket was cancelled. That case is treated as a dead connection.
                    boolean success = webSocket.send("2");
                    if (!success) {
                        stopWebSocket(true);
                        scheduleReconnect();
                        SensitiveLogger.info(TAG, "onCheck connection reconnect");
                    }
                }
            }
        };

        timer = new Timer();
        // Pings are sent at 10 s, 40 s, 70 s and so on after start. If no socket exists, the timer
        // is created but nothing is scheduled.
        if (webSocket != null) {
            timer.schedule(timerTask, INITIAL_DELAY_MS, RECONNECT_DELAY_MS);
        }
    }

    @Keep
    public void setClientId(String deviceId) {
        clientId = deviceId;
    }

    /**
     * Builds a new request and a new OkHttpClient on every call, then connects. OkHttp rejects
     * null header values, so clientId and token must already be set.
     */
    public void prepareConnection() {
        final Request.Builder rBuilder = new Request.Builder().url(baseUrl + SOCKET_PATH);
        rBuilder.addHeader("clientId", clientId);
        rBuilder.addHeader("token", token);
        rBuilder.addHeader("role", DestAccountType.CONSUMER.getValue());
        request = rBuilder.build();
        final SSLContext sslContext = sslCertificateManager.getSslContext();
        final OkHttpClient.Builder cBuilder = new OkHttpClient.Builder();
        cBuilder.hostnameVerifier(hwHostnameVerifierProvider.get()).sslSocketFactory(sslContext.getSocketFactory(),
            sslCertificateManager.getTrustManager());
        httpClient = cBuilder.build();
        connect();
    }

    @Keep
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    @Keep
    public void setToken(String newToken) {
        token = newToken;
    }
}
