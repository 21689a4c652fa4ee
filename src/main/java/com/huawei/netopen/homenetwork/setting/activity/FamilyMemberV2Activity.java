/*
 * Lists the members of one device's home network and lets the user open a member's details or
 * start handing admin rights to another member, depending on the "skipType" intent extra. init
 * runs initView, initData and setListener in that order, because initData fills views that
 * initView looks up and the click listeners read skipType and the list set up in initData. Each
 * onResume asks the presenter for members by deviceId, and the presenter answers through
 * showFamilyMembers or showErrorMessage. showFamilyMembers refills the memberList instance the
 * adapter was built with, so notifyDataSetChanged shows the new rows. Pressing back returns the
 * member count to the caller.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.setting.contract.FamilyMembersContract;
import com.huawei.netopen.module.setting.presenter.FamilyMembersPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.HorizontalFamilyMemberAdapter;

/**
 * An activity of family member.
 */
public class FamilyMemberV2Activity extends UIActivity implements FamilyMembersContract.FamilyMembersView {
    /**
     * Sent under KEY_FROM to TransferAdminV2Activity so that screen knows the transfer started
     * from the member list.
     */
    private static final String FROM_EDIT_DAMILY_MEMBER = "editDamilyMember";

    private static final String KEY_FROM = "From";

    private static final String KEY_ACCOUNT_ID = "accountId";

    private static final String KEY_POSITION = "position";

    private static final String KEY_REMARK = "remark";

    private static final String KEY_MEMBER_LIST_COUNT = "memberListCount";

    private static final String KEY_NEED_REFRESH = "needRefresh";

    private static final String SKIP_TYPE_FAMILY = "family";

    private static final String SKIP_TYPE_NEW_ADD_MEMBER = "newAddMember";

    private static final String KEY_IS_CUR_ACCOUNT = "isCurAccount";

    private static final String KEY_DEVICE_ID = "deviceId";

    private static final String SKIP_TYPE_DELETE_MEMBER = "deleteMember";

    private static final String KEY_MEMBERS_INFO = "membersInfo";

    private static final String KEY_ADMIN_ACCOUNT_INFO = "AdminAccountInfo";

    private static final String KEY_ADMIN_EMAIL = "adminEmail";

    /**
     * Matches results from MemberDetailV2Activity in onActivityResult.
     */
    private static final int REQUEST_CODE_MEMBER_DETAIL = 1;

    private static final String SKIP_TYPE_FAMILY_MEMBER = "familyMember";

    private static final String KEY_ADMIN_ACCOUNT_INFO_ALT = "AdminAccountInfo";

    private static final String KEY_SUPPORT_EMAIL = "SupportEmail";

    private static final String SKIP_TYPE_MY_FAMILY_MEMBER_CLASS = "myFamilyMemberClass";

    /**
     * Filled in place and never reassigned, because the adapter keeps this same list and the click
     * handlers index into it.
     */
    private List<MemberInfo> memberList;

    /**
     * Read once from BaseApplication in initData; when true a transfer may go by phone or email,
     * otherwise only by phone.
     */
    protected boolean supportEmail;

    private ListViewForScrollView memberListView;

    private TextView titleView;

    private HorizontalFamilyMemberAdapter adapter;

    private FamilyMembersContract.FamilyMembersPresenter2 presenter;

    private ImageView topLeftIcon;

    /**
     * Starts as the admin passed in the intent and is replaced by the member flagged as admin
     * whenever a list loads. Both transfer dialogs read its phone and email.
     */
    private MemberInfo adminMember;

    /**
     * Holds the loaded entry whose account ID equals the stored "accountID".
     */
    private MemberInfo currentMember;

    private Button addMemberButton;

    private String deviceId;

    /**
     * Chooses the title, whether the add button can show, and whether tapping a row opens details
     * or starts a transfer.
     */
    private String skipType;

    /**
     * Shows the waiting screen only when a request is really sent; showFamilyMembers or
     * showErrorMessage dismisses it.
     */
    private void familyMemList() {
        if (null != presenter) {
            showWaitingScreen();

            presenter.familyMemberByDeviceId(deviceId);
        }
    }

