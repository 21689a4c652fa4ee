/*
 * Records traffic for one device, a MAC with upload and download amounts all kept as strings, and
 * can be built empty, from a fastjson2 JSONObject or from a Parcel. writeToParcel writes mac,
 * upload, download in that order, and CREATOR reads them back in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class HomeNetworkTrafficInfo implements Parcelable {
    /**
     * 设备Mac地址
     */
    private String mac;
    /**
     * 上传流量
     */
    private String uploadTraffic;
    /**
     * 下载流量
     */
    private String downloadTraffic;

    public static final Creator<HomeNetworkTrafficInfo> CREATOR = new Creator<HomeNetworkTrafficInfo>() {
        @Override
        public HomeNetworkTrafficInfo createFromParcel(Parcel source) {
            HomeNetworkTrafficInfo trafficInfo = new HomeNetworkTrafficInfo();
            trafficInfo.setMac(source.readString());
            trafficInfo.setUploadTraffic(source.readString());
            trafficInfo.setDownloadTraffic(source.readString());
            return trafficInfo;
        }

        @Override
        public HomeNetworkTrafficInfo[] newArray(int size) {
            return new HomeNetworkTrafficInfo[size];
        }
    };

    public HomeNetworkTrafficInfo() {

    }

    /**
     * Reads the keys mac, uploadTraffic and downloadTraffic through ParamUtils.getStringOrEmpty;
     * the values stay strings, with no number parsing or unit conversion here.
     */
    public HomeNetworkTrafficInfo(JSONObject obj) {
        this.mac = ParamUtils.getStringOrEmpty(obj, "mac");
        this.uploadTraffic = ParamUtils.getStringOrEmpty(obj, "uploadTraffic");
        this.downloadTraffic = ParamUtils.getStringOrEmpty(obj, "downloadTraffic");
    }

    public String getDownloadTraffic() {
        return downloadTraffic;
    }

    public String getMac() {
        return mac;
    }

    public String getUploadTraffic() {
        return uploadTraffic;
    }

    public void setDownloadTraffic(String downloadTraffic) {
        this.downloadTraffic = downloadTraffic;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUploadTraffic(String uploadTraffic) {
        this.uploadTraffic = uploadTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString also carries null, so a field left null by the no-argument constructor reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.uploadTraffic);
        dest.writeString(this.downloadTraffic);
    }
}
