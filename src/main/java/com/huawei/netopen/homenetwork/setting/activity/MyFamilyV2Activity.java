/*
 * Lists the families the account belongs to and refreshes them from the SDK each time the screen
 * resumes. Each family that has a MAC becomes a FamilyDeviceItem. Its members, with third-party
 * accounts removed, are ordered admin first, then the logged-in user, then the rest by account
 * name, and the family matching the cached familyID goes to the top. addFamilyItem sets the
 * adminMember and currentMember fields that sortMembers and moveCurrentMember then use, so these
 * steps run in that order for each family. When opened with IS_OPEN_MODIFY_NAME, the first query
 * result opens the rename dialog.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.FamilyDeviceItem;
import unnamed.FamilyListAdapter;

public class MyFamilyV2Activity extends UIActivity {
    /**
     * Boolean intent extra; when true, the rename dialog opens after the first family query.
     */
    public static final String IS_OPEN_MODIFY_NAME = "isOpenModifyName";

    private static final String TAG = MyFamilyV2Activity.class.getSimpleName();

    /**
     * Comparator result that puts the left member after the right one.
     */
    private static final int ORDER_AFTER = 1;

    private TextView tvTitle;

    private ImageView ivBack;

    private ListView lvFamily;

    private LinearLayout llNoData;

    private List<FamilyDeviceItem> familyItems;

    /**
     * Logged-in user's member in the family being built. It is overwritten for each family.
     */
    private MemberInfo currentMember;

    /**
     * Admin of the family being built, or an empty placeholder when none is flagged. It is
     * overwritten for each family.
     */
    private MemberInfo adminMember;

    private FamilyListAdapter familyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_manage_v2;
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDarkFont, boolean isGestureNavigate) {
        super.setStatusBar(R.color.bg_gray_new, true, isGestureNavigate);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Data loading is left to onResume, so the list also refreshes when returning from other
        // screens.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryFamilyList();
    }

    private void initView() {

        tvTitle = findViewById(R.id.tv_top_title_v2);
        tvTitle.setText(R.string.family_management);

        MyFamilyV2Activity mActivity = this;
        ivBack = findViewById(R.id.iv_top_left_v2);
        ivBack.setOnClickListener(v -> {
            mActivity.finish();

        });

        llNoData = findViewById(R.id.ll_no_data);

        lvFamily = findViewById(R.id.lv_family_v2);
        familyItems = new ArrayList<>();
        familyAdapter = new FamilyListAdapter(this, familyItems, R.layout.list_family_info_v2);
        lvFamily.setAdapter(familyAdapter);

        // The cached bind list only sets the first empty-state view; the query result replaces it.
        List<GatewayInfo> gatewayInfos = JsonUtil.parseArray(AppSharedPreferences.getString("bindFamilyList"),
                GatewayInfo.class);
        if (null != gatewayInfos && 0 != gatewayInfos.size()) {
            llNoData.setVisibility(View.GONE);
            lvFamily.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            lvFamily.setVisibility(View.GONE);
        }
    }

    private void queryFamilyList() {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(final List<FamilyInfo> familyInfos) {
                // Cleared first so that repeated onResume queries do not duplicate families.
                familyItems.clear();
                if (familyInfos != null && !familyInfos.isEmpty()) {
                    for (FamilyInfo familyInfo : familyInfos) {
                        // Families without a MAC are not listed.
                        if (TextUtils.isEmpty(familyInfo.getMac())) {
                            continue;
                        }
                        // A filtered list is built, so sorting and moving members change this list
                        // rather than the family's own list.
                        List<MemberInfo> memberInfos = familyInfo.getMemberInfoList()
                                .stream()
                                .filter(memberInfo -> memberInfo.getAccountType() != AccountType.THIRD_PLATFORM)
                                .collect(Collectors.toList());

                        addFamilyItem(memberInfos, familyInfo);
                    }
                }
                if (null == familyItems || familyItems.isEmpty()) {
                    llNoData.setVisibility(View.VISIBLE);
                    lvFamily.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    lvFamily.setVisibility(View.VISIBLE);
                }

                familyAdapter.setData(familyItems);

                // The extra is removed once read, so this runs only after the first query. If no
                // item matches familyID, position stays 0 and the first family is used. If several
                // match, the last one wins.
                if (getIntent().getBooleanExtra(MyFamilyV2Activity.IS_OPEN_MODIFY_NAME, false)) {
                    getIntent().removeExtra(MyFamilyV2Activity.IS_OPEN_MODIFY_NAME);
                    String familyID = AppSharedPreferences.getString("familyID");
                    if (StringUtils.isEmpty(familyID) || familyItems.isEmpty()) {
                        return;
                    }
                    int position = 0;
                    for (int i = 0; i < familyItems.size(); i++) {
                        if (familyID.equals(familyItems.get(i).getFamilyId())) {
                            position = i;
                        }
                    }
                    familyAdapter.showEditNameDialog(familyItems.get(position).getFamilyName(), position);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryFamilyInfoList %s", e.toString());
                ToastUtil.show(MyFamilyV2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Finds memberInfo by identity, removes it and puts it back at index 1 when the admin has an
     * account id, or at 0 when it does not. Nothing moves if it is the admin or is not found,
     * including when it is null. Example: [admin, a, b, me] becomes [admin, me, a, b].
     */
    private void moveCurrentMember(List<MemberInfo> memberInfos, MemberInfo memberInfo) {
        for (int i = 0; i < memberInfos.size(); i++) {
            if (memberInfos.get(i) == memberInfo) {
                if (memberInfos.get(i) == adminMember) {
                    continue;
                }
                memberInfos.remove(i);
                memberInfos.add(TextUtils.isEmpty(adminMember.getAccountId()) ? 0 : 1, memberInfo);
                return;
            }
        }
    }

    private void addFamilyItem(List<MemberInfo> memberInfos, FamilyInfo familyInfo) {
        //将账号管理员居第一位
        adminMember = new MemberInfo();
        currentMember = null;
        String userId = AppSharedPreferences.getString("accountID");
        for (MemberInfo memberInfo : memberInfos) {
            if (TextUtils.equals(userId, memberInfo.getAccountId())) {
                // The logged-in member is shown with the locally cached nickname.
                memberInfo.setNickname(AppSharedPreferences.getString("nickName"));
                currentMember = memberInfo;
            }
            if (memberInfo.isAdminAccount()) {
                adminMember = memberInfo;
            }
        }
        sortMembers(memberInfos, adminMember);
        //将当前登录账号居第一/第二位
        moveCurrentMember(memberInfos, currentMember);
        FamilyDeviceItem familyDeviceItem =
                new FamilyDeviceItem(familyInfo.getFamilyName(), familyInfo.getMac(), memberInfos,
                        familyInfo.getFamilyID(), familyInfo.getModel());
        familyDeviceItem.setCurrentMember(currentMember);
        familyDeviceItem.setAdminMember(adminMember);
        // The family matching the cached familyID goes first; the others keep the order the query
        // returned.
        if (AppSharedPreferences.getString("familyID").equals(familyInfo.getFamilyID())) {
            familyItems.add(0, familyDeviceItem);
        } else {
            familyItems.add(familyDeviceItem);
        }
    }

    /**
     * Sorts the given member and every admin ahead of the others, treating them as equal to one
     * another. The rest are sorted by user account in ascending order. Collections.sort is stable,
     * so equal members keep their relative order.
     */
    private void sortMembers(List<MemberInfo> memberInfos, final MemberInfo memberInfo) {
        Collections.sort(memberInfos, (lhs, rhs) -> {
            if (lhs == memberInfo || lhs.isAdminAccount()) {
                return rhs == memberInfo || rhs.isAdminAccount() ? 0 : -1;
            } else if (rhs == memberInfo || rhs.isAdminAccount()) {
                return ORDER_AFTER;
            } else {
                return lhs.getUserAccount().compareTo(rhs.getUserAccount());
            }
        });
    }
}
