/*
 * Shows the family members bound to a device and lets the user open a member's details or hand the
 * admin role to another member. The presenter created in initData loads the members on every
 * onResume and answers through showFamilyMembers or showErrorMessage. The members list is the same
 * object held by the adapter, so it is cleared and refilled in place and then the adapter is
 * notified. The skipType extra from the launching intent decides the title, whether the add button
 * shows, and whether tapping a member opens its detail screen or starts an admin transfer. The
 * transfer flow checks isLocalMode and then the admin's and the target's phone and email before it
 * shows a dialog or opens TransferAdminV2Activity.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.AddNewMemberV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.MemberDetailV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.module.setting.contract.FamilyMembersContract;
import com.huawei.netopen.module.setting.presenter.FamilyMembersPresenter;

import unnamed.HorizontalFamilyMemberAdapter;
import unnamed.PreferenceStore;

/** 家庭成员列表界面 */
public class FamilyMemberV2Activity extends UIActivity implements FamilyMembersContract.FamilyMembersView {
    // 跳转类型--我的家庭成员
    private static final String SKIP_TYPE_MY_FAMILY_MEMBER = "myFamilyMemberClass";

    // 跳转类型--家庭成员
    private static final String SKIP_TYPE_FAMILY_MEMBER = "familyMember";

    // 进入家庭成员列表跳转类型--删除家庭成员
    private static final String SKIP_TYPE_DELETE_MEMBER = "deleteMember";

    // 进入家庭成员列表跳转类型--家庭账号
    private static final String SKIP_TYPE_FAMILY = "family";
    // 进入家庭成员列表跳转类型--新添加成员
    private static final String SKIP_TYPE_NEW_ADD_MEMBER = "newAddMember";

    private static final String EXTRA_DEVICE_ID = "deviceId";

    private static final String EXTRA_ADMIN_ACCOUNT_INFO = "AdminAccountInfo";

    private static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    private static final String EXTRA_FROM = "From";

    private static final String EXTRA_ACCOUNT_ID = "accountId";

    private static final String EXTRA_REMARK = "remark";

    private static final String EXTRA_POSITION = "position";

    private static final String EXTRA_IS_CUR_ACCOUNT = "isCurAccount";

    private static final String EXTRA_NEED_REFRESH = "needRefresh";

    /**
     * Request code for the member detail screen; onActivityResult acts only on results returned
     * under this code.
     */
    private static final int REQUEST_CODE_MEMBER_DETAIL = 1;

    private static final String FROM_EDIT_FAMILY_MEMBER = "editDamilyMember";

    private static final String EXTRA_MEMBER_LIST_COUNT = "memberListCount";

    /**
     * Same key string as EXTRA_ADMIN_ACCOUNT_INFO; it is used both to read the admin from the
     * launch intent and to pass it on to the detail screen.
     */
    private static final String ADMIN_ACCOUNT_INFO_KEY = "AdminAccountInfo";

    private static final String EXTRA_MEMBERS_INFO = "membersInfo";

    /**
     * Created in initData; loadMembers does nothing while this is still null.
     */
    private FamilyMembersContract.FamilyMembersPresenter2 presenter;

    private ListViewForScrollView memberListView;

    private HorizontalFamilyMemberAdapter memberAdapter;

    private MemberInfo adminAccountInfo;

    private TextView titleView;

    private ImageView backButton;

    private HwButton addMemberButton;

    private String skipType;

    /**
     * The adapter is given this exact list instance, so updates must clear and refill it rather
     * than assign a new list, or the adapter would keep showing the old entries.
     */
    private List<MemberInfo> members;

    /**
     * Taken from isPlatformSupportEmail; when true the transfer flow accepts phone or email,
     * otherwise phone only.
     */
    protected boolean isLocalMode;

    private String deviceId;

    /**
     * Set to the loaded entry whose account ID matches the stored "accountID"; it is only written
     * in showFamilyMembers.
     */
    private MemberInfo currentMemberInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because initData sets the adapter on memberListView and writes
        // to titleView and addMemberButton. Listeners are attached last, once the views and data
        // exist.
        initViews();
        initData();
        setListeners();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent means nothing came back from the detail screen, so there is nothing
        // to update.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MEMBER_DETAIL:
                if (RESULT_OK == resultCode) {
                    // The remark is written into the in-memory entry at the returned index so the
                    // change shows at once; onResume, which runs after this, also reloads the
                    // whole list from the presenter.
                    int updPosition = data.getIntExtra(EXTRA_POSITION, 0);
                    String remark = data.getStringExtra(EXTRA_REMARK);
                    members.get(updPosition).setComment(remark);
                    memberAdapter.notifyDataSetChanged();// 成员备注更新，无增删成员，刷新原数据
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key records the member count as the result, before the default handling
        // closes the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResultCount();
        }

        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only redraws the current entries; a fresh fetch comes from loadMembers in onResume.
        boolean isNeedRefresh = intent.getBooleanExtra(EXTRA_NEED_REFRESH, false);
        if (isNeedRefresh) {
            // 刷新成员列表
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up members added, edited or transferred on the screens
        // this activity opens.
        loadMembers();
    }

