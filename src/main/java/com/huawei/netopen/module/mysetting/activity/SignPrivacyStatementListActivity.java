/*
 * Screen showing when the user signed the privacy statement and which version, both read from
 * cached preferences, with a row that opens the statement itself. The version falls back to the
 * downloaded statement version when no signed version is cached. The statement opens in local mode
 * when no English download URL is stored.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.module.mysetting.R;

public class SignPrivacyStatementListActivity extends UIActivity {

    private static final String SPACE = " ";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_privacy_statement;
    }

    @Override
    protected void init(Bundle bundle) {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.privacy_statement_v3);

        ((LinearLayout) findViewById(R.id.ll_sign_privacy_statement)).setOnClickListener(view -> {
            Intent intent = new Intent(this, PrivateStatementV3Activity.class);
            // isLocalPrivacy is true when download_en_url is empty or absent, so
            // PrivateStatementV3Activity learns whether a downloaded URL exists.
            intent.putExtra("isLocalPrivacy", TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")));
            startActivity(intent);
        });

        TextView tvSignVersion = findViewById(R.id.tv_sign_privacy_statement_version);
        TextView tvSignTime = findViewById(R.id.tv_sign_privacy_statement_time);
        String signPrivacyStatementTime = AppSharedPreferences.getString("sign_privacy_time");
        String signPrivacyStatementVersion = AppSharedPreferences.getString("sign_privacy_version");
        String signedVersion = AppSharedPreferences.getString("download_version");

        // Without a stored time only the label is shown. With one, the label and the time are
        // joined by a space, e.g. label "Signed time" and a cached value T give "Signed time T".
        if (!TextUtils.isEmpty(signPrivacyStatementTime)) {
            tvSignTime.setText(getResources().getString(R.string.signed_time)  + " " +  signPrivacyStatementTime);
        } else {
            tvSignTime.setText(R.string.signed_time);
        }

        // An empty or absent signed version is replaced by download_version before the version
        // line is built.
        if (TextUtils.isEmpty(signPrivacyStatementVersion)){
            signPrivacyStatementVersion = signedVersion;
        }

        tvSignVersion.setText(getResources().getString(R.string.signed_version) +" "+ signPrivacyStatementVersion);
    }

    @Override
    protected void setStatusBar(int colorId, boolean isFontDark, boolean isPlaceholder) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }
}
