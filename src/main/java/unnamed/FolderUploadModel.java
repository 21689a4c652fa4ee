/*
 * Uploads a selection of local files and folders to NAS storage, to a network neighbour share,
 * into the coffer, or as a home-storage copy task, keeping the state of each run in instance
 * fields. start clears that state and hands the selection to startUpload. On NasThreadUtil,
 * startUpload resolves name clashes, then either dispatches to the move, copy or neighbour path,
 * or expands folders into pendingFiles and folderPaths and goes on to createFolders. createFolders
 * and addFolder recurse through server callbacks, creating each folder path one segment at a time
 * and recording path-to-fid pairs, while uploadResolvedFiles sends each file as soon as its folder
 * fid is known. Runs end in addUploadTask, which always drops the record persisted under
 * "upload_file", or in handleError, which drops it only for a started run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.UploadFile;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 文件夹上传处理类
 */
public class FolderUploadModel {
    public static final String logTag = "FolderManagerModel";

    /**
     * Server error code for a name clash; addFolder and copyFromHomeStorage compare
     * response.errorCode with it, and handleError shows a same-name toast for its string form.
     */
    public static final int SAME_NAME_ERROR_CODE = 15;

    // 表示尚未创建任何层级文件夹的索引
    public static final int NO_FOLDER_INDEX = -1;

    // 无效的文件id
    public static final int INVALID_FID = -1;

    // 无效的父文件id
    public static final int INVALID_PARENT_FID = -2;

    // 拷贝任务的目标文件类型
    public static final String NEIGHBOR_FILE_TYPE = "neighbor";

    // 拷贝任务的源文件类型
    public static final String LOCAL_FILE_TYPE = "file";

    /**
     * Command type of the multi-task request that copyFromHomeStorage sends to /nasService.
     */
    public static final String TASK_ADD_MLT = "taskAddMlt";

    // 上传任务id
    public String taskUuid;

    // 父文件id
    public long parentFid;

    // 文件夹索引
    public int folderIndex;
    /**
     * Set by startUpload once a valid selection arrives and cleared by reset; finishUpload uploads
     * only while it is true, and handleError only then removes the stored record and shows a
     * toast.
     */
    public boolean started;
    /**
     * Null after reset, so isNeighborUpload, isSecretUpload, getShareFileType and buildNasFiles
     * may only run between startUpload setting it and the next reset.
     */
    public UploadFile uploadFile;

    // 文件夹路径和fid的对应关系
    public final Map<String, Long> pathToFidMap = new HashMap<>();

    // 根据文件的原路径获取重命名后的文件
    public final Map<String, NasFile> fileByOriginPath = new HashMap<>();

    // 存放上传文件夹重命名的信息,用于修改文件所在的路径信息
    public final Map<String, String> renamedFolders = new HashMap<>();

    // 即将创建的文件夹,用于创建文件夹
    public final List<String> folderPaths = new ArrayList<>();

    // 待传的文件
    public final List<NasFile> pendingFiles = new ArrayList<>();

    // 上传过的文件
    public final List<NasFile> uploadedFiles = new ArrayList<>();

    // 文件的相对路径和重命名后实际路径之间的映射关系
    public HashMap<String, String> remotePathMap = new HashMap<>();

    /**
     * Directory prefix of the first selected item, including its trailing "/"; it is stripped from
     * absolute paths to get relative ones, e.g. "/s/Docs/a" with base "/s/" gives "Docs/a".
     */
    public String basePath;

    /**
     * Static, so one container is shared by all instances; it holds the operation-log
     * subscriptions made in logFileOperation.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetched once when the instance is constructed; used from NasThreadUtil tasks and from server
     * callbacks alike.
     */
    public final FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();

    /**
     * When true, addUploadTask posts ADD_UPLOAD_TASK on the EventBus before closing the run.
     */
    public boolean addTask;

    /**
     * Receives the code given to handleError; when null, failures are only logged and toasted.
     */
    public UploadCallback callback;

    /**
     * Read-modify-write of the persisted list; all three static methods on this key are
     * synchronized on the class, so calls from different threads can't interleave their reads and
     * writes.
     */
    public static synchronized void saveUploadFile(UploadFile uploadFile) {
        List<UploadFile> list = getUploadFiles();
        list.add(uploadFile);
        PreferenceStore.getInstance().putString("upload_file", JSON.toJSONString(list));
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Missing, empty or unparsable JSON yields a fresh empty ArrayList rather than null, so
     * saveUploadFile can append to the result.
     */
    public static synchronized List<UploadFile> getUploadFiles() {
        String json = PreferenceStore.getInstance().getString("upload_file");
        List<UploadFile> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            list = JSON.parseObject(json, new TypeReference<List<UploadFile>>() {}.getType());
        } catch (JSONException e) {
            LogUtils.logErrorThrowable(logTag, "getUploadFile failed ! parseObject error !", e);
        }
        return list == null || list.isEmpty() ? new ArrayList<>() : list;
    }

