/*
 * Models a policy group: a policy type plus lists of MAC devices, VLAN ids, SSIDs and IP ranges,
 * and lets it travel through Android Parcels. Each class writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its protected Parcel constructor, so the
 * two must change together. Each CREATOR passes the Parcel to that constructor, and the nested
 * Parcelable types handle their own elements inside the lists.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class PolicyGroup implements Parcelable {
    private PolicyType policyType;
    private List<DeviceInfo> macList;
    private List<Integer> vlanList;
    private List<SsidInfo> ssidList;
    private List<IPInfo> ipList;

    public PolicyGroup() {
    }

    protected PolicyGroup(final Parcel in) {
        final int tmpPolicyType = in.readInt();
        // A value of -1 restores a null type; any other value is used as an index into values().
        // For example, IP is written as 1 and read back as values()[1], which is IP.
        policyType = tmpPolicyType == -1 ? null : PolicyType.values()[tmpPolicyType];
        // The lists are read in the same order they are written: MAC, VLAN, SSID, then IP. The
        // class loader lets the nested Parcelable elements be rebuilt.
        macList = in.readArrayList(DeviceInfo.class.getClassLoader());
        vlanList = in.readArrayList(Integer.class.getClassLoader());
        ssidList = in.readArrayList(SsidInfo.class.getClassLoader());
        ipList = in.readArrayList(IPInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A null type is written as -1 so that the reading constructor can tell it apart from any
        // ordinal.
        dest.writeInt(policyType == null ? -1 : policyType.ordinal());
        dest.writeList(macList);
        dest.writeList(vlanList);
        dest.writeList(ssidList);
        dest.writeList(ipList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PolicyGroup> CREATOR = new Creator<PolicyGroup>() {
        @Override
        public PolicyGroup createFromParcel(final Parcel in) {
            return new PolicyGroup(in);
        }

        @Override
        public PolicyGroup[] newArray(final int size) {
            return new PolicyGroup[size];
        }
    };

    /**
     * The parcel stores these constants by ordinal, so reordering or inserting constants changes
     * how a stored value is read back. Appending at the end keeps the existing values.
     */
    public enum PolicyType {
        MAC, IP, VLAN, SSID
    }

    @Data
    public static class DeviceInfo implements Parcelable {
        private String macAddr;
        private String devName;

        public DeviceInfo() {
        }

        protected DeviceInfo(final Parcel in) {
            // The name is read before the MAC address would be misread, so this order must match
            // writeToParcel below.
            macAddr = in.readString();
            devName = in.readString();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(macAddr);
            dest.writeString(devName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
            @Override
            public DeviceInfo createFromParcel(final Parcel in) {
                return new DeviceInfo(in);
            }

            @Override
            public DeviceInfo[] newArray(final int size) {
                return new DeviceInfo[size];
            }
        };
    }

    @Data
    public static class SsidInfo implements Parcelable {
        private String ssidName;
        private int ssidIndex;

        public SsidInfo() {
        }

        protected SsidInfo(final Parcel in) {
            // The name string comes first and the int index follows, as in writeToParcel.
            ssidName = in.readString();
            ssidIndex = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(ssidName);
            dest.writeInt(ssidIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SsidInfo> CREATOR = new Creator<SsidInfo>() {
            @Override
            public SsidInfo createFromParcel(final Parcel in) {
                return new SsidInfo(in);
            }

            @Override
            public SsidInfo[] newArray(final int size) {
                return new SsidInfo[size];
            }
        };
    }

    @Data
    public static class IPInfo implements Parcelable {
        private String startIp;
        private String endIp;
        private int ipType;

        public IPInfo() {
        }

        /**
         * The order startIp, endIp, then ipType must match writeToParcel exactly.
         */
        protected IPInfo(final Parcel in) {
            startIp = in.readString();
            endIp = in.readString();
            ipType = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(startIp);
            dest.writeString(endIp);
            dest.writeInt(ipType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IPInfo> CREATOR = new Creator<IPInfo>() {
            @Override
            public IPInfo createFromParcel(final Parcel in) {
                return new IPInfo(in);
            }

            @Override
            public IPInfo[] newArray(final int size) {
                return new IPInfo[size];
            }
        };
    }
}
