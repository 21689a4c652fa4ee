/*
 * Holds one feedback type option for app feedback: an int name value, a selected flag and the
 * UserFeedbackCategory the option maps to.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;

/**
 * 手机客户端APP问题反馈中的反馈类型entity
 */
public class FeedbackTypeEntity {
    private int mNameRes;
    private boolean isSelected;
    private UserFeedbackCategory mCategory;

    public FeedbackTypeEntity(int nameRes, boolean isSelected, UserFeedbackCategory category) {
        mNameRes = nameRes;
        this.isSelected = isSelected;
        mCategory = category;
    }

    public UserFeedbackCategory getCategory() {
        return mCategory;
    }

    public int getNameRes() {
        return mNameRes;
    }

    /**
     * Reports the current selected flag, which starts from the constructor argument and changes
     * through setSelected.
     */
    public boolean hasBeenSelected() {
        return isSelected;
    }

    public void setCategory(UserFeedbackCategory category) {
        mCategory = category;
    }

    public void setNameRes(int nameRes) {
        mNameRes = nameRes;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
