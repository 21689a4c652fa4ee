/*
 * Holds what was found about nearby WiFi interference: a list of interference sources, an overall
 * interference level, counts of same-frequency and adjacent-frequency networks, an interference
 * value, plus the current channel and BSSID. It can be built from a JSON object and turned back
 * into an app-side JSON object (camelCase keys) or a cloud JSON object (hyphenated keys). It also
 * travels in parcels. The current channel and BSSID are set only through their setters and appear
 * in neither JSON form nor the parcel. The nested enum maps an interference value to a level.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import unnamed.CloudConvertible;
import unnamed.JsonConvertible;
import unnamed.SdkStringUtils;

/**
 * 周边WiFi同频点、邻频点、强干扰源信息
 */
public class NativeNeighborInterferenceSourceInfo implements Parcelable, JsonConvertible, CloudConvertible {
    public static final Creator<NativeNeighborInterferenceSourceInfo> CREATOR =
            new Creator<NativeNeighborInterferenceSourceInfo>() {
                @Override
                public NativeNeighborInterferenceSourceInfo createFromParcel(Parcel in) {
                    // Fields are read in the same order writeToParcel writes them: list, enum,
                    // then three ints. currentChannel and currentBssid are not in the parcel, so a
                    // rebuilt copy has 0 and null for them.
                    NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo =
                            new NativeNeighborInterferenceSourceInfo();
                    nativeNeighborInterferenceSourceInfo.setNeighborInterferenceSourceList(
                            in.readArrayList(NeighborInterferenceSource.class.getClassLoader()));
                    nativeNeighborInterferenceSourceInfo.setNeighborInterference(
                            (NeighborInterference) in.readValue(NeighborInterference.class.getClassLoader()));
                    nativeNeighborInterferenceSourceInfo.setSameFrequencyCount(in.readInt());
                    nativeNeighborInterferenceSourceInfo.setAdjacentFrequencyCount(in.readInt());
                    nativeNeighborInterferenceSourceInfo.setInterferenceValue(in.readInt());
                    return nativeNeighborInterferenceSourceInfo;
                }

                @Override
                public NativeNeighborInterferenceSourceInfo[] newArray(int size) {
                    return new NativeNeighborInterferenceSourceInfo[size];
                }
            };

    /**
     * Each entry is converted through its own toJSONObject or toCloudJSONObject when this object
     * is serialized.
     */
    private List<NeighborInterferenceSource> neighborInterferenceSourceList;

    private NeighborInterference neighborInterference;

    //同频点数量
    private int sameFrequencyCount;

    //邻频点数量
    private int adjacentFrequencyCount;

    /**
     * 当前连接的WiFi的信道号码
     */
    private int currentChannel;

    /**
     * 当前连接的WiFi的bssid
     */
    private String currentBssid;

    /*邻设备干扰值*/
    private int interferenceValue;

    public NativeNeighborInterferenceSourceInfo() {
    }

