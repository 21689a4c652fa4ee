/*
 * Gives IWebView default implementations that only log, so a page handler overrides just the
 * bridge calls it supports. KnowledgeFragmentJsHandler replaces the one-argument openWebsiteUrl
 * and keeps the other defaults here.
 */
package com.huawei.netopen.module.home.fragment;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.IWebView;
import com.huawei.netopen.common.utils.tools.Logger;

public abstract class KnowledgeFragmentWebView implements IWebView {
    private static final String TAG = "KnowledgeFragmentWebView";

    @Override
    public void openWebsiteUrl(String url) {
        // Both openWebsiteUrl overloads log the concrete subclass name rather than the URL and
        // open nothing.
        Logger.info(TAG, "%s is openUrl.", getClass().getSimpleName());
    }

    @Override
    public void openWebsiteUrl(String url, String barStyle) {
        Logger.info(TAG, "%s is openUrl.", getClass().getSimpleName());
    }

    @Override
    public void closePage() {
        Logger.info(TAG, "closePage");
    }

    @Override
    public void onRefresh() {
        Logger.info(TAG, "onRefresh");
    }

    @Override
    public void openFloatingWindow(CompletionHandler<JSONObject> handler) {
        Logger.info(TAG, "openFloatingWindow");
    }

    @Override
    public void openPage(String platform, String isOpen) {
        Logger.info(TAG, "openPage");
    }

    @Override
    public void selectPicture(CompletionHandler<JSONObject> handler) {
        Logger.info(TAG, "selectPicture");
    }
}
