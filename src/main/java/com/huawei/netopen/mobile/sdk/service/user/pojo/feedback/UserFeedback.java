/*
 * Holds one user feedback record and its operator reply, built either from a server JSON object or
 * from an Android Parcel, with a no-argument constructor for dependency injection. The JSON
 * constructor maps the string codes in "status" and "type" to UserFeedbackStatus and
 * UserFeedbackCategory by their getValue codes. It turns each non-blank entry of pictureURLs into
 * a download URL through SdkUrlManager, and fills a UserFeedbackReply from processTime,
 * processAccount, omUserPhone and processContent. writeToParcel and the Parcel constructor must
 * handle the fields in the same order; enums cross the parcel by name(), and the reply travels as
 * its own Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

import javax.inject.Inject;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import unnamed.SdkUrlManager;
import unnamed.SdkStringUtils;

/**
 * 反馈的数据模型<br>
 *
 */
public class UserFeedback implements Parcelable {
    /**
     * Log tag for the picture-URL parsing failure reported in loadPicUrl.
     */
    private static final String TAG = UserFeedback.class.getSimpleName();

    /**
     * 反馈分类
     */
    private UserFeedbackCategory feedbackCategory;
    
    /**
     * 标题
     */
    private String detail;

    /**
     * 内容
     */
    private String content;
    
    /**
     * 反馈人帐号
     */
    private String userName;
    
    /**
     * 反馈人电话
     */
    private String phone;
    
    /**
     * 反馈人的电子邮箱
     */
    private String email;
    
    /**
     * 提交的图片的url列表
     */
    private List<String> picUrlList;
    
    /**
     * 反馈的状态
     */
    private UserFeedbackStatus status;
    
    /**
     * 反馈的时间
     */
    private Date dateTime;
    
    /**
     * 反馈的回复信息
     */
    private UserFeedbackReply reply;
    
    /**
     * 反馈ID
     */
    private String feedbackId;
    
    /**
     * Empty instance for injection, used by UserFeedback_Factory; every field stays null until a
     * setter runs.
     */
    @Inject
    public UserFeedback() {
        
    }
    
    /**
     * Reads one feedback JSON object. The reply is created first so the reply setters at the end
     * have a target, and picUrlList is created before loadPicUrl because that method appends to
     * it.
     */
    public UserFeedback(JSONObject feedback, SdkUrlManager sdkUrlManager) {
        
        this.reply = new UserFeedbackReply();
        // When SdkStringUtils.isEmpty reports the userPhone value empty, an empty string is stored
        // instead; the email and the reply phone number follow the same rule.
        this.phone = SdkStringUtils.isEmpty(ParamUtils.getString(feedback, "userPhone")) ? "" : ParamUtils.getString(feedback, "userPhone");
        // fastjson2's getLongValue yields 0 for an absent key, so a record without feedbackTime
        // gets a Date at epoch millisecond 0; processTime behaves the same way.
        this.dateTime = new Date(feedback.getLongValue("feedbackTime"));
        this.userName = ParamUtils.getString(feedback, "feedbackAccount");
        this.content = ParamUtils.getString(feedback, "content");
        this.feedbackId = ParamUtils.getString(feedback, "feedbackID");
        this.email = SdkStringUtils.isEmpty(ParamUtils.getString(feedback, "email")) ? "" : ParamUtils.getString(feedback, "email");
        // Picks the status whose code equals the JSON string, so "2" gives UNRESOLVED; a code that
        // matches no constant leaves status null.
        for (UserFeedbackStatus status : UserFeedbackStatus.values()) {
            if (status.getValue().equals(ParamUtils.getString(feedback, "status"))) {
                this.status = status;
                break;
            }
        }
        // Same lookup for the category: a "type" of "1" gives NETWORK, and an unknown code leaves
        // feedbackCategory null.
        for (UserFeedbackCategory type : UserFeedbackCategory.values()) {
            if (type.getValue().equals(ParamUtils.getString(feedback, "type"))) {
                this.feedbackCategory = type;
                break;
            }
        }
        this.picUrlList = new ArrayList<>();
        loadPicUrl(feedback, sdkUrlManager);
        
        // 设置反馈回复
        this.reply.setDateTime(new Date(feedback.getLongValue("processTime")));
        this.reply.setUserName(ParamUtils.getString(feedback, "processAccount"));
        this.reply.setPhoneNum(SdkStringUtils.isEmpty(ParamUtils.getString(feedback, "omUserPhone")) ? "" : ParamUtils.getString(feedback, "omUserPhone"));
        this.reply.setContent(ParamUtils.getString(feedback, "processContent"));
    }
    
