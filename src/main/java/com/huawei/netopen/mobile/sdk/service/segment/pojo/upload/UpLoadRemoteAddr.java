/*
 * Carries a remote address, port and address type as strings for an upstream speed test, built
 * from a JSON object, a Parcel or setters. The getters carry fastjson2 names equal to the JSON
 * keys read in. writeToParcel writes the fields in the order the Parcel constructor reads them, so
 * values keep their places across JSON and parceling.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.upload;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * 上行测速远端地址
 *
 */
public class UpLoadRemoteAddr implements Parcelable {

    private String remoteAddr;

    private String remotePort;

    private String remoteAddrType;

    /**
     * 无参构造函数
     */
    public UpLoadRemoteAddr() {
    }

    public UpLoadRemoteAddr(Parcel in) {
        // Reads must follow writeToParcel's order, address then port then type; otherwise values
        // land in the wrong fields.
        remoteAddr = in.readString();
        remotePort = in.readString();
        remoteAddrType = in.readString();
    }
    
    /**
     * 根据JSON对象创建
     * @param json JSONObject
     */
    public UpLoadRemoteAddr(JSONObject json) {
        // These keys equal the @JSONField names on the getters, so serializing the object emits
        // the same keys it was read from.
        remoteAddr = ParamUtils.getStringOrEmpty(json, "RemoteAddr");
        remotePort = ParamUtils.getStringOrEmpty(json, "RemotePort");
        remoteAddrType = ParamUtils.getStringOrEmpty(json, "RemoteAddrType");
    }

    @Override
    public int describeContents() {
        // Nothing here needs special marshalling such as file descriptors, so zero is reported.
        return 0;
    }

    /**
     * 获取客户端IP地址
     * @return IP地址
     */
    @JSONField(name = "RemoteAddr")
    public String getRemoteAddr() {
        return remoteAddr;
    }

    /**
     * 获取客户端IP地址类型
     * @return IP地址类型
     */
    @JSONField(name = "RemoteAddrType")
    public String getRemoteAddrType() {
        return remoteAddrType;
    }

    /**
     * 获取客户端IP端口
     * @return IP端口
     */
    @JSONField(name = "RemotePort")
    public String getRemotePort() {
        return remotePort;
    }

    /**
     * 设置客户端IP地址
     * @param remoteAddr IP地址
     */
    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setRemoteAddrType(String remoteAddrType) {
        this.remoteAddrType = remoteAddrType;
    }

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
     * Android calls this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UpLoadRemoteAddr> CREATOR = new Creator<UpLoadRemoteAddr>(){
        @Override
        public UpLoadRemoteAddr createFromParcel(Parcel in){
            return new UpLoadRemoteAddr(in);
        }

        @Override
        public UpLoadRemoteAddr[] newArray(int size) {
            return new UpLoadRemoteAddr[size];
        }
    };
}
