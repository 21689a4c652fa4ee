/*
 * Shows the account-and-safety screen with the stored account name, a gesture-login switch, and
 * password-change, logout and privacy-cancellation entries, plus a deregister entry in one app
 * variant. init runs once to find the views and attach click listeners. onResume runs on every
 * return to the screen: it refreshes the title and account name and, except when
 * isGreekOteMaintenance is true, asks the maintenance SDK service for the gesture configuration.
 * The switch state always comes from SDK callbacks or dialog outcomes, and the
 * "supportGestureStatus" preference mirrors the last state that was learned.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.module.mysetting.R;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 账户与安全页面
 */
public class AccountSafeActivity extends UIActivity {
    private static final String TAG = "AccountSafeActivity";

    private ImageView topLeftIcon;

    private TextView titleView;

    private TextView accountNameView;

    private SwitchCompat gestureSwitch;

    private RelativeLayout modifyPasswordLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    /**
     * Called from onResume rather than init, so the "userAccount" value is read again each time
     * the screen comes back.
     */
    private void initData() {
        titleView.setText(getResources().getString(R.string.account_and_safe));
        accountNameView.setText(AppSharedPreferences.getString("userAccount"));
    }

    private void initView() {
        this.topLeftIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        this.titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        accountNameView = findViewById(R.id.tv_account_name);
        modifyPasswordLayout = findViewById(R.id.rl_modify_account_pwd);
        gestureSwitch = findViewById(R.id.switch_gesture_setting);

        // In this variant the password and gesture rows are hidden and no gesture or deregister
        // listeners are attached. onResume also skips the gesture query, so these views stay
        // untouched.
        if (AppIdUtil.isGreekOteMaintenance()) {
            modifyPasswordLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_gesture_seting).setVisibility(View.GONE);
        } else {
            final AccountSafeActivity activity = this;
            gestureSwitch.setOnClickListener(v -> {
                // CompoundButton toggles itself before the click listener runs, so isChecked
                // already holds the state the user is asking for.
                boolean isToOpen = activity.gestureSwitch.isChecked();
                // Click events delivered while the view is not pressed are ignored, so only real
                // taps reach handleGestureToggle.
                if (!v.isPressed()) {
                    return;
                }

                AccountSafeActivity.this.handleGestureToggle(isToOpen);
            });
            findViewById(R.id.ll_gesture_seting_change).setOnClickListener(v -> activity.startActivity(new Intent(activity, GesturePsdInputActivity.class)));
            View deregisterView = findViewById(R.id.ll_deregister);
            // The deregister row is visible only when isHuZhouApp is true. Its dialog has no
            // negative button.
            deregisterView.setVisibility(AppIdUtil.isHuZhouApp() ? View.VISIBLE : View.GONE);
            deregisterView.setOnClickListener(v ->
                    DialogUtil.showDialogWithoutNegative(activity, activity.getString(com.huawei.netopen.common.R.string.notice), activity.getString(
                            R.string.om_deregister_tip), activity.getString(com.huawei.netopen.common.R.string.confirm), new DeregisterConfirmCallback(activity)));
        }
    }

    /**
     * 查询网关是否开启手势登录
     */
    private void queryGestureStatus() {
        // The "supportGestureLogin" preference gates the whole gesture section. When it is false,
        // both the switch row and the change row are hidden and no SDK call is made.
        if (AppSharedPreferences.isBoolean("supportGestureLogin")) {
            findViewById(R.id.ll_gesture_seting).setVisibility(View.VISIBLE);
            ModuleFactory.getMaintenanceSDKService().queryGestureConfig(new Callback<GestureStatusData>() {
                @Override
                public void handle(GestureStatusData gestureStatusData) {
                    // The reported state is cached, and the change-password row is shown only
                    // while gesture login is enabled.
                    AppSharedPreferences.setBoolean("supportGestureStatus",
                            gestureStatusData.isEnabled());
                    findViewById(R.id.ll_gesture_seting_change).setVisibility(gestureStatusData.isEnabled() ? View.VISIBLE : View.GONE);
                    gestureSwitch.setChecked(gestureStatusData.isEnabled());
                }

                @Override
                public void exception(ActionException ae) {
                    // A failed query is treated as disabled: the cache is cleared, the change row
                    // is hidden and the switch is turned off.
                    AppSharedPreferences.setBoolean("supportGestureStatus", false);
                    Logger.error(TAG, "queryGestureConfig exception: %s", ae.toString());
                    findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
                    gestureSwitch.setChecked(false);
                }
            });
        } else {
            findViewById(R.id.ll_gesture_seting).setVisibility(View.GONE);
            findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
        }
    }

    private void setListener() {
        final AccountSafeActivity activity = this;
        topLeftIcon.setOnClickListener(v -> activity.finish());

        findViewById(R.id.btn_account_logout).setOnClickListener(v -> activity.showLoginOutDialog());
        modifyPasswordLayout.setOnClickListener(v -> ModifyPasswordActivity.actionStart(activity, true));

        findViewById(R.id.ll_cancel_privacy).setOnClickListener(v -> activity.startActivity(new Intent(activity, CancelPrivacyActivity.class)) );
    }

    @Override
    protected void setStatusBar(int statusResourceId, boolean isBlackText, boolean placeholder) {
        // The gray background with dark text is always applied, whatever the caller passes. The
        // placeholder flag comes from isPlaceholderStatusBar instead of the parameter.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // 希腊OTE运维版不展示手势密码设置
        if (!AppIdUtil.isGreekOteMaintenance()) {
            // This re-query also corrects the switch after the user returns from
            // GesturePsdInputActivity.
            queryGestureStatus();
        }
    }

    private void showLoginOutDialog() {
        DialogUtil.showCommonDialog(this, R.string.logout_current_account, R.string.sure_to_logout, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Confirming hands the whole logout to LogoutUtil. Cancelling does nothing.
                LogoutUtil.getInstance().logOut(AccountSafeActivity.this);
            }
        });
    }

    private void disableGesture() {
        // A disable request carries enabled=false with empty password and proof strings.
        GestureStatusData gestureStatusData = new GestureStatusData();
        gestureStatusData.setEnabled(false);
        gestureStatusData.setPassword("");
        gestureStatusData.setProof("");

        ModuleFactory.getMaintenanceSDKService().setGestureStatus(gestureStatusData, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                // The waiting screen is dismissed on both success and failure before the UI is
                // updated.
                dismissWaitingScreen();
                gestureSwitch.setChecked(false);
                findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
                AppSharedPreferences.setBoolean("supportGestureStatus", false);
            }

            @Override
            public void exception(ActionException ae) {
                dismissWaitingScreen();
                Logger.error(TAG, "setGestureStatus exception: %s", ae.toString());
                ToastUtil.show(AccountSafeActivity.this, ErrorCode.getErrorMsg(ae.getErrorCode()));
                // On failure the switch goes back to on, because the click had already unchecked
                // it and gesture login is still enabled.
                gestureSwitch.setChecked(true);
            }
        });
    }

    private void handleGestureToggle(boolean isToOpen) {
        if (isToOpen) {
            // Enabling does not happen on this screen. The switch is reset to off, and the real
            // state is set by queryGestureStatus when onResume runs after GesturePsdInputActivity.
            gestureSwitch.setChecked(false);
            startActivity(new Intent(this, GesturePsdInputActivity.class));
            return;
        }

        // Turning the switch off first asks for confirmation. Only confirm sends the disable
        // request through disableGesture.
        DialogUtil.showYesOrNoDialog(this, getString(com.huawei.netopen.common.R.string.notice), getString(R.string.gesture_setting_close_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling puts the switch back to on, undoing the toggle the click
                        // already made.
                        gestureSwitch.setChecked(true);
                    }

                    @Override
                    public void confirm() {
                        disableGesture();
                    }
                });
    }
}
