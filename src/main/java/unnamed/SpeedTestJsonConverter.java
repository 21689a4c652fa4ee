/*
 * Converts segment speed-test data between fastjson2 objects and SDK types. In parseParam,
 * parseBaseParam creates a StartSegmentSpeedTestParam with the common fields and both address
 * lists, parseDownloadSettings adds download switches, tools and protocols to that same object,
 * and parseParam then adds the upload tools and protocols. toJson works on one JSONObject:
 * buildDownloadJson starts it, appendUploadResult adds the upload fields, and toJson adds the
 * download packet and latency fields. Tool and protocol strings are applied only when non-empty,
 * and switch, tool, protocol and status values are written only when non-null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyTool;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public final class SpeedTestJsonConverter {
    /**
     * These three keys name each address entry in both the upload and download lists, for reading
     * and for writing.
     */
    private static final String REMOTE_ADDR_KEY = "remoteAddr";

    private static final String REMOTE_PORT_KEY = "remotePort";

    private static final String REMOTE_ADDR_TYPE_KEY = "remoteAddrType";

    /**
     * Only static methods; the private constructor blocks instances.
     */
    private SpeedTestJsonConverter() {
    }

    private static StartSegmentSpeedTestParam parseDownloadSettings(StartSegmentSpeedTestParam param,
        JSONObject jsonObject) {
        // fastjson2 getString yields null for an absent key, and that null goes to the switch
        // factory as is, while the reads below skip null and empty alike through
        // TextUtils.isEmpty.
        param.setDownLoadSwitch(DownLoadSwitch.createDownLoadSwitch(jsonObject.getString("downloadSwitch")));
        String downloadTestTool = jsonObject.getString("downloadTestTool");
        if (!TextUtils.isEmpty(downloadTestTool)) {
            // The tool arrives as an index string such as "1" and goes through
            // StringUtils.stringToInt before the factory lookup.
            param.setDownloadTestTool(DownLoadTool.createDownLoadToolByindex(StringUtils.stringToInt(downloadTestTool)));
        }
        String downloadTestProtocol = jsonObject.getString("downloadTestProtocol");
        if (!TextUtils.isEmpty(downloadTestProtocol)) {
            param.setDownloadTestProtocol(DownLoadProtocol.createDownLoadProtocolByindex(StringUtils.stringToInt(downloadTestProtocol)));
        }
        // Latency fields are read through ParamUtils.getStringOrEmpty instead of getString, and
        // the switch value reaches its factory without an emptiness check.
        param.setDownloadLatencySwitch(
            DownloadLatencySwitch.createDownloadLatencySwitch(ParamUtils.getStringOrEmpty(jsonObject, "downloadLatencySwitch")));
        String downloadLatencyTestTool = ParamUtils.getStringOrEmpty(jsonObject, "downloadLatencyTestTool");
        if (!TextUtils.isEmpty(downloadLatencyTestTool)) {
            param.setDownloadLatencyTestTool(
                DownloadLatencyTool.createDownloadLatencyToolByindex(StringUtils.stringToInt(downloadLatencyTestTool)));
        }
        String downloadLatencyProtocol = ParamUtils.getStringOrEmpty(jsonObject, "downloadLatencyProtocol");
        if (!TextUtils.isEmpty(downloadLatencyProtocol)) {
            param.setDownloadLatencyProtocol(
                DownloadLatencyProtocal.createDownloadLatencyProtocalByindex(StringUtils.stringToInt(downloadLatencyProtocol)));
        }
        return param;
    }

    private static JSONArray downloadAddrsToJson(List<DownLoadRemoteAddr> addrs) {
        JSONArray addrArray = new JSONArray();
        // Null and empty lists both give an empty array, so the address key is still written in
        // the output.
        if (addrs == null || addrs.isEmpty()) {
            return addrArray;
        }
        for (DownLoadRemoteAddr addr : addrs) {
            // Each address becomes an object with remoteAddr, remotePort and remoteAddrType, in
            // list order.
            AbstractMap<String, Object> addrObj = new JSONObject();
            addrObj.put(REMOTE_ADDR_KEY, addr.getRemoteAddr());
            addrObj.put(REMOTE_PORT_KEY, addr.getRemotePort());
            addrObj.put(REMOTE_ADDR_TYPE_KEY, addr.getRemoteAddrType());
            addrArray.add(addrObj);
        }
        return addrArray;
    }

    private static List<DownLoadRemoteAddr> parseDownloadAddrs(JSONArray addrArray) throws JSONException {
        List<DownLoadRemoteAddr> addrs = new ArrayList<>();
        // An absent array gives an empty list, never null, so the param always receives a list.
        if (addrArray == null) {
            return addrs;
        }
        for (int i = 0; i < addrArray.size(); i++) {
            // The three fields of each element are read with ParamUtils.getStringOrEmpty and set
            // as strings, including the port.
            JSONObject addrObj = addrArray.getJSONObject(i);
            DownLoadRemoteAddr addr = new DownLoadRemoteAddr();
            addr.setRemoteAddr(ParamUtils.getStringOrEmpty(addrObj, REMOTE_ADDR_KEY));
            addr.setRemotePort(ParamUtils.getStringOrEmpty(addrObj, REMOTE_PORT_KEY));
            addr.setRemoteAddrType(ParamUtils.getStringOrEmpty(addrObj, REMOTE_ADDR_TYPE_KEY));
            addrs.add(addr);
        }
        return addrs;
    }

    /**
     * result must be non-null, and so must its test range, which buildDownloadJson reads
     * unchecked.
     */
    public static JSONObject toJson(GetSegmentSpeedResult result) {
        JSONObject jsonObject = buildDownloadJson(result);
        // appendUploadResult fills and returns the same object, so this reassignment keeps one
        // JSONObject throughout.
        jsonObject = appendUploadResult(jsonObject, result);

        // The download packet and latency fields are added last, after the upload fields.
        jsonObject.put("downloadPackets", result.getDownloadPackets());
        jsonObject.put("downloadLossPackets", result.getDownloadLossPackets());
        if (result.getDownloadLatencySwitch() != null) {
            jsonObject.put("downloadLatencySwitch", result.getDownloadLatencySwitch().getValue());
        }
        if (result.getDownloadLatencyTool() != null) {
            jsonObject.put("downloadLatencyTool", result.getDownloadLatencyTool().getValue());
        }
        if (result.getDownloadLatencyProtocol() != null) {
            jsonObject.put("downloadLatencyProtocol", result.getDownloadLatencyProtocol().getValue());
        }
        if (result.getDownloadLatencyStatus() != null) {
            // The status, error code and latency keys spell downLoad with a capital L, unlike
            // downloadLatencySwitch above and the upload keys; consumers must match this exact
            // case.
            jsonObject.put("downLoadLatencyStatus", result.getDownloadLatencyStatus().getValue());
        }
        jsonObject.put("downLoadLatencyErrorCode", result.getDownloadLatencyErrorCode());
        jsonObject.put("downLoadLatency", result.getDownloadLatency());

        return jsonObject;
    }

    private static JSONObject buildDownloadJson(GetSegmentSpeedResult result) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("index", result.getIndex());
        // Unlike the switch, tool and status fields, the test range has no null check.
        jsonObject.put("testRange", result.getTestRange().getValue());
        jsonObject.put("reportTime", result.getReportTime());

        DownLoadSwitch switchValue = result.getDownloadSwitch();
        if (switchValue != null) {
            jsonObject.put("downloadSwitch", switchValue.getValue());
        }

        if (result.getDownloadTool() != null) {
            // The tool value is written through String.valueOf, whereas downloadLatencyTool keeps
            // the type that getValue returns.
            jsonObject.put("downloadTool", String.valueOf(result.getDownloadTool().getValue()));
        }
        JSONArray downloadAddrArray = downloadAddrsToJson(result.getDownloadRemoteAddrs());
        // Output uses the key downloadRemoteAddr, while parseBaseParam reads addresses from
        // downloadRemoteAddrList.
        jsonObject.put("downloadRemoteAddr", downloadAddrArray);
        if (result.getDownloadStatus() != null) {
            jsonObject.put("downloadStatus", result.getDownloadStatus().getValue());
        }

        jsonObject.put("downloadErrorCode", result.getDownloadErrorCode());
        jsonObject.put("downloadSpeed", result.getDownloadSpeed());
        jsonObject.put("downloadBytes", result.getDownloadBytes());
        return jsonObject;
    }

    public static StartSegmentSpeedTestParam parseParam(JSONObject jsonObject) throws JSONException {
        // parseBaseParam runs first and creates the object; parseDownloadSettings fills that same
        // object and returns it.
        StartSegmentSpeedTestParam param = parseDownloadSettings(parseBaseParam(jsonObject), jsonObject);

        // Upload tool and protocol use getString, so an absent key gives null, which
        // TextUtils.isEmpty treats as empty and skips.
        String uploadTestTool = jsonObject.getString("uploadTestTool");
        if (!TextUtils.isEmpty(uploadTestTool)) {
            param.setUploadTestTool(UpLoadTool.createUpLoadToolByindex(StringUtils.stringToInt(uploadTestTool)));
        }

        String uploadTestProtocol = jsonObject.getString("uploadTestProtocol");
        if (!TextUtils.isEmpty(uploadTestProtocol)) {
            param.setUploadTestProtocol(
                UpLoadProtocol.createUpLoadProtocolByindex(StringUtils.stringToInt(uploadTestProtocol)));
        }

        String uploadLatencyTestTool = ParamUtils.getStringOrEmpty(jsonObject, "uploadLatencyTestTool");
        if (!TextUtils.isEmpty(uploadLatencyTestTool)) {
            param.setUploadLatencyTestTool(
                UploadLatencyTool.createUploadLatencyToolByindex(StringUtils.stringToInt(uploadLatencyTestTool)));
        }
        String uploadLatencyProtocol = ParamUtils.getStringOrEmpty(jsonObject, "uploadLatencyProtocol");
        // If uploadLatencyProtocol is empty, the short key uLatencyProtocol is tried, so input
        // {"uLatencyProtocol":"2"} passes "2" on to stringToInt. A non-empty long key always wins
        // over the short one.
        if (TextUtils.isEmpty(uploadLatencyProtocol)) {
            uploadLatencyProtocol = ParamUtils.getStringOrEmpty(jsonObject, "uLatencyProtocol");
        }
        if (!TextUtils.isEmpty(uploadLatencyProtocol)) {
            param.setUploadLatencyProtocol(UploadLatencyProtocal.createUploadLatencyProtocalByindex(
                StringUtils.stringToInt(uploadLatencyProtocol)));
        }
        return param;
    }

    private static StartSegmentSpeedTestParam parseBaseParam(JSONObject jsonObject) throws JSONException {
        StartSegmentSpeedTestParam param = new StartSegmentSpeedTestParam();
        // getIntValue yields 0 for an absent or null index, so the param index is the string form
        // of that int: 3 becomes "3", and a missing key gives "0".
        param.setIndex(String.valueOf(jsonObject.getIntValue("index")));
        param.setSendDevMAC(jsonObject.getString("sendDevMac"));
        param.setRecvDevMac(jsonObject.getString("recvDevMac"));
        param.setUpLoadLatency(ParamUtils.getStringOrEmpty(jsonObject, "uploadLatency"));
        String duration = jsonObject.getString("duration");
        // A missing or empty duration becomes 0 without calling stringToInt.
        param.setDuration(TextUtils.isEmpty(duration) ? 0 : StringUtils.stringToInt(duration));
        param.setUploadLatencySwitch(
            UploadLatencySwitch.createUploadLatencySwitch(ParamUtils.getStringOrEmpty(jsonObject, "uploadLatencySwitch")));
        // As with index, an absent testRange reaches the factory as 0.
        param.setTestRange(TestRange.createTestRangeByindex(jsonObject.getIntValue("testRange")));
        param.setUpLoadSwitch(UpLoadSwitch.createUpLoadSwitch(jsonObject.getString("uploadSwitch")));
        param.setDownloadLatency(ParamUtils.getStringOrEmpty(jsonObject, "downloadLatency"));

        // Input list keys end in List, unlike the uploadRemoteAddr and downloadRemoteAddr keys
        // that toJson writes.
        List<UpLoadRemoteAddr> uploadRemoteAddrList = parseUploadAddrs(jsonObject.getJSONArray("uploadRemoteAddrList"));
        param.setUploadRemoteAddrList(uploadRemoteAddrList);
        List<DownLoadRemoteAddr> downloadRemoteAddrList = parseDownloadAddrs(jsonObject.getJSONArray("downloadRemoteAddrList"));
        param.setDownloadRemoteAddrList(downloadRemoteAddrList);
        return param;
    }

    private static JSONObject appendUploadResult(JSONObject resultObject, GetSegmentSpeedResult result) {
        // Adds the upload result fields onto the given object and returns it; uploadRemoteAddr is
        // written even when the address list is null.
        if (result.getUploadSwitch() != null) {
            resultObject.put("uploadSwitch", result.getUploadSwitch().getValue());
        }
        if (result.getUploadTool() != null) {
            // As on the download side, the tool goes through String.valueOf while
            // uploadLatencyTool below does not.
            resultObject.put("uploadTool", String.valueOf(result.getUploadTool().getValue()));
        }
        JSONArray uploadAddrArray = uploadAddrsToJson(result.getUploadRemoteAddr());
        resultObject.put("uploadRemoteAddr", uploadAddrArray);
        if (result.getUploadStatus() != null) {
            resultObject.put("uploadStatus", result.getUploadStatus().getValue());
        }

        // Error code, speed, byte and packet counts are written without null checks.
        resultObject.put("uploadErrorCode", result.getUploadErrorCode());
        resultObject.put("uploadSpeed", result.getUploadSpeed());
        resultObject.put("uploadBytes", result.getUploadBytes());
        resultObject.put("uploadPackets", result.getUploadPackets());
        resultObject.put("uploadLossPackets", result.getUploadLossPackets());
        if (result.getUploadLatencySwitch() != null) {
            resultObject.put("uploadLatencySwitch", result.getUploadLatencySwitch().getValue());
        }
        if (result.getUploadLatencyTool() != null) {
            resultObject.put("uploadLatencyTool", result.getUploadLatencyTool().getValue());
        }
        if (result.getUploadLatencyProtocol() != null) {
            resultObject.put("uploadLatencyProtocol", result.getUploadLatencyProtocol().getValue());
        }
        if (result.getUploadLatencyStatus() != null) {
            resultObject.put("uploadLatencyStatus", result.getUploadLatencyStatus().getValue());
        }
        resultObject.put("uploadLatencyErrorCode", result.getUploadLatencyErrorCode());
        resultObject.put("uploadLatency", result.getUploadLatency());
        return resultObject;
    }

    private static JSONArray uploadAddrsToJson(List<UpLoadRemoteAddr> addrs) {
        JSONArray uploadAddrArray = new JSONArray();
        // Same mapping as downloadAddrsToJson, applied to upload addresses: null or empty input
        // gives an empty array.
        if (addrs == null || addrs.isEmpty()) {
            return uploadAddrArray;
        }
        for (UpLoadRemoteAddr addr : addrs) {
            AbstractMap<String, Object> addrObj = new JSONObject();
            addrObj.put(REMOTE_ADDR_KEY, addr.getRemoteAddr());
            addrObj.put(REMOTE_PORT_KEY, addr.getRemotePort());
            addrObj.put(REMOTE_ADDR_TYPE_KEY, addr.getRemoteAddrType());
            uploadAddrArray.add(addrObj);
        }
        return uploadAddrArray;
    }

    private static List<UpLoadRemoteAddr> parseUploadAddrs(JSONArray addrArray) throws JSONException {
        List<UpLoadRemoteAddr> addrs = new ArrayList<>();
        // Mirrors parseDownloadAddrs, so an absent uploadRemoteAddrList also yields an empty list.
        if (addrArray == null) {
            return addrs;
        }
        for (int i = 0; i < addrArray.size(); i++) {
            JSONObject addrObj = addrArray.getJSONObject(i);
            UpLoadRemoteAddr addr = new UpLoadRemoteAddr();
            addr.setRemoteAddr(ParamUtils.getStringOrEmpty(addrObj, REMOTE_ADDR_KEY));
            addr.setRemotePort(ParamUtils.getStringOrEmpty(addrObj, REMOTE_PORT_KEY));
            addr.setRemoteAddrType(ParamUtils.getStringOrEmpty(addrObj, REMOTE_ADDR_TYPE_KEY));
            addrs.add(addr);
        }
        return addrs;
    }

}
