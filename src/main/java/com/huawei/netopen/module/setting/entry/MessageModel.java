/*
 * Holds one message as a flat object. It carries family, category and source strings, the body
 * fields (title, content, symbolicName, detailView, appName) inline, params as a single string, an
 * int id, two int states, a checked flag and a gateway MAC. The object can be passed through an
 * Android Parcel. The private Parcel constructor, reached through CREATOR, reads the 23 values in
 * exactly the order writeToParcel writes them, so both sides must change together. The checked
 * flag travels as one byte. The no-argument constructor leaves strings null, ints 0 and the flag
 * false.
 */
package com.huawei.netopen.module.setting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 消息table对象
 * @see Parcelable
 */
public class MessageModel implements Parcelable {
    /**
     * Parcelable
     */
    public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        // This is the only way to build an instance from a Parcel, because the Parcel constructor
        // is private.
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
    /**
     * This is a primitive, so it defaults to 0 until setId is called.
     */
    private int id;

    private String familyId;

    private String familyMsgId;

    private String msgId;

    private String categoryType;

    private String categoryNameId;

    private String categoryName;

    private String asyncFlag;

    private String msgSrcType;

    private String msgSrc;

    private String msgSrcName;

    private String msgTime;

    private String msgEvent;

    private String title;

    private String content;

    private String symbolicName;

    private String detailView;

    private String appName;

    /**
     * This is a single string here, while MessageContent keeps params as a map, so any conversion
     * between the two happens outside this class.
     */
    private String params;

    /**
     * This is carried through the parcel and toString, and only a setter is declared for it.
     */
    private int msgState;

    private int sendState;

    /**
     * This defaults to false. It is read through isChecked and written through setChecked, not
     * through a getter named after the field.
     */
    private boolean isCheckedFlag;

    private String gatewayMac;

    /**
     * Create from parcel.
     *
     * @param src src
     */
    private MessageModel(Parcel src) {
        // The order is: int id, 18 strings from familyId to params, ints msgState and sendState,
        // one byte for the checked flag, then gatewayMac. It must match writeToParcel value for
        // value.
        this.id = src.readInt();
        this.familyId = src.readString();
        this.familyMsgId = src.readString();
        this.msgId = src.readString();
        this.categoryType = src.readString();
        this.categoryNameId = src.readString();
        this.categoryName = src.readString();
        this.asyncFlag = src.readString();
        this.msgSrcType = src.readString();
        this.msgSrc = src.readString();
        this.msgSrcName = src.readString();
        this.msgTime = src.readString();
        this.msgEvent = src.readString();
        this.title = src.readString();
        this.content = src.readString();
        this.symbolicName = src.readString();
        this.detailView = src.readString();
        this.appName = src.readString();
        this.params = src.readString();
        this.msgState = src.readInt();
        this.sendState = src.readInt();
        // Any non-zero byte reads as true, so the 1 or 0 written in writeToParcel comes back as
        // true or false.
        this.isCheckedFlag = src.readByte() != 0;
        this.gatewayMac = src.readString();
    }

    /**
     * This leaves all fields at their defaults for the setters to fill.
     */
    public MessageModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getContent() {
        return content;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public int getId() {
        return id;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public String getMsgSrcName() {
        return msgSrcName;
    }

    public String getMsgSrcType() {
        return msgSrcType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getParams() {
        return params;
    }

    /**
     * Get SendState.
     *
     * @return SendState
     */
    public int getSendState() {
        return sendState;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the selection flag that setChecked sets and that survives a trip through the parcel.
     */
    public boolean isChecked() {
        return this.isCheckedFlag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAsyncFlag(String asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameId(String categoryNameId) {
        this.categoryNameId = categoryNameId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setChecked(boolean checked) {
        this.isCheckedFlag = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyMsgId(String familyMsgId) {
        this.familyMsgId = familyMsgId;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setMsgSrcName(String msgSrcName) {
        this.msgSrcName = msgSrcName;
    }

    public void setMsgSrcType(String msgSrcType) {
        this.msgSrcType = msgSrcType;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Set SendState.
     *
     * @param sendState sendState
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * asyncFlag, sendState, the checked flag and gatewayMac are not printed. String fields appear
     * without quotes, so null shows as the word null.
     */
    @NonNull
    @Override
    public String toString() {
        return "MessageModel [id=" + this.id + ", familyId=" + this.familyId + ", familyMsgId=" + this.familyMsgId
                + ", msgId=" + this.msgId + ", categoryType=" + this.categoryType + ", categoryNameID="
                + this.categoryNameId + ", categoryName=" + this.categoryName + ", msgSrcType=" + this.msgSrcType
                + ", msgSrc=" + this.msgSrc + ", msgSrcName=" + this.msgSrcName + ", msgTime=" + this.msgTime
                + ", msgEvent=" + this.msgEvent + ", title=" + this.title + ", content=" + this.content
                + ", symbolicName=" + this.symbolicName + ", detailView=" + this.detailView + ", appName="
                + this.appName + ", params=" + this.params + ", msgState=" + this.msgState + "]";
    }

    /**
     * The flags argument is not used. Adding a field means adding it here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.familyId);
        dest.writeString(this.familyMsgId);
        dest.writeString(this.msgId);
        dest.writeString(this.categoryType);
        dest.writeString(this.categoryNameId);
        dest.writeString(this.categoryName);
        dest.writeString(this.asyncFlag);
        dest.writeString(this.msgSrcType);
        dest.writeString(this.msgSrc);
        dest.writeString(this.msgSrcName);
        dest.writeString(this.msgTime);
        dest.writeString(this.msgEvent);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.symbolicName);
        dest.writeString(this.detailView);
        dest.writeString(this.appName);
        dest.writeString(this.params);
        dest.writeInt(this.msgState);
        dest.writeInt(this.sendState);
        // true is written as 1 and false as 0, which the constructor's non-zero test reads back.
        dest.writeByte((byte) (this.isCheckedFlag ? 1 : 0));
        dest.writeString(this.gatewayMac);
    }
}
