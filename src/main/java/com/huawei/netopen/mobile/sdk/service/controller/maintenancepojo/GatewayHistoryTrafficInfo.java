/*
 * Bundles total upstream and downstream traffic with a list of per-entry GatewayHistoryTraffic
 * records so the whole set can travel as one Parcelable. writeToParcel emits the two totals and
 * then the list, and CREATOR reads them back in that order into a fresh instance through the
 * setters. Each list element is written and rebuilt through GatewayHistoryTraffic's own Parcelable
 * code.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import androidx.annotation.Keep;

public class GatewayHistoryTrafficInfo implements Parcelable {
    
    private int dsTraffic;
    
    /**
     * May be null; a null list is written by writeList and reads back as null.
     */
    private List<GatewayHistoryTraffic> gatewayHistoryTrafficList;
    
    private int usTraffic;
    
    public static final Parcelable.Creator<GatewayHistoryTrafficInfo> CREATOR = new Parcelable.Creator<GatewayHistoryTrafficInfo>() {
        @Override
        public GatewayHistoryTrafficInfo createFromParcel(Parcel source) {
            GatewayHistoryTrafficInfo gatewayHistoryTrafficInfo = new GatewayHistoryTrafficInfo();
            // Totals are read upstream first, then downstream, matching writeToParcel; as both are
            // ints, a mismatch would swap them without error.
            gatewayHistoryTrafficInfo.setUsTraffic(source.readInt());
            gatewayHistoryTrafficInfo.setDsTraffic(source.readInt());
            // The class loader lets the parcel resolve GatewayHistoryTraffic when rebuilding each
            // element; readArrayList returns a raw ArrayList, so the element type is not checked
            // here.
            gatewayHistoryTrafficInfo.setGatewayHistoryTrafficList(source.readArrayList(GatewayHistoryTraffic.class.getClassLoader()));
            
            return gatewayHistoryTrafficInfo;
        }
        
        @Override
        public GatewayHistoryTrafficInfo[] newArray(int size) {
            return new GatewayHistoryTrafficInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(usTraffic);
        dest.writeInt(dsTraffic);
        // writeList writes each element through writeValue, which for a Parcelable element stores
        // its class name and then calls its writeToParcel; it must come after both ints.
        dest.writeList(gatewayHistoryTrafficList);
    }

    @Keep
    public int getDsTraffic() {
        return dsTraffic;
    }

    @Keep
    public List<GatewayHistoryTraffic> getGatewayHistoryTrafficList() {
        return gatewayHistoryTrafficList;
    }

    @Keep
    public int getUsTraffic() {
        return usTraffic;
    }

    @Keep
    public void setDsTraffic(int dsTraffic) {
        this.dsTraffic = dsTraffic;
    }

    @Keep
    public void setGatewayHistoryTrafficList(List<GatewayHistoryTraffic> gatewayHistoryTrafficList) {
        this.gatewayHistoryTrafficList = gatewayHistoryTrafficList;
    }

    @Keep
    public void setUsTraffic(int usTraffic) {
        this.usTraffic = usTraffic;
    }
}
