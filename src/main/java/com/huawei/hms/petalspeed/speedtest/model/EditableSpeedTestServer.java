/*
 * Mutable, parcelable description of one speed-test server: ping, upload and download URLs with
 * their headers, location, validity window, and optional per-language name and operator texts.
 * getName and getOperator pick text in three steps: the entry whose key SWITCH_MULTI maps from the
 * device locale, then the "en" entry, then the plain field. isValid checks the time left before
 * expiry against a 300-second margin. The Parcel constructor and writeToParcel share a fixed field
 * order, and the language map is written count-first with -1 for null.
 */
package com.huawei.hms.petalspeed.speedtest.model;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.RequiresApi;

@SuppressLint("ParcelCreator")
public class EditableSpeedTestServer extends SpeedTestServer {
    /**
     * Minimum number of seconds that must remain before expiry for isValid to return true.
     */
    public static final int SERVER_TIMEOUT = 300;
    /**
     * Maps language + script + country, concatenated, to a key of multiLanguageInfos. For example,
     * zh/Hans/CN gives "zhHansCN" → "cn", and zh with no script plus CN gives "zhCN" → "cn". Any
     * other locale finds no key.
     */
    public static final Map<String, String> SWITCH_MULTI = new HashMap<>();

    public String id;
    public int type;
    public String name;
    public String operator;
    public String latitude;
    public String longitude;
    public String httpPingUrl;
    public String httpUlUrl;
    public String httpDlUrl;
    public String city;
    public String countryCode;
    public long validity;
    public long refreshTime;
    public HashMap<String, String> headers;
    public HashMap<String, String> httpPingHeaders;
    public HashMap<String, String> httpUlHeaders;
    public HashMap<String, String> httpDlHeaders;
    public double distance;
    public HashMap<String, LanguageInfo> multiLanguageInfos;
    public int bestTestServerFlag;
    static {
        SWITCH_MULTI.put("zhHansCN", "cn");
        SWITCH_MULTI.put("zhCN", "cn");
    }

    public EditableSpeedTestServer() {
    }

    /**
     * Reads fields in writeToParcel order. bestTestServerFlag is not in the parcel and keeps its
     * default.
     */
    public EditableSpeedTestServer(Parcel in) {
        id = in.readString();
        type = in.readInt();
        name = in.readString();
        operator = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        httpPingUrl = in.readString();
        httpUlUrl = in.readString();
        httpDlUrl = in.readString();
        city = in.readString();
        countryCode = in.readString();
        validity = in.readLong();
        headers = in.readHashMap(HashMap.class.getClassLoader());
        httpPingHeaders = in.readHashMap(HashMap.class.getClassLoader());
        httpUlHeaders = in.readHashMap(HashMap.class.getClassLoader());
        httpDlHeaders = in.readHashMap(HashMap.class.getClassLoader());
        distance = in.readDouble();
        refreshTime = in.readLong();
        // A count of -1 leaves the map null, while 0 yields an empty map, so null and empty
        // survive the round trip as written.
        int languageCount = in.readInt();
        if (languageCount >= 0) {
            multiLanguageInfos = new HashMap<>();
            for (int i = 0; i < languageCount; i++) {
                String languageKey = in.readString();
                LanguageInfo info = new LanguageInfo();
                // Name then operator, matching the write order. An entry written with a null
                // LanguageInfo comes back as a LanguageInfo with both fields null, not as a null
                // value.
                info.setName(in.readString());
                info.setOperator(in.readString());
                multiLanguageInfos.put(languageKey, info);
            }
        }
    }

    /**
     * Returns the "en" entry's name whenever that key exists, even if its name is null or empty.
     * The plain name field is used only when there is no "en" entry.
     */
    private String getDefaultName() {
        for (Map.Entry<String, LanguageInfo> map : getMultiLanguageInfos().entrySet()) {
            if ("en".equals(map.getKey())) {
                return map.getValue().getName();
            }
        }

        return name;
    }