    /**
     * Needs initView to have run first, since it sets the adapter on memberListView and text on
     * titleView.
     */
    private void initData() {
        supportEmail = BaseApplication.getInstance().isAppSupportEmail();

        Intent intent = this.getIntent();
        skipType = intent.getStringExtra("skipType");
        deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        adminMember = intent.getParcelableExtra(KEY_ADMIN_ACCOUNT_INFO);

        presenter = new FamilyMembersPresenter(this);

        memberList = new ArrayList<>();
        // The adapter gets memberList itself, so later clear and add calls on the list change what
        // it shows.
        adapter = new HorizontalFamilyMemberAdapter(getApplicationContext(), memberList, skipType);
        memberListView.setAdapter(adapter);

        // The "deleteMember", "family" and "newAddMember" types get the member-list title. Any
        // other type is the hand-over-permission flow.
        if (SKIP_TYPE_DELETE_MEMBER.equals(skipType) || SKIP_TYPE_FAMILY.equals(skipType)
                || SKIP_TYPE_NEW_ADD_MEMBER.equals(skipType)) {
            titleView.setText(com.huawei.netopen.module.setting.R.string.family_member);
        } else {
            titleView.setText(R.string.hand_over_permission);
        }

        // The add button is only for the admin, found by comparing the stored "accountID" with the
        // admin passed in the intent.
        boolean isAdmin = AppSharedPreferences.getString("accountID").equals(adminMember.getAccountId());
        boolean showButton =
                SKIP_TYPE_DELETE_MEMBER.equals(skipType) || SKIP_TYPE_FAMILY.equals(skipType) || SKIP_TYPE_NEW_ADD_MEMBER
                        .equals(skipType);
        addMemberButton.setVisibility(isAdmin && showButton && BuildConfigHelper.isSupportAddMember() ? View.VISIBLE : View.GONE);

        //家庭成员界面是否显示新增成员按钮:KayaNet 只有支持短信登录才可以添加成员
        if (AppIdUtil.isMozambiqueKayaNet()) {
            // In this case the button also needs the stored "isSupportSmsLogin" flag, read with
            // false as the default.
            addMemberButton.setVisibility(isAdmin && showButton && AppSharedPreferences.getBoolean("isSupportSmsLogin", false) ?
                    View.VISIBLE :
                    View.GONE);
        } else {
            // Elsewhere the button also needs BuildConfigHelper.isSupportPhone().
            addMemberButton.setVisibility(isAdmin && showButton && BuildConfigHelper.isSupportPhone() ? View.VISIBLE : View.GONE);
        }

    }

    private void initView() {
        // The row list is inflated from a separate layout and added to the ScrollView at runtime.
        // The title, back icon and add button come from the activity layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.list_family_members_v2, null);
        memberListView = ((ListViewForScrollView) contentView.findViewById(R.id.family_member_v2));
        ScrollView scrollView = findViewById(R.id.sc_family_member_list_v2);
        scrollView.addView(contentView);

        titleView = findViewById(R.id.tv_top_title_v2);
        topLeftIcon = findViewById(R.id.iv_top_left_v2);

        addMemberButton = findViewById(R.id.btn_add_new_member_v2);
    }

