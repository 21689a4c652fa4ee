/*
 * A Parcelable record for one file or folder entry: ids, paths, names, size, times, an edition
 * number, selection flags, an image URL and optional thumbnail bytes. writeToParcel and the
 * CREATOR's parseFromParcel move the fields in one fixed order, so any added field must go into
 * both at the same position. The byte array is sent as a length followed by the bytes only when
 * the length is positive. The bitmap setter and getter hand out copies of the array.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 媒体ONT文件实体
 */

public class OntFileItem implements Parcelable {
    public String itemId;

    public int imgId;

    public String info;

    public String createtime;

    public String folderId;

    public String fileId;

    public String parentFolderId;

    public String filepath;

    public String folderpath;

    public String fileName;

    public String folderName;

    public String fileSize;

    public String newesttime;

    public long edition;

    public String select;

    public String imgUrl;

    public String isFolder;

    /**
     * Optional thumbnail bytes, null when absent; after a parcel round trip both null and a
     * zero-length array come back as null.
     */
    public byte[] bitmap;

    public boolean fileChecked;//是否被选中

    public OntFileItem() {
        super();
    }

    /**
     * Fills only these five fields; every other field keeps its default of null, 0 or false.
     */
    public OntFileItem(String info, String createtime, String filepath, String fileSize, String isFolder) {
        super();
        this.info = info;
        this.createtime = createtime;
        this.filepath = filepath;
        this.fileSize = fileSize;
        this.isFolder = isFolder;
    }

    /**
     * Returns the shared static CREATOR, the same instance Android's parcel machinery uses.
     */
    public static Creator<OntFileItem> getCreator() {
        return CREATOR;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setEdition(long edition) {
        this.edition = edition;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setFileChecked(boolean fileChecked) {
        this.fileChecked = fileChecked;
    }

    /**
     * Calls clone on the argument, so passing null raises NullPointerException instead of clearing
     * the field.
     */
    public void setBitmap(byte[] bitmap) {
        //byte[]数组是引用，需要克隆
        this.bitmap = bitmap.clone();
    }

    public String getItemId() {
        return itemId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getImgId() {
        return imgId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getInfo() {
        return info;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderpath() {
        return folderpath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setNewesttime(String newesttime) {
        this.newesttime = newesttime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getNewesttime() {
        return newesttime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getEdition() {
        return edition;
    }

    public void setIsFolder(String isFolder) {
        this.isFolder = isFolder;
    }

    public String getSelect() {
        return select;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFolder() {
        return isFolder;
    }

    /**
     * Null stays null; otherwise each call returns a fresh copy, so changes to the result do not
     * reach this item.
     */
    public byte[] getBitmap() {
        //byte[]数组是引用，需要克隆
        return this.bitmap == null ? null : bitmap.clone();
    }

    public boolean isFileChecked() {

        return fileChecked;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }


    public static final Creator<OntFileItem> CREATOR = new Creator<OntFileItem>() {
        // Reads in exactly the order writeToParcel writes, string by string and int by int; a
        // mismatch shifts every later field and mixes up their values.
        public OntFileItem parseFromParcel(Parcel parcel) {
            OntFileItem item = new OntFileItem();
            item.itemId = parcel.readString();
            item.imgId = parcel.readInt();

            item.info = parcel.readString();
            item.createtime = parcel.readString();
            item.folderId = parcel.readString();
            item.fileId = parcel.readString();

            item.parentFolderId = parcel.readString();
            item.filepath = parcel.readString();
            item.folderpath = parcel.readString();
            item.fileName = parcel.readString();

            item.folderName = parcel.readString();
            item.fileSize = parcel.readString();
            item.newesttime = parcel.readString();
            item.edition = parcel.readLong();

            item.select = parcel.readString();
            item.imgUrl = parcel.readString();
            item.isFolder = parcel.readString();
            // Length prefix written by writeToParcel: 0 means no bytes follow and the field is
            // left null.
            int bitmapLength = parcel.readInt();
            if (bitmapLength > 0) {
                item.bitmap = new byte[bitmapLength];
                // writeByteArray also stores its own length, and readByteArray checks it against
                // this array's size, so the two lengths must agree.
                parcel.readByteArray(item.bitmap);
            } else {
                item.bitmap = null;
            }
            return item;
        }

        @Override
        public OntFileItem createFromParcel(Parcel in) {
            return parseFromParcel(in);
        }

        @Override
        public OntFileItem[] newArray(int size) {
            // Returns an array of the given size with every slot null, as Parcelable.Creator
            // requires.
            return new OntFileItem[size];
        }

    };

    @Override
    public String toString() {
        // Prints every field, with itemId shown under the label id and the bitmap as its full byte
        // list, or "null" when unset.
        return "OntFileItem [id=" + itemId + ", imgId=" + imgId + ", info=" + info + ", createtime=" + createtime + ", folderId=" + folderId
                + ", fileId=" + fileId + ", parentFolderId=" + parentFolderId + ", filepath=" + filepath + ", folderpath=" + folderpath + ", fileName="
                + fileName + ", folderName=" + folderName + ", fileSize=" + fileSize + ", newesttime=" + newesttime + ", edition=" + edition
                + ", select=" + select + ", imgUrl=" + imgUrl + ", isFolder=" + isFolder + ", bitmap=" + Arrays.toString(bitmap) + ", fileChecked=" + fileChecked + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(imgId);

        dest.writeString(info);
        dest.writeString(createtime);
        dest.writeString(folderId);
        dest.writeString(fileId);

        dest.writeString(parentFolderId);
        dest.writeString(filepath);
        dest.writeString(folderpath);
        dest.writeString(fileName);

        dest.writeString(folderName);
        dest.writeString(fileSize);
        dest.writeString(newesttime);
        dest.writeLong(edition);

        dest.writeString(select);
        dest.writeString(imgUrl);
        dest.writeString(isFolder);
        // A 3-byte thumbnail writes 3 and then the array; a null or empty one writes only 0.
        int bitmapLength = bitmap == null ? 0 : bitmap.length;
        dest.writeInt(bitmapLength);
        if (bitmapLength > 0) {
            dest.writeByteArray(bitmap);
        }
    }


}
