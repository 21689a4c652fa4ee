/*
 * Shows one family member's details and a popup menu of family actions: renaming, dissolving the
 * family, transferring admin rights, removing a member and quitting a shared gateway. Each menu
 * item opens a confirm dialog or a check, then calls the user SDK service asynchronously. The
 * result callback hides the waiting screen and either shows a toast or moves to the home screen or
 * the family members screen. The actions share the member and admin records held by the base class
 * (mMemberInfo, mAdminAccountInfo) and the gateway and family keys stored in AppSharedPreferences.
 * Control starts in init, which makes the right button build the popup through setupPopupMenu.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VerificationUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two pairs of member records are in play: mMemberInfo and mAdminAccountInfo, inherited from the
 * base class, drive every action, while adminAccountInfo and membersInfo below are read from the
 * launch intent only to choose the avatar.
 */
public class MemberDetailActivity extends BaseMemberDetailActivity {
    private static final String TAG = MemberDetailActivity.class.getName();

    private static final String EXTRA_ACCOUNT_ID = "accountId";

    private static final String EXTRA_FROM = "From";

    /**
     * Sent under EXTRA_FROM so that TransferAdminActivity can tell it was opened from this screen;
     * the value is used exactly as written.
     */
    private static final String FROM_EDIT_FAMILY_MEMBER = "editDamilyMember";

    /**
     * Error code that unshareGateway may report; removeMember answers it by checking the family
     * list again instead of showing the error straight away.
     */
    private static final String ERROR_CODE_IN_FAMILY = "163";

    /**
     * Filled from the "AdminAccountInfo" intent extra in init and read only by isSameAccount; it
     * may be null if the extra is absent.
     */
    private MemberInfo adminAccountInfo;

    /**
     * Filled from the "membersInfo" intent extra in init and compared with adminAccountInfo to
     * pick the avatar.
     */
    private MemberInfo membersInfo;

    /**
     * Only used in checkMemberRemoved, where comparing it with itself yields true.
     */
    private static final int FLAG_TRUE = 1;

