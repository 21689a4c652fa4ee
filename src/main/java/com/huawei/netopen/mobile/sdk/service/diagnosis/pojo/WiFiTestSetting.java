/*
 * Bundles the seven optional configurations of a WiFi test: ping, HTTP GET, HTTP download, FTP
 * download, bandwidth, user and city settings, any of which may be null. toJSONObject nests each
 * present setting's own JSON under a key named after the field and leaves absent ones out. The
 * Parcel form writes all seven with writeValue, so nulls survive the trip. Both forms use the same
 * fixed order: ping, httpGet, httpDownload, ftpDownload, bandwidth, user, city.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * WiFi测试配置
 */
public class WiFiTestSetting implements Parcelable, JsonConvertible {
    /**
     * Reads the seven values with readValue in the exact order writeToParcel writes them, passing
     * each expected class's loader so the stored Parcelable can be rebuilt.
     */
    public static final Creator<WiFiTestSetting> CREATOR = new Creator<WiFiTestSetting>() {
        @Override
        public WiFiTestSetting createFromParcel(Parcel parcel) {
            WiFiTestSetting wiFiTestSetting = new WiFiTestSetting();
            // Each readValue result is cast to the type expected at that position. If the write
            // order changed, a non-null value of another type would fail here with a
            // ClassCastException, while a null passes any cast.
            wiFiTestSetting.setPingSetting((WiFiTestPingSetting) parcel.readValue(WiFiTestPingSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpGetSetting((HttpGetSetting) parcel.readValue(HttpGetSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpDownloadSetting((HttpDownloadSetting) parcel.readValue(HttpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setFtpDownloadSetting((FtpDownloadSetting) parcel.readValue(FtpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setBandwidthSetting((WiFiTestBandwidthSetting) parcel.readValue(WiFiTestBandwidthSetting.class.getClassLoader()));
            wiFiTestSetting.setUserSetting((WiFiTestUserSetting) parcel.readValue(WiFiTestUserSetting.class.getClassLoader()));
            wiFiTestSetting.setCitySetting((WiFiTestCitySetting) parcel.readValue(WiFiTestCitySetting.class.getClassLoader()));
            return wiFiTestSetting;
        }

        @Override
        public WiFiTestSetting[] newArray(int i) {
            return new WiFiTestSetting[i];
        }
    };

    /**
     * WiFi宽带测试的区域配置
     */
    private WiFiTestCitySetting citySetting;

    /**
     * WiFi平均速率测试的配置
     */
    private WiFiTestBandwidthSetting bandwidthSetting;

    /**
     * FTP下载测试的配置
     */
    private FtpDownloadSetting ftpDownloadSetting;

    /**
     * HTTP下载测试的配置
     */
    private HttpDownloadSetting httpDownloadSetting;

    /**
     * HTTP Get测试的配置
     */
    private HttpGetSetting httpGetSetting;

    /**
     * Ping测试配置
     */
    private WiFiTestPingSetting pingSetting;

    /**
     * WiFi测试的用户配置
     */
    private WiFiTestUserSetting userSetting;

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiTestBandwidthSetting getBandwidthSetting() {
        return bandwidthSetting;
    }

    public WiFiTestCitySetting getCitySetting() {
        return citySetting;
    }

    public FtpDownloadSetting getFtpDownloadSetting() {
        return ftpDownloadSetting;
    }

    public HttpDownloadSetting getHttpDownloadSetting() {
        return httpDownloadSetting;
    }

    public HttpGetSetting getHttpGetSetting() {
        return httpGetSetting;
    }

    public WiFiTestPingSetting getPingSetting() {
        return pingSetting;
    }

    public WiFiTestUserSetting getUserSetting() {
        return userSetting;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show up in this
     * setting's JSON and Parcel output.
     */
    public void setBandwidthSetting(WiFiTestBandwidthSetting bandwidthSetting) {
        this.bandwidthSetting = bandwidthSetting;
    }

    public void setCitySetting(WiFiTestCitySetting citySetting) {
        this.citySetting = citySetting;
    }

    public void setFtpDownloadSetting(FtpDownloadSetting ftpDownloadSetting) {
        this.ftpDownloadSetting = ftpDownloadSetting;
    }

    public void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        this.httpDownloadSetting = httpDownloadSetting;
    }

    public void setHttpGetSetting(HttpGetSetting httpGetSetting) {
        this.httpGetSetting = httpGetSetting;
    }

    public void setPingSetting(WiFiTestPingSetting pingSetting) {
        this.pingSetting = pingSetting;
    }

    public void setUserSetting(WiFiTestUserSetting userSetting) {
        this.userSetting = userSetting;
    }

    @Override
    public JSONObject toJSONObject() {
        // Keys are added only for non-null settings, so an instance with nothing set yields an
        // empty object; for example, setting only pingSetting gives {pingSetting:{address:a}}.
        JSONObject jsonObject = new JSONObject();
        if (this.pingSetting != null) {
            jsonObject.put("pingSetting", this.pingSetting.toJSONObject());
        }
        if (this.httpGetSetting != null) {
            jsonObject.put("httpGetSetting", this.httpGetSetting.toJSONObject());
        }
        if (this.httpDownloadSetting != null) {
            jsonObject.put("httpDownloadSetting", this.httpDownloadSetting.toJSONObject());
        }
        if (this.ftpDownloadSetting != null) {
            jsonObject.put("ftpDownloadSetting", this.ftpDownloadSetting.toJSONObject());
        }
        if (this.bandwidthSetting != null) {
            jsonObject.put("bandwidthSetting", this.bandwidthSetting.toJSONObject());
        }
        if (this.userSetting != null) {
            jsonObject.put("userSetting", this.userSetting.toJSONObject());
        }
        if (this.citySetting != null) {
            jsonObject.put("citySetting", this.citySetting.toJSONObject());
        }
        return jsonObject;
    }

    /**
     * writeValue tags each value with its type, so null and each Parcelable setting round-trip
     * through readValue; this sequence must stay in step with createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.pingSetting);
        parcel.writeValue(this.httpGetSetting);
        parcel.writeValue(this.httpDownloadSetting);
        parcel.writeValue(this.ftpDownloadSetting);
        parcel.writeValue(this.bandwidthSetting);
        parcel.writeValue(this.userSetting);
        // City is written last, although it is declared first among the fields; only this write
        // order matters, not declaration order.
        parcel.writeValue(this.citySetting);
    }
}
