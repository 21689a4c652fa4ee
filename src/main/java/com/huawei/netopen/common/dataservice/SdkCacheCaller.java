/*
 * Places an in-memory, time-limited cache in front of SdkCaller's SDK call. request gives any
 * cached value to the callback together with whether it has expired, and calls the SDK only when
 * there is no cache or the cache has expired. onPreCallback, the hook overridden from SdkCaller,
 * stores each result and its timestamp. Times come from elapsedRealtime, so changes to the wall
 * clock do not affect expiry.
 */
package com.huawei.netopen.common.dataservice;

import android.os.SystemClock;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;


/**
 * {@link #request(CacheCallback)}
 */
public abstract class SdkCacheCaller<T> extends SdkCaller<T> {
    private static final String TAG = SdkCacheCaller.class.getSimpleName();

    private final long mExpireTime;

    /**
     * Uptime in milliseconds when the cache was last filled through onPreCallback; 0 when never
     * filled or after clearCache.
     */
    private long mCacheCreatedAt;

    private T mCachedInfo;

    public SdkCacheCaller(String name, long expireTime) {
        super(name);
        this.mExpireTime = expireTime;
    }

    public boolean cacheExpired() {
        // For example, with expireTime 30000, created at 100000 and now 125000, the difference is
        // 25000, which is not greater than 30000, so the cache is fresh. After clearCache the time
        // is 0, so the cache counts as expired once uptime exceeds expireTime.
        return Math.abs(SystemClock.elapsedRealtime() - mCacheCreatedAt) > mExpireTime;
    }

    public void clearCache() {
        mCachedInfo = null;
        mCacheCreatedAt = 0;
    }

    /**
     * Skips the cache check; the callback may be null, in which case the result only refreshes the
     * cache.
     */
    public void forceUpdate(unnamed.NamedCallback<T> callback) {
        super.callSdk(callback);
    }

    public T getCache() {
        return mCachedInfo;
    }

    @Override
    protected void onPreCallback(InvokeCallback invocation, T result) {
        mCachedInfo = result;
        mCacheCreatedAt = SystemClock.elapsedRealtime();
        Logger.verbose(TAG, "%s save cache.", mCallerName);
    }

    public void request(final CacheCallback<T> callback) {
        boolean handledCache = false;
        StringBuilder traceReason = new StringBuilder();
        if (mCachedInfo != null) {
            // 处理数据
            boolean expired = cacheExpired();
            if (callback != null) {
                Logger.verbose(TAG, "send cache to %s", mCallerName);
                // An expired value is still delivered, flagged as expired, before the refresh
                // starts.
                callback.handleCache(mCachedInfo, expired);
                handledCache = true;
            }

            if (!expired) {
                return;
            }

            traceReason.append(" currentTime: ").append(SystemClock.elapsedRealtime()).append(" mCacheCreatedAt ")
                    .append(mCacheCreatedAt);
        } else
            traceReason.append(" no cache ");

        Logger.verbose(TAG, "%s update, reason:%s.", mCallerName, traceReason.toString());

        // If the callback already received cached data, the refresh runs with null so the callback
        // is not called a second time; the fresh result then only updates the cache.
        forceUpdate(handledCache ? null : callback);
    }

    public void setCache(T cachedInfo) {
        // Does not update mCacheCreatedAt, so the value keeps the previous timestamp for expiry
        // checks.
        this.mCachedInfo = cachedInfo;
    }

    public static class NoOpCallback<T> extends NamedCallback<T> {
        public NoOpCallback(String name) {
            super(name);
        }

        @Override
        public void handle(T data) {

        }

        @Override
        public void exception(ActionException actionException) {

        }
    }

    /**
     * SdkCacheCaller Callback, with name info
     */
    public abstract static class CallbackAdapter<T> extends NamedCallback<T> implements CacheCallback<T> {
        public CallbackAdapter(String name) {
            super(name);
        }

        /**
         * Fresh SDK results arrive as (data, false, false), and cached ones as (data, true,
         * expired), so subclasses handle both in one method.
         */
        @Override
        public final void handle(T data) {
            handle(data, false, false);
        }

        public abstract void handle(T data, boolean fromCache, boolean cacheExpired);

        @Override
        public final void handleCache(T data, boolean expired) {
            handle(data, true, expired);
        }
    }

    /**
     * SdkCacheCaller Callback, with name info
     */
    public abstract static class NamedCallback<T> implements unnamed.NamedCallback<T> {
        private final String mName;

        public NamedCallback(String name) {
            this.mName = name;
        }

        @Override
        public final String getName() {
            return mName;
        }
    }

    public interface CacheCallback<T> extends unnamed.NamedCallback<T> {
        void handleCache(T data, boolean expired);
    }
}
