// Stand-in for the vendor scan kit's result base (not served): the decoded text and its code type.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;

    public static final int QRCODE_SCAN_TYPE = 1;

    public static final int DATAMATRIX_SCAN_TYPE = 2;

    public static final int CODE128_SCAN_TYPE = 64;

    public static final int EAN13_SCAN_TYPE = 256;

    public String originalValue;

    public int scanType;

    public HmsScanBase(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
