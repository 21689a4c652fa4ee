/*
 * Singleton front for transfer-task records in a DAO, with bulk operations scoped to the current
 * account's user id. Per-item writes can be deferred: while updateDisabled is true, changed items
 * are kept in pendingItems keyed by id, and clearing the flag flushes them on a background thread.
 * Deletions by file id are split into batches of 500 inside a database transaction, and upload
 * items are loaded in pages of 800.
 */
package unnamed;


import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 传输列表服务
 */
public class TransferService extends BaseService {

    public static final String TAG = "TransService";

    /**
     * While true, updateProgress, updateStatus, finishItem, updateItem and updateItems queue items
     * in pendingItems instead of writing them; the bulk DAO calls ignore it.
     */
    public boolean updateDisabled = false;

    /**
     * Keyed by item id, so a later change to the same id replaces the earlier entry; the
     * concurrent map lets the flush thread remove entries while other threads add them.
     */
    public final Map<String, TransItem> pendingItems = new ConcurrentHashMap<>();

    /**
     * Created lazily under the class lock.
     */
    public static synchronized TransferService getInstance() {
        if (instance == null) {
            instance = new TransferService();
        }
        return instance;
    }

    public static TransferService instance;

    public final TransDao dao = database.getTransDao();

    /**
     * 全部取消任务
     */
    public void deleteAllTasks() {
        dao.deleteAllTask(AccountManager.getCurrentAccount().getUserId());
    }

    public void deleteUnfinishedOfType(int type) {
        dao.deleteUnFinishByType(AccountManager.getCurrentAccount().getUserId(), type);
    }
    /**
     * 修改进度
     */
    public void updateProgress(int newProgress, TransItem transItem) {
        // Progress only moves forward: with current 30, a new value of 20 changes nothing, while
        // 50 is set on the item and then queued or written by id.
        final int curProgress = transItem.getProgress();
        if (curProgress < newProgress) {
            transItem.setProgress(newProgress);
            if (updateDisabled) {
                pendingItems.put(transItem.getId(), transItem);
            } else {
                dao.updateProgress(newProgress, transItem.getId());
            }
        }
    }

    /**
     * 删除项目
     */
    public void deleteItem(TransItem item) {
        deleteItems(Collections.singletonList(item));
    }

    /**
     * 根据管理物理路径删除
     */
    public void deleteByLocalPath(String localPath) {
        dao.deleteByLocalPath(localPath, 4, AccountManager.getCurrentAccount().getUserId());
    }

