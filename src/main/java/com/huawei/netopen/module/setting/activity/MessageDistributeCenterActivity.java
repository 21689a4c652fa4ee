/*
 * Entry point for offline messages. It picks the intent to use, parses it with
 * OfflineMessageHelper and routes the result by whether the app is already running. init either
 * unwraps an intent serialized in the "intent_uri" extra or falls back to its own intent, then
 * hands it to distributeMessage.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.message.OfflineMessageParam;
import com.huawei.netopen.common.utils.tools.Logger;

import java.net.URISyntaxException;

import unnamed.OfflineMessageHelper;

/**
 * 消息分发中心类
 */
public class MessageDistributeCenterActivity extends UIActivity {

    private static final String TAG = MessageDistributeCenterActivity.class
            .getSimpleName();

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.setting.R.layout.activity_history_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Logger.info(TAG, "message distribute");

        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        // An intent with no extras is distributed as it is, and the intent_uri lookup is skipped.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            distributeMessage(intent);
            return;
        }

        String uri = extras.getString("intent_uri");
        if (uri != null) {
            Intent realIntent = null;
            try {
                // The extra holds a whole intent in intent: URI form. A malformed string is
                // logged, and the activity stays open without distributing anything.
                realIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Logger.error(TAG, "parseUri exception", e.getMessage());
                return;
            }
            distributeMessage(realIntent);
        } else {
            distributeMessage(intent);
        }
    }

    protected void distributeMessage(Intent intent) {
        OfflineMessageParam param = OfflineMessageHelper.parseIntent(intent);
        Logger.info(TAG, "distribute message: %s", param.getEventId());

        // When the app is running, this screen is marked to finish and the message is dispatched
        // with it as context. Otherwise the parameters go to the login redirect, and the screen is
        // not finished here.
        if (BaseApplication.getInstance().isAppRunning()) {
            finish();
            OfflineMessageHelper.dispatch(this, param);
        } else {
            OfflineMessageHelper.redirectToLogin(this, param);
        }
    }

}
