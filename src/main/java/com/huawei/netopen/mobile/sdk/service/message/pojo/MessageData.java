/*
 * Carries one pushed or stored message (type, name, content, source, time, title, alarm category
 * fields and three free-form maps) and lets it travel through an Android Parcel. The media arrays
 * come from the MediaMessageData parent, whose parcel data is written and read first. After that,
 * the constructor that takes a Parcel must read the fields in exactly the order writeToParcel
 * writes them. If either side gains, loses or reorders a field, every later read on the other side
 * shifts and picks up the wrong values. Each map travels as an entry count followed by key and
 * value pairs.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

/**
 * 消息实体类
 */
public class MessageData extends MediaMessageData implements Parcelable {

    /**
     * 消息类型
     */
    private MessageType messageType;
 

    /**
     * 消息名称
     */
    private String messageName;

    /**
     * 消息内容
     */
    private String messageContent;

    /**
     * 消息的额外数据
     */
    private Map<String, Object> data;

    /**
     * SN号
     */
    private String sn;

    /**
     * 告警定义的分类类型
     */
    private String categoryType;

    /**
     * 告警分类ID
     */
    private String categoryNameID;

    /**
     * 告警定义的分类名称
     */
    private String categoryName;

    /**
     * 消息源类型
     */
    private String msgSrcType;

    /**
     * 消息源的地址
     */
    private String msgSrc;

    /**
     * 消息源地址名称
     */
    private String msgSrcName;

    /**
     * 消息发送时间
     */
    private String msgTime;

    /**
     * 消息事件内容
     */
    private String msgEvent;

    /**
     * 消息的标题
     */
    private String title;

    /**
     * 告警事件标识
     */
    private String symbolicName;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 告警事件详情
     */
    private String detailView;

    /**
     * 消息的自定义参数
     */
    private Map<String, Object> paramDic;

    /**
     * 消息的详细内容
     */
    private Map<String, Object> msgContentDic;
    
    /**
     * 用于ONT标识
     */
    private String ontMac;
    
    /**
     * The no-argument constructor leaves every field null. It is used when a message is filled in
     * through the setters rather than read from a parcel.
     */
    public MessageData() {
    }
    
    /**
     * Rebuilds a message from a parcel. The parent reads its share first, then the fields here
     * follow in the same order writeToParcel uses.
     */
    protected MessageData(Parcel in) {
        // Must stay first, because super.writeToParcel writes the parent's data ahead of
        // everything else in this class.
        super(in);
        // The enum was written with writeValue, which stores a type tag, so readValue can give it
        // back and, when null was written, return null.
        messageType = (MessageType) in.readValue(MessageData.class.getClassLoader());
        messageName = in.readString();
        messageContent = in.readString();
        // Reads the entry count for data. For example, a map {"a"=1, "b"="x"} arrives as 2, "a",
        // 1, "b", "x".
        int dataSize = in.readInt();
        Map<String, Object> dataMap = new HashMap<String, Object>(dataSize);
        for (int i = 0; i < dataSize; i++) {
            String key = in.readString();
            // Each value comes back through readValue, so only value types that Parcel.writeValue
            // accepted on the writing side can appear here.
            Object value = in.readValue(Object.class.getClassLoader());
            dataMap.put(key, value);
        }
        // A null data map was written as count 0, so after a round trip it becomes an empty map
        // rather than null.
        data = dataMap;
        sn = in.readString();
        categoryType = in.readString();
        categoryNameID = in.readString();
        categoryName = in.readString();
        msgSrcType = in.readString();
        msgSrc = in.readString();
        msgSrcName = in.readString();
        msgTime = in.readString();
        msgEvent = in.readString();
        title = in.readString();
        symbolicName = in.readString();
        appName = in.readString();
        detailView = in.readString();
        // paramDic has its own count. As with data, a count of 0 gives an empty map.
        int paramDicSize = in.readInt();
        Map<String, Object> paramDicMap = new HashMap<String, Object>(dataSize);
        for (int i = 0; i < paramDicSize; i++) {
            String key = in.readString();
            Object value = in.readValue(Object.class.getClassLoader());
            paramDicMap.put(key, value);
        }
        paramDic = paramDicMap;
        // msgContentDic is read last among the maps, which matches the order of the three map
        // blocks in writeToParcel.
        int msgContentDicSize = in.readInt();
        Map<String, Object> msgContentDicMap = new HashMap<String, Object>(dataSize);
        for (int i = 0; i < msgContentDicSize; i++) {
            String key = in.readString();
            Object value = in.readValue(Object.class.getClassLoader());
            msgContentDicMap.put(key, value);
        }
        msgContentDic = msgContentDicMap;
        // ontMac is the final value in the parcel, so new fields must be added after it on both
        // sides to keep older readers aligned.
        ontMac = in.readString();
    }

    /**
     * Android uses this creator to turn a parcel back into a MessageData through the protected
     * constructor, and to size typed arrays.
     */
    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Keep
    public String getAppName() {
        return this.appName;
    }
    
    @Keep
    public String getCategoryName() {
        return this.categoryName;
    }
    
    @Keep
    public String getCategoryNameID() {
        return this.categoryNameID;
    }
    
    @Keep
    public String getCategoryType() {
        return this.categoryType;
    }
    
    /**
     * Returns the stored map itself, not a copy, so changes made through it also change this
     * message and whatever is parceled later.
     */
    @Keep
    public Map<String, Object> getData() {
        return this.data;
    }

    
    @Keep
    public String getDetailView() {
        return this.detailView;
    }
    
    @Keep
    public String getMessageContent() {
        return this.messageContent;
    }
    
    @Keep
    public String getMessageName() {
        return this.messageName;
    }
    
