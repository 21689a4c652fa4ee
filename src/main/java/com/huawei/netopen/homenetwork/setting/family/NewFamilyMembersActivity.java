/*
 * Lists the family's accounts in two sections, admins and other members, and refreshes them from
 * the presenter each time the screen resumes. The presenter answers through showFamilyMembers or
 * showErrorMessage, and both dismiss the waiting screen that loadMembers shows. Each list object
 * is shared with its adapter, so updates clear and refill it in place and then notify the adapter.
 * Tapping an entry opens the detail screen for a result, and a returned remark is written onto
 * that same member object. The back arrow and the back key both record the total member count as
 * the activity result.
 */
package com.huawei.netopen.homenetwork.setting.family;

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
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.setting.activity.InviteFamilyMemberActivity;
import com.huawei.netopen.module.setting.activity.MemberDetailActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.module.setting.contract.FamilyMembersContract;
import com.huawei.netopen.module.setting.presenter.FamilyMembersPresenter;
import unnamed.MemberListAdapter;
import unnamed.PreferenceStore;

/**
 * 新的我的家人界面
 *
 */
public class NewFamilyMembersActivity extends UIActivity implements View.OnClickListener, FamilyMembersContract.FamilyMembersView {
    /**
     * Wraps normalMembers directly, so changes to that list show after notifyDataSetChanged.
     */
    private MemberListAdapter memberAdapter;

    /**
     * Wraps adminMembers directly, in the same way memberAdapter wraps normalMembers.
     */
    private MemberListAdapter adminAdapter;

    private List<MemberInfo> adminMembers;

    private List<MemberInfo> normalMembers;

    /**
     * Set to the last admin account seen in showFamilyMembers, then passed to the detail screen
     * and used as the first entry when sorting.
     */
    private MemberInfo adminInfo;

    /**
     * The member whose account ID matches the stored accountID; it decides whether the add button
     * is shown.
     */
    private MemberInfo currentMemberInfo;

    /**
     * The member last opened in the detail screen, which receives any remark sent back from there.
     */
    private MemberInfo selectedMember;

    private ImageView addButton;

    private TextView adminTitleText;

    private ListViewForScrollView adminListView;

    private TextView memberTitleText;

    private ListViewForScrollView memberListView;

    private FamilyMembersContract.FamilyMembersPresenter2 presenter;

    private void loadMembers() {
        // Does nothing until initViews has created the presenter; the waiting screen is dismissed
        // by whichever callback answers.
        if (presenter != null) {
            showWaitingScreen();
            presenter.familyMembers();
        }
    }

