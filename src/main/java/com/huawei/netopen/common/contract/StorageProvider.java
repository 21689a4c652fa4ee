/*
 * Declares a Provider contract for storage screens: checking which Activity is on top, stopping
 * the VPN, registering a service with a non-null Context, and navigating into its pages.
 */
package com.huawei.netopen.common.contract;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.support.Provider;

import androidx.annotation.NonNull;

/**
 * 存储接口
 */
public interface StorageProvider extends Provider {
    boolean isNasActivityOnTop();

    Activity getNasTopActivity();

    void stopVpn();

    void registerLinkHomeService(@NonNull Context context);

    void jumpToNas(Activity activity, boolean tryTwoFactor, int enterType, StorageProvider storageProvider);

    void jumpToNasMainPage(Activity activity, int activityIndex, boolean isFromNasPairPage);

    void jumpNasPersonalDataListActivity(Context fragment);
}
