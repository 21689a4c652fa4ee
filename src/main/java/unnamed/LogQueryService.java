package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

/**
 * The storage service's operation log: records what this phone did (files, folders, photos,
 * videos, albums), lists the names of the devices that wrote records, and clears a disk's records.
 * Each record carries its operation type and counts; the service stamps time and device.
 */
public class LogQueryService {
    public static final String OPERATION_ADD = "operationAdd";

    public static final String OPERATION_DEV_NAME_QUERY = "operationDevNameQuery";

    public static final String OPERATION_CLEAR = "operationClear";

    public static final String OPERATION_QUERY = "operationQuery";

    public static final String TABLE_FILE = "file";

    public static final String TABLE_MEDIA = "media";

    public static final String TABLE_ALBUM = "album";

    private static final LogQueryService INSTANCE = new LogQueryService();

    public static LogQueryService getInstance() {
        return INSTANCE;
    }

    /** A record of a file operation with no counts. */
    public Single<BaseResponse> addOperationLog(int operType) {
        return addOperationLog(operType, 0, 0);
    }

    /** A record of a file operation on fileNum files and folderNum folders. */
    public Single<BaseResponse> addOperationLog(int operType, int fileNum, int folderNum) {
        return addFileOperationLog(operType, fileNum, folderNum);
    }

    public Single<BaseResponse> addFileOperationLog(int operType, int fileNum, int folderNum) {
        JSONObject para = new JSONObject();
        para.put("operType", operType);
        para.put("tableName", TABLE_FILE);
        para.put("fileNum", fileNum);
        para.put("folderNum", folderNum);
        return send(OPERATION_ADD, para);
    }

    public Single<BaseResponse> addMediaOperationLog(int operType, int imageNum, int videoNum) {
        JSONObject para = new JSONObject();
        para.put("operType", operType);
        para.put("tableName", TABLE_MEDIA);
        para.put("imageNum", imageNum);
        para.put("videoNum", videoNum);
        return send(OPERATION_ADD, para);
    }

    public Single<BaseResponse> addAlbumOperationLog(int operType, int albumNum) {
        JSONObject para = new JSONObject();
        para.put("operType", operType);
        para.put("tableName", TABLE_ALBUM);
        para.put("albumNum", albumNum);
        return send(OPERATION_ADD, para);
    }

    /** A record of an album operation on count items. */
    public Single<BaseResponse> addOperation(int operType, int count) {
        return addAlbumOperationLog(operType, count);
    }

    /** A page of the device names that wrote records; the reply lists them under QueryResult. */
    public Single<BaseResponse> queryDevNameList(int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("offset", offset);
        para.put("limit", limit);
        return send(OPERATION_DEV_NAME_QUERY, para);
    }

    /**
     * A page of the records, newest first; a non-empty devName keeps only that device's. The
     * reply lists them under QueryResult.
     */
    public Single<BaseResponse> queryOperationLog(int offset, int limit, String devName) {
        JSONObject para = new JSONObject();
        para.put("offset", offset);
        para.put("limit", limit);
        if (devName != null && !devName.isEmpty()) {
            para.put("devName", devName);
        }
        return send(OPERATION_QUERY, para);
    }

    /** Clears the records of the disk with the given serial number. */
    public Single<BaseResponse> clearSsdOperationLog(String ssdSn) {
        JSONObject para = new JSONObject();
        para.put("ssdSn", ssdSn);
        return send(OPERATION_CLEAR, para);
    }

    private Single<BaseResponse> send(String cmdType, JSONObject para) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(cmdType).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle();
    }
}
