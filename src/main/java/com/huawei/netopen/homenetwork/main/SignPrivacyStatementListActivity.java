/*
 * Shows the privacy statement the user signed: init reads the signing time and version from
 * PreferenceStore and writes them into two text views, and tapping the statement row opens
 * PrivateStatementV3Activity. When no signed version is stored, the downloaded version is shown
 * instead; when no time is stored, only the label appears.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.mysetting.activity.PrivateStatementV3Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.PreferenceStore;

public class SignPrivacyStatementListActivity extends UIActivity
{
    private static final String SPACE = " ";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_sign_privacy_statement;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.privacy_statement_v3);
        ((LinearLayout) findViewById(R.id.ll_sign_privacy_statement)).setOnClickListener(this::openPrivacyStatement);
        TextView tv_version = findViewById(R.id.tv_sign_privacy_statement_version);
        TextView tv_time = findViewById(R.id.tv_sign_privacy_statement_time);

        // TextUtils.isEmpty treats null and "" alike below, so either counts as unset for these
        // values.
        String time = PreferenceStore.getString("sign_privacy_time");
        String versionName = PreferenceStore.getString("sign_privacy_version");
        String downloadVersion = PreferenceStore.getString("download_version");
        if (!TextUtils.isEmpty(time)) {
            //time不为空，说明用户签署过 隐私声明
            tv_time.setText(getResources().getString(R.string.signed_time) + SPACE + time);
        }
        else {
            // With no time stored, only the bare label is shown, with no trailing space.
            tv_time.setText(R.string.signed_time);
        }
        if (TextUtils.isEmpty(versionName)) {
            // Falls back to the downloaded version when no signed version was stored.
            versionName = downloadVersion;
        }
        tv_version.setText(getResources().getString(R.string.signed_version) + SPACE + versionName);
    }

    private void openPrivacyStatement(View view)
    {
        Intent mIntent = new Intent(this, PrivateStatementV3Activity.class);
        // isLocalPrivacy is true exactly when no non-empty download_en_url value is stored.
        mIntent.putExtra("isLocalPrivacy", TextUtils.isEmpty(PreferenceStore.getString("download_en_url")));
        startActivity(mIntent);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar)
    {
        // Ignores the requested colour and darkness and always uses the gray activity background
        // with dark status-bar content, keeping only this activity's own isPlaceholderStatusBar
        // field.
        super.setStatusBar(R.color.bg_activity_gray, true, this.isPlaceholderStatusBar);
    }

    private void onBackClicked(View view)
    {
        finish();
    }

}
