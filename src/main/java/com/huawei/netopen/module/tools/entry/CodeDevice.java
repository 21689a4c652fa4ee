/*
 * A registered device record built from a CodeDeviceName or from a few identity fields, passed
 * between Android components as a Parcelable and matched against search text. isContainsSearchStr
 * looks for the text in the alias and in the formatted MAC, and stores the hit positions in
 * searchIndex under the keys "name" and "MAC". equals and hashCode cover every field including
 * searchIndex, so a matching search changes both. The parcel carries eleven of the fields, so
 * totalCount and onlineCount read back as 0 and searchIndex starts as a new empty map on the
 * receiving side.
 */
package com.huawei.netopen.module.tools.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;

import java.util.HashMap;

import androidx.annotation.NonNull;

/**
 * 注册码设备
 */
public class CodeDevice implements Parcelable {
    /**
     * Rebuilds a device through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<CodeDevice> CREATOR = new Creator<CodeDevice>() {
        @Override
        public CodeDevice createFromParcel(Parcel in) {
            return new CodeDevice(in);
        }

        @Override
        public CodeDevice[] newArray(int size) {
            return new CodeDevice[size];
        }
    };

    // 索引列(设备名称和Mac)
    private HashMap<String, int[]> searchIndex = new HashMap<>();
    private String mac;
    private String alias;
    private String sn;
    private int authMode;
    private String loid;
    private String checkCode;
    private String registerId;
    private String updateTime;
    private int online;
    private int apSum;
    private String gatewayType;
    /**
     * Counts copied from CodeDeviceName; neither is written to the parcel, so both come back as 0
     * after a round trip.
     */
    private int totalCount;
    private int onlineCount;

    public CodeDevice() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (mac, alias, sn, authMode and so
     * on); adding, removing or reordering a field on one side without the other shifts every later
     * value.
     */
    protected CodeDevice(Parcel in) {
        mac = in.readString();
        alias = in.readString();
        sn = in.readString();
        authMode = in.readInt();
        loid = in.readString();
        checkCode = in.readString();
        registerId = in.readString();
        updateTime = in.readString();
        online = in.readInt();
        apSum = in.readInt();
        gatewayType = in.readString();
    }

    /**
     * Copies every data field from the SDK object: online comes from getStatus and gatewayType
     * from getDeviceModel. The argument is dereferenced, so it must not be null, and searchIndex
     * starts empty.
     */
    public CodeDevice(CodeDeviceName codeDeviceName) {
        this.mac = codeDeviceName.getMac();
        this.alias = codeDeviceName.getAlias();
        this.sn = codeDeviceName.getSn();
        this.authMode = codeDeviceName.getAuthMode();
        this.loid = codeDeviceName.getLoid();
        this.checkCode = codeDeviceName.getCheckCode();
        this.registerId = codeDeviceName.getRegisterId();
        this.updateTime = codeDeviceName.getUpdateTime();
        this.online = codeDeviceName.getStatus();
        this.apSum = codeDeviceName.getApSum();
        this.gatewayType = codeDeviceName.getDeviceModel();
        this.totalCount = codeDeviceName.getTotalCount();
        this.onlineCount = codeDeviceName.getOnlineCount();
    }

    /**
     * Sets only the four given fields; the other strings stay null and the other ints stay 0.
     */
    public CodeDevice(String mac, String alias, String sn, int authMode) {
        this.mac = mac;
        this.alias = alias;
        this.sn = sn;
        this.authMode = authMode;
    }

