/*
 * Pairs a DataCellInfo with its DataSignalStrength so that one neighbouring-cell entry travels as
 * a single object; setters can replace either part after construction.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import androidx.annotation.NonNull;

public class DataNeighborCellInfo {
    
    public DataCellInfo cellInfo;
    
    public DataSignalStrength signalStrength;
    
    public void setDataCellInfo(DataCellInfo cellInfo) {
        this.cellInfo = cellInfo;
    }
    
    public void setDataSignalStrength(DataSignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    public DataNeighborCellInfo(@NonNull DataCellInfo cellInfo, @NonNull DataSignalStrength signalStrength) {
        this.cellInfo = cellInfo;
        this.signalStrength = signalStrength;
    }
    
    public DataCellInfo getDataCellInfo() {
        return cellInfo;
    }
    
    public DataSignalStrength getDataSignalStrength() {
        return signalStrength;
    }
    
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
