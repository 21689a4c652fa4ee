/*
 * Abstract base that caches a token and builds authorization headers from it. Subclasses supply
 * the network fetch, a name, extra headers and their own cache clearing. getToken fetches
 * synchronously when the token is missing or expired. When the token is only stale, it returns the
 * current token and refreshes on a shared thread pool. All token access is synchronized on the
 * instance.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class TokenGetFactory {

    public static final ExecutorService TOKEN_EXECUTOR_SERVICE = ExecutorsUtils.newCachedThreadPool("TokenGetFactory");

    public static final String TAG = "TokenGetFactory";

    public static final String AUTHORIZATION = "Authorization";

    public BaseToken token;

    /**
     * Guards against queueing a second background refresh while one is running; reset in
     * requestTokenQuietly's finally.
     */
    private boolean refreshing;


    /**
     * Get token headers
     *
     * @return token headers
     * @throws IOException IOException
     */
    public Map<String, String> tokenHeaders() throws IOException {
        Map<String, String> headers = new HashMap<>();
        final BaseToken token = getToken();
        // A null token yields an empty Authorization value. Extra headers are added afterwards and
        // can replace it.
        headers.put(AUTHORIZATION, token == null ? "" : token.getToken());
        final Map<String, String> map = tokenExtraHeaders();
        if (map != null) {
            headers.putAll(map);
        }
        return headers;
    }

    /**
     * Get the token
     *
     * @return BaseToken
     * @throws IOException IOException
     */
    public synchronized BaseToken getToken() throws IOException {
        // Expired tokens block the caller while a new one is fetched; an IOException from the
        // fetch propagates to tokenHeaders.
        if (token == null || token.isTokenExpired()) {
            token = requestToken();
        } else if (token.isTokenStale() && !refreshing) {
            // Only one background refresh is queued at a time.
            refreshing = true;
            TOKEN_EXECUTOR_SERVICE.execute(this::requestTokenQuietly);
        }
        return token;
    }

    /**
     * The fetch runs outside the lock so getToken callers are not blocked by it.
     */
    private void requestTokenQuietly() {
        final BaseToken stale;
        synchronized (this) {
            stale = token;
        }
        try {
            final BaseToken fresh = requestToken();
            synchronized (this) {
                // The result is stored only if nobody replaced or cleared the token during the
                // fetch, so a newer token or a clear is not overwritten.
                if (token == stale) {
                    token = fresh;
                }
            }
        } catch (IOException e) {
            LogManager.w(TAG, "token is stale and request token maybe catch a exception.", e);
        } finally {
            synchronized (this) {
                refreshing = false;
            }
        }
    }

    /**
     * Request the token
     *
     * @return BaseToken
     * @throws IOException IOException
     */
    public abstract BaseToken requestToken() throws IOException;

    /**
     * Get the name of TokenGetFactory
     *
     * @return name
     */
    public abstract String getName();

    /**
     * Get the extra token headers
     *
     * @return map of extra token headers
     */
    public abstract Map<String, String> tokenExtraHeaders();

    /**
     * Drops the cached token before the subclass clears its own cache, so the next getToken
     * fetches synchronously.
     */
    public synchronized void clearTokenAndCache() {
        token = null;
        clearToken();
    }

    /**
     * Clear token
     */
    public abstract void clearToken();
}
