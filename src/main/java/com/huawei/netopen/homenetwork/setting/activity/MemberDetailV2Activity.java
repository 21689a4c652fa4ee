/*
 * Shows one family member's details for a gateway and lets the administrator edit the member's
 * remark, remove the member, or start a permission transfer. init binds the views, then reads the
 * member, the admin and the device id from the launching Intent and renders them, then attaches
 * click handlers. Remark edits and removals go through the user SDK service. Their asynchronous
 * callbacks toggle the waiting screen and update memberInfo and the remark view. After a
 * successful removal, or when a removal error is followed by a query that no longer finds the
 * member, returnToMemberList goes back to a list screen chosen by the incoming skipType extra.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.ChangeTextDialogBuilder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VerificationUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.module.setting.activity.BaseMemberDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.HomeCardManager;
import unnamed.StarFlashHelper;

/**
 * V2账号详情页面
 *
 */
public class MemberDetailV2Activity extends BaseMemberDetailActivity {
    /**
     * Tag for Logger.error in the SDK exception handlers.
     */
    private static final String TAG = MemberDetailV2Activity.class.getCanonicalName();

    /**
     * Extra holding the admin MemberInfo; read in initData and passed on to FamilyMemberV2Activity
     * on return and on transfer.
     */
    private static final String ADMIN_ACCOUNT_INFO_KEY = "AdminAccountInfo";

    /**
     * Extra holding the MemberInfo this screen displays.
     */
    private static final String MEMBERS_INFO_KEY = "membersInfo";

    /**
     * Boolean extra; it defaults to false when absent, so the screen then treats the member as
     * another account.
     */
    private static final String IS_CUR_ACCOUNT_KEY = "isCurAccount";

    private static final String FAMILY_MEMBER_KEY = "familyMember";

    /**
     * skipType value that sends returnToMemberList to MyFamilyV2Activity; any other value, or no
     * extra, goes to FamilyMemberV2Activity.
     */
    private static final String FAMILY_SKIP_TYPE = "family";

    /**
     * skipType written when the transfer button opens FamilyMemberV2Activity.
     */
    private static final String TRANSFER_PERMISSION_SKIP_TYPE = "transferPermission";

    /**
     * skipType written when returning to FamilyMemberV2Activity after a removal.
     */
    private static final String DELETE_MEMBER_SKIP_TYPE = "deleteMember";

    private static final String DEVICE_ID_KEY = "deviceId";

    private TextView titleView;
    private ImageView backButton;
    private CircleImageView avatarView;
    private TextView adminMarkView;
    private TextView usernameView;
    private TextView remarkNameView;
    private TextView phoneNumberView;
    private Button removeMemberButton;
    private Button transferPermissionButton;
    private RelativeLayout remarkNameLayout;

    /**
     * Gateway id from the Intent: the target of setUserComment and unshareGateway and the key into
     * the per-account map read in showRemoveMemberDialog.
     */
    private String deviceId;

    /**
     * Member being shown; its comment is changed in place after a successful remark update.
     */
    private MemberInfo memberInfo;

    /**
     * Its account id is compared with the stored accountID to decide whether the viewer may act on
     * members.
     */
    private MemberInfo adminAccountInfo;

    /**
     * Set in initData after updateButtonVisibility; read by updateUsernameText and loadHeadImage.
     */
    private boolean isCurAccount;

