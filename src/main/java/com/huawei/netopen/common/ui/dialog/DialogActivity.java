/*
 * Shows one global prompt chosen by an int extra, then closes itself. init reads
 * EXTRA_SHOW_DIALOG_TYPE from the launching intent and dispatches on it. Most types go to
 * showLogoutDialog with a different message; its single button logs out, opens the login screen as
 * a single task and finishes. TYPE_SAME_ACCOUNT_CONFIRM shows an acknowledge-only dialog that just
 * finishes. TYPE_CERTIFICATE_TIP shows a two-button dialog where cancel logs out and confirm only
 * finishes. Any other value, including a missing extra, shows nothing.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog.OnClickResultCallback;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;

/**
 * 全局弹框显示
 *
 */
public class DialogActivity extends UIActivity {
    /**
     * 同账号登录提示
     */
    public static final int TYPE_SAME_ACCOUNT_LOGIN = 4;

    /**
     * 家庭被注销提示
     */
    public static final int TYPE_FAMILY_DEACTIVED = 5;

    /**
     * 错误码028提示
     */
    public static final int TYPE_ERROR_028 = 6;

    /**
     * 账号已被删除提示
     */
    public static final int TYPE_ACCOUNT_DELETED = 2;

    /**
     * 同账号提示
     */
    public static final int TYPE_SAME_ACCOUNT_CONFIRM = 3;

    /**
     * 用户变更提示，需重新登录
     */
    public static final int TYPE_USER_CHANGED = 7;

    /**
     * wifi更换后，需重新登录
     */
    public static final int TYPE_WIFI_CHANGE_LOGOUT = 8;

    /**
     * 证书提示
     */
    public static final int TYPE_CERTIFICATE_TIP = 9;

    /**
     * Intent extra key holding one of the TYPE_ values above. Senders must put an int, since init
     * reads it with getIntExtra.
     */
    public static final String EXTRA_SHOW_DIALOG_TYPE = "showDialogType";

    /**
     * Single-button notice that only closes this activity and leaves the session as is. It is
     * reached from TYPE_SAME_ACCOUNT_CONFIRM, not from TYPE_SAME_ACCOUNT_LOGIN.
     */
    private void showSameAccountLoginDialog() {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(R.string.same_account_login_tip),
                getString(R.string.tip_knowit), new OnClickResultCallback() {
            @Override
            public void confirm() {
                finish();
            }
        });
    }

    /**
     * Single-button notice whose button reads the exit string, with tipResID selecting the
     * message. A new logout reason needs only a string resource and a case in init.
     */
    private void showLogoutDialog(int tipResID) {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(tipResID), getString(R.string.exit),
                new OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        LogoutUtil.getInstance().logOut(DialogActivity.this);
                        IntentUtil.startLoginActivitySingleTask(DialogActivity.this);
                        finish();
                    }
                });
    }

    private void showCertificateDialog() {
        // This int overload of showCommonDialog gives confirm and cancel buttons. Here cancel is
        // the path that logs out, while confirm just closes the prompt.
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.cerTip, new OnClickResultCallback() {
            @Override
            public void cancel() {
                // Unlike showLogoutDialog, finish() comes before the logout. finish() only marks
                // the activity to close, so the two calls after it still run.
                finish();
                LogoutUtil.getInstance().logOut(DialogActivity.this);
                IntentUtil.startLoginActivitySingleTask(DialogActivity.this);
            }

            @Override
            public void confirm() {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diaglog;
    }

    @Override
    protected void init(Bundle bundle) {
        Intent intent = getIntent();
        // Without an intent there is no type to read, and the activity stays open showing only its
        // layout.
        if (null == intent) {
            return;
        }

        // A missing extra yields 0, which matches no case and falls to default, so no dialog is
        // shown.
        int type = intent.getIntExtra(EXTRA_SHOW_DIALOG_TYPE, 0);
        switch (type) {
            case TYPE_SAME_ACCOUNT_LOGIN:
                showLogoutDialog(R.string.same_account_login_tip);
                break;
            case TYPE_FAMILY_DEACTIVED:
                showLogoutDialog(R.string.family_deactived_tip);
                break;
            case TYPE_ERROR_028:
                showLogoutDialog(R.string.error_028);
                break;
            case TYPE_SAME_ACCOUNT_CONFIRM:
                showSameAccountLoginDialog();
                break;
            case TYPE_ACCOUNT_DELETED:
                showLogoutDialog(R.string.accout_has_been_delete);
                break;
            case TYPE_USER_CHANGED:
                showLogoutDialog(R.string.you_have_been_users);
                break;
            case TYPE_WIFI_CHANGE_LOGOUT:
                showLogoutDialog(R.string.logout_with_wifi_change);
                break;
            case TYPE_CERTIFICATE_TIP:
                showCertificateDialog();
                break;
            default:
                break;
        }
    }
}
