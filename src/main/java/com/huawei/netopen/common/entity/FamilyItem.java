/*
 * Describes one family and its gateway: ids, a nickname, an admin flag, gateway name, type and
 * status strings, member, access point and station counts, the family name and a bind type. It is
 * Parcelable. writeToParcel writes every field in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two access point
 * counts are nullable Integers, so an unset value survives a parcel round trip. The other counts
 * are ints that default to 0.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;

/**
 * 家庭
 */
public class FamilyItem implements Parcelable {
    public static final Creator<FamilyItem> CREATOR = new Creator<FamilyItem>() {
        @Override
        public FamilyItem createFromParcel(Parcel in) {
            return new FamilyItem(in);
        }

        @Override
        public FamilyItem[] newArray(int size) {
            return new FamilyItem[size];
        }
    };
    private static final byte BYTE_ZERO = 0;
    private static final byte BYTE_ONE = 1;
    private String mFamilyId;
    private String mDeviceId;
    private String mNickName;
    private boolean isOntAdmin;
    private String mOntName;
    private String mOntType;
    private String mOntStatus;
    private int mMemberCount;
    /**
     * Stays null until setOnlineApNum is called, so callers unboxing getOnlineApNum must handle
     * null. The same applies to mAllApNum below.
     */
    private Integer mOnlineApNum;
    private Integer mAllApNum;
    private int onlineStaNum;
    private String mFamilyName;
    /**
     * Defaults to HUAWEI for the two public constructors. The Parcel constructor replaces it with
     * whatever createBindType returns for the stored string.
     */
    private BindGatewayType bindType = BindGatewayType.HUAWEI;

    public FamilyItem() {
    }

    /**
     * When StringUtils.isEmpty reports the nickname empty, the device id becomes the nickname. The
     * item therefore still has a name to show, e.g. device "dev1" with no nickname shows as
     * "dev1".
     */
    public FamilyItem(String deviceId, String nickName, String familyId, boolean isOntAdmin) {
        this.mDeviceId = deviceId;
        this.mNickName = nickName;
        this.mFamilyId = familyId;
        if (StringUtils.isEmpty(mNickName)) {
            this.mNickName = deviceId;
        }
        this.isOntAdmin = isOntAdmin;
    }

    /**
     * Read order mirrors writeToParcel: device id, nickname, family id, admin byte, gateway name,
     * type and status, member count, two nullable Integers, station count, family name, bind type
     * string.
     */
    private FamilyItem(Parcel in) {
        mDeviceId = in.readString();
        mNickName = in.readString();
        mFamilyId = in.readString();
        // Any nonzero byte reads as admin, though writeToParcel only ever writes 1 or 0.
        isOntAdmin = in.readByte() != BYTE_ZERO;
        mOntName = in.readString();
        mOntType = in.readString();
        mOntStatus = in.readString();
        mMemberCount = in.readInt();
        mOnlineApNum = (Integer) in.readValue(Integer.class.getClassLoader());
        mAllApNum = (Integer) in.readValue(Integer.class.getClassLoader());
        onlineStaNum = in.readInt();
        mFamilyName = in.readString();
        // The bind type travels as its getValue() string and is rebuilt here through
        // createBindType.
        bindType = BindGatewayType.createBindType(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getAllApNum() {
        return mAllApNum;
    }

    public BindGatewayType getBindType() {
        return bindType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getFamilyId() {
        return mFamilyId;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public String getNickName() {
        return mNickName;
    }

    public Integer getOnlineApNum() {
        return mOnlineApNum;
    }

    public int getOnlineStaNum() {
        return onlineStaNum;
    }

    public String getOntName() {
        return mOntName;
    }

    public String getOntStatus() {
        return mOntStatus;
    }

    public String getOntType() {
        return mOntType;
    }

    public boolean isAdmin() {
        return isOntAdmin;
    }

    /**
     * Takes an int, so this setter and setOnlineApNum can set a count but cannot reset it back to
     * null.
     */
    public void setAllApNum(int allApNum) {
        mAllApNum = allApNum;
    }

    public void setBindType(BindGatewayType bindType) {
        this.bindType = bindType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        mFamilyId = familyId;
    }

    public void setFamilyName(String familyName) {
        mFamilyName = familyName;
    }

    public void setMemberCount(int memberCount) {
        mMemberCount = memberCount;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setOnlineApNum(int onlineApNum) {
        mOnlineApNum = onlineApNum;
    }

    public void setOnlineStaNum(int onlineStaNum) {
        this.onlineStaNum = onlineStaNum;
    }

    public void setOntName(String ontName) {
        mOntName = ontName;
    }

    public void setOntStatus(String ontStatus) {
        mOntStatus = ontStatus;
    }

    public void setOntType(String ontType) {
        mOntType = ontType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeString(mNickName);
        dest.writeString(mFamilyId);
        dest.writeByte(isOntAdmin ? BYTE_ONE : BYTE_ZERO);
        dest.writeString(mOntName);
        dest.writeString(mOntType);
        dest.writeString(mOntStatus);
        dest.writeInt(mMemberCount);
        // These Integers go through writeValue, so unset (null) counts come back as null.
        dest.writeValue(mOnlineApNum);
        dest.writeValue(mAllApNum);
        dest.writeInt(onlineStaNum);
        dest.writeString(mFamilyName);
        // A null bindType is written as HUAWEI's value. After a round trip, the item holds the
        // type createBindType builds from that value rather than null.
        dest.writeString((bindType == null ? BindGatewayType.HUAWEI : bindType).getValue());
    }
}
