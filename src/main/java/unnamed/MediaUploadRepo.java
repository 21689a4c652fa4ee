/*
 * Reserves SSD space on the server and registers uploaded media, through its preload command and a
 * batch media-add command. getUploadInfos asks asynchronously for one SSD to hold a whole file
 * list. uploadInSeparateBatches instead works synchronously: it fetches every SSD's capacity,
 * packs the files into per-SSD batches with splitIntoBatches and preloads each batch through
 * preloadForSeparate. Both paths write the chosen ssdSn and a generated op id onto the NasFile
 * objects. addMediaBatch later serializes the files with buildFileJson and reuses the first file's
 * op id for the request. A single shared instance is reached through InstanceHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.SsdCapacityInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传请求聚合处理
 */
public class MediaUploadRepo {
    public final static String TAG = "UploadRepo";

    /**
     * Command type used by requestPreload, preloadForSeparate and getSsdCapacities; they differ
     * only in the fileSizeSum they send.
     */
    public final static String PRELOAD_ACTION = "preload";

    // 预加载使用的空间比例
    public final static double SPACE_RATIO = 0.95D;

    public static MediaUploadRepo getInstance() {
        return MediaUploadRepo.InstanceHolder.getInstance();
    }

    /**
     * 文件上传时的mediaNode要用名，这里主动url编码
     */
    public static JSONObject buildFileJson(NasFile file, long uploadTime, long defaultAlbumId) {
        JSONObject jsonFile = new JSONObject();
        try {
            // URLEncoder uses form encoding, so "a b.jpg" is sent as "a+b.jpg"; any exception,
            // including a null name, falls back to the raw value and logs a masked name.
            jsonFile.put("fileName", URLEncoder.encode(file.fileName, "UTF-8"));
        } catch (Exception exc) {
            jsonFile.put("fileName", file.fileName);
            LogUtils.logInfoThrowable(TAG, "fileName is " + BaseStringUtils.maskFileName(file.fileName), exc);
        }

        jsonFile.put("remotePath", file.remotePath);
        jsonFile.put("modifyTime", file.modifyTime);
        jsonFile.put("uploadTime", uploadTime);
        jsonFile.put("fileSize", file.fileSize);
        jsonFile.put("duration", file.duration);
        jsonFile.put("defaultAlbumId", defaultAlbumId);
        jsonFile.put("fileType", file.fileType);
        jsonFile.put("realName", file.getRealName());
        jsonFile.put("ssdSn", file.getUsableSsdSn());
        String originPath = file.getOriginPath();
        try {
            // The same encode-or-fallback rule as fileName applies to the origin path.
            jsonFile.put("originPath", URLEncoder.encode(originPath, "UTF-8"));
        } catch (Exception exc) {
            jsonFile.put("originPath", originPath);
            LogUtils.logInfoThrowable(TAG, "originPath is " + BaseStringUtils.maskFilePath(originPath), exc);
        }
        // realPath is always sent as an empty string.
        jsonFile.put("realPath", "");

        return jsonFile;
    }

