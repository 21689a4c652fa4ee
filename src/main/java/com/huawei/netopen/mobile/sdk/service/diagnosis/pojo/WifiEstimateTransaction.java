/*
 * Wraps a single int transaction id for a Wi-Fi estimate. It is sent through a Parcel as one int
 * and exposed in JSON under the key "txId".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class WifiEstimateTransaction implements Parcelable, JsonConvertible {
    public static final Creator<WifiEstimateTransaction> CREATOR = new Creator<WifiEstimateTransaction>() {
        @Override
        public WifiEstimateTransaction createFromParcel(Parcel in) {
            WifiEstimateTransaction obj = new WifiEstimateTransaction();
            obj.setTxId(in.readInt());
            return obj;
        }
        
        @Override
        public WifiEstimateTransaction[] newArray(int size) {
            return new WifiEstimateTransaction[size];
        }
    };
    
    /**
     * Starts at 0 when never set. createFromParcel always assigns it from the parcel.
     */
    private int txId;
    
    public int getTxId() {
        return txId;
    }
    
    public void setTxId(int txId) {
        this.txId = txId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.txId);
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // Stored as a JSON number because the field is an int.
        object.put("txId", this.txId);
        return object;
    }
    
}
