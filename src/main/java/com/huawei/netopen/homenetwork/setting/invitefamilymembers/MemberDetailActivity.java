/*
 * Lets the user act on one family member from a details screen: rename, dissolve the family,
 * transfer admin rights, remove the member or leave the family. The base activity supplies the
 * member, admin and view fields; init wires the top-bar buttons, and tapping the more button
 * builds a popup whose items route to confirmation dialogs. Each confirmed action shows the
 * waiting screen, calls the user SDK service asynchronously, and dismisses it in both the success
 * and exception callbacks. Successful gateway changes leave the screen: they go back to main, or
 * to the member list after a removal.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.setting.activity.NewFamilyMembersActivity;
import com.huawei.netopen.homenetwork.setting.family.TransferAdminActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.EditTextDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.TextCheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppManager;
import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

/**
 * Shows the details of a family member and the actions available on that member.
 */
public class MemberDetailActivity extends BaseMemberDetailActivity {
    /**
     * Sent as the value of the FROM_EXTRA key on every intent this screen starts toward
     * TransferAdminActivity, so that activity can tell where the request came from.
     */
    private static final String EDIT_MEMBER_SOURCE = "editDamilyMember";

    private static final String FROM_EXTRA = "From";

    private static final String ACCOUNT_ID_EXTRA = "accountId";

    /**
     * Tag used for every Logger call in this class.
     */
    private static final String TAG8 = MemberDetailActivity.class.getName();

    /**
     * Index of the email entry in the transfer choice dialog, whose items are built in the order
     * phone number, email.
     */
    private static final int DEFAULT_FLAG = 1;

    /**
     * Member and admin read from the launching intent in init; they are used only to choose the
     * avatar, separately from the inherited member and adminInfo fields that drive the actions.
     */
    private MemberInfo memberInfo;

    private MemberInfo adminInfo2;

