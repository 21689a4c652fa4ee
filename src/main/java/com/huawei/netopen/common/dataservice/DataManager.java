/*
 * Base for managers that cache one data set per gateway MAC, each MAC held by a DataCaller that a
 * subclass builds in createDataCaller. Calls without a MAC read one from AppSharedPreferences
 * under a key given at construction ("last_cloud_mac" by default). Requests go through the MAC's
 * caller; when a caller finishes, and when updateLocalCache stores a result with notification on,
 * registered listeners get the data and an UpdateReason. Login-invalid notifications cancel the
 * default MAC's pending requests with the error code and message.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NamedCallback;

/**
 * 按 MAC 缓存数据的管理基类
 *
 */
public abstract class DataManager<T, D extends DataManager.DataCaller> {
    /**
     * 登录失效错误码
     */
    public static final String STRING_189 = "189";

    /**
     * 网关Token失效错误码
     */
    public static final String STRING_TOKEN_INVALID = "HomeGatewayService.token.invalid";
    /**
     * 登录失效错误码
     */
    public static final String STRING_403 = "403";

    /**
     * Error codes that handleRegisterError treats as a lost login; the list cannot be modified.
     */
    public static final List<String> LOGIN_INVALID_ERROR_CODE = Collections
            .unmodifiableList(Arrays.asList(STRING_189, STRING_403, STRING_TOKEN_INVALID));

    private static final String TAG = DataManager.class.getSimpleName();

    private final String mDefaultMacSpKey;

    /**
     * One caller per MAC, created lazily by checkAndCreateCaller.
     */
    private final Map<String, D> mCallerMap;

    private final UpdateDispatcher<T, UpdateReason> mUpdateDispatcher;

    protected DataManager() {
        this("last_cloud_mac");
    }

    protected DataManager(String defaultMacSpKey) {
        mDefaultMacSpKey = defaultMacSpKey;
        mCallerMap = new HashMap<>();
        mUpdateDispatcher = new UpdateDispatcher<>();
    }

    void cancelPendingRequest(String errorCode) {
        cancelPendingRequest(AppSharedPreferences.getString(mDefaultMacSpKey), errorCode);
    }

    /**
     * An empty MAC is ignored; otherwise a caller is created if absent before being cancelled.
     */
    private void cancelPendingRequest(String mac, String errorCode) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        checkAndCreateCaller(mac).cancel(errorCode);
    }

    public void forceUpdate(NamedCallback<T> cb) {
        forceUpdate(AppSharedPreferences.getString(mDefaultMacSpKey), cb);
    }

    public T getCache() {
        return getCache(AppSharedPreferences.getString(mDefaultMacSpKey));
    }

    /**
     * Unlike the request paths, this never creates a caller: an empty MAC or one never requested
     * yields null.
     */
    private T getCache(String mac) {
        SdkCacheCaller<T> caller = mCallerMap.get(mac);
        if (TextUtils.isEmpty(mac) || caller == null) {
            return null;
        }

        return caller.getCache();
    }

    /**
     * A null callback is logged and nothing is requested; an empty MAC fails the callback at once.
     */
    public void forceUpdate(String mac, NamedCallback<T> cb) {
        if (cb == null) {
            Logger.error(TAG, "callback is null");
            return;
        }

        if (TextUtils.isEmpty(mac)) {
            cb.exception(new ActionException("Empty mac."));
            return;
        }

        checkAndCreateCaller(mac).forceUpdate(cb);
    }

    public void request(SdkCacheCaller.CacheCallback<T> cb) {
        request(AppSharedPreferences.getString(mDefaultMacSpKey), cb);
    }

    public void updateIfNoData() {
        if (getCache() == null) {
            forceUpdate(null);
        }
    }

    void updateIfNoData(String mac) {
        if (getCache(mac) == null) {
            forceUpdate(mac, null);
        }
    }

    /**
     * Unlike forceUpdate, cb is used without a null check on the empty-MAC path.
     */
    public void request(String mac, SdkCacheCaller.CacheCallback<T> cb) {
        if (TextUtils.isEmpty(mac)) {
            cb.exception(new ActionException("Empty mac."));
            return;
        }

        checkAndCreateCaller(mac).request(cb);
    }

    /**
     * Routes to forceUpdate or a plain request for the default MAC; a CacheCallback is accepted
     * where a NamedCallback is expected.
     */
    public void request(SdkCacheCaller.CacheCallback<T> cb, boolean forceUpdate) {
        if (forceUpdate) {
            forceUpdate(cb);
            return;
        }
        request(cb);

    }

    public void request(String mac, SdkCacheCaller.CacheCallback<T> cb, boolean forceUpdate) {
        if (forceUpdate) {
            forceUpdate(mac, cb);
            return;
        }
        request(mac, cb);

    }

    /**
     * Builds a caller when the MAC has none, or when the stored caller's own mMac differs from the
     * key, and stores it under that MAC.
     */
    private D checkAndCreateCaller(String mac) {
        D caller = mCallerMap.get(mac);
        if (caller == null || !TextUtils.equals(mac, caller.mMac)) {
            caller = createDataCaller(mac);
            mCallerMap.put(mac, caller);
        }

        return caller;
    }

    public void addUpdateListener(UpdateDispatcher.Listener<T, UpdateReason> l) {
        mUpdateDispatcher.addUpdateListener(l);
    }

    public void removeUpdateListener(UpdateDispatcher.Listener<T, UpdateReason> l) {
        mUpdateDispatcher.removeUpdateListener(l);
    }

    protected abstract D createDataCaller(String mac);

    /**
     * Acts only on codes 189, 403 and the gateway token-invalid code, passing "code|message" (e.g.
     * "403|" plus the message) to the pending callers.
     */
    public void handleRegisterError(NotificationMessage message) {
        if (null != message) {
            String errorCode = message.getErrorCode();
            if (LOGIN_INVALID_ERROR_CODE.contains(errorCode)) {
                Logger.error(TAG, "%s handleRegisterError:%s.", this.getClass().getSimpleName(), errorCode);
                cancelPendingRequest(errorCode + "|" + message.getErrorMessage());
            }
        }
    }

    /**
     * Stores result in the default MAC's caller; a null result changes nothing and sends no
     * notification.
     */
    void updateLocalCache(List<String> error, T result, boolean needNotify) {
        String mac = AppSharedPreferences.getString(mDefaultMacSpKey);
        if (result != null) {
            D dataCaller = checkAndCreateCaller(mac);
            dataCaller.setCache(result);
            if (needNotify) {
                mUpdateDispatcher.notifyListeners(result, new UpdateReason(error));
            }

        }
    }

    public abstract class DataCaller extends SdkCacheCaller<T> {

        protected final String mMac;

        public DataCaller(String key, String mac, long expireDuration) {
            super(key, expireDuration);
            this.mMac = mac;
        }

        @Override
        protected void onPostCallback(InvokeCallback request, T data) {
            List<String> error = request.getCallerNames();

            super.onPostCallback(request, data);

            mUpdateDispatcher.notifyListeners(data, new UpdateReason(error));
        }
    }

    /**
     * Carries the list of names attached to an update: caller names from a finished request, or
     * the list passed to updateLocalCache.
     */
    public static class UpdateReason {

        private List<String> mUpdaterList;

        UpdateReason(List<String> errorList) {
            mUpdaterList = errorList;
        }

        public List<String> getUpdaterList() {
            return mUpdaterList;
        }
    }

}
