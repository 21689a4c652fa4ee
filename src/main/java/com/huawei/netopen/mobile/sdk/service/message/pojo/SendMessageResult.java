/*
 * Reports the outcome of a message send: a message serial number, a message id and a send time, on
 * top of BaseResult. writeToParcel and CREATOR carry only these three values, as long, long,
 * string in that order, and the read side restores them through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Both numbers are primitive longs, so they read 0 until a value is set.
 */
public class SendMessageResult extends BaseResult implements Parcelable {

    private long messageSn;

    private long msgId;

    private String msgTime;

    public long getMessageSn() {
        return messageSn;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMessageSn(long messageSn) {
        this.messageSn = messageSn;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        return "SendMessageResult{" +
                "messageSn=" + messageSn +
                ", msgId=" + msgId +
                ", msgTime='" + msgTime + '\'' +
                '}';
    }

    /**
     * Writes only this class's three fields. Nothing from BaseResult is written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageSn);
        dest.writeLong(msgId);
        dest.writeString(msgTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SendMessageResult() {}

    /**
     * Reads messageSn, msgId and msgTime in the same order they are written. A different order
     * would swap the two long values without any error.
     */
    public static final Creator<SendMessageResult> CREATOR = new Creator<SendMessageResult>() {
        @Override
        public SendMessageResult createFromParcel(Parcel in) {
            SendMessageResult msgResult = new SendMessageResult();
            msgResult.setMessageSn(in.readLong());
            msgResult.setMsgId(in.readLong());
            msgResult.setMsgTime(in.readString());
            return msgResult;
        }

        @Override
        public SendMessageResult[] newArray(int size) {
            return new SendMessageResult[size];
        }
    };
}
