/*
 * Declares the view and presenter callbacks for loading family members: a presenter starts a
 * request, and the view gets either the member list or an error code with its message.
 */
package com.huawei.netopen.module.setting.contract;

import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.List;

/**
 * 云家庭成员相关接口
 */

public interface FamilyMembersContract {
    /**
     * The presenter implementation calls these methods when a family member request finishes.
     */
    interface FamilyMembersView{
        /**请求获取家庭成员错误返回*/
        void showErrorMessage(String errCode, String errorMsg);
        /**请求获取家庭成员返回*/
        void showFamilyMembers(List<MemberInfo> memberInfoList);
    }
    /**
     * Each request method returns nothing and reports back through FamilyMembersView, not through
     * a return value.
     */
    interface FamilyMembersPresenter2 {
        /**请求获取家庭成员*/
        void familyMembers();

        /**请求根据设备id获取家庭成员*/
        void familyMemberByDeviceId(String deviceId);
    }
}
