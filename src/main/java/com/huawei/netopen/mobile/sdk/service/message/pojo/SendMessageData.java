/*
 * Holds an outgoing message (destination type, source, destination, content and a JSON parameter
 * object) and moves it through an Android Parcel. writeToParcel and CREATOR must keep the same
 * field order. That order is destAccountType, msgDest, content, params, msgSrc, which differs from
 * the order of the field declarations.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

public class SendMessageData implements Parcelable {

    
    private DestAccountType destAccountType;
    
    private String msgSrc;

    /**
     * 消息的目的地址。可以是账号名称，也可以是URL地址
     */
    private String msgDest;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 额外的参数
     */
    private JSONObject params;

    /**
     * Reads values in the write order and stores them through the setters on a new, empty object.
     */
    public static final Creator<SendMessageData> CREATOR = new Creator<SendMessageData>() {
        @Override
        public SendMessageData createFromParcel(Parcel in) {
            SendMessageData data = new SendMessageData();
            // The enum was written with writeValue, so readValue returns the constant, or null
            // when none was set.
            data.setDestAccountType((DestAccountType) in.readValue(DestAccountType.class.getClassLoader()));
            data.setMsgDest(in.readString());
            data.setContent(in.readString());
            // The fastjson2 JSONObject is a map, so the parcel stores it as a map, and it comes
            // back from readValue as a plain map.
            Object params = in.readValue(JSONObject.class.getClassLoader());
            // The plain map is wrapped back into a JSONObject so getParams keeps its type. A null
            // that was written stays null.
            data.setParams(params == null ? null : new JSONObject((Map<?, ?>) params));
            data.setMsgSrc(in.readString());
            return data;
        }

        @Override
        public SendMessageData[] newArray(int size) {
            return new SendMessageData[size];
        }
    };

    public SendMessageData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public DestAccountType getDestAccountType() {
        return destAccountType;
    }

    public String getMsgDest() {
        return msgDest;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDestAccountType(DestAccountType destAccountType) {
        this.destAccountType = destAccountType;
    }

    public void setMsgDest(String msgDest) {
        this.msgDest = msgDest;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    /**
     * msgSrc is written last even though it is declared second, so both sides must keep it in last
     * place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(destAccountType);
        dest.writeString(msgDest);
        dest.writeString(content);
        // Written as a generic value, so the entries in params must be types that
        // Parcel.writeValue can handle.
        dest.writeValue(params);
        dest.writeString(msgSrc);
    }
}
