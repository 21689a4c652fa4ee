/*
 * Holds 5G NR signal values for the SS and CSI reference signals (RSRP, RSRQ, SINR and raw SINR)
 * plus ARFCN, with Integer.MIN_VALUE for unset. The RSRP, RSRQ and SINR getters fall back to the
 * substitute's reading when missing, and the SINR getters scale through
 * DataSignalStrength.normalizeSinr. The raw SINR and ARFCN getters only map Integer.MAX_VALUE to
 * unset. DataSignalStrength.setSubstitute links the substitute when both sides carry NR data.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

public class DataSignalStrengthNr {
    
    /**
     * Value indicating that a field is not set.
     */
    public static final int UNSET_VALUE = Integer.MIN_VALUE;
    
    public static final int SINR_LIMIT = 40;

    public long arfcn;
    
    public int nrSsRsrp;
    
    public int nrSsRsrq;
    
    public int nrSsSinr;
    
    public int nrSsSinrRaw;
    
    public int nrCsiRsrp;
    
    public int nrCsiRsrq;
    
    public int nrCsiSinr;
    
    public int nrCsiSinrRaw;
    
    public DataSignalStrengthNr substitute;
    
    /**
     * Stores the six readings as given, with no MAX_VALUE mapping, so the getters do that on read.
     * arfcn and both raw SINR fields start unset.
     */
    public DataSignalStrengthNr(int ssRsrp, int ssRsrq, int sInr1, int csiRsrp, int csiRsrq, int csiSir) {
        this.arfcn = UNSET_VALUE;
        this.nrSsSinrRaw = UNSET_VALUE;
        this.nrCsiSinrRaw = UNSET_VALUE;
        this.substitute = null;
        this.nrSsRsrp = ssRsrp;
        this.nrSsRsrq = ssRsrq;
        this.nrSsSinr = sInr1;
        this.nrCsiRsrp = csiRsrp;
        this.nrCsiRsrq = csiRsrq;
        this.nrCsiSinr = csiSir;
    }
    
    public long getArfcn() {
        // Compares the long against Integer.MAX_VALUE. An unset result is Integer.MIN_VALUE
        // widened to long, not Long.MIN_VALUE.
        long narcfn = arfcn;
        return narcfn == Integer.MAX_VALUE ? UNSET_VALUE : narcfn;
    }
    
    public int getNrCsiRsrp() {
        int nrCsiRsrp = this.nrCsiRsrp;
        if (nrCsiRsrp == Integer.MAX_VALUE) {
            nrCsiRsrp = UNSET_VALUE;
        }
        if (nrCsiRsrp == UNSET_VALUE && substitute != null) {
            nrCsiRsrp = substitute.getNrCsiRsrp();
        }
        return nrCsiRsrp;
    }
    
    public int getNrCsiRsrq() {
        int nrCsiRsrq = this.nrCsiRsrq;
        if (nrCsiRsrq == Integer.MAX_VALUE) {
            nrCsiRsrq = UNSET_VALUE;
        }
        if (nrCsiRsrq == UNSET_VALUE && substitute != null) {
            nrCsiRsrq = substitute.getNrCsiRsrq();
        }
        return nrCsiRsrq;
    }
    
    public int getNrCsiSinr() {
        // Normalized first, so 250 reads as 25 and 600 reads as unset, which then defers to the
        // substitute.
        int currentSinr = DataSignalStrength.normalizeSinr(nrCsiSinr);
        if (currentSinr == UNSET_VALUE && substitute != null) {
            currentSinr = substitute.getNrCsiSinr();
        }
        return currentSinr;
    }
    
    public int getNrCsiSinrRaw() {
        // Raw values get neither normalization nor substitute fallback.
        int nrCsiSinrRaw = this.nrCsiSinrRaw;
        return nrCsiSinrRaw == Integer.MAX_VALUE ? UNSET_VALUE : nrCsiSinrRaw;
    }
    
    public int getNrSsRsrp() {
        int nrSsRsrp = this.nrSsRsrp;
        if (nrSsRsrp == Integer.MAX_VALUE) {
            nrSsRsrp = UNSET_VALUE;
        }
        if (nrSsRsrp == UNSET_VALUE && substitute != null) {
            nrSsRsrp = substitute.getNrSsRsrp();
        }
        return nrSsRsrp;
    }
    
    public int getNrSsRsrq() {
        int nrSsRsrq = this.nrSsRsrq;
        if (nrSsRsrq == Integer.MAX_VALUE) {
            nrSsRsrq = UNSET_VALUE;
        }
        if (nrSsRsrq == UNSET_VALUE && substitute != null) {
            nrSsRsrq = substitute.getNrSsRsrq();
        }
        return nrSsRsrq;
    }
    
    public int getNrSsSinr() {
        int currentSinr = DataSignalStrength.normalizeSinr(nrSsSinr);
        if (currentSinr == UNSET_VALUE && substitute != null) {
            currentSinr = substitute.getNrSsSinr();
        }
        return currentSinr;
    }
    
    public int getNrSsSinrRaw() {
        int nrSsSinrRaw = this.nrSsSinrRaw;
        return nrSsSinrRaw == Integer.MAX_VALUE ? UNSET_VALUE : nrSsSinrRaw;
    }
    
    public void setNrSsSinrRaw(int nrSsSinrRaw) {
        this.nrSsSinrRaw = nrSsSinrRaw;
    }
    
    public void setNrCsiSinrRaw(int nrCsiSinrRaw) {
        this.nrCsiSinrRaw = nrCsiSinrRaw;
    }
    
    public void setArfcn(long arfcn) {
        this.arfcn = arfcn;
    }
    
    /**
     * Stores the argument as is, with no enumType check; passing null removes the fallback.
     */
    public void setSubstitute(DataSignalStrengthNr substitute) {
        this.substitute = substitute;
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
