/*
 * Account deregistration screen that shows a warning and closes the account on confirm. Tapping
 * confirm shows a waiting screen and queries family members. An administrator in a family with
 * more than one member is refused. Everyone else goes on to closeAccount, which sends the
 * decrypted password from the "PASS" intent extra to the SDK. On success it clears local account
 * data, logs out and opens the login screen. Every path dismisses the waiting screen.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;
import java.util.Map;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.FamilyMemberManager;
import unnamed.StarFlashHelper;

public class DeleteAccountV2Activity extends UIActivity {
    private static final String TAG = DeleteAccountV2Activity.class.getSimpleName();
    private TextView titleText;
    private ImageView backIcon;
    private TextView deleteMessageText;
    private Button confirmButton;

    /**
     * Runs from onResume, so the tip is rebuilt each time the screen returns to the foreground.
     */
    private void initData() {
        titleText.setText(getResources().getString(R.string.account_unregist));
        Map<?, ?> homeSwitchMap = AppSharedPreferences.getHashMapData(AppSharedPreferences.getString("accountID"));
        // The map is keyed by the stored account ID, and its values are compared as strings. Any
        // value equal to "true" adds the NAS note to the tip.
        boolean hasNasOpened = homeSwitchMap.containsValue(Boolean.toString(true));
        String tip = String.format(Locale.ROOT, getResources().getString(com.huawei.netopen.common.R.string.linkhome_account_unregist_tip),
                getString(com.huawei.netopen.common.R.string.app_name), hasNasOpened ? getString(com.huawei.netopen.common.R.string.has_nas_tip) : "");
        deleteMessageText.setText(tip);
    }

    private void initView() {
        this.titleText = findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2);
        this.backIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2);
        this.deleteMessageText = findViewById(R.id.tv_delete_account_massage_v2);
        this.confirmButton = findViewById(R.id.btn_confirm_v2);
    }

    private void closeAccount() {
        // The password arrives encrypted in the "PASS" extra and is decrypted with the SDK's AES
        // helper only for this call.
        ModuleFactory.getSDKService().closing(ModuleFactory.getSDKService().getAesUtils().decrypt(getIntent().getStringExtra("PASS")),
                new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult baseResult) {
                        // After a successful close, the event is recorded, the flash state is
                        // cleared, the waiting screen is dismissed, account data is cleared and
                        // the user is logged out, all before the login screen starts.
                        BaseApplication.getInstance().recordEvent("CloseAccount", null);
                        StarFlashHelper.clearFlash();
                        dismissWaitingScreen();
                        AppSharedPreferences.clearAccountInfoAfterClose();
                        LogoutUtil.getInstance().logOutWithClearUserAccount(DeleteAccountV2Activity.this);
                        IntentUtil.startLoginActivitySingleTask(DeleteAccountV2Activity.this);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "logoutAccount closing %s", actionException.toString());
                        // Error code "271" shows the same "not allowed" message as the local admin
                        // check. Other codes go through ErrorCode.
                        if ("271".equalsIgnoreCase(actionException.getErrorCode())) {
                            ToastUtil.show(DeleteAccountV2Activity.this, getString(R.string.family_deregister_not_allow));
                        } else {
                            ToastUtil.show(DeleteAccountV2Activity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        }
                    }
                });
    }

    /**
     * Reports whether the current account is an administrator, together with the total member
     * count. For example, three members with this account as admin give (true, 3), and three
     * members with this account not admin give (false, 3). A failed query or an empty list gives
     * (false, 0).
     */
    private void checkAdminAccount(AccountSafeV2Activity.ResultCallback callback) {
        FamilyMemberManager.getInstance().queryFamilyMembers((listAll, success) -> {
            if (success) {
                if (listAll != null && !listAll.isEmpty()) {
                    for (MemberInfo info : listAll) {
                        String memberAccountId = info.getAccountId();
                        // A matching member who is not an admin does not stop the loop. Only a
                        // matching admin returns early.
                        if (AppSharedPreferences.getString("accountID").equals(memberAccountId)) {
                            // 该账号是管理员账号
                            if (info.isAdminAccount()) {
                                callback.onResult(true, listAll.size());
                                return;
                            }
                        }
                    }
                    callback.onResult(false, listAll.size());
                } else {
                    callback.onResult(false, 0);
                }
            } else {
                callback.onResult(false, 0);
            }
        });

    }

    private void setListener() {
        backIcon.setOnClickListener(v -> finish());
        confirmButton.setOnClickListener(v -> {
            // The waiting screen stays up through the asynchronous query. It is dismissed in the
            // refusal branch or by closeAccount's callbacks.
            showWaitingScreen();
            checkAdminAccount((isAdmin, memberSum) -> {
                // 管理员账号并且有家庭成员，则不允许注销
                if (isAdmin && memberSum > 1) {
                    dismissWaitingScreen();
                    ToastUtil.show(DeleteAccountV2Activity.this, R.string.family_deregister_not_allow);
                } else {
                    closeAccount();
                }
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean fit,boolean placeholder) {
        // Ignores the colour and fit arguments, and always uses bg_gray_new with fit set to true.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true,placeholder);
    }
}
