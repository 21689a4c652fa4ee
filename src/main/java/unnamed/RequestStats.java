/*
 * Holds timing, size and failure data for one request and converts it to and from a JSON object
 * with short keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求统计信息
 */
public class RequestStats {
    private int waitTime;

    private long cost;

    private long size;

    private long timestamp;

    private String exceptionName;

    /**
     * 默认构造器
     */
    public RequestStats() {
        // All numbers are zero and there is no exception; the timestamp is still set to the
        // creation time.
        this(0, 0, 0, null);
    }

    /**
     * 构造器
     *
     * @param waitTime 等待时长
     * @param cost 耗时
     * @param size 数据流量
     * @param exception 异常信息
     */
    public RequestStats(int waitTime, long cost, long size, Exception exception) {
        this.waitTime = waitTime;
        this.cost = cost;
        this.size = size;
        this.timestamp = System.currentTimeMillis();
        // Only the exception's simple class name is kept; a null exception leaves exceptionName
        // null.
        if (exception != null) {
            this.exceptionName = exception.getClass()
                .getSimpleName();
        }
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * fromJson
     *
     * @param object json
     * @return RequestStats
     * @throws JSONException JSONException
     */
    public RequestStats fromJson(JSONObject object) throws JSONException {
        // Fills this instance in place and returns it, replacing even the creation timestamp.
        // cost, size, ts and wt are required and throw JSONException when absent, while expt is
        // optional.
        cost = object.getLong("cost");
        size = object.getLong("size");
        timestamp = object.getLong("ts");
        waitTime = object.getInt("wt");
        exceptionName = object.optString("expt");
        return this;
    }

    /**
     * toJson
     *
     * @return JSONObject
     * @throws JSONException JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("cost", cost);
        object.put("size", size);
        object.put("ts", timestamp);
        object.put("wt", waitTime);
        // When exceptionName is null, put removes the expt key, so fromJson reads it back through
        // optString's default.
        object.put("expt", exceptionName);
        return object;
    }
}
