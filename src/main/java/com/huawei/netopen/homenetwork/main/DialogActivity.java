/*
 * Shows one of several notice dialogs, chosen by an int intent extra, on an activity that only
 * hosts that dialog. Most types show a one-button exit dialog that logs out, opens the login
 * screen and closes. The certificate type lets the user either stay or log out, and the
 * same-account confirm type only closes. An absent intent or an unknown type shows no dialog.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppManager;

/**
 * 通用dialog页面
 */
public class DialogActivity extends UIActivity {
    /**
     * intent extra，对应的值表示dialog类型（tips）
     */
    public static final String EXTRA_DIALOG_TYPE = "showDialogType";

    /**
     * 表示账户已被删除
     */
    public static final int TYPE_ACCOUNT_DELETED = 2;

    /**
     * 同账号登录提示，仅确认关闭
     */
    public static final int TYPE_SAME_ACCOUNT_CONFIRM = 3;

    /**
     * 同账号登录提示，退出登录
     */
    public static final int TYPE_SAME_ACCOUNT_LOGIN = 4;

    /**
     * 家庭已注销
     */
    public static final int TYPE_FAMILY_DEACTIVED = 5;

    /**
     * 错误码028，参照R.string.error_028
     */
    public static final int TYPE_ERROR_028 = 6;

    /**
     * 用户变更提示，参照R.string.you_have_been_users
     */
    public static final int TYPE_USER_CHANGED = 7;

    /**
     * wifi网络切换导致退出
     */
    public static final int TYPE_LOGOUT_WIFI_CHANGE = 8;

    /**
     * 证书提示
     */
    public static final int TYPE_CERT_TIP = 9;

    /**
     * A one-button notice that only closes this activity and does not log out.
     */
    private void showSameAccountDialog() {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice),
                getString(R.string.same_account_login_tip), getString(R.string.tip_knowit),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
    }

    /**
     * Shared by six types that differ only in the message resource. The exit button logs out, then
     * opens login, then finishes.
     */
    private void showExitDialog(int tipsID) {
        DialogUtil.showDialogWithoutNegative(this, getString(R.string.notice), getString(tipsID),
                getString(R.string.exit), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        AppManager.getInstance().logout(DialogActivity.this);
                        NavigationUtil.goToLogin(DialogActivity.this);
                        finish();
                    }
                });
    }

    private void showCertDialog() {
        // A two-button dialog. Confirm only closes the activity; cancel closes it, logs out and
        // opens login.
        DialogUtil.showCommonDialog(this,
                R.string.notice,
                R.string.cerTip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        finish();
                        AppManager.getInstance().logout(DialogActivity.this);
                        NavigationUtil.goToLogin(DialogActivity.this);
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
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0, which falls to default, so no dialog is shown.
        int type = intent.getIntExtra(EXTRA_DIALOG_TYPE, 0);
        int tipsID;
        switch (type) {
            case TYPE_ACCOUNT_DELETED:
                tipsID = R.string.accout_has_been_delete;
                showExitDialog(tipsID);
                break;
            // Uses the same text as TYPE_SAME_ACCOUNT_CONFIRM, but this type forces a logout.
            case TYPE_SAME_ACCOUNT_LOGIN:
                tipsID = R.string.same_account_login_tip;
                showExitDialog(tipsID);
                break;
            case TYPE_FAMILY_DEACTIVED:
                tipsID = R.string.family_deactived_tip;
                showExitDialog(tipsID);
                break;
            case TYPE_ERROR_028:
                tipsID = R.string.error_028;
                showExitDialog(tipsID);
                break;
            case TYPE_USER_CHANGED:
                tipsID = R.string.you_have_been_users;
                showExitDialog(tipsID);
                break;
            case TYPE_LOGOUT_WIFI_CHANGE:
                tipsID = R.string.logout_with_wifi_change;
                showExitDialog(tipsID);
                break;
            case TYPE_CERT_TIP:
                showCertDialog();
                break;
            case TYPE_SAME_ACCOUNT_CONFIRM:
                showSameAccountDialog();
                break;
            default:
                break;
        }

    }
}
