/*
 * Holds sixteen float thresholds for Wi-Fi station signal strength, link negotiation rate,
 * external AP uplink rate and repeater signal strength on the 2.4G and 5G bands. fastjson2 maps
 * each uppercase JSON key onto a field through the annotated getter and setter pairs. The class
 * also implements Parcelable, so an instance can be flattened into an Android Parcel and rebuilt
 * from it. The sixteen fields are the only state. The Parcel constructor and writeToParcel must
 * walk them in exactly the same order, because a Parcel stores bare floats with no names to match
 * them up.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * No method checks the values or how they relate to one another, so nothing enforces that a good
 * level lies above a poor one; whatever the JSON or the Parcel supplies is stored as is.
 */
public class EvaluationThreshold implements Parcelable {
    /**
     * wifi Sta信号强度2.4G 优质阈值
     */
    private float wifiStaSignalIntensity2p4gGood;

    /**
     * wifi Sta信号强度2.4G 良好阈值
     */
    private float wifiStaSignalIntensity2p4gPoor;

    /**
     * wifi Sta信号强度2.4G 较差阈值
     */
    private float wifiStaSignalIntensity2p4gVeryPoor;

    /**
     * wifi Sta信号强度5G 优质阈值
     */
    private float wifiStaSignalIntensity5gGood;

    /**
     * wifi Sta信号强度5G 良好阈值
     */
    private float wifiStaSignalIntensity5gPoor;

    /**
     * wifi Sta信号强度5G 较差阈值
     */
    private float wifiStaSignalIntensity5gVeryPoor;

    /**
     * 2.4G 链路速率优质阈值
     */
    private float linkNegorate2p4gGood;

    /**
     * 2.4G 链路速率良好阈值
     */
    private float linkNegorate2p4gPoor;

    /**
     * 5G 链路速率优质阈值
     */
    private float linkNegorate5gGood;

    /**
     * 5G 链路速率良好阈值
     */
    private float linkNegorate5gPoor;

    /**
     * 5G 外UP链路速率优质阈值
     */
    private float externapUplinkNegorate5gGood;

    /**
     * 5G 外UP链路速率良好阈值
     */
    private float externapUplinkNegorate5gPoor;

    /**
     * 2.4G 中继器信号强度优质阈值
     */
    private float apRepeaterSignalIntensity2p4gGood;

    /**
     * 2.4G 中继器信号强度良好阈值
     */
    private float apRepeaterSignalIntensity2p4gPoor;

    /**
     * 5G 中继器信号强度优质阈值
     */
    private float apRepeaterSignalIntensity5gGood;

    /**
     * 5G 中继器信号强度良好阈值
     */
    private float apRepeaterSignalIntensity5gPoor;

    /**
     * Java adds no implicit no-argument constructor once the Parcel constructor exists, so this
     * one keeps plain construction available, for example for fastjson2 to fill through the
     * setters; every threshold starts at 0.0f.
     */
    public EvaluationThreshold() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel by reading sixteen floats in
     * sequence; outside this package and its subclasses, instances are rebuilt through CREATOR
     * instead.
     */
    protected EvaluationThreshold(Parcel in) {
        // The read order must mirror writeToParcel one for one: if the two 5G link-rate reads were
        // swapped, a written good value of 300 and poor value of 100 would come back as 100 and
        // 300, with no error raised.
        wifiStaSignalIntensity2p4gGood = in.readFloat();
        wifiStaSignalIntensity2p4gPoor = in.readFloat();
        wifiStaSignalIntensity2p4gVeryPoor = in.readFloat();
        wifiStaSignalIntensity5gGood = in.readFloat();
        wifiStaSignalIntensity5gPoor = in.readFloat();
        wifiStaSignalIntensity5gVeryPoor = in.readFloat();
        linkNegorate2p4gGood = in.readFloat();
        linkNegorate2p4gPoor = in.readFloat();
        linkNegorate5gGood = in.readFloat();
        linkNegorate5gPoor = in.readFloat();
        externapUplinkNegorate5gGood = in.readFloat();
        externapUplinkNegorate5gPoor = in.readFloat();
        // The repeater values are the last four floats, positions 13 to 16, matching the last four
        // writes; a new field needs its read and its write at the same position in both methods.
        apRepeaterSignalIntensity2p4gGood = in.readFloat();
        apRepeaterSignalIntensity2p4gPoor = in.readFloat();
        apRepeaterSignalIntensity5gGood = in.readFloat();
        apRepeaterSignalIntensity5gPoor = in.readFloat();
    }

    /**
     * Android's Parcelable contract requires a public static field named exactly CREATOR, so
     * renaming it breaks unparcelling.
     */
    public static final Creator<EvaluationThreshold> CREATOR = new Creator<EvaluationThreshold>() {
        @Override
        public EvaluationThreshold createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            return new EvaluationThreshold(in);
        }

