package com.huawei.netopen.common.contract;

import android.content.Context;

import com.huawei.netopen.support.Provider;

import unnamed.Callback3;

/**
 * 登录接口
 */
public interface LoginProvider extends Provider {
    /**
     * The result arrives through a Callback3<String>, and getLoginCallback returns the same type.
     */
    void login(Context context, Callback3<String> loginCallback);

    Callback3<String> getLoginCallback();

    void init(Context context);
}
