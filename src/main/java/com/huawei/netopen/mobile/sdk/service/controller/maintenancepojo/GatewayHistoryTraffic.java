/*
 * Carries one pair of upstream and downstream traffic counters and can cross process boundaries as
 * a Parcelable. CREATOR builds an empty instance and fills it through the setters, reading the two
 * ints in the same order writeToParcel wrote them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class GatewayHistoryTraffic implements Parcelable {
    
    private int dsHistoryTraffic;
    
    private int usHistoryTraffic;
    
    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<GatewayHistoryTraffic> CREATOR = new Parcelable.Creator<GatewayHistoryTraffic>() {
        @Override
        public GatewayHistoryTraffic createFromParcel(Parcel source) {
            GatewayHistoryTraffic gatewayHistoryTraffic = new GatewayHistoryTraffic();
            // Upstream is read first, then downstream, mirroring writeToParcel; since both are
            // ints, swapping either side would silently exchange the values.
            gatewayHistoryTraffic.setUsHistoryTraffic(source.readInt());
            gatewayHistoryTraffic.setDsHistoryTraffic(source.readInt());
            
            return gatewayHistoryTraffic;
        }
        
        @Override
        public GatewayHistoryTraffic[] newArray(int size) {
            return new GatewayHistoryTraffic[size];
        }
    };
    
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is upstream, then downstream; createFromParcel depends on this order.
        dest.writeInt(usHistoryTraffic);
        dest.writeInt(dsHistoryTraffic);
    }

    @Keep
    public int getDsHistoryTraffic() {
        return dsHistoryTraffic;
    }

    @Keep
    public int getUsHistoryTraffic() {
        return usHistoryTraffic;
    }

    @Keep
    public void setDsHistoryTraffic(int dsHistoryTraffic) {
        this.dsHistoryTraffic = dsHistoryTraffic;
    }

    @Keep
    public void setUsHistoryTraffic(int usHistoryTraffic) {
        this.usHistoryTraffic = usHistoryTraffic;
    }
    
}
