/*
 * Parcelable result of the local-network check. It holds whether the device is on the local
 * network, whether a gateway login is needed, and which login type applies. Each field travels as
 * a single byte in a fixed order.
 */
package com.huawei.fttr.module.nas.NasUtil.wifihelper;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNetworkInfo implements Parcelable {
    public LocalNetworkStatus networkStatus;

    public LoginType loginType;

    public NeedLoginGateway needLoginGateway;

    public static final Creator<LocalNetworkInfo> CREATOR = new Creator<LocalNetworkInfo>() {
        @Override
        public LocalNetworkInfo createFromParcel(Parcel in) {
            LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
            // Reads the bytes in the order writeToParcel writes them: status, need-login, login
            // type. Any byte other than 1 maps to NO, NO or GATEWAY.
            localNetworkInfo.setNetworkStatus(in.readByte() == 1 ? LocalNetworkStatus.YES : LocalNetworkStatus.NO);
            localNetworkInfo.setNeedLoginGateway(in.readByte() == 1 ? NeedLoginGateway.YES : NeedLoginGateway.NO);
            localNetworkInfo.setLoginType(in.readByte() == 1 ? LoginType.PLUGIN : LoginType.GATEWAY);
            return localNetworkInfo;
        }

        @Override
        public LocalNetworkInfo[] newArray(int size) {
            return new LocalNetworkInfo[size];
        }
    };

    public LocalNetworkInfo() {
    }

    public LocalNetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(LocalNetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setNeedLoginGateway(NeedLoginGateway needLoginGateway) {
        this.needLoginGateway = needLoginGateway;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only YES, YES and PLUGIN are written as 1; null fields become 0. For example, YES, null,
        // PLUGIN is written as 1,0,1 and read back as YES, NO, PLUGIN.
        dest.writeByte((byte) (networkStatus == LocalNetworkStatus.YES ? 1 : 0));
        dest.writeByte((byte) (needLoginGateway == NeedLoginGateway.YES ? 1 : 0));
        dest.writeByte((byte) (loginType == LoginType.PLUGIN ? 1 : 0));
    }

    public enum LocalNetworkStatus {
        YES,
        NO;

        /**
         * Each call returns a new array in declaration order.
         */
        public static LocalNetworkStatus[] allValues() {
            return new LocalNetworkStatus[]{YES, NO};
        }
    }

    public enum NeedLoginGateway {
        YES,
        NO;

        public static NeedLoginGateway[] allValues() {
            return new NeedLoginGateway[]{YES, NO};
        }
    }

    public enum LoginType {
        GATEWAY,
        PLUGIN;

        public static LoginType[] allValues() {
            return new LoginType[]{GATEWAY, PLUGIN};
        }
    }
}
