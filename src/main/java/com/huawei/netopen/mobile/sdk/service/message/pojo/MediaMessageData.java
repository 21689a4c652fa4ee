package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The media part of a message: the thumbnails and the images or videos it carries.
 */
public class MediaMessageData {
    private List<String> thumbImageArray = new ArrayList<>();

    private List<String> imageOrVideoArray = new ArrayList<>();

    public MediaMessageData() {
    }

    /**
     * Reads the two lists in the order writeToParcel writes them.
     */
    protected MediaMessageData(Parcel in) {
        in.readStringList(thumbImageArray);
        in.readStringList(imageOrVideoArray);
    }

    public List<String> getThumbImageArray() {
        return thumbImageArray;
    }

    public void setThumbImageArray(List<String> thumbImageArray) {
        this.thumbImageArray = thumbImageArray;
    }

    public List<String> getImageOrVideoArray() {
        return imageOrVideoArray;
    }

    public void setImageOrVideoArray(List<String> imageOrVideoArray) {
        this.imageOrVideoArray = imageOrVideoArray;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(thumbImageArray);
        dest.writeStringList(imageOrVideoArray);
    }
}
