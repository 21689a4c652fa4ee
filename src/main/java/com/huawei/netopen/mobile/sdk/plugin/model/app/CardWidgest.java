/*
 * Describes a card shown for an application: an enabled flag, title, icon, subtitle, link and
 * tags, each with a plain accessor. The CREATOR rebuilds an instance through its setters from the
 * fields writeToParcel writes, in the same order: one byte for the flag, four strings, then a
 * string list.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 
 *应用卡片声明信息。
 * 
 */
public class CardWidgest implements Parcelable {
    /** CardWidgest Parcelable 创建器 */
    public static final Parcelable.Creator<CardWidgest> CREATOR = new Parcelable.Creator<CardWidgest>() {
        @Override
        public CardWidgest createFromParcel(Parcel in) {
            // Reading starts from a new instance whose flag defaults to true; the parcelled byte
            // then replaces it, and any nonzero byte counts as enabled.
            final CardWidgest widgest = new CardWidgest();
            widgest.setEnabled(in.readByte() != 0);
            widgest.setTitle(in.readString());
            widgest.setIcon(in.readString());
            widgest.setSubtitle(in.readString());
            widgest.setLink(in.readString());
            widgest.setTags(in.createStringArrayList());
            return widgest;
        }

        @Override
        public CardWidgest[] newArray(int size) {
            return new CardWidgest[size];
        }
    };

    /** 应用卡片是否启用,缺省为true。 */
    private boolean enabled = true;

    /** 卡片标题。 */
    private String title;

    /** 卡片图标 */
    private String icon;

    /** 卡片子标题 */
    private String subtitle;

    /** 卡片网址 */
    private String link;

    /** 卡片标签 */
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLink() {
        return link;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // Returns the subtitle alone, which may be null.
        return getSubtitle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a single byte, 1 for enabled and 0 otherwise, because the reader
        // compares it with 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(subtitle);
        dest.writeString(link);
        dest.writeStringList(tags);
    }
}
