/*
 * Holds one contact entry: name, raw number, the number with separators removed, sort key and area
 * id. It is a Parcelable so it can be passed through an Android Parcel. The three-argument
 * constructor derives simpleNumber from number. CREATOR and writeToParcel must read and write the
 * five strings in the same order. Equality and hashing use four of the fields and leave out
 * areaId, so two contacts that differ only in area id are equal and hash alike.
 */
package com.huawei.netopen.module.setting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {
    /**
     * Rebuilds contacts through the private Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private String name;
    private String number;
    /**
     * This is derived from number only in the three-argument constructor; setNumber does not
     * refresh it.
     */
    private String simpleNumber;
    private String sortKey;
    private String areaId;

    public Contact() {
    }

    /**
     * The regex removes every hyphen and whitespace character, so "138-0000 1111" gives
     * simpleNumber "13800001111". A null number leaves simpleNumber null.
     */
    public Contact(String name, String number, String sortKey) {
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
        if (number != null) {
            this.simpleNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * This reads name, number, simpleNumber, sortKey and areaId in that order, matching
     * writeToParcel. Changing the order on one side alone would put values in the wrong fields.
     */
    private Contact(Parcel src) {
        this.name = src.readString();
        this.number = src.readString();
        this.simpleNumber = src.readString();
        this.sortKey = src.readString();
        this.areaId = src.readString();
    }

    /**
     * Returns true when the fields differ, not when they match. Two nulls count as equal, and a
     * null against a non-null counts as different. The three helpers below follow the same rule
     * for their own field.
     */
    private boolean compareName(Contact other) {
        if (this.name == null) {
            return null != other.name;
        } else {
            return !this.name.equals(other.name);
        }
    }

    private boolean compareNumber(Contact other) {
        if (this.number == null) {
            return null != other.number;
        } else {
            return !this.number.equals(other.number);
        }
    }

    private boolean compareSimpleNumber(Contact other) {
        if (this.simpleNumber == null) {
            return null != other.simpleNumber;
        } else {
            return !this.simpleNumber.equals(other.simpleNumber);
        }
    }

    private boolean compareSortKey(Contact other) {
        if (this.sortKey == null) {
            return null != other.sortKey;
        } else {
            return !this.sortKey.equals(other.sortKey);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The class must match exactly, so a Contact never equals a SortModel with the same fields.
     * The helpers return true on a difference, so any differing field among name, number,
     * simpleNumber and sortKey ends the check with false. areaId is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        Contact other = (Contact) obj;
        if (this.compareName(other)) {
            return false;
        }

        if (this.compareNumber(other)) {
            return false;
        }

        if (this.compareSimpleNumber(other)) {
            return false;
        }

        if (this.compareSortKey(other)) {
            return false;
        }

        return true;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSimpleNumber() {
        return simpleNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    /**
     * This hashes the same four fields that equals compares, starting from 1 and multiplying by 31
     * each step, so equal contacts get equal hashes. A null field adds 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (number == null ? 0 : number.hashCode());
        result = 31 * result + (simpleNumber == null ? 0 : simpleNumber.hashCode());
        result = 31 * result + (sortKey == null ? 0 : sortKey.hashCode());
        return result;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSimpleNumber(String simpleNumber) {
        this.simpleNumber = simpleNumber;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * The write order must stay in step with the Parcel constructor. areaId goes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(simpleNumber);
        dest.writeString(sortKey);
        dest.writeString(areaId);
    }
}