        @Override
        public EvaluationThreshold[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; callers fill the
            // slots.
            return new EvaluationThreshold[size];
        }
    };

    /**
     * Each getter carries the exact JSON key under which fastjson2 writes this value; unlike the
     * Parcel form, the JSON form is matched by key name, so the order of these accessors does not
     * matter when reading values back.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getApRepeaterSignalIntensity2p4gGood() {
        return apRepeaterSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public float getApRepeaterSignalIntensity2p4gPoor() {
        return apRepeaterSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public float getApRepeaterSignalIntensity5gGood() {
        return apRepeaterSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public float getApRepeaterSignalIntensity5gPoor() {
        return apRepeaterSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public float getExternapUplinkNegorate5gGood() {
        return externapUplinkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public float getExternapUplinkNegorate5gPoor() {
        return externapUplinkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public float getLinkNegorate2p4gGood() {
        return linkNegorate2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public float getLinkNegorate2p4gPoor() {
        return linkNegorate2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public float getLinkNegorate5gGood() {
        return linkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public float getLinkNegorate5gPoor() {
        return linkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getWifiStaSignalIntensity2p4gGood() {
        return wifiStaSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public float getWifiStaSignalIntensity2p4gPoor() {
        return wifiStaSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public float getWifiStaSignalIntensity2p4gVeryPoor() {
        return wifiStaSignalIntensity2p4gVeryPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public float getWifiStaSignalIntensity5gGood() {
        return wifiStaSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public float getWifiStaSignalIntensity5gPoor() {
        return wifiStaSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public float getWifiStaSignalIntensity5gVeryPoor() {
        return wifiStaSignalIntensity5gVeryPoor;
    }

    /**
     * Each setter repeats its getter's key so reading and writing use one name; if the two
     * annotations drifted apart, a serialized value would not be read back into the same field. A
     * key absent from the input leaves its field at 0.0f.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setApRepeaterSignalIntensity2p4gGood(float apRepeaterSignalIntensity2p4gGood) {
        this.apRepeaterSignalIntensity2p4gGood = apRepeaterSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public void setApRepeaterSignalIntensity2p4gPoor(float apRepeaterSignalIntensity2p4gPoor) {
        this.apRepeaterSignalIntensity2p4gPoor = apRepeaterSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public void setApRepeaterSignalIntensity5gGood(float apRepeaterSignalIntensity5gGood) {
        this.apRepeaterSignalIntensity5gGood = apRepeaterSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public void setApRepeaterSignalIntensity5gPoor(float apRepeaterSignalIntensity5gPoor) {
        this.apRepeaterSignalIntensity5gPoor = apRepeaterSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public void setExternapUplinkNegorate5gGood(float externapUplinkNegorate5gGood) {
        this.externapUplinkNegorate5gGood = externapUplinkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public void setExternapUplinkNegorate5gPoor(float externapUplinkNegorate5gPoor) {
        this.externapUplinkNegorate5gPoor = externapUplinkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public void setLinkNegorate2p4gGood(float linkNegorate2p4gGood) {
        this.linkNegorate2p4gGood = linkNegorate2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public void setLinkNegorate2p4gPoor(float linkNegorate2p4gPoor) {
        this.linkNegorate2p4gPoor = linkNegorate2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public void setLinkNegorate5gGood(float linkNegorate5gGood) {
        this.linkNegorate5gGood = linkNegorate5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public void setLinkNegorate5gPoor(float linkNegorate5gPoor) {
        this.linkNegorate5gPoor = linkNegorate5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setWifiStaSignalIntensity2p4gGood(float wifiStaSignalIntensity2p4gGood) {
        this.wifiStaSignalIntensity2p4gGood = wifiStaSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public void setWifiStaSignalIntensity2p4gPoor(float wifiStaSignalIntensity2p4gPoor) {
        this.wifiStaSignalIntensity2p4gPoor = wifiStaSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public void setWifiStaSignalIntensity2p4gVeryPoor(float wifiStaSignalIntensity2p4gVeryPoor) {
        this.wifiStaSignalIntensity2p4gVeryPoor = wifiStaSignalIntensity2p4gVeryPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public void setWifiStaSignalIntensity5gGood(float wifiStaSignalIntensity5gGood) {
        this.wifiStaSignalIntensity5gGood = wifiStaSignalIntensity5gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public void setWifiStaSignalIntensity5gPoor(float wifiStaSignalIntensity5gPoor) {
        this.wifiStaSignalIntensity5gPoor = wifiStaSignalIntensity5gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public void setWifiStaSignalIntensity5gVeryPoor(float wifiStaSignalIntensity5gVeryPoor) {
        this.wifiStaSignalIntensity5gVeryPoor = wifiStaSignalIntensity5gVeryPoor;
    }

    @Override
    public int describeContents() {
        // Zero says the Parcel holds no file descriptors, which fits because only plain floats are
        // written.
        return 0;
    }

    /**
     * flags is not consulted; every call writes the same sixteen floats.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: six station signal values, four link rates, two external uplink rates, then
        // four repeater signal values; the Parcel constructor reads them back in this order.
        dest.writeFloat(wifiStaSignalIntensity2p4gGood);
        dest.writeFloat(wifiStaSignalIntensity2p4gPoor);
        dest.writeFloat(wifiStaSignalIntensity2p4gVeryPoor);
        dest.writeFloat(wifiStaSignalIntensity5gGood);
        dest.writeFloat(wifiStaSignalIntensity5gPoor);
        dest.writeFloat(wifiStaSignalIntensity5gVeryPoor);
        dest.writeFloat(linkNegorate2p4gGood);
        dest.writeFloat(linkNegorate2p4gPoor);
        dest.writeFloat(linkNegorate5gGood);
        dest.writeFloat(linkNegorate5gPoor);
        // The external uplink pair sits at positions 11 and 12 and has no 2.4G counterpart, so the
        // layout is not a regular band-by-band grid.
        dest.writeFloat(externapUplinkNegorate5gGood);
        dest.writeFloat(externapUplinkNegorate5gPoor);
        dest.writeFloat(apRepeaterSignalIntensity2p4gGood);
        dest.writeFloat(apRepeaterSignalIntensity2p4gPoor);
        dest.writeFloat(apRepeaterSignalIntensity5gGood);
        dest.writeFloat(apRepeaterSignalIntensity5gPoor);
    }
}
