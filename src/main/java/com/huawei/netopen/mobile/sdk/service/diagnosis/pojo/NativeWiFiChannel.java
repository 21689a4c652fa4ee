/*
 * Describes one WiFi channel: its number, frequency band, frequency, congestion level and how many
 * networks use it. It can be built from a JSON object, written back to JSON with the same keys, or
 * passed in a parcel. An extra interference figure is reachable only through its getter and
 * setter. The nested enum turns a network count into a congestion level.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import unnamed.JsonConvertible;
import unnamed.SdkStringUtils;

/**
 * WiFi频点信息
 */
public class NativeWiFiChannel implements Parcelable, JsonConvertible {
    public static final Creator<NativeWiFiChannel> CREATOR = new Creator<NativeWiFiChannel>() {
        @Override
        public NativeWiFiChannel createFromParcel(Parcel in) {
            NativeWiFiChannel nativeWiFiChannel = new NativeWiFiChannel();

            // Reads mirror writeToParcel exactly: int, enum, int, enum, int. interfere is not in
            // the parcel, so it comes back as 0.
            nativeWiFiChannel.setChannel(in.readInt());
            nativeWiFiChannel.setWifiFrequencyBand(
                    (WifiFrequencyBand) in.readValue(WifiFrequencyBand.class.getClassLoader()));
            nativeWiFiChannel.setFrequency(in.readInt());
            nativeWiFiChannel
                    .setTrafficCongestion((TrafficCongestion) in.readValue(TrafficCongestion.class.getClassLoader()));
            nativeWiFiChannel.setUsedWifiCount(in.readInt());

            return nativeWiFiChannel;
        }

        @Override
        public NativeWiFiChannel[] newArray(int size) {
            return new NativeWiFiChannel[size];
        }
    };

    //WiFi信号信道号
    private int channel;

    // WIFI网络频率范围
    private WifiFrequencyBand wifiFrequencyBand;

    //WiFi频率
    private int frequency;

    //流拥塞程度
    private TrafficCongestion trafficCongestion;

    //占用该频点的WiFi个数
    private int usedWifiCount;

    //干扰值
    private int interfere;

    public NativeWiFiChannel() {

    }

    public NativeWiFiChannel(JSONObject jsonObject) {
        // Missing numeric keys read as 0 through getIntValue.
        this.channel = jsonObject.getIntValue("channel");
        String wifiFrequencyBand = ParamUtils.getStringOrEmpty(jsonObject, "wifiFrequencyBand");
        // An empty or missing band leaves the field null; a name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        if (SdkStringUtils.isNotEmpty(wifiFrequencyBand)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(wifiFrequencyBand);
        }
        this.frequency = jsonObject.getIntValue("frequency");
        String trafficCongestion = ParamUtils.getStringOrEmpty(jsonObject, "trafficCongestion");
        // The same rule holds for congestion: the text must be an exact constant name such as
        // "GOOD", or the field stays null when it is empty.
        if (SdkStringUtils.isNotEmpty(trafficCongestion)) {
            this.trafficCongestion = TrafficCongestion.valueOf(trafficCongestion);
        }
        this.usedWifiCount = jsonObject.getIntValue("usedWifiCount");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterfere() {
        return interfere;
    }

    public TrafficCongestion getTrafficCongestion() {
        return trafficCongestion;
    }

    public int getUsedWifiCount() {
        return usedWifiCount;
    }

    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInterfere(int interfere) {
        this.interfere = interfere;
    }

    public void setTrafficCongestion(TrafficCongestion trafficCongestion) {
        this.trafficCongestion = trafficCongestion;
    }

    public void setUsedWifiCount(int usedWifiCount) {
        this.usedWifiCount = usedWifiCount;
    }

    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", channel);
        // Both enums are put as objects and may be null if never set.
        jsonObject.put("wifiFrequencyBand", wifiFrequencyBand);
        jsonObject.put("frequency", frequency);
        jsonObject.put("trafficCongestion", trafficCongestion);
        jsonObject.put("usedWifiCount", usedWifiCount);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        // writeValue handles a null enum, which readValue in the creator returns as null.
        dest.writeValue(wifiFrequencyBand);
        dest.writeInt(frequency);
        dest.writeValue(trafficCongestion);
        dest.writeInt(usedWifiCount);
    }

    public enum TrafficCongestion {
        RECOMMEND,
        UNHINDERED,  //通畅
        GOOD,
        NORMAL,
        CONGESTION;

        /**
         * Thresholds: 15 or more networks is CONGESTION, 6 to 14 NORMAL, 4 to 5 GOOD, and 3 or
         * fewer (including 0) UNHINDERED; for example 5 gives GOOD and 6 gives NORMAL. RECOMMEND
         * is never returned here.
         */
        public static TrafficCongestion calculateTrafficCongestion(int usedWifiCount) {
            if (usedWifiCount >= 15) {
                return CONGESTION;
            } else if (usedWifiCount > 5) {
                return NORMAL;
            } else if (usedWifiCount > 3) {
                return GOOD;
            } else {
                return UNHINDERED;
            }
        }
    }
}