    private void setListener() {
        topLeftIcon.setOnClickListener(v -> finish());

        // The add screen gets "myFamilyMemberClass" as its skipType, plus this device and the
        // admin info.
        addMemberButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddNewMemberV2Activity.class);
            intent.putExtra("skipType", SKIP_TYPE_MY_FAMILY_MEMBER_CLASS);
            intent.putExtra(KEY_DEVICE_ID, deviceId);
            intent.putExtra(KEY_ADMIN_ACCOUNT_INFO_ALT, adminMember);
            startActivity(intent);
        });

        memberListView.setOnItemClickListener((parent, view, position, id) -> {
            // 跳过列表末尾项
            if (position == memberList.size()) {
                return;
            }

            // The three member-list types open the detail screen. Any other type treats the tap as
            // choosing a new admin.
            if (skipType.equals(SKIP_TYPE_FAMILY) || skipType.equals(SKIP_TYPE_DELETE_MEMBER)
                    || skipType.equals(SKIP_TYPE_NEW_ADD_MEMBER)) {
                openMemberDetail(memberList, position);
            } else {
                handleMemberClick(memberList, position);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (REQUEST_CODE_MEMBER_DETAIL == requestCode && RESULT_OK == resultCode) {
                int position = data.getIntExtra(KEY_POSITION, 0);
                String remark = data.getStringExtra(KEY_REMARK);
                memberList.get(position).setComment(remark);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultWithMemberCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean isNeedRefresh = intent.getBooleanExtra(KEY_NEED_REFRESH, false);

        if (isNeedRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        familyMemList();
    }

    @Override
    protected void setStatusBar(int level, boolean autoStatusBarDarkModeEnable, boolean isDarkMode) {
        // Ignores the level and auto-dark arguments and always uses the gray background with auto
        // status-bar dark mode on.
        super.setStatusBar(R.color.bg_gray_new, true, isDarkMode);
    }

    @Override
    public void showFamilyMembers(List<MemberInfo> memberInfoList) {
        dismissWaitingScreen();

        if (null == memberInfoList || memberInfoList.isEmpty()) {
            return;
        }

        //过滤第三方账号成员
        List<MemberInfo> filteredMemberList = memberInfoList.stream()
                .filter(item -> item.getAccountType() != AccountType.THIRD_PLATFORM)
                .collect(Collectors.toList());
        memberList.clear();
        for (MemberInfo memberInfo : filteredMemberList) {
            // The logged-in user's entry takes the locally stored "nickName", so that row shows
            // the same nickname as the rest of the app.
            if (TextUtils.equals(AppSharedPreferences.getString("accountID"), memberInfo.getAccountId())) {
                memberInfo.setNickname(AppSharedPreferences.getString("nickName"));
                currentMember = memberInfo;
            }
            if (memberInfo.isAdminAccount()) {
                adminMember = memberInfo;
            }
            memberList.add(memberInfo);
        }
        // Sorting runs after adminMember is updated, because the comparator compares against it.
        sortMembers();   // 排序家庭成员
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMessage) {
        dismissWaitingScreen();
        ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(errorCode));
    }

    /**
     * 跳转到成员详情界面
     *
     * @param memberInfoList 成员信息列表
     * @param position       成员信息的索引
     */
    private void openMemberDetail(List<MemberInfo> memberInfoList, int position) {
        Intent intent = new Intent(this, MemberDetailV2Activity.class);
        String currentAccountId = AppSharedPreferences.getString("accountID");
        intent.putExtra(KEY_IS_CUR_ACCOUNT,
                TextUtils.equals(currentAccountId, memberInfoList.get(position).getAccountId()));
        intent.putExtra(KEY_ADMIN_ACCOUNT_INFO, adminMember);
        intent.putExtra(KEY_MEMBERS_INFO, memberInfoList.get(position));
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra("skipType", SKIP_TYPE_FAMILY_MEMBER);
        startActivityForResult(intent, REQUEST_CODE_MEMBER_DETAIL);
    }

    private void sortMembers() {
        // Puts the admin first and orders the rest by userAccount. For example, [b, admin, a]
        // becomes [admin, a, b]. A member counts as admin if it is adminMember itself or
        // isAdminAccount() is true.
        Collections.sort(memberList, (o1, o2) -> {
            if ((o1 == adminMember || o1.isAdminAccount())) {
                return -1;
            }
            if ((o2 == adminMember || o2.isAdminAccount())) {
                return 1;
            }
            return o1.getUserAccount().compareTo(o2.getUserAccount());
        });
    }

    private void handleMemberClick(List<MemberInfo> memberInfoList, int position) {
        // With email support on, either the phone or the email on both accounts can qualify a
        // transfer. Without it, both accounts need a phone.
        if (supportEmail) {
            checkTransferEligibility(memberInfoList, position);
        } else {
            showPhoneTransferDialog(memberInfoList, position);
        }
    }

    private void showPhoneTransferDialog(List<MemberInfo> memberInfoList, int position) {
        // Stops with an info dialog when there is no known admin or the admin has no phone. The
        // second check stops when the chosen member has no phone.
        if (adminMember == null || TextUtils.isEmpty(adminMember.getPhone())) {
            DialogUtil.showDialogWithoutNegative(this,
                    getString(com.huawei.netopen.module.setting.R.string.transfer_permission),
                    getString(com.huawei.netopen.common.R.string.error_132),
                    getString(com.huawei.netopen.common.R.string.tip_knowit),
                    null);
            return;
        }

        if (memberInfoList.get(position).getPhone() == null || memberInfoList.get(position).getPhone().isEmpty()) {
            DialogUtil.showDialogWithoutNegative(this,
                    getString(com.huawei.netopen.module.setting.R.string.transfer_permission),
                    getString(com.huawei.netopen.module.setting.R.string.transfer_targetnotbindphone),
                    getString(com.huawei.netopen.common.R.string.tip_knowit),
                    null);
            return;
        }

        // Asks for confirmation, naming the chosen member by getDisplayName. Confirming opens
        // TransferAdminV2Activity with that member's account ID and the device ID. Cancelling does
        // nothing.
        DialogUtil.showCommonDialog(this,
                null,
                getString(com.huawei.netopen.module.setting.R.string.family_transfer_action),
                String.format(Locale.ENGLISH, getString(R.string.family_transfer_tip_v2), getDisplayName(memberInfoList.get(position))),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                        intent.putExtra(KEY_FROM, FROM_EDIT_DAMILY_MEMBER);
                        intent.putExtra(KEY_DEVICE_ID, deviceId);
                        intent.putExtra(KEY_ACCOUNT_ID, memberInfoList.get(position).getAccountId());
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void checkTransferEligibility(List<MemberInfo> memberInfoList, int position) {
        // The admin must have a phone or an email. The chosen member must also have one of them,
        // or an info dialog explains the problem. If the admin has both, the user picks a method;
        // if only one, the email dialog is used.
        if (adminMember != null && (!TextUtils.isEmpty(adminMember.getPhone()) ||
                !TextUtils.isEmpty(adminMember.getEmail()))) {
            // Check if member has phone or email
            if (TextUtils.isEmpty(memberInfoList.get(position).getPhone()) &&
                    TextUtils.isEmpty(memberInfoList.get(position).getEmail())) {
                DialogUtil.showDialogWithoutNegative(this,
                        getString(com.huawei.netopen.module.setting.R.string.transfer_permission),
                        getString(com.huawei.netopen.module.setting.R.string.transfer_targetnotbindphone_and_email),
                        getString(com.huawei.netopen.common.R.string.tip_knowit),
                        null);
            } else {  // Show transfer dialog based on admin's bound phone and email
                if (!TextUtils.isEmpty(adminMember.getPhone()) && !TextUtils.isEmpty(adminMember.getEmail())) {
                    showTransferMethodDialog(memberInfoList, position);
                } else {
                    showEmailTransferDialog(memberInfoList, position);
                }
            }
        } else {
            DialogUtil.showDialogWithoutNegative(this,
                    getString(com.huawei.netopen.module.setting.R.string.transfer_permission),
                    getString(com.huawei.netopen.module.setting.R.string.administrator_not_phone_and_email),
                    getString(com.huawei.netopen.common.R.string.tip_knowit),
                    null);
        }
    }

    /**
     * 显示转移方式选择弹框
     *
     * @param memberInfoList 家庭成员信息列表
     * @param position       转移到的成员索引
     */
    private void showTransferMethodDialog(List<MemberInfo> memberInfoList, int position) {
        String[] transferMethod =
                new String[]{getString(com.huawei.netopen.common.R.string.phone_number),
                        getString(com.huawei.netopen.common.R.string.email)};
        DialogUtil.showCommonItemDialog(this,
                getString(com.huawei.netopen.module.setting.R.string.transfer_permission),
                getString(com.huawei.netopen.module.setting.R.string.family_transfer_tip),
                transferMethod,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        Intent intent = new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                        intent.putExtra(KEY_FROM, FROM_EDIT_DAMILY_MEMBER);
                        intent.putExtra(KEY_ACCOUNT_ID, memberInfoList.get(position).getAccountId());
                        if (which == 1) {
                            intent.putExtra(KEY_SUPPORT_EMAIL, true);
                            intent.putExtra(KEY_ADMIN_EMAIL, adminMember.getEmail());
                        }
                        intent.putExtra(KEY_DEVICE_ID, deviceId);
                        startActivity(intent);
                    }
                });
    }

    private void showEmailTransferDialog(List<MemberInfo> memberInfoList, int position) {
        // The admin here has exactly one of phone or email. The email extras are added only if
        // that one is the email; otherwise the transfer screen gets neither extra.
        DialogUtil.showCommonDialog(this,
                null,
                getString(com.huawei.netopen.common.R.string.confirm),
                String.format(Locale.ENGLISH, getString(R.string.family_transfer_tip_v2),
                        getDisplayName(memberInfoList.get(position))),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                        intent.putExtra(KEY_FROM, FROM_EDIT_DAMILY_MEMBER);
                        intent.putExtra(KEY_ACCOUNT_ID, memberInfoList.get(position).getAccountId());
                        if (!TextUtils.isEmpty(adminMember.getEmail())) {
                            intent.putExtra(KEY_SUPPORT_EMAIL, true);
                            intent.putExtra(KEY_ADMIN_EMAIL, adminMember.getEmail());
                        }
                        intent.putExtra(KEY_DEVICE_ID, deviceId);
                        startActivity(intent);
                    }
                });
    }

    /**
     * A member's comment, used as a remark, wins unless the member is the logged-in user, matched
     * by userAccount or email against the stored "userAccount". Otherwise the nickname is used,
     * falling back to userAccount when the nickname is blank. For example, nickname blank,
     * userAccount "u1", comment "Dad" and stored account "u2" give "Dad"; with stored account "u1"
     * they give "u1".
     */
    private String getDisplayName(MemberInfo memberInfo) {
        String displayName = StringUtils.isBlank(memberInfo.getNickname()) ?
                memberInfo.getUserAccount() :
                memberInfo.getNickname();
        String currentAccount = AppSharedPreferences.getString("userAccount");
        if (!StringUtils.equals(memberInfo.getUserAccount(), currentAccount) &&
                !StringUtils.equals(memberInfo.getEmail(), currentAccount) &&
                !TextUtils.isEmpty(memberInfo.getComment())) {
            return memberInfo.getComment();
        }
        return displayName;
    }

    private void setResultWithMemberCount() {
        // The count is returned with RESULT_CANCELED, so the caller reads the extra whatever the
        // result code is.
        Intent intent = new Intent();
        intent.putExtra(KEY_MEMBER_LIST_COUNT, memberList.size());
        setResult(RESULT_CANCELED, intent);
    }

}
