package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * [Hardware apps merchandise]
 */
public class HardwareMerchandise implements Parcelable {
    public static final Creator<HardwareMerchandise> CREATOR = new Creator<HardwareMerchandise>() {
        /**
         * create Parcelable from Parcel
         *
         * @param in Parcel
         * @return HardwareMerchandise
         */
        @Override
        public HardwareMerchandise createFromParcel(Parcel in) {
            // Fields are set through the setters in the exact order writeToParcel writes them. Any
            // field added to the class must be added at the same position in both places.
            HardwareMerchandise hardwareMerchandise = new HardwareMerchandise();
            hardwareMerchandise.setName(in.readString());
            hardwareMerchandise.setTitle(in.readString());
            hardwareMerchandise.setImage(in.readString());
            hardwareMerchandise.setBuyLink(in.readString());
            hardwareMerchandise.setCatalog(in.readString());
            return hardwareMerchandise;
        }

        /**
         * create array
         *
         * @param size Size of the array
         * @return HardwareMerchandise array
         */
        @Override
        public HardwareMerchandise[] newArray(int size) {
            return new HardwareMerchandise[size];
        }
    };

    /**
     * merchandise name
     */
    private String name;

    /**
     * merchandise title
     */
    private String title;

    /**
     * merchandise image
     */
    private String image;

    /**
     * merchandise buy link
     */
    private String buyLink;

    /**
     * merchandise catalog
     */
    private String catalog;

    /**
     * @return name
     */
    @Keep
    public String getName() {
        return name;
    }

    /**
     * @return title
     */
    @Keep
    public String getTitle() {
        return title;
    }

    /**
     * @return image
     */
    @Keep
    public String getImage() {
        return image;
    }

    /**
     * @return buyLink
     */
    @Keep
    public String getBuyLink() {
        return buyLink;
    }

    /**
     * @return catalog
     */
    @Keep
    public String getCatalog() {
        return catalog;
    }

    /**
     * @param name name
     */
    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param title title
     */
    @Keep
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param image image
     */
    @Keep
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @param buyLink buyLink
     */
    @Keep
    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    /**
     * @param catalog catalog
     */
    @Keep
    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /**
     * describeContents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are reported.
        return 0;
    }

    /**
     * write information to Parcel
     *
     * @param dest  Parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match createFromParcel, which reads name, title, image, buyLink,
        // catalog in this same sequence. Reordering either side alone shifts values into the wrong
        // fields. Null strings are written as null and read back as null.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(buyLink);
        dest.writeString(catalog);
    }
}
