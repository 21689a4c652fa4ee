package unnamed;

import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local copy of the storage service's files and folders (the FileInfo table), kept in memory
 * by fid as well. Changes are written to the table and to the memory copy together; the names and
 * paths of files looked up on the service are kept in memory only.
 */
public class FileCacheManager {
    private static final String TAG = "FileCacheManager";

    private static final FileCacheManager INSTANCE = new FileCacheManager();

    private final Map<Long, FileInfo> fileInfos = new ConcurrentHashMap<>();

    private final Map<Long, String> fileNames = new ConcurrentHashMap<>();

    private final Map<Long, String> filePaths = new ConcurrentHashMap<>();

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    private static FileInfoDao dao() {
        return NasModule.getInstance().getAppDatabase().fileInfoDao();
    }

    /** Reloads the memory copy from the table, both live and deleted entries. */
    public void refreshCache() {
        fileInfos.clear();
        List<FileInfo> all = new ArrayList<>();
        List<Long> parents = new ArrayList<>();
        parents.add((long) FileInfo.PERSONAL_ROOT_FOLDER_ID);
        parents.add((long) FileInfo.PUBLIC_ROOT_FOLDER_ID);
        parents.add((long) FileInfo.SECRET_ROOT_FOLDER_ID);
        parents.add(0L);
        all.addAll(queryAllChildFolders(parents));
        // Walks down the folder tree level by level.
        List<FileInfo> level = all;
        while (!level.isEmpty()) {
            List<Long> folders = new ArrayList<>();
            for (FileInfo info : level) {
                fileInfos.put(info.fid, info);
                if (info.isFolder()) {
                    folders.add(info.fid);
                }
            }
            level = folders.isEmpty() ? Collections.emptyList() : queryAllChildFolders(folders);
        }
        LogUtils.logDebug(TAG, "refreshCache size " + fileInfos.size());
    }

    /** The entry of this fid, from memory or else from the table; null when unknown. */
    public FileInfo getFileInfo(long fid) {
        FileInfo info = fileInfos.get(fid);
        if (info == null) {
            info = dao().getFileInfoByFid(fid);
            if (info != null) {
                fileInfos.put(fid, info);
            }
        }
        return info;
    }

    /** Stores the given entries, replacing those of the same fid. */
    public void updateFiles(List<FileInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        dao().insertFileList(infos);
        for (FileInfo info : infos) {
            fileInfos.put(info.fid, info);
        }
    }

    public void updateFileInfos(List<FileInfo> infos) {
        updateFiles(infos);
    }

    /** Sets the deleted state of the given fids, with the delete time and the current user. */
    public void updateOperateInfo(List<Long> fids, int isDeleted, long updateTime) {
        if (fids == null || fids.isEmpty()) {
            return;
        }
        int userId = AccountManager.getInstance().getUserId();
        dao().updateFileDeleteStatusByOpUser(fids, isDeleted, updateTime, userId);
        for (Long fid : fids) {
            FileInfo info = fileInfos.get(fid);
            if (info != null) {
                info.isDeleted = isDeleted;
                info.deleteTime = updateTime;
                info.setLastOpUser(userId);
            }
        }
    }

    /** Sets only the deleted state of the given fids. */
    public void updateFlags(List<Long> fids, int isDeleted) {
        if (fids == null || fids.isEmpty()) {
            return;
        }
        dao().updateFileDeleteStatus(fids, isDeleted);
        for (Long fid : fids) {
            FileInfo info = fileInfos.get(fid);
            if (info != null) {
                info.isDeleted = isDeleted;
            }
        }
    }

    /** Removes the given fids from the table and from memory. */
    public void removeFromCache(List<Long> fids) {
        if (fids == null || fids.isEmpty()) {
            return;
        }
        dao().deleteByFid(fids);
        for (Long fid : fids) {
            fileInfos.remove(fid);
            fileNames.remove(fid);
            filePaths.remove(fid);
        }
    }

