/*
 * Declares a Provider for login that reports through a String Consumer, which getLoginCallback
 * also returns to callers.
 */
package com.huawei.netopen.common.contract;

import androidx.core.util.Consumer;

import android.content.Context;

import com.huawei.netopen.support.Provider;


/**
 * 登录接口
 */
public interface LoginProvider extends Provider {
    void login(Context context, Consumer<String> loginCallback);

    Consumer<String> getLoginCallback();

    void init(Context context);
}
