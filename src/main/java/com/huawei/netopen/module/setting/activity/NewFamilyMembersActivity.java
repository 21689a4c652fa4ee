/*
 * Shows the family's members in two lists, administrators and everyone else, and lets the user
 * open a member's details or invite someone new. init first runs initView, which builds the views
 * and creates the presenter, then creates the two backing lists and binds each one to its adapter.
 * Every onResume asks the presenter for the members. Its showFamilyMembers callback refills both
 * lists in place, remembers the signed-in account's entry and the admin, sorts and refreshes. A
 * row tap opens the detail screen with request code 1, and a remark it returns is written onto
 * that row's object. Leaving by back key or top-left button sets a result carrying the total
 * member count.
 */
package com.huawei.netopen.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.contract.FamilyMembersContract;
import com.huawei.netopen.module.setting.presenter.FamilyMembersPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.MemberListAdapter;

/**
 * This activity is used to view family members and manage them.
 *
 */
public class NewFamilyMembersActivity extends UIActivity
        implements View.OnClickListener, FamilyMembersContract.FamilyMembersView {

    private ListViewForScrollView adminListView;

    private ListViewForScrollView memberListView;

    private TextView adminTitleText;

    private TextView memberCountText;

    /**
     * Non-admin entries from the latest load. This same instance is bound to memberListAdapter, so
     * it is cleared and refilled, never reassigned.
     */
    private List<MemberInfo> members;

    /**
     * Admin entries from the latest load, bound to adminListAdapter in the same way as members.
     */
    private List<MemberInfo> adminMembers;

    private FamilyMembersContract.FamilyMembersPresenter2 presenter;

    /**
     * Last admin entry of the latest result. It is passed to the detail screen and compared by
     * reference in sortMembers.
     */
    private MemberInfo adminInfo;

    private ImageView addButton;

    private MemberListAdapter adminListAdapter;

    private MemberListAdapter memberListAdapter;

    /**
     * Set only when a loaded entry's account id equals the stored "accountID"; until then it is
     * null. updateAddButtonVisibility reads it.
     */
    private MemberInfo currentMemberInfo;

    /**
     * Row last opened in the detail screen; onActivityResult writes the returned remark onto it.
     */
    private MemberInfo selectedMember;

    private void familyMemList() {
        // The presenter exists only after initView has run. Its reply comes back through
        // showFamilyMembers or showErrorMessage, and both close this waiting screen.
        if (null != presenter) {
            // Fetch the list of all the members and updates the UI.
            showWaitingScreen();
            presenter.familyMembers();
        }
    }

    private void initView() {
        // The list layout is inflated on its own with no parent and then added as the ScrollView's
        // child.
        View memberView = LayoutInflater.from(this)
                .inflate(R.layout.activity_my_family_member_list, null);
        adminTitleText = memberView.findViewById(R.id.tv_admin_member);
        adminListView = memberView.findViewById(R.id.family_admin_list);
        // Both lists sit inside the ScrollView, so their own over-scroll effect is turned off.
        adminListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        memberCountText = memberView.findViewById(R.id.tv_family_member);
        memberListView = memberView.findViewById(R.id.family_mem_list);
        memberListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ScrollView scrollView = findViewById(R.id.scroll_family_member);
        scrollView.addView(memberView);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(this);
        addButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        addButton.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_add);
        // setPadding takes left, top, right and bottom, so passing top twice leaves left and top
        // at 0, and only the right side gets dm_12dp.
        int top = 0;
        int right = (int) getResources().getDimension(com.huawei.netopen.common.R.dimen.dm_12dp);
        int bottom = 0;
        addButton.setPadding(top, top, right, bottom);
        addButton.setOnClickListener(this);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(R.string.family_member);
        // Handle to view the details of a specific family member.
        adminListView.setOnItemClickListener(
                (parent, view, position, id) -> openMemberDetail(adminMembers, position));
        memberListView.setOnItemClickListener(
                (parent, view, position, id) -> openMemberDetail(members, position));
        // The presenter reports back to this activity through the FamilyMembersView callbacks.
        presenter = new FamilyMembersPresenter(this);
    }

    /**
     * isCurAccount is true when the row's account id equals the stored "accountID". Request code 1
     * is the value onActivityResult checks for.
     */
    private void openMemberDetail(List<MemberInfo> infoList, int position) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("isCurAccount", TextUtils
                .equals(AppSharedPreferences.getString("accountID"),
                        infoList.get(position).getAccountId()));
        intent.putExtra("AdminAccountInfo", adminInfo);
        intent.putExtra("membersInfo", infoList.get(position));
        selectedMember = infoList.get(position);
        startActivityForResult(intent, 1);
    }

    /**
     * Once the manage activity is closed, the number of members will be display.
     */
    private void sendMemberCountResult() {
        // The count is the sum of both lists; for example 1 admin and 3 members give 4. The result
        // code stays RESULT_CANCELED while still carrying the count.
        Intent intent = new Intent();
        intent.putExtra("memberListCount", members.size() + adminMembers.size());
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Add button should be available only to the admin.
     */
    private void updateAddButtonVisibility() {
        // currentMemberInfo must already be set by showFamilyMembers.
        if (currentMemberInfo.isAdminAccount()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Admin entries are sent to adminMembers, so members holds only non-admins and ends up ordered
     * by account id. For example ids "b", null, "a" become "a", "b", null.
     */
    private void sortMembers() {
        // The order is adminInfo first (matched by reference), then any other admin account, then
        // ascending account id, members without one last.
        Collections.sort(members, (one, two) -> {
            if (one == adminInfo) {
                return -1;
            }
            if (two == adminInfo) {
                return 1;
            }
            if (one.isAdminAccount()) {
                return -1;
            }
            if (two.isAdminAccount()) {
                return 1;
            }
            return Comparator.nullsLast(Comparator.<String>naturalOrder())
                    .compare(one.getAccountId(), two.getAccountId());
        });
    }

    @Override
    public void showFamilyMembers(List<MemberInfo> loginResult) {
        // Dismissed before the empty check, so the waiting screen closes even when nothing is
        // shown.
        dismissWaitingScreen();
        // A null or empty result returns here, so the previous lists stay unchanged.
        if (null == loginResult || loginResult.isEmpty()) {
            return;
        }
        // Cleared in place so the adapters keep pointing at the same lists.
        adminMembers.clear();
        members.clear();
        for (MemberInfo infos : loginResult) {
            // The matching entry's nickname is cached, and the entry becomes currentMemberInfo.
            if (TextUtils.equals(AppSharedPreferences.getString("accountID"), infos.getAccountId())) {
                AppSharedPreferences.setString("nickName", infos.getNickname());
                currentMemberInfo = infos;
            }
            // Each admin goes to the admin list only. With several admins, adminInfo ends as the
            // last one in result order.
            if (infos.isAdminAccount()) {
                adminMembers.add(infos);
                adminInfo = infos;
                continue;
            }
            members.add(infos);
        }
        adminListAdapter.notifyDataSetChanged();
        // Shows the admin count in the title, for example "(2)" after the family_manager text.
        // Title and list are hidden when there are no admins.
        adminTitleText.setText(
                getString(R.string.family_manager) + " (" + adminMembers.size() + ")");
        adminTitleText.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);
        adminListView.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);
        // Sorting runs after the loop because the comparator compares against this load's
        // adminInfo.
        sortMembers();
        memberListAdapter.notifyDataSetChanged();
        // Locale.ROOT keeps the formatted count in plain ASCII digits.
        memberCountText.setText(String
                .format(Locale.ROOT, getString(R.string.family_ont_member_count),
                        members.size()));
        // The list is only made visible here. When the count drops to 0 it keeps whatever
        // visibility it had before.
        if (members.size() > 0) {
            memberListView.setVisibility(View.VISIBLE);
        }
        // Runs after the loop so the button follows this load's currentMemberInfo.
        updateAddButtonVisibility();
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMessage) {
        dismissWaitingScreen();
        // Only the code is turned into a message; the errorMessage argument is not shown.
        ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(errorCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_member;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // The lists are created after initView, and each instance is handed to its adapter once.
        adminMembers = new ArrayList<>();
        adminListAdapter = new MemberListAdapter(getApplicationContext(), adminMembers);
        adminListView.setAdapter(adminListAdapter);
        members = new ArrayList<>();
        memberListAdapter = new MemberListAdapter(getApplicationContext(), members);
        memberListView.setAdapter(memberListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remark is applied only for request code 1 with RESULT_OK, data present and a row
        // previously opened. Both adapters refresh because the selected entry may be in either
        // list.
        if (null != data && 1 == requestCode && Activity.RESULT_OK == resultCode && selectedMember != null) {
            // The remark goes to the member last opened in the detail screen.
            String comment = data.getStringExtra("remark");
            selectedMember.setComment(comment);
            adminListAdapter.notifyDataSetChanged();
            memberListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            // The result is set before finish so the caller receives the count.
            sendMemberCountResult();
            finish();
        } else if (id == com.huawei.netopen.common.R.id.iv_top_right) {
            // Returning from the invite screen triggers onResume, which reloads the lists.
            startActivity(new Intent(this, InviteFamilyMemberActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set first, then the key goes to the default handling.
            sendMemberCountResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the detail and invite screens.
        familyMemList();
    }

    @Override
    protected void setStatusBar(int statusColorId, boolean clearNeeded, boolean isAuto) {
        // Ignores the passed color and clear flag and always uses gray_background_v3 with clearing
        // on.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isAuto);
    }
}