    /**
     * UserFeedback构造方法2 - Parcelable
     * 
     * @param in Parcel
     */
    protected UserFeedback(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, user name, phone, email, content,
        // detail, category, time, status, reply. Changing one side alone misaligns every later
        // field.
        this.feedbackId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.content = in.readString();
        this.detail = in.readString();
        // The category arrives as its name(); the empty string written for a null category matches
        // no constant, so the field comes back null.
        String feedbackCategoryStr = in.readString();
        for (UserFeedbackCategory category : UserFeedbackCategory.values()) {
            if (category.name().equals(feedbackCategoryStr)) {
                this.feedbackCategory = category;
            }
        }
        // A 0 written for an unset time comes back as a Date at epoch 0, not as null.
        this.dateTime = new Date(in.readLong());
        String statusStr = in.readString();
        for(UserFeedbackStatus status : UserFeedbackStatus.values()) {
            if(status.name().equals(statusStr)) {
                this.status = status;
            }
        }
        this.reply = (UserFeedbackReply) in.readParcelable(UserFeedbackReply.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getContent() {
        return content;
    }
    
    /**
     * Returns a copy, so changing the returned Date does not change this record.
     */
    public Date getDateTime() {
        if (dateTime == null) {
            return null;
        }
        return new Date(dateTime.getTime());
    }
    
    public String getDetail() {
        return detail;
    }
    
    public String getEmail() {
        return email;
    }
    
    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }
    
    public String getFeedbackId() {
        return feedbackId;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public List<String> getPicUrlList() {
        return picUrlList;
    }
    
    public UserFeedbackReply getReply() {
        return reply;
    }
    
    public UserFeedbackStatus getStatus() {
        return status;
    }
    
    public String getUserName() {
        return userName;
    }

    /**
     * Appends one download URL for each non-blank entry of pictureURLs, passing the raw entry to
     * sdkUrlManager.buildUrl as the "url" parameter. For ["a.jpg", " ", "b.jpg"], two URLs are
     * added. A missing array leaves the list empty; a JSONException is logged and ends the loop,
     * and URLs already added are kept.
     */
    private void loadPicUrl(JSONObject feedback, SdkUrlManager sdkUrlManager) {
        try {
            JSONArray picUrls = feedback.getJSONArray("pictureURLs");
            if (picUrls == null) {
                return;
            }
            for (int i = 0; i < picUrls.size(); i++) {
                if (SdkStringUtils.isBlank(picUrls.getString(i))) {
                    continue;
                }
                JSONObject params = new JSONObject();
                params.put("url", picUrls.getString(i));
                this.picUrlList.add(sdkUrlManager.buildUrl("rest/app/1.0/feedback/feedbackPictureDownload", params));
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "construct UserFeedback failed");
        }
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    /**
     * Stores a copy of the given Date; a null argument leaves the current value unchanged, so this
     * setter cannot clear the time.
     */
    public void setDateTime(Date dateTime) {
        if (dateTime == null) {
            return;
        }
        this.dateTime = new Date(dateTime.getTime());
    }
    
    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }
    
    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    /**
     * Stores the given list itself, so later changes to that list show through getPicUrlList.
     */
    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }
    
    public void setReply(UserFeedbackReply reply) {
        this.reply = reply;
    }
    
    public void setStatus(UserFeedbackStatus status) {
        this.status = status;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.feedbackId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.content);
        dest.writeString(this.detail);
        // Enums are written by name(), and a null enum becomes the empty string.
        dest.writeString((this.feedbackCategory == null) ? "" : this.feedbackCategory.name());
        // An unset dateTime is sent as 0.
        dest.writeLong(this.dateTime == null ? 0L : this.dateTime.getTime());
        dest.writeString((this.status == null) ? "" : this.status.name());
        dest.writeParcelable(this.reply, flags);
    }
    
    /**
     * Android calls this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<UserFeedback> CREATOR = new Creator<UserFeedback>() {
        @Override
        public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
        
        @Override
        public UserFeedback createFromParcel(Parcel in) {
            return new UserFeedback(in);
        }
    };
}