    @Keep
    public MessageType getMessageType() {
        return this.messageType;
    }
    
    /**
     * Same as the other maps: the live object is returned, and it is empty rather than null after
     * a parcel round trip that started from null.
     */
    @Keep
    public Map<String, Object> getMsgContentDic() {
        return this.msgContentDic;
    }
    
    @Keep
    public String getMsgEvent() {
        return this.msgEvent;
    }
    
    @Keep
    public String getMsgSrc() {
        return this.msgSrc;
    }
    
    @Keep
    public String getMsgSrcName() {
        return this.msgSrcName;
    }
    
    @Keep
    public String getMsgSrcType() {
        return this.msgSrcType;
    }
    
    @Keep
    public String getMsgTime() {
        return this.msgTime;
    }

    
    @Keep
    public String getOntMac() {
        return ontMac;
    }
    
    @Keep
    public Map<String, Object> getParamDic() {
        return this.paramDic;
    }
    
    @Keep
    public String getSn() {
        return this.sn;
    }
    
    @Keep
    public String getSymbolicName() {
        return this.symbolicName;
    }
  
    @Keep
    public String getTitle() {
        return this.title;
    }

    @Keep
    public void setAppName(final String appName) {
        this.appName = appName;
    }

    @Keep
    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    @Keep
    public void setCategoryNameID(final String categoryNameID) {
        this.categoryNameID = categoryNameID;
    }

    @Keep
    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * The map is kept by reference, and a null value is allowed. writeToParcel writes a null map
     * as count 0.
     */
    @Keep
    public void setData(final Map<String, Object> data) {
        this.data = data;
    }

    
    @Keep
    public void setDetailView(final String detailView) {
        this.detailView = detailView;
    }

    @Keep
    public void setMessageContent(final String messageContent) {
        this.messageContent = messageContent;
    }

    @Keep
    public void setMessageName(final String messageName) {
        this.messageName = messageName;
    }

    @Keep
    public void setMessageType(final MessageType messageType) {
        this.messageType = messageType;
    }

    @Keep
    public void setMsgContentDic(final Map<String, Object> msgContentDic) {
        this.msgContentDic = msgContentDic;
    }

    @Keep
    public void setMsgEvent(final String msgEvent) {
        this.msgEvent = msgEvent;
    }

    @Keep
    public void setMsgSrc(final String msgSrc) {
        this.msgSrc = msgSrc;
    }

    @Keep
    public void setMsgSrcName(final String msgSrcName) {
        this.msgSrcName = msgSrcName;
    }

    @Keep
    public void setMsgSrcType(final String msgSrcType) {
        this.msgSrcType = msgSrcType;
    }

    @Keep
    public void setMsgTime(final String msgTime) {
        this.msgTime = msgTime;
    }

    
    @Keep
    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }
    
    @Keep
    public void setParamDic(final Map<String, Object> paramDic) {
        this.paramDic = paramDic;
    }

    @Keep
    public void setSn(final String sn) {
        this.sn = sn;
    }

    @Keep
    public void setSymbolicName(final String symbolicName) {
        this.symbolicName = symbolicName;
    }

    @Keep
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Builds the debug text from this class's fields and also the parent's thumbnail and
     * image/video arrays, which it reads through the inherited getters.
     */
    @Override
    public String toString() {
        return  "MessageData{" +
                "messageType=" + messageType +
                ", messageName='" + messageName + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", data=" + data +
                ", categoryType='" + categoryType + '\'' +
                ", categoryNameID='" + categoryNameID + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", msgSrcType='" + msgSrcType + '\'' +
                ", msgSrc='" + msgSrc + '\'' +
                ", msgSrcName='" + msgSrcName + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", thumbImageArray=" + super.getThumbImageArray() +
                ", imageOrVideoArray=" + super.getImageOrVideoArray() +
                ", msgEvent='" + msgEvent + '\'' +
                ", title='" + title + '\'' +
                ", symbolicName='" + symbolicName + '\'' +
                ", appName='" + appName + '\'' +
                ", detailView='" + detailView + '\'' +
                ", paramDic=" + paramDic +
                ", msgContentDic=" + msgContentDic +
                '}';
    }

    /**
     * Writes the message in a fixed order that the Parcel constructor mirrors step by step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data has to be written first, because super(in) reads it before any field
        // of this class.
        super.writeToParcel(dest, flags);
        // writeValue records a type tag along with the enum, so the reading side gets back a
        // MessageType or null.
        dest.writeValue(messageType);
        dest.writeString(messageName);
        dest.writeString(messageContent);
        // Writes the count and then each key and value, in the map's iteration order. The reading
        // side puts the pairs back into a HashMap, so the order is not kept.
        if (data != null) {
            dest.writeInt(data.size());
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            // A null map is written as size 0, so readers cannot tell it apart from an empty map.
            dest.writeInt(0);
        }
        dest.writeString(sn);
        dest.writeString(categoryType);
        dest.writeString(categoryNameID);
        dest.writeString(categoryName);
        dest.writeString(msgSrcType);
        dest.writeString(msgSrc);
        dest.writeString(msgSrcName);
        dest.writeString(msgTime);
        dest.writeString(msgEvent);
        dest.writeString(title);
        dest.writeString(symbolicName);
        dest.writeString(appName);
        dest.writeString(detailView);
        // Same count-then-pairs layout as data. It must stay between detailView and msgContentDic.
        if (paramDic != null) {
            dest.writeInt(paramDic.size());
            for (Map.Entry<String, Object> entry : paramDic.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        // The third map follows the same layout and comes right before ontMac, which is the last
        // value written.
        if (msgContentDic != null) {
            dest.writeInt(msgContentDic.size());
            for (Map.Entry<String, Object> entry : msgContentDic.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(ontMac);
    }
}