    /**
     * 构建拷贝任务参数
     */
    public static JSONObject buildCopyTaskParams(NasFile nasFile, String destFilePath, String destSn) {
        // A null or empty destSn falls back to the file's usable SSD serial.
        String sn = destSn == null || "".equals(destSn) ? nasFile.getUsableSsdSn() : destSn;
        FileInfoDao dao = NasModule.getInstance().getAppDatabase().fileInfoDao();
        JSONObject taskPara = new JSONObject();
        taskPara.put("srcFileType", LOCAL_FILE_TYPE);
        taskPara.put("srcFileFid", Long.valueOf(nasFile.getFid()));
        taskPara.put("destFileType", NEIGHBOR_FILE_TYPE);
        taskPara.put("srcFileSn", "");
        taskPara.put("srcFilePath", "");
        // Queries the local database for the parent id of the source file.
        taskPara.put("recordParentId", Long.valueOf(dao.getParentIdByFid(nasFile.getFid())));
        taskPara.put("destFileName", nasFile.getFileName());
        taskPara.put("destSn", sn);
        taskPara.put("destFilePath", destFilePath);
        taskPara.put("parentId", 0);
        taskPara.put("deleteAfterCopy", 0);
        taskPara.put("destAlbumId", 0);
        return taskPara;
    }

    /**
     * Rewrites the stored list without the entries whose uuid matches; if none match, the list is
     * stored unchanged.
     */
    public static synchronized void removeUploadFile(UploadFile uploadFile) {
        List<UploadFile> list = new ArrayList<>();
        for (UploadFile file : getUploadFiles()) {
            if (!file.getUuid().equals(uploadFile.getUuid())) {
                list.add(file);
            }
        }
        PreferenceStore.getInstance().putString("upload_file", JSON.toJSONString(list));
    }

    /**
     * 追加上传任务消息
     */
    public final void addUploadTask() {
        // taskUuid is posted when present, otherwise Boolean.TRUE, so listeners receive a payload
        // either way.
        if (addTask) {
            EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, TextUtils.isEmpty(taskUuid) ? Boolean.TRUE : taskUuid);
        }

        // Dropping the record and resetting here means started is false afterwards, so a later
        // handleError won't touch storage again.
        removeUploadFile(uploadFile);

