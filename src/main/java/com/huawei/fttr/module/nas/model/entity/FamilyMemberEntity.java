/*
 * Carries one family member's display data and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor, which is reached through CREATOR, write
 * and read the ten fields in the same fixed order, so the two must always change together. The
 * other two constructors fill different subsets of the fields: the long one sets everything and
 * blanks phoneNumber, while the short one sets only the icon, name and phone.
 */
package com.huawei.fttr.module.nas.model.entity;

import androidx.annotation.RequiresApi;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用于展示的家庭用户数据类
 *
 */

public class FamilyMemberEntity implements Parcelable {
    /**
     * 用于传递数据的FamilyMemberEntity
     */
    public static final Creator<FamilyMemberEntity> CREATOR = new Creator<FamilyMemberEntity>() {
        // Rebuilds an instance through the Parcel constructor, which reads the values back in the
        // order writeToParcel wrote them.
        @Override
        public FamilyMemberEntity createFromParcel(Parcel in) {
            return new FamilyMemberEntity(in);
        }

        @Override
        public FamilyMemberEntity[] newArray(int size) {
            return new FamilyMemberEntity[size];
        }
    };

    /**
     * 红点颜色
     */
    private int dotColor;

    /**
     * 用户图标
     */
    private String iconImage;

    /**
     * 用户名字
     */
    private String name;

    /**
     * 用户手机号
     */
    private String phoneNumber;

    /**
     * 访问空间大小
     */
    private float usedSpace;

    /**
     * 用户类型
     */
    private int userType;

    private String realName;

    private int valid;
    private int unknown;
    private long uid;

    /**
     * Leaves every field at its Java default: null strings and zero numbers.
     */
    public FamilyMemberEntity() {
    }

    /**
     * 赋值
     *
     * @param dotIconRes dotIconRes
     * @param iconImage iconImage
     * @param name name
     * @param usedSpace usedSpace
     * @param userType userType
     * @param realName realName
     * @param valid valid
     * @param unknown unknown
     * @param uid uid
     */
    public FamilyMemberEntity(
            int dotIconRes,
            String iconImage,
            String name,
            float usedSpace,
            int userType,
            String realName,
            int valid,
            int unknown,
            long uid) {
        // The dotIconRes argument is stored as dotColor.
        this.dotColor = dotIconRes;
        this.iconImage = iconImage;
        this.name = name;
        this.usedSpace = usedSpace;
        this.userType = userType;
        // phoneNumber is not a parameter here, so it is set to "" rather than left null.
        this.phoneNumber = "";
        this.realName = realName;
        this.valid = valid;
        this.unknown = unknown;
        this.uid = uid;
    }

    public FamilyMemberEntity(String iconImage, String name, String phoneNumber) {
        this.iconImage = iconImage;
        this.name = name;
        this.phoneNumber = phoneNumber;
        // Zeroes the numeric display fields; realName, valid, unknown and uid keep their defaults
        // of null, 0, 0 and 0.
        this.dotColor = 0;
        this.usedSpace = 0;
        this.userType = 0;
    }

    public FamilyMemberEntity(Parcel in) {
        // The read order must match writeToParcel exactly: an int, three strings, a float, an int,
        // a string, two ints and a long. Any mismatch misreads every later value.
        this.dotColor = in.readInt();
        this.iconImage = in.readString();
        this.name = in.readString();
        this.phoneNumber = in.readString();
        this.usedSpace = in.readFloat();
        this.userType = in.readInt();
        this.realName = in.readString();
        this.valid = in.readInt();
        this.unknown = in.readInt();
        this.uid = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public int getDotColor() {
        return dotColor;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public long getUid() {
        return uid;
    }

    public int getUnknown() {
        return unknown;
    }

    public float getUsedSpace() {
        return usedSpace;
    }

    public int getUserType() {
        return userType;
    }

    public int getValid() {
        return valid;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    public void setUsedSpace(float usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, so a field added here must also
        // be read at the same position there.
        dest.writeInt(this.dotColor);
        dest.writeString(this.iconImage);
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);
        dest.writeFloat(this.usedSpace);
        dest.writeInt(this.userType);
        dest.writeString(this.realName);
        dest.writeInt(valid);
        dest.writeInt(unknown);
        dest.writeLong(uid);
    }
}
