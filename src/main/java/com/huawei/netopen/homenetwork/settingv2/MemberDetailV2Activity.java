/*
 * Shows one family member's details for a gateway and lets the viewer edit that member's remark
 * name, remove a non-admin member, or open the permission-transfer flow. init finds the views
 * first, then parseIntent reads the admin info, member info and device id from the launching
 * Intent and fills the screen, and only then are click handlers bound, so every handler can rely
 * on memberInfo, adminAccountInfo and deviceId being set. Removal and remark changes go through
 * the user SDK service asynchronously behind a waiting screen. A successful removal navigates back
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes, while a successful remark update changes both the
 * label and memberInfo in place.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.FamilyMemberV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.setting.activity.BaseMemberDetailActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.InputDialogBuilder;
import com.huawei.netopen.module.core.utils.InputValidator;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

public class MemberDetailV2Activity extends BaseMemberDetailActivity {
    private static final String LOG_TAG = MemberDetailV2Activity.class.getName();
    /**
     * Intent extra keys; the same keys are used both to read this screen's input and to pass the
     * admin info and device id on to FamilyMemberV2Activity.
     */
    private static final String ADMIN_ACCOUNT_INFO_KEY = "AdminAccountInfo";
    private static final String DEVICE_ID_KEY = "deviceId";
    private static final String MEMBERS_INFO_KEY = "membersInfo";
    private static final String DELETE_MEMBER_KEY = "deleteMember";
    private static final String TRANSFER_PERMISSION_KEY = "transferPermission";
    private static final String IS_CUR_ACCOUNT_KEY = "isCurAccount";
    /**
     * Value of this screen's "skipType" extra that makes a successful removal return to
     * MyFamilyV2Activity instead of the member list.
     */
    private static final String FAMILY_SKIP_TYPE = "family";
    private static final String FAMILY_MEMBER_KEY = "familyMember";

    private ImageView backIcon;

    private CircleImageView avatarView;

    private TextView adminMarkView;

    private TextView usernameView;

    private TextView phoneNumberView;

    private TextView remarkNameView2;

    private TextView titleView2;

    private HwButton removeMemberButton;

    private HwButton transferButton;

    private LinearLayout remarkNameLayout;

    /**
     * True when the launching Intent marks the shown member as the current account; a missing
     * extra counts as false.
     */
    private boolean isCurAccount2;

    /**
     * Member being shown, read from the Intent; parseIntent dereferences it without a null check,
     * so the extra must be present. setComment updates its comment after a successful save.
     */
    private MemberInfo memberInfo;

    /**
     * Gateway admin's info from the Intent; forwarded to FamilyMemberV2Activity and compared with
     * the stored account ID to decide which action buttons appear.
     */
    private MemberInfo adminAccountInfo;

    private String deviceId;

    /**
     * Asks the SDK to stop sharing the gateway identified by deviceId with a single account,
     * wrapped in a one-element list because the parameter takes a list. The waiting screen shown
     * here is dismissed in both callback branches.
     */
    private void removeMember(String userAccount) {
        List<String> accountList = new ArrayList<>();
        accountList.add(userAccount);
        UnshareGatewayParam unshareGatewayParam = new UnshareGatewayParam();
        unshareGatewayParam.setAccountList(accountList);
        showWaitingScreen();
        ModuleFactory.getUserSDKService().unshareGateway(deviceId, unshareGatewayParam, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult unshareGatewayResult) {
                dismissWaitingScreen();
                if (unshareGatewayResult.isSuccess()) {
                    ToastUtil.show(MemberDetailV2Activity.this, R.string.family_remove_member_success);
                    Intent intent = null;
                    // This screen's own "skipType" extra picks the return target: "family" goes to
                    // MyFamilyV2Activity, anything else, including a missing extra, goes to
                    // FamilyMemberV2Activity with the admin info, device id and a deleteMember
                    // marker.
                    if (FAMILY_SKIP_TYPE.equals(getIntent().getStringExtra("skipType"))) {
                        intent = new Intent(MemberDetailV2Activity.this.getApplicationContext(), MyFamilyV2Activity.class);
                    } else {
                        intent = new Intent(MemberDetailV2Activity.this.getApplicationContext(), FamilyMemberV2Activity.class);
                        intent.putExtra(ADMIN_ACCOUNT_INFO_KEY, adminAccountInfo);
                        intent.putExtra(DEVICE_ID_KEY, deviceId);
                        intent.putExtra("skipType", DELETE_MEMBER_KEY);
                    }
                    // CLEAR_TOP closes the activities above an existing instance of the target, so
                    // returning does not stack a second copy of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MemberDetailV2Activity.this.startActivity(intent);
                    // 直接结束页面
                    finish();
                } else {
                    // A result that is not successful shows only a generic failure toast and the
                    // page stays open.
                    ToastUtil.show(MemberDetailV2Activity.this.getApplicationContext(), R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "unshareGateway exception==>", e);
                ToastUtil.show(MemberDetailV2Activity.this.getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: parseIntent writes into the views found by initViews, and the listeners
        // bound last use the fields parseIntent fills.
        initViews();
        parseIntent();
        bindClickListeners();
    }

    private void initViews() {
        titleView2 = findViewById(R.id.tv_top_title_v2);
        backIcon = findViewById(R.id.iv_top_left_v2);
        avatarView = findViewById(R.id.my_avatar_v2);
        adminMarkView = findViewById(R.id.tv_admin_mark_v2);
        usernameView = findViewById(R.id.tv_username_v2);
        remarkNameView2 = findViewById(R.id.tv_remark_name_v2);
        phoneNumberView = findViewById(R.id.tv_phone_number_v2);
        removeMemberButton = findViewById(R.id.btn_remove_member_v2);
        transferButton = findViewById(R.id.btn_transfer_permission_v2);
        remarkNameLayout = findViewById(R.id.ll_remark_name_v2);
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this::onBackClicked);
        remarkNameLayout.setOnClickListener(this::onRemarkClicked);
        removeMemberButton.setOnClickListener(this::onRemoveClicked);
        transferButton.setOnClickListener(this::onTransferClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRemarkClicked(View view) {
        showRemarkDialog2();
    }

    private void onRemoveClicked(View view) {
        showRemoveDialog();
    }

    /**
     * Opens the member list in transfer mode; this page is not finished, so it stays on the back
     * stack.
     */
    private void onTransferClicked(View view) {
        Intent intent = new Intent(this, FamilyMemberV2Activity.class);
        intent.putExtra("skipType", TRANSFER_PERMISSION_KEY);
        intent.putExtra(ADMIN_ACCOUNT_INFO_KEY, adminAccountInfo);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        startActivity(intent);
    }

    private void parseIntent() {
        titleView2.setText(R.string.family_member_info);

        Intent intent = getIntent();
        adminAccountInfo = intent.getParcelableExtra(ADMIN_ACCOUNT_INFO_KEY);
        memberInfo = intent.getParcelableExtra(MEMBERS_INFO_KEY);
        deviceId = intent.getStringExtra(DEVICE_ID_KEY);

        // Admin members get the admin avatar and badge, others the default avatar and no badge;
        // updateNicknameView may then replace the avatar for the current account.
        avatarView.setImageResource(memberInfo.isAdminAccount() ? R.drawable.admin_avatar : R.drawable.default_avatar);
        adminMarkView.setVisibility(memberInfo.isAdminAccount() ? View.VISIBLE : View.GONE);

        // Reads adminAccountInfo, so it must run after the extras are read.
        updateButtonVisibility();

        // Read before updateNicknameView, which branches on it.
        isCurAccount2 = intent.getBooleanExtra(IS_CUR_ACCOUNT_KEY, false);
        updateNicknameView();
        // 隐藏敏感信息
        if (AreaUtil.getPhone(memberInfo.getPhone()).isEmpty()) {
            phoneNumberView.setText(R.string.not_bind);
        } else {
            String phone = AreaUtil.getAreaId(memberInfo.getPhone());
            String safePhone = SecurityUtils.safePhone(AreaUtil.getPhone(memberInfo.getPhone()));
            phoneNumberView.setText(AreaUtil.combineArea(phone, safePhone));
        }

        // Null and empty comments both show the not-set text, which showRemarkDialog2 later treats
        // as no remark.
        if (memberInfo.getComment() != null && !memberInfo.getComment().isEmpty()) {
            remarkNameView2.setText(memberInfo.getComment());
        } else {
            remarkNameView2.setText(R.string.not_set);
        }
    }

    /**
     * The display name falls back from nickname to user account when the nickname is null or
     * empty. For the current account the remark row is hidden and the localized "me" text is
     * appended in parentheses, so a nickname Ann shows as Ann(<me text>); other members keep the
     * plain name and a visible remark row.
     */
    private void updateNicknameView() {
        String nickName;
        boolean isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        if (isCurAccount2) {
            if (isThirdPartyLogin) {
                // Only for a third-party login on the current account; this overrides the avatar
                // set in parseIntent.
                loadAvatar();
            }
            remarkNameLayout.setVisibility(View.GONE);
            if (memberInfo.getNickname() != null && !memberInfo.getNickname().isEmpty()) {
                nickName = memberInfo.getNickname();
            } else {
                nickName = memberInfo.getUserAccount();
            }

            nickName = nickName + "(" + getString(R.string.me) + ")";
        } else {
            if (memberInfo.getNickname() != null && !memberInfo.getNickname().isEmpty()) {
                nickName = memberInfo.getNickname();
            } else {
                nickName = memberInfo.getUserAccount();
            }
            remarkNameLayout.setVisibility(View.VISIBLE);
        }

        usernameView.setText(nickName);
    }

    private void loadAvatar() {
        String headImageUrl = PreferenceStore.getValue("headImageUrl");
        // An empty stored head image URL, or a caller that is not the current account, falls back
        // to the default avatar.
        if (!isCurAccount2 || TextUtils.isEmpty(headImageUrl)) {
            avatarView.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoader.getInstance().display(avatarView, headImageUrl);
        }
    }

    private void updateButtonVisibility() {
        // Buttons appear only when the stored accountID equals the admin's account ID: the admin
        // sees Transfer on an admin entry and Remove on any other member, and the other button
        // keeps the visibility the layout declares.
        if (PreferenceStore.getString("accountID").equals(adminAccountInfo.getAccountId())) {
            if (memberInfo.isAdminAccount()) {
                transferButton.setVisibility(View.VISIBLE);
            } else {
                removeMemberButton.setVisibility(View.VISIBLE);
            }
        } else {
            removeMemberButton.setVisibility(View.GONE);
            transferButton.setVisibility(View.GONE);
        }
    }

    private void showRemoveDialog() {
        // Removal runs only after the user confirms in the dialog; the member's account is read at
        // confirm time.
        DialogUtil.showCommonDialog(this, getString(R.string.family_remove_member), getString(R.string.confirm),
                getString(R.string.family_remove_member_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        removeMember(memberInfo.getUserAccount());
                    }
                });
    }

    private void showRemarkDialog2() {
        InputDialogBuilder mInputDialogBuilder = new InputDialogBuilder(this).setTitle(R.string.remark_name);
        // Prefills the dialog with the remark shown on screen. Text equal to
        // R.string.not_set counts as no remark and gives an empty field.
        String str = remarkNameView2.getText().toString().trim().equals(getString(R.string.not_set))
                ? ""
                : remarkNameView2.getText().toString().trim();
        InputDialogBuilder mInputDialogBuilder2 = mInputDialogBuilder.setContent(str);
        mInputDialogBuilder2.setHint(getString(R.string.remark_name_v2))
                .setTextChangeListener(this::setEditTextContent)
                .setConfirmListener((dialog, name) -> {
                    saveRemarkName(dialog, name);
                })
                .build()
                .show();
    }

    /**
     * Empty input and input rejected by InputValidator each show a toast and leave the dialog open
     * for correction. Valid input starts the SDK update and closes the dialog at once, before the
     * result arrives, so a failed save is reported only by toast.
     */
    private void saveRemarkName(CustomViewDialog dialog, String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, getString(R.string.input_not_blank));
        } else if (InputValidator.containsInvalidChars(name)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
        } else {
            setComment(name);
            dialog.dismiss();
        }
    }

    /**
     * Sends the remark for this member on deviceId. Only on success are the label and memberInfo
     * both updated, keeping them in step; a failed save leaves the old remark showing.
     */
    private void setComment(String remarkName) {
        showWaitingScreen();
        SetUserCommentParam mSetUserCommentParam = new SetUserCommentParam();
        mSetUserCommentParam.setAccount(memberInfo.getUserAccount());
        mSetUserCommentParam.setComment(remarkName);
        ModuleFactory.getUserSDKService().setUserComment(deviceId, mSetUserCommentParam, new Callback<SetUserCommentResult>() {
            @Override
            public void handle(SetUserCommentResult mSetCommentResult) {
                dismissWaitingScreen();
                if (mSetCommentResult.isSuccess()) {
                    remarkNameView2.setText(remarkName);
                    memberInfo.setComment(remarkName);
                } else {
                    ToastUtil.show(MemberDetailV2Activity.this.getApplicationContext(), R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(LOG_TAG, "unshareGateway exception==>", actionException);
                // An empty error code falls back to the exception's own message; otherwise the
                // code is mapped to a localized message.
                ToastUtil.show(MemberDetailV2Activity.this.getApplicationContext(), actionException.getErrorCode().isEmpty()
                        ? actionException.getErrorMessage()
                        : ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isEnabled, boolean isLightTheme) {
        // Ignores the requested color and enabled flag, always applying the special status bar
        // color with the bar enabled and keeping only the caller's light-theme choice.
        super.setStatusBar(R.color.special_status_bar_color, true, isLightTheme);
    }
}
