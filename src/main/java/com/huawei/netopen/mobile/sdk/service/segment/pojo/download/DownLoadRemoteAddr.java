/*
 * Holds a remote address, port and address type as strings for a downstream speed test, filled
 * from a JSON object, by setters, or from a Parcel. The getters carry fastjson2 names that match
 * the JSON keys read in the JSON constructor. writeToParcel writes the fields in the order the
 * Parcel constructor reads them, so values keep their places across JSON round trips and Android
 * parceling.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.download;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * 下行测速远端地址
 *
 */
public class DownLoadRemoteAddr implements Parcelable {
    private String remoteAddr;

    private String remotePort;

    private String remoteAddrType;

    /**
     * 无参数构造函数
     */
    public DownLoadRemoteAddr() {
    }
    
    /**
     * 根据JSON对象创建
     * @param json JSONObject
     */
    public DownLoadRemoteAddr(JSONObject json) {
        // These keys equal the @JSONField names on the getters, so an object parsed here
        // serializes back under RemoteAddr, RemotePort and RemoteAddrType.
        remoteAddr = ParamUtils.getStringOrEmpty(json, "RemoteAddr");
        remotePort = ParamUtils.getStringOrEmpty(json, "RemotePort");
        remoteAddrType = ParamUtils.getStringOrEmpty(json, "RemoteAddrType");
    }
    
    public DownLoadRemoteAddr(Parcel in) {
        // Read order must match writeToParcel: address, then port, then type. Swapping the order
        // on either side shifts values between fields.
        remoteAddr = in.readString();
        remotePort = in.readString();
        remoteAddrType = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 获取比较IP地址
     * @return IP地址
     */
    @JSONField(name = "RemoteAddr")
    public String getRemoteAddr() {
        return remoteAddr;
    }

    /**
     * 获取比较IP地址类型
     * @return IP地址类型
     */
    @JSONField(name = "RemoteAddrType")
    public String getRemoteAddrType() {
        return remoteAddrType;
    }

    /**
     * 获取比较IP端口
     * @return IP端口
     */
    @JSONField(name = "RemotePort")
    public String getRemotePort() {
        return remotePort;
    }

    /**
     * 设置比较IP地址
     * @param remoteAddr IP地址
     */
    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    /**
     * 设置比较IP地址类型
     * @param remoteAddrType IP地址类型
     */
    public void setRemoteAddrType(String remoteAddrType) {
        this.remoteAddrType = remoteAddrType;
    }

    /**
     * 设置比较IP端口
     * @param remotePort IP端口
     */
    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    @Override
    public void writeToParcel(Parcel out,int flags){
        out.writeString(remoteAddr);
        out.writeString(remotePort);
        out.writeString(remoteAddrType);
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<DownLoadRemoteAddr> CREATOR = new Creator<DownLoadRemoteAddr>(){
        @Override
        public DownLoadRemoteAddr createFromParcel(Parcel in){
            return new DownLoadRemoteAddr(in);
        }

        @Override
        public DownLoadRemoteAddr[] newArray(int size) {
            return new DownLoadRemoteAddr[size];
        }
    };

}
