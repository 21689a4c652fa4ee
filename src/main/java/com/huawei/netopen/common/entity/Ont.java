/*
 * Models one ONT's status snapshot: traffic and speed counters, CPU and RAM figures, addresses,
 * names, firmware version, reboot and offline reasons, WAN list and uplink backup settings.
 * objectFromData is the main way in. It parses a JSON string, copies each key into the matching
 * setter and turns the three reason codes into display strings through PluginLanguageUtil using
 * the caller's Context. Instances also travel between Android components as a Parcelable, where
 * writeToParcel and the protected Parcel constructor must agree on order. The rest is plain
 * accessors, two pairs of which are aliases for the same field, plus a hand-built toString for
 * logging.
 */
package com.huawei.netopen.common.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInfo;

import java.util.List;

import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

public class Ont implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an Ont from a parcel written by writeToParcel, and
     * newArray to size arrays of them. Both rely on the field order shared by those two methods.
     */
    public static final Creator<Ont> CREATOR = new Creator<Ont>() {
        @Override
        public Ont createFromParcel(Parcel in) {
            return new Ont(in);
        }

        @Override
        public Ont[] newArray(int size) {
            return new Ont[size];
        }
    };

    /**
     * Log tag passed to SensitiveLogger when parsing fails.
     */
    private static final String TAG = "Ont";

    private String status;

    private long statTimeStamp;

    private int upTotalFlow;

    private int downTotalFlow;

    private String ip;

    private int cpu;

    private int onlineTime;

    private String led;

    private String mac;

    private String name;

    private String type;

    private String version;

    private String apOnlineNum;

    private String devOnlineNum;

    private String lastOfflineReason;

    private String lastRebootReason;

    private String lastRebootSource;

    private String wifiBand;

    private long downSpeed;

    private int usStats;

    private long upSpeed;

    private int dsStats;

    private int ram;

    /**
     * Not filled by objectFromData. Set it through setWan or setWans, which both write this same
     * list.
     */
    private List<WanInfo> wans;

    private String memoName;

    /**
     * backupEnable, backupCurUplink and upLink are likewise never read from JSON in
     * objectFromData; only their setters or the parcel fill them.
     */
    private boolean backupEnable;

    private String backupCurUplink;

    private String upLink;

    public Ont() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: strings, ints and longs interleaved,
     * backupEnable as one byte, then the two uplink strings. Adding or moving a field here without
     * the same change in writeToParcel shifts every later read onto the wrong value.
     * statTimeStamp, upTotalFlow, apOnlineNum, devOnlineNum and wans are not part of this
     * sequence, so the rebuilt object holds their default values.
     */
    protected Ont(Parcel in) {
        status = in.readString();
        downTotalFlow = in.readInt();
        ip = in.readString();
        cpu = in.readInt();
        onlineTime = in.readInt();
        led = in.readString();
        mac = in.readString();
        name = in.readString();
        type = in.readString();
        version = in.readString();
        lastOfflineReason = in.readString();
        lastRebootReason = in.readString();
        lastRebootSource = in.readString();
        downSpeed = in.readLong();
        usStats = in.readInt();
        upSpeed = in.readLong();
        dsStats = in.readInt();
        ram = in.readInt();
        wifiBand = in.readString();
        memoName = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for backupEnable.
        backupEnable = in.readByte() != 0;
        backupCurUplink = in.readString();
        upLink = in.readString();
    }

    /**
     * Builds a new Ont from JSON text. The only return is the object created here, so a
     * JSONException never yields null.
     */
    public static Ont objectFromData(Context context, String str) {
        Ont ontBean = new Ont();

        // If a JSONException is thrown anywhere in this block, the setters that already ran keep
        // their values. Later fields stay at their Java defaults (null, 0, false), and the partly
        // filled object is still returned after the error is logged. A caller therefore cannot
        // tell a failed parse from sparse data by the return value alone.
        try {
            JSONObject jsonObject = JsonParser.parseObject(str);
            ontBean.setStatus(ParamUtils.getRequiredParameter(jsonObject, "status"));
            ontBean.setStatTimeStamp(ParamUtils.getLongParameter(jsonObject, "statTimeStamp"));
            ontBean.setUpTotalFlow(ParamUtils.getIntParameter(jsonObject, "upTotalFlow"));
            ontBean.setDownTotalFlow(ParamUtils.getIntParameter(jsonObject, "downTotalFlow"));
            ontBean.setIp(ParamUtils.getRequiredParameter(jsonObject, "ip"));
            ontBean.setCpu(ParamUtils.getIntParameter(jsonObject, "cpu"));
            ontBean.setOnlineTime(ParamUtils.getIntParameter(jsonObject, "onlineTime"));
            ontBean.setLed(ParamUtils.getRequiredParameter(jsonObject, "led"));
            ontBean.setMac(ParamUtils.getRequiredParameter(jsonObject, "mac"));
            ontBean.setName(ParamUtils.getRequiredParameter(jsonObject, "name"));
            ontBean.setMemoName(ParamUtils.getRequiredParameter(jsonObject, "memoName"));
            ontBean.setType(ParamUtils.getRequiredParameter(jsonObject, "type"));
            ontBean.setVersion(ParamUtils.getRequiredParameter(jsonObject, "version"));

            // The JSON key is offlineReason while the field is lastOfflineReason. Any non-null
            // code, including an empty one, is passed to PluginLanguageUtil for its display text;
            // null is stored as is.
            String lastOfflineReason = ParamUtils.getRequiredParameter(jsonObject, "offlineReason");
            if (lastOfflineReason != null) {
                lastOfflineReason = PluginLanguageUtil.getOntLastOfflineReasonString(context, lastOfflineReason);
            }
            ontBean.setLastOfflineReason(lastOfflineReason);
            // resetReason feeds lastRebootReason. Unlike the offline reason, an empty code counts
            // as missing: resetReason "" gives getLastRebootReason() == null rather than a
            // converted empty code.
            String lastRebootReason = ParamUtils.getRequiredParameter(jsonObject, "resetReason");
            if (lastRebootReason != null && !"".equals(lastRebootReason)) {
                lastRebootReason = PluginLanguageUtil.getRebootReasonString(context, lastRebootReason);
            } else {
                lastRebootReason = null;
            }
            ontBean.setLastRebootReason(lastRebootReason);
            // Same rule for resetSource: null or empty becomes null, and anything else is
            // converted with the Context.
            String lastRebootSource = ParamUtils.getRequiredParameter(jsonObject, "resetSource");
            if (lastRebootSource != null && !"".equals(lastRebootSource)) {
                lastRebootSource = PluginLanguageUtil.getRebootSourceString(context, lastRebootSource);
            } else {
                lastRebootSource = null;
            }
            ontBean.setLastRebootSource(lastRebootSource);

            // Online counts are kept as text through getRequiredParameter, while the speed and
            // stats figures below are read with getIntParameter.
            ontBean.setApOnlineNum(ParamUtils.getRequiredParameter(jsonObject, "apOnlineNum"));
            ontBean.setDevOnlineNum(ParamUtils.getRequiredParameter(jsonObject, "devOnlineNum"));
            ontBean.setDownSpeed(ParamUtils.getIntParameter(jsonObject, "downSpeed"));
            ontBean.setUsStats(ParamUtils.getIntParameter(jsonObject, "usStats"));
            ontBean.setUpSpeed(ParamUtils.getIntParameter(jsonObject, "upSpeed"));
            ontBean.setDsStats(ParamUtils.getIntParameter(jsonObject, "dsStats"));
            ontBean.setRam(ParamUtils.getIntParameter(jsonObject, "ram"));
            ontBean.setWifiBand(ParamUtils.getRequiredParameter(jsonObject, "wifiBand"));

        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "objectFromData JSONException");
        }

        return ontBean;
    }

    /**
     * 0 declares no special objects such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getApOnlineNum() {
        return apOnlineNum;
    }

    public String getBackupCurUplink() {
        return backupCurUplink;
    }

    public int getCpu() {
        return cpu;
    }

    public String getDevOnlineNum() {
        return devOnlineNum;
    }

    public long getDownSpeed() {
        return downSpeed;
    }

    public int getDownTotalFlow() {
        return downTotalFlow;
    }

    public int getDsStats() {
        return dsStats;
    }

    public String getIp() {
        return ip;
    }

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastRebootReason() {
        return lastRebootReason;
    }

    public String getLastRebootSource() {
        return lastRebootSource;
    }

    /**
     * Alias of getLastRebootReason; both return the same field.
     */
    public String getLastResetReason() {
        return lastRebootReason;
    }

    public String getLed() {
        return led;
    }

    public String getMac() {
        return mac;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getName() {
        return name;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public int getRam() {
        return ram;
    }

    public long getStatTimeStamp() {
        return statTimeStamp;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpLink() {
        return upLink;
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public int getUpTotalFlow() {
        return upTotalFlow;
    }

    public int getUsStats() {
        return usStats;
    }

    public String getVersion() {
        return version;
    }

    /**
     * getWan and getWans return the stored list itself, not a copy, so changes the caller makes to
     * it show up in this Ont.
     */
    public List<WanInfo> getWan() {
        return wans;
    }

    public List<WanInfo> getWans() {
        return wans;
    }

    public String getWifiBand() {
        return wifiBand;
    }

    public boolean isBackupEnable() {
        return backupEnable;
    }

    public void setApOnlineNum(String apOnlineNum) {
        this.apOnlineNum = apOnlineNum;
    }

    public void setBackupCurUplink(String backupCurUplink) {
        this.backupCurUplink = backupCurUplink;
    }

    public void setBackupEnable(boolean backupEnable) {
        this.backupEnable = backupEnable;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setDevOnlineNum(String devOnlineNum) {
        this.devOnlineNum = devOnlineNum;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDownTotalFlow(int downTotalFlow) {
        this.downTotalFlow = downTotalFlow;
    }

    public void setDsStats(int dsStats) {
        this.dsStats = dsStats;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastRebootReason(String lastResetReason) {
        this.lastRebootReason = lastResetReason;
    }

    public void setLastRebootSource(String lastRebootSource) {
        this.lastRebootSource = lastRebootSource;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRam(int ram) {
        this.ram = ram;
    }

    public void setStatTimeStamp(long statTimeStamp) {
        this.statTimeStamp = statTimeStamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpLink(String upLink) {
        this.upLink = upLink;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public void setUpTotalFlow(int upTotalFlow) {
        this.upTotalFlow = upTotalFlow;
    }

    public void setUsStats(int usStats) {
        this.usStats = usStats;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * setWan and setWans are interchangeable; each replaces the list reference without copying it.
     */
    public void setWan(List<WanInfo> wan) {
        wans = wan;
    }

    public void setWans(List<WanInfo> wans) {
        this.wans = wans;
    }

    public void setWifiBand(String wifiBand) {
        this.wifiBand = wifiBand;
    }

    @Override
    public String toString() {
        // Builds a readable dump by string concatenation, not JSON. wans appears through the
        // list's own toString, so its format depends on WanInfo.toString.
        return "Ont{"
                + "status='"
                + status
                + '\''
                + ", statTimeStamp="
                + statTimeStamp
                + ", upTotalFlow="
                + upTotalFlow
                + ", downTotalFlow="
                + downTotalFlow
                + ", ip='"
                + ip
                + '\''
                + ", cpu="
                + cpu
                + ", onlineTime="
                + onlineTime
                + ", led='"
                + led
                + '\''
                + ", mac='"
                + mac
                + '\''
                + ", name='"
                + name
                + '\''
                + ", type='"
                + type
                + '\''
                + ", version='"
                + version
                + '\''
                + ", apOnlineNum='"
                + apOnlineNum
                + '\''
                + ", devOnlineNum='"
                + devOnlineNum
                + '\''
                + ", lastOfflineReason='"
                + lastOfflineReason
                + '\''
                + ", lastRebootReason='"
                + lastRebootReason
                + '\''
                + ", lastRebootSource='"
                + lastRebootSource
                + '\''
                + ", wifiBand='"
                + wifiBand
                + '\''
                + ", downSpeed="
                + downSpeed
                + ", usStats="
                + usStats
                + ", upSpeed="
                + upSpeed
                + ", dsStats="
                + dsStats
                + ", ram="
                + ram
                + ", wans="
                + wans
                + ", memoName='"
                + memoName
                + '\''
                + ", backupEnable='"
                + backupEnable
                + ", backupCurUplink='"
                + backupCurUplink
                + ", upLink='"
                + upLink
                + '}';
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. flags is unused, and
     * backupEnable goes out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(downTotalFlow);
        dest.writeString(ip);
        dest.writeInt(cpu);
        dest.writeInt(onlineTime);
        dest.writeString(led);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(version);
        dest.writeString(lastOfflineReason);
        dest.writeString(lastRebootReason);
        dest.writeString(lastRebootSource);
        dest.writeLong(downSpeed);
        dest.writeInt(usStats);
        dest.writeLong(upSpeed);
        dest.writeInt(dsStats);
        dest.writeInt(ram);
        dest.writeString(wifiBand);
        dest.writeString(memoName);
        dest.writeByte((byte) (backupEnable ? 1 : 0));
        dest.writeString(backupCurUplink);
        dest.writeString(upLink);
    }
}
