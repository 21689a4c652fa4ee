/*
 * Carries a registered device's identity (mac, alias, sn, loid, check code, register id, model)
 * together with its subnet path, status, update time and ap, total and online counts, and passes
 * it through Android Parcels. Lombok @Data supplies accessors, equals and hashCode, while the
 * hand-written toString replaces the generated one. The Parcel constructor reads all fifteen
 * fields in exactly the order writeToParcel writes them, so both lists must change together or
 * every later value shifts into the wrong field.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class CodeDeviceName implements Parcelable{
  
    private String       mac;
    /** 别名 **/
    private String       alias;
    /** 注册时的认证方式 */
    private int authMode;

    /** * sn码 */
    private String sn;

    /** * loid码 */
    private String loid;

    /** * 校验码 */
    private String checkCode;
    /**
     * 注册id
     */
    private String registerId;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 子网ID路径
     */
    private String subnetIdPath;
    /**
     * 状态
     */
    private int status;


    /**
     * 更新时间
     */
    private String updateTime;
    
    /**
     * ap数量
     */
    private int apSum;
    /**
     * uplinkMac
     */
    private String uplinkMac;
    /**
     * 总数
     */
    private int totalCount;
    /**
     * 在线
     */
    private int onlineCount;

    public CodeDeviceName(){

    }

    /**
     * Called only by CREATOR; its read order is the write order, not the declaration order, so sn
     * is read before authMode.
     */
    protected CodeDeviceName(Parcel in) {
        mac = in.readString();
        alias = in.readString();
        sn = in.readString();
        authMode = in.readInt();
        loid = in.readString();
        checkCode = in.readString();
        registerId = in.readString();
        deviceModel = in.readString();
        subnetIdPath = in.readString();
        status = in.readInt();
        updateTime = in.readString();
        apSum = in.readInt();
        uplinkMac = in.readString();
        totalCount = in.readInt();
        onlineCount = in.readInt();
    }

    /**
     * Sets only the four identity values; every other string stays null and every int stays 0.
     */
    public CodeDeviceName(String mac, String alias, String sn, int authMode1){
        this.mac=mac;
        this.alias=alias;
        this.sn=sn;
        this.authMode=authMode1;
    }

    public static final Creator<CodeDeviceName> CREATOR = new Creator<CodeDeviceName>() {
        @Override
        public CodeDeviceName createFromParcel(Parcel in) {
            return new CodeDeviceName(in);
        }

        @Override
        public CodeDeviceName[] newArray(int size) {
            return new CodeDeviceName[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out mac, sn, loid, checkCode and registerId, so logging this output shows no
        // serial or check code.
        return "DeviceName{alias='" + alias + "'authMode='" + authMode + "'deviceModel='" + deviceModel
                + "'subnetIdPath='" + subnetIdPath + "'status='" + status + "'updateTime='" + updateTime + "'apSum='"
                + apSum + "'uplinkMac='" + uplinkMac + "''totalCount='" + totalCount + "'onlineCount='" + onlineCount
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirror of the Parcel constructor: fifteen writes, strings and ints interleaved, matching
        // its reads one to one.
        dest.writeString(mac);
        dest.writeString(alias);
        dest.writeString(sn);
        dest.writeInt(authMode);
        dest.writeString(loid);
        dest.writeString(checkCode);
        dest.writeString(registerId);
        dest.writeString(deviceModel);
        dest.writeString(subnetIdPath);
        dest.writeInt(status);
        dest.writeString(updateTime);
        dest.writeInt(apSum);
        dest.writeString(uplinkMac);
        dest.writeInt(totalCount);
        dest.writeInt(onlineCount);
    }
}
