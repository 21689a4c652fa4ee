/*
 * Activity base class whose launch and finish methods are overridden, each passing its arguments
 * straight to the FragmentActivity version, so behavior matches the parent class.
 */
package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Silences lint's check that this activity is declared in a manifest.
 */
@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {
    @Override
    public void startActivities(final Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // The request code is forwarded unchanged, so results come back to onActivityResult with
        // the same code.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivities(final Intent[] intents, final Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
