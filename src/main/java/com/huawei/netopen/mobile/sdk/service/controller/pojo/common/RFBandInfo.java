/*
 * Describes one radio band: its type label, whether it is on, the channel in use and a list of
 * ChannelInfo entries. It moves across Parcel boundaries with the list nested, each ChannelInfo
 * written and read through its own Parcelable code.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * RF信息
 */
public class RFBandInfo implements Parcelable {
    /**
     * 解析函数
     */
    public static final Parcelable.Creator<RFBandInfo>
        CREATOR = new Creator<RFBandInfo>() {
        @Override
        public RFBandInfo createFromParcel(Parcel source) {
            RFBandInfo rfBandInfo = new RFBandInfo();
            rfBandInfo.setBandType(source.readString());
            // Enable flag is one byte; any nonzero value reads as true.
            rfBandInfo.setEnable(source.readByte() != 0);
            rfBandInfo.setCurrentChannel(source.readInt());
            // readArrayList rebuilds the list written by writeList, using ChannelInfo's class
            // loader to find its CREATOR; a null list comes back null, and the raw ArrayList is
            // stored without element type checks.
            rfBandInfo.setChannelInfoList(source.readArrayList(ChannelInfo.class.getClassLoader()));
            return rfBandInfo;
        }

        @Override
        public RFBandInfo[] newArray(int size) {
            return new RFBandInfo[size];
        }
    };

    private String bandType;

    /**
     * Defaults to false until set or read from a parcel.
     */
    private boolean isEnable;

    private int currentChannel;

    private List<ChannelInfo> channelInfoList;

    public RFBandInfo() {}

    /**
     * RF基本信息
     *
     * @return bandType
     */
    public String getBandType() {
        return bandType;
    }

    /**
     * 频段列表
     *
     * @return channelInfoList
     */
    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    /**
     * 当前频段
     *
     * @return currentChannel
     */
    public int getCurrentChannel() {
        return currentChannel;
    }

    /**
     * bandType
     *
     * @return isEnable
     */
    public boolean isEnable() {
        return isEnable;
    }

    /**
     * 设置带宽信息
     *
     * @param bandType band名称
     */
    public void setBandType(String bandType) {
        this.bandType = bandType;
    }

    /**
     * 设置RF信道列表
     *
     * @param channelInfoList 信道列表
     */
    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList;
    }

    /**
     * 设置当前信道
     *
     * @param currentChannel 当前频段
     */
    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    /**
     * 设置是否开启带宽
     *
     * @param enable isEnable
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bandType);
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeInt(currentChannel);
        // Written last to match the read order; writeList writes each ChannelInfo with its class
        // name and Parcelable data, and writes a marker for a null list.
        dest.writeList(channelInfoList);
    }
}