    /**
     * 删除数据库中缓存数据
     */
    public final void deleteNasFiles(final List<Long> fids) {
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            // 1201 ids give ceil(2.402) = 3 pages: [0,500), [500,1000) and [1000,1201).
            final int total = fids.size();
            final int pageCount = (int) Math.ceil(total / 500d);
            for (int i = 0; i < pageCount; i++) {
                final List<Long> subList = fids.subList(i * 500, Math.min(total, (i + 1) * 500));
                database.getNasFileDao().deleteByFid(subList);
            }
        });
    }

    public void deleteByFids(final Set<Long> fids) {
        // An empty set returns before a transaction is opened.
        if (fids.isEmpty()) return;
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            final int total = fids.size();
            final int pageCount = (int) Math.ceil(total / 500d);
            // The set is copied so it can be sliced; its iteration order decides which ids share a
            // batch, and each batch is removed from both the transfer and file tables.
            final List<Long> list = new ArrayList<>(fids);
            for (int i = 0; i < pageCount; i++) {
                final List<Long> subList = list.subList(i * 500, Math.min(total, (i + 1) * 500));
                final int t = dao.deleteByFids(subList);
                final int n = database.getNasFileDao().deleteByFid(subList);

                LogUtils.logVerbose(TAG, "delete trans:" + t + ",nasFile:" + n);
            }
        });
    }

    public void removeReverseFinished(Set<String> pathSet, int taskType) {
        dao.removeReverseFinish(AccountManager.getCurrentAccount().getUserId(), pathSet, taskType);
    }

    /**
     * 设置是否暂缓数据库更新，恢复时将缓存的任务批量写入
     */
    public void setUpdateDisabled(boolean disabled) {
        // Acts only on a change of value. Clearing the flag with queued items schedules one flush:
        // a snapshot is written in a single updateItems call, then each entry is removed with
        // remove(id, item), which removes it only while the id still maps to that same object, so
        // a different object queued under that id after the snapshot stays for the next flush.
        if (updateDisabled != disabled) {
            updateDisabled = disabled;
            if (!disabled) {
                if (!pendingItems.isEmpty()) {
                    NasThreadUtil.execute(() -> {
                        final List<TransItem> flushed = new ArrayList<>(pendingItems.values());
                        dao.updateItems(flushed);
                        for (TransItem item : flushed) {
                            pendingItems.remove(item.getId(), item);
                        }
                    });
                }
            }
        }
    }
    
    public void pauseAllOfType(int type) {
        dao.pauseAll(AccountManager.getCurrentAccount().getUserId(), type, 2);
    }
    
    /**
     * 更新任务状态
     */
    public void updateStatus(int newStatus, TransItem item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        item.setStatus(newStatus);
        if (updateDisabled) {
            pendingItems.put(item.getId(), item);
        } else {
            dao.updateStatus(newStatus, item.getId());
        }
    }

    /**
     * 将item标记为完成状态
     */
    public void finishItem(TransItem taskItem) {
        // Status and progress are set on the object even when the write is deferred, so holders of
        // the item see them at once.
        taskItem.setStatus(4);
        taskItem.setProgress(40);
        if (updateDisabled) {
            pendingItems.put(taskItem.getId(), taskItem);
        } else {
            dao.finishItem(taskItem.getId());
        }
        // A finished upload goes to the transfer listener, which records the file on the service.
        if (taskItem.isUploadTask()) {
            // This runs whether or not the database write was deferred.
            TransferClient.getInstance().getExecutor().onTransferEnd(taskItem);
        }
    }

    /**
     * 删除项目
     */
    public void deleteItems(List<TransItem> items) {
        if (items.isEmpty()) {
            return;
        }
        final List<Long> fids = new ArrayList<>();
        for (final TransItem child : items) {
            // Only items with a task type other than 1, a status other than 4, and no upload-file
            // mark have their cached file rows deleted with them.
            if (child.getTaskType() != 1 && child.getStatus() != 4 && !child.isUploadFile()) {
                fids.add(child.getFid());
            }
        }
        // Items and their file rows are removed in one runInTransaction call; more than 500 ids go
        // through deleteNasFiles, which opens its own runInTransaction inside this one and deletes
        // in pages of 500.
        database.runInTransaction(() -> {
            dao.removeItems(items);
            if (!fids.isEmpty()) {
                if (fids.size() > 500) {
                    deleteNasFiles(fids);
                } else {
                    database.getNasFileDao().deleteByFid(fids);
                }
            }
        });
        LogUtils.logVerbose(TAG, "deleteItem size:" + items.size() + ",nasFile size:" + fids.size());
    }

    /**
     * 分页查询上传项
     */
    public List<TransItem> getUploadItems() {
        final int total = dao.getUploadItemCount(AccountManager.getCurrentAccount().getUserId());
        // The count is read once; 1700 items give 3 pages at offsets 0, 800 and 1600, and the
        // current account is looked up again for each page.
        final int pageCount = (int) Math.ceil(total / 800d);
        List<TransItem> items = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            items.addAll(dao.getUploadItem(AccountManager.getCurrentAccount().getUserId(),
                i * 800, 800));
        }
        return items;
    }

    /**
     * 恢复所有任务
     */
    public void resumeAllOfType(int type) {
        dao.resumeAll(AccountManager.getCurrentAccount().getUserId(), type, 1);
    }
    
    /**
     * 插入项目列表
     */
    public void insertItems(List<TransItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        dao.insertItems(items);
        // Only the first item's task type is checked; 3 or 4 sends the OPEN_INCREMENT_BACK_UP
        // event after the insert.
        if (items.get(0).getTaskType() == 3
            || items.get(0).getTaskType() == 4) {
            EventNotifier.getInstance().send(EventId.OPEN_INCREMENT_BACK_UP);
        }
        LogUtils.logVerbose(TAG, "insert transItem size:" + items.size());
    }

    /**
     * 全量更新TranItem
     */
    public void updateItem(TransItem item) {
        if (updateDisabled) {
            pendingItems.put(item.getId(), item);
        } else {
            dao.updateItem(item);
        }
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        dao.pauseAll(AccountManager.getCurrentAccount().getUserId(), 2);
    }

    public void updateItems(List<TransItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (updateDisabled) {
            // When several items in the list share an id, the last one wins in the queue.
            for (TransItem item : items) {
                pendingItems.put(item.getId(), item);
            }
        } else {
            dao.updateItems(items);
        }
    }

    /**
     * 全部恢复任务
     */
    public void resumeAll() {
        dao.resumeAll(AccountManager.getCurrentAccount().getUserId(), 1);
    }

    

}
