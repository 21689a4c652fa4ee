/*
 * Converts a single-point Wi-Fi test result between three forms: a camelCase JSON object (the JSON
 * constructor and toJSONObject), a hyphenated cloud JSON object (toCloudJSONObject), and an
 * Android Parcel. Parcel handling is passed entirely to the parent class, which holds all of the
 * state. The JSON constructor fills that state through setters, skips nested results that are
 * absent or too small, and logs rather than throws if fastjson raises a JSONException partway
 * through, so fields set before the failure stay in place. Both writers go through loadJsonObj,
 * which writes an empty object for each nested result that is unset, so the keys are present
 * either way. In the cloud form, each per-type result is attached under "parameter" to its
 * matching entry in test-item-details instead of sitting at the top level.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.CloudConvertible;
import unnamed.DateUtils;
import unnamed.JsonConvertible;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import unnamed.StringUtils;

public class SinglePointTestResult extends SinglePointTestResultProperty
    implements Parcelable, JsonConvertible, CloudConvertible {

    /**
     * Log tag, used only on the JSON constructor's error path.
     */
    private static final String TAG = SinglePointTestResult.class.getSimpleName();

    /**
     * Rebuilds instances through the protected parcel constructor, so the read order is the one
     * defined by the parent class.
     */
    public static final Creator<SinglePointTestResult> CREATOR = new Creator<SinglePointTestResult>() {
        @Override
        public SinglePointTestResult createFromParcel(Parcel in) {
            return new SinglePointTestResult(in);
        }

        @Override
        public SinglePointTestResult[] newArray(int size) {
            return new SinglePointTestResult[size];
        }
    };

    public SinglePointTestResult() {
    }

    /**
     * This subclass adds no parcelled fields, so reading stays a pure delegation, just as
     * writeToParcel below is.
     */
    protected SinglePointTestResult(Parcel in) {
        super(in);
    }

    /**
     * Reads most of the camelCase keys that toJSONObject writes; suggestHTMLList, progress and
     * progressStatus are not read back. The id is set outside the try, and a missing "id" reads as
     * 0, so the id is never null after this constructor.
     */
    public SinglePointTestResult(JSONObject iSinglePointTextResult) {
        setId(iSinglePointTextResult.getLongValue("id"));
        try {
            JSONObject testPosition = iSinglePointTextResult.getJSONObject("testPosition");
            // testPosition only has to be non-null, while wifiInfo must also pass hasContent.
            if (testPosition != null) {
                setTestPosition(new SingleTestPosition(testPosition));
            }
            JSONObject iWifiInfo = iSinglePointTextResult.getJSONObject("wifiInfo");
            if (hasContent(iWifiInfo)) {
                setWifiInfo(new NativeWifiInfo(iWifiInfo));
            }

            // A missing testDate is passed to the parser as an empty string; if parsing yields
            // null, setTestDate leaves the field unset and getTestDate then reports the current
            // time.
            Date date = DateUtils.parseDate(ParamUtils.getStringOrEmpty(iSinglePointTextResult, "testDate"));
            setTestDate(date);

            // The four loaders each build a result only when their object passes hasContent, so an
            // empty or near-empty object leaves that result null.
            loadPingResult(iSinglePointTextResult);

            loadHttpGetResult(iSinglePointTextResult);
            loadHttpDownloadResult(iSinglePointTextResult);
            loadFtpDownloadResult(iSinglePointTextResult);

            JSONObject neighborInterferenceSourceInfo =
                iSinglePointTextResult.getJSONObject("neighborInterference");
            if (neighborInterferenceSourceInfo != null) {
                setNeighborInterferenceSourceInfo(
                    new NativeNeighborInterferenceSourceInfo(neighborInterferenceSourceInfo));
            }

            // An unknown group name makes valueOf throw IllegalArgumentException, which leaves the
            // constructor because only JSONException is caught.
            if (StringUtils.isNotEmpty(ParamUtils.getStringOrEmpty(iSinglePointTextResult, "group"))) {
                setGroup(WiFiTestGroup.valueOf(ParamUtils.getStringOrEmpty(iSinglePointTextResult, "group")));
            }

            // A missing testItemResult object gives an empty map here, not null.
            setTestItemResult(getStringTestItemResult(iSinglePointTextResult));
            // A missing totalScore reads as 0.
            setTotalScore(iSinglePointTextResult.getIntValue("totalScore"));

        } catch (JSONException e) {
            // The object is still constructed, keeping whatever fields were set before the
            // exception.
            SensitiveLogger.error(TAG, "singlePointTextResult error");
        }
    }

    /**
     * Writes the cloud-form top-level fields that are not per-test results. The per-test results
     * go into test-item-details through toCloudJsonArray.
     */
    private void collectCloudJsonObject(JSONObject iObject) {
        loadJsonObj(iObject, getTestPosition(), "test-position",
            getTestPosition() == null ? null : getTestPosition().toCloudJSONObject());
        loadJsonObj(iObject, getWifiInfo(), "wifi-info",
            getWifiInfo() == null ? null : getWifiInfo().toCloudJSONObject());

        // A null list still produces an empty array, so "suggest-html-list" is always present.
        if (getSuggestHTMLList() != null) {
            JSONArray jArrSuggestHTMLList = new JSONArray();
            for (String strSuggest : getSuggestHTMLList()) {
                jArrSuggestHTMLList.add(strSuggest);
            }
            iObject.put("suggest-html-list", jArrSuggestHTMLList);
        } else {
            iObject.put("suggest-html-list", new JSONArray());
        }

        // The date is sent as whole seconds; for example, 5500 ms becomes 5. getTestDate never
        // returns null, so an unset date sends the current time.
        iObject.put("test-date", getTestDate().getTime() / 1000);
    }

    /**
     * Writes the five nested results at the top level of the camelCase form, with {} for each one
     * that is unset.
     */
    private void collectJsonObject(JSONObject iObject) {
        loadJsonObj(iObject, getPingResult(), "pingResult",
            getPingResult() == null ? null : getPingResult().toJSONObject());
        loadJsonObj(iObject, getHttpGetResult(), "httpGetResult",
            getHttpGetResult() == null ? null : getHttpGetResult().toJSONObject());
        loadJsonObj(iObject, getHttpDownloadResult(), "httpDownloadResult",
            getHttpDownloadResult() == null ? null : getHttpDownloadResult().toJSONObject());
        loadJsonObj(iObject, getFtpDownloadResult(), "ftpDownloadResult",
            getFtpDownloadResult() == null ? null : getFtpDownloadResult().toJSONObject());
        loadJsonObj(iObject, getNeighborInterferenceSourceInfo(), "neighborInterference",
            getNeighborInterferenceSourceInfo() == null ? null : getNeighborInterferenceSourceInfo().toJSONObject());
    }

    /**
     * Builds the item map keyed by the JSON key names. Keys whose value comes back as a null
     * object are left out, and an absent testItemResult object gives an empty map.
     */
    private Map<String, TestItemResult> getStringTestItemResult(JSONObject iSinglePointTextResult)
        throws JSONException {
        Map<String, TestItemResult> items = new HashMap<>();
        JSONObject testItemJson = iSinglePointTextResult.getJSONObject("testItemResult");
        if (testItemJson != null) {
            Set<?> keys = testItemJson.keySet();
            for (Object key : keys) {
                String strKey = String.valueOf(key);
                JSONObject jsonObject = testItemJson.getJSONObject(strKey);
                if (jsonObject != null) {
                    items.put(strKey, new TestItemResult(jsonObject));
                }
            }
        }
        return items;
    }

    // Objects with at most two keys are treated as having no result data
    private boolean hasContent(JSONObject iJson) {
        // Used for wifiInfo and the four per-type results; testPosition and neighborInterference
        // are accepted whenever they are non-null.
        return iJson != null && iJson.size() > 2;
    }

    /**
     * The FTP result is stored as a plain HttpResult with the same five numeric fields as the HTTP
     * results; any missing key reads as 0.
     */
    private void loadFtpDownloadResult(JSONObject iSinglePointTextResult) throws JSONException {
        JSONObject ftpDownloadResult = iSinglePointTextResult.getJSONObject("ftpDownloadResult");
        if (hasContent(ftpDownloadResult)) {
            HttpResult ftpdownloadResult = new HttpResult();
            ftpdownloadResult.setTotalTime(ftpDownloadResult.getIntValue("totalTime"));
            ftpdownloadResult.setFileSize(ftpDownloadResult.getIntValue("fileSize"));
            ftpdownloadResult.setRate(ftpDownloadResult.getIntValue("rate"));
            ftpdownloadResult.setConnectionDelay(ftpDownloadResult.getIntValue("connectionDelay"));
            ftpdownloadResult.setTransmissionDelay(ftpDownloadResult.getIntValue("transmissionDelay"));
            setFtpDownloadResult(ftpdownloadResult);
        }
    }

    /**
     * Same field mapping as the FTP loader, but the result is stored as an HttpDownloadResult.
     */
    private void loadHttpDownloadResult(JSONObject iSinglePointTextResult) throws JSONException {
        JSONObject httpDownloadResult = iSinglePointTextResult.getJSONObject("httpDownloadResult");
        if (hasContent(httpDownloadResult)) {
            HttpDownloadResult httpdownloadResult = new HttpDownloadResult();
            httpdownloadResult.setTotalTime(httpDownloadResult.getIntValue("totalTime"));
            httpdownloadResult.setFileSize(httpDownloadResult.getIntValue("fileSize"));
            httpdownloadResult.setRate(httpDownloadResult.getIntValue("rate"));
            httpdownloadResult.setConnectionDelay(httpDownloadResult.getIntValue("connectionDelay"));
            httpdownloadResult.setTransmissionDelay(httpDownloadResult.getIntValue("transmissionDelay"));
            setHttpDownloadResult(httpdownloadResult);
        }
    }

    /**
     * Same field mapping again, stored as an HttpGetResult.
     */
    private void loadHttpGetResult(JSONObject iSinglePointTextResult) throws JSONException {
        JSONObject httpGetResult = iSinglePointTextResult.getJSONObject("httpGetResult");
        if (hasContent(httpGetResult)) {
            HttpGetResult httpGet = new HttpGetResult();
            httpGet.setTotalTime(httpGetResult.getIntValue("totalTime"));
            httpGet.setFileSize(httpGetResult.getIntValue("fileSize"));
            httpGet.setRate(httpGetResult.getIntValue("rate"));
            httpGet.setConnectionDelay(httpGetResult.getIntValue("connectionDelay"));
            httpGet.setTransmissionDelay(httpGetResult.getIntValue("transmissionDelay"));
            setHttpGetResult(httpGet);
        }
    }

    /**
     * Whether the key is filled is decided by result, not mapValue. Callers compute mapValue from
     * result and pass null only when result is null, so an unset result always becomes {} and
     * never a null value.
     */
    private void loadJsonObj(JSONObject iJsonObj, Object result, String mapName, JSONObject mapValue) {
        if (result != null) {
            iJsonObj.put(mapName, mapValue);
        } else {
            iJsonObj.put(mapName, new JSONObject());
        }
    }

    /**
     * networkTimeout is read as a long and the other two fields as ints; any missing key reads as
     * 0.
     */
    private void loadPingResult(JSONObject iSinglePointTextResult) throws JSONException {
        JSONObject pingResult = iSinglePointTextResult.getJSONObject("pingResult");
        if (hasContent(pingResult)) {
            WiFiTestPingResult ping = new WiFiTestPingResult();
            ping.setNetworkTimeout(pingResult.getLongValue("networkTimeout"));
            ping.setPacketLossProbability(pingResult.getIntValue("packetLossProbability"));
            ping.setTtl(pingResult.getIntValue("ttl"));
            setPingResult(ping);
        }
    }

    /**
     * Each put method writes its result's cloud form under "parameter" of the test-item object it
     * is given, or {} when that result is unset.
     */
    private void putFTPDownloadResult(JSONObject iJsonObj) {
        loadJsonObj(iJsonObj, getFtpDownloadResult(), "parameter",
            getFtpDownloadResult() == null ? null : getFtpDownloadResult().toCloudJSONObject());
    }

    private void putHttpDownloadResult(JSONObject iJsonObj) {
        loadJsonObj(iJsonObj, getHttpDownloadResult(), "parameter",
            getHttpDownloadResult() == null ? null : getHttpDownloadResult().toCloudJSONObject());
    }

    private void putHttpGetResult(JSONObject iJsonObj) {
        loadJsonObj(iJsonObj, getHttpGetResult(), "parameter",
            getHttpGetResult() == null ? null : getHttpGetResult().toCloudJSONObject());
    }

    private void putNeighborinterferenceResult(JSONObject iJsonObj) {
        loadJsonObj(iJsonObj, getNeighborInterferenceSourceInfo(), "parameter",
            getNeighborInterferenceSourceInfo() == null ? null
                : getNeighborInterferenceSourceInfo().toCloudJSONObject());
    }

    private void putPingResult(JSONObject iJsonObj) {
        loadJsonObj(iJsonObj, getPingResult(), "parameter",
            getPingResult() == null ? null : getPingResult().toCloudJSONObject());
    }

    /**
     * Produces one cloud entry for each non-null test item, made of the item's own cloud form plus
     * "name" and "parameter". The map key is compared with TestItemName constant names to choose
     * the parameter. A null map gives an empty array.
     */
    private JSONArray toCloudJsonArray() {
        JSONArray jArrTestItem = new JSONArray();
        if (getTestItemResult() != null) {
            for (Map.Entry<String, TestItemResult> entry : getTestItemResult().entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }

                JSONObject jObjItem = entry.getValue().toCloudJSONObject();
                // Put after toCloudJSONObject, so the map key replaces any "name" the item itself
                // wrote.
                jObjItem.put("name", entry.getKey());

                if (entry.getKey().equals(TestItemName.PING.name())) {
                    putPingResult(jObjItem);
                } else if (entry.getKey().equals(TestItemName.HTTP_GET.name())) {
                    putHttpGetResult(jObjItem);
                } else if (entry.getKey().equals(TestItemName.HTTP_DOWNLOAD.name())) {
                    putHttpDownloadResult(jObjItem);
                } else if (entry.getKey().equals(TestItemName.FTP_DOWNLOAD.name())) {
                    putFTPDownloadResult(jObjItem);
                } else if (entry.getKey().equals(TestItemName.NEIGHBORINTERFERENCE.name())) {
                    putNeighborinterferenceResult(jObjItem);
                } else if (entry.getKey().equals(TestItemName.CONTRACTED_BANWIDTH.name())) {
                    // Locale.ROOT keeps '.' as the decimal separator so Float.valueOf can parse
                    // the text. For example, a qualifiedRate of 7.25 formats with the default
                    // HALF_EVEN rounding to "7.2" and is sent as 7.2; 0.46 formats as ".5", which
                    // Float.valueOf still accepts.
                    DecimalFormat df = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    String formatValue = df.format(getQualifiedRate());
                    Float floatValue = Float.valueOf(formatValue);
                    JSONObject parameter = new JSONObject();
                    parameter.put("qualified-rate", floatValue);
                    jObjItem.put("parameter", parameter);
                } else {
                    // Item names without a matching result type get an empty parameter object.
                    jObjItem.put("parameter", new JSONObject());
                }
                jArrTestItem.add(jObjItem);
            }
        }
        return jArrTestItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject iJsonObj = new JSONObject();
        iJsonObj.put("id", getId());
        iJsonObj.put("total-score", getTotalScore());
        collectCloudJsonObject(iJsonObj);
        iJsonObj.put("test-item-details", toCloudJsonArray());
        return iJsonObj;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("id", getId());
        loadJsonObj(json, getTestPosition(), "testPosition",
            getTestPosition() == null ? null : getTestPosition().toJSONObject());
        loadJsonObj(json, getWifiInfo(), "wifiInfo",
            getWifiInfo() == null ? null : getWifiInfo().toJSONObject());
        json.put("testDate", DateUtils.formatDate(getTestDate()));

        if (getSuggestHTMLList() != null) {
            JSONArray suggestHTMLList = new JSONArray();
            for (String suggest : getSuggestHTMLList()) {
                suggestHTMLList.add(suggest);
            }
            json.put("suggestHTMLList", suggestHTMLList);
        } else {
            json.put("suggestHTMLList", new JSONArray());
        }

        collectJsonObject(json);
        json.put("group", getGroup());

        JSONObject testItem = new JSONObject();
        if (getTestItemResult() != null) {
            for (Map.Entry<String, TestItemResult> entry : getTestItemResult().entrySet()) {
                // A null item value still keeps its key, mapped to {}.
                if (entry.getValue() == null) {
                    testItem.put(entry.getKey(), new JSONObject());
                } else {
                    testItem.put(entry.getKey(), entry.getValue().toJSONObject());
                }
            }
        }
        json.put("testItemResult", testItem);
        json.put("totalScore", getTotalScore());
        json.put("progress", getProgress());
        // progressStatus is written by enum name, and only when it is set.
        if (getProgressStatus() != null) {
            json.put("progressStatus", getProgressStatus().name());
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are written by the parent, in the order its parcel constructor reads them.
        super.writeToParcel(dest, flags);
    }
}
