/*
 * Base FragmentActivity that plays the same zoom transitions as the homenetwork UIActivity,
 * calling overridePendingTransition right after each start call and after finish. A static helper
 * turns the platform code "028" into the invalid-login dialog, shown over the last activity
 * tracked by com.huawei.netopen.common.activity.UIActivity.
 */
package com.huawei.netopen.homenetwork.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

/**
 * 带页面切换动效的FragmentActivity基类
 */
public class UIFragmentActivity extends FragmentActivity {
    /**
     * Only the exact string "028" shows the invalid-login dialog; null or any other code does nothing.
     */
    public static void handleStatusCode(String code) {
        if ("028".equals(code)) {
            NotificationMessage message = new NotificationMessage();
            // "028" is the platform's token-invalid code: shown as the app's invalid-login dialog.
            message.setErrorCode(DataManager.STRING_TOKEN_INVALID);
            // The dialog is attached to the activity returned by getLastActivity, since this
            // static method has no activity of its own.
            BaseApplication.getInstance().showInvalidDialog(UIActivity.getLastActivity(), message);
        }
    }

    // 播放入场动效
    private void playEnterAnimation() {
        // The new page enters with zoom_in while the current one leaves with zoom_out.
        super.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    // 播放出场动效
    private void playExitAnimation() {
        // On finish, the page beneath enters with zoom_out and the closing page leaves with
        // zoom_back.
        super.overridePendingTransition(R.anim.zoom_out, R.anim.zoom_back);
    }

    @Override
    public void finish() {
        super.finish();

        playExitAnimation();
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);

        playEnterAnimation();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);

        playEnterAnimation();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        playEnterAnimation();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);

        playEnterAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        playEnterAnimation();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // No repeated-launch check is made here; every call starts the activity before the
        // animation is set.
        super.startActivityForResult(intent, requestCode, options);

        playEnterAnimation();
    }
}
