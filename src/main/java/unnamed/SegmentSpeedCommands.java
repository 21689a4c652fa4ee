/*
 * Builds the JSON request bodies for a segment speed test: start, progress query, result fetch,
 * cancel, save record and history query. Device requests share a base of clientId and token from
 * shared preferences plus a deviceID. Each carries its command as a nested object with a new
 * SequenceId and a CmdType, Base64-encoded into the Parameter field. The start builder also drives
 * the injected SegmentSpeedTestManager: an entry with the server test range goes to the manager,
 * together with the device and the remaining entries, and is left out of Segments. The two static
 * builders use no instance state and set no command type.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.TestRange;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class SegmentSpeedCommands
{
    /**
     * Log tag passed to SensitiveLogger when JSON building fails.
     */
    public static final String TAG = "glb";

    /**
     * Start command
     */
    public static final String CMD_START = "START_SEGMENT_SPEED";

    /**
     * Get result command
     */
    public static final String CMD_GET_RESULT = "GET_SEGMENT_SPEED_RESULT";

    /**
     * Query Segment Speed Process Command
     */
    private static final String CMD_QUERY_PROCESS = "QUERY_SEGMENT_SPEED_PROCESS_RESULT";

    /**
     * Command type for stopping a test; it is sent with the task ID and the index list.
     */
    public static final String CMD_CANCEL = "CANCEL_SEGMENT_SPEED";

    /**
     * Task ID
     */
    private static final String KEY_TASK_ID = "TaskID";

    /**
     * Source of the clientId and token placed in every device request.
     */
    private final BaseSharedPreferences sharedPreferences;

    /**
     * buildStartRequest reads this manager's server-test flags and writes the server entry, device
     * ID and pending entries into it.
     */
    private final SegmentSpeedTestManager speedTestManager;

    @Inject
    @Keep
    public SegmentSpeedCommands(BaseSharedPreferences sharedPreferences, SegmentSpeedTestManager speedTestManager)
    {
        this.sharedPreferences = sharedPreferences;
        this.speedTestManager = speedTestManager;
    }

    /**
     * Copies the record info by serializing it to a JSON string and parsing it back, so the
     * command holds plain JSON rather than the object. A JSONException is logged, and the command
     * is returned with whatever was put before the failure, possibly only mac.
     */
    public static JSONObject buildSaveRecordRequest(SegmentTestSaveRecordParam param)
    {
        JSONObject command = new JSONObject();
        try
        {
            command.put("mac", param.getMac());
            JSONObject segmentTestSpeedSaveRecordInfo = JsonParser.parseObject(
                com.alibaba.fastjson2.JSON.toJSONString(param.getSegmentTestSpeedSaveRecordInfo()));
            command.put("recordInfo", segmentTestSpeedSaveRecordInfo);
        }
        catch (JSONException e)
        {
            SensitiveLogger.error(TAG, "getSaveSegmentSpeedTestRecord failed");
        }
        return command;
    }

    /**
     * Dates are sent as epoch milliseconds from getTime. Nothing here is caught, so a null start
     * or end time throws NullPointerException to the caller.
     */
    public static JSONObject buildHistoryRequest(SegmentTestGetHistoryRecordParam historyRecordParam)
    {
        JSONObject command = new JSONObject();
        command.put("mac", historyRecordParam.getMac());
        command.put("startTime", historyRecordParam.getStartTime().getTime());
        command.put("endTime", historyRecordParam.getEndTime().getTime());
        command.put("dimension", historyRecordParam.getDimension());
        command.put("dimensionDeviceId", historyRecordParam.getDimensionDeviceId());
        command.put("limit", historyRecordParam.getLimit());
        command.put("offset", historyRecordParam.getOffset());
        return command;
    }

    /**
     * Reads clientId and token on every call, so each request carries the values stored when it is
     * built.
     */
    public JSONObject buildBaseRequest()
    {
        JSONObject command = new JSONObject();
        command.put("clientId", sharedPreferences.getString2("clientId"));
        command.put("token", sharedPreferences.getString2("token"));
        return command;
    }

    public JSONObject buildDeviceRequest(final String deviceId)
    {
        JSONObject command = buildBaseRequest();
        command.put("deviceID", deviceId);
        return command;
    }

    /**
     * Each call takes a new SequenceId, so two result requests for the same task differ in that
     * field.
     */
    public JSONObject buildGetResultRequest(final String deviceId, GetSegmentSpeedResultParam param)
    {
        JSONObject command = buildDeviceRequest(deviceId);

        JSONObject detailParam = new JSONObject();
        detailParam.put("SequenceId", SequenceIds.next());
        detailParam.put("CmdType", CMD_GET_RESULT);
        detailParam.put("TaskID", param.getTaskId());

        command.put("Parameter", Base64Utils.encode(detailParam.toString()));
        return command;
    }

    public JSONObject buildQueryProcessRequest(final String deviceId, QuerySegmentSpeedProcessParam param)
    {
        JSONObject command = buildDeviceRequest(deviceId);

        JSONObject detailParam = new JSONObject();
        detailParam.put("SequenceId", SequenceIds.next());
        detailParam.put("CmdType", CMD_QUERY_PROCESS);
        // KEY_TASK_ID holds the same TaskID key that buildGetResultRequest writes as a literal.
        detailParam.put(KEY_TASK_ID, param.getTaskId());
        detailParam.put("IndexList", param.getIndexList());

        command.put("Parameter", Base64Utils.encode(detailParam.toString()));

        return command;
    }

    public JSONObject buildStartRequest(final String deviceId, List<StartSegmentSpeedTestParam> param)
    {
        JSONObject command = buildDeviceRequest(deviceId);

        JSONObject detailParam = new JSONObject();
        try
        {
            detailParam.put("SequenceId", SequenceIds.next());
            detailParam.put("CmdType", CMD_START);
            // Collects JSON copies of the entries that come before a server-range entry. Entries
            // after that one are never examined, because the loop breaks.
            List<Object> segmentList = new ArrayList<>();

            JSONArray segmentsParam = new JSONArray();
            if (param != null)
            {
                // Stays -1 when no entry has the server range.
                int iServerIndex = -1;
                for (int i = 0; i < param.size(); i++)
                {
                    StartSegmentSpeedTestParam segmentSpeedTestParam = param.get(i);
                    // 判断是否有服务器测速，如果有，则不将该条segmentspeedtestparam加入segmentList，而是存起来
                    if (segmentSpeedTestParam.getTestRange().getValue().equals(TestRange.STA_SERVER.getValue()))
                    {
                        speedTestManager.setServerTestParam(segmentSpeedTestParam);
                        speedTestManager.setServerTest(true);
                        iServerIndex = i;
                        break;
                    }
                    // Round-trips the entry through a JSON string, so the list holds JSON objects
                    // rather than the entries themselves.
                    JSONObject segmentSpeedTestParamJson = JsonParser.parseObject(
                        com.alibaba.fastjson2.JSON.toJSONString(segmentSpeedTestParam));
                    segmentList.add(segmentSpeedTestParamJson);
                }

                // The branch depends on the manager's flags, not only on this loop, and it also
                // requires that the server test is not yet marked handled.
                if (speedTestManager.isServerTest() && !speedTestManager.isServerTestHandled())
                {
                    // remove the server entry and hand the rest over; Segments stays empty
                    param.remove(iServerIndex);
                    // The removal above changes the caller's list in place, so the manager and the
                    // caller hold the same shortened list.
                    speedTestManager.setDeviceId(deviceId);
                    speedTestManager.setPendingParams(param);
                }
                else
                {
                    // Turns the collected list into a JSONArray by serializing it and parsing it
                    // back.
                    segmentsParam = JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(segmentList));
                }
            }
            // When param is null, Segments is sent as an empty array.
            detailParam.put("Segments", segmentsParam);
            command.put("Parameter", Base64Utils.encode(detailParam.toString()));
        }
        catch (JSONException e)
        {
            // Parameter is put last, so after a JSONException the command carries only the base
            // fields and deviceID.
            SensitiveLogger.error(TAG, "getStartSegmentSpeedPack error");
        }
        return command;
    }

    /**
     * Same shape as the progress query, but with the cancel command type. The index list is passed
     * through as given.
     */
    public JSONObject buildCancelRequest(final String deviceId, StopSegmentSpeedTestParam param)
    {
        JSONObject command = buildDeviceRequest(deviceId);

        JSONObject detailParam = new JSONObject();
        detailParam.put("SequenceId", SequenceIds.next());
        detailParam.put("CmdType", CMD_CANCEL);
        detailParam.put(KEY_TASK_ID, param.getTaskId());
        detailParam.put("IndexList", param.getIndexList());

        command.put("Parameter", Base64Utils.encode(detailParam.toString()));

        return command;
    }
}