    /**
     * Builds an authenticated call to /capi under the account's path prefix, with the parameter
     * object under "para", and emits the raw BaseResponse.
     */
    public final Single<BaseResponse> requestPreload(JSONObject param) {
        return HttpConfigurator.getInstance()
                .setPath("/capi")
                .setPathPrefix(AccountManager.getInstance().getPathPrefix())
                .setCmdType(PRELOAD_ACTION)
                .putParam("para", param)
                .newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * 从SSD选举，设置文件所在SSD的设备序列号
     *
     * @return 所在SSD，选举失败为错误码
     */
    public Single<String> getUploadInfos(List<NasFile> fileList) {
        // 获取上传中的文件总大小
        long fileSizeSum = fileList.stream().mapToLong(NasFile::getFileSize).sum();
        // 选举SSD
        JSONObject object = new JSONObject();
        // An empty list, or only zero-size files, gives a sum of 0, which is sent as 1 so the
        // request never carries 0.
        object.put("fileSizeSum", fileSizeSum == 0L ? 1 : fileSizeSum);
        return requestPreload(object).map(response -> {
            if (!response.isSuccess()) {
                // Failures come back as strings in the same channel as a serial number: connection
                // or response failure gives "-2", server code 12 gives "12", any other failure
                // gives "-1".
                if (response.errorCode == BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusCode() || response.errorCode == BaseResponse.ErrCodeBaseResponse.CONNECTION_FAIL.getStatusCode()) {
                    LogUtils.logInfo("Nas_Http", "getUploadInfos error, errorCode is " + response.errorCode);
                    return "-2";
                }
                LogUtils.logInfo("Nas_Http", "getUploadInfos failed, errorCode is " + response.errorCode);
                if (response.errorCode == 12) {
                    return "12";
                }
                return "-1";
            }

            // On success ssdSn is read from the top level of data, while preloadForSeparate and
            // getSsdCapacities first unwrap a nested "response" field.
            JSONObject obj = FastJsonUtils.parseJsonObject(response.data);
            String serverSsdSn = FastJsonUtils.getString(obj, "ssdSn");
            // One op id per call is shared by every non-null file in the list, so the whole list
            // is tied to a single operation.
            String appOpId = FileNameUtil.generateId();
            fileList.forEach(file -> {
                if (file != null) {
                    file.setSsdSn(serverSsdSn);
                    file.setAppOpId(appOpId);
                }
            });
            return serverSsdSn;
        });
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, on the first getInstance call.
         */
        public final static MediaUploadRepo INSTANCE = new MediaUploadRepo();

        public static MediaUploadRepo getInstance() {
            return MediaUploadRepo.InstanceHolder.INSTANCE;
        }
    }

    /**
     * 对文件列表进行分批
     * 1.按大小降序排列硬盘和文件
     * 2.尽量将一个硬盘使用完，在使用下一个
     *
     * @param ssdCapacityList 硬盘容量列表
     * @return 分批结果，无法分批时为null
     */
    public final List<FileBatch> splitIntoBatches(List<NasFile> fileList, List<SsdCapacityInfoEntity> ssdCapacityList) {
        List<FileBatch> fileListToSplit = new ArrayList<>();

        // 按空间大小降序排列硬盘
        ssdCapacityList.sort((s1, s2) -> {
            // The long difference is mapped to its sign rather than cast to int; returning 1 when
            // s2 is larger sorts in descending order.
            long r = s2.getSpace() - s1.getSpace();
            if (r > 0) {
                return 1;
            } else if (r == 0) {
                return 0;
            }
            return -1;
        });
        // 文件按大小降序排列
        fileList.sort((file1, file2) -> {
            long r = file2.fileSize - file1.fileSize;
            if (r > 0) {
                return 1;
            } else if (r == 0) {
                return 0;
            }
            return -1;
        });
        // Two pointers into the sorted files: index walks down from the largest file, endIndex
        // walks up from the smallest, and the files between them are still unassigned.
        int index = 0;
        int endIndex = fileList.size() - 1;
        for (SsdCapacityInfoEntity ssdCapacityInfoEntity : ssdCapacityList) {
            // Once every file is assigned, the remaining SSDs get no batch.
            if (index > endIndex) {
                break;
            }
            // 当前硬盘剩余可用空间
            long restSpace = Math.round(ssdCapacityInfoEntity.getSpace() * SPACE_RATIO);
            LogUtils.logVerbose(TAG, "getSeparateFileList " + BaseStringUtils
                    .maskFileName(ssdCapacityInfoEntity.getSsdSn().substring(ssdCapacityInfoEntity.getSsdSn().length() - 3)) + " restSpace: " + restSpace);

            // Because both lists are sorted descending, if the largest unassigned file does not
            // fit here, it fits on no later SSD either. Note this check accepts an exact fit,
            // while the loops below need the sum to stay strictly below restSpace.
            if (restSpace < fileList.get(index).fileSize) {
                return null;
            }

            List<NasFile> restFiles = new ArrayList<>();
            restFiles.add(fileList.get(index));
            long totalSize = fileList.get(index).fileSize;
            index++;

            // Adds the next-largest files while they fit. With restSpace 950 and files
            // 600,300,200,50,10, the batch takes 600 and then 300 (900); 200 would reach 1100, so
            // the loop stops.
            while (index <= endIndex) {
                if (fileList.get(index).fileSize + totalSize < restSpace) {
                    restFiles.add(fileList.get(index));
                    totalSize += fileList.get(index).fileSize;
                    index++;
                } else {
                    break;
                }
            }

            // Fills the gap from the small end. Continuing the example, 10 gives 910 and is taken;
            // 50 would give 960, which is not below 950. The batch is 600,300,10 and the next SSD
            // starts at 200.
            while (index <= endIndex) {
                if (fileList.get(endIndex).fileSize + totalSize < restSpace) {
                    restFiles.add(fileList.get(endIndex));
                    totalSize += fileList.get(endIndex).fileSize;
                    endIndex--;
                } else {
                    break;
                }
            }

            // totalSize is the exact sum of the batch's files and becomes that batch's fileSizeSum
            // in preloadForSeparate.
            fileListToSplit.add(new FileBatch(restFiles, totalSize));
        }
        // Files are left over when every SSD has been used, so no complete split exists.
        if (index <= endIndex) {
            return null;
        }
        return fileListToSplit;
    }

    public static class FileBatch {
        public List<NasFile> files;
        public long totalSize;

        public FileBatch(List<NasFile> files, long totalSize) {
            this.files = files;
            this.totalSize = totalSize;
        }
    }

    /**
     * A blocking preload for one batch. A null or failed response, or empty data, shows the
     * space-not-enough toast and returns false without touching the files.
     */
    public final boolean preloadForSeparate(List<NasFile> fileList, long fileSizeSum) {
        JSONObject paraObject = new JSONObject();
        paraObject.put("fileSizeSum", fileSizeSum == 0L ? 1 : fileSizeSum);
        BaseResponse response = HttpConfigurator.getInstance().setPath("/capi").setPathPrefix(AccountManager.getInstance().getPathPrefix())
                .setCmdType(PRELOAD_ACTION).putParam("para", paraObject).newAuthCall().executeForBaseResponse();
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.data)) {
            LogUtils.logInfo("Nas_Http", "preloadForSeparate getUploadInfos failed" + (response == null ? "" : response.errorCode));
            NasToastUtil.showToast(R.string.error_upload_ssd_space_not_enough);
            return false;
        }

