/*
 * Serves file lists from the local database and keeps that database in step with the server. The
 * local loaders read one folder, the user's own files or the deleted files inside a single
 * transaction, in pages of 800 rows, and then sort in memory. filterTopLevelFiles folds deleted
 * folder trees into their top folder and gives that folder a child count. syncFileListByParent
 * asks the server how many children a folder has, fetches them in pages of 1000, and writes each
 * page into the database and the file cache. The remaining methods forward to FileManageModel or
 * the DAO.
 */
package com.huawei.fttr.module.nas.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.FileCacheManager;
import unnamed.FileManageRepo;
import unnamed.LogUtils;
import unnamed.ShareModel;

public class FileViewModel extends ViewModel {
    public final FileManageModel fileManageModel;

    public final ShareModel userManager;

    public final FileInfoDao fileInfoDao;

    public static final String TAG = FileViewModel.class.getSimpleName();

    public FileViewModel() {
        fileManageModel = FileManageModel.getInstance();
        userManager = ShareModel.getInstance();
        fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
    }

    public FileManageModel getFileManageModel() {
        return fileManageModel;
    }

    public List<FileInfo> loadMyFileList(long parentId, int isDeleted, boolean isCoffer, String sortName) {
        // Same paging as loadFileList, but both queries are limited to the current user id.
        int userId = AccountManager.getInstance().getUserId();
        List<FileInfo> fileList = new ArrayList<>();
        // The count and every page read run in one transaction, so they see one consistent set of
        // rows.
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            int count = fileInfoDao.getMyFileListByParentIdCount(userId, parentId, isDeleted, isCoffer);
            // Pages hold 800 rows. A count of 1700 gives ceil(2.125) = 3 pages at offsets 0, 800
            // and 1600, and a count of 0 runs no page query.
            double pageCount = Math.ceil((double) count / 800);
            for (int page = 0; page < (int) pageCount; page++) {
                List<FileInfo> fileInfoList = fileInfoDao.getMyFileListByParentId(userId, parentId, isDeleted, isCoffer, 800,
                    page * 800);
                fileList.addAll(fileInfoList);
            }
        });
        // Only modifyTime and fileSize re-sort, newest or largest first; any other sortName, null
        // included, keeps the order the DAO returned.
        if ("modifyTime".equals(sortName)) {
            fileList.sort(Comparator.comparingLong(NasFile::getModifyTime).reversed());
        } else if ("fileSize".equals(sortName)) {
            fileList.sort(Comparator.comparingLong(NasFile::getFileSize).reversed());
        }
        return fileList;
    }

    public ShareModel getUserManager() {
        return userManager;
    }

    public List<FileInfo> loadFileList(long parentId, int isDeleted, boolean isCoffer, String sortName) {
        List<FileInfo> fileList = new ArrayList<>();
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            // Same count-then-page scheme as loadMyFileList, without the user filter.
            int count = fileInfoDao.getFileListByParentIdCount(parentId, isDeleted, isCoffer);
            double pageCount = Math.ceil((double) count / 800);
            for (int page = 0; page < (int) pageCount; page++) {
                List<FileInfo> fileInfoList = fileInfoDao.getFileListByParentId(parentId, isDeleted, isCoffer, 800,
                    page * 800);
                fileList.addAll(fileInfoList);
            }
        });
        if ("modifyTime".equals(sortName)) {
            fileList.sort(Comparator.comparingLong(NasFile::getModifyTime).reversed());
        } else if ("fileSize".equals(sortName)) {
            fileList.sort(Comparator.comparingLong(NasFile::getFileSize).reversed());
        }
        return fileList;
    }

    /**
     * Returns the items that are not inside a deleted folder tree, and sets each kept folder's
     * subFileCount to the number of its direct children found in the list. Requires API 24 for
     * stream().
     */
    @androidx.annotation.RequiresApi(api = 24)
    public List<FileInfo> filterTopLevelFiles(List<FileInfo> fileInfoList) {
        Set<Long> recycleParentIds = new HashSet<>();
        List<FileInfo> topLevelFiles = new ArrayList<>();
        Map<Long, Integer> subFileCountMap = new HashMap<>(fileInfoList.size());
        for (FileInfo fileInfo : fileInfoList) {
            if (!fileInfo.isFolder()) {
                continue;
            }
            // A folder joins the set when it is itself deleted or its parent is already in the
            // set, so a parent must come before its children in fileInfoList to be recognised.
            if (fileInfo.isDeleted == 1 || recycleParentIds.contains(fileInfo.getParentId())) {
                recycleParentIds.add(fileInfo.getFid());
            }
        }
        for (FileInfo fileInfo : fileInfoList) {
            // Items whose parent is not in the set are kept; every other item only adds one to its
            // parent's count.
            if (!recycleParentIds.contains(fileInfo.getParentId())) {
                topLevelFiles.add(fileInfo);
                continue;
            }
            if (subFileCountMap.containsKey(fileInfo.getParentId())) {
                int count = subFileCountMap.get(fileInfo.getParentId());
                subFileCountMap.put(fileInfo.getParentId(), ++count);
            } else {
                subFileCountMap.put(fileInfo.getParentId(), 1);
            }
        }
        topLevelFiles.stream()
                .forEach(fileInfo -> {
                    // Counts are of direct children only. Example: deleted folder A holds file b
                    // and folder C, and C holds file d. A is kept with 2, while d counts against
                    // C, which is itself dropped.
                    if (fileInfo.isFolder() && subFileCountMap.containsKey(fileInfo.fid)) {
                        fileInfo.setSubFileCount(subFileCountMap.get(fileInfo.fid));
                    }
                });
        return topLevelFiles;
    }

    public List<FileInfo> loadOperationRecords(boolean isShared) {
        if (isShared) {
            return fileInfoDao.getShareOperationRecordSync();
        } else {
            return fileInfoDao.getOperationRecordSync();
        }
    }

    public LiveData<List<FileInfo>> observeOperationRecordsByParent(long parentId) {
        return fileInfoDao.getOperationRecordByParentId(parentId);
    }

    public CustomLiveData<FileManageModel.OperationResult> getFileOperationState() {
        return fileManageModel.getOperationResultLiveData();
    }

    public LiveData<List<FileInfo>> observeOperationRecords(boolean isShared) {
        if (isShared) {
            return fileInfoDao.getShareOperationRecord();
        } else {
            return fileInfoDao.getOperationRecord();
        }
    }

    public LiveData<TransferSummary> getTransferSummary(List<FileInfo> pendingMoveForDeletion) {
        // Hands the list to FileManageModel.moveToRecyclerBin and returns its summary LiveData.
        return fileManageModel.moveToRecyclerBin(pendingMoveForDeletion);
    }

    public Single<Boolean> updateOperationRecord(List<Long> fidList, long userId, long operateTime,
                                                 int operateType) {
        return fileManageModel.updateOperationRecord(fidList, userId, operateTime, operateType);
    }

    public List<FileInfo> loadDeletedFiles(int ownerId, boolean isShared) {
        List<FileInfo> fileList = new ArrayList<>();
        // Shared and personal deleted files use separate DAO queries but the same 800-row
        // transactional paging. Both results are sorted by delete time, most recent first.
        if (isShared) {
            NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
                int count = fileInfoDao.getDeletedShareFileListCount(ownerId);
                double pageCount = Math.ceil((double) count / 800);
                for (int page = 0; page < (int) pageCount; page++) {
                    List<FileInfo> fileInfoList = fileInfoDao.getDeletedShareFileList(ownerId, 800, page * 800);
                    fileList.addAll(fileInfoList);
                }
            });
            fileList.sort(Comparator.comparingLong(NasFile::getDeleteTime).reversed());
            return fileList;
        }
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            int count = fileInfoDao.getDeletedFileListCount(ownerId);
            double pageCount = Math.ceil((double) count / 800);
            for (int page = 0; page < (int) pageCount; page++) {
                List<FileInfo> fileInfoList = fileInfoDao.getDeletedFileList(ownerId, 800, page * 800);
                fileList.addAll(fileInfoList);
            }
        });
        fileList.sort(Comparator.comparingLong(NasFile::getDeleteTime).reversed());
        return fileList;
    }

    /**
     * Drops files whose name is a key of FileManageModel's folder name map. A null map returns the
     * input list itself rather than a filtered copy.
     */
    public static List<FileInfo> excludeExisting(List<FileInfo> filesToMove) {
        Map<String, Integer> folderNameResMap = FileManageModel.getInstance().getFolderNameResMap();
        if (folderNameResMap == null) {
            return filesToMove;
        }
        return filesToMove.stream()
                .filter(fileInfo -> !folderNameResMap.containsKey(fileInfo.getFileName()))
                .collect(Collectors.toList());
    }

    public LiveData<TransferSummary> transferFiles(List<FileInfo> fileInfoList, boolean isOperation,
                                                   boolean isSecret) {
        // Hands the list to FileManageModel.deleteFile with both flags unchanged.
        return fileManageModel.deleteFile(fileInfoList, isOperation, isSecret);
    }

    public void syncFileListByParent(long parentId) {
        Disposable disposable = FileManageRepo.getInstance()
            .countChildFiles(parentId)
            .subscribe(response -> {
                if (!response.isSuccess()) {
                    LogUtils.logInfoFormat(TAG, "getFileCount by parenId failed, errorCode is ", response.errorCode);
                    return;
                }
                int fileCount = FastJsonUtils.parseJsonObject(response.data).getIntValue("count");
                int countPerPage = 1000;
                // pageCount is count / 1000 + 1. Example: 2500 files give 3 pages at offsets 0,
                // 1000 and 2000. Exactly 2000 files also give 3 pages, the last one starting past
                // the end, and a page that comes back with no files is logged and skipped below.
                int pageCount = fileCount / countPerPage + 1;
                for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                    // Each page is a separate subscription tracked by DisposableManager, and
                    // nothing here orders their completion, so pages may be written in any order.
                    Disposable disposable1 = FileManageRepo.getInstance()
                        .queryFilesByParent(pageIndex * countPerPage, countPerPage, parentId)
                        .subscribe(response1 -> {
                            if (!response1.isSuccess()) {
                                LogUtils.logInfoFormat(TAG, "getFileList by parenId failed, errorCode is ",
                                    response1.errorCode);
                                return;
                            }
                            String queryResult = FastJsonUtils.getString(
                                    FastJsonUtils.parseJsonObject(response1.data), "QueryResult");
                            List<FileInfo> fileInfos = FastJsonUtils.parseList(queryResult, FileInfo.class);
                            if (fileInfos == null || fileInfos.isEmpty()) {
                                LogUtils.logInfo(TAG, "getCloudNasfileList failed ! fileInfos is empty !");
                                return;
                            }
                            // Rows with isDeleted 2 are kept out of both the database and the
                            // cache. Each remaining row gets its fid as remotePath before the
                            // insert.
                            fileInfos = fileInfos.stream()
                                .filter(info -> info.isDeleted() != 2)
                                .collect(Collectors.toList());
                            fileInfos.stream()
                                .forEach(info -> info.setRemotePath(String.valueOf(info.fid)));
                            fileInfoDao.insertFileList(fileInfos);
                            FileCacheManager.getInstance().updateFiles(fileInfos);
                        }, throwable -> {
                            LogUtils.logInfoThrowable("NasHttp", "queryFileListByPaging by parentId failed",
                                throwable);
                        });
                    DisposableManager.getInstance().add(disposable1);
                }
            }, throwable -> {
                LogUtils.logInfoThrowable("NasHttp", "queryAllFileByParentId failed", throwable);
            });
        DisposableManager.getInstance().add(disposable);
    }

    public LiveData<TransferSummary> deleteFiles(List<FileInfo> fileInfoList) {
        // Hands the list to FileManageModel.restoreFromRecycler and returns its summary LiveData.
        return fileManageModel.restoreFromRecycler(fileInfoList);
    }
}