    private void initViews() {
        // Inflated with no parent and then placed inside the ScrollView so the admin and member
        // lists scroll together.
        View newFamilyMemberListView = LayoutInflater.from(this).inflate(R.layout.activity_my_family_member_list, null);
        adminTitleText = newFamilyMemberListView.findViewById(R.id.tv_admin_member);
        adminListView = newFamilyMemberListView.findViewById(R.id.family_admin_list);
        adminListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        memberTitleText = newFamilyMemberListView.findViewById(R.id.tv_family_member);
        memberListView = newFamilyMemberListView.findViewById(R.id.family_mem_list);
        memberListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ScrollView scrollView = findViewById(R.id.scroll_family_member);
        scrollView.addView(newFamilyMemberListView);

        findViewById(R.id.iv_top_left).setOnClickListener(this);

        addButton = findViewById(R.id.iv_top_right);
        addButton.setImageResource(R.drawable.ic_public_add);
        addButton.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dm_12dp), 0);
        addButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.family_member);

        adminListView.setOnItemClickListener((parent, view, position, id) -> onAdminItemClick(parent, view, position, id));
        memberListView.setOnItemClickListener((parent, view, position, id) -> onMemberItemClick(parent, view, position, id));
        // Created last, once every view the callbacks touch exists.
        presenter = new FamilyMembersPresenter(this);
    }

    private void openMemberDetail(List<MemberInfo> normalMembers, int position) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        // isCurAccount is true when the tapped member's account ID equals the stored accountID.
        intent.putExtra("isCurAccount", TextUtils.equals(PreferenceStore.get("accountID"), normalMembers.get(position).getAccountId()));
        intent.putExtra("AdminAccountInfo", adminInfo);
        intent.putExtra("membersInfo", normalMembers.get(position));
        // Recorded before launching so onActivityResult knows which object to update; request code
        // 1 matches the check there.
        selectedMember = normalMembers.get(position);
        startActivityForResult(intent, 1);
    }

    private void onAdminItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        openMemberDetail(adminMembers, position);
    }

    private void onMemberItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        openMemberDetail(normalMembers, position);
    }

    /**
     * Result code 0 carries the combined count, for example 1 admin and 3 members give 4; the
     * caller is responsible for closing the screen.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("memberListCount", normalMembers.size() + adminMembers.size());
        setResult(0, intent);
    }

    private void updateAddButtonVisibility() {
        // Only an admin account may invite people, so the add button is hidden for anyone else.
        addButton.setVisibility(currentMemberInfo.isAdminAccount() ? View.VISIBLE : View.GONE);
    }

    /**
     * Orders the admin entry first, then other admin accounts, then the rest by account ID
     * ascending. Members with a null account ID are placed last.
     */
    private int compareMembers(MemberInfo lhs, MemberInfo rhs) {
        // Reference equality: only the exact object held in adminInfo counts, not an equal copy.
        if (lhs == adminInfo) {
            return -1;
        } else if (rhs == adminInfo) {
            return 1;
        } else if (lhs.isAdminAccount()) {
            return -1;
        } else if (rhs.isAdminAccount()) {
            return 1;
        } else {
            // nullsLast puts a null ID after any string, and non-null IDs compare
            // lexicographically, so "a" comes before "b".
            return Comparator.nullsLast(Comparator.<String>naturalOrder())
                    .compare(lhs.getAccountId(), rhs.getAccountId());
        }
    }

    private void sortMembers() {
        // Sorts in place, so the adapter keeps the same list reference.
        Collections.sort(normalMembers, (lhs, rhs) -> compareMembers(lhs, rhs));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_member;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();

        // Lists are created once here and never replaced, because the adapters keep these exact
        // objects.
        adminMembers = new ArrayList<>();
        adminAdapter = new MemberListAdapter(getApplicationContext(), adminMembers);
        adminListView.setAdapter(adminAdapter);

        normalMembers = new ArrayList<>();
        memberAdapter = new MemberListAdapter(getApplicationContext(), normalMembers);
        memberListView.setAdapter(memberAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent skips the update even when the result code is RESULT_OK.
        if (data == null) {
            return;
        }
        // Only a remark change from the detail screen (request 1, RESULT_OK) is applied. The
        // remark is applied to the member last opened in the detail screen.
        if (1 == requestCode && -1 == resultCode && selectedMember != null) {
            // 设置备注名
            String setMemberName = data.getStringExtra("remark");
            // Changes the shared MemberInfo object that sits in one of the adapter lists, so
            // redrawing is enough to show it.
            selectedMember.setComment(setMemberName);
            // Both adapters are refreshed because the member may be in either list.
            adminAdapter.notifyDataSetChanged();
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            // Records the count before finish so the caller receives it.
            finishWithResult();
            finish();
        } else if (id == R.id.iv_top_right) {
            // Opens the invite screen without asking for a result; onResume reloads the list when
            // the user returns.
            Intent intent = new Intent(this, InviteFamilyMemberActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only records the result; the superclass still handles the back press itself.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens are picked up.
        loadMembers();
    }

    @Override
    public void showFamilyMembers(List<MemberInfo> members) {
        dismissWaitingScreen();
        // A null or empty list returns early, so the earlier lists remain.
        if (members == null || members.isEmpty()) {
            return;
        }
        // Clears in place so the adapters keep seeing the same list objects.
        adminMembers.clear();
        normalMembers.clear();
        for (MemberInfo member : members) {
            // 把当前登录账号的昵称修改成本地保存的昵称
            if (TextUtils.equals(PreferenceStore.get("accountID"), member.getAccountId())) {
                // The stored nickname replaces the server's one for the signed-in account.
                member.setNickname(PreferenceStore.get("nickName"));
                currentMemberInfo = member;
            }
            if (member.isAdminAccount()) {
                adminMembers.add(member);
                // With several admins, adminInfo ends up as the last one in server order.
                adminInfo = member;
            } else {
                normalMembers.add(member);
            }
        }
        adminAdapter.notifyDataSetChanged();
        // For example, one admin gives the family manager label followed by " (1)".
        adminTitleText.setText(getString(R.string.family_manager) + " (" + adminMembers.size() + ")");
        // The admin title and list are hidden together when there is no admin.
        adminTitleText.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);
        adminListView.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);
        // Runs after the split, so only non-admin members are reordered.
        sortMembers();
        memberAdapter.notifyDataSetChanged();
        memberTitleText.setText(String.format(Locale.ROOT, getString(R.string.family_ont_member_count), normalMembers.size()));
        // The member list is only ever made visible here and never hidden, so an earlier state
        // stays when the new list is empty.
        if (normalMembers.size() > 0) {
            memberListView.setVisibility(View.VISIBLE);
        }
        // Depends on currentMemberInfo having been set during this or an earlier load.
        updateAddButtonVisibility();
    }

    @Override
    public void showErrorMessage(String code, String message) {
        dismissWaitingScreen();
        // The toast text comes from the error code alone.
        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(code));
    }

    @Override
    protected void setStatusBar(int bgRsId, boolean isWhiteBg, boolean isDarkStatus) {
        // Ignores the requested background and white-background flag, always using the gray v3
        // background with a white background.
        super.setStatusBar(R.color.gray_background_v3, true, isDarkStatus);
    }
}
