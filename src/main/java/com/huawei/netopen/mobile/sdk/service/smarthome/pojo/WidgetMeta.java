/*
 * Describes a widget with a name, title, entry, icon and a list of feature strings. It can be
 * built from a CardWidgest or filled through setters. The strings and the list pass through a
 * Parcel in one fixed order that writeToParcel and CREATOR share.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;

import java.util.List;

/**
 * WidgetMeta
 *
 */
public class WidgetMeta implements Parcelable {

    private String name;

    private String title;

    private String entry;

    private String icon;

    private List<String> featureExps;

    public WidgetMeta() {

    }

    /**
     * Maps the card's title to name, its subtitle to title, its link to entry and its tags to
     * featureExps. Icon is not set here and stays null. The list returned by getTags is stored
     * without being copied here.
     */
    public WidgetMeta(CardWidgest widgest) {
        this.name = widgest.getTitle();
        this.title = widgest.getSubtitle();
        this.entry = widgest.getLink();
        this.featureExps = widgest.getTags();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEntry() {
        return entry;
    }

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * Stores the given reference as is, so changes the caller makes to that list afterwards show
     * up through getFeatureExps.
     */
    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The write order is name, title, entry, icon, featureExps. createFromParcel reads in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.entry);
        dest.writeString(this.icon);
        // writeStringList writes a null list as length -1, for which createStringArrayList returns
        // null. An empty list comes back empty.
        dest.writeStringList(this.featureExps);
    }

    public static final Parcelable.Creator<WidgetMeta> CREATOR = new Creator<WidgetMeta>() {

        @Override
        public WidgetMeta[] newArray(int size) {
            return new WidgetMeta[size];
        }

        @Override
        public WidgetMeta createFromParcel(Parcel source) {
            WidgetMeta meta = new WidgetMeta();
            meta.setName(source.readString());
            meta.setTitle(source.readString());
            meta.setEntry(source.readString());
            meta.setIcon(source.readString());
            // createStringArrayList builds a new ArrayList, so the rebuilt widget never shares the
            // sender's feature list.
            meta.setFeatureExps(source.createStringArrayList());
            return meta;
        }
    };

}
