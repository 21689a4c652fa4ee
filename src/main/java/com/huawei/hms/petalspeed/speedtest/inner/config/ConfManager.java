/*
 * Wraps the AGConnect remote-config client in a lazily created, process-wide singleton and reads
 * string values by key. getSynConfig returns the value the client already holds. When that value
 * is empty, it returns "" and starts getAsynConfig with no callback, so the fetched values are
 * applied and a later synchronous read can see them. When the client reference is null, both entry
 * points try to initialize AGConnect and report empty or an error instead of querying.
 */
package com.huawei.hms.petalspeed.speedtest.inner.config;

import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import unnamed.ea9;
import unnamed.i99;

public class ConfManager {
    //默认拉取间隔为12小时（单位：秒）
    public static final int FETCH_INTERVAL = 43200;
    public static final String TAG = "ConfManager";
    /**
     * Volatile is needed by the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    public static volatile ConfManager instance;
    /**
     * This initializer runs before the constructor body, so initAGCInstance only does work when
     * getInstance here yields null.
     */
    public AGConnectConfig agConnectConfig = AGConnectConfig.getInstance();

    public ConfManager() {
        initAGCInstance();
    }

    /**
     * 获取单例模式的AGConfig实例
     *
     * @return ConfManager获取单例模式的AGConfig实例
     */
    public static ConfManager getInstance() {
        if (instance == null) {
            synchronized (ConfManager.class) {
                if (instance == null) {
                    instance = new ConfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes AGConnect with the application context held by ContextHolder, then asks again
     * for the config instance.
     */
    private void initAGCInstance() {
        if (agConnectConfig == null) {
            LogManager.w(TAG, "agConnectConfig not found, init AGCInstance.");
            AGConnectInstance.initialize(ContextHolder.getContext());
            agConnectConfig = AGConnectConfig.getInstance();
        }
    }

    /**
     * 同步获取config
     *
     * @param timeInterval   拉取间隔
     * @param key ConfKey
     * @return 对应的字符串
     */
    public String getSynConfig(long timeInterval, String key) {
        // Even if re-initialization succeeds here, this call still returns ""; only the next call
        // uses the new client.
        if (agConnectConfig == null) {
            initAGCInstance();
            return "";
        }
        String getStrValue = agConnectConfig.getValueAsString(key);
        if (!TextUtils.isEmpty(getStrValue)) {
            return getStrValue;
        } else {
            // With a null callback the fetched values are only applied, so the caller gets "" now
            // and may get the value on a later call.
            getAsynConfig(timeInterval, key, null);
            return "";
        }
    }

    public String getSynConfig( String key) {
        return getSynConfig(FETCH_INTERVAL, key);
    }

    /**
     * 异步获取config
     *
     * @param timeInterval   拉取间隔
     * @param key config key
     * @param callback 返回Callback指定值
     */
    public void getAsynConfig(long timeInterval, String key, ConfigCallBack callback) {
        if (agConnectConfig == null) {
            initAGCInstance();
            if (callback != null) {
                callback.onError(new IllegalStateException("agConnectConfig is null"));
            }
            return;
        }
        // timeInterval is passed through unchanged. The one-argument getSynConfig supplies
        // FETCH_INTERVAL, 43200 seconds.
        agConnectConfig.fetch(timeInterval)
                .j(new ea9<ConfigValues>() {
                    @Override
                    public void onSuccess(ConfigValues values) {
                        agConnectConfig.apply(values); //应用拉取到的配置值
                        // If the fetched values lack the key, the callback gets neither onResult
                        // nor onError, even though the values are still applied.
                        if (values.containKey(key)) {
                            String fetchValue = values.getValueAsString(key);
                            if (callback != null) callback.onResult(fetchValue);
                        }
                    }
                })
                .g(new i99() {
                    @Override
                    public void onFailure(Exception e) {
                        LogManager.w(TAG, "fetch remote config failed!", e);
                        if (callback != null) callback.onError(e);
                    }
                });
    }
}
