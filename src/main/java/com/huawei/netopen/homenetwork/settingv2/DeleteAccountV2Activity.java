/*
 * Deregisters the signed-in account. onResume sets the warning text and adds a NAS note when the
 * map stored under the current account id contains the string "true". Confirm shows a waiting
 * screen and queries the family members. The current account is refused with a toast if it is an
 * admin of a family with more than one member. Otherwise logoutAccount decrypts the password from
 * the "PASS" extra and calls the SDK's closing. Success logs everything out, opens the login page
 * and clears preferences, failure shows an error message, and every path dismisses the waiting
 * screen.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.AppManager;
import unnamed.FamilyMemberManager;
import unnamed.PreferenceStore;

/**
 * 账号注销页面v2
 */
public class DeleteAccountV2Activity extends UIActivity{

    private static final String TAG = DeleteAccountV2Activity.class.getSimpleName();

    private TextView titleView;

    private ImageView backButton;

    private TextView massageView;

    private HwButton confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        setListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean adjustPadding) {
        super.setStatusBar(R.color.bg_gray_new, true, adjustPadding);
    }

    private void logoutAccount() {
        // The extra goes through the SDK's AES decrypt before it is passed to closing.
        String passWord = getIntent().getStringExtra("PASS");
        passWord = ModuleFactory.getSDKService().getAesUtils().decrypt(passWord);
        ModuleFactory.getSDKService().closing(passWord, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissWaitingScreen();
                AppManager.getInstance().logoutAll(DeleteAccountV2Activity.this);
                NavigationUtil.navigateToLogin(DeleteAccountV2Activity.this);
                // Preferences are cleared only after logout and navigation have been started.
                PreferenceStore.clear();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "logoutAccount closing %s", e.toString());
                // The server error code "271" is shown with the same message as the local admin
                // check; other codes are mapped through ErrorMessageUtil.
                if ("271".equalsIgnoreCase(e.getErrorCode())) {
                    ToastUtil.show(DeleteAccountV2Activity.this, getString(R.string.family_deregister_not_allow));
                } else {
                    ToastUtil.show(DeleteAccountV2Activity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnregisterTip();
    }

    private void refreshUnregisterTip() {
        titleView.setText(this.getResources().getString(R.string.account_unregist));
        // Looks for the string "true" among the values of the map stored under the current account
        // id, not for a Boolean.
        boolean isHasNas = PreferenceStore.getMap(PreferenceStore.getString("accountID"))
                .containsValue(Boolean.toString(true));
        String nasText = isHasNas ? getString(R.string.has_nas_tip) : "";
        massageView.setText(this.getResources().getString(R.string.linkhome_account_unregist_tip, nasText));
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        massageView = findViewById(R.id.tv_delete_account_massage_v2);
        confirmButton = findViewById(R.id.btn_confirm_v2);//确认
    }

    /**
     * Reports (isAdmin, memberCount) to the callback; a failed query or an empty list reports
     * (false, 0). For example, an admin among 3 members gives (true, 3), and any non-admin gives
     * (false, n).
     */
    private void checkAdminMembers(AccountSafeV2Activity.ResultCallback callback) {
        FamilyMemberManager.getInstance().queryFamilyMembers((memberList, success) -> {
            if(success){
                if (memberList == null || memberList.isEmpty()) {
                    callback.onResult(false, 0);
                    return;
                }
                for (MemberInfo memberInfo : memberList) {
                    String accountId = memberInfo.getAccountId();
                    // Compared with the stored accountID; a member counts only if it has this id
                    // and is also an admin.
                    String accId = PreferenceStore.getString("accountID");
                    if (accId.equals(accountId) && memberInfo.isAdminAccount()) {
                        callback.onResult(true, memberList.size());
                        return;
                    }
                }
                callback.onResult(false, memberList.size());
            }else{
                callback.onResult(false, 0);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAdminCheckResult(boolean isAdmin, int memberCount) {
        // For example, (true, 3) is refused, while (true, 1) for an admin alone, or any non-admin
        // result, goes on to deregister.
        if (isAdmin && memberCount > 1) {
            // The waiting screen is dismissed here because this path never reaches logoutAccount's
            // callbacks.
            dismissWaitingScreen();
            ToastUtil.show(DeleteAccountV2Activity.this, R.string.family_deregister_not_allow);
        } else {
            logoutAccount();
        }
    }

    private void onConfirmClick(View view) {
        // The waiting screen stays up across both asynchronous steps, the member query and then
        // closing.
        showWaitingScreen();
        checkAdminMembers((isAdmin, memberCount) -> onAdminCheckResult(isAdmin, memberCount));
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

}
