/*
 * A Glide model for a thumbnail: a uri plus share and neighbor flags and an ssdSn. Equality and
 * hashCode use only the uri, so two instances that differ only in flags or ssdSn are equal, and
 * anything keyed on the model treats them as one.
 */
package com.huawei.fttr.module.nas.model.transfer.glide;

import android.text.TextUtils;

import java.util.Objects;

import unnamed.BaseStringUtils;

public class ThumbnailUrl {

    public String uri;
    public boolean isShare;
    public String ssdSn;

    public boolean isNeighbor;

    public ThumbnailUrl(String uri, boolean isShare, String ssdSn, boolean isNeighbor) {
        this.uri = uri;
        this.isShare = isShare;
        this.ssdSn = ssdSn;
        this.isNeighbor = isNeighbor;
    }

    /**
     * The three-argument form defaults isNeighbor to false.
     */
    public ThumbnailUrl(String uri, boolean isShare, String ssdSn) {
        this(uri, isShare, ssdSn, false);
    }

    public String getSsdSn() {
        return ssdSn;
    }

    public boolean isNeighbor() {
        return isNeighbor;
    }

    public void setNeighbor(boolean neighbor) {
        isNeighbor = neighbor;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setSsdSn(String ssdSn) {
        this.ssdSn = ssdSn;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isShare() {
        return isShare;
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {
        // The instanceof test already rejects null. TextUtils.equals treats two null uris as
        // equal, which matches Objects.hashCode returning 0 for null.
        if (obj == null || !(obj instanceof ThumbnailUrl)) {
            return false;
        }

        return TextUtils.equals(this.uri, ((ThumbnailUrl) obj).getUri());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }

    @Override
    public String toString() {
        // The uri and ssdSn are masked so that logs do not show raw paths or serials.
        return "ThumbnailUrl{" +
                "mUri='" + BaseStringUtils.maskFileName(uri) + '\'' +
                ", isShare=" + isShare +
                ", ssdSn=" + BaseStringUtils.maskFileName(ssdSn) +
                ", isNeighbor=" + isNeighbor +
                '}';
    }
}
