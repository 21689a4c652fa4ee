/*
 * Holds the evaluation result for one frequency band and moves it between four forms: a JSON
 * object read by the JSON constructor, a camelCase JSON object from toJSONObject, a hyphen-keyed
 * cloud JSON object from toCloudJSONObject, and an Android Parcel written by writeToParcel and
 * rebuilt by CREATOR. The JSON constructor fills the two result lists through private helpers that
 * append into fields it has just created, and fills the item map and suggestion list through
 * helpers that return new collections. Both JSON writers delegate each list element and map value
 * to that element's own conversion method. The Parcel side only works if CREATOR reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import unnamed.CloudConvertible;
import unnamed.DateUtils;
import unnamed.JsonConvertible;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

/**
 * the evaluation result of a single frequency band
 */
public class SingleFrequencyBandEvaluationResult implements Parcelable, JsonConvertible, CloudConvertible
{

    
    /**
     * Rebuilds an instance in the fixed Parcel order: id, score, point results, bandwidth, rate,
     * poor points, channel, suggestions, date, item map. Adding, removing or reordering a field
     * here without the same change in writeToParcel shifts every later read onto the wrong bytes.
     */
    @SuppressWarnings("unused")
    public static final Creator<SingleFrequencyBandEvaluationResult> CREATOR = new Creator<SingleFrequencyBandEvaluationResult>()
    {
        
        @Override
        public SingleFrequencyBandEvaluationResult createFromParcel(Parcel source)
        {
            SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult = new SingleFrequencyBandEvaluationResult();
            // An id that was null when written comes back as 0, because writeToParcel substitutes
            // 0L.
            singleFrequencyBandEvaluationResult.setId(source.readLong());
            singleFrequencyBandEvaluationResult.setEvaluationScore(source.readInt());
            singleFrequencyBandEvaluationResult.setSinglePointTestResultList(
                    source.readArrayList(SinglePointTestResult.class.getClassLoader()));
            singleFrequencyBandEvaluationResult.setContractedBandwidth(source.readInt());
            singleFrequencyBandEvaluationResult.setQualifiedRate(source.readDouble());
            singleFrequencyBandEvaluationResult.setPoorSignalPointList(
                    source.readArrayList(SingleTestPosition.class.getClassLoader()));
            singleFrequencyBandEvaluationResult.setRecommendedChannel(source.readInt());
            singleFrequencyBandEvaluationResult.setSuggestionList(
                    source.readArrayList(WiFiTestSuggestion.class.getClassLoader()));
            // When a null date was written, readValue returns null and setTestDate ignores it, so
            // the new object's date stays null.
            singleFrequencyBandEvaluationResult.setTestDate((Date) source.readValue(Date.class.getClassLoader()));
            singleFrequencyBandEvaluationResult.setTestItemResult(
                    (HashMap<String, TestItemResult>) source.readValue(HashMap.class.getClassLoader()));
            return singleFrequencyBandEvaluationResult;
        }
        
        @Override
        public SingleFrequencyBandEvaluationResult[] newArray(int size)
        {
            return new SingleFrequencyBandEvaluationResult[size];
        }
    };
    
    /**
     * Log tag for the error messages of the JSON parsing helpers.
     */
    private static final String TAG = "SingleFrequencyBandEvaluationResult";
    
    /**
     * Boxed so it can be null; writeToParcel turns null into 0, while both JSON writers put it as
     * is.
     */
    private Long id;
    
    private int evaluationScore;

    private List<SinglePointTestResult> singlePointTestResultList;

    private int contractedBandwidth;
    
    private double qualifiedRate;

    private List<SingleTestPosition> poorSignalPointList;
    
    private int recommendedChannel;

    private List<WiFiTestSuggestion> suggestionList;

    /**
     * Only ever reached through cloned copies in the getter and setter, so a caller's Date and
     * this field never share one mutable object.
     */
    private Date testDate;

    private Map<String, TestItemResult> testItemResult;

    
    /**
     * Leaves every list and the map null; toJSONObject and toCloudJSONObject iterate the three
     * lists directly, so set them before converting, while the map and date are null-checked
     * there.
     */
    public SingleFrequencyBandEvaluationResult()
    {
    }
    