    /**
     * Same rule as getDefaultName, applied to the operator text.
     */
    private String getDefaultOperator() {
        for (Map.Entry<String, LanguageInfo> map : getMultiLanguageInfos().entrySet()) {
            if ("en".equals(map.getKey())) {
                return map.getValue().getOperator();
            }
        }
        return operator;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String getMultiName() {
        Locale locale = ContextHolder.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();

        String key = SWITCH_MULTI.get(language + script + country);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        for (Map.Entry<String, LanguageInfo> map : getMultiLanguageInfos().entrySet()) {
            if (key != null && key.equals(map.getKey())) {
                return map.getValue().getName();
            }
        }
        return "";
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String getMultiOperator() {
        Locale locale = ContextHolder.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String script = locale.getScript();
        String country = locale.getCountry();
        // Logs the locale parts on every getOperator call.
        LogManager.i("EditableSpeedTestServer", "language = " + language + ",script=" + script + ",country = " + country);

        String key = SWITCH_MULTI.get(language + script + country);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        for (Map.Entry<String, LanguageInfo> map : getMultiLanguageInfos().entrySet()) {
            if (key != null && key.equals(map.getKey())) {
                return map.getValue().getOperator();
            }
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * get the best server flag
     */
    public int getBestTestServerFlag() {
        return bestTestServerFlag;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> getHttpDlHeaders() {
        return httpDlHeaders;
    }

    public String getHttpDlUrl() {
        return httpDlUrl;
    }

    public HashMap<String, String> getHttpPingHeaders() {
        return httpPingHeaders;
    }

    public String getHttpPingUrl() {
        return httpPingUrl;
    }

    public HashMap<String, String> getHttpUlHeaders() {
        return httpUlHeaders;
    }

    public String getHttpUlUrl() {
        return httpUlUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Get the multi-language attribute aggregate class.
     *
     * @return the multi-language map
     */
    public HashMap<String, LanguageInfo> getMultiLanguageInfos() {
        // When the field is null this returns a new empty map, so entries added to it are not kept
        // by this object.
        return null == multiLanguageInfos ? new HashMap<>() : multiLanguageInfos;
    }

    /**
     * Get the server name. If there are multiple languages, the language of the current environment is preferred.
     *
     * @return the name
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String getName() {
        // Example: under a zh-Hans-CN locale with a "cn" entry named X, the result is X. Under an
        // English locale getMultiName gives "", so the "en" entry or the name field is used.
        String name = getMultiName();
        if (TextUtils.isEmpty(name)) {
            name = getDefaultName();
        }
        return name;
    }

    /**
     * Get the operator name. If there are multiple languages, the language of the current environment is preferred.
     *
     * @return the operator
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String getOperator() {
        // Same selection order as getName: the locale-mapped entry, then the "en" entry, then the
        // operator field.
        String operator = getMultiOperator();
        if (TextUtils.isEmpty(operator)) {
            operator = getDefaultOperator();
        }
        return operator;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    public int getType() {
        return type;
    }

    public long getValidity() {
        return validity;
    }

    public boolean isValid() {
        // The expiry moment is refreshTime + validity, compared with the current time in seconds.
        // Example: refreshTime 1000, validity 3600 and now 4200 leave 400 > 300, so the server is
        // valid. At now 4400 only 200 remain, so it is not.
        return (refreshTime + validity - TimeUtil.getCurrentRealTimeSeconds()) > SERVER_TIMEOUT;
    }

    public void setBestTestServeFlag(int bestTestServerFlag) {
        this.bestTestServerFlag = bestTestServerFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setHttpDlHeaders(HashMap<String, String> httpDlHeaders) {
        this.httpDlHeaders = httpDlHeaders;
    }

    public void setHttpDlUrl(String httpDlUrl) {
        this.httpDlUrl = httpDlUrl;
    }

    public void setHttpPingHeaders(HashMap<String, String> httpPingHeaders) {
        this.httpPingHeaders = httpPingHeaders;
    }

    public void setHttpPingUrl(String httpPingUrl) {
        this.httpPingUrl = httpPingUrl;
    }

    public void setHttpUlHeaders(HashMap<String, String> httpUlHeaders) {
        this.httpUlHeaders = httpUlHeaders;
    }

    public void setHttpUlUrl(String httpUlUrl) {
        this.httpUlUrl = httpUlUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Set the server's multi-language attribute aggregate class
     *
     * @param multiLanguageInfos the multi-language map
     */
    public void setMultiLanguageInfos(HashMap<String, LanguageInfo> multiLanguageInfos) {
        this.multiLanguageInfos = multiLanguageInfos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The field order must match the Parcel constructor exactly. bestTestServerFlag is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(operator);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(httpPingUrl);
        dest.writeString(httpUlUrl);
        dest.writeString(httpDlUrl);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeLong(validity);
        dest.writeMap(headers);
        dest.writeMap(httpPingHeaders);
        dest.writeMap(httpUlHeaders);
        dest.writeMap(httpDlHeaders);
        dest.writeDouble(distance);
        dest.writeLong(refreshTime);
        // -1 is the marker the Parcel constructor reads as "no map".
        if (multiLanguageInfos == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(multiLanguageInfos.size());
            for (Map.Entry<String, LanguageInfo> entry : multiLanguageInfos.entrySet()) {
                dest.writeString(entry.getKey());
                LanguageInfo info = entry.getValue();
                // A null LanguageInfo is written as two null strings so the reader's per-entry
                // layout stays aligned.
                dest.writeString(info == null ? null : info.getName());
                dest.writeString(info == null ? null : info.getOperator());
            }
        }
    }

    /**
     * Plain name/operator pair. It is not Parcelable itself; the enclosing class writes and reads
     * its two fields by hand.
     */
    public static class LanguageInfo {
        public String name;
        public String operator;

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }

    /**
     * Lets Parcel rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<EditableSpeedTestServer> CREATOR = new Parcelable.Creator<EditableSpeedTestServer>() {
        @Override
        public EditableSpeedTestServer createFromParcel(Parcel in) {
            return new EditableSpeedTestServer(in);
        }

        @Override
        public EditableSpeedTestServer[] newArray(int size) {
            return new EditableSpeedTestServer[size];
        }
    };
}
