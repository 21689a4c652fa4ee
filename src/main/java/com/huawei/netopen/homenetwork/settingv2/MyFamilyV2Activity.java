/*
 * Shows the families the account belongs to, each with its member list. initViews decides once
 * whether to show the empty layout, based on the cached bound-gateway list rather than the query
 * result. Each onResume queries the families again, clears and refills the shared familyItems
 * list, and passes it to the adapter. In each family's members the admin comes first, then the
 * current user, then the others by account name. The stored current family is placed at the top.
 * When launched with EXTRA_IS_OPEN_MODIFY_NAME, the member list of the stored current family is
 * opened automatically after loading.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceStore;

public class MyFamilyV2Activity extends UIActivity {

    public static final String EXTRA_IS_OPEN_MODIFY_NAME = "isOpenModifyName";

    private static final String TAG = MyFamilyV2Activity.class.getSimpleName();

    private static final int ONE_VALUE = 1;

    private TextView titleText;

    private ImageView backButton;

    private ListView familyListView;

    private FamilyAdapter familyAdapter;

    private LinearLayout noDataLayout;

    /**
     * The same list instance backs familyAdapter; it is cleared and refilled on every load.
     */
    private List<FamilyItem> familyItems;

    /**
     * Scratch state for the family addFamily is building. It is reset at the start of each call
     * and read by moveToFront.
     */
    private MemberInfo currentMember;

    private MemberInfo adminMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_manage_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_top_title_v2);
        titleText.setText(R.string.family_management);
        backButton = findViewById(R.id.iv_top_left_v2);
        backButton.setOnClickListener(this::onBackClick);
        noDataLayout = findViewById(R.id.ll_no_data);
        familyListView = findViewById(R.id.lv_family_v2);
        familyItems = new ArrayList<>();
        familyAdapter = new FamilyAdapter(this, familyItems, R.layout.list_family_info_v2);
        familyListView.setAdapter(familyAdapter);
        String bindFamilyList = PreferenceStore.getString("bindFamilyList");
        List<GatewayInfo> gatewayInfos = JsonUtil.parseArray(bindFamilyList, GatewayInfo.class);
        // An empty or unparseable cache shows the no-data layout.
        if (gatewayInfos == null || gatewayInfos.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            familyListView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            familyListView.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume keeps the list current after returning from screens that may have
        // changed it.
        loadFamilyList();
    }

    private void loadFamilyList() {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> result) {
                familyItems.clear();
                if (result != null && !result.isEmpty()) {
                    processFamilyList(result);
                }
                familyAdapter.updateData(familyItems);
                // Runs after the adapter has the new data, since it indexes into familyItems.
                handleIntentExtra();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryFamilyInfoList %s", e.toString());
                ToastUtil.show(MyFamilyV2Activity.this,
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void processFamilyList(List<FamilyInfo> result) {
        for (FamilyInfo familyInfo : result) {
            List<MemberInfo> memberInfoList = familyInfo.getMemberInfoList();
            String familyName = familyInfo.getFamilyName();
            String mac = familyInfo.getMac();
            String familyId = familyInfo.getFamilyID();
            addFamily(memberInfoList, familyName, mac, familyId);
        }
    }

    private void handleIntentExtra() {
        Intent intent = getIntent();
        boolean isOpenModifyName = intent.getBooleanExtra(EXTRA_IS_OPEN_MODIFY_NAME, false);
        if (isOpenModifyName) {
            String familyId = PreferenceStore.getString("familyID");
            if (StringUtils.isEmpty(familyId) || familyItems.isEmpty()) {
                return;
            }
            int currentFamilyIndex = 0;
            // The last family whose id matches wins. If none matches, index 0 is used, which
            // addFamily fills with the stored current family when present.
            for (int i = 0; i < familyItems.size(); i++) {
                FamilyItem item = familyItems.get(i);
                if (familyId.equals(item.getFamilyId())) {
                    currentFamilyIndex = i;
                }
            }
            familyAdapter.showMembers(familyItems.get(currentFamilyIndex).getMembers(),
                    currentFamilyIndex);
        }
    }

    /**
     * Matches by reference. Run after sortMembers, it moves the current user to index 1, for
     * example [admin, a, me] becomes [admin, me, a]. The admin itself is never moved.
     */
    private void moveToFront(List<MemberInfo> members, MemberInfo member) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) == member && members.get(i) != adminMember) {
                members.remove(i);
                members.add(ONE_VALUE, member);
                break;
            }
        }
    }

    private void addFamily(List<MemberInfo> members, String name, String mac, String familyId) {
        this.currentMember = null;
        this.adminMember = null;
        for (MemberInfo member : members) {
            // The current user's entry takes its nickname from local preferences instead of the
            // server value.
            if (TextUtils.equals(PreferenceStore.getString("accountID"), member.getAccountId())) {
                member.setNickname(PreferenceStore.getString("nickName"));
                this.currentMember = member;
            }
            if (member.isAdminAccount()) {
                this.adminMember = member;
            }
        }
        // Sorting must come before moveToFront so that index 1 is the slot just after the admin.
        sortMembers(members, adminMember);
        moveToFront(members, currentMember);
        FamilyItem item = new FamilyItem(name, mac, members, familyId);
        item.setCurrentMember(currentMember);
        item.setAdminMember(adminMember);
        // The stored current family is inserted at the front; others keep query order.
        if (PreferenceStore.getString("familyID").equals(familyId)) {
            familyItems.add(0, item);
        } else {
            familyItems.add(item);
        }
    }

    private void sortMembers(List<MemberInfo> members, MemberInfo adminMember) {
        // Admins compare equal to each other and sort ahead of everyone else. Non-admins are
        // ordered by account text, so non-admins "b", "a" with admin "z" end up as z, a, b.
        Collections.sort(members, (o1, o2) -> {
            boolean isAdmin1 = o1 == adminMember || o1.isAdminAccount();
            boolean isAdmin2 = o2 == adminMember || o2.isAdminAccount();
            if (isAdmin1 && isAdmin2) {
                return 0;
            } else if (isAdmin1) {
                return -1;
            } else if (isAdmin2) {
                return 1;
            } else {
                return o1.getUserAccount().compareTo(o2.getUserAccount());
            }
        });
    }

    @Override
    protected void setStatusBar(int statusbarColor, boolean isDark, boolean fullScreen) {
        super.setStatusBar(R.color.bg_gray_new, true, fullScreen);
    }
}
