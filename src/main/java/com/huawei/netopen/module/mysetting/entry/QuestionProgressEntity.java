/*
 * Holds one progress entry as a remark and a time string, both set through the constructor and
 * replaceable later through setters; neither value is checked or parsed.
 */
package com.huawei.netopen.module.mysetting.entry;

public class QuestionProgressEntity {
    private String mRemark;

    private String mTime;

    public QuestionProgressEntity(String remark, String time) {
        this.mRemark = remark;
        this.mTime = time;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getTime() {
        return mTime;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public void setTime(String time) {
        this.mTime = time;
    }
}
