/*
 * Holds one diagnosis suggestion, a numeric code plus an HTML string, and carries it across
 * Android processes through a Parcel and into JSON with two key styles. The parcel layout is an
 * int followed by a string. writeToParcel writes it and CREATOR reads it back in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;

public class WiFiTestSuggestion implements Parcelable, JsonConvertible, CloudConvertible {
    /**
     * Builds the object through the implicit no-argument constructor and the setters. The reads
     * must stay in writeToParcel's order, the int first and then the string, or the fields come
     * back scrambled.
     */
    public static final Creator<WiFiTestSuggestion> CREATOR = new Creator<WiFiTestSuggestion>() {
        @Override
        public WiFiTestSuggestion createFromParcel(Parcel in) {
            WiFiTestSuggestion obj = new WiFiTestSuggestion();
            obj.setSuggestionCode(in.readInt());
            obj.setSuggestionHTML(in.readString());
            return obj;
        }

        @Override
        public WiFiTestSuggestion[] newArray(int size) {
            return new WiFiTestSuggestion[size];
        }
    };

    private int suggestionCode;

    private String suggestionHTML;

    public int getSuggestionCode() {
        return suggestionCode;
    }

    public String getSuggestionHTML() {
        return suggestionHTML;
    }

    public void setSuggestionCode(int suggestionCode) {
        this.suggestionCode = suggestionCode;
    }

    public void setSuggestionHTML(String suggestionHTML) {
        this.suggestionHTML = suggestionHTML;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these two writes fixes the parcel layout that createFromParcel depends on.
        dest.writeInt(this.suggestionCode);
        dest.writeString(this.suggestionHTML);
    }

    /**
     * Uses the hyphenated keys "suggestion-code" and "suggestion-html" where toJSONObject uses
     * camelCase keys. The values are the same in both.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject object = new JSONObject();
        object.put("suggestion-code", suggestionCode);
        object.put("suggestion-html", suggestionHTML);
        return object;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("suggestionCode", suggestionCode);
        object.put("suggestionHTML", suggestionHTML);
        return object;
    }
}