    private void showDissolveFamilyDialog() {
        // Confirming starts dissolveFamily; cancelling does nothing.
        DialogUtil.showCommonDialog(this, R.string.home_unbind, R.string.family_dissolve_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                dissolveFamily();
            }
        });
    }

    private void showQuitFamilyDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.quit_family), getString(R.string.family_leave_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    showWaitingScreen();
                    // Leaving uses the gateway stored under "last_cloud_mac", while removal and
                    // unbinding use the one stored under "mac".
                    String cloudMac = PreferenceStore.getString("last_cloud_mac");
                    ModuleFactory.getUserSDKService().quitShareGateway(cloudMac, new Callback<QuitShareGatewayResult>() {
                        @Override
                        public void handle(QuitShareGatewayResult result) {
                            dismissWaitingScreen();
                            if (result.isSuccess()) {
                                // Every other activity is finished before returning to main, so
                                // stale screens of the family just left cannot be reached with the
                                // back key.
                                AppManager.getInstance().finishAllExcept(MemberDetailActivity.this);
                                NavigationUtil.backToMain(MemberDetailActivity.this);
                            } else {
                                ToastUtil.show(getApplicationContext(), getString(R.string.operate_failed));
                            }
                        }

                        @Override
                        public void exception(ActionException e1) {
                            dismissWaitingScreen();
                            Logger.error(TAG8, "quitShareGateway exception", e1);
                            ToastUtil.show(getApplicationContext(), getString(R.string.operate_failed));
                        }
                    });
                }
            });
    }

    /**
     * Takes the account that the remove dialog passes in, wraps it in a one-element list, and asks
     * the SDK to stop sharing the current gateway with that account.
     */
    private void unshareMember(String accountId) {
        String mac = PreferenceStore.getString("mac");
        List<String> accountIdList = new ArrayList<>();
        accountIdList.add(accountId);
        UnshareGatewayParam unshareGatewayParam = new UnshareGatewayParam();
        unshareGatewayParam.setAccountList(accountIdList);
        showWaitingScreen();
        ModuleFactory.getUserSDKService().unshareGateway(mac, unshareGatewayParam, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    ToastUtil.show(MemberDetailActivity.this, R.string.family_remove_member_success);
                    // CLEAR_TOP removes the screens stacked above an existing member list, so the
                    // list comes back to the front; this screen is then finished as well.
                    Intent intent = new Intent(getApplicationContext(), NewFamilyMembersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG8, "unshareGateway exception==>", e);
                // The SDK error code is turned into a readable message instead of the generic
                // failure toast.
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * The caller must already have shown the waiting screen; both callbacks dismiss it. Only a
     * successful result navigates back to main.
     */
    private void deleteFamilyGateway() {
        // Deletes only the current gateway stored under "mac"; reached from dissolveFamily when
        // the user has more than one family.
        ModuleFactory.getUserSDKService().deleteGateway(Arrays.asList(PreferenceStore.getString("mac")),
            new Callback<UnbindGatewayResult>() {
                @Override
                public void handle(UnbindGatewayResult result) {
                    dismissWaitingScreen();
                    // A null result is treated like a failed one, so the user stays on this screen
                    // and only sees a toast.
                    if (result == null || !result.isSuccess()) {
                        ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                        return;
                    }
                    NavigationUtil.backToMain(MemberDetailActivity.this);
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    Logger.error(TAG8, "deleteGateway exception %s", e.toString());
                }
            });
    }

    /**
     * The message depends on who is removed: if the member's account equals the signed-in
     * "userAccount", the leave-family tip is shown instead of the remove tip.
     */
    private void showRemoveMemberDialog() {
        int messageResourceId = R.string.family_remove_member_tip;

        String memberAccount = member.getUserAccount();
        String userAccount = PreferenceStore.getString("userAccount");

        if (StringUtils.equals(memberAccount, userAccount)) {
            messageResourceId = R.string.family_leave_tip;
        }

        DialogUtil.showCommonDialog(this, R.string.family_remove_member, messageResourceId,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // The member's user account is what unshareMember puts into the unshare list.
                    unshareMember(member.getUserAccount());
                }
            });
    }

    /**
     * Shows the waiting screen once; whichever path is chosen (deleteFamilyGateway or
     * unbindFamily) dismisses it in its own callbacks.
     */
    private void dissolveFamily() {
        showWaitingScreen();
        // With multi-family support the family count decides the path: for example 2 families lead
        // to deleteFamilyGateway, while 1 family or a null list leads to unbindFamily, which drops
        // the whole family.
        if (RoleUtil.supportsMultipleFamilies()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(TAG8, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", e.toString());
                    ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }

                @Override
                public void handle(List<FamilyInfo> familyInfos) {
                    // The waiting screen is not dismissed here on purpose; the next call keeps it
                    // up until its own result arrives.
                    if (familyInfos != null && familyInfos.size() > 1) {
                        deleteFamilyGateway();
                    } else {
                        unbindFamily();
                    }
                }
            });
        } else {
            unbindFamily();
        }
    }

    /**
     * True only when both infos are present, both account ids are non-empty and the ids match; any
     * null or empty value gives false.
     */
    private boolean isSameAccount() {
        boolean isSameAccount =
            adminInfo2 != null && memberInfo != null && !TextUtils.isEmpty(adminInfo2.getAccountId())
                && !TextUtils.isEmpty(memberInfo.getAccountId());
        if (isSameAccount) {
            isSameAccount = TextUtils.equals(adminInfo2.getAccountId(), memberInfo.getAccountId());
        }
        return isSameAccount;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent intent = getIntent();

        // back button
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        // moreButton is inherited; tapping it rebuilds the popup through setupViews.
        moreButton.setOnClickListener(v -> onHeaderClicked(v));
        findViewById(R.id.layout_remark).setOnClickListener(v -> onRemarkClicked(v));

        CircleImageView userPic = findViewById(R.id.my_pic);

        adminInfo2 = intent.getParcelableExtra("AdminAccountInfo");
        memberInfo = intent.getParcelableExtra("membersInfo");

        // The admin avatar is shown only when the member being viewed is the admin account; any
        // missing data falls back to the default avatar.
        userPic.setImageResource(isSameAccount() ? R.drawable.admin_avatar : R.drawable.default_avatar);

    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Every tap runs the full popup setup again, so the listeners are bound anew each time.
     */
    private void onHeaderClicked(View v) {

        setupViews();
    }

    /**
     * on remark item clicked
     */
    private void onRemarkClicked(View v) {
        showRemarkDialog();
    }

    /**
     * Each popup item handler below closes the popup first, then opens its own dialog or flow.
     */
    private void onNicknameClicked(View v) {
        dismissPopup();
        showNicknameDialog();
    }

    private void onUnbindClicked(View v) {
        dismissPopup();
        showDissolveFamilyDialog();
    }

    private void onTransferClicked(View v) {
        dismissPopup();
        onTransferAdmin();
    }

    private void onRemoveMemberClicked(View v) {
        dismissPopup();
        showRemoveMemberDialog();
    }

    private void onQuitClicked(View v) {
        dismissPopup();
        showQuitFamilyDialog();
    }

    /**
     * reject a single space or input that makes the name contain special characters
     */
    private CharSequence filterNameInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // text as it would be after this edit
        String temp = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
        // Only an input of exactly one space is refused by the first test; a longer pasted text
        // with spaces inside is judged only by the special-character check.
        if (TextUtils.equals(source, " ") || TextCheckUtil.containsSpecialCharacters(temp)) {
            ToastUtil.show(MemberDetailActivity.this, R.string.feedback_problem_desc_invalid);
            // Returning an empty string makes the input filter drop the edit, so the field keeps
            // its old text; returning source keeps the edit as typed.
            return "";
        }

        return source;
    }

    /**
     * The dialog stays open on an empty or invalid name so the user can correct it; it closes only
     * once the update has been started.
     */
    private void onNicknameConfirmed(CustomViewDialog mCustomViewDialog, String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            // show a warning if input is blank
            ToastUtil.show(MemberDetailActivity.this, R.string.family_member_name_cannot_be_empty);
        } else if (TextCheckUtil.containsSpecialCharacters(nickName)) {
            ToastUtil.show(MemberDetailActivity.this, R.string.feedback_problem_desc_invalid);
        } else {
            updateNickname(nickName);
            mCustomViewDialog.dismiss();
        }
    }

    /**
     * save the new nickname
     */
    private void updateNickname(final String nickName) {

        // The SDK call carries only the new name and no account id; on success the name is stored
        // under "nickName" and shown in the title.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().setUserNickname(nickName, new Callback<SetUserNicknameResult>() {

            @Override
            public void handle(SetUserNicknameResult t) {
                dismissWaitingScreen();
                if (t.isSuccess()) {
                    PreferenceStore.putString("nickName", nickName);
                    titleView.setText(nickName);
                } else {
                    // On failure the stored nickname and the title are left unchanged.
                    ToastUtil.show(MemberDetailActivity.this, R.string.set_userinfo_faild);
                }
            }

            @Override
            public void exception(ActionException e1) {
                dismissWaitingScreen();
                Logger.info(TAG8, "Set user nickname : %s", e1.toString());
                ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e1.getErrorCode()));

            }

        });
    }

    /**
     * Runs last in setupViews, after the popup and menu items have been prepared, and binds one
     * handler per menu action.
     */
    private void bindClickListeners() {
        modifyNameView.setOnClickListener(this::onNicknameClicked);
        unbindFamilyView.setOnClickListener(this::onUnbindClicked);
        transferRightsView.setOnClickListener(this::onTransferClicked);
        removeMemberView.setOnClickListener(this::onRemoveMemberClicked);
        quitFamilyView.setOnClickListener(this::onQuitClicked);
    }

    private void showNicknameDialog() {
        // The dialog starts with the current title text, trimmed, and applies filterNameInput on
        // every edit before confirmation checks the whole name again.
        new EditTextDialogBuilder(this).setTitle(R.string.set_nickname)
                .setText(titleView.getText().toString().trim())
                .setHint(getString(R.string.input_new_name))
                .setEditTextInitializer(this::setEditTextHint)
                .setInputFilter((CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                    -> filterNameInput(source, start, end, dest, dstart, dend))
                .setOnConfirmListener((CustomViewDialog dialog, String result) -> onNicknameConfirmed(dialog, result))
                .build()
                .show();
    }

    /**
     * ask for confirmation, then start TransferAdminActivity
     */
    private void startTransferAdminActivity() {
        // Reached only when the admin has exactly one of phone and email; SupportEmail is set when
        // that one is the email.
        DialogUtil.showCommonDialog(this, getString(R.string.transfer_permission), getString(R.string.family_transfer_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                    intent.putExtra(FROM_EXTRA, EDIT_MEMBER_SOURCE);
                    intent.putExtra(ACCOUNT_ID_EXTRA, member.getAccountId());
                    if (!TextUtils.isEmpty(adminInfo.getEmail())) {
                        intent.putExtra("SupportEmail", true);
                    }
                    startActivity(intent);
                }
            });
    }

    private void showTransferChoiceDialog() {
        // Offered when the admin has both a phone and an email; the chosen item decides whether
        // TransferAdminActivity gets SupportEmail.
        String[] transferConfig = {getString(R.string.phone_number), getString(R.string.email)};
        DialogUtil.showCommonItemDialog(this, getString(R.string.transfer_permission), getString(R.string.family_transfer_tip),
            transferConfig, new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int whichButton) {
                    Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                    intent.putExtra(FROM_EXTRA, EDIT_MEMBER_SOURCE);
                    intent.putExtra(ACCOUNT_ID_EXTRA, member.getAccountId());
                    // the second item is email
                    if (whichButton == DEFAULT_FLAG) {
                        intent.putExtra("SupportEmail", true);
                    }
                    startActivity(intent);
                }
            });
    }

    /**
     * transfer administrator click handling
     */
    private void onTransferAdmin() {

        // An admin may transfer by phone or by email; otherwise only the phone-based check is
        // used.
        if (isAdmin) {
            checkTransferByPhoneOrEmail();
        } else {
            checkTransferByPhone();
        }
    }

    /**
     * A transfer needs a phone on both the admin and the target member; a missing member phone and
     * a missing admin phone (or admin info) each show their own info-only dialog.
     */
    private void checkTransferByPhone() {
        String title1;
        // message shown when the transfer is not possible
        int transferMessageResourceId;
        if (adminInfo != null && !TextUtils.isEmpty(adminInfo.getPhone())) {
            // target family member has a phone bound
            if (member.getPhone() != null && !member.getPhone().isEmpty()) {
                // normal flow
                DialogUtil.showCommonDialog(MemberDetailActivity.this, getString(R.string.transfer_permission),
                    getString(R.string.family_transfer_tip), new AppCommonDialog.OnClickResultCallback() {

                        @Override
                        public void confirm() {
                            Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                            intent.putExtra(FROM_EXTRA, EDIT_MEMBER_SOURCE);
                            intent.putExtra(ACCOUNT_ID_EXTRA, member.getAccountId());
                            startActivity(intent);
                        }

                        // Cancelling leaves the screen as it is.
                        @Override
                        public void cancel() {
                        }
                    });
                return;
            }
            title1 = getString(R.string.transfer_permission);
            transferMessageResourceId = R.string.transfer_targetnotbindphone;

        } else {
            title1 = getString(R.string.transfer_permission);
            transferMessageResourceId = R.string.error_132;
        }
        // Reached only when the transfer cannot go on; the dialog has just an acknowledge button
        // and no follow-up action.
        DialogUtil.showDialogWithoutNegative(MemberDetailActivity.this, title1, getString(transferMessageResourceId),
            getString(R.string.tip_knowit), null);

    }

    private void checkTransferByPhoneOrEmail() {
        String title;
        int transferMessageResourceId;
        // administrator has a phone or an email bound
        if (adminInfo != null && (!TextUtils.isEmpty(adminInfo.getPhone()) || !TextUtils.isEmpty(adminInfo.getEmail()))) {
            // target family member has a phone or an email bound
            if (!TextUtils.isEmpty(member.getPhone()) || !TextUtils.isEmpty(member.getEmail())) {
                if (!TextUtils.isEmpty(adminInfo.getPhone()) && !TextUtils.isEmpty(adminInfo.getEmail())) {
                    showTransferChoiceDialog();
                } else {
                    startTransferAdminActivity();
                }
                return;
            }

            title = getString(R.string.transfer_permission);
            transferMessageResourceId = R.string.transfer_targetnotbindphone_and_email;

        } else {
            title = getString(R.string.transfer_permission);
            transferMessageResourceId = R.string.administrator_not_phone_and_email;

        }
        DialogUtil.showDialogWithoutNegative(this, title, getString(transferMessageResourceId),
            getString(R.string.tip_knowit), null);

    }

    /**
     * Unbind family
     */
    private void unbindFamily() {
        // Expects dissolveFamily to have shown the waiting screen; both callbacks dismiss it.
        ModuleFactory.getUserSDKService().unbindGateway(PreferenceStore.getString("mac"), new Callback<UnbindGatewayResult>() {

            @Override
            public void handle(final UnbindGatewayResult result) {
                dismissWaitingScreen();
                // On success the stored family data is reset before navigating: previous family
                // id, cloud mac, the plugin flag of the current family, the user-manager flag set
                // to the common value, the family cache, the app mode and the stored mac.
                if (result.isSuccess()) {
                    PreferenceStore.putString("beforeFamilyID", "");
                    PreferenceStore.putString("last_cloud_mac", "");
                    // This reads "familyID" before clearFamilyCache runs further down, so it still
                    // targets the family being dissolved.
                    PreferenceStore.putFamilyString(PreferenceStore.getString("familyID"), "IsInstallMarketPlugins", "");
                    ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                    PreferenceStore.putString("isUserManger", UserManagerType.IS_COMMON.getValue());
                    PreferenceStore.clearFamilyCache();
                    AppModeHelper.getInstance().setMode(1);
                    AppSharedPreferences.setString("mac", "");
                    NavigationUtil.backToMain(MemberDetailActivity.this);
                    Logger.info(TAG8, String.valueOf(result.isSuccess()));
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                    Logger.error(TAG8, "dissovleFamily failed");
                }
                Logger.info(TAG8, String.valueOf(result.isSuccess()));
            }

            @Override
            public void exception(final ActionException e1) {
                dismissWaitingScreen();
                Logger.error(TAG8, e1.toString());
                ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e1.getErrorCode()));
            }
        });

    }

    /**
     * Order matters: the popup is shown and its items set up before listeners are attached to
     * those item views.
     */
    protected void setupViews() {
        showMemberPopup();
        showMenuItems();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void setStatusBar(int startColor, boolean isFullScreen, boolean fitsSystemWindows) {
        // The caller's color and full-screen arguments are replaced by a fixed gray background and
        // full screen; only fitsSystemWindows is passed through.
        super.setStatusBar(R.color.gray_background_v3, true, fitsSystemWindows);
    }
}
