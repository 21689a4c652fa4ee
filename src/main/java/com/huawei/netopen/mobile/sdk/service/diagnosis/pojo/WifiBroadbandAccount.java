/*
 * Describes a broadband account for Wi-Fi diagnosis: the account, the contracted bandwidth, the
 * IP, and the up and down bandwidth figures. writeToParcel and CREATOR share a fixed layout of
 * three strings followed by two ints. toJSONObject emits each field under its own field name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class WifiBroadbandAccount implements Parcelable, JsonConvertible {
    /**
     * Each read must match writeToParcel one for one. Swapping two string reads would silently
     * put, for example, the IP into the account field, and a string/int mismatch shifts every
     * later read.
     */
    public static final Parcelable.Creator<WifiBroadbandAccount> CREATOR = new Creator<WifiBroadbandAccount>() {
        @Override
        public WifiBroadbandAccount createFromParcel(Parcel in) {
            WifiBroadbandAccount obj = new WifiBroadbandAccount();
            obj.setAccount(in.readString());
            obj.setContractedBandwidth(in.readString());
            obj.setIp(in.readString());
            obj.setBandwidthUp(in.readInt());
            obj.setBandwidthDown(in.readInt());
            return obj;
        }
        
        @Override
        public WifiBroadbandAccount[] newArray(int size) {
            return new WifiBroadbandAccount[size];
        }
    };
    
    private String account;
    
    /**
     * Kept as a string, unlike the int bandwidthUp and bandwidthDown. JSON output therefore
     * carries it as text while the other two are numbers.
     */
    private String contractedBandwidth;
    
    private String ip;
    
    /**
     * An unset int stays at 0, so neither the parcel nor the JSON output can tell a missing figure
     * from a real zero.
     */
    private int bandwidthUp;
    
    private int bandwidthDown;
    
    public String getAccount() {
        return account;
    }
    
    public int getBandwidthDown() {
        return bandwidthDown;
    }
    
    public int getBandwidthUp() {
        return bandwidthUp;
    }
    
    public String getContractedBandwidth() {
        return contractedBandwidth;
    }
    
    public String getIp() {
        return ip;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }
    
    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }
    
    public void setContractedBandwidth(String contractedBandwidth) {
        this.contractedBandwidth = contractedBandwidth;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.contractedBandwidth);
        dest.writeString(this.ip);
        dest.writeInt(this.bandwidthUp);
        dest.writeInt(this.bandwidthDown);
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("account", this.account);
        object.put("contractedBandwidth", this.contractedBandwidth);
        object.put("ip", this.ip);
        object.put("bandwidthUp", this.bandwidthUp);
        object.put("bandwidthDown", this.bandwidthDown);
        return object;
    }
}
