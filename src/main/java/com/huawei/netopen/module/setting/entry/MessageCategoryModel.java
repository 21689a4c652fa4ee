/*
 * Describes one entry on the message home screen: category, source, last content and time, an
 * unread-style count, a sound and an int action. The object can be passed through an Android
 * Parcel. The public Parcel constructor and writeToParcel handle the 11 values in the same fixed
 * order: eight strings, an int, a string, then an int. Any new field must be added at the same
 * place on both sides, or later values will be read into the wrong fields. The no-argument
 * constructor leaves the strings null and the ints 0 for the setters to fill.
 */
package com.huawei.netopen.module.setting.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息首页对象
 *
 * @see Parcelable
 */
public class MessageCategoryModel implements Parcelable {

    /**
     * Delegates to the Parcel constructor. newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<MessageCategoryModel> CREATOR = new Parcelable.Creator<MessageCategoryModel>() {
        @Override
        public MessageCategoryModel createFromParcel(Parcel source) {
            return new MessageCategoryModel(source);
        }

        @Override
        public MessageCategoryModel[] newArray(int size) {
            return new MessageCategoryModel[size];
        }
    };
    private String categoryType;
    private String categoryNameId;
    private String categoryName;
    private String msgSrcType;
    private String msgSrc;
    private String msgSrcName;
    private String lastContent;
    private String lastTime;
    /**
     * This is a primitive, so it defaults to 0 and is never null, unlike the string fields.
     */
    private int count;
    private String sound;
    /**
     * This defaults to 0 and is carried through the parcel as a plain int.
     */
    private int action;

    /**
     * Create from parcel.
     *
     * @param src src
     */
    public MessageCategoryModel(Parcel src) {
        // The read order must stay the same as the write order in writeToParcel. count is read as
        // an int after lastTime, and action as an int after sound.
        this.categoryType = src.readString();
        this.categoryNameId = src.readString();
        this.categoryName = src.readString();
        this.msgSrcType = src.readString();
        this.msgSrc = src.readString();
        this.msgSrcName = src.readString();
        this.lastContent = src.readString();
        this.lastTime = src.readString();
        this.count = src.readInt();
        this.sound = src.readString();
        this.action = src.readInt();
    }

    /**
     * This leaves every field at its default (null or 0) until a setter is called.
     */
    public MessageCategoryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAction() {
        return action;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getCount() {
        return count;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getLastTime() {
        return lastTime;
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

    public String getSound() {
        return sound;
    }

    public void setAction(int action) {
        this.action = action;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * The flags argument is not used. Every field is written the same way whatever the flags are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryType);
        dest.writeString(categoryNameId);
        dest.writeString(categoryName);
        dest.writeString(msgSrcType);
        dest.writeString(msgSrc);
        dest.writeString(msgSrcName);
        dest.writeString(lastContent);
        dest.writeString(lastTime);
        dest.writeInt(count);
        dest.writeString(sound);
        dest.writeInt(action);
    }
}
