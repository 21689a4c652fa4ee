package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.RequestSession;
import unnamed.ResponseListener;

/**
 * The type Request.
 *
 * @param <T> the type parameter
 */
public class Request<T> implements NetworkRequest<T> {
    /**
     * Every setX method returns this so that calls can be chained. withMac and withName differ
     * from setDeviceId and setName only in that they refuse null.
     */
    private String body;

    private String url;

    /**
     * The header map starts empty and setHeader refuses null, so getHeader never returns null.
     */
    private Map<String, String> header = new HashMap<>();

    private boolean encrypted;

    private RequestSession session;

    private Callback<T> callback;

    /**
     * For a LOCAL request with useLocalAddress set, this value is passed to the search-port bind.
     */
    private int timeout;

    private Method method;

    private String path;

    /**
     * LocalDeliveryQueue compares this with DEFAULT_PORT to pick an executor. The default of 0
     * counts as a non-default port.
     */
    private int port;

    private boolean keepAlive;

    private String name;

    private boolean useLocalAddress;

    /**
     * This value is copied into the response wrapper. It is separate from the fixed retry count
     * LocalDeliveryQueue passes when it sends a message.
     */
    private int retryCount;

    private String deviceId;

    private Map<Object, Object> params;

    private ResponseListener listener;

    /**
     * Name of the calling function, carried to the HTTP request. Tag, request id and extra are
     * copied onto the response wrapper for the session.
     */
    private String func;

    private Object tag;

    private String requestId;

    private Object extra;

    /**
     * Instantiates a new Request.
     */
    public Request() {
    }

    /**
     * Instantiates a new Request.
     *
     * @param session the session
     * @param method the method
     * @param path the path
     * @param body the body
     * @param callback the callback
     */
    public Request(RequestSession session, Method method, String path, JSONObject body, Callback<T> callback) {
        // Fields not set here keep their defaults: port 0, timeout 0, not encrypted, no device id.
        // A TCP request built this way therefore goes to the single-thread executor unless
        // setPort(27998) is called.
        this.method = method;
        this.path = path;
        this.callback = callback;
        this.session = session;
        // A null JSON body leaves body null. Otherwise the object's string form is stored.
        if (body != null) {
            this.body = body.toString();
        }
    }

    /**
     * Instantiates a new Request carrying a request code, which the session reads back through
     * getRetryCount to tell its requests apart.
     *
     * @param session the session
     * @param requestCode the request code
     * @param method the method
     * @param path the path
     * @param body the body
     * @param callback the callback
     */
    public Request(RequestSession session, int requestCode, Method method, String path, JSONObject body,
        Callback<T> callback) {
        this(session, method, path, body, callback);
        this.retryCount = requestCode;
    }

    /**
     * As above, for a request to one device.
     *
     * @param deviceId the device id
     */
    public Request(RequestSession session, int requestCode, Method method, String path, JSONObject body,
        Callback<T> callback, String deviceId) {
        this(session, requestCode, method, path, body, callback);
        this.deviceId = deviceId;
    }

    /**
     * Gets callback.
     *
     * @return the callback
     */
    @Keep
    public Callback<T> getCallback() {
        return callback;
    }

    /**
     * Gets mac.
     *
     * @return the mac
     */
    @Keep
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Gets body.
     *
     * @return the body
     */
    @Keep
    @Override
    public String getBody() {
        return body;
    }

    /**
     * Gets header.
     *
     * @return the header
     */
    @Keep
    @Override
    public Map<String, String> getHeader() {
        // This returns the stored map itself, so changes the caller makes alter this request's
        // headers.
        return header;
    }

