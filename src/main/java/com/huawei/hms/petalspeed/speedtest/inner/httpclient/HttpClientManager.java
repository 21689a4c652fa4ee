package com.huawei.hms.petalspeed.speedtest.inner.httpclient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.petalspeed.speedtest.ClientManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.inner.PetalException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;
import com.huawei.hms.petalspeed.speedtest.inner.token.PetalTokenGetFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends requests to the speed test service and reads the JSON answers. A request naming a token
 * factory (header "token_type") gets that factory's token headers; when the service refuses the
 * token (401) it is dropped and the request is sent once more with a new one.
 */
public final class HttpClientManager {
    private static final String TAG = "HttpClientManager";

    private static final String TOKEN_TYPE = "token_type";

    private static final int UNAUTHORIZED = 401;

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final Map<String, TokenGetFactory> tokenFactories = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();

    private HttpClientManager() {
        registerTokenFactory(new PetalTokenGetFactory());
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public void registerTokenFactory(TokenGetFactory factory) {
        tokenFactories.put(factory.getName(), factory);
    }

    /**
     * Sends the request and reads the answer as the given type; null for an empty answer.
     */
    public <T> T httpSyn(PetalRequest petalRequest, Class<T> type) throws IOException {
        try {
            return send(petalRequest, type);
        } catch (PetalException e) {
            TokenGetFactory factory = factoryOf(petalRequest);
            if (e.getCode() != UNAUTHORIZED || factory == null) {
                throw e;
            }
            factory.clearTokenAndCache();
            return send(petalRequest, type);
        }
    }

    private TokenGetFactory factoryOf(PetalRequest petalRequest) {
        String name = petalRequest.header == null ? null : petalRequest.header.get(TOKEN_TYPE);
        return name == null ? null : tokenFactories.get(name);
    }

    private <T> T send(PetalRequest petalRequest, Class<T> type) throws IOException {
        HttpClient client = ClientManager.getInstance().getHttpClient();
        Request request = petalRequest.parseToRequest(client.newRequest());
        Request.Builder builder = request.newBuilder().removeHeader(TOKEN_TYPE);
        TokenGetFactory factory = factoryOf(petalRequest);
        if (factory != null) {
            for (Map.Entry<String, String> header : factory.tokenHeaders().entrySet()) {
                builder.removeHeader(header.getKey()).addHeader(header.getKey(), header.getValue());
            }
        }
        Response<ResponseBody> response = client.newSubmit(builder.build()).execute();
        try {
            if (!response.isOK()) {
                LogManager.w(TAG, "request failed, code: " + response.getCode());
                throw new PetalException(response.getCode(), new IOException("http code " + response.getCode()));
            }
            ResponseBody body = response.getBody();
            String text = body == null ? "" : body.string();
            if (text.trim().isEmpty()) {
                return null;
            }
            return gson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new PetalException(response.getCode(), new IOException("answer is not valid JSON", e));
        } finally {
            response.close();
        }
    }

    /**
     * The first value of a header of the answer, or null.
     */
    public static String header(Map<String, List<String>> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