    public void deleteFileInfos(List<FileInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        List<Long> fids = new ArrayList<>();
        for (FileInfo info : infos) {
            fids.add(info.fid);
        }
        removeFromCache(fids);
    }

    /** The children of the given folders that are in the given deleted state. */
    public List<FileInfo> queryChildFolders(List<Long> parentIds, int isDeleted) {
        List<FileInfo> result = new ArrayList<>();
        if (parentIds == null) {
            return result;
        }
        for (Long parentId : parentIds) {
            List<FileInfo> children = dao().getFileInfosByParentId(parentId, isDeleted);
            if (children != null) {
                result.addAll(children);
            }
        }
        return result;
    }

    /** All children of the given folders, deleted or not. */
    public List<FileInfo> queryAllChildFolders(List<Long> parentIds) {
        List<FileInfo> result = queryChildFolders(parentIds, 0);
        result.addAll(queryChildFolders(parentIds, 1));
        return result;
    }

    /** Keeps the names of files looked up on the service. */
    public void updateFileNameCache(List<FileInfo> infos) {
        if (infos == null) {
            return;
        }
        for (FileInfo info : infos) {
            if (info.fileName != null) {
                fileNames.put(info.fid, info.fileName);
            }
        }
    }

    /** Keeps the paths of files looked up on the service. */
    public void updatePathCache(List<FileInfo> infos) {
        if (infos == null) {
            return;
        }
        for (FileInfo info : infos) {
            String path = info.getNasPath();
            if (path != null) {
                filePaths.put(info.fid, path);
            }
        }
    }

    public String getFileName(long fid) {
        return fileNames.get(fid);
    }

    public String getFilePath(long fid) {
        return filePaths.get(fid);
    }

    /** Stores the given entries, replacing those of the same fid. */
    public void insertOrUpdate(List<FileInfo> infos) {
        updateFiles(infos);
    }

    /** The stored entries of the given fids. */
    public List<FileInfo> queryByFids(List<Long> fids) {
        if (fids == null || fids.isEmpty()) {
            return new ArrayList<>();
        }
        return dao().getFileInfoListByFids(fids);
    }

    public void deleteByFids(List<Long> fids) {
        removeFromCache(fids);
    }

    public void deleteByIds(java.util.Collection<Long> fids) {
        removeFromCache(fids == null ? null : new ArrayList<>(fids));
    }

    /** Recounts the live children of the parents of the given entries. */
    public void updateFolderSubFileCount(List<FileInfo> infos) {
        if (infos == null) {
            return;
        }
        java.util.Set<Long> parents = new java.util.HashSet<>();
        for (FileInfo info : infos) {
            parents.add(info.getParentId());
        }
        for (Long parentId : parents) {
            recount(parentId);
        }
    }

    /** Recounts the live children of every stored folder. */
    public void updateAllFolderSubFileCount() {
        refreshCache();
        for (FileInfo info : new ArrayList<>(fileInfos.values())) {
            if (info.isFolder()) {
                recount(info.fid);
            }
        }
    }

    private void recount(long folderId) {
        int count = dao().getCountByParentId(folderId);
        dao().updateFileCount(folderId, count);
        FileInfo folder = fileInfos.get(folderId);
        if (folder != null) {
            folder.setSubFileCount(count);
        }
    }

    /** True when a stored entry has the given file type. */
    public boolean hasFileType(int fileType) {
        for (FileInfo info : fileInfos.values()) {
            if (info.fileType == fileType && info.isDeleted == 0) {
                return true;
            }
        }
        return false;
    }

    /** The names of the stored children of a folder in the given deleted state. */
    public java.util.Set<String> getFileNames(long parentId, int isDeleted) {
        List<String> names = dao().getFileNameList(parentId, isDeleted);
        return names == null ? new java.util.HashSet<>() : new java.util.HashSet<>(names);
    }
}
