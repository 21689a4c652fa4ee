/*
 * Queues migration transfer items: it turns NAS files or FileInfo records into MigrationTransItem
 * rows, inserts them into the app database in pages of at most PAGE_SIZE, then notifies the
 * dispatcher. One shared instance owns the dispatcher (worker) and the controller. initWorker must
 * run before enqueueFiles, enqueueFileInfos, startWorker, stopWorker or release, because these use
 * worker without a null check. syncItem, updateItem and restartWorkerAsync accept a null worker.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MigrationTransferManager {
    public static final String TAG = "MigrationTransferClient";

    public MigrationTaskDispatcher worker;

    public MigrationTransferController controller;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile MigrationTransferManager instance;

    public static final int PAGE_SIZE = 2000;
    public ConnectionCallback callback;

    public static MigrationTransferManager getInstance() {
        if (instance == null) {
            synchronized (MigrationTransferManager.class) {
                if (instance == null) {
                    instance = new MigrationTransferManager();
                }
            }
        }
        return instance;
    }

    public MigrationTask newRequest(MigrationTransItem transItem) {
        return new MigrationTask(transItem, this);
    }

    /**
     * Afterwards worker and controller are null, so initWorker and setCallback must run again
     * before the manager is used.
     */
    public void release() {
        if (callback != null) {
            callback = null;
        }
        this.stopWorker();
        this.worker = null;
        this.controller = null;
    }

    /**
     * Updates the current callback and controller with a new ConnectionCallback instance.
     *
     * @param connCallBack the new ConnectionCallback instance to set
     */
    public void setCallback(ConnectionCallback connCallBack) {
        this.callback = connCallBack;
        // Each call builds a new FileDownloadTask around the given callback, replacing the
        // previous controller.
        this.controller = new FileDownloadTask(connCallBack);
    }

    public final void insertItemsInBatches(List<MigrationTransItem> allItems) {
        if (allItems.size() > PAGE_SIZE) {
            int totalCount = allItems.size();
            // Ceiling division. With 4500 items this gives 3 pages and lastPageSize 500, so the
            // pages cover indices 0–2000, 2000–4000 and 4000–4500. With 4000 items lastPageSize is
            // 0 and the last page is a full 2000.
            int pageIndexTotal =
                    totalCount % PAGE_SIZE == 0 ? totalCount / PAGE_SIZE : totalCount / PAGE_SIZE + 1;
            int lastPageSize = totalCount % PAGE_SIZE;
            LogUtils.logVerbose(TAG,
                    "totalCount =" + totalCount + "pageIndexTotal =" + pageIndexTotal + "lastPageSize" + lastPageSize);
            for (int pageIndex = 0; pageIndex < pageIndexTotal; pageIndex++) {

                List<MigrationTransItem> onePageItems;
                if (pageIndex + 1 == pageIndexTotal) {
                    // The last page is full only when the total is an exact multiple of PAGE_SIZE.
                    if (lastPageSize == 0) {
                        onePageItems =
                                allItems.subList(pageIndex * PAGE_SIZE, (pageIndex + 1) * PAGE_SIZE);
                    } else {
                        onePageItems =
                                allItems.subList(pageIndex * PAGE_SIZE, pageIndex * PAGE_SIZE + lastPageSize);
                    }
                    NasModule.getInstance()
                            .getAppDatabase()
                            .getMigrationTransDao()
                            .insertItems(onePageItems);
                } else {
                    onePageItems =
                            allItems.subList(pageIndex * PAGE_SIZE, (pageIndex + 1) * PAGE_SIZE);
                    NasModule.getInstance().getAppDatabase().getMigrationTransDao().insertItems(onePageItems);
                }
                LogUtils.logDebug(TAG, "onePageSize = " + onePageItems.size());
            }
        } else {
            // Lists of PAGE_SIZE items or fewer, including empty ones, go in with a single insert
            // call.
            NasModule.getInstance().getAppDatabase().getMigrationTransDao().insertItems(allItems);
        }
    }

    public void enqueueFiles(List<? extends NasFile> files, String dir) {
        List<MigrationTransItem> allItems = new ArrayList<>(files.size());
        // Holds the names already given in this batch, so two remote files with the same name get
        // distinct local names.
        Set<String> localNameSet = new HashSet<>();
        // Each add time is this timestamp plus the item's index, so items in one batch sort in
        // list order.
        long itemId = System.currentTimeMillis();
        for (int i = 0; i < files.size(); i++) {
            NasFile remoteFile = files.get(i);
            String newName = FileNameUtil.getUniqueName(remoteFile.fileName, localNameSet, false);
            localNameSet.add(newName);
            MigrationTransItem item =
                    new MigrationTransItem(remoteFile, dir, newName, 0);
            item.setId(UUID.randomUUID().toString());
            item.setAddTime(itemId + i);
            item.setIsSecret(0);
            item.setStatus(0);
            allItems.add(item);
        }

        insertItemsInBatches(allItems);
        worker.notifyTransferChanged(allItems);
    }

    /**
     * Synchronizes the given MigrationTransItem.
     *
     * @param item the MigrationTransItem to be synced
     */
    public void syncItem(MigrationTransItem item) {
        LogUtils.logDebug("TransferModule", "syncData:" + BaseStringUtils.maskFilePath(item.getLocalPath()));
        // Only schedules a refresh on the dispatcher; the item itself is used just for the masked
        // log line.
        if (worker != null) {
            worker.scheduleRefresh();
        }
    }

    public void enqueueFileInfos(List<FileInfo> items) {
        List<MigrationTransItem> allItems = new ArrayList<>(items.size());
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            FileInfo item = items.get(i);
            // Unlike enqueueFiles, the target directory comes from each record and the name is
            // kept as is, with no de-duplication. The secret flag maps true to 1 and false to 0.
            String dir = item.getMigrationPath();
            String name = item.fileName;
            MigrationTransItem transItem =
                    new MigrationTransItem(item, dir, name, 1);
            transItem.setAddTime(currentTimeMillis + i);
            transItem.setId(UUID.randomUUID().toString());
            transItem.setStatus(0);
            transItem.setIsSecret(item.isSecret ? 1 : 0);
            allItems.add(transItem);
        }

        insertItemsInBatches(allItems);
        worker.notifyTransferChanged(allItems);
    }

    public MigrationTransferController getController() {
        return this.controller;
    }

    public void updateItem(MigrationTransItem item) {
        if (worker != null) {
            worker.notifyTaskChanged(item);
        }
    }

    public void startWorker() {
        worker.triggerDispatch();
    }

    public void initWorker() {
        worker = new MigrationTaskDispatcher(this);
    }

    public void stopWorker() {
        worker.shutdown();
    }

    public void restartWorkerAsync() {
        // Runs on a background thread and reads worker once, so the null check and the call use
        // the same instance even if release clears the field meanwhile.
        NasThreadUtil.execute(() -> {
            MigrationTaskDispatcher currentWorker = worker;
            if (currentWorker != null) {
                currentWorker.startAllErrorTasks();
            }
        });
    }
}
