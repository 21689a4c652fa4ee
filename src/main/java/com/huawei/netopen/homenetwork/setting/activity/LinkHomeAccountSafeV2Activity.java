/*
 * Account-security screen that reuses the views and fields of AccountSafeV2Activity and replaces
 * its click handling with routes to this package's phone, email, password and bind-account
 * screens. The "hasNoPassword" account flag read from AppSharedPreferences sets the password row's
 * label on each resume and decides whether unregistering first asks the user to set a password.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.module.mysetting.activity.AuthenticateV2Activity;
import com.huawei.netopen.module.mysetting.activity.SafeCenterV2Activity;

public class LinkHomeAccountSafeV2Activity extends AccountSafeV2Activity {

    /**
     * The confirm action of the dialog opens the set-password screen through the MySetting module,
     * passing false.
     */
    private void showSetPasswordDialog() {
        DialogUtil.showGoToSetPasswordDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.log_out_set_password_tip),
                getString(com.huawei.netopen.common.R.string.cancel),
                () -> ModuleFactory.getMySettingModule().gotoSetPasswordActivity(
                        LinkHomeAccountSafeV2Activity.this, false));
    }

    /**
     * Applies this class's listeners after the base setup; because setOnClickListener replaces any
     * earlier listener, these handlers are the ones that remain on the shared views.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setListener();
    }

    /**
     * The label is read again on every resume, so returning from another screen shows the current
     * password state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTvModifyPwd.setText(AppSharedPreferences.isBoolean(
                AppSharedPreferences.getAccountKey("hasNoPassword"))
                ? getString(com.huawei.netopen.module.deviceinstall.R.string.set_pw)
                : getString(com.huawei.netopen.module.mysetting.R.string.modify_password_v2));
    }

    @Override
    protected void setListener() {
        imgLeft.setOnClickListener(view -> finish());
        // With no bound phone the row opens the add-phone screen, otherwise it opens the
        // current-binding screen; both get skipType "BindPhone". The email row below follows the
        // same pattern with "BindEmail".
        mLlBindPhone.setOnClickListener(
                v -> IntentUtil.goActivity(this,
                        TextUtils.isEmpty(phone)
                                ? ModifyPhoneV2Activity.class
                                : CurrentBindInfoV2Activity.class,
                        "skipType", "BindPhone"));
        mLlBindEmail.setOnClickListener(
                v -> IntentUtil.goActivity(this,
                        TextUtils.isEmpty(email)
                                ? ModifyEmailV2Activity.class
                                : CurrentBindInfoV2Activity.class,
                        "skipType", "BindEmail"));
        mRlModifyPw.setOnClickListener(v -> startActivity(new Intent(
                LinkHomeAccountSafeV2Activity.this, ModifyPasswordV2Activity.class)));
        mBtnLogout.setOnClickListener(view -> showLoginOutDialog());
        mLlBindAccount.setOnClickListener(
                v -> startActivity(new Intent(LinkHomeAccountSafeV2Activity.this, BindAccountV2Activity.class)));
        mRlSafeCenter.setOnClickListener(
                v -> startActivity(new Intent(LinkHomeAccountSafeV2Activity.this, SafeCenterV2Activity.class)));
        // An account without a password is asked to set one first; otherwise the row goes to
        // authentication.
        mLlAccountUnregistV2.setOnClickListener(v -> {
            if (AppSharedPreferences.isBoolean(
                    AppSharedPreferences.getAccountKey("hasNoPassword"))) {
                showSetPasswordDialog();
            } else {
                startActivity(new Intent(LinkHomeAccountSafeV2Activity.this, AuthenticateV2Activity.class));
            }
        });
    }
}
