/*
 * Carries three two-valued enum states, LocalNetworkStatus, NeedLoginGateway and LoginType, and
 * parcels each one as a single byte.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNetworkInfo implements Parcelable {
    private LocalNetworkStatus localNetworkStatus;

    private NeedLoginGateway loginGatewayStatus;

    private LoginType loginType;

    public static final Creator<LocalNetworkInfo> CREATOR = new Creator<LocalNetworkInfo>() {
        @Override
        public LocalNetworkInfo createFromParcel(Parcel source) {
            LocalNetworkInfo info = new LocalNetworkInfo();
            // Any byte other than 1 maps to the second choice, so a null field written as 0 comes
            // back as NO, NO or GATEWAY rather than null; for example fields (null, YES, PLUGIN)
            // become bytes 0, 1, 1 and read back as NO, YES, PLUGIN.
            info.setLocalNetworkStatus(source.readByte() == (byte) 1 ? LocalNetworkStatus.YES : LocalNetworkStatus.NO);
            info.setLoginGatewayStatus(
                    source.readByte() == (byte) 1 ? NeedLoginGateway.YES : NeedLoginGateway.NO);
            info.setLoginType(source.readByte() == (byte) 1 ? LoginType.PLUGIN : LoginType.GATEWAY);
            return info;
        }

        @Override
        public LocalNetworkInfo[] newArray(int size) {
            return new LocalNetworkInfo[size];
        }
    };

    public LocalNetworkStatus getLocalNetworkStatus() {
        return localNetworkStatus;
    }

    public NeedLoginGateway getLoginGatewayStatus() {
        return loginGatewayStatus;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLocalNetworkStatus(LocalNetworkStatus localNetworkStatus) {
        this.localNetworkStatus = localNetworkStatus;
    }

    public void setLoginGatewayStatus(NeedLoginGateway loginGatewayStatus) {
        this.loginGatewayStatus = loginGatewayStatus;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 only for YES, YES and PLUGIN and 0 otherwise, three bytes in the same order
        // createFromParcel reads them.
        dest.writeByte((byte) (this.localNetworkStatus == LocalNetworkStatus.YES ? 1 : 0));
        dest.writeByte((byte) (this.loginGatewayStatus == NeedLoginGateway.YES ? 1 : 0));
        dest.writeByte((byte) (this.loginType == LoginType.PLUGIN ? 1 : 0));
    }

    public enum LocalNetworkStatus {
        YES, NO
    }

    public enum NeedLoginGateway {
        YES, NO
    }

    /**
     * GATEWAY is what byte 0 decodes to, so it is also the value an unset login type turns into
     * after a parcel round trip.
     */
    public enum LoginType {
        GATEWAY, PLUGIN
    }
}