    /**
     * Makes equality symmetric: equals asks the other object whether it accepts this one, so a
     * subclass that overrides canEqual can refuse to equal a plain CodeDevice.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CodeDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CodeDevice)) {
            return false;
        }
        CodeDevice other = (CodeDevice) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Primitives are compared first, then each reference field with a null-safe check.
        // searchIndex holds int arrays, and HashMap.equals compares those values by reference, so
        // two devices whose positions are equal but held in separate arrays are not equal.
        return this.getAuthMode() == other.getAuthMode() && this.getOnline() == other.getOnline() && this.getApSum() == other.getApSum() && this.getTotalCount() == other.getTotalCount() && this.getOnlineCount() == other.getOnlineCount() && ((this.getMac() == null ? other.getMac() == null : this.getMac().equals(other.getMac())) && (this.getAlias() == null ? other.getAlias() == null : this.getAlias().equals(other.getAlias())) && (this.getSn() == null ? other.getSn() == null : this.getSn().equals(other.getSn())) && (this.getLoid() == null ? other.getLoid() == null : this.getLoid().equals(other.getLoid())) && (this.getCheckCode() == null ? other.getCheckCode() == null : this.getCheckCode().equals(other.getCheckCode())) && (this.getRegisterId() == null ? other.getRegisterId() == null : this.getRegisterId().equals(other.getRegisterId())) && (this.getUpdateTime() == null ? other.getUpdateTime() == null : this.getUpdateTime().equals(other.getUpdateTime())) && (this.getGatewayType() == null ? other.getGatewayType() == null : this.getGatewayType().equals(other.getGatewayType())) && (this.getSearchIndex() == null ? other.getSearchIndex() == null : this.getSearchIndex().equals(other.getSearchIndex())));
    }

    public String getAlias() {
        return this.alias;
    }

    public int getApSum() {
        return this.apSum;
    }

    public int getAuthMode() {
        return this.authMode;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public String getGatewayType() {
        return this.gatewayType;
    }

    public String getLoid() {
        return this.loid;
    }

    public String getMac() {
        return this.mac;
    }

    public int getOnline() {
        return this.online;
    }

    public int getOnlineCount() {
        return this.onlineCount;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public HashMap<String, int[]> getSearchIndex() {
        return this.searchIndex;
    }

    public String getSn() {
        return this.sn;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, using multiplier 59 and 43 for a null reference. For
        // example, authMode 1 and online 1 give 60, then 60*59+1 = 3541; int overflow simply
        // wraps. Because searchIndex is included and mutable, the hash changes after a matching
        // search, so don't search a device while it sits in a hash-based collection.
        int result = 59 + getAuthMode();
        result = result * 59 + getOnline();
        result = result * 59 + getApSum();
        result = result * 59 + getTotalCount();
        result = result * 59 + getOnlineCount();
        result = result * 59 + (this.getMac() == null ? 43 : this.getMac().hashCode());
        result = result * 59 + (this.getAlias() == null ? 43 : this.getAlias().hashCode());
        result = result * 59 + (this.getSn() == null ? 43 : this.getSn().hashCode());
        result = result * 59 + (this.getLoid() == null ? 43 : this.getLoid().hashCode());
        result = result * 59 + (this.getCheckCode() == null ? 43 : this.getCheckCode().hashCode());
        result = result * 59 + (this.getRegisterId() == null ? 43 : this.getRegisterId().hashCode());
        result = result * 59 + (this.getUpdateTime() == null ? 43 : this.getUpdateTime().hashCode());
        result = result * 59 + (this.getGatewayType() == null ? 43 : this.getGatewayType().hashCode());
        result = result * 59 + (this.getSearchIndex() == null ? 43 : this.getSearchIndex().hashCode());
        return result;
    }

    /**
     * 判断设备名或MAC是否包含输入字段
     *
     * @param inputStr 输入字段
     * @return 是否包含字段
     */
    public boolean isContainsSearchStr(String inputStr) {
        // The alias is matched with the last flag false and the formatted MAC with it true. A null
        // result from either call counts as no match.
        int[] aliasIndex = StringUtils.getSearchIndex(alias, inputStr, false);
        int[] searchIndex = StringUtils.getSearchIndex(MacFormatter.formatMacAddress(mac), inputStr, true);
        // When neither field matches, the previous index is left untouched, so it may still
        // describe an earlier search.
        if (aliasIndex == null && searchIndex == null) {
            return false;
        }
        // After a match both keys are always written, and one of them may map to null when only
        // the other field matched.
        this.searchIndex.clear();
        this.searchIndex.put("name", aliasIndex);
        this.searchIndex.put("MAC", searchIndex);
        return true;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setApSum(int apSum) {
        this.apSum = apSum;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    /**
     * Replaces the map itself; equals and hashCode treat a null map as a value of its own.
     */
    public void setSearchIndex(HashMap<String, int[]> searchIndex) {
        this.searchIndex = searchIndex;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    @NonNull
    public String toString() {
        // The label reads CodeDeviceName, and registerId, totalCount, onlineCount and searchIndex
        // are left out.
        return "CodeDeviceName{mac='" + mac + '\'' + "alias='" + alias + '\'' + "sn='" + sn + '\'' + "authMode='"
                + authMode + '\'' + "loid='" + loid + '\'' + "checkCode='" + checkCode + '\'' + "updateTime='"
                + updateTime + '\'' + "online='" + online + '\'' + "apSum='" + apSum + '\'' + "gatewayType='"
                + gatewayType + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format read back by the Parcel constructor, so keep the two in
        // step.
        dest.writeString(mac);
        dest.writeString(alias);
        dest.writeString(sn);
        dest.writeInt(authMode);
        dest.writeString(loid);
        dest.writeString(checkCode);
        dest.writeString(registerId);
        dest.writeString(updateTime);
        dest.writeInt(online);
        dest.writeInt(apSum);
        dest.writeString(gatewayType);
    }
}
