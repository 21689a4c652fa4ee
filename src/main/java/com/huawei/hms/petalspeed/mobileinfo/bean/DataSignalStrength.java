/*
 * Holds one cell's signal measurements, using Integer.MIN_VALUE for unset. These are RSSI, RSRP,
 * RSRQ, SINR, level, ASU, CQI, WCDMA RSCP, EVDO Ec/Io and optional 5G NR values. When the level,
 * RSSI, RSRP, RSRQ or SINR value is missing, its getter falls back to the substitute.
 * setSubstitute links a substitute only if its enumType matches, and also passes along its NR
 * data. SINR is stored raw and scaled on read through normalizeSinr.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;

import java.math.BigDecimal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class DataSignalStrength {
    
    /**
     * Value indicating that a field is not set.
     */
    public static final int UNSET_VALUE = Integer.MIN_VALUE;
    
    public static final int SINR_SCALE_LIMIT = 40;
    
    public static final int SINR_RAW_LIMIT = 500;
    
    public final int enumType; // shared identifier between Cell and SignalStrength
    
    public final long timestamp;
    
    public int networkMode;
    
    public int actualNetwork; // real network type
    
    public int rssi; // dBm
    
    public int rsrp;
    
    public int rsrq;
    
    public int sinr;
    
    public int level; // signal level
    
    public int asu; // lte
    
    public int cqi; // lte
    
    public int wcdmaRscp; // wcdma
    
    public DataSignalStrengthNr dataNr;
    
    // fallback whose values are used where this one's are unset
    public DataSignalStrength substitute;
    
    public int evdoEcio; // cdma
    
    /**
     * Every measurement starts unset, networkMode starts at -1, and timestamp records creation
     * time in epoch milliseconds.
     */
    public DataSignalStrength(int enumType) {
        this.rssi = UNSET_VALUE;
        this.sinr = UNSET_VALUE;
        this.rsrq = UNSET_VALUE;
        this.rsrp = UNSET_VALUE;
        this.level = UNSET_VALUE;
        this.actualNetwork = UNSET_VALUE;
        this.asu = UNSET_VALUE;
        this.cqi = UNSET_VALUE;
        this.dataNr = null;
        this.timestamp = System.currentTimeMillis();
        this.substitute = null;
        this.evdoEcio = UNSET_VALUE;
        this.networkMode = -1;
        this.wcdmaRscp = UNSET_VALUE;
        this.enumType = enumType;
    }
    
    /**
     * Values within (-40, 40) are returned as they are, values within [-500, 500]
     * are divided by ten, anything else is unset.
     *
     * @param rawValue raw value
     * @return SINR value after format;
     */
    public static int normalizeSinr(int rawValue) {
        if (rawValue == UNSET_VALUE) {
            return UNSET_VALUE;
        }
        if (rawValue < SINR_SCALE_LIMIT && rawValue > -SINR_SCALE_LIMIT) {
            return rawValue;
        } else if (rawValue <= SINR_RAW_LIMIT && rawValue >= -SINR_RAW_LIMIT) {
            BigDecimal decimal = new BigDecimal(rawValue);
            // Rounding mode 0 is BigDecimal.ROUND_UP, which rounds away from zero: 155 gives 16
            // and -235 gives -24. 40 gives 4 because it is not below the scale limit.
            return decimal.divide(new BigDecimal("10.0"), 0, 0).intValue();
        }
        return UNSET_VALUE;
    }
    
    public int getActualNetwork() {
        return actualNetwork;
    }
    
    public int getAsu() {
        return asu;
    }
    
    public MobileNetworkType getCellNetworkType() {
        return MobileInfoManager
            .getInstance()
            .getConnectivityManagerCompat()
            .teleNetTypeConvertToMobileNetType(this.actualNetwork);
    }
    
    /**
     * Maps an Integer.MAX_VALUE reading to unset, but unlike the RSRP-style getters it has no
     * substitute fallback.
     */
    public int getCqi() {
        int currentCqi = cqi;
        return currentCqi == Integer.MAX_VALUE ? UNSET_VALUE : currentCqi;
    }
    
    public DataSignalStrengthNr getDataNr() {
        return dataNr;
    }
    
    /**
     * Returns the raw rssi field, without the MAX_VALUE mapping or substitute fallback that
     * getRssi applies.
     */
    public int getDbm() {
        return rssi;
    }
    
    public int getEnumType() {
        return enumType;
    }
    
    public int getEvdoEcio() {
        return evdoEcio;
    }
    
    /**
     * Only an exactly unset level falls back to the substitute; any other value, including
     * MAX_VALUE, is returned as stored.
     */
    public int getLevel() {
        int currentLevel = level;
        if (currentLevel == UNSET_VALUE && substitute != null) {
            currentLevel = substitute.getLevel();
        }
        return currentLevel;
    }
    
    public int getNetworkMode() {
        return networkMode;
    }
    
    /**
     * Integer.MAX_VALUE counts as unset before the fallback, and the fallback recurses through the
     * substitute's own substitute. For example, if this value is unset and the substitute holds
     * -95, the getter returns -95.
     */
    public int getRsrp() {
        int currentRsrp = rsrp;
        if (currentRsrp == Integer.MAX_VALUE) {
            currentRsrp = UNSET_VALUE;
        }
        if (currentRsrp == UNSET_VALUE && substitute != null) {
            currentRsrp = substitute.getRsrp();
        }
        return currentRsrp;
    }
    
    public int getRsrq() {
        int currentRsrq = rsrq;
        if (currentRsrq == Integer.MAX_VALUE) {
            currentRsrq = UNSET_VALUE;
        }
        if (currentRsrq == UNSET_VALUE && substitute != null) {
            currentRsrq = substitute.getRsrq();
        }
        return currentRsrq;
    }
    
    public int getRssi() {
        int currentRssi = rssi;
        if (currentRssi == Integer.MAX_VALUE) {
            currentRssi = UNSET_VALUE;
        }
        if (currentRssi == UNSET_VALUE && substitute != null) {
            currentRssi = substitute.getRssi();
        }
        return currentRssi;
    }
    
    public int getSinr() {
        // Normalizes before the fallback, so an out-of-range raw value such as 800 also defers to
        // the substitute.
        int currentSinr = normalizeSinr(sinr);
        if (currentSinr == UNSET_VALUE && substitute != null) {
            currentSinr = substitute.getSinr();
        }
        return currentSinr;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public int getWcdmaRscp() {
        return wcdmaRscp;
    }
    
    public void setActualNetwork(int actualNetwork) {
        this.actualNetwork = actualNetwork;
    }
    
    public void setAsu(int asu) {
        this.asu = asu;
    }
    
    public void setCqi(int cqi) {
        this.cqi = cqi;
    }
    
    public void setDataNr(DataSignalStrengthNr dataNr) {
        this.dataNr = dataNr;
    }

    public void setEvdoEcio(int evdoEcio) {
        this.evdoEcio = evdoEcio;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }
    
    /**
     * Replaces any NR object, including one adopted from a substitute; arfcn and raw SINR on the
     * new object start unset.
     */
    public void setNrData(int ssRsrp, int ssRsrq, int sInr, int csiRsrp, int csiRsrq, int csiSir) {
        this.dataNr = new DataSignalStrengthNr(ssRsrp, ssRsrq, sInr, csiRsrp, csiRsrq, csiSir);
    }
    
    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }
    
    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }
    
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    
    public void setSinr(int sinr) {
        // Integer.MAX_VALUE is stored as unset; other values stay raw until getSinr normalizes
        // them.
        this.sinr = sinr == Integer.MAX_VALUE ? UNSET_VALUE : sinr;
    }
    
    /**
     * Ignored for null or a different enumType, leaving any earlier substitute in place. If this
     * object has no NR data, it shares the substitute's NR object itself; otherwise its own NR
     * object gets the substitute's as a fallback.
     */
    public void setSubstitute(@Nullable DataSignalStrength substitute) {
        if (substitute == null || substitute.enumType != enumType) {
            return;
        }
        this.substitute = substitute;
        if (substitute.dataNr != null) {
            if (this.dataNr == null) {
                this.dataNr = substitute.dataNr;
            } else {
                this.dataNr.setSubstitute(substitute.dataNr);
            }
        }
    }
    
    public void setWcdmaRscp(int wcdmaRscp) {
        this.wcdmaRscp = wcdmaRscp;
    }
    
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