    /**
     * Numeric keys are read with the getXValue calls, so a missing id, score, bandwidth, rate or
     * channel ends up as 0.
     */
    public SingleFrequencyBandEvaluationResult(JSONObject jsonObject)
    {
        id = jsonObject.getLongValue("id");
        evaluationScore = jsonObject.getIntValue("evaluationScore");
        // The list must exist before the helper runs, because the helper appends into this field
        // instead of returning a list.
        singlePointTestResultList = new ArrayList<>();
        parseSinglePointTestResultList(jsonObject);
        contractedBandwidth = jsonObject.getIntValue("contractedBandwidth");
        qualifiedRate = jsonObject.getDoubleValue("qualifiedRate");
        // Same order rule as above: parsePoorSignalPointList appends into this field.
        poorSignalPointList = new ArrayList<>();
        parsePoorSignalPointList(jsonObject);
        recommendedChannel = jsonObject.getIntValue("recommendedChannel");
        String testDateString = ParamUtils.getStringOrEmpty(jsonObject, "testDate");
        testDate = DateUtils.parseDate(testDateString);
        // These two helpers return their own new collections, empty when the key is missing, so
        // the fields are never null after this constructor.
        testItemResult = getStringTestItemResult(jsonObject);
        suggestionList = getWiFiTestSuggestions(jsonObject);
    }
    

    
    /**
     * Builds a map keyed by the child keys of "testItemResult", wrapping each object value in a
     * TestItemResult. A null value is skipped, so {"a":{...},"b":null} gives a one-entry map with
     * key "a". A missing key gives an empty map. On a JSONException the error is logged and the
     * entries already added are returned.
     */
    private Map<String, TestItemResult> getStringTestItemResult(JSONObject jsonObject)
    {
        Map<String, TestItemResult> itemResultMap = new HashMap<>();
        try
        {
            JSONObject itemResultObject = jsonObject.getJSONObject("testItemResult");
            if (Objects.nonNull(itemResultObject))
            {
                // keySet entries are turned into strings with String.valueOf before lookup, so the
                // map keys are always strings.
                for (Object itemKey : itemResultObject.keySet())
                {
                    String key = String.valueOf(itemKey);
                    JSONObject itemResult = itemResultObject.getJSONObject(key);
                    if (Objects.nonNull(itemResult))
                    {
                        itemResultMap.put(key, new TestItemResult(itemResult));
                    }
                }
            }
        }
        catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "getStringTestItemResult error");
        }
        return itemResultMap;
    }
    
    /**
     * Copies only suggestionCode and suggestionHTML from each array element; a missing code
     * becomes 0. Null elements are skipped. On a JSONException the suggestions built so far are
     * returned after logging.
     */
    private List<WiFiTestSuggestion> getWiFiTestSuggestions(JSONObject jsonObject)
    {
        List<WiFiTestSuggestion> wiFiTestSuggestions = new ArrayList<>();
        try
        {
            JSONArray wifiTestSuggestionArray = jsonObject.getJSONArray("suggestionList");
            if (Objects.nonNull(wifiTestSuggestionArray))
            {
                for (int wifiTestSuggestionIndex = 0; wifiTestSuggestionIndex < wifiTestSuggestionArray.size();
                    wifiTestSuggestionIndex++)
                {
                    JSONObject wifiTestSuggestionIndexObject = wifiTestSuggestionArray.getJSONObject(wifiTestSuggestionIndex);
                    if (Objects.nonNull(wifiTestSuggestionIndexObject))
                    {
                        WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
                        wiFiTestSuggestion.setSuggestionCode(wifiTestSuggestionIndexObject.getIntValue(
                                "suggestionCode"));
                        wiFiTestSuggestion.setSuggestionHTML(ParamUtils.getStringOrEmpty(wifiTestSuggestionIndexObject, "suggestionHTML"));
                        wiFiTestSuggestions.add(wiFiTestSuggestion);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "getWiFiTestSuggestions error");
        }
        return wiFiTestSuggestions;
    }

    /**
     * Appends to the existing poorSignalPointList, so that field must be non-null before the call.
     * A missing array leaves the list empty. A JSONException stops parsing, and the positions
     * already appended are kept.
     */
    private void parsePoorSignalPointList(JSONObject jsonObject)
    {
        try
        {
            JSONArray poorSignalPointArray = jsonObject.getJSONArray("poorSignalPointList");
            if (Objects.nonNull(poorSignalPointArray))
            {
                int poorSignalPointArraySize = poorSignalPointArray.size();
                for (int index = 0; index < poorSignalPointArraySize; index++)
                {
                    JSONObject poorSignalPointObject = poorSignalPointArray.getJSONObject(index);
                    if (Objects.nonNull(poorSignalPointObject))
                    {
                        SingleTestPosition singleTestPosition = new SingleTestPosition(poorSignalPointObject);
                        poorSignalPointList.add(singleTestPosition);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "parsePoorSignalPointList error");
        }
    }

    /**
     * parse the single point test result list
     * @param jsonObject original data
     */
    private void parseSinglePointTestResultList(JSONObject jsonObject)
    {
        // Unlike the other three helpers there is no JSONException catch here, so an error while
        // reading this array propagates out of the JSON constructor.
        JSONArray singlePointTestResultArray = jsonObject.getJSONArray("singlePointTestResultList");
        if (Objects.nonNull(singlePointTestResultArray))
        {
            int singlePointTestResultArraySize = singlePointTestResultArray.size();
            for (int singlePointTestResultIndex = 0; singlePointTestResultIndex < singlePointTestResultArraySize;
                singlePointTestResultIndex++)
            {
                JSONObject singlePointTestResultIndexObject = singlePointTestResultArray.getJSONObject(singlePointTestResultIndex);
                if (Objects.nonNull(singlePointTestResultIndexObject))
                {
                    SinglePointTestResult singlePointTestResult = new SinglePointTestResult(singlePointTestResultIndexObject);
                    singlePointTestResultList.add(singlePointTestResult);
                }
            }
        }
    }

    /**
     * 0 means the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public int getContractedBandwidth()
    {
        return contractedBandwidth;
    }
    
    public int getEvaluationScore()
    {
        return evaluationScore;
    }
    
    public Long getId()
    {
        return id;
    }
    
    public List<SingleTestPosition> getPoorSignalPointList()
    {
        return poorSignalPointList;
    }
    
    public double getQualifiedRate()
    {
        return qualifiedRate;
    }
    
    public int getRecommendedChannel()
    {
        return recommendedChannel;
    }
    
    public List<SinglePointTestResult> getSinglePointTestResultList()
    {
        return singlePointTestResultList;
    }
    
    public List<WiFiTestSuggestion> getSuggestionList()
    {
        return suggestionList;
    }
    
    /**
     * Returns a clone so callers cannot change this object's date through the returned instance.
     */
    public Date getTestDate()
    {
        if (testDate == null)
            return null;
        return (Date) testDate.clone();
    }
    
    public Map<String, TestItemResult> getTestItemResult()
    {
        return testItemResult;
    }
    
    public void setContractedBandwidth(int contractedBandwidth)
    {
        this.contractedBandwidth = contractedBandwidth;
    }
    
    public void setEvaluationScore(int evaluationScore)
    {
        this.evaluationScore = evaluationScore;
    }
    
    public void setId(Long id)
    {
        this.id = id;
    }
    
    public void setPoorSignalPointList(List<SingleTestPosition> poorSignalPointList)
    {
        this.poorSignalPointList = poorSignalPointList;
    }
    
    public void setQualifiedRate(double qualifiedRate)
    {
        this.qualifiedRate = qualifiedRate;
    }
    
    public void setRecommendedChannel(int recommendedChannel)
    {
        this.recommendedChannel = recommendedChannel;
    }
    
    public void setSinglePointTestResultList(List<SinglePointTestResult> singlePointTestResultList)
    {
        this.singlePointTestResultList = singlePointTestResultList;
    }
    
    public void setSuggestionList(List<WiFiTestSuggestion> suggestionList)
    {
        this.suggestionList = suggestionList;
    }
    
    /**
     * A null argument is ignored and leaves the current date in place, so this setter cannot clear
     * a date; a non-null one is cloned before storing.
     */
    public void setTestDate(Date testDate)
    {
        if (Objects.nonNull(testDate))
        {
            this.testDate = (Date) testDate.clone();
        }
    }
    
    public void setTestItemResult(Map<String, TestItemResult> testItemResult)
    {
        this.testItemResult = testItemResult;
    }

    /**
     * Uses hyphenated key names and each element's toCloudJSONObject, unlike toJSONObject, which
     * uses the constructor's camelCase keys.
     */
    @Override
    public JSONObject toCloudJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id);
        jsonObject.put("evaluation-score", this.evaluationScore);
        JSONArray singlePointTestResultArray = new JSONArray();
        for (SinglePointTestResult singlePointTestResult : this.singlePointTestResultList)
        {
            JSONObject singlePointTestResultJSONObject = singlePointTestResult.toCloudJSONObject();
            singlePointTestResultArray.add(singlePointTestResultJSONObject);
        }
        jsonObject.put("single-point-test-results", singlePointTestResultArray);
        jsonObject.put("contracted-band-width", this.contractedBandwidth);
        jsonObject.put("qualified-rate", this.qualifiedRate);
        JSONArray poorSignalPointArray = new JSONArray();
        for (SingleTestPosition singleTestPosition : this.poorSignalPointList)
        {
            JSONObject singleTestPositionJSONObject = singleTestPosition.toCloudJSONObject();
            poorSignalPointArray.add(singleTestPositionJSONObject);
        }
        jsonObject.put("poor-signal-points", poorSignalPointArray);
        jsonObject.put("recommended-channel", this.recommendedChannel);
        JSONArray wiFiTestSuggestionArray = new JSONArray();
        for (WiFiTestSuggestion wiFiTestSuggestion : this.suggestionList)
        {
            JSONObject wiFiTestSuggestionJSONObject = wiFiTestSuggestion.toCloudJSONObject();
            wiFiTestSuggestionArray.add(wiFiTestSuggestionJSONObject);
        }
        jsonObject.put("suggestion-list", wiFiTestSuggestionArray);

        // The item map is flattened into an array: each non-null value's cloud object gets the map
        // key added under "name". For example, map {"ping": r} becomes [{...r's fields...,
        // "name":"ping"}]. A null map gives an empty array.
        JSONArray testItemResultArray = new JSONArray();
        if(testItemResult != null){
            for (Entry<String, TestItemResult>  entry: testItemResult.entrySet())
            {
                if(entry.getValue() ==null){
                    continue;
                }

                JSONObject testItemResultJSONObject = entry.getValue().toCloudJSONObject();
                testItemResultJSONObject.put("name", entry.getKey());
                testItemResultArray.add(testItemResultJSONObject);
            }
        }
        jsonObject.put("test-item-results",testItemResultArray);

        // The date goes out in whole seconds; integer division truncates, so 5999 ms becomes 5.
        // The key is left out when the date is null.
        if (testDate != null)
        {
            jsonObject.put("test-date", testDate.getTime()/1000);
        }
        return jsonObject;
    }
    
    /**
     * Writes the same keys the JSON constructor reads, so output from here can be fed back into
     * that constructor.
     */
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id);
        jsonObject.put("evaluationScore", this.evaluationScore);
        JSONArray singlePointTestResultArray = new JSONArray();
        for (SinglePointTestResult singlePointTestResult : singlePointTestResultList)
        {
            JSONObject singlePointTestResultJSONObject = singlePointTestResult.toJSONObject();
            singlePointTestResultArray.add(singlePointTestResultJSONObject);
        }
        jsonObject.put("singlePointTestResultList", singlePointTestResultArray);
        
        jsonObject.put("contractedBandwidth", contractedBandwidth);
        jsonObject.put("qualifiedRate", qualifiedRate);
        
        JSONArray poorSignalPointArray = new JSONArray();
        for (SingleTestPosition singleTestPosition : poorSignalPointList)
        {
            JSONObject singleTestPositionJSONObject = singleTestPosition.toJSONObject();
            poorSignalPointArray.add(singleTestPositionJSONObject);
        }
        jsonObject.put("poorSignalPointList", poorSignalPointArray);
        
        jsonObject.put("recommendedChannel", recommendedChannel);
        
        JSONArray wiFiTestSuggestionArray = new JSONArray();
        for (WiFiTestSuggestion wiFiTestSuggestion : suggestionList)
        {
            JSONObject wiFiTestSuggestionJSONObject = wiFiTestSuggestion.toJSONObject();
            wiFiTestSuggestionArray.add(wiFiTestSuggestionJSONObject);
        }
        jsonObject.put("suggestionList", wiFiTestSuggestionArray);

        // Unlike the cloud form, item results stay an object keyed by item name, the shape
        // getStringTestItemResult expects; null values are skipped and a null map gives an empty
        // object.
        JSONObject testItemResultArray = new JSONObject();
        if (testItemResult != null)
        {
            for (Entry<String, TestItemResult> entry : testItemResult.entrySet())
            {
                if (entry.getValue() == null)
                {
                    continue;
                }

                testItemResultArray.put(entry.getKey(), entry.getValue().toJSONObject());
            }
        }
        jsonObject.put("testItemResult", testItemResultArray);
        
        jsonObject.put("testDate", DateUtils.formatDate(testDate));
        return jsonObject;
    }
    
    /**
     * The write order must stay identical to the read order in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null id cannot be written as a primitive long, so it is stored as 0 and read back as
        // 0.
        dest.writeLong(id == null ? 0L : id);
        dest.writeInt(evaluationScore);
        dest.writeList(singlePointTestResultList);
        dest.writeInt(contractedBandwidth);
        dest.writeDouble(qualifiedRate);
        dest.writeList(poorSignalPointList);
        dest.writeInt(recommendedChannel);
        dest.writeList(suggestionList);
        // writeValue also accepts null, so a missing date or item map is carried through the
        // Parcel as null.
        dest.writeValue(testDate);
        dest.writeValue(testItemResult);
    }
}