    private void loadMembers() {
        if (presenter != null) {
            // The waiting screen is dismissed by either showFamilyMembers or showErrorMessage,
            // whichever the presenter calls.
            showWaitingScreen();
            presenter.familyMemberByDeviceId(deviceId);
        }
    }

    @Override
    public void showFamilyMembers(List<MemberInfo> memberInfos) {
        dismissWaitingScreen();
        // A null or empty result keeps the previous list on screen; the waiting screen has already
        // been dismissed above.
        if ((memberInfos == null) || memberInfos.isEmpty()) {
            return;
        }
        members.clear();
        for (MemberInfo item : memberInfos) {
            // The entry for the logged-in account shows the locally stored nickname in place of
            // the one in the loaded data.
            if (TextUtils.equals(PreferenceStore.getString("accountID"), item.getAccountId())) {
                item.setNickname(PreferenceStore.getString("nickName"));
                currentMemberInfo = item;
            }
            // 解析管理员信息
            if (item.isAdminAccount()) {
                adminAccountInfo = item;
            }
            members.add(item);
        }
        // The list is sorted before notifying, so the adapter draws the final order only once.
        sortMembers();
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMsg) {
        dismissWaitingScreen();
        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(errorCode));
    }

    /**
     * Puts the admin first and orders everyone else by user account, ascending. Example: accounts
     * "bob", admin "carol" and "alice" become carol, alice, bob. An entry counts as admin if it is
     * the same object as adminAccountInfo or its own admin flag is set.
     */
    private void sortMembers() {
        Collections.sort(
                members,
                (o1, o2) -> {
                    if ((o1 == adminAccountInfo) || o1.isAdminAccount()) {
                        return -1;
                    }

                    if ((o2 == adminAccountInfo) || o2.isAdminAccount()) {
                        return 1;
                    }

                    return o1.getUserAccount().compareTo(o2.getUserAccount());
                });
    }

    @Override
    protected void setStatusBar(final int resourceId, final boolean flag, final boolean trans) {
        // The passed colour and flag are ignored; the bar always gets the gray background with
        // flag true, and only trans is passed through.
        super.setStatusBar(R.color.bg_gray_new, true, trans);
    }

    private void initViews() {
        // The list layout is inflated separately and added into the screen's ScrollView, which is
        // why a ListViewForScrollView is used.
        View view =
                LayoutInflater.from(this).inflate(R.layout.list_family_members_v2, null);
        memberListView = view.findViewById(R.id.family_member_v2);
        ScrollView scrollView = findViewById(R.id.sc_family_member_list_v2);
        scrollView.addView(view);
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        addMemberButton = findViewById(R.id.btn_add_new_member_v2);
    }

    private void initData() {
        isLocalMode = BaseApplication.getInstance().isPlatformSupportEmail();

        Intent intent = getIntent();
        skipType = intent.getStringExtra("skipType");
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        // This admin is read at once below to decide the add button, before any member list has
        // loaded.
        adminAccountInfo = intent.getParcelableExtra(ADMIN_ACCOUNT_INFO_KEY);
        presenter = new FamilyMembersPresenter(this);
        members = new ArrayList<>();
        memberAdapter = new HorizontalFamilyMemberAdapter(getApplicationContext(), members, skipType);
        memberListView.setAdapter(memberAdapter);

        TextView titleTextView;
        // The three admin-path skip types get the "family member" title. Any other value,
        // including a missing extra, gets the hand-over-permission title.
        if (SKIP_TYPE_DELETE_MEMBER.equals(skipType)
                || SKIP_TYPE_FAMILY.equals(skipType)
                || SKIP_TYPE_NEW_ADD_MEMBER.equals(skipType)) {
            titleTextView = titleView;
            titleTextView.setText(R.string.family_member);
        } else {
            titleTextView = titleView;
            titleTextView.setText(R.string.hand_over_permission);
        }
        // The add button shows only when the stored account ID equals the admin's and the screen
        // was opened on one of the three admin paths.
        boolean isCurrentUserAdmin = PreferenceStore.getString("accountID").equals(adminAccountInfo.getAccountId());
        boolean isAdminPath =
                SKIP_TYPE_DELETE_MEMBER.equals(skipType)
                        || SKIP_TYPE_FAMILY.equals(skipType)
                        || SKIP_TYPE_NEW_ADD_MEMBER.equals(skipType);

        boolean isVisible = isCurrentUserAdmin && isAdminPath;
        addMemberButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        addMemberButton.setOnClickListener(this::onAddMemberClick);
        memberListView.setOnItemClickListener(this::onMemberItemClick);
    }

    private void onBackClick(final View v) {
        finish();
    }

    private void onAddMemberClick(final View v) {
        Intent intent = new Intent(FamilyMemberV2Activity.this, AddNewMemberV2Activity.class);
        intent.putExtra("skipType", SKIP_TYPE_MY_FAMILY_MEMBER);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        // 添加成员时，一并传递管理员信息
        intent.putExtra(EXTRA_ADMIN_ACCOUNT_INFO, adminAccountInfo);
        startActivity(intent);
    }

    private void onMemberItemClick(
            final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // A position equal to the member count has no MemberInfo behind it, so the tap is ignored.
        if (position == members.size()) {
            return;
        }
        // The same three skip types that show the add button lead to the detail screen; every
        // other skip type makes a tap start the admin transfer.
        if (this.skipType.equals(SKIP_TYPE_FAMILY)
                || this.skipType.equals(SKIP_TYPE_DELETE_MEMBER)
                || this.skipType.equals(SKIP_TYPE_NEW_ADD_MEMBER)) {
            openMemberDetail(members, position);
        } else {
            startTransferAdmin(members, position);
        }
    }

    /**
     * Used when the admin has only one of phone or email. The SupportEmail flag goes to the
     * transfer screen only if the admin's email is non-empty. Example: an admin with just an email
     * sends true, and one with just a phone sends no flag.
     */
    private void showTransferConfirmDialog(final List<MemberInfo> members, int position) {
        int title4Dialog = R.string.transfer_permission;
        int message4Dialog = R.string.family_transfer_tip;
        String title = getString(title4Dialog);
        String msg = getString(message4Dialog);
        DialogUtil.showCommonDialog(
                FamilyMemberV2Activity.this,
                title,
                msg,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Intent intent =
                                new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                        intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                        intent.putExtra(EXTRA_ACCOUNT_ID, members.get(position).getAccountId());
                        // 是否支持使用邮箱转让账号，根据管理员信息中是否有邮箱来决定
                        if (!TextUtils.isEmpty(adminAccountInfo.getEmail())) {
                            intent.putExtra(EXTRA_SUPPORT_EMAIL, true);
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * The index passed to confirm follows the order of modes: 0 is phone and 1 is email, and only
     * 1 adds the SupportEmail flag.
     */
    private void showTransferChoiceDialog(final List<MemberInfo> members, int position) {
        String title = getString(R.string.transfer_permission);
        String message = getString(R.string.family_transfer_tip);
        String[] modes = {getString(R.string.phone_number), getString(R.string.email)};

        DialogUtil.showCommonItemDialog(
                FamilyMemberV2Activity.this,
                title,
                message,
                modes,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int selectedIndex) {
                        Intent intent =
                                new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                        intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                        intent.putExtra(EXTRA_ACCOUNT_ID, members.get(position).getAccountId());
                        // 用户选择邮箱方式时，标记支持邮箱转让
                        if (selectedIndex == 1) {
                            intent.putExtra(EXTRA_SUPPORT_EMAIL, true);
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * Chooses the transfer rules by mode; the member list and tapped position are passed through
     * unchanged.
     */
    private void startTransferAdmin(final List<MemberInfo> members, int position) {
        if (isLocalMode) {
            // 支持手机号或邮箱转让
            transferAdminByPhoneOrEmail(members, position);
        } else {
            // 仅支持手机号转让
            transferAdminByPhone(members, position);
        }
    }

    /**
     * In phone-only mode the admin needs a phone first, then the target member. Only when both
     * have one is the confirm dialog shown, with the target's display name filled into its text.
     */
    private void transferAdminByPhone(final List<MemberInfo> members, int position) {
        String title;
        String msg;
        if ((adminAccountInfo == null) || TextUtils.isEmpty(adminAccountInfo.getPhone())) {
            // 没有管理员信息或管理员未绑定手机号
            title = getString(R.string.transfer_permission);
            msg = getString(R.string.error_132);
            DialogUtil.showDialogWithoutNegative(
                    this, title, msg, getString(R.string.tip_knowit), null);
        } else {
            // 判断嘉宾是否绑定手机号，没有手机号直接提示
            if ((members.get(position).getPhone() != null) && (!members.get(position).getPhone().isEmpty())) {
                title = getString(R.string.family_transfer_action);
                msg =
                        String.format(
                                Locale.ENGLISH,
                                getString(R.string.family_transfer_tip_v2),
                                getDisplayName(members.get(position)));
                DialogUtil.showCommonDialog(
                        this,
                        null,
                        title,
                        msg,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                                Intent intent =
                                        new Intent(FamilyMemberV2Activity.this, TransferAdminV2Activity.class);
                                intent.putExtra(EXTRA_FROM, FROM_EDIT_FAMILY_MEMBER);
                                intent.putExtra(
                                        EXTRA_ACCOUNT_ID, members.get(position).getAccountId());
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {}
                        });
            } else {
                title = getString(R.string.transfer_permission);
                msg = getString(R.string.transfer_targetnotbindphone);
                DialogUtil.showDialogWithoutNegative(
                        this, title, msg, getString(R.string.tip_knowit), null);
            }
        }
    }

    /**
     * Blocks when the admin has neither phone nor email, then when the target has neither.
     * Otherwise it asks for a method only if the admin has both, and in the other case confirms
     * directly.
     */
    private void transferAdminByPhoneOrEmail(final List<MemberInfo> members, int position) {
        String title;
        String msg;
        if ((adminAccountInfo == null)
                || (TextUtils.isEmpty(adminAccountInfo.getPhone()) && TextUtils.isEmpty(adminAccountInfo.getEmail()))) {
            // 没有管理员信息或管理员手机号和邮箱均未绑定
            title = getString(R.string.transfer_permission);
            msg = getString(R.string.administrator_not_phone_and_email);
            DialogUtil.showDialogWithoutNegative(
                    this, title, msg, getString(R.string.tip_knowit), null);
        } else {
            // 嘉宾手机号和邮箱都没有绑定，无法操作
            // 管理员同时绑定手机号及邮箱时选择转让方式，否则直接弹框
            if ((TextUtils.isEmpty(members.get(position).getPhone())
                    && TextUtils.isEmpty(members.get(position).getEmail()))) {
                title = getString(R.string.transfer_permission);
                msg = getString(R.string.transfer_targetnotbindphone_and_email);
                DialogUtil.showDialogWithoutNegative(
                        this, title, msg, getString(R.string.tip_knowit), null);
            } else {
                if ((!TextUtils.isEmpty(adminAccountInfo.getPhone()))
                        && (!TextUtils.isEmpty(adminAccountInfo.getEmail()))) {
                    // 存在管理员有手机号和邮箱
                    showTransferChoiceDialog(members, position);
                } else {
                    // 管理员只有其一，直接弹框对话框
                    showTransferConfirmDialog(members, position);
                }
            }
        }
    }

    /**
     * isCurAccount tells the detail screen whether the tapped member is the logged-in user. The
     * screen is opened for a result so an edited remark can flow back through onActivityResult.
     */
    private void openMemberDetail(final List<MemberInfo> members, int position) {
        Intent intent = new Intent(FamilyMemberV2Activity.this, MemberDetailV2Activity.class);
        intent.putExtra(
                EXTRA_IS_CUR_ACCOUNT,
                TextUtils.equals(
                        PreferenceStore.getString("accountID"), members.get(position).getAccountId()));
        intent.putExtra(ADMIN_ACCOUNT_INFO_KEY, adminAccountInfo);
        intent.putExtra(EXTRA_MEMBERS_INFO, members.get(position));
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra("skipType", SKIP_TYPE_FAMILY_MEMBER);
        startActivityForResult(intent, REQUEST_CODE_MEMBER_DETAIL);
    }

    /**
     * The member count is returned under RESULT_CANCELED, so a caller must read the extra rather
     * than rely on RESULT_OK.
     */
    private void setResultCount() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MEMBER_LIST_COUNT, members.size());
        setResult(RESULT_CANCELED, intent);
    }

    /**
     * Starts from the nickname, or the user account if the nickname is blank. The logged-in user,
     * matched by user account or email, always sees that name; for anyone else a non-empty remark
     * wins. Example: a member with nickname "Dad" and remark "Father" shows "Father" to other
     * users and "Dad" to himself.
     */
    private String getDisplayName(final MemberInfo memberInfo) {
        String displayName;

        if (StringUtils.isBlank(memberInfo.getNickname())) {
            displayName = memberInfo.getUserAccount();
        } else {
            displayName = memberInfo.getNickname();
        }
        String account = PreferenceStore.getString("userAccount");
        if ((StringUtils.equals(memberInfo.getUserAccount(), account))
                || StringUtils.equals(memberInfo.getEmail(), account)) {
            return displayName;
        }
        if (!TextUtils.isEmpty(memberInfo.getComment())) {
            return memberInfo.getComment();
        }
        return displayName;
    }
}
