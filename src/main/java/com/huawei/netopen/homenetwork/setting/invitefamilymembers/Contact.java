/*
 * Parcelable holder for one contact's name, phone, email and remark. The three-argument
 * constructor also derives normalizedPhone from the phone. Equality and hashing compare name,
 * phone, normalizedPhone and email but not the remark, and the parcel form writes all five fields
 * in a fixed order that the private constructor reads back.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address Book
 */

public class Contact implements Parcelable {
    private String name;

    private String phone;

    /**
     * Phone without hyphens or whitespace; set by the three-argument constructor or
     * setNormalizedPhone, and setPhone does not recompute it.
     */
    private String normalizedPhone;

    private String email;

    private String remark;

    public Contact() {}

    public Contact(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        // With a null phone normalizedPhone stays null; for example "123-456 7890" becomes
        // "1234567890".
        if (phone != null) {
            // Clear spaces and dashes between numbers
            this.normalizedPhone = phone.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would shift values into the wrong fields.
     */
    private Contact(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.normalizedPhone = in.readString();
        this.email = in.readString();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Contact other = (Contact) obj;
        // remark takes no part, so two contacts that differ only in remark are equal.
        return !isNameDifferent(other) && !isPhoneDifferent(other) && !isNormalizedPhoneDifferent(other)
                && !isEmailDifferent(other);
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal contacts get equal hashes; a null
        // field contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        result = prime * result + ((normalizedPhone == null) ? 0 : normalizedPhone.hashCode());
        result = prime * result + ((email == null) ? 0 : email.hashCode());
        return result;
    }

    public String getPhone() {
        return phone;
    }

    public String getNormalizedPhone() {
        return normalizedPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNormalizedPhone(String normalizedPhone) {
        this.normalizedPhone = normalizedPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.normalizedPhone);
        dest.writeString(this.email);
        dest.writeString(this.remark);
    }

    /**
     * Null-aware comparison used by all four helpers: two nulls match, and null against a value
     * counts as different.
     */
    private boolean isNameDifferent(Contact other) {
        if (name == null) {
            return (other.name != null);
        } else {
            return !name.equals(other.name);
        }
    }

    private boolean isPhoneDifferent(Contact other) {
        if (phone == null) {
            return (other.phone != null);
        } else {
            return !phone.equals(other.phone);
        }
    }

    private boolean isNormalizedPhoneDifferent(Contact other) {
        if (normalizedPhone == null) {
            return (other.normalizedPhone != null);
        } else {
            return !normalizedPhone.equals(other.normalizedPhone);
        }
    }

    private boolean isEmailDifferent(Contact other) {
        if (email == null) {
            return (other.email != null);
        } else {
            return !email.equals(other.email);
        }
    }

    /**
     * Lets Parcel and Bundle rebuild contacts through the private Parcel constructor.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