    /**
     * 弹出对话框解绑网关
     */
    private void showDissolveFamilyDialog() {
        // Nothing runs unless the user confirms; dissolveFamily then shows the waiting screen
        // itself.
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.home_unbind,
                com.huawei.netopen.common.R.string.family_dissolve_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        dissolveFamily();
                    }
                });
    }

    private void showQuitFamilyDialog() {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.quit_family),
                getString(com.huawei.netopen.common.R.string.family_leave_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The waiting screen stays up until quitShareGateway answers; both
                        // callbacks dismiss it before any toast or navigation.
                        showWaitingScreen();
                        // Quitting uses the gateway stored under "last_cloud_mac", while removing
                        // a member and dissolving the family use the one under "mac".
                        String lastCloudMac = AppSharedPreferences.getString("last_cloud_mac");
                        ModuleFactory.getUserSDKService()
                                .quitShareGateway(lastCloudMac, new Callback<QuitShareGatewayResult>() {
                                    @Override
                                    public void handle(QuitShareGatewayResult quitShareGatewayResult) {
                                        dismissWaitingScreen();
                                        if (quitShareGatewayResult.isSuccess()) {
                                            returnToHome();
                                        } else {
                                            ToastUtil.show(getApplicationContext(),
                                                    getString(com.huawei.netopen.common.R.string.operate_failed));
                                        }
                                    }

                                    @Override
                                    public void exception(ActionException e) {
                                        dismissWaitingScreen();
                                        Logger.error(TAG, "quitShareGateway exception", e);
                                        ToastUtil.show(getApplicationContext(),
                                                getString(com.huawei.netopen.common.R.string.operate_failed));
                                    }
                                });
                    }
                });
    }

    /**
     * 解绑家庭成员
     *
     * @param memberAccount memberAccount
     */
    private void removeMember(String memberAccount) {
        // The SDK takes a list of accounts, so the single account is wrapped in a one-element
        // list. The current plugin language is sent along with it.
        String mac = AppSharedPreferences.getString("mac");
        List<String> accountList = new ArrayList<>();
        accountList.add(memberAccount);
        UnshareGatewayParam unshareGatewayParam = new UnshareGatewayParam();
        unshareGatewayParam.setAccountList(accountList);
        unshareGatewayParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();
        ModuleFactory.getUserSDKService().unshareGateway(mac, unshareGatewayParam, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult unShareGatewayResult) {
                dismissWaitingScreen();
                if (unShareGatewayResult.isSuccess()) {
                    ToastUtil.show(MemberDetailActivity.this, R.string.family_remove_member_success);
                    jumpToFamilyMembers();
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "unshareGateway exception==>", e);
                // When unshareGateway fails with code "163", the removal may still have taken
                // effect. checkMemberRemoved reads the family list and only reports the error if
                // the account is still there.
                if (ERROR_CODE_IN_FAMILY.equals(e.getErrorCode())) {
                    checkMemberRemoved(memberAccount);
                } else {
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * wefttr解绑家庭
     */
    private void deleteGateway() {
        // Called only from dissolveFamily in the WeFttr branch, so it does not show the waiting
        // screen again; the one already shown is dismissed in both callbacks here.
        ModuleFactory.getUserSDKService()
                .deleteGateway(Arrays.asList(AppSharedPreferences.getString("mac")),
                        new Callback<UnbindGatewayResult>() {
                            @Override
                            public void handle(UnbindGatewayResult unbindGatewayResult) {
                                // The event is recorded and home is opened only when the result
                                // reports success.
                                dismissWaitingScreen();
                                // A null result is handled the same way as a failed one, so the
                                // activity stays open and only a toast is shown.
                                if (unbindGatewayResult == null || !unbindGatewayResult.isSuccess()) {
                                    ToastUtil.show(getApplicationContext(),
                                            com.huawei.netopen.common.R.string.operate_failed);
                                    return;
                                }
                                // The event is recorded only after success; unbindFamilyGateway,
                                // by contrast, records its event before checking the result.
                                BaseApplication.getInstance().recordEvent("DeleteGateway", null);
                                // 跳转到首页
                                returnToHome();
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                ToastUtil.show(MemberDetailActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                                Logger.error(TAG, "deleteGateway exception %s", e.toString());
                            }
                        });
    }

    private void showRemoveMemberDialog() {
        int messageId = R.string.family_remove_member_tip;
        // When the selected member is the logged-in user, as found by matching the "userAccount"
        // preference, the dialog shows the leave-family text instead of the remove-member text.
        // Confirming still goes through removeMember.
        if (StringUtils.equals(mMemberInfo.getUserAccount(), AppSharedPreferences.getString("userAccount"))) {
            messageId = com.huawei.netopen.common.R.string.family_leave_tip;
        }
        DialogUtil.showCommonDialog(this, R.string.family_remove_member, messageId,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        removeMember(mMemberInfo.getUserAccount());
                    }
                });
    }

    /**
     * 解绑家庭
     */
    private void dissolveFamily() {
        // The waiting screen is shown before the branch. Every path dismisses it: the query error
        // here, or the callbacks of deleteGateway and unbindFamilyGateway.
        showWaitingScreen();
        // Only WeFttr builds look at the family count; every other build unbinds the gateway
        // directly.
        if (AppIdUtil.isWeFttr()) {
            // A null list or a single family leads to unbindFamilyGateway, and two or more
            // families lead to deleteGateway. For example, size 2 gives deleteGateway, while size
            // 1 or null gives unbindFamilyGateway.
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfos) {
                    // 家庭列表数量大于1时删除网关，否则解绑网关
                    if (familyInfos != null && familyInfos.size() > 1) {
                        deleteGateway();
                        return;
                    }
                    unbindFamilyGateway();
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", e.toString());
                    ToastUtil.show(MemberDetailActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            });
        } else {
            unbindFamilyGateway();
        }
    }

    /**
     * 查询家庭成员列表判断是否移除成功
     *
     * @param memberAccount memberAccount
     */
    private void checkMemberRemoved(final String memberAccount) {
        // Called after the "163" error, with the waiting screen already dismissed. Its outcome is
        // either a toast with the "163" message or a move to the members screen, as if the removal
        // had succeeded.
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> list) {
                boolean hasMember = false;
                if (list != null && !list.isEmpty()) {
                    // Only the family whose ID matches the stored "familyID" is searched; members
                    // of other families are skipped.
                    String familyId = AppSharedPreferences.getString("familyID");
                    for (FamilyInfo familyInfo : list) {
                        if (!familyId.equals(familyInfo.getFamilyID())) {
                            continue;
                        }
                        List<MemberInfo> memberList = familyInfo.getMemberInfoList();
                        for (MemberInfo temp : memberList) {
                            if (memberAccount.equals(temp.getUserAccount())) {
                                // Ends the inner search at the first matching account; hasMember
                                // only ever changes from false to true.
                                hasMember = FLAG_TRUE == FLAG_TRUE;
                                break;
                            }
                        }
                    }
                }
                // If the list is empty or null, or the family is not found, hasMember stays false
                // and the removal is treated as successful.
                if (hasMember) {
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(ERROR_CODE_IN_FAMILY));
                } else {
                    jumpToFamilyMembers();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryFamilyInfoList %s", e.toString());
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(ERROR_CODE_IN_FAMILY));
            }
        });
    }

    /**
     * 跳转到家庭成员界面
     */
    private void jumpToFamilyMembers() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing NewFamilyMembersActivity in the task and
        // clears every activity above it. finish then also closes this screen.
        Intent intent = new Intent(getApplicationContext(), NewFamilyMembersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 判断是否为同一用户
     *
     * @return true是 false不是
     */
    private boolean isSameAccount() {
        // True only when both records are present, both account IDs are non-empty and the IDs are
        // equal. Two empty IDs therefore count as different accounts.
        return adminAccountInfo != null && membersInfo != null && !TextUtils.isEmpty(adminAccountInfo.getAccountId())
                && !TextUtils.isEmpty(membersInfo.getAccountId())
                && TextUtils.equals(adminAccountInfo.getAccountId(), membersInfo.getAccountId());
    }

    /**
     * 刷新网关列表后返回主页
     */
    private void returnToHome() {
        // Fetches the login state again so that the stored gateway list shows the unbind or quit
        // before the app goes home.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult result) {
                Logger.info(TAG, "query familyList success");
                // The refreshed gateway list is saved as JSON under "bindFamilyList", even when it
                // is null or empty.
                List<GatewayInfo> gatewayInfoList = result.getLoginInfo().getGatewayInfoList();
                AppSharedPreferences.setString("bindFamilyList", JSON.toJSONString(gatewayInfoList));
                // With no gateways left on a build that is not WeFttr, the user state is set to 2
                // before going home; WeFttr builds keep their state.
                if ((gatewayInfoList == null || gatewayInfoList.isEmpty()) && !AppIdUtil.isWeFttr()) {
                    LoginUtil.getInstance().setUserState(2);
                }
                LoginJumpUtils.jumpHomeActivity(MemberDetailActivity.this, false);
            }

            // On failure, and in uncheckedHandle, the only action is a log entry, so the user
            // stays on this screen.
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "query familyList uncheckedHandle");
            }
        });
    }

    /**
     * 修改姓名
     */
    private void updateNickname(final String nickname) {
        showWaitingScreen();
        // The SDK call takes only the new nickname and no account, and on success the change shows
        // in the stored "nickName" and in this screen's title.
        ModuleFactory.getUserSDKService().setUserNickname(nickname, new Callback<SetUserNicknameResult>() {
            @Override
            public void handle(SetUserNicknameResult setUserNicknameResult) {
                dismissWaitingScreen();

                if (setUserNicknameResult.isSuccess()) {
                    // The preference and the title are changed only after the server reports
                    // success, so a failed call leaves both as they were.
                    AppSharedPreferences.setString("nickName", nickname);
                    mTitle.setText(nickname);
                } else {
                    ToastUtil.show(MemberDetailActivity.this, R.string.set_userinfo_faild);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                Logger.info(TAG, "Set user nickname : %s", actionException.toString());
                ToastUtil.show(MemberDetailActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
            }
        });
    }

    /**
     * Runs on every tap of the right button, so the popup is set up, filled and wired again each
     * time; the listeners are bound last, after the items have been added.
     */
    protected void setupPopupMenu() {
        initPopupWindow();
        addPopupWindowItem();
        bindPopupListeners();
    }

    private void bindPopupListeners() {
        // Every item closes the popup before opening its dialog or check, so only one of them is
        // shown at a time.
        mTvModifyName.setOnClickListener(view -> {
            dismissPopWindow();
            showModifyNameDialog();
        });

        mTvUnbindFamily.setOnClickListener(view -> {
            dismissPopWindow();
            showDissolveFamilyDialog();
        });

        mTvTransferRights.setOnClickListener(view -> {
            dismissPopWindow();
            checkTransferRights();
        });

        mTvRemoveMember.setOnClickListener(view -> {
            dismissPopWindow();
            showRemoveMemberDialog();
        });

        mTvQuitFamily.setOnClickListener(view -> {
            dismissPopWindow();
            showQuitFamilyDialog();
        });
    }

    private void showModifyNameDialog() {
        // The dialog starts with the current title text, trimmed, as the default name.
        new ChangeTextDialogBuilder(this).setTitle(R.string.set_nickname)
                .setDefText(mTitle.getText().toString().trim())
                .setHint(getString(R.string.input_new_name))
                .setTextChangeCallback(this::handleEditTextChange).setFilter((s, start, end, dest, dstart, dend) -> {
            // Builds the text the field would hold if this edit were accepted: dest before dstart,
            // then the new text s, then dest from dend. For example, dest "Tom", dstart = dend = 3
            // and s "a" give "Toma".
            String content = dest.subSequence(0, dstart).toString() + s
                    + dest.subSequence(dend, dest.length());
            // checkName returning true marks the text as not allowed. The edit is kept only when
            // it is not a single space and the resulting text passes; otherwise "" is returned,
            // which drops the typed text, and a toast is shown.
            if (!TextUtils.equals(s, " ") && !VerificationUtil.checkName(content)) {
                return s;
            }
            ToastUtil.show(this, com.huawei.netopen.common.R.string.feedback_problem_desc_invalid);
            return "";
        }).setCommitCallback((dialog, input) -> {
            // The commit checks the whole input again, because the filter sees only single edits
            // and does not stop an empty name.
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this, R.string.family_member_name_cannot_be_empty);
                return;
            }

            // On empty or disallowed input the method returns before dialog.dismiss, so the dialog
            // stays open for the user to correct the name.
            if (VerificationUtil.checkName(input)) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.feedback_problem_desc_invalid);
                return;
            }
            // The dialog closes right after the request starts; success or failure is reported
            // later by the callback.
            updateNickname(input);
            dialog.dismiss();
        }).build().show();
    }

    @Override
    protected void setStatusBar(int color, boolean isBlack, boolean isFullScreenShow) {
        // The colour and dark-icon arguments passed in are ignored: this screen always uses the
        // grey v3 background with dark status-bar content. Only isFullScreenShow is passed
        // through.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isFullScreenShow);
    }

    /**
     * 开始转移管理员
     */
    private void startTransferAdmin() {
        // Reached from checkTransferByPhoneOrEmail when the admin has exactly one of phone or
        // email.
        DialogUtil.showCommonDialog(MemberDetailActivity.this,
                getString(R.string.transfer_permission),
                getString(R.string.family_transfer_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(MemberDetailActivity.this,
                                TransferAdminActivity.class);
                        intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                        intent.putExtra(EXTRA_ACCOUNT_ID, mMemberInfo.getAccountId());
                        // Which case applies follows from the admin's non-empty email: an admin
                        // with only an email gets "SupportEmail" = true, and an admin with only a
                        // phone gets no extra.
                        if (!TextUtils.isEmpty(mAdminAccountInfo.getEmail())) {
                            intent.putExtra("SupportEmail", true);
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * 当管理员绑定手机号和邮箱两个方式时，给用户选择
     */
    private void showTransferChoiceDialog() {
        // The order of the items sets the index passed to confirm: 0 is phone and 1 is email.
        String[] arrayDialog = {getString(com.huawei.netopen.common.R.string.phone_number),
                getString(com.huawei.netopen.common.R.string.email)};
        DialogUtil.showCommonItemDialog(MemberDetailActivity.this,
                getString(R.string.transfer_permission),
                getString(R.string.family_transfer_tip),
                arrayDialog, new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        Intent intent = new Intent(MemberDetailActivity.this,
                                TransferAdminActivity.class);
                        intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                        intent.putExtra(EXTRA_ACCOUNT_ID, mMemberInfo.getAccountId());
                        // Selecting index 0 adds no extra, which leaves TransferAdminActivity on
                        // its phone path.
                        if (which == 1) {
                            //如果为"0"则是跳转到手机，如果为"1"则跳转到邮箱
                            intent.putExtra("SupportEmail", true);
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * 转移权限,检查普通用户是否绑定手机号
     */
    private void checkTransferRights() {
        // isSupportEmailFeature comes from the base class and chooses between the phone-only check
        // and the phone-or-email check.
        if (isSupportEmailFeature) {
            checkTransferByPhoneOrEmail();
        } else {
            checkTransferByPhone();
        }
    }

    /**
     * 当不支持邮箱业务的时候走这里的逻辑
     */
    private void checkTransferByPhone() {
        // A missing admin record is treated the same as an admin without a phone number: an
        // information dialog appears and nothing else happens.
        if (mAdminAccountInfo == null || TextUtils.isEmpty(mAdminAccountInfo.getPhone())) {
            DialogUtil.showDialogWithoutNegative(MemberDetailActivity.this,
                    getString(R.string.transfer_permission),
                    getString(com.huawei.netopen.common.R.string.error_132),
                    getString(com.huawei.netopen.common.R.string.tip_knowit), null);
            return;
        }
        // The member's phone is checked only after the admin passes. A null or empty phone stops
        // the transfer with an information dialog.
        if (mMemberInfo.getPhone() == null || (mMemberInfo.getPhone().isEmpty())) {
            DialogUtil.showDialogWithoutNegative(MemberDetailActivity.this,
                    getString(R.string.transfer_permission),
                    getString(R.string.transfer_targetnotbindphone),
                    getString(com.huawei.netopen.common.R.string.tip_knowit), null);
        } else {
            // The cancel override is empty, so cancelling only closes the dialog. Confirming opens
            // TransferAdminActivity without a "SupportEmail" extra.
            DialogUtil.showCommonDialog(MemberDetailActivity.this,
                    getString(R.string.transfer_permission),
                    getString(R.string.family_transfer_tip),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(MemberDetailActivity.this,
                                    TransferAdminActivity.class);
                            intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                            intent.putExtra(EXTRA_ACCOUNT_ID, mMemberInfo.getAccountId());
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * 当支持邮箱业务的时候走这里
     */
    private void checkTransferByPhoneOrEmail() {
        // 管理员没有手机和邮箱信息时提示
        // admin account
        if (mAdminAccountInfo == null ||
                (TextUtils.isEmpty(mAdminAccountInfo.getPhone()) && TextUtils.isEmpty(mAdminAccountInfo.getEmail()))) {
            // The admin passes if a phone or an email is present; a null admin record stops the
            // transfer here.
            DialogUtil.showDialogWithoutNegative(MemberDetailActivity.this,
                    getString(R.string.transfer_permission),
                    getString(R.string.administrator_not_phone_and_email),
                    getString(com.huawei.netopen.common.R.string.tip_knowit), null);
            return;
        }

        //表明普通用户没有手机和邮箱
        // member account
        if (TextUtils.isEmpty(mMemberInfo.getPhone())
                && TextUtils.isEmpty(mMemberInfo.getEmail())) {
            // The member needs at least one of phone or email; having only one of them is enough
            // to go on.
            DialogUtil.showDialogWithoutNegative(MemberDetailActivity.this,
                    getString(R.string.transfer_permission),
                    getString(R.string.transfer_targetnotbindphone_and_email),
                    getString(com.huawei.netopen.common.R.string.tip_knowit), null);
            return;
        }

        //表明管理员的手机和邮箱都有
        if (!TextUtils.isEmpty(mAdminAccountInfo.getPhone())
                && !TextUtils.isEmpty(mAdminAccountInfo.getEmail())) {
            // An admin with both phone and email chooses the method in a list dialog; an admin
            // with only one goes to a plain confirm dialog.
            showTransferChoiceDialog();
        } else {
            startTransferAdmin();
        }
    }

    /**
     * 解绑家庭，跳转到首页
     */
    private void unbindFamilyGateway() {
        // Also called from dissolveFamily after showWaitingScreen, so both callbacks here dismiss
        // that screen.
        ModuleFactory.getUserSDKService().unbindGateway(AppSharedPreferences.getString("mac"),
                new Callback<UnbindGatewayResult>() {
                    @Override
                    public void handle(UnbindGatewayResult result) {
                        // The event is recorded as soon as any result arrives, before isSuccess is
                        // checked.
                        BaseApplication.getInstance().recordEvent("UnbindGateway", null);
                        dismissWaitingScreen();
                        Logger.info(TAG, "unbindGateway is success: %s", String.valueOf(result.isSuccess()));
                        if (result.isSuccess()) {
                            // After a successful unbind the stored previous family ID and last
                            // cloud MAC are cleared. The "IsInstallMarketPlugins" entry under the
                            // current "familyID" is emptied, and the user is marked as a common
                            // user before going home.
                            AppSharedPreferences.setString("beforeFamilyID", "");
                            AppSharedPreferences.setString("last_cloud_mac", "");
                            AppSharedPreferences.setStringByName(AppSharedPreferences.getString("familyID"),
                                    "IsInstallMarketPlugins", "");
                            ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                            AppSharedPreferences.setString("isUserManger",
                                    UserManagerType.IS_COMMON.getValue());
                            returnToHome();
                        } else {
                            ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, e.toString());
                        ToastUtil.show(MemberDetailActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The click listeners below use members inherited from the base class, such as mRightBtn,
        // and are set only after super.init returns.
        super.init(savedInstanceState);

        Intent intent = getIntent();
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        mRightBtn.setOnClickListener(view -> setupPopupMenu());

        findViewById(R.id.layout_remark)
                .setOnClickListener(view -> showEditRemarkNameDialog());
        CircleImageView imageView = findViewById(R.id.my_pic);
        // Both extras may be absent, in which case the fields stay null and isSameAccount returns
        // false.
        adminAccountInfo = intent.getParcelableExtra("AdminAccountInfo");
        membersInfo = intent.getParcelableExtra("membersInfo");
        // The admin avatar is shown only when the member shown is the admin account itself; every
        // other case uses the default avatar.
        imageView.setImageResource(isSameAccount() ? R.drawable.admin_avatar
                : com.huawei.netopen.common.R.drawable.default_avatar);
    }
}
