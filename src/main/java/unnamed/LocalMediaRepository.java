/*
 * Keeps an in-memory index of the device's images and videos from the media store, keyed by file
 * path, and matches remote files against it so callers can tell whether a remote file has a local
 * copy. Content observers, forceUpdate and refreshIfEmpty call scheduleUpdate, which queues one
 * delayed message on the main looper. The handler then passes loadLocalMedia to
 * NasThreadUtil.execute, and loadLocalMedia queries the media store and hands the cursor to
 * syncFromCursor. That sync updates localMediaMap, rebuilds the remote-to-local maps from the
 * NasFileService task lists, and posts results through two LiveValue holders. A separate database
 * subscription keeps remoteOriginPathSet in step with the account's stored origin paths.
 */
package unnamed;

import androidx.core.content.ContentResolverCompat;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 本地相册数据处理
 */
public class LocalMediaRepository {
    public static final String TAG = "LocalNasRepo";
    /**
     * Multiplier for the DATE_MODIFIED column, which holds seconds, while DATE_TAKEN and
     * resolveTimestamp work in milliseconds.
     */
    public static final long MILLIS_PER_SECOND = 1000;
    /**
     * The *_COLUMN constants are positions in PROJECTION: DATA 2, SIZE 4, BUCKET_DISPLAY_NAME 6,
     * MEDIA_TYPE 8, DATE_MODIFIED 9, DATE_TAKEN 10 and TITLE 1. Reordering PROJECTION breaks every
     * cursor read that uses these constants.
     */
    public static final int DATA_COLUMN = 2;
    public static final int SIZE_COLUMN = 4;
    public static final int BUCKET_NAME_COLUMN = 6;
    public static final int MEDIA_TYPE_COLUMN = 8;
    public static final int DATE_MODIFIED_COLUMN = 9;
    public static final int DATE_TAKEN_COLUMN = 10;
    public static final int TITLE_COLUMN = 1;
    /**
     * Sizes the sync sets so that n cursor rows fit without a rehash. For example, 300 rows give a
     * capacity of 300 / 0.75 + 1 = 401.
     */
    public static final float LOAD_FACTOR = 0.75f;
    /**
     * Reload delay used when the index already holds files and no fast refresh was asked for. The
     * empty or forced case waits 1000 ms instead.
     */
    public static final long SLOW_REFRESH_DELAY_MS = 5000;
    public static final Uri EXTERNAL_FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile LocalMediaRepository instance;

