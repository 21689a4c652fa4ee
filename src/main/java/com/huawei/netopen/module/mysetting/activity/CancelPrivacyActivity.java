/*
 * Privacy settings screen with two controls: a user-experience switch, shown only for the China
 * SaaS server, and a row that withdraws the signed privacy statement. The switch starts or stops
 * DefaultActivityAnalyzer and stores the choice in "isAgreeWithUserExp". Withdrawing asks for
 * confirmation first, then calls the maintenance SDK. On success it clears the local privacy,
 * guide and gesture preferences and logs out. On failure it shows a toast with the mapped error
 * message.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.SensitiveLogger;

public class CancelPrivacyActivity extends UIActivity {

    private static final String TAG = CancelPrivacyActivity.class.getSimpleName();

    /**
     * Nothing is sent to the server until the user confirms the dialog.
     */
    private void cancelPrivacyStatement() {
        DialogUtil.showCommonDialog(this,
                getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.cancel_privacy_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {

                        ModuleFactory.getMaintenanceSDKService().cancelOMSignedPrivateStatement(new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult baseResult) {
                                SensitiveLogger.infoFormat(TAG, "Cancel usage statement, version: %s",
                                        AppSharedPreferences.getString("SIGN_PRIVACY_VERSION"));
                                AppSharedPreferences.setString("SIGN_PRIVACY_VERSION", "");
                                // Clearing the agreement and guide flags, and stopping the
                                // analyzer, reset the local consent state together with the
                                // server-side cancellation.
                                AppSharedPreferences.setBoolean("agree_to_privacy_statement", false);
                                AppSharedPreferences.setBoolean("isGuided", false);
                                DefaultActivityAnalyzer.getInstance().stopAnalyzer();
                                AppSharedPreferences.setBoolean("supportGestureStatus", false);
                                AppSharedPreferences.setString("supportGestureAccount", null);

                                // The application context is used because this activity may be
                                // gone by the time logout runs.
                                LogoutUtil.getInstance().logOut(getApplicationContext(), false);

                            }

                            @Override
                            public void exception(ActionException e) {
                                SensitiveLogger.errorWithThrowable(TAG, "failed to cancelOMSignedPrivateStatement", e);
                                // The SDK error code is turned into a user-facing message by
                                // ErrorCode.
                                ToastUtil.show(CancelPrivacyActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                            }
                        });
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_privacy;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        boolean isChina = CommonServerIpUtil.isChinaSaas();
        // Only the row's visibility depends on the region. The switch and its listener are still
        // set up below.
        findViewById(R.id.ll_experience_switch).setVisibility(isChina ? View.VISIBLE : View.GONE);
        final String expService = getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        // The suffix is inserted into the prefix template, and the span below covers its first
        // occurrence. For example, with tipStr "Join the Plan" and expService "Plan", indexOf
        // gives 9 and the span runs from 9 to 13.
        final String tipStr = String.format(Locale.ROOT,
                getString(com.huawei.netopen.common.R.string.user_experience_service_prefix), expService);

        TextView tvPrivacyPolicy = findViewById(R.id.tv_user_experience);
        SpannableString spannableString = new SpannableString(tipStr);
        spannableString.setSpan(new ExperienceSpan(this, false), tipStr.indexOf(expService), tipStr.indexOf(expService)
                + expService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ExperienceSpan receive taps, and the transparent highlight
        // hides the tap highlight.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyPolicy.setText(spannableString);

        SwitchCompat switchCompat = findViewById(R.id.experience_switch);
        switchCompat.setChecked(AppSharedPreferences.getBoolean("isAgreeWithUserExp", false));
        switchCompat.setOnClickListener(view -> {
            // A SwitchCompat toggles itself before its click listener runs, so isChecked is
            // already the new state.
            boolean isChecked = switchCompat.isChecked();
            if (isChecked) {
                DefaultActivityAnalyzer.getInstance().init(CancelPrivacyActivity.this);
            } else {
                DefaultActivityAnalyzer.getInstance().stopAnalyzer();
            }
            AppSharedPreferences.setBoolean("isAgreeWithUserExp", isChecked);
        });

        LinearLayout llCancelPrivacy = findViewById(R.id.ll_cancel_privacy);

        TextView titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleText.setText(getString(com.huawei.netopen.common.R.string.privacy_settings));

        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());

        llCancelPrivacy.setOnClickListener(v -> cancelPrivacyStatement());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean fit, boolean placeholder) {
        // Forces the gray activity background but keeps the caller's fit and placeholder values.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, fit, placeholder);

    }
}
