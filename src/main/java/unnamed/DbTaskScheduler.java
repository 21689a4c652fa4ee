/*
 * Runs background work for media associations from one shared instance. Submitted tasks go to a
 * two-thread pool with an unbounded queue. startScheduledTasks starts three single-thread
 * scheduled executors: one for file retries and cache cleanup, one for media and file flushes, and
 * one for a foreground VPN state check. Each executor is created only when it is null or shut
 * down, so calling startScheduledTasks again adds no duplicates, while a call after
 * shutdownExecutors rebuilds them. Cleanup sorts cached association rows into delete lists and a
 * batch, and processCacheTables matches that batch to stored files by origin path before passing
 * each one to MediaOpModel.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BackgroundMonitor;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DbTaskScheduler {
    public static final String TAG = "DbTask";

    /**
     * Created during class initialisation, and construction also fetches both DAOs from NasModule,
     * so the first use of the class already calls the database getters.
     */
    public static final DbTaskScheduler INSTANCE = new DbTaskScheduler();

    /**
     * The largest number of tables one cleanup run passes to processCacheTables.
     */
    public static final int CLEANUP_BATCH_SIZE = 20;
    public static final int MAX_PROCESS_COUNT = 20;
    public static final int INITIAL_DELAY_SECONDS = 3;
    public static final int SYNC_DELAY_SECONDS = 3;
    public static final int CLEANUP_PERIOD_SECONDS = 15;
    /**
     * A file whose fid has more than this many characters in decimal is skipped; 12345678901, with
     * 11 digits, is one example.
     */
    public static final int MAX_FID_LENGTH = 10;

    public static DbTaskScheduler getInstance() {
        return INSTANCE;
    }

    public final AssociateCacheTableDao associateCacheTableDao =
            NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao();
    public final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
    /**
     * Core and maximum size are both 2 and the queue is unbounded, so extra tasks wait instead of
     * starting threads; shutdownExecutors does not stop this pool.
     */
    public final ThreadPoolExecutor taskExecutor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());
    public ScheduledExecutorService cleanupExecutor;
    public ScheduledExecutorService fileSyncExecutor;
    public ScheduledExecutorService monitorExecutor;

    /**
     * shutdown lets running work finish and stops later runs; the fields keep the stopped
     * executors, and startScheduledTasks detects them through isShutdown.
     */
    public void shutdownExecutors() {
        if (cleanupExecutor != null) {
            cleanupExecutor.shutdown();
        }
        if (fileSyncExecutor != null) {
            fileSyncExecutor.shutdown();
        }
        if (monitorExecutor != null) {
            monitorExecutor.shutdown();
        }
    }

    public void submitTask(AssociateTask task) {
        // The id is registered as pending before execution, so it is already marked when the task
        // starts.
        FileManageModel.getInstance().addPendingAssociateId(task.getAssociateId());
        taskExecutor.execute(task);
    }

    public void startScheduledTasks() {
        // The retry queue and cache are cleared on every call, even when the executors are already
        // running.
        MediaOpModel.getInstance().clearRetryQueue();
        FileManageModel.getInstance().clearCache();
        if (cleanupExecutor == null || cleanupExecutor.isShutdown()) {
            cleanupExecutor = Executors.newSingleThreadScheduledExecutor();
            // File retries run every 15 s and cleanup every 20 s, both after a 3 s delay, on one
            // shared thread so they never run at the same time.
            cleanupExecutor.scheduleWithFixedDelay(fileManageTask, INITIAL_DELAY_SECONDS,
                    CLEANUP_PERIOD_SECONDS, TimeUnit.SECONDS);
            cleanupExecutor.scheduleWithFixedDelay(cleanupTask, INITIAL_DELAY_SECONDS, 20,
                    TimeUnit.SECONDS);
        }
        if (fileSyncExecutor == null || fileSyncExecutor.isShutdown()) {
            fileSyncExecutor = Executors.newSingleThreadScheduledExecutor();
            // Add flushes run every 3 s and retry flushes every 15 s, on a thread separate from
            // cleanup.
            fileSyncExecutor.scheduleWithFixedDelay(MediaOpModel.getInstance().flushAddRunnable,
                    INITIAL_DELAY_SECONDS, SYNC_DELAY_SECONDS, TimeUnit.SECONDS);
            fileSyncExecutor.scheduleWithFixedDelay(MediaOpModel.getInstance().retryFlushRunnable,
                    INITIAL_DELAY_SECONDS, CLEANUP_PERIOD_SECONDS, TimeUnit.SECONDS);
            fileSyncExecutor.scheduleWithFixedDelay(FileManageModel.getInstance().fileAddRunnable,
                    INITIAL_DELAY_SECONDS, SYNC_DELAY_SECONDS, TimeUnit.SECONDS);
        }
        // Runs on the calling thread after the scheduling above.
        MediaOpModel.getInstance().checkRetry();
        startMonitor();
    }

    public final Runnable cleanupTask = () -> {
        Collection<AssociateCacheTable> allCacheTableList = associateCacheTableDao.getAll(
                AccountManager.getInstance().getAccountId());
        List<AssociateCacheTable> fileToDeleteList = new ArrayList<>();
        List<AssociateCacheTable> mediaToDeleteList = new ArrayList<>();

        // The stream is lazy and limit short-circuits, so once 20 tables pass, later rows are not
        // read at all, and the delete lists hold only the rows met before that point.
        List<AssociateCacheTable> processedTables = allCacheTableList.stream()
                .filter(table -> table.getTableType() != AssociateCacheTable.TableType.FILE_TABLE)
                .filter(table -> {
                    if (table.getTableType() == AssociateCacheTable.TableType.FILE_TO_DELETE) {
                        fileToDeleteList.add(table);
                        return false;
                    }
                    if (table.getTableType() == AssociateCacheTable.TableType.MEDIA_TO_DELETE) {
                        mediaToDeleteList.add(table);
                        return false;
                    }
                    return true;
                })
                .limit(CLEANUP_BATCH_SIZE)
                .collect(Collectors.toList());

        // Deletions run before the batch is processed, and each list is passed with its own type.
        HomeStorageFileCopier.deleteAssociations(fileToDeleteList,
                AssociateCacheTable.TableType.FILE_TO_DELETE);
        HomeStorageFileCopier.deleteAssociations(mediaToDeleteList,
                AssociateCacheTable.TableType.MEDIA_TO_DELETE);

        processCacheTables(processedTables);
    };

    public final Runnable fileManageTask = () -> {
        FileManageModel.getInstance().retryPendingFiles();
    };

    public final Runnable vpnMonitorTask = () -> {
        boolean inForeground = BackgroundMonitor.isInForeground();
        // The VPN state check is scheduled only while the app is in the foreground.
        if (inForeground) {
            VpnServer.getInstance().scheduleStateCheck();
        }
    };

    public final void processCacheTables(List<AssociateCacheTable> cacheTables) {
        // One query covers every origin path in the batch, rather than one query per table.
        List<NasFile> allMatchedFiles = nasFileDao.listFilesByOriginPaths(AccountManager.getInstance().getAccountId(),
                cacheTables.stream().map(AssociateCacheTable::getOriginPath).collect(Collectors.toList()));

        Map<String, NasFile> filesMap = new HashMap<>();
        for (NasFile nasFile : allMatchedFiles) {
            // Keyed by origin path; when two files share a path, the later one in the list wins.
            filesMap.put(nasFile.originPath, nasFile);
        }

        for (AssociateCacheTable table : cacheTables) {
            NasFile nasFile = filesMap.get(table.getOriginPath());
            // A table with no matching file, or whose file's fid is too long, is skipped without
            // logging.
            if (nasFile == null || String.valueOf(nasFile.fid).length() > MAX_FID_LENGTH) {
                continue;
            }

            // Only ALBUM_TABLE rows go to albums; every other type reaching here is linked as a
            // dynamic photo.
            if (table.getTableType() == AssociateCacheTable.TableType.ALBUM_TABLE) {
                LogUtils.logVerbose(TAG, "addNasFileToAlbum:" + BaseStringUtils.maskFilePath(
                        nasFile.originPath) + ", Album:" + table.getId());
                MediaOpModel.getInstance()
                        .addMediaToAlbums(nasFile.getOriginPath(), nasFile.getFid());
            } else {
                LogUtils.logVerbose(TAG, "addNasFileToOp:" + BaseStringUtils.maskFilePath(
                        nasFile.originPath) + ", Op:" + table.getId());
                MediaOpModel.getInstance()
                        .addDynamicPhotoAssociation(nasFile.getOriginPath(), nasFile.getFid());
            }
        }
    }

    public final void startMonitor() {
        if (monitorExecutor == null || monitorExecutor.isShutdown()) {
            monitorExecutor = Executors.newSingleThreadScheduledExecutor();
            // Starts with no delay, then runs 5 s after each previous run ends.
            monitorExecutor.scheduleWithFixedDelay(vpnMonitorTask, 0L, 5L, TimeUnit.SECONDS);
        }
    }
}