    /**
     * SDK error code that the removal exception handler tests for; also the key for the toast text
     * shown when the member is still found.
     */
    private static final String ERROR_CODE_MEMBER_STILL_IN_FAMILY = "163";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initData writes to views found by initView, and setListener registers
        // handlers that use fields filled by initData.
        initView();
        initData();
        setListener();
    }

    /**
     * 设置统一的自定义状态栏
     */
    @Override
    protected void setStatusBar(int color, boolean isDarkMode, boolean isDarkText) {
        // Ignores the passed color and dark-mode flag and always applies special_status_bar_color
        // with dark mode on; only isDarkText is passed through.
        super.setStatusBar(R.color.special_status_bar_color, true, isDarkText);
    }

    /**
     * Re-queries the family list after a removal failed with ERROR_CODE_MEMBER_STILL_IN_FAMILY, to
     * see whether the member is actually still there.
     */
    private void checkMemberInFamily(String userAccount) {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                boolean isExist = false;
                if (familyInfoList != null && !familyInfoList.isEmpty()) {
                    // Only the family whose id equals the stored familyID is searched; the break
                    // leaves just the member loop, but isExist can no longer be reset.
                    String curFamilyId = AppSharedPreferences.getString("familyID");
                    for (FamilyInfo familyInfo : familyInfoList) {
                        if (curFamilyId.equals(familyInfo.getFamilyID())) {
                            for (MemberInfo temp : familyInfo.getMemberInfoList()) {
                                if (userAccount.equals(temp.getUserAccount())) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Found in the current family: show the error toast and stay. Not found, or a null
                // or empty list: treat the removal as done and return to the list.
                if (isExist) {
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(ERROR_CODE_MEMBER_STILL_IN_FAMILY));
                } else {
                    returnToMemberList();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryFamilyInfoList %s", e.toString());
                // A failed query shows the same toast as a found member instead of navigating
                // away.
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(ERROR_CODE_MEMBER_STILL_IN_FAMILY));
            }
        });
    }

    private void returnToMemberList() {
        Intent intent;
        // skipType is the extra this screen was started with, not the one it writes below.
        if (FAMILY_SKIP_TYPE.equals(getIntent().getStringExtra("skipType"))) {
            intent = new Intent(getApplicationContext(), MyFamilyV2Activity.class);
        } else {
            intent = new Intent(getApplicationContext(), FamilyMemberV2Activity.class);
            intent.putExtra(ADMIN_ACCOUNT_INFO_KEY, adminAccountInfo);
            intent.putExtra(DEVICE_ID_KEY, deviceId);
            intent.putExtra("skipType", DELETE_MEMBER_SKIP_TYPE);
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target;
        // finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // 仅当前账号为管理员时显示操作按钮
    private void updateButtonVisibility() {
        // Three cases. The viewer is admin and views an admin record: transfer may show and remove
        // keeps its layout visibility. The viewer is admin and views another member: remove is
        // shown. The viewer is not admin: both are hidden.
        if (AppSharedPreferences.getString("accountID").equals(adminAccountInfo.getAccountId())) {
            if (memberInfo.isAdminAccount()) {
                // Under this AppIdUtil check, the stored SMS-login flag (default false) gates the
                // button; otherwise build-config phone support does. initView uses the same rule
                // for the phone row.
                if (AppIdUtil.isMozambiqueKayaNet()) {
                    transferPermissionButton.setVisibility(AppSharedPreferences.getBoolean("isSupportSmsLogin", false) ? View.VISIBLE : View.GONE);
                } else {
                    transferPermissionButton.setVisibility(BuildConfigHelper.isSupportPhone() ? View.VISIBLE : View.GONE);
                }
            } else {
                removeMemberButton.setVisibility(View.VISIBLE);
            }
        } else {
            removeMemberButton.setVisibility(View.GONE);
            transferPermissionButton.setVisibility(View.GONE);
        }
    }

    private void loadHeadImage() {
        // A remote avatar is loaded only for the viewer's own account with a non-empty stored URL;
        // otherwise the default avatar is used.
        String headImageUrl = AppSharedPreferences.getDecryptString("headImageUrl");
        if (isCurAccount && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(avatarView, headImageUrl);
        } else {
            avatarView.setImageResource(com.huawei.netopen.common.R.drawable.default_avatar);
        }
    }

    // 创建根据账号类型不同显示不同的文案
    private void updateUsernameText() {
        boolean isUseThirdPartyLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        // The nickname falls back to the account when empty, and the result is masked before
        // display.
        String userName = TextUtils.isEmpty(memberInfo.getNickname()) ?
                memberInfo.getUserAccount() : memberInfo.getNickname();

        userName = HomeCardManager.getInstance().maskAccount(userName);
        // For the viewer's own account the remark row is hidden and the name is suffixed: a masked
        // name "ab**" becomes "ab**(" + R.string.me + ")". The head image loads only under
        // third-party login; otherwise the avatar set in initData stays.
        if (isCurAccount) {
            if (isUseThirdPartyLogin) {
                loadHeadImage();
            }
            remarkNameLayout.setVisibility(View.GONE);
            String userAndMe = userName.concat("(").concat(getString(R.string.me)).concat(")");
            usernameView.setText(userAndMe);
        } else {
            remarkNameLayout.setVisibility(View.VISIBLE);
            usernameView.setText(userName);
        }
    }

    private void showRemoveMemberDialog() {
        // A map stored under the current account id, keyed by deviceId. When its value is the
        // string "true", the NAS tip replaces the generic removal tip.
        Map<String, String> haveSetSharedMap = AppSharedPreferences.getHashMapData(
                AppSharedPreferences.getString("accountID"));
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.module.setting.R.string.family_remove_member),
                getString(com.huawei.netopen.common.R.string.confirm),
                Boolean.TRUE.toString().equals(haveSetSharedMap.get(deviceId)) ? getString(
                        R.string.remove_member_nas_tip) : getString(com.huawei.netopen.module.setting.R.string.family_remove_member_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Confirming removes the displayed member; no other account is included.
                        removeMemberFromFamily(memberInfo.getUserAccount());
                    }
                });
    }

    private void showRemarkNameDialog() {
        new ChangeTextDialogBuilder(this)
                .setTitle(R.string.remark_name)
                .setDefText(
                        remarkNameView.getText().toString().trim().equals(
                                getString(com.huawei.netopen.module.mysetting.R.string.my_allow_not_set))
                        ? "" : remarkNameView.getText().toString().trim())
                .setHint(getString(R.string.remark_name_v2))
                .setTextChangeCallback(this::handleEditRemarkName)
                .setCommitCallback((dialog, text) -> {
                    // Empty text, or text for which checkName returns true, shows a toast and
                    // returns before dismiss, so the dialog stays open for correction.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                        return;
                    }
                    if (VerificationUtil.checkName(text)) {
                        ToastUtil.show(this, com.huawei.netopen.common.R.string.feedback_problem_desc_invalid);
                        return;
                    }
                    // The dialog closes as soon as the request starts; success or failure is
                    // reported later by the callback.
                    editAccountRemarkRequest(text);
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    private void editAccountRemarkRequest(String remark) {
        // The waiting screen is dismissed in both the success and the exception path of the
        // callback.
        showWaitingScreen();
        SetUserCommentParam setUserCommentParam = new SetUserCommentParam();
        setUserCommentParam.setAccount(memberInfo.getUserAccount());
        setUserCommentParam.setComment(remark);
        ModuleFactory.getUserSDKService().setUserComment(deviceId, setUserCommentParam, new Callback<SetUserCommentResult>() {
            @Override
            public void handle(SetUserCommentResult setUserCommentResult) {
                dismissWaitingScreen();
                // The view and memberInfo change only on success, so reopening the dialog starts
                // from the saved remark.
                if (setUserCommentResult.isSuccess()) {
                    remarkNameView.setText(remark);
                    memberInfo.setComment(remark);
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "unshareGateway exception==>", e);
                // Shows the mapped message when the error code is non-empty, otherwise the raw
                // error message.
                ToastUtil.show(getApplicationContext(), !e.getErrorCode().isEmpty() ? ErrorCode.getErrorMsg(e.getErrorCode()) : e.getErrorMessage());
                dismissWaitingScreen();
            }
        });
    }

    private void initView() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        avatarView = findViewById(R.id.my_avatar_v2);
        adminMarkView = findViewById(R.id.tv_admin_mark_v2);
        usernameView = findViewById(R.id.tv_username_v2);
        remarkNameView = findViewById(R.id.tv_remark_name_v2);
        phoneNumberView = findViewById(R.id.tv_phone_number_v2);
        removeMemberButton = findViewById(R.id.btn_remove_member_v2);
        transferPermissionButton = findViewById(R.id.btn_transfer_permission_v2);
        remarkNameLayout = findViewById(R.id.rl_remark_name_v2);
        // The phone row follows the same visibility rule as the transfer button in
        // updateButtonVisibility.
        LinearLayout phone = findViewById(R.id.member_phone);

        if (AppIdUtil.isMozambiqueKayaNet()) {
            phone.setVisibility(AppSharedPreferences.getBoolean("isSupportSmsLogin", false) ? View.VISIBLE : View.GONE);
        } else {
            phone.setVisibility(BuildConfigHelper.isSupportPhone() ? View.VISIBLE : View.GONE);
        }
    }

    private void initData() {
        titleView.setText(R.string.family_member_info);
        Intent intent = getIntent();
        // memberInfo is dereferenced right below, so the launching Intent must supply the member
        // extra; the admin extra is dereferenced in updateButtonVisibility.
        adminAccountInfo = intent.getParcelableExtra(ADMIN_ACCOUNT_INFO_KEY);
        memberInfo = intent.getParcelableExtra(MEMBERS_INFO_KEY);
        deviceId = intent.getStringExtra(DEVICE_ID_KEY);
        avatarView.setImageResource(
                memberInfo.isAdminAccount() ? com.huawei.netopen.module.setting.R.drawable.admin_avatar : com.huawei.netopen.common.R.drawable.default_avatar);
        adminMarkView.setVisibility(memberInfo.isAdminAccount() ? View.VISIBLE : View.GONE);
        updateButtonVisibility();
        // Read after updateButtonVisibility, which does not use it, and before updateUsernameText,
        // which does.
        isCurAccount = intent.getBooleanExtra(IS_CUR_ACCOUNT_KEY, false);
        updateUsernameText();
        // An empty combined number means no phone is bound. Otherwise the area id and the masked
        // local number from SecurityUtils.safePhone are recombined for display.
        if (AreaUtil.combineArea(memberInfo.getPhone()).isEmpty()) {
            phoneNumberView.setText(com.huawei.netopen.module.setting.R.string.not_bind);
        } else {
            phoneNumberView.setText(AreaUtil.combineArea(AreaUtil.getAreaId(memberInfo.getPhone()), SecurityUtils.safePhone(AreaUtil.getPhone(
                    memberInfo.getPhone()))));
        }
        // A null or empty comment shows the not_set text.
        if (memberInfo.getComment() == null || memberInfo.getComment().isEmpty()) {
            remarkNameView.setText(R.string.not_set);
        } else {
            remarkNameView.setText(memberInfo.getComment());
        }
    }

    private void setListener() {
        backButton.setOnClickListener(v -> finish());
        remarkNameLayout.setOnClickListener(v -> showRemarkNameDialog());
        removeMemberButton.setOnClickListener(v -> showRemoveMemberDialog());
        // Transfer opens the member list without finishing this screen, so back returns here.
        transferPermissionButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, FamilyMemberV2Activity.class);
            intent.putExtra("skipType", TRANSFER_PERMISSION_SKIP_TYPE);
            intent.putExtra(ADMIN_ACCOUNT_INFO_KEY, adminAccountInfo);
            intent.putExtra(DEVICE_ID_KEY, deviceId);
            startActivity(intent);
        });
    }

    private void removeMemberFromFamily(String userAccount) {
        // unshareGateway takes a list; here it always holds exactly one account.
        List<String> accountList = new ArrayList<>();
        accountList.add(userAccount);

        UnshareGatewayParam unshareGatewayParam = new UnshareGatewayParam();
        unshareGatewayParam.setAccountList(accountList);

        // Sends the plugin language with the request.
        unshareGatewayParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        // 调用SDK接口
        showWaitingScreen();
        ModuleFactory.getUserSDKService().unshareGateway(deviceId, unshareGatewayParam, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult unshareGatewayResult) {
                dismissWaitingScreen();
                // On success: toast, refresh StarFlashHelper for this member's account id and the
                // device, then leave via returnToMemberList.
                if (unshareGatewayResult.isSuccess()) {
                    ToastUtil.show(MemberDetailV2Activity.this,
                            com.huawei.netopen.module.setting.R.string.family_remove_member_success);
                    StarFlashHelper.updateFlash(memberInfo.getAccountId(), deviceId);
                    returnToMemberList();
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "unshareGateway exception==>", e);
                // 判断如果是仍然在列表里，就不弹错误弹窗了，再次查询列表判断是否在家庭列表里
                if (ERROR_CODE_MEMBER_STILL_IN_FAMILY.equals(e.getErrorCode())) {
                    checkMemberInFamily(userAccount);
                } else {
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }
}
