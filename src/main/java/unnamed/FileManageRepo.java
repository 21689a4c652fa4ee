/*
 * Builds JSON request bodies for the NAS file service and sends them through HttpConfigurator,
 * with one command type per operation. Single-record queries and updates go out as one
 * authenticated call that returns a Single. List operations fill a JSONArray and pass it to
 * sendBatchRequest or postUpdateBatch, which split it into several requests run by
 * ApiRequest.executeBatch and return an Observable. Mutating calls stamp each record with the
 * current user and an operation type through stampOperation or getJsonObjectFormFile.
 * queryFileSync and addFilesSync return the response directly instead of a reactive type.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.List;

/**
 * file manage repo
 *
 */
public class FileManageRepo {
    public static final String TAG = "FileManageRepo";

    /**
     * Command-type strings sent with each request; the Mlt variants are used here only with a
     * JSONArray of records.
     */
    public static final String ACTION_FILE_UPDATE = "fileUpdate";
    public static final String ACTION_FILE_UPDATE_MLT = "fileUpdateMlt";
    public static final String ACTION_FILE_GET_INFO_MLT = "fileGetInfoMlt";
    public static final String ACTION_FILE_GET_INFO = "fileGetInfo";
    public static final String ACTION_TASK_ADD_MLT = "taskAddMlt";
    public static final String ACTION_FILE_ADD_MLT = "fileAddMlt";
    public static final String ACTION_FILE_QUERY = "fileQuery";
    public static final String ACTION_FILE_COUNT = "fileCount";
    public static final String ACTION_FILE_SEARCH = "fileSearch";
    public static final String ACTION_GET_GROUP_ID = "getGroupId";
    public static final String ACTION_GET_FILE_INFO = "getFileInfo";

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialized, which the JVM
     * does once and thread-safely.
     */
    public static class SingletonHolder {
        public static final FileManageRepo INSTANCE = new FileManageRepo();

        public static FileManageRepo getInstance() {
            return INSTANCE;
        }
    }

    public static FileManageRepo getInstance() {
        return SingletonHolder.getInstance();
    }

    public FileManageRepo() {
    }

    /**
     * Builds one record per file that sets isDeleted to the given flag and deleteTime to markTime.
     * recordParentId keeps the file's current parent, and each record is stamped with operation
     * type 0 and the same markTime.
     */
    public Observable<BaseResponse> markFilesDeleted(List<FileInfo> fileInfoList, int isDeleted, long markTime) {
        JSONArray fileInfoArray = new JSONArray();
        for (FileInfo fileInfo : fileInfoList) {
            JSONObject data = new JSONObject();
            data.put("fid", fileInfo.getFid());
            data.put("isDeleted", isDeleted);
            data.put("deleteTime", markTime);
            data.put("recordParentId", fileInfo.getParentId());
            stampOperation(data, markTime, 0);
            fileInfoArray.add(data);
        }

        return sendBatchRequest(ACTION_FILE_UPDATE_MLT, fileInfoArray);
    }

    /**
     * Sends a one-element array under the single-record fileUpdate command, with isBackup encoded
     * as 1 or 0; unlike the other updates, no operation stamp is added.
     */
    public Single<BaseResponse> setFileBackup(long fid, boolean isBackup) {
        JSONObject data = new JSONObject();
        data.put("fid", fid);
        data.put("isBackup", isBackup ? 1 : 0);

        JSONArray array = new JSONArray();
        array.add(data);

        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_UPDATE).addParaWithoutOpId(array).newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * Each record points parentId at the destination's fid, while recordParentId keeps the
     * source's old parent. isShared and isCoffer are copied from the destination, so moved files
     * take on the target folder's flags. Type 5 is the same move code that getJsonObjectFormFile
     * uses.
     */
    public Observable<BaseResponse> moveFiles(List<FileInfo> sourceFileInfoList, FileInfo destFileInfo, long timestamp) {
        JSONArray array = new JSONArray();
        for (FileInfo sourceFileInfo : sourceFileInfoList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", sourceFileInfo.getFid());
            jsonObject.put("recordParentId", sourceFileInfo.getParentId());
            jsonObject.put("parentId", destFileInfo.getFid());
            jsonObject.put("fileName", sourceFileInfo.getFileName());
            jsonObject.put("isShared", destFileInfo.getShared());
            jsonObject.put("isCoffer", destFileInfo.isCoffer() ? 1 : 0);
            stampOperation(jsonObject, timestamp, 5);
            array.add(jsonObject);
        }

        return sendBatchRequest(FileManageRepo.ACTION_FILE_UPDATE_MLT, array);
    }

