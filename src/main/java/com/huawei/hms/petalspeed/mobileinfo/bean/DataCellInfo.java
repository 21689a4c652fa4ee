/*
 * Holds the identity of one cellular cell, with Integer.MIN_VALUE (or Long.MIN_VALUE for nci)
 * marking an unknown value. The fields are the area code, cell ids for several radio types, PCI,
 * PSC, ARFCN, bands, CDMA ids, MCC and MNC. The two-argument constructor and most setters pass
 * input through sanitizeInt or sanitizeLong, so negative numbers and MAX_VALUE placeholders become
 * unset; setNci and setNetworkMode store raw values. MobileInfoManager's connectivity helper
 * answers network-type questions from actualNetwork or networkMode.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.util.Arrays;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class DataCellInfo {
    
    public static final int UNSET_VALUE = Integer.MIN_VALUE;
    
    public static final int UNSET_INT = Integer.MIN_VALUE;
    
    public static final long UNSET_LONG = Long.MIN_VALUE;
    
    public final int enumType; // shared identifier between Cell and SignalStrength
    
    /**
     * When unset, this holds UNSET_VALUE widened to long, which is Integer.MIN_VALUE, not
     * UNSET_LONG. Compare it against UNSET_VALUE.
     */
    public final long cid;
    
    public final int lac;
    
    public final long timestamp;
    
    public int ci;
    
    public int pci;
    
    public int arfcn;
    
    public int actualNetwork; // actual connect cell network type
    
    public int psc;
    
    public int networkMode;
    
    public int eci;
    
    public int[] bands;
    
    public long nci;
    
    public int cdmaSid; // cdma
    
    public int cdmaNid; // cdma
    
    public int cdmaBid; // cdma
    
    public int mcc; // mcc
    
    public int mnc;
    
    /**
     * lac and cid start unset, and timestamp records creation time in epoch milliseconds.
     * networkMode starts at -1 rather than the MIN_VALUE marker.
     */
    public DataCellInfo(int enumType) {
        this.lac = UNSET_INT;
        this.cid = UNSET_VALUE;
        this.timestamp = System.currentTimeMillis();
        this.ci = UNSET_INT;
        this.eci = UNSET_INT;
        this.nci = UNSET_LONG;
        this.pci = UNSET_INT;
        this.cdmaSid = UNSET_INT;
        this.cdmaNid = UNSET_INT;
        this.cdmaBid = UNSET_INT;
        this.actualNetwork = UNSET_INT;
        this.psc = UNSET_INT;
        this.mcc = UNSET_INT;
        this.mnc = UNSET_INT;
        this.bands = null;
        this.arfcn = UNSET_INT;
        this.networkMode = -1;
        this.enumType = enumType;
    }
    
    /**
     * lac and cid are sanitized: for example, a lac of -1 or Integer.MAX_VALUE becomes UNSET_INT,
     * while 0 is kept.
     */
    public DataCellInfo(int enumType, int lac, long cid) {
        this.lac = sanitizeInt(lac);
        this.cid = sanitizeLong(cid);
        this.timestamp = System.currentTimeMillis();
        this.ci = UNSET_INT;
        this.eci = UNSET_INT;
        this.nci = UNSET_LONG;
        this.pci = UNSET_INT;
        this.cdmaSid = UNSET_INT;
        this.cdmaNid = UNSET_INT;
        this.cdmaBid = UNSET_INT;
        this.actualNetwork = UNSET_INT;
        this.psc = UNSET_INT;
        this.mcc = UNSET_INT;
        this.mnc = UNSET_INT;
        this.bands = null;
        this.arfcn = UNSET_INT;
        this.networkMode = -1;
        this.enumType = enumType;
    }
    
    /**
     * Values below zero or equal to Integer.MAX_VALUE become UNSET_INT. UNSET_INT is itself
     * negative, so it stays unset.
     */
    private int sanitizeInt(int totalOrId) {
        return totalOrId == Integer.MAX_VALUE || totalOrId < 0 ? UNSET_INT : totalOrId;
    }
    
    /**
     * Also catches Integer.MAX_VALUE held in a long, so 2147483647 becomes unset. Bad input maps
     * to Integer.MIN_VALUE widened to long.
     */
    private long sanitizeLong(long totalOrId) {
        return totalOrId == Long.MAX_VALUE ||
            totalOrId == Integer.MAX_VALUE ||
            totalOrId < 0 ?
            UNSET_VALUE : totalOrId;
    }
    
    /**
     * Parses a "|"-separated list of decimal band numbers, skips empty or non-digit tokens, and
     * trims the array to the kept count, so "1|3||x|7" gives [1, 3, 7]. A null string clears the
     * bands, and an empty string yields an empty array.
     */
    public void setBandsFromString(String bands) {
        if (bands == null) {
            this.bands = null;
        } else {
            String[] sp = bands.split("\\|");
            int[] ai = new int[sp.length];
            int o = 0;
            for (String s : sp) {
                if (StringUtil.isEmpty(s)) {
                    continue;
                }
                if (!s.matches("\\d+")) {
                    continue;
                }
                // Any token the parser returns UNSET_INT for is dropped, so digits alone do not
                // guarantee a token is kept.
                int i = StringUtil.stringToInteger(s, UNSET_INT);
                if (i != UNSET_INT) {
                    ai[o++] = i;
                }
            }
            this.bands = Arrays.copyOf(ai, o);
        }
    }
    
    public int getActualNetwork() {
        return actualNetwork;
    }
    
    public int getArfcn() {
        return arfcn;
    }
    
    @NonNull
    public String getBands() {
        StringBuilder s = new StringBuilder();
        if (bands != null) {
            for (int i = 0; i < bands.length; i++) {
                s.append(bands[i]);
                if (i + 1 < bands.length) {
                    s.append('|');
                }
            }
        }
        return s.toString();
    }
    
    public void setBands(int[] bands) {
        // Stores a copy, so later changes to the caller's array do not reach this object.
        this.bands = bands == null ? null : Arrays.copyOf(bands, bands.length);
    }
    
    public int getCdmaBid() {
        return cdmaBid;
    }
    
    public int getCdmaNid() {
        return cdmaNid;
    }
    
    public int getCdmaSid() {
        return cdmaSid;
    }
    
    public MobileNetworkType getCellNetworkType() {
        return MobileInfoManager
            .getInstance()
            .getConnectivityManagerCompat()
            .teleNetTypeConvertToMobileNetType(this.actualNetwork);
    }
    
    public int getCi() {
        return ci;
    }
    
    public long getCid() {
        return cid;
    }
    
    /**
     * Uses networkMode rather than actualNetwork, so this value and getCellNetworkType can
     * disagree.
     */
    public int getDisplayTeleNetworkType() {
        return MobileInfoManager
            .getInstance()
            .getConnectivityManagerCompat()
            .networkModeConvertToTeleNetType(this.networkMode);
    }
    
    public int getEci() {
        return eci;
    }
    
    public int getEnumType() {
        return enumType;
    }
    
    public int getLac() {
        return lac;
    }
    
    public int getMcc() {
        return mcc;
    }
    
    public int getMnc() {
        return mnc;
    }
    
    public long getNci() {
        return nci;
    }
    
    public int getNetworkMode() {
        return networkMode;
    }
    
    public int getPci() {
        return pci;
    }
    
    public int getPsc() {
        return psc;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public boolean isNsa() {
        return MobileInfoManager.getInstance()
            .getConnectivityManagerCompat()
            .isNsa(this.networkMode);
    }
    
    public void setActualNetwork(int actualNetwork) {
        this.actualNetwork = sanitizeInt(actualNetwork);
    }
    
    public void setArfcn(int arfcn) {
        this.arfcn = sanitizeInt(arfcn);
    }
    
    public void setCdmaBid(int cdmaBid) {
        this.cdmaBid = sanitizeInt(cdmaBid);
    }
    
    public void setCdmaNid(int cdmaNid) {
        this.cdmaNid = sanitizeInt(cdmaNid);
    }
    
    public void setCdmaSid(int cdmaSid) {
        this.cdmaSid = sanitizeInt(cdmaSid);
    }
    
    public void setCi(int ci) {
        this.ci = sanitizeInt(ci);
    }
    
    public void setEci(int eci) {
        this.eci = sanitizeInt(eci);
    }
    
    public void setMcc(int mcc) {
        this.mcc = sanitizeInt(mcc);
    }
    
    public void setMnc(int mnc) {
        this.mnc = sanitizeInt(mnc);
    }
    
    public void setNci(long nci) {
        this.nci = nci;
    }
    
    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }
    
    public void setPci(int pci) {
        this.pci = sanitizeInt(pci);
    }
    
    public void setPsc(int psc) {
        this.psc = sanitizeInt(psc);
    }
    
    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
