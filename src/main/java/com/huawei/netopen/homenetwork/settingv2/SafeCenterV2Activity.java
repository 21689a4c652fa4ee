/*
 * Shows the security centre, with a back button, an account-unregister row and a row for
 * withdrawing privacy consent. The withdraw row appears only when the
 * supportCancelPrivacyStatement preference is true. Tapping it asks for confirmation, then calls
 * the user SDK to cancel the statement while a waiting screen is shown. On success it may reset
 * the guide flag, closes the app's activities through AppManager and hands navigation to
 * NavigationUtil. An unsuccessful result and an exception both end with the same network-failure
 * toast.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.module.mysetting.activity.AuthenticateV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import unnamed.AppManager;
import unnamed.PreferenceStore;

/**
 * 安全中心界面
 *
 */
public class SafeCenterV2Activity extends UIActivity {
    /**
     * Simple class name, used as the log tag.
     */
    private static final String TAG = SafeCenterV2Activity.class.getSimpleName();

    private ImageView backButton;

    private LinearLayout unregisterLayout, unagreePrivacyLayout;

    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_center_v2;
    }

    @Override
    protected void setStatusBar(int color, boolean isFontColorDark, boolean isCompatible) {
        super.setStatusBar(R.color.bg_gray_new, true, isCompatible);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on each resume, not only once in init.
        setTitleText();
    }

    private void setTitleText() {
        titleView.setText(getResources().getString(R.string.safe_center));

    }

    private void initViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        unregisterLayout = findViewById(R.id.ll_account_unregist_v2);
        unagreePrivacyLayout = findViewById(R.id.ll_account_unagree_privacy);
        // The default is false, so a missing preference hides the withdraw row.
        if (!PreferenceStore.getBoolean("supportCancelPrivacyStatement", false)) {
            unagreePrivacyLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        unregisterLayout.setOnClickListener(this::onUnregisterClick);
        // The listener is bound even when the row is hidden, which is harmless because a gone view
        // receives no taps.
        unagreePrivacyLayout.setOnClickListener(this::onUnagreeClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onUnregisterClick(View v) {
        startActivity(new Intent(this, AuthenticateV2Activity.class));
    }

    /**
     * The SDK call runs only from the dialog's confirm callback; dismissing the dialog sends
     * nothing.
     */
    private void onUnagreeClick(View v) {
        DialogUtil.showCommonDialog(this, getString(R.string.notice),
                getString(R.string.cancel_privacy_tip), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Both SDK callbacks dismiss this waiting screen, so it cannot stay up
                        // after a reply or an error.
                        showWaitingScreen();
                        ModuleFactory.getUserSDKService().consumerCancelPrivacyStatement(new Callback<CancelPrivacyStatementResult>() {
                            @Override
                            public void handle(CancelPrivacyStatementResult result) {
                                dismissWaitingScreen();
                                if (result.isSuccess()) {
                                    // Logs the signed statement version that is being withdrawn.
                                    Logger.info(TAG, "Cancel usage statement, version: %s", PreferenceStore.getString("sign_privacy_version"));
                                    if (RoleUtil.isGuideRequired()) {
                                        // Clearing isGuided lets the guide run again when the role
                                        // still requires one.
                                        PreferenceStore.putBoolean("isGuided", false);
                                    }
                                    // The app's activities are closed through AppManager before
                                    // NavigationUtil decides where to go next.
                                    AppManager.getInstance().finishAllActivities(SafeCenterV2Activity.this);
                                    NavigationUtil.navigateAfterPrivacyCancel(SafeCenterV2Activity.this);
                                } else {
                                    // A reply that is not a success gets the same toast as a
                                    // thrown exception.
                                    ToastUtil.show(SafeCenterV2Activity.this, R.string.net_conn_failed);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                ToastUtil.show(SafeCenterV2Activity.this, R.string.net_conn_failed);
                            }
                        });
                    }
                });
    }

}
