/*
 * Holds the measurements of an HTTP test (total time, file size, rate and two delays) and turns
 * them into a parcel, an app-side JSON object with camelCase keys, or a cloud JSON object with
 * hyphenated keys. The cloud form carries only time, size and rate, while the app form adds both
 * delays. Both JSON forms round the rate to one decimal place the same way.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;

/**
 * HTTP测试结果
 */
public class HttpResult implements Parcelable, JsonConvertible, CloudConvertible {
    public static final Parcelable.Creator<HttpResult> CREATOR = new Parcelable.Creator<HttpResult>() {
        @Override
        public HttpResult createFromParcel(Parcel in) {
            HttpResult httpResult = new HttpResult();
            // The reads follow the exact order of writeToParcel (three ints around a float, then
            // two ints); changing either side without the other shifts every following value.
            httpResult.setTotalTime(in.readInt());
            httpResult.setFileSize(in.readInt());
            httpResult.setRate(in.readFloat());
            httpResult.setConnectionDelay(in.readInt());
            httpResult.setTransmissionDelay(in.readInt());

            return httpResult;
        }

        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };

    protected int totalTime;

    protected int fileSize;

    protected float rate;

    protected int connectionDelay;

    /**
     * Private, unlike the other measurements, so subclasses reach it only through its getter and
     * setter.
     */
    private int transmissionDelay;

	public HttpResult() {
        // 默认构造函数
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConnectionDelay() {
        return connectionDelay;
    }

    public int getFileSize() {
        return fileSize;
    }

    public float getRate() {
        return rate;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTransmissionDelay() {
        return transmissionDelay;
    }

    public void setConnectionDelay(int connectionDelay) {
        this.connectionDelay = connectionDelay;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTransmissionDelay(int transmissionDelay) {
        this.transmissionDelay = transmissionDelay;
    }

    @Override
	public JSONObject toCloudJSONObject() {
    	JSONObject jsonObject = new JSONObject();
    	// Only total time, file size and rate go into the cloud form; the subclass HttpGetResult
    	// replaces this with its own single-field version.
    	jsonObject.put("total-time", totalTime);
    	jsonObject.put("file-size", fileSize);
    	// Locale.US fixes the decimal separator to '.', which Float.valueOf needs to parse the
    	// text; for example 12.345 formats as "12.3" and 7.96 as "8.0", and a value under 0.05
    	// such as 0.04 gives ".0", which parses to 0.0.
    	DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
    	jsonObject.put("rate", Float.valueOf(df.format(rate)));
	    return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("totalTime", totalTime);
        jsonObject.put("fileSize", fileSize);
        DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
        // Same rounding as the cloud form, so both forms report an identical rate.
        jsonObject.put("rate", Float.valueOf(df.format(rate)));
        jsonObject.put("connectionDelay", connectionDelay);
        jsonObject.put("transmissionDelay", transmissionDelay);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(totalTime);
    	dest.writeInt(fileSize);
    	dest.writeFloat(rate);
    	dest.writeInt(connectionDelay);
        dest.writeInt(transmissionDelay);
    }
}