        // data holds a JSON string field "response", which is parsed again to reach ssdSn.
        JSONObject obj = FastJsonUtils.parseJsonObject(FastJsonUtils.getString(FastJsonUtils.parseJsonObject(response.data), "response"));
        String serverSsdSn = FastJsonUtils.getString(obj, "ssdSn");
        LogUtils.logVerbose(TAG, "preloadForSeparate " + BaseStringUtils
                .maskFileName(serverSsdSn.substring(serverSsdSn.length() - 3)) + " fileSizeSum: " + fileSizeSum);
        // Each batch gets its own fresh op id, so separate batches are not grouped under one id.
        String appOpId = FileNameUtil.generateId();
        fileList.forEach(file -> {
            file.setSsdSn(serverSsdSn);
            file.setAppOpId(appOpId);
        });
        return true;
    }

    public Observable<BaseResponse> addMediaBatch(List<NasFile> chunks) {
        JSONArray nodeArrayJson = new JSONArray();

        for (NasFile file : chunks) {
            // A file with an empty real name is logged and left out of the request, but it still
            // counts in the logged size.
            if (TextUtils.isEmpty(file.getRealName())) {
                LogUtils.logInfo("Nas_Data_error", "RealName empty:" + file);
                continue;
            }
            JSONObject jsonFile = buildFileJson(file, file.uploadTime, 0L);
            nodeArrayJson.add(jsonFile);
        }

        // Reuses the op id that a preload stamped on the first file, so the add request matches
        // the reserved space; a blank id falls back to a new one.
        String appOpId = BaseStringUtils.isBlank(chunks.get(0).getAppOpId()) ? FileNameUtil.generateId() : chunks.get(0).getAppOpId();
        LogUtils.logVerbose(TAG, "mediaAddMlt size:" + chunks.size());
        return ApiRequest.executeBatch(HttpConfigurator.getInstance()
                .newRequest()
                .setCmdType("mediaAddMlt")
                .addParaWithGivenOpId(nodeArrayJson, appOpId)
                .splitRequests());
    }

    public List<SsdCapacityInfoEntity> getSsdCapacities() {
        JSONObject object = new JSONObject();
        // A fileSizeSum of -1 is the value this method sends to get the ssdInfo capacity list
        // instead of a single SSD choice.
        object.put("fileSizeSum", -1);
        BaseResponse response = HttpConfigurator.getInstance().setPath("/capi").setPathPrefix(AccountManager.getInstance().getPathPrefix())
                .setCmdType(PRELOAD_ACTION).putParam("para", object).newAuthCall().executeForBaseResponse();
        // Returns null on any failed response; uploadInSeparateBatches treats null as "cannot
        // proceed".
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.data)) {
            LogUtils.logInfo(TAG, "preload error");
            return null;
        }

        JSONObject obj = FastJsonUtils.parseJsonObject(FastJsonUtils.getString(FastJsonUtils.parseJsonObject(response.data), "response"));
        String ssdInfoList = obj.getString("ssdInfo");
        return FastJsonUtils.parseList(ssdInfoList, SsdCapacityInfoEntity.class);
    }

    /**
     * 将文件分批，并为每批预申请SSD空间
     *
     * @return 分批预申请是否进行
     */
    public boolean uploadInSeparateBatches(List<NasFile> fileList) {
        // 获取ssd硬盘空间
        List<SsdCapacityInfoEntity> ssdCapacityInfoEntityList = getSsdCapacities();
        if (ssdCapacityInfoEntityList == null) {
            return false;
        }
        // 获取上传中的文件总大小
        long fileSizeSum = fileList.stream().mapToLong(NasFile::getFileSize).sum();
        // 空间不足
        if (fileSizeSum > ssdCapacityInfoEntityList.stream().mapToLong(SsdCapacityInfoEntity::getSpace).sum()) {
            return false;
        }

        // splitIntoBatches sorts both fileList and the capacity list in place, so the caller's
        // file order changes.
        List<FileBatch> batches = splitIntoBatches(fileList, ssdCapacityInfoEntityList);
        if (batches == null) {
            return false;
        }
        // 每批最后再获取一次可用硬盘，并且预申请空间
        for (FileBatch batch : batches) {
            // Stops at the first batch that fails; batches already preloaded keep their ssdSn and
            // op id.
            if (!preloadForSeparate(batch.files, batch.totalSize)) {
                return false;
            }
        }
        return true;
    }

}
