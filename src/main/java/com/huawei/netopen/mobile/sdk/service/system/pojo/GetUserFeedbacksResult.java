/*
 * Carries one page of user feedback: the total count, the processed count and the list of
 * UserFeedback entries, and can be flattened into an Android Parcel. The Parcel constructor and
 * writeToParcel share a fixed layout of two ints followed by a typed list, so the two must change
 * together.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;

public class GetUserFeedbacksResult implements Parcelable {
    /**
     * 用户投诉建议总条数
     */
    private int initialCount;

    /**
     * 已经处理的反馈条数
     */
    private int processedCount;

    /**
     * 用户反馈列表
     */
    private List<UserFeedback> userFeedbackList;

    public GetUserFeedbacksResult() {
    }

    protected GetUserFeedbacksResult(Parcel in) {
        initialCount = in.readInt();
        processedCount = in.readInt();
        // createTypedArrayList rebuilds each element through UserFeedback.CREATOR; a list written
        // as null comes back as null rather than empty.
        userFeedbackList = in.createTypedArrayList(UserFeedback.CREATOR);
    }

    public static final Creator<GetUserFeedbacksResult> CREATOR = new Creator<GetUserFeedbacksResult>() {
        @Override
        public GetUserFeedbacksResult createFromParcel(Parcel in) {
            return new GetUserFeedbacksResult(in);
        }

        @Override
        public GetUserFeedbacksResult[] newArray(int size) {
            return new GetUserFeedbacksResult[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<UserFeedback> getUserFeedbackList() {
        return userFeedbackList;
    }

    public void setUserFeedbackList(List<UserFeedback> userFeedbackList) {
        this.userFeedbackList = userFeedbackList;
    }

    public int getInitialCount() {
        return initialCount;
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialCount);
        dest.writeInt(processedCount);
        // The list must stay after the two ints, matching the read order in the Parcel
        // constructor; each element is written by its own writeToParcel.
        dest.writeTypedList(userFeedbackList);
    }
}
