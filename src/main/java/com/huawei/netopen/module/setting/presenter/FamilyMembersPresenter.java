/*
 * Loads family members through the FamilyMemberManager singleton and hands the outcome to the view
 * it was built with. Each of its two queries, one keyed by an id and one unfiltered, passes the
 * member list to showFamilyMembers when the result flag is true. Otherwise it passes TAG and the
 * localized operate_failed text to showErrorMessage.
 */
package com.huawei.netopen.module.setting.presenter;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.module.setting.contract.FamilyMembersContract;

import unnamed.FamilyMemberManager;

public class FamilyMembersPresenter implements FamilyMembersContract.FamilyMembersPresenter2 {
    /**
     * Full class name, sent as the first argument of showErrorMessage on every failure.
     */
    private static final String TAG = FamilyMembersPresenter.class.getName();

    private final FamilyMembersContract.FamilyMembersView mFamilyMembersView;

    public FamilyMembersPresenter(FamilyMembersContract.FamilyMembersView familyMembersView) {
        this.mFamilyMembersView = familyMembersView;
    }

    @Override
    public void familyMemberByDeviceId(String familyId) {
        FamilyMemberManager.getInstance()
            .queryFamilyMembersByDeviceId(familyId, (familyMembers, result) -> {
                if (result) {
                    FamilyMembersPresenter.this.mFamilyMembersView.showFamilyMembers(familyMembers);
                } else {
                    FamilyMembersPresenter.this.mFamilyMembersView.showErrorMessage(TAG,
                        CoreApplication.getInstance().getString(R.string.operate_failed)); // 通知页面展示失败信息
                }
            });
    }

    @Override
    public void familyMembers() {
        FamilyMemberManager.getInstance().queryFamilyMembers((familyMembers, result) -> {
            if (result) {
                FamilyMembersPresenter.this.mFamilyMembersView.showFamilyMembers(familyMembers);
            } else {
                FamilyMembersPresenter.this.mFamilyMembersView.showErrorMessage(TAG,
                    CoreApplication.getInstance().getString(R.string.operate_failed)); // 通知页面展示失败信息
            }
        });
    }
}
