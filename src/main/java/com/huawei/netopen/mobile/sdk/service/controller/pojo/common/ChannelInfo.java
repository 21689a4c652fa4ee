/*
 * Holds two int values, channel and info, and carries them across Android Parcel boundaries;
 * CREATOR rebuilds an instance through the no-arg constructor and setters, reading the ints in the
 * same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RFBand的参数对象
 */
public class ChannelInfo implements Parcelable {
    private int channel;

    private int info;

    /**
     * 解析对象
     */
    public static final Parcelable.Creator<ChannelInfo>
        CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel source) {
            ChannelInfo channelInfo = new ChannelInfo();
            // Reads must keep the write order of writeToParcel, channel first and info second;
            // since both are ints, swapping them would exchange the values without any error.
            channelInfo.setChannel(source.readInt());
            channelInfo.setInfo(source.readInt());
            return channelInfo;
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public ChannelInfo() {}

    /**
     * 通道信道
     *
     * @return 通道信道
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 通道信息
     *
     * @return 通道信息
     */
    public int getInfo() {
        return info;
    }

    /**
     * 设置通道信道
     *
     * @param channel 通道信道
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 设置通道信息
     *
     * @param info 通道信息
     */
    public void setInfo(int info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        dest.writeInt(info);
    }
}
