/*
 * Base class for message screens that, when the activity is brought back to the front, relaunches
 * HistoryMessageActivity with the parcelable message it was handed. onCreate checks the
 * brought-to-front flag and calls handleBackgroundMessage only when it is set.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * 显示消息基类，主要处理后台消息
 */
public abstract class MessageBaseActivity extends UIActivity {

    private static final String TAG = MessageBaseActivity.class.getSimpleName();

    protected void handleBackgroundMessage() {
        Intent intent = getIntent();
        ComponentName componentName = intent.getComponent();

        // A new start happens only for an intent aimed at HistoryMessageActivity that carries a
        // non-null "message" parcelable; for anything else the method does nothing.
        if (HistoryMessageActivity.class.getName().equals(componentName.getClassName())) {

            Parcelable parcelable = getIntent().getParcelableExtra("message");

            if(null != parcelable) {
				
				Logger.info(TAG, "handleBackgroundMessage");
				Intent messageIntent = new Intent(this, HistoryMessageActivity.class);
				messageIntent.putExtra("message", parcelable);

	            startActivity(messageIntent);
			}			
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            handleBackgroundMessage();
        }
    }

}
