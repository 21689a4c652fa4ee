package com.huawei.hms.petalspeed.mobileinfo.bean;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class is used to store the sim card information
 */
public class DataSimInfo {
    /**
     * Used to identify this value as invalid being stored in the mcc or mnc value
     */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;
    /**
     * The string fields start empty rather than null, but the setters store whatever is passed,
     * including null.
     */
    public String operatorName = "";  // 运营商名称
    public String iccid = "";       // Sim卡唯一标识
    public String imsi = "";        // 国际移动用户识别码
    public String phoneNum = "";    // 本设备的手机号码
    public String simCarrierName = ""; // The current SIM name of this slot
    /**
     * current Mobile Country Code, It is meaningless when it is Integer.Min_Value
     */
    public int mcc = Integer.MIN_VALUE; // 国家码
    /**
     * current Mobile Network Code, It is meaningless when it is Integer.Min_Value
     */
    public int mnc = Integer.MIN_VALUE; // 网络码
    public boolean active = false;      // 是否激活状态


    public DataSimInfo() {
    }


    public String getOperatorName() {
        return operatorName;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getMcc() {
        return mcc;
    }

    /**
     * Get the mcc string value
     *
     * @return mcc value if exists or null for other case
     */
    @Nullable
    public String getMccStr() {
        // mcc starts at INVALID_VALUE, so an unset code gives null here rather than the text
        // "-2147483648".
        if (mcc == INVALID_VALUE) {
            return null;
        }
        return String.valueOf(mcc);
    }

    public int getMnc() {
        return mnc;
    }

    /**
     * Get the mnc string value, padded to at least two digits
     *
     * @return mnc value if exists or null for other case
     */
    @Nullable
    public String getMncStr() {
        if (mnc == INVALID_VALUE) {
            return null;
        }
        // Pads to two digits, so mnc 1 becomes "01", while a three-digit code such as 260 stays
        // "260". An unset mnc gives null before any formatting.
        return StringUtil.formatByUsLocale("%02d", mnc);
    }

    public boolean isActive() {
        return active;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setActive(boolean stateActive) {
        this.active = stateActive;
    }

    public String getSimCarrierName() {
        return simCarrierName;
    }

    public void setSimCarrierName(String simCarrierName) {
        this.simCarrierName = simCarrierName;
    }

    @Override
    @NonNull
    public String toString() {
        // This is Object's default text (class name and hash), so no SIM fields appear in logs.
        return super.toString();
    }
}