    public NativeNeighborInterferenceSourceInfo(JSONObject jsonObject) {
        // getIntValue gives 0 when a key is missing or null, so absent counts read as 0.
        this.sameFrequencyCount = jsonObject.getIntValue("sameFrequencyCount");
        this.adjacentFrequencyCount = jsonObject.getIntValue("adjacentFrequencyCount");
        String neighborInterference = ParamUtils.getStringOrEmpty(jsonObject, "neighborInterference");
        // An empty or missing level leaves the field null; a non-empty name must match an enum
        // constant exactly (for example "NORMAL"), otherwise valueOf throws
        // IllegalArgumentException, which the try below does not catch.
        if (SdkStringUtils.isNotEmpty(neighborInterference)) {
            this.neighborInterference = NeighborInterference.valueOf(neighborInterference);
        }
        // After this constructor the list is never null, even when the JSON has no source array.
        this.neighborInterferenceSourceList = new ArrayList<>();

        // A JSONException while reading the array is only logged; sources added before the failure
        // stay in the list.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("neighborInterferenceSourceList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Null elements in the array are skipped, so the list can be shorter than the
                    // JSON array.
                    if (object != null) {
                        NeighborInterferenceSource interferenceSource = new NeighborInterferenceSource(object);
                        neighborInterferenceSourceList.add(interferenceSource);
                    }
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(NativeNeighborInterferenceSourceInfo.class.getSimpleName(),
                    "NativeNeighborInterferenceSourceInfo JSONException");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAdjacentFrequencyCount() {
        return adjacentFrequencyCount;
    }

    public String getCurrentBssid() {
        return currentBssid;
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    public int getInterferenceValue() {
        return interferenceValue;
    }

    public NeighborInterference getNeighborInterference() {
        return neighborInterference;
    }

    public List<NeighborInterferenceSource> getNeighborInterferenceSourceList() {
        return neighborInterferenceSourceList;
    }

    public int getSameFrequencyCount() {
        return sameFrequencyCount;
    }

    public void setAdjacentFrequencyCount(int adjacentFrequencyCount) {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    public void setCurrentBssid(String currentBssid) {
        this.currentBssid = currentBssid;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setInterferenceValue(int interferenceValue) {
        this.interferenceValue = interferenceValue;
    }

    public void setNeighborInterference(NeighborInterference neighborInterference) {
        this.neighborInterference = neighborInterference;
    }

    public void setNeighborInterferenceSourceList(
            List<NeighborInterferenceSource> neighborInterferenceSourceList) {
        this.neighborInterferenceSourceList = neighborInterferenceSourceList;
    }

    public void setSameFrequencyCount(int sameFrequencyCount) {
        this.sameFrequencyCount = sameFrequencyCount;
    }
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("same-frequency-count", sameFrequencyCount);
        jsonObject.put("adjacent-frequency-count", adjacentFrequencyCount);
        // The enum is stored as an object and may be null when no level was set.
        jsonObject.put("neighbor-interference", neighborInterference);
        jsonObject.put("interference-value", interferenceValue);
        JSONArray jsonArray = new JSONArray();
        List<NeighborInterferenceSource> neighborInterferenceSourceList = this.neighborInterferenceSourceList;
        // A null or empty list still produces an empty array, so the cloud key is always present.
        if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty()) {
            for (NeighborInterferenceSource interferenceSource : this.neighborInterferenceSourceList) {
                jsonArray.add(interferenceSource.toCloudJSONObject());
            }
        }
        jsonObject.put("neighbor-interference-source-list", jsonArray);
        return jsonObject;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sameFrequencyCount", sameFrequencyCount);
        jsonObject.put("adjacentFrequencyCount", adjacentFrequencyCount);
        jsonObject.put("neighborInterference", neighborInterference);
        JSONArray jsonArray = new JSONArray();
        List<NeighborInterferenceSource> neighborInterferenceSourceList = this.neighborInterferenceSourceList;
        if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty()) {
            for (NeighborInterferenceSource interferenceSource : this.neighborInterferenceSourceList) {
                jsonArray.add(interferenceSource.toJSONObject());
            }
        }
        jsonObject.put("neighborInterferenceSourceList", jsonArray);
        // interferenceValue is added last here but sits with the counts in the cloud form; key
        // order is the only difference, and both forms carry the same values.
        jsonObject.put("interferenceValue", interferenceValue);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(neighborInterferenceSourceList);
        // writeValue also accepts a null enum, which readValue in the creator returns as null.
        dest.writeValue(neighborInterference);
        dest.writeInt(sameFrequencyCount);
        dest.writeInt(adjacentFrequencyCount);
        dest.writeInt(interferenceValue);
    }

    public enum NeighborInterference {
        STRONG,
        NORMAL,
        POOR,
        NOONE;

        /**
         * Thresholds: 15 or more is STRONG, 3 to 14 NORMAL, 1 to 2 POOR, and 0 or any negative
         * value NOONE; for example 14 gives NORMAL and 2 gives POOR. This class never calls it, so
         * the stored level and interferenceValue are set independently.
         */
        public static NeighborInterference calculateNeighborInterference(int interferenceValue) {
            if (interferenceValue >= 15) {
                return STRONG;
            } else if (interferenceValue >= 3) {
                return NORMAL;
            } else if (interferenceValue > 0) {
                return POOR;
            } else {
                return NOONE;
            }
        }
    }
}