    /**
     * Gets request type.
     *
     * @return the request type
     */
    @Override
    public RequestType getRequestType() {
        // Only TCP maps to LOCAL. Every other method, including an unset (null) method, makes the
        // request REMOTE.
        if (getMethod() == Method.TCP) {
            return RequestType.LOCAL;
        }
        return RequestType.REMOTE;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    @Keep
    public String getUrl() {
        return url;
    }

    /**
     * Gets method.
     *
     * @return the method
     */
    @Keep
    public Method getMethod() {
        return method;
    }

    /**
     * Gets port.
     *
     * @return the port
     */
    @Keep
    public int getPort() {
        return port;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    @Keep
    public ResponseListener getListener() {
        return listener;
    }

    /**
     * Gets timeout.
     *
     * @return the timeout
     */
    @Keep
    public int getTimeout() {
        return timeout;
    }

    /**
     * Gets session.
     *
     * @return the session
     */
    @Keep
    public RequestSession getSession() {
        return session;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    @Keep
    public String getName() {
        return name;
    }

    /**
     * Gets retry count.
     *
     * @return the retry count
     */
    @Keep
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Gets params.
     *
     * @return the params
     */
    @Keep
    public Map<Object, Object> getParams() {
        return params;
    }

    /**
     * Gets path.
     *
     * @return the path
     */
    @Keep
    public String getPath() {
        return path;
    }

    /**
     * Query device id string.
     *
     * @return the string
     */
    @Override
    public String queryDeviceId() {
        // This returns null when no device id has been set.
        return this.getDeviceId();
    }

    /**
     * Is keep alive boolean.
     *
     * @return the boolean
     */
    @Keep
    public boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * Is use local address boolean.
     *
     * @return the boolean
     */
    @Keep
    public boolean isUseLocalAddress() {
        return useLocalAddress;
    }

    /**
     * Sets header.
     *
     * @param header the header
     */
    @Override
    public void setHeader(@NonNull Map<String, String> header) {
        if (header == null) {
            throw new IllegalArgumentException("header is marked non-null but is null");
        }
        this.header = header;
    }

    /**
     * Is encrypted boolean.
     *
     * @return the boolean
     */
    @Keep
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Sets url.
     *
     * @param url the url
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sets method.
     *
     * @param method the method
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setMethod(Method method) {
        this.method = method;
        return this;
    }

    /**
     * Sets port.
     *
     * @param port the port
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets timeout.
     *
     * @param timeout the timeout
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Sets session.
     *
     * @param session the session
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setSession(RequestSession session) {
        this.session = session;
        return this;
    }

    /**
     * Sets name.
     *
     * @param name the name
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets retry count.
     *
     * @param retryCount the retry count
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Sets encrypted.
     *
     * @param encrypted the encrypted
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    /**
     * Sets params.
     *
     * @param params the params
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setParams(Map<Object, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * Sets path.
     *
     * @param path the path
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Unlike setDeviceId, this refuses a null value.
     */
    public Request<T> withMac(@NonNull String mac) {
        if (mac == null) {
            throw new IllegalArgumentException("mac is marked non-null but is null");
        }
        return this.setDeviceId(mac);
    }

    public Request<T> withPort(int port) {
        return this.setPort(port);
    }

    /**
     * Unlike setName, this refuses a null value.
     */
    public Request<T> withName(@NonNull String name) {
        if (name == null) {
            throw new IllegalArgumentException("name is marked non-null but is null");
        }
        return this.setName(name);
    }

    public Request<T> withRetryCount(int retryCount) {
        return this.setRetryCount(retryCount);
    }

    /**
     * Deliver to listener on the main thread.
     *
     * @param listener the listener
     * @param result the result
     */
    public void deliverToListener(ResponseListener listener, JSONObject result) {
        // The listener always runs on the main thread. It is called directly when already there.
        // Otherwise it is posted, so this method returns before onResponse runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() ->
                listener.onResponse(result)
            );
        } else {
            listener.onResponse(result);
        }
    }

    /**
     * Sets keep alive.
     *
     * @param keepAlive the keep alive
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    /**
     * Sets use local address.
     *
     * @param useLocalAddress the use local address
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setUseLocalAddress(boolean useLocalAddress) {
        this.useLocalAddress = useLocalAddress;
        return this;
    }

    /**
     * Sets body.
     *
     * @param body the body
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Sets callback.
     *
     * @param callback the callback
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sets mac.
     *
     * @param deviceId the mac
     * @return this request
     */
    @NonNull
    @Keep
    public Request<T> setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Keep
    public String getFunc() {
        return func;
    }

    @NonNull
    @Keep
    public Request<T> setFunc(String func) {
        this.func = func;
        return this;
    }

    @Keep
    public Object getTag() {
        return tag;
    }

    @NonNull
    @Keep
    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Keep
    public String getRequestId() {
        return requestId;
    }

    @NonNull
    @Keep
    public Request<T> setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    @Keep
    public Object getExtra() {
        return extra;
    }

    @NonNull
    @Keep
    public Request<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Sets the request code the session tells its requests apart by (read back through
     * getRetryCount).
     */
    public Request<T> addServiceNumber(int serviceNumber) {
        return this.setRetryCount(serviceNumber);
    }

    /**
     * Same as setDeviceId.
     */
    public Request<T> withDeviceId(String deviceId) {
        return this.setDeviceId(deviceId);
    }

    /**
     * The type Method.
     */
    public enum Method {
        /**
         * Get method.
         */
        GET,
        /**
         * Post method.
         */
        POST,
        /**
         * Put method.
         */
        PUT,
        /**
         * Tcp method.
         */
        TCP,
        /**
         * Delete method.
         */
        DELETE,
    }
}
