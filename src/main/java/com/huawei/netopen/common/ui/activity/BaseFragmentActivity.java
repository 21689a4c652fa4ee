/*
 * Base activity that plays a slide animation after every way of starting activities and after
 * finish. Each of the six start overloads calls super and then applies the enter animation (new
 * screen in from the right, current one out to the left). finish applies the reverse pair, so
 * subclasses get matching transitions without extra calls.
 */
package com.huawei.netopen.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.R;

@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Runs right after the start call so the pending transition applies to the activity that was
     * just launched.
     */
    private void overrideEnterTransition() {
        super.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    private void overrideExitTransition() {
        super.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        overrideEnterTransition();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overrideEnterTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overrideEnterTransition();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        overrideEnterTransition();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overrideEnterTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overrideEnterTransition();
    }

    @Override
    public void finish() {
        super.finish();
        overrideExitTransition();
    }

}
