/*
 * Holds one frequency option for app feedback: an int name value and a selected flag, both
 * mutable.
 */
package com.huawei.netopen.common.entity;

/**
 * 手机客户端APP问题反馈中的发生频率entity
 */
public class FeedbackFrequencyEntityV2 {
    private int mNameRes;
    private boolean isSelected;

    /**
     * The caller supplies the initial selection. The setters let the same instance be reused as
     * the selection changes.
     */
    public FeedbackFrequencyEntityV2(int nameRes, boolean isSelected) {
        mNameRes = nameRes;
        this.isSelected = isSelected;
    }

    public int getmNameRes() {
        return mNameRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setmNameRes(int mNameRes) {
        this.mNameRes = mNameRes;
    }
}
