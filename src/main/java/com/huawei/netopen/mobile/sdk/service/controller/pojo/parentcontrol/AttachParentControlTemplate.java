/*
 * Holds a parental-control template and moves it through an Android Parcel. It stores a name, an
 * alias, time segments, URL filter settings, an enable flag and a list of MACs. writeToParcel and
 * CREATOR.createFromParcel share one fixed order of eight fields. The two booleans travel as
 * single bytes (1 or 0). The policy goes through writeValue, so it is rebuilt with readValue and
 * cast back. Getters return the stored list references themselves, so changes made to a returned
 * list are seen by this object.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;

import java.util.ArrayList;
import java.util.List;

public class AttachParentControlTemplate implements Parcelable {
    public static final Creator<AttachParentControlTemplate> CREATOR = new Creator<AttachParentControlTemplate>() {
        @Override
        public AttachParentControlTemplate createFromParcel(Parcel source) {
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            attachParentControlTemplate.setTemplateName(source.readString());
            // writeList stores each element as a tagged value. The ControlSegment class loader
            // lets readArrayList find ControlSegment.CREATOR and rebuild each segment.
            attachParentControlTemplate.setControlList(source.readArrayList(ControlSegment.class.getClassLoader()));
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
            attachParentControlTemplate.setUrlFilterEnable(source.readByte() != 0);
            attachParentControlTemplate.setUrlFilterPolicy((UrlFilterPolicy) source.readValue(UrlFilterPolicy.class
                    .getClassLoader()));
            // This mirrors writeStringList, so a null list written on the other side comes back as
            // null, not as an empty list.
            attachParentControlTemplate.setUrlFilterList(source.createStringArrayList());
            attachParentControlTemplate.setEnable(source.readByte() != 0);
            attachParentControlTemplate.setAliasName(source.readString());
            attachParentControlTemplate.setMacList(source.createStringArrayList());
            return attachParentControlTemplate;
        }

        @Override
        public AttachParentControlTemplate[] newArray(int size) {
            return new AttachParentControlTemplate[size];
        }
    };

    private String aliasName;

    private List<ControlSegment> controlList;

    /**
     * Defaults to true, so a template built with the no-arg constructor counts as enabled until
     * set otherwise. Unparcelling always overwrites it.
     */
    private boolean enable = true;

    /**
     * Starts as an empty list rather than null. setMacList, or a null list read from a parcel, can
     * still make it null.
     */
    private List<String> macList = new ArrayList<>();

    private String templateName;

    private boolean urlFilterEnable;

    private List<String> urlFilterList;

    private UrlFilterPolicy urlFilterPolicy;

    public int describeContents() {
        return 0;
    }

    public String getAliasName() {
        return aliasName;
    }

    public List<ControlSegment> getControlList() {
        return controlList;
    }

    public List<String> getMacList() {
        return macList;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<String> getUrlFilterList() {
        return urlFilterList;
    }

    public UrlFilterPolicy getUrlFilterPolicy() {
        return urlFilterPolicy;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isUrlFilterEnable() {
        return urlFilterEnable;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setControlList(List<ControlSegment> controlList) {
        this.controlList = controlList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMacList(List<String> macList) {
        this.macList = macList;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUrlFilterEnable(boolean urlFilterEnable) {
        this.urlFilterEnable = urlFilterEnable;
    }

    public void setUrlFilterList(List<String> urlFilterList) {
        this.urlFilterList = urlFilterList;
    }

    public void setUrlFilterPolicy(UrlFilterPolicy urlFilterPolicy) {
        this.urlFilterPolicy = urlFilterPolicy;
    }

    /**
     * Written in the order templateName, controlList, urlFilterEnable, urlFilterPolicy,
     * urlFilterList, enable, aliasName, macList. createFromParcel reads in exactly this order, so
     * a new field must go in at the same position in both methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateName);
        dest.writeList(controlList);
        dest.writeByte((byte) (urlFilterEnable ? 1 : 0));
        dest.writeValue(urlFilterPolicy);
        dest.writeStringList(urlFilterList);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(aliasName);
        dest.writeStringList(macList);
    }
}
