/*
 * Holds one family member's profile and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always change together. The
 * four-argument constructor derives the display name from the phone number, falling back to the
 * member id.
 */
package com.huawei.netopen.module.core.family.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.utils.common.StringUtils;

public class FamilyItem implements Parcelable
{
    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel hands the parcel to
     * the private constructor, which consumes the fields in writeToParcel order.
     */
    public static final Creator<FamilyItem> CREATOR = new Creator<FamilyItem>()
    {
        @Override
        public FamilyItem createFromParcel(Parcel in)
        {
            return new FamilyItem(in);
        }
        
        @Override
        public FamilyItem[] newArray(int size)
        {
            return new FamilyItem[size];
        }
    };

    /**
     * The admin flag crosses the parcel as one byte; the reader treats any byte other than
     * FLAG_FALSE as true.
     */
    private static final byte FLAG_FALSE = 0;

    private static final byte FLAG_TRUE = 1;

    /**
     * Boxed so it stays null until setStatus is called, which is why the parcel code uses
     * writeValue and readValue for it instead of writeInt.
     */
    private Integer status;

    private int gender;

    private String memberId;

    private String nickname;

    private String relation;

    private Integer type;

    private String name;

    private String phone;

    private String email;

    private boolean admin;

    private int sortOrder;

    private String birthday;

    public FamilyItem()
    {
    }

    /**
     * The phone argument only becomes the name; the phone field itself is left null. Example:
     * ("m1", "", "son", false) gives name "m1", because an empty phone makes StringUtils.isEmpty
     * true and memberId replaces it.
     */
    public FamilyItem(String memberId, String phone, String relation, boolean admin)
    {
        super();
        this.memberId = memberId;
        this.name = phone;
        this.relation = relation;

        if (StringUtils.isEmpty(phone)){
            this.name = memberId;
        }

        this.admin = admin;
    }

    /**
     * Reads must match writeToParcel one for one; reordering or skipping a read shifts every later
     * value into the wrong field.
     */
    private FamilyItem(Parcel in)
    {
        memberId = in.readString();
        name = in.readString();
        relation = in.readString();
        admin = in.readByte() != FLAG_FALSE;
        phone = in.readString();
        email = in.readString();
        birthday = in.readString();
        gender = in.readInt();
        // type and status go through writeValue and readValue, so a null value comes back as null.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        sortOrder = in.readInt();
        nickname = in.readString();
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public Integer getStatus()
    {
        return status;
    }

    public String getMemberId()
    {
        return memberId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getRelation()
    {
        return relation;
    }

    public String getNickname()
    {
        return nickname;
    }

    public int getGender()
    {
        return gender;
    }
    
    public String getName()
    {
        return name;
    }

    public Integer getType()
    {
        return type;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getEmail()
    {
        return email;
    }

    public boolean isAdmin()
    {
        return admin;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setMemberId(String memberId)
    {
        this.memberId = memberId;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(relation);
        dest.writeByte(admin ? FLAG_TRUE : FLAG_FALSE);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeValue(type);
        dest.writeValue(status);
        dest.writeInt(sortOrder);
        dest.writeString(nickname);
    }

    public void setRelation(String relation)
    {
        this.relation = relation;
    }
}
