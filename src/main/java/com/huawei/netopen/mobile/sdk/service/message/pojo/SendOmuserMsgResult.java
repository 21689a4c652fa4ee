/*
 * Carries the result of an operator-user message send: a serial number, a message id and a send
 * time, on top of BaseResult. The parcel carries only these three values, as two longs and then a
 * string, and CREATOR reads them back through the setters in that order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 表示消息发送结果
 *
 */
public class SendOmuserMsgResult extends BaseResult implements Parcelable {

    /**
     * A primitive long, so it reads 0 until set, and a round trip through a parcel keeps the exact
     * value.
     */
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
     * Write order is messageSn, msgId, msgTime. createFromParcel must read the values in the same
     * sequence.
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

    public SendOmuserMsgResult() {
    }

    /**
     * Builds an empty result and fills it from the parcel in the write order. Fields held by
     * BaseResult are not restored here.
     */
    public static final Creator<SendOmuserMsgResult> CREATOR = new Creator<SendOmuserMsgResult>() {
        @Override
        public SendOmuserMsgResult createFromParcel(Parcel in) {
            SendOmuserMsgResult msgResult = new SendOmuserMsgResult();
            msgResult.setMessageSn(in.readLong());
            msgResult.setMsgId(in.readLong());
            msgResult.setMsgTime(in.readString());
            return msgResult;
        }

        @Override
        public SendOmuserMsgResult[] newArray(int size) {
            return new SendOmuserMsgResult[size];
        }
    };
}