    /**
     * Maps the path of each indexed image or video, taken from the DATA column, to its NasFile. An
     * entry drops out at the next sync once its media store row or its file is gone.
     */
    public final Map<String, NasFile> localMediaMap = new ConcurrentHashMap<>();
    /**
     * Maps a remote origin path to the local path holding the same file. The local path is either
     * the origin path itself, when that path is indexed media, or a file under the download root.
     */
    public final Map<String, String> bothPathMap = new ConcurrentHashMap<>();
    public final LiveValue<Map<String, List<NasFile>>> typeGroupedLiveData = new LiveValue<>();
    public final LiveValue<Map<String, NasFile>> localMediaLiveData = new LiveValue<>();
    /**
     * Maps an origin path to a download-root path for tasks from NasFileService.getTaskList whose
     * file the last sync found. Entries added through addDownloadPath last only until the next
     * sync.
     */
    public final Map<String, String> downloadOtherMap = Collections.synchronizedMap(new HashMap<>());
    public final String[] PROJECTION = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN};

    public final Application application;
    public final Handler handler;
    /**
     * Replaced as a whole by the database subscriber, and only when the observed paths differ
     * from the current set.
     */
    public HashSet<String> remoteOriginPathSet = new HashSet<>(1000);
    /**
     * Holds the local paths that appear as values in bothPathMap. refreshBothPaths rebuilds it
     * from those values, and the single-entry methods update it alongside the map.
     */
    public Set<String> localPathSet;
    /**
     * Set by getTypeGroupedLiveData so that dispatchTypeGroups regroups even when a grouped value
     * already exists. Only clearTypeUpdateFlag resets it.
     */
    public boolean needsTypeUpdate = false;

    public LocalMediaRepository() {
        localPathSet = new HashSet<>();
        // Message what 1 triggers a reload. Returning true marks every message as handled.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                NasThreadUtil.execute(this::loadLocalMedia);
            }
            return true;
        });
        // Assigned before registerMediaObserver, which needs this context's content resolver.
        this.application = NasModule.getInstance().getAppContext();
        registerMediaObserver();

        NasModule.getInstance()
                .getAppDatabase()
                .getNasFileDao()
                .observeOriginPaths(AccountManager.getInstance().getAccountId())
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    HashSet<String> observedPaths = new HashSet<>(o);
                    // Equal sets are skipped, so the field and the log line change only when the
                    // stored paths differ.
                    if (!remoteOriginPathSet.equals(observedPaths)) {
                        remoteOriginPathSet = observedPaths;
                        LogUtils.logVerbose(TAG, "remoteOriginPathSet size:" + o.size());
                    }
                });
    }

    public static LocalMediaRepository getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (LocalMediaRepository.class) {
                if (instance == null) {
                    instance = new LocalMediaRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the text between the last "_" and the last "." and passes it to
     * ExtendedStringUtils.parseLong. For example, "clip_12345.mp4" yields "12345". A null or empty
     * name, a name without "_", or a name whose last "." comes before the last "_" (such as
     * "a.b_c") returns 0.
     */
    public static long parseTimeFromFileName(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return 0L;
        }
        int start = fileName.lastIndexOf("_");
        if (start == -1) {
            return 0L;
        }
        int end = fileName.lastIndexOf(".");
        if (end < start) {
            return 0L;
        }
        return ExtendedStringUtils.parseLong(fileName.substring(start + 1, end));
    }

    public static String getTag() {
        return TAG;
    }

    public List<NasFile> getBothPathFiles() {
        List<NasFile> afterList = new ArrayList<>();
        // Entries whose local path is not currently indexed are skipped, so the list can be
        // shorter than bothPathMap.
        for (String localPath : bothPathMap.values()) {
            NasFile localFile = localMediaMap.get(localPath);
            if (localFile != null) {
                afterList.add(localFile);
            }
        }
        return afterList;
    }

    public LiveValue<Map<String, NasFile>> getLocalMediaLiveData() {
        return localMediaLiveData;
    }

    /**
     * 获取按相册分类的文件夹列表
     *
     * @return 获取按每个相册分组的nas列表
     */
    public List<LocalAlbumEntity> getLocalGroupByAlbum() {
        LogUtils.logVerbose(TAG, "getLocalGroupByAlbum start");
        // Loads synchronously on the calling thread when the index is empty, so this call can
        // block on a media store query.
        if (localMediaMap.isEmpty()) {
            loadLocalMedia();
        }
        Map<String, LocalAlbumEntity> amMap = new HashMap<>();
        for (NasFile local : localMediaMap.values()) {
            String bucketName = local.getBucketName();
            // The bucket whose name equals MediaFileUtil.getRootDirName() is left out of the album
            // list.
            if (MediaFileUtil.getRootDirName().equals(bucketName)) {
                continue;
            }
            LocalAlbumEntity album = amMap.containsKey(bucketName) ? amMap.get(bucketName) : null;
            if (album == null) {
                // A new album takes its path and file type from the first file seen in that
                // bucket, and its auto-backup flag from PhotoBackupViewModel.
                album = new LocalAlbumEntity(bucketName, local.originPath, local.fileType);
                album.setAutoBackup(PhotoBackupViewModel.isAlbumAutoBackup(bucketName));
                amMap.put(bucketName, album);
            }
            album.addFile(local);
        }
        // The bucket named Camera is moved to the head of the list, and the other albums follow in
        // HashMap order.
        LocalAlbumEntity cameraAlbum = amMap.get("Camera");
        amMap.remove("Camera");
        List<LocalAlbumEntity> albumList = new ArrayList<>(amMap.values());
        if (cameraAlbum != null) {
            albumList.add(0, cameraAlbum);
        }
        return albumList;
    }

    public final Map<String, List<NasFile>> groupFilesByType() {
        // A TreeMap returns its keys sorted. The two keys starting with "\0" therefore sort ahead
        // of every non-empty bucket name, while the empty key used for files with no bucket sorts
        // before them.
        Map<String, List<NasFile>> typeMap = new TreeMap<>();
        typeMap.put("\0LOCAL_ALL_PHOTO_NASFILE", new ArrayList<>());
        typeMap.put("\0LOCAL_VIDEO_NASFILE", new ArrayList<>());
        List<NasFile> fileList = new ArrayList<>(localMediaMap.values());
        // Sorting newest first leaves every list, the two summary lists included, in descending
        // modifyTime order.
        fileList.sort((o1, o2) -> Long.compare(o2.modifyTime, o1.modifyTime));
        for (NasFile file : fileList) {
            List<NasFile> list = typeMap.computeIfAbsent(file.getBucketName() == null ? "" : file.getBucketName(), k -> new ArrayList<>());
            list.add(file);
            // Every file goes into the all-media list, and videos also go into the video list, so
            // a video appears in three lists.
            typeMap.get("\0LOCAL_ALL_PHOTO_NASFILE").add(file);
            if (file.isVideo()) {
                typeMap.get("\0LOCAL_VIDEO_NASFILE").add(file);
            }
        }
        return typeMap;
    }

    /**
     * The path to load a thumbnail from when the file is among the phone's media, else null.
     */
    public String getThumbnailPath(String localPath) {
        return localPath != null && localMediaMap.containsKey(localPath) ? localPath : null;
    }

    public boolean hasLocalMedia() {
        return !localMediaMap.isEmpty();
    }

    public final synchronized void loadLocalMedia() {
        // Does nothing while HttpConfigurator.isBlocked() is true. The method is synchronized, so
        // two reloads never run syncFromCursor at the same time.
        if (HttpConfigurator.isBlocked()) {
            return;
        }
        LogUtils.logVerbose(TAG, "loadLocalMedia");
        long start = System.currentTimeMillis();
        Cursor cursor = queryMediaCursor();
        // A failed or empty query leaves the index as it was, because syncFromCursor only runs
        // when the cursor has a first row.
        if (cursor != null && cursor.moveToFirst()) {
            syncFromCursor(cursor);
            cursor.close();
            LogUtils.logDebug(TAG, "load img cost:" + (System.currentTimeMillis() - start));
        } else if (cursor != null) {
            cursor.close();
        }
    }

    public final void registerMediaObserver() {
        // Built with no Handler, so onChange runs on the thread that delivers the notification.
        // Both overloads only call scheduleUpdate, which posts to the main looper, and they ignore
        // empty URI collections and null URIs.
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, @androidx.annotation.NonNull Collection<Uri> uris, int flags) {
                if (!uris.isEmpty()) {
                    LogUtils.logVerbose(getTag(), "local media onChange update");
                    scheduleUpdate(false);
                }
            }

            @Override
            public void onChange(boolean selfChange, @androidx.annotation.Nullable Uri uri) {
                if (uri != null) {
                    LogUtils.logVerbose(getTag(), "local media onChange update(uri)");
                    scheduleUpdate(false);
                }
            }
        };
        // Descendant URIs are included, so a change to a single item under either collection also
        // triggers a reload.
        application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        application.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void clearTypeUpdateFlag() {
        needsTypeUpdate = false;
    }

    public void refreshIfEmpty() {
        if (localMediaMap.isEmpty()) {
            scheduleUpdate(true);
        }
    }

    /**
     * 100 years of 365 days in milliseconds: 100 * 31,536,000 s * 1000 = 3,153,600,000,000 ms.
     */
    public static final long MAX_FUTURE_OFFSET_MS = 100L * 365 * 24 * 60 * 60 * 1000L;

    /**
     * Prefers dateTaken when it is positive and no more than MAX_FUTURE_OFFSET_MS ahead of now.
     * Otherwise it uses dateModified, which is already in milliseconds, when that is positive and
     * within its bound, and returns 0 if neither applies. For example, dateTaken 0 with a
     * DATE_MODIFIED of 1500 s gives 1,500,000 ms.
     */
    public final long resolveTimestamp(long dateTaken, long dateModified) {
        long future = System.currentTimeMillis() + MAX_FUTURE_OFFSET_MS;
        if (dateTaken > 0 && dateTaken <= future) {
            return dateTaken;
        } else if (dateModified > 0 && dateModified <= future * 5) {
            return dateModified;
        }
        return 0L;
    }

    @androidx.annotation.Nullable
    public final NasFile buildNasFile(Cursor cursor, String filePath) {
        long size = cursor.getLong(SIZE_COLUMN);
        String bucketName = cursor.getString(BUCKET_NAME_COLUMN);
        long timestamp = resolveTimestamp(
                cursor.getLong(DATE_TAKEN_COLUMN),
                cursor.getLong(DATE_MODIFIED_COLUMN) * MILLIS_PER_SECOND
        );
        int mediaType = cursor.getInt(MEDIA_TYPE_COLUMN);
        NasFile nasFile;
        // Media type 3 is video and gets fileType 2. The query admits only types 1 and 3, so every
        // other row here is an image and gets fileType 1.
        if (3 == mediaType) {
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            if (duration == 0) {
                LogUtils.logVerbose(TAG, "The video is broken." + filePath);
                return null;
            }
            nasFile = new NasFile(filePath, timestamp, size, duration);
            nasFile.setFileType(2);
        } else {
            nasFile = new NasFile(filePath, timestamp, size, 0);
            nasFile.setFileType(1);
        }
        nasFile.setBucketName(bucketName);
        nasFile.setModifyTime(timestamp);
        nasFile.setLastModifyDate(LocalizedDateUtil.formatDate(timestamp));
        // If the path has no separator, lastIndexOf returns -1 and the whole path becomes the file
        // name.
        nasFile.setFileName(filePath.substring(filePath.lastIndexOf(File.separator) + 1));
        nasFile.setLocal(true);
        return nasFile;
    }

    public final void syncFromCursor(Cursor cursor) {
        // Expects a cursor already on its first row, as loadLocalMedia provides, because the
        // do-while reads that row before it advances. A path that is already indexed keeps its
        // existing NasFile, so a changed size or date for a known path is only picked up after
        // forceUpdate clears the map.
        int mapCapacity = (int) (cursor.getCount() / LOAD_FACTOR) + 1;
        Set<String> currentPaths = new HashSet<>(mapCapacity);
        Set<File> currentFiles = new HashSet<>(mapCapacity);
        Set<String> bothPathSet = new HashSet<>(500);
        Set<String> downloadPathSet = new HashSet<>();

        do {
            String localPath = cursor.getString(DATA_COLUMN);
            currentFiles.add(new File(localPath));
            String downloadRoot = MediaFileUtil.getDownloadRootPath();
            // Paths under the download root are the candidates that refreshBothPaths and
            // refreshDownloadPaths match against remote files.
            if (localPath.startsWith(downloadRoot)) {
                bothPathSet.add(localPath);
                downloadPathSet.add(localPath);
            }
            if (localMediaMap.containsKey(localPath)) {
                currentPaths.add(localPath);
                continue;
            }
            NasFile file = buildNasFile(cursor, localPath);
            if (file == null) {
                // A broken video is not indexed, and it is taken out of the bothPathSet
                // candidates.
                bothPathSet.remove(localPath);
            } else {
                currentPaths.add(localPath);
                localMediaMap.put(file.getOriginPath(), file);
            }
        } while (cursor.moveToNext());

        // Removes rows that the media store still lists but whose file no longer exists on disk,
        // from the index and from the candidate sets.
        for (File file : currentFiles) {
            if (!file.exists()) {
                bothPathSet.remove(file.getPath());
                downloadPathSet.remove(file.getPath());
                currentPaths.remove(file.getPath());
                localMediaMap.remove(file.getPath());
            }
        }

        // Drops every indexed path not seen in this pass, such as media whose row has vanished
        // from the store.
        localMediaMap.keySet().removeIf(key -> !currentPaths.contains(key));
        // The path maps are rebuilt from the final index and candidate sets before the grouped
        // lists and the map are posted.
        refreshBothPaths(bothPathSet);
        refreshDownloadPaths(downloadPathSet);
        dispatchTypeGroups();
        localMediaLiveData.postValue(localMediaMap);
        LogUtils.logVerbose(TAG, "localMediaMap size:" + localMediaMap.size() + ",bothPathMap size:" + bothPathMap.size() + ", downloadOtherMap size:" + downloadOtherMap.size());
    }

    public void addBothPath(String remotePath, String localPath) {
        // Blank inputs are ignored. An entry added here survives the next sync only if
        // refreshBothPaths finds the same remote path in the task list.
        if (BaseStringUtils.isBlank(remotePath) || BaseStringUtils.isBlank(localPath)) {
            return;
        }
        bothPathMap.put(remotePath, localPath);
        localPathSet.add(localPath);
    }

    public final void refreshBothPaths(Set<String> localScanResults) {
        // A task whose origin path is indexed maps to itself. Otherwise the expected file is the
        // download root plus a separator plus buildLocalFileName(name, fid), and it maps only if
        // localScanResults contains that path. Remote paths not matched in this pass are removed,
        // and localPathSet is rebuilt from the remaining values.
        Set<String> remoteList = new HashSet<>();
        for (FileSummary fo : NasFileService.getInstance().getAllTasks()) {
            String originPath = fo.getOriginPath();
            if (originPath != null && localMediaMap.containsKey(originPath)) {
                remoteList.add(originPath);
                bothPathMap.put(originPath, originPath);
            } else if (!BaseStringUtils.isBlank(originPath)) {
                String localPath = MediaFileUtil.getDownloadRootPath() + File.separator +
                        FileNameUtil.buildLocalFileName(fo.getFileName(), fo.getFid());
                if (localScanResults.contains(localPath)) {
                    remoteList.add(originPath);
                    bothPathMap.put(originPath, localPath);
                }
            }
        }
        bothPathMap.keySet().removeIf(key -> !remoteList.contains(key));
        localPathSet = new HashSet<>(bothPathMap.values());
    }

    public void scheduleUpdate(boolean refresh) {
        // At most one reload message is queued. While one is pending, further calls do nothing,
        // even with refresh true, so a pending 5000 ms reload is not shortened.
        if (handler.hasMessages(1)) {
            return;
        }
        long delay = (localMediaMap.isEmpty() || refresh) ? 1000 : SLOW_REFRESH_DELAY_MS;
        handler.sendMessageDelayed(Message.obtain(handler, 1), delay);
    }

    public boolean hasLocalCopy(NasFile file) {
        String remotePath = file.getOriginPath();
        // Returns true as soon as any of the three maps holds the remote path.
        if (!BaseStringUtils.isBlank(remotePath)) {
            if (localMediaMap.containsKey(remotePath) || bothPathMap.containsKey(remotePath) || downloadOtherMap.containsKey(remotePath)) {
                return true;
            }
        }
        // On disk, this checks both the origin path and the download path built from the
        // normalized file name and the fid.
        File originFile = new File(BaseStringUtils.nullToEmpty(remotePath));
        String downloadPath = MediaFileUtil.getDownloadPath(FileNameUtil.buildLocalFileName(FileNameUtil.normalizeFileName(file.getFileName()), file.getFid()));
        File localFile = new File(downloadPath);
        // An image or video counts when either file exists. Any other file also needs modifyTime
        // to equal the file's lastModified, so a copy with a different time counts as missing.
        if (file.isVideoOrImage()) {
            return originFile.exists() || localFile.exists();
        } else {
            return (originFile.exists() && file.modifyTime == originFile.lastModified()) ||
                    (localFile.exists() && file.modifyTime == localFile.lastModified());
        }
    }

    public String getLocalPath(String remotePath) {
        // Looks up the path in this order: the path itself when it is indexed, then bothPathMap,
        // then downloadOtherMap. Blank or unknown paths return null.
        if (BaseStringUtils.isBlank(remotePath)) {
            return null;
        }
        if (localMediaMap.containsKey(remotePath)) {
            return remotePath;
        }
        if (bothPathMap.containsKey(remotePath)) {
            return bothPathMap.get(remotePath);
        }
        if (downloadOtherMap.containsKey(remotePath)) {
            return downloadOtherMap.get(remotePath);
        }
        return null;
    }

    public final void dispatchTypeGroups() {
        Map<String, List<NasFile>> grouped = typeGroupedLiveData.getValue();
        // Regrouping is skipped when a grouped value already exists and needsTypeUpdate is false.
        // After the first grouping, a sync therefore only regroups once getTypeGroupedLiveData has
        // set the flag.
        if (grouped != null && !needsTypeUpdate) {
            LogUtils.logVerbose(TAG, "divideByType not need updateByType");
            return;
        }
        typeGroupedLiveData.postValue(groupFilesByType());
    }

    public void updateLocalMapping(NasFile file) {
        String remotePath = file.getOriginPath();
        if (!BaseStringUtils.isBlank(remotePath)) {
            // For a file with isDeleted() equal to 1, the only action is removing its mapping, and
            // only when hasLocalCopy finds a copy.
            if (file.isDeleted() == 1) {
                if (hasLocalCopy(file)) {
                    localPathSet.remove(bothPathMap.get(remotePath));
                    bothPathMap.remove(remotePath);
                }
                return;
            }
            if (localMediaMap.containsKey(remotePath)) {
                bothPathMap.put(remotePath, remotePath);
                localPathSet.add(remotePath);
            } else {
                // Unlike refreshBothPaths, this checks the expected download path against
                // localMediaMap rather than against a scan set.
                String localPath = MediaFileUtil.getDownloadRootPath() + File.separator + FileNameUtil.buildLocalFileName(file.getFileName(), file.getFid());
                if (localMediaMap.containsKey(localPath)) {
                    bothPathMap.put(remotePath, localPath);
                    localPathSet.add(localPath);
                }
            }
        }
    }

    public void addDownloadPath(String originPath, String localPath) {
        if (!BaseStringUtils.isBlank(originPath) && !BaseStringUtils.isBlank(localPath)) {
            downloadOtherMap.put(originPath, localPath);
        }
    }

    public final void refreshDownloadPaths(Set<String> localScanResults) {
        Set<String> remoteList = new HashSet<>();
        // Uses NasFileService.getTaskList, whereas refreshBothPaths uses getAllTasks. A task maps
        // when the scan found its expected download file. Every other key is removed afterwards,
        // including keys added by addDownloadPath.
        for (FileSummary fo : NasFileService.getInstance().getTaskList()) {
            String originPath = fo.getOriginPath();
            String downloadPath = MediaFileUtil.getDownloadRootPath() + File.separator + FileNameUtil.buildLocalFileName(fo.getFileName(), fo.getFid());
            if (localScanResults.contains(downloadPath)) {
                remoteList.add(originPath);
                downloadOtherMap.put(originPath, downloadPath);
            }
        }
        downloadOtherMap.keySet().removeIf(key -> !remoteList.contains(key));
    }

    public void forceUpdate() {
        LogUtils.logVerbose(TAG, "forceUpdate local media");
        // Clearing first means the next sync builds a fresh NasFile for every row. Until that
        // reload runs, hasLocalMedia and the localMediaMap lookups in getLocalPath see an empty
        // index.
        localMediaMap.clear();
        scheduleUpdate(true);
    }

    public boolean isLocalPathKnown(String path) {
        return remoteOriginPathSet.contains(path) || localPathSet.contains(path);
    }

    public LiveData<Map<String, List<NasFile>>> getTypeGroupedLiveData() {
        // Calling this getter sets needsTypeUpdate, so the lists are regrouped now and on every
        // later sync until clearTypeUpdateFlag is called.
        needsTypeUpdate = true;
        dispatchTypeGroups();
        return typeGroupedLiveData;
    }

    public final Cursor queryMediaCursor() {
        // Selects image and video rows with a size above 0, with the 0 bound through the ?
        // placeholder. Returns null when the query throws, and the caller must close any non-null
        // cursor.
        String[] selectionArgs = new String[]{String.valueOf(0)};
        Cursor cursor = null;
        try {
            cursor = ContentResolverCompat.query(application.getContentResolver(),
                    EXTERNAL_FILES_URI, PROJECTION, "(media_type=3 OR media_type=1) and _size>?",
                    selectionArgs, null, null);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "getCursor error:", e);
        }
        return cursor;
    }

    public void removeLocalPath(String remotePath) {
        if (BaseStringUtils.isBlank(remotePath)) {
            return;
        }
        localMediaMap.remove(remotePath);
        // The local path is read from bothPathMap before that entry is removed, so these two lines
        // must stay in this order.
        localPathSet.remove(bothPathMap.get(remotePath));
        bothPathMap.remove(remotePath);
    }
}