    /**
     * Mutates data in place, writing the same timestamp to both modify and lastOpTime and
     * recording the current account's user id. Callers here pass 0 for delete marks, 2 for rename
     * and 5 for move.
     */
    public final void stampOperation(JSONObject data, long timestamp, int opType) {
        data.put("modify", timestamp);
        data.put("lastOpUser", AccountManager.getInstance().getUserId());
        data.put("lastOpTime", timestamp);
        data.put("lastOpeType", opType);
    }

    /**
     * The new name is sent URL-encoded as UTF-8. If encoding throws, the raw name is sent instead
     * and only a masked copy of it is logged. recordParentId is the caller-supplied parent, and
     * the record is stamped with type 2.
     */
    public Single<BaseResponse> renameFile(long fid, long file_parent_id, long clock_time, String new_file_name) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fid", fid);
        try {
            jsonObject.put("fileName", URLEncoder.encode(new_file_name, "UTF-8"));
        } catch (Exception e) {
            jsonObject.put("fileName", new_file_name);
            LogUtils.logInfoThrowable(TAG, "newFileName is " + BaseStringUtils.maskFileName(new_file_name), e);
        }
        jsonObject.put("recordParentId", file_parent_id);
        stampOperation(jsonObject, clock_time, 2);
        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_UPDATE)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Sends the name unencoded and sets no offset or limit, unlike queryFileSync.
     */
    public Single<BaseResponse> queryFileByName(long parentId, String fileName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fileName", fileName);
        jsonObject.put("parentId", parentId);
        jsonObject.put("isDeleted", 0);

        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_QUERY)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * pageNumber is sent as the offset field without being multiplied by pageSize.
     */
    public Single<BaseResponse> queryFilesByParent(int pageNumber, int pageSize, long parentId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("offset", pageNumber);
        jsonObject.put("limit", pageSize);
        jsonObject.put("parentId", parentId);
        jsonObject.put("isDeleted", 0);

        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_QUERY)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Looks up at most one non-deleted entry (offset 0, limit 1) with the given URL-encoded name
     * under parentId. It falls back to the raw name if encoding fails, and returns the
     * BaseResponse directly instead of a Single.
     */
    public BaseResponse queryFileSync(long parentId, String fileName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentId", parentId);
        jsonObject.put("offset", 0);
        jsonObject.put("limit", 1);

        try {
            jsonObject.put("fileName", URLEncoder.encode(fileName, "UTF-8"));
        } catch (Exception e) {
            jsonObject.put("fileName", fileName);
            LogUtils.logInfoThrowable(TAG, "fileName is " + BaseStringUtils.maskFileName(fileName), e);
        }

        jsonObject.put("isDeleted", 0);

        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_QUERY)
                .addParaWithoutOpId(jsonObject).newAuthCall().executeForBaseResponse();
    }

    /**
     * Pages through shared files (isShared fixed to 1) filtered by isDeleted, passing offset and
     * limit through as given.
     */
    public Single<BaseResponse> queryFiles(int offset, int limit, int isDeleted) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("offset", offset);
        jsonObject.put("limit", limit);
        jsonObject.put("isShared", 1);
        jsonObject.put("isDeleted", isDeleted);

        int queryType;
        if (isDeleted == 0) {
            queryType = ((offset == 0)) ? 1 : 2;
        } else {
            queryType = 4;
        }
        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_QUERY).addParaWithoutOpId(jsonObject).newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * Results are ordered by modifyTime, newest first.
     */
    public Single<BaseResponse> queryFilesInFolder(int fid, int pageNum, int pageSize, int fileType, int cloudStatus) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentId", fid);
        jsonObject.put("offset", pageNum);
        jsonObject.put("limit", pageSize);

        jsonObject.put("isShared", 1);
        jsonObject.put("isDeleted", 0);
        jsonObject.put("orderBy", "modifyTime");
        jsonObject.put("isDesc", 1);
        // The cloudStatus filter is sent only for 0 and fileType only for 4. Any other value omits
        // that key entirely, so fileType 3 adds no fileType filter.
        if (cloudStatus == 0) {
            jsonObject.put("cloudStatus", cloudStatus);
        }
        if (fileType == 4) {
            jsonObject.put("fileType", fileType);
        }
        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_QUERY)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Uses the fileSearch command with the keyword unencoded in fileName. isShared is chosen by
     * the caller here, whereas queryFiles fixes it to 1.
     */
    public Single<BaseResponse> searchFiles(String keyword, int offset, int limit, int isShared, long parentId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fileName", keyword);
        jsonObject.put("offset", offset);
        jsonObject.put("limit", limit);
        jsonObject.put("isShared", isShared);
        jsonObject.put("parentId", parentId);
        jsonObject.put("isDeleted", 0);

        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_SEARCH)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * No parentId is sent, so the count covers shared files with the given isDeleted flag
     * regardless of parent.
     */
    public Single<BaseResponse> countFiles(int isDeleted) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isShared", 1);
        jsonObject.put("isDeleted", isDeleted);

        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_COUNT).addParaWithoutOpId(jsonObject).newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * Counts non-deleted entries under parentId; unlike countFiles, isShared is not set.
     */
    public Single<BaseResponse> countChildFiles(long parentId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentId", parentId);
        jsonObject.put("isDeleted", 0);

        return HttpConfigurator.getInstance().newRequest().setCmdType(FileManageRepo.ACTION_FILE_COUNT)
                .addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Queues one server task (taskType 9) per file instead of updating files directly. Each task
     * wraps a fileUpdate command whose para is built by getJsonObjectFormFile from the file,
     * parent and operation. A taskGroupId of 0 leaves that field out.
     */
    public Observable<BaseResponse> addFileOperationTasks(List<FileInfo> fileInfoList, FileInfo parentFileInfo,
                                                          int operation, long taskGroupId) {
        JSONArray jsonSrcFiles = new JSONArray();
        // Read once, so every task and file record in the batch carries the same timestamp.
        long operationTime = System.currentTimeMillis();
        String cmdType;
        for (FileInfo sourceFileInfo : fileInfoList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskType", 9);
            jsonObject.put("createTime", operationTime);
            JSONObject fileObject = getJsonObjectFormFile(sourceFileInfo, parentFileInfo, operationTime, operation);
            JSONObject taskObj = new JSONObject();
            taskObj.put("para", fileObject);
            cmdType = "fileUpdate";
            taskObj.put("cmdType", cmdType);
            // The nested command is stored as a JSON string, not as a nested object.
            jsonObject.put("taskPara", taskObj.toJSONString());
            if (taskGroupId != 0) {
                jsonObject.put("taskGroupId", taskGroupId);
            }
            jsonSrcFiles.add(jsonObject);
        }
        return sendBatchRequest(ACTION_TASK_ADD_MLT, jsonSrcFiles);
    }

    /**
     * Sets the common fields first: fid, old parent, modify and lastOpTime, current user, and
     * showName. operationType then selects the change: 1 marks the file deleted with deleteTime
     * and lastOpeType 0, 5 moves it under parent, 9 sets isDeleted 0, and 12 sets isDeleted 2
     * without a lastOpeType. Any other value is only logged, so the record carries just the common
     * fields.
     */
    public final JSONObject getJsonObjectFormFile(FileInfo info, FileInfo parent, long modifyTime,
                                                  int operationType) {
        JSONObject fileObject = new JSONObject();
        fileObject.put("fid", info.getFid());
        fileObject.put("recordParentId", info.getParentId());
        fileObject.put("modify", modifyTime);
        fileObject.put("lastOpUser", AccountManager.getInstance().getUserId());
        fileObject.put("lastOpTime", modifyTime);
        fileObject.put("showName", info.getFileName());
        switch (operationType) {
            case 1:
                fileObject.put("isDeleted", 1);
                fileObject.put("lastOpeType", 0);
                fileObject.put("deleteTime", modifyTime);
                break;
            case 5:
                // With a null parent, case 5 adds nothing, leaving only the common fields and no
                // lastOpeType.
                if (null != parent) {
                    fileObject.put("parentId", parent.getFid());
                    fileObject.put("fileName", info.fileName);
                    fileObject.put("isShared", parent.getShared());
                    fileObject.put("isCoffer", parent.isCoffer() ? 1 : 0);
                    fileObject.put("lastOpeType", 5);
                }
                break;
            case 9:
                fileObject.put("isDeleted", 0);
                fileObject.put("lastOpeType", 9);
                break;
            case 12:
                fileObject.put("isDeleted", 2);
                break;
            default:
                LogUtils.logInfo(TAG, "getJsonObjectFormFile error ! operationType = " + operationType);
                break;
        }
        return fileObject;
    }

    /**
     * Shared path for list commands. The whole array is attached without an op id, and
     * splitRequests divides it into several requests that ApiRequest.executeBatch runs, yielding
     * an Observable of responses.
     */
    public Observable<BaseResponse> sendBatchRequest(String action, JSONArray jsonArray) {
        return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest()
                .setCmdType(action).addParaWithoutOpId(jsonArray).splitRequests());
    }

    /**
     * Queues copy tasks (taskType 7), one per source file, always into a file-type destination
     * under destFileInfo's fid without deleting the source. Serial-number and path fields are sent
     * as empty strings.
     */
    public Observable<BaseResponse> addFileCopyTasks(List<FileInfo> sourceFileInfoList, FileInfo destFileInfo) {
        JSONArray jsonSrcFiles = new JSONArray();
        for (FileInfo sourceFileInfo : sourceFileInfoList) {
            JSONObject jsonObject = new JSONObject();
            // A source whose parentId is 0 is sent as media; any other parent is sent as file.
            jsonObject.put("srcFileType", sourceFileInfo.getParentId() == 0 ? "media" : "file");
            jsonObject.put("srcFileFid", sourceFileInfo.getFid());
            jsonObject.put("destFileType", "file");
            jsonObject.put("srcFileSn", "");
            jsonObject.put("srcFilePath", "");
            jsonObject.put("destFileName", sourceFileInfo.getFileName());
            jsonObject.put("destSn", "");
            jsonObject.put("destFilePath", "");
            // recordParentId is included only when the file type is neither 1 nor 2.
            if (sourceFileInfo.getFileType() != 1 && sourceFileInfo.getFileType() != 2) {
                jsonObject.put("recordParentId", sourceFileInfo.getParentId());
            }
            jsonObject.put("parentId", destFileInfo.getFid());
            jsonObject.put("deleteAfterCopy", 0);
            jsonObject.put("destAlbumId", 0);

            JSONObject operationObject = new JSONObject();
            operationObject.put("taskPara", jsonObject.toString());
            operationObject.put("taskType", 7);
            jsonSrcFiles.add(operationObject);
        }
        return sendBatchRequest(ACTION_TASK_ADD_MLT, jsonSrcFiles);
    }

    /**
     * Copies media items into an album. parentId is fixed at -1, and albumId goes into both
     * destAlbumId and addWithAlbumId. opId is added to each task body and taskGroupId to each task
     * only when nonzero.
     */
    public Observable<BaseResponse> addMediaCopyTasks(List<NasFile> sourceFileInfoList, long albumId, long opId, int taskGroupId) {
        JSONArray jsonSrcFiles = new JSONArray();
        for (NasFile sourceFileInfo : sourceFileInfoList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("srcFileType", "media");
            jsonObject.put("srcFileFid", sourceFileInfo.fid);
            jsonObject.put("destFileType", "media");
            jsonObject.put("srcFileSn", "");
            jsonObject.put("srcFilePath", "");
            jsonObject.put("destFileName", sourceFileInfo.fileName);
            jsonObject.put("destSn", "");
            jsonObject.put("destFilePath", "");
            jsonObject.put("parentId", -1);
            jsonObject.put("deleteAfterCopy", 0);
            jsonObject.put("destAlbumId", albumId);
            jsonObject.put("addWithAlbumId", albumId);
            if (opId != 0L) {
                jsonObject.put("addWithOpId", opId);
            }

            JSONObject operationObject = new JSONObject();
            operationObject.put("taskPara", jsonObject.toString());
            operationObject.put("taskType", 7);
            if (taskGroupId != 0) {
                operationObject.put("taskGroupId", taskGroupId);
            }
            jsonSrcFiles.add(operationObject);
        }
        return sendBatchRequest(ACTION_TASK_ADD_MLT, jsonSrcFiles);
    }

    /**
     * Equivalent to sendBatchRequest with the command fixed to fileUpdateMlt.
     */
    public final Observable<BaseResponse> postUpdateBatch(JSONArray array) {
        return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest()
                .setCmdType(ACTION_FILE_UPDATE_MLT).addParaWithoutOpId(array).splitRequests());
    }

    /**
     * Builds minimal records that set isDeleted to 2, keyed by fid and current parent. updateFiles
     * and updateFileList send the result through sendBatchRequest and postUpdateBatch, which build
     * the same batched fileUpdateMlt request.
     */
    @NonNull
    public static JSONArray toFileJsonArray(List<FileInfo> list) {
        JSONArray result = new JSONArray();
        for (FileInfo info : list) {
            JSONObject data = new JSONObject();
            data.put("fid", info.getFid());
            data.put("recordParentId", info.getParentId());
            data.put("isDeleted", 2);
            result.add(data);
        }
        return result;
    }

    public Observable<BaseResponse> updateFiles(List<FileInfo> toMoveFiles) {
        return sendBatchRequest(ACTION_FILE_UPDATE_MLT, toFileJsonArray(toMoveFiles));
    }

    public Observable<BaseResponse> updateFileList(List<FileInfo> list) {
        return postUpdateBatch(toFileJsonArray(list));
    }

    /**
     * Sends all files in one fileAddMlt call without splitting. The whole list shares the single
     * op id chosen by resolveAppOpId.
     */
    public Single<BaseResponse> addFiles(List<FileInfo> list) {
        JSONArray jsonArray = toFileInfoJsonArray(list);
        String appOpId = resolveAppOpId(list);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_ADD_MLT)
                .addParaWithGivenOpId(jsonArray, appOpId).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Serializes each FileInfo through fastjson into a JSONObject, then removes fid from the body.
     * isShared and isDeleted are rewritten from their getters, the boolean isBackup and isCoffer
     * become 1 or 0, and realPath is blanked.
     */
    public final JSONArray toFileInfoJsonArray(List<FileInfo> list) {
        JSONArray result = new JSONArray();
        for (FileInfo info : list) {
            JSONObject data = FastJsonUtils.parseJsonObject(JSON.toJSONString(info));
            data.remove("fid");
            data.put("isShared", info.getShared());
            data.put("isDeleted", info.isDeleted());
            data.put("isBackup", info.isBackup() ? 1 : 0);
            data.put("isCoffer", info.isCoffer() ? 1 : 0);
            data.put("realPath", "");
            result.add(data);
        }
        return result;
    }

    /**
     * Same body and op id as addFiles, but returns the response directly through
     * executeForBaseResponse.
     */
    public BaseResponse addFilesSync(List<FileInfo> list) {
        JSONArray jsonArray = toFileInfoJsonArray(list);
        String appOpId = resolveAppOpId(list);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_ADD_MLT)
                .addParaWithGivenOpId(jsonArray, appOpId).newAuthCall().executeForBaseResponse();
    }

    /**
     * Only the first file's appOpId is consulted. A null or empty list, or a blank id on the first
     * file, produces a fresh id from FileNameUtil.createOpId. For example, [A with a blank id, B
     * with id x] gets a new id rather than x.
     */
    public final String resolveAppOpId(List<FileInfo> list) {
        return list == null || list.isEmpty() || BaseStringUtils.isBlank(list.get(0).getAppOpId())
                ? FileNameUtil.createOpId()
                : list.get(0).getAppOpId();
    }

    /**
     * Sets the /capi path on the configurator returned by getInstance instead of on a newRequest()
     * result, and sends an empty parameter object.
     */
    public Single<BaseResponse> getGroupId() {
        JSONObject jsonObject = new JSONObject();
        return HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(ACTION_GET_GROUP_ID).addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Uses the same /capi path as getGroupId and the getFileInfo command. The other single-file
     * lookup, queryFileInfo, uses fileGetInfo.
     */
    public Single<BaseResponse> fetchFileInfo(long id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fid", id);
        return HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(ACTION_GET_FILE_INFO).addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Stamps only the last-operation fields for bare fids. The user id comes from the caller
     * rather than the current account as in stampOperation, and modify is not written.
     */
    public Observable<BaseResponse> updateFidsOperation(List<Long> fids, long uId, long opTime, int opType) {
        JSONArray jsonArray = new JSONArray();
        for (long id : fids) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", id);
            jsonObject.put("lastOpUser", uId);
            jsonObject.put("lastOpTime", opTime);
            jsonObject.put("lastOpeType", opType);
            jsonArray.add(jsonObject);
        }
        return sendBatchRequest(ACTION_FILE_UPDATE_MLT, jsonArray);
    }

    /**
     * The response body is decoded straight into a FileInfo through the TypeReference, so the
     * Single yields the bean rather than a BaseResponse.
     */
    public static Single<FileInfo> queryFileInfo(long fid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fid", fid);
        jsonObject.put("isShared", 1);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_GET_INFO).addParaWithoutOpId(jsonObject).newAuthCall()
                .toBeanSingle(new TypeReference<FileInfo>() {
                });
    }

    /**
     * Each element of fids must be a JSONObject, or the cast throws ClassCastException. isShared 1
     * is added to each element in place, so the caller's array is changed before it is sent.
     */
    public static Single<List<FileInfo>> queryFileInfoList(JSONArray fids) {
        for (Object o : fids) {
            JSONObject info = (JSONObject) o;
            info.put("isShared", 1);
        }
        return HttpConfigurator.getInstance().newRequest().setCmdType(ACTION_FILE_GET_INFO_MLT).addParaWithoutOpId(fids).newAuthCall()
                .toBeanSingle(new TypeReference<List<FileInfo>>() {
                });
    }
}