        reset();
    }

    /**
     * Clears the per-run state for the next start; uploadedFiles, remotePathMap, basePath,
     * taskUuid, addTask and callback are left as they are.
     */
    public final void reset() {
        pendingFiles.clear();
        folderPaths.clear();
        pathToFidMap.clear();
        fileByOriginPath.clear();
        renamedFolders.clear();
        parentFid = 0;
        folderIndex = 0;
        started = false;
        uploadFile = null;
    }

    public final void refreshFileCount(long fid) {
        // Skips INVALID_FID, INVALID_PARENT_FID and -3; any other fid is refreshed asynchronously
        // on NasThreadUtil.
        if (fid == INVALID_FID || fid == INVALID_PARENT_FID || fid == -3L) {
            return;
        }
        NasThreadUtil.execute(() -> {
            FileInfo entity = fileInfoDao.getFileInfoByFid(fid);
            // Only a row that exists and isn't marked deleted gets its count set to the number of
            // rows whose parent is this fid.
            if (entity != null && entity.isDeleted() == 0) {
                fileInfoDao.updateFileCount(fid, fileInfoDao.getCountByParentId(fid));
            }
        });
    }

    public final void copyShareFiles(String uploadPath, List<NasFile> selectList) {
        NasThreadUtil.execute(() -> {
            // An empty selection only logs: neither addUploadTask nor handleError is reached, so
            // the persisted record stays.
            if (selectList.isEmpty()) {
                LogUtils.logVerbose(logTag, "select upload file list is empty");
                return;
            }

            // 设置ssdSn
            selectList.forEach(file -> file.setSsdSn(file.getUsableSsdSn()));

            copyFromHomeStorage(uploadPath, selectList);
        });
    }

    /**
     * 上传文件文件夹前检查是否可以上传
     *
     * @param fileList 需要上传的文件列表
     */
    public final void checkUploadStatus(List<NasFile> fileList) {
        // Asks the server whether the selection can be uploaded; the returned code decides between
        // stopping the run and going on to createFolders.
        MediaUploadRepo.getInstance().getUploadInfos(fileList).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull String resultCode) {
                // On code "12", a true return from uploadInSeparateBatches lets control fall
                // through to createFolders, while false ends the run.
                if ("12".equals(resultCode)) {
                    // 大小校验失败则分批次上传
                    if (!MediaUploadRepo.getInstance().uploadInSeparateBatches(fileList)) {
                        // handleError shows no generic toast for "12", so the space toast below is
                        // the only message, and it appears only when a task uuid was given.
                        handleError("12");
                        if (!TextUtils.isEmpty(taskUuid)) {
                            // 提示上传空间不足
                            NasToastUtil.showToast(R.string.disk_space_not_enough);
                        }
                        return;
                    }
                } else if ("-2".equals(resultCode)) {
                    // Same pattern for "-2": handleError stays silent and the offline toast is
                    // shown only for a run with a task uuid.
                    handleError("-2");
                    if (!TextUtils.isEmpty(taskUuid)) {
                        // 提示网络不通
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                }

                // 创建文件夹
                createFolders(parentFid, getCurrentFolderNames(), NO_FOLDER_INDEX);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logErrorThrowable(logTag, "getUploadInfos error,", e);
                // A null code makes handleError show the generic failure toast if the run has
                // started.
                handleError(null);
            }
        });
    }

    /**
     * Empty or single-segment paths become the replacement itself. Otherwise only the first
     * segment is replaced. Example: "Docs/a" with "Docs2" gives "Docs2/a".
     */
    public final String replaceRootFolder(String originPath, String replacement) {
        // 原路径必须不为空且包含 "/"
        if (TextUtils.isEmpty(originPath) || !originPath.contains("/")) {
            // A null originPath also ends up here, since TextUtils.isEmpty treats null as empty.
            return replacement;
        }
        // 获取原路径中第一个 "/" 之前的部分
        String rootFolder = originPath.substring(0, originPath.indexOf("/"));
        // 将 originPath 中的 rootFolder 替换为新的 replacement
        return replacement + originPath.substring(rootFolder.length());
    }

    /**
     * Turns the expanded file list into relative folder paths with renamed root folders applied,
     * skipping regular files. The descending sort by absolute path puts a folder after its
     * subfolders, e.g. "Docs/a" before "Docs", but createFolders builds every path from its first
     * segment, so parents still exist before children.
     */
    public final List<String> buildFolderPaths(String relativePath, List<File> folders) {
        List<File> copy = new ArrayList<>(folders);
        copy.sort((o1, o2) -> o2.getAbsolutePath().compareTo(o1.getAbsolutePath()));
        List<String> result = new ArrayList<>();

        for (File file : copy) {
            if (!file.isDirectory()) {
                continue;
            }
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                LogUtils.logErrorThrowable(logTag, "getFolderList getCanonicalPath error: ", e);
                continue;
            }
            // String.replace removes every occurrence of relativePath, not only the prefix:
            // "/s/Docs/a" with "/s/" gives "Docs/a".
            path = path.replace(relativePath, "");
            if (isUniquePath(path, result)) {
                // Only the first segment of a nested path is swapped, e.g. "Docs/a" with
                // {"Docs":"Docs2"} becomes "Docs2/a"; a single-segment path is replaced whole.
                if (path.contains("/")) {
                    String strPath = path.substring(0, path.indexOf("/"));
                    String newRootFolder = renamedFolders.get(strPath);
                    if (!TextUtils.isEmpty(newRootFolder)) {
                        // 替换为重命名后的根文件夹
                        path = replaceRootFolder(path, newRootFolder);
                    }
                    result.add(path);
                } else {
                    String newFolderName = renamedFolders.get(path);
                    if (!TextUtils.isEmpty(newFolderName)) {
                        path = newFolderName;
                    }
                    result.add(path);
                }
            }
        }
        return result;
    }

    /**
     * Final step of the createFolders chain: each file still pending gets its folder's fid by the
     * same renaming rules. A file whose folder has no recorded fid keeps the value from
     * buildNasFiles, which is parentFid for root-level files and 0 otherwise.
     */
    public final void finishUpload() {
        for (NasFile nasFile : pendingFiles) {
            String realPath = nasFile.remotePath;
            if (realPath.contains("/")) {
                String strPath = realPath.substring(0, realPath.indexOf("/"));
                String newRootFolder = renamedFolders.get(strPath);
                if (!TextUtils.isEmpty(newRootFolder)) {
                    // 替换为重命名后的根文件夹
                    realPath = replaceRootFolder(realPath, newRootFolder);
                }
            }
            String newFolderName = renamedFolders.get(realPath);
            if (!TextUtils.isEmpty(newFolderName)) {
                realPath = newFolderName;
            }

            LogUtils.logVerbose(logTag, "realPath=" + StringUtil.maskFilePath(realPath));

            Long fid = pathToFidMap.get(realPath);
            if (fid != null) {
                nasFile.fid = fid;
            }
        }

        // An inactive run uploads nothing; its pending files are just dropped by the reset below.
        if (started) {
            // Files still at fid 0 have no folder to land in and are left out.
            List<NasFile> fileList = pendingFiles.stream()
                    .filter(nasFile -> nasFile.fid != 0)
                    .collect(Collectors.toList());
            LogUtils.logVerbose(logTag, "upload size=" + fileList.size());
            TransferClient.getInstance().uploadToDirectory(fileList, -1L, isSecretUpload(), true);
            // addUploadTask resets the state, so fileList, built beforehand, is what keeps these
            // files; the second reset below then finds nothing left to clear.
            addUploadTask();

            // uploadedFiles is never cleared by reset, so the log covers files sent earlier by
            // uploadResolvedFiles and by previous runs of this instance.
            uploadedFiles.addAll(fileList);
            logFileOperation(uploadedFiles);
        }

        reset();
    }

    /**
     * 将文件夹下的文件转化为NasFile集合
     *
     * @param relativePath 文件夹相对路径
     * @param fileList     文件集合
     * @return List<NasFile>
     */
    public final List<NasFile> buildNasFiles(String relativePath, List<File> fileList) {
        List<NasFile> result = new ArrayList<>();

        for (File file : fileList) {
            // Directories are skipped; only regular files become NasFiles.
            if (!file.isFile()) {
                continue;
            }
            NasFile nasFile = new NasFile();

            String strCanonicalPath;
            try {
                strCanonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                LogUtils.logErrorThrowable(logTag, "getNasFileList getCanonicalPath error: ", e);
                continue;
            }

            // 文件的绝对路径
            nasFile.originPath = strCanonicalPath;
            nasFile.setLocal(true);

            // Top-level files renamed by resolveNameConflicts get their new name; all others keep
            // file.getName().
            String realName = resolveFileName(strCanonicalPath, file.getName());
            nasFile.fileName = realName;

            // 文件的大小
            nasFile.fileSize = file.length();
            nasFile.modifyTime = file.lastModified();
            // Example: basePath "/s/" and file "/s/Docs/a/f.txt" give "/s/Docs/a/", then "Docs/a/"
            // and, once trimmed, remotePath "Docs/a"; a file directly in "/s/" gets "".
            String path = strCanonicalPath.substring(0, strCanonicalPath.lastIndexOf("/") + 1);
            String remotePath = path.replace(relativePath, "");
            // 去除最后一个"/"
            if (remotePath.endsWith("/")) {
                remotePath = remotePath.substring(0, remotePath.length() - 1);
            }
            // 当前文件所在的"文件夹"的相对路径
            nasFile.remotePath = remotePath;
            // Only root-level files know their target now; the others stay at 0 until
            // createFolders records their folder's fid.
            nasFile.fid = TextUtils.isEmpty(remotePath) ? parentFid : 0L;
            nasFile.fileType = StorageFileUtils.getNasFileType(nasFile);

            // Depends on uploadFile, which startUpload sets before prepareFolders runs.
            nasFile.ssdSn = uploadFile.getSn();
            result.add(nasFile);
        }
        return result;
    }

    public final void startUpload(final UploadFile uploadFile) {
        // Runs on NasThreadUtil, after start has already reset the state on the calling thread.
        NasThreadUtil.execute(() -> {
            // A null or empty selection returns without touching state or storage, and no callback
            // fires.
            if (uploadFile == null || uploadFile.getNasFileList() == null || uploadFile.getNasFileList().isEmpty()) {
                LogUtils.logInfo(logTag, "uploadFile is null");
                return;
            }
            started = true;
            parentFid = uploadFile.getParentId();
            FolderUploadModel.this.uploadFile = uploadFile;

            String firstPath = uploadFile.getNasFileList().get(0).originPath;
            // Every item's relative path is computed against this one prefix, e.g. "/s/Docs" gives
            // "/s/".
            basePath = firstPath.substring(0, firstPath.lastIndexOf("/") + 1);

            // Without a task uuid, fileByOriginPath and renamedFolders stay empty, so names and
            // paths pass through unchanged.
            if (!StringUtil.isBlank(taskUuid)) {
                // 上传前名称冲突解决
                resolveNameConflicts();
            }

            // Coffer moves and share copies from home storage skip folder expansion and folder
            // creation entirely.
            if (uploadFile.getFromHomeStorageFileType() == ConstUtil.UploadFileType.SECRET_FILE_FROM_HOME_STORAGE.getValue()) {
                saveToCoffer();
                return;
            }
            if (uploadFile.getFromHomeStorageFileType() == ConstUtil.UploadFileType.SHARE_FILE_FROM_HOME_STORAGE.getValue()) {
                copyShareFiles(uploadFile.getUploadPath(), uploadFile.getNasFileList());
                return;
            }

            // 准备上传数据
            prepareFolders();

            // Neighbour uploads use the paths from prepareFolders but create folders over SMB
            // instead of on the server.
            if (isNeighborUpload()) {
                uploadToNeighbor();
                return;
            }

            // 检查
            if (!pendingFiles.isEmpty()) {
                checkUploadStatus(pendingFiles);
                return;
            }

            // 创建文件夹,从0开始
            createFolders(parentFid, getCurrentFolderNames(), NO_FOLDER_INDEX);
        });
    }

    // 判断路径是否尚未存在于列表中,已存在的文件夹不重复创建
    public final boolean isUniquePath(String path, List<String> list) {
        for (String str : list) {
            if (str.equals(path)) {
                return false;
            }
        }
        return true;
    }

    // 获取当前要创建的文件夹路径
    public final String[] getCurrentFolderNames() {
        // An empty list makes createFolders finish at once: with no segments, nextIndex 0 equals
        // the array length.
        if (folderPaths.isEmpty()) {
            return new String[0];
        }
        // Reads the field folderIndex, which createFolders advances; "Docs/a" splits into ["Docs",
        // "a"].
        String path = folderPaths.get(folderIndex);
        return path.split("/");
    }

    public final boolean isNeighborUpload() {
        return uploadFile.getFileType() == ConstUtil.UploadFileType.NEIGHBOR_FILE.getValue();
    }

    public final boolean isSecretUpload() {
        return uploadFile.getFileType() == ConstUtil.UploadFileType.SECRET_FILE.getValue();
    }

    public final int getShareFileType() {
        // createFolders passes this value into the stub FileInfo it builds for the upload root.
        return uploadFile.getFileType() == ConstUtil.UploadFileType.SHARE_FILE.getValue() ? 1 : 0;
    }

    /**
     * 上传已找到fid的文件
     */
    public final void uploadResolvedFiles() {
        // 进行上传
        List<NasFile> uploadList = new ArrayList<>();
        // Maps each pending file's original folder path to its renamed path through remotePathMap,
        // then to a fid through pathToFidMap; files whose folder isn't created yet stay pending.
        for (NasFile nasFile : pendingFiles) {
            String path = remotePathMap.get(nasFile.remotePath);
            Long fid = pathToFidMap.get(path);
            if (fid != null) {
                nasFile.fid = fid;
                uploadList.add(nasFile);
            }
        }

        // Removing the matched files keeps later calls from sending them again.
        pendingFiles.removeAll(uploadList);

        List<NasFile> fileList = uploadList.stream()
                .filter(nasFile -> nasFile.fid != 0)
                .collect(Collectors.toList());

        // Called on every createFolders step, so files start uploading while deeper folders are
        // still being created.
        TransferClient.getInstance().uploadToDirectory(fileList, -1L, isSecretUpload(), true);
        uploadedFiles.addAll(fileList);
    }

    public final void resolveNameConflicts() {
        Set<String> nameSet = null;
        if (isNeighborUpload()) {
            // For neighbour uploads, existing names come from the cached listing under the key sn
            // + uploadPath; with no cached entry there is nothing to clash with.
            Map<String, List<NasFile>> cache = NetNeighborModel.getInstance().getFileCache();
            String key = uploadFile.getSn() + uploadFile.getUploadPath();
            if (cache.get(key) != null) {
                nameSet = cache.get(key).stream().map(NasFile::getFileName).collect(Collectors.toSet());
            }
        } else {
            // Otherwise the names already under the target parent id come from FileCacheManager.
            nameSet = FileCacheManager.getInstance().getFileNames(uploadFile.getParentId(), 0);
        }
        Collection<NasFile> collection = uploadFile.getNasFileList();

        long result = 0;
        if (nameSet != null && !nameSet.isEmpty()) {
            Set<String> finalSet = nameSet;
            result = collection.stream().filter(nasFile -> finalSet.contains(nasFile.getFileName())).count();
        }
        if (result != 0) {
            Set<String> finalSet = nameSet;
            // peek renames the clashing NasFile objects in place inside uploadFile's list; collect
            // forces it to run over every item.
            List<NasFile> errors = collection.stream().peek(nasFile -> {
                if (finalSet.contains(nasFile.getFileName())) {
                    String newName = FileNameUtil.getUniqueName(nasFile.getFileName(), finalSet, nasFile.isFolder());
                    nasFile.setFileName(newName);
                }
            }).collect(Collectors.toList());
            // Every item, renamed or not, is recorded: files by origin path for resolveFileName,
            // folders by relative path for buildFolderPaths, prepareFolders and finishUpload.
            for (NasFile nasFile : errors) {
                if (!nasFile.isFolder()) {
                    fileByOriginPath.put(nasFile.getOriginPath(), nasFile);
                    continue;
                }
                // Example: basePath "/s/" and folder "/s/Docs" renamed to "Docs2" give the entry
                // "Docs" -> "Docs2".
                String originPath = nasFile.originPath.replace(basePath, "");
                String newRootFolder = replaceRootFolder(originPath, nasFile.getFileName());
                renamedFolders.put(originPath, newRootFolder);
            }
        }
    }

    public final String resolveFileName(String originPath, String originName) {
        if (!fileByOriginPath.isEmpty()) {
            // The lookup key is the canonical path passed in by buildNasFiles.
            NasFile nasFile = fileByOriginPath.get(originPath);
            if (nasFile != null) {
                return nasFile.getFileName();
            }
        }
        return originName;
    }

    public final void prepareFolders() {
        List<File> fileList = new ArrayList<>();
        // Each selected item expands to itself plus its non-hidden descendants.
        for (NasFile nasFile : uploadFile.getNasFileList()) {
            File file = new File(nasFile.originPath);
            fileList.addAll(listFilesRecursive(file));
        }

        // 设置文件的父文件夹,即文件应该所在的位置
        pendingFiles.addAll(buildNasFiles(basePath, fileList));

        // 文件夹路径
        folderPaths.addAll(buildFolderPaths(basePath, fileList));

        if (uploadFile.getFileType() == ConstUtil.UploadFileType.SECRET_FILE.getValue()) {
            pendingFiles.forEach(nasFile -> nasFile.isSecret = true);
        }

        pendingFiles.forEach(nasFile -> nasFile.isShared = uploadFile.getFileType()
                == ConstUtil.UploadFileType.SHARE_FILE.getValue() ? 1 : 0);

        // Single-segment folder paths map to their renamed name; nested paths get their renamed
        // root folder.
        for (NasFile nasFile : pendingFiles) {
            // Example: with "Docs" renamed to "Docs2", remotePath "Docs/a" maps to "Docs2/a"; a
            // path whose root wasn't renamed maps to itself.
            String realPath = nasFile.remotePath;
            String newRootFolder = renamedFolders.get(realPath.contains("/")
                    ? realPath.substring(0, realPath.indexOf("/")) : realPath);
            if (!TextUtils.isEmpty(newRootFolder)) {
                realPath = replaceRootFolder(realPath, newRootFolder);
            }
            remotePathMap.put(nasFile.remotePath, realPath);
        }
    }

    /**
     * Joins segments 0..folderIndex with "/": ["Docs","a"] with 1 gives "Docs/a", with 0 gives
     * "Docs". folderIndex must be at least 0, because an empty builder makes deleteCharAt(-1)
     * throw; createFolders calls it only with such indexes.
     */
    public final String joinPath(String[] folderNames, int folderIndex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= folderIndex; i++) {
            sb.append(folderNames[i]);
            sb.append("/");
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    public final List<File> listFilesRecursive(File file) {
        List<File> ret = new ArrayList<>();
        // The given file is always added first, even a zero-length or ".temp" file; listFiles
        // returns null for non-directories and on I/O errors, which ends the recursion there.
        ret.add(file);
        File[] files = file.listFiles(file1 -> !file1.isHidden());
        if (files != null) {
            for (File file2 : files) {
                // 跳过 .temp 文件和大小为0的文件
                if (file2.isFile() && (file2.getName().endsWith(".temp") || file2.length() == 0)) {
                    continue;
                }

                if (file2.isFile()) {
                    ret.add(file2);
                } else {
                    ret.addAll(listFilesRecursive(file2));
                }
            }
        }
        return ret;
    }

    public final void saveToCoffer() {
        // The selected files and folders are moved; resolveNameConflicts renames them in place.
        List<NasFile> nasFiles = uploadFile.getNasFileList();

        // The destination is a stub FileInfo for the parent id, narrowed to int, with the coffer
        // flag set.
        FileInfo destDir = new FileInfo((int) uploadFile.getParentId(), 0, "");
        destDir.setCoffer(true);
        FileManageModel.getInstance().moveFile(nasFiles, destDir, true);

        // Closes the run without prepareFolders or createFolders.
        addUploadTask();
    }

    /**
     * 处理网上邻居上传文件
     */
    public final void uploadToNeighbor() {
        // folderPaths already carry renamed root folders from buildFolderPaths, so directories are
        // created under the new names.
        for (String folderPath : folderPaths) {
            String path = uploadFile.getUploadPath() + File.separator + folderPath;
            NasSmbFileManager.getInstance().createDirectory(uploadFile.getSn(), path);
        }

        // destInfo is index-aligned with pendingFiles: entry i is the target directory of file i,
        // e.g. upload path "/share" and remotePath "Docs/a" mapped to "Docs2/a" give
        // "/share/Docs2/a".
        List<String> destInfo = new ArrayList<>(pendingFiles.size());
        for (NasFile nasFile : pendingFiles) {
            // 如果相对路径为空,说明文件由根目录上传
            if (!TextUtils.isEmpty(nasFile.remotePath)) {
                String remotePath = nasFile.remotePath;
                if (remotePathMap.containsKey(remotePath)) {
                    remotePath = remotePathMap.get(nasFile.remotePath);
                }
                destInfo.add(uploadFile.getUploadPath() + File.separator + remotePath);
                // The remote path is cleared once it has been folded into the destination.
                nasFile.setRemotePath(null);
            } else {
                destInfo.add(uploadFile.getUploadPath());
            }
        }

        NetNeighborModel.getInstance().loadFiles(uploadFile.getSn(), uploadFile.getUploadPath(), false);
        // Handed over as a copy so that clearing pendingFiles in addUploadTask's reset leaves the
        // list passed to addUploadTasks intact.
        List<NasFile> copy = new ArrayList<>(pendingFiles);
        TransferClient.getInstance().addUploadTasks(copy, 2, destInfo);
        addUploadTask();
    }

    /**
     * 创建文件夹(需要是从浅到深,例如: documents before documents/abc)
     *
     * @param parentFid   父文件夹id
     * @param folderNames 该文件夹所需创建的名称数组
     * @param folderIndex 创建到第几个文件夹
     */
    public final void createFolders(long parentFid, String[] folderNames, int folderIndex) {
        // NO_FOLDER_INDEX means nothing of this path exists yet; otherwise parentFid is the fid of
        // segment folderIndex, just created or found, and is recorded under its joined path.
        if (folderIndex != NO_FOLDER_INDEX) {
            String fullPath = joinPath(folderNames, folderIndex);
            // 将文件夹路径和fid的对应关系保存在map中
            if (!pathToFidMap.containsKey(fullPath)) {
                pathToFidMap.put(fullPath, parentFid);
                LogUtils.logVerbose(logTag, "PathToFidMap path = " + StringUtil.maskFilePath(fullPath)
                        + ", parentId = " + parentFid);
            }
        }
        int nextIndex = folderIndex + 1;
        // 子目录创建完毕
        if (folderNames.length == nextIndex) {
            int nextFolder = this.folderIndex + 1;
            if (folderPaths.size() <= nextFolder) {
                finishUpload();
                return;
            } else {
                this.folderIndex = nextFolder;
                // 回到上传的根目录
                parentFid = FolderUploadModel.this.parentFid;
                folderNames = getCurrentFolderNames();
                nextIndex = NO_FOLDER_INDEX + 1;
            }
        }

        // Files whose folders now have fids are sent before the next folder is requested.
        uploadResolvedFiles();

        String fullPath = joinPath(folderNames, nextIndex);
        Long fid = pathToFidMap.get(fullPath);
        if (fid != null) {
            // 如果已经存在文件夹，跳过创建
            createFolders(fid, folderNames, nextIndex);
            return;
        }

        FileInfo fileInfo;
        // Sentinel parents, or a parent with no local row, fall back to a stub FileInfo for the
        // upload root.
        if (parentFid == INVALID_FID || parentFid == INVALID_PARENT_FID) {
            fileInfo = new FileInfo((int) FolderUploadModel.this.parentFid, getShareFileType(), "");
        } else {
            fileInfo = fileInfoDao.getFileInfoByFid(parentFid);
            if (fileInfo == null) {
                // 本地无记录时使用上传根目录
                fileInfo = new FileInfo((int) FolderUploadModel.this.parentFid, getShareFileType(), "");
            }
        }
        if (isSecretUpload()) {
            fileInfo.setCoffer(true);
        }

        // 创建文件夹
        addFolder(fileInfo, folderNames, nextIndex);
    }

    public void setCallback(UploadCallback mOnCallBackListener) {
        callback = mOnCallBackListener;
    }

    /**
     * Creates one folder named folderNames[folderIndex] under fileInfo and continues createFolders
     * with its new fid only on success, so each step waits for the previous server reply. Any
     * failure stops the chain through handleError without undoing earlier steps.
     */
    public final void addFolder(FileInfo fileInfo, String[] folderNames, int folderIndex) {
        FileInfo folderInfo = FileManageUtil.buildFolderInfo(fileInfo, folderNames[folderIndex], false);
        folderInfo.setRealName(FileNameUtil.generateRealName());
        List<FileInfo> fileList = Collections.singletonList(folderInfo);
        FileManageRepo.getInstance().addFiles(fileList).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response.isSuccess()) {
                    JSONArray data = FastJsonUtils.parseJsonArray(response.data);
                    // Copies the server-assigned ids from the response into fileList, so
                    // fileList.get(0).fid is the new folder's id.
                    MediaDataUtil.fillFileIds(fileList, data);
                    fileInfoDao.insertFileList(fileList);

                    // 刷新文件夹内文件数量
                    refreshFileCount(folderInfo.getParentId());

                    // 继续创建下一级文件夹
                    createFolders(fileList.get(0).fid, folderNames, folderIndex);
                } else {
                    LogUtils.logWarnFormat(logTag, "addFile failed, errorCode is %s ", response.errorCode);
                    if (response.errorCode == SAME_NAME_ERROR_CODE) {
                        handleError(String.valueOf(SAME_NAME_ERROR_CODE));
                    } else {
                        NasToastUtil.showErrorToast(response);
                        handleError(null);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logErrorThrowable(logTag, "addFile failed", e);
                handleError(null);
            }
        });
    }

    /**
     * Only a started run drops its persisted record, and a toast is shown only for a null or empty
     * code or for code 15; other codes such as "12" and "-2" rely on toasts from the caller. The
     * state is not reset here, so started stays true until the next start.
     */
    public final void handleError(String errorCode) {
        LogUtils.logInfo(logTag, "upload error");
        if (started) {
            // 移除上传记录
            removeUploadFile(uploadFile);
            if (TextUtils.isEmpty(errorCode) || String.valueOf(SAME_NAME_ERROR_CODE).equals(errorCode)) {
                NasToastUtil.showToast(String.valueOf(SAME_NAME_ERROR_CODE).equals(errorCode)
                        ? R.string.share_file_upload_same_name : R.string.upload_all_fail);
            }
        }

        if (callback != null) {
            callback.onFailure(errorCode);
        }
    }

    public void start(String taskId, UploadFile upload) {
        // reset runs on the calling thread before the upload task is queued, so the task begins
        // from cleared state.
        reset();
        taskUuid = taskId;
        startUpload(upload);
    }

    /**
     * 从家庭存储拷贝文件接口调用
     *
     * @param nasFiles 拷贝的文件/文件夹列表
     */
    public final void copyFromHomeStorage(String target, List<NasFile> nasFiles) {
        JSONArray paramList = new JSONArray();
        // Drops the first character and appends "/": "/Share/x" becomes "Share/x/"; a null or
        // empty target gives "".
        String destFilePath = TextUtils.isEmpty(target) ? "" : target.substring(1) + "/";
        nasFiles.forEach(item -> {
            // uploadFile.getSn() replaces each item's own SSD serial unless it is null or empty.
            JSONObject taskPara = buildCopyTaskParams(item, destFilePath, uploadFile.getSn());
            JSONObject params = new JSONObject();
            params.put("taskPara", taskPara + ""); // 多任务 taskPara 值为 String 类型
            params.put("taskType", 7);
            paramList.add(params);
        });

        // All items go out in a single request, so the whole copy succeeds or fails on one
        // response.
        HttpConfigurator.getInstance().setPath("/nasService")
                .setCmdType(TASK_ADD_MLT)
                .addParaWithoutOpId(paramList)
                .newAuthCall()
                .toBaseResponseSingle()
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse response) {
                        if (response.isSuccess()) {
                            addUploadTask();
                            logFileOperation(nasFiles);
                        } else {
                            LogUtils.logInfo(logTag, "copyFileFromHomeStorage failed, errorCode is " + response.errorCode);
                            if (response.errorCode == SAME_NAME_ERROR_CODE) {
                                handleError(String.valueOf(SAME_NAME_ERROR_CODE));
                            } else {
                                NasToastUtil.showErrorToast(response);
                                handleError(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logErrorThrowable(logTag, "copyFileFromHomeStorage failed, errorMessage is ", e);
                        handleError(null);
                    }
                });
    }

    /**
     * 添加文件操作日志
     *
     * @param nasFiles 操作的文件
     */
    @SuppressLint("CheckResult")
    public final void logFileOperation(List<NasFile> nasFiles) {
        // Logs the counts of types 0 and 1 in the list; the subscription is kept in the static
        // disposables.
        Disposable disposable = LogQueryService.getInstance().addFileOperationLog(0,
                NasFileUtils.countByType(nasFiles, 0),
                NasFileUtils.countByType(nasFiles, 1))
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logWarnFormat(logTag, "addFileOperationLog failed, errorCode is %s", response.errorCode);
                    }
                }, throwable -> LogUtils.logErrorThrowable(logTag, "addFileOperationLog failed,", throwable));
        disposables.add(disposable);
    }

    public void setAddTask(boolean addTask) {
        this.addTask = addTask;
    }

    /**
     * 回调接口
     */
    public interface UploadCallback {
        /**
         * Receives the code passed to handleError, which may be null.
         */
        void onFailure(String errorCode);
    }
}
