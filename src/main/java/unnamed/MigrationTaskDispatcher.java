/*
 * Schedules pending migration transfer items from the database onto two thread pools: a high pool
 * for items fetched with last query argument 0 and a low pool for those fetched with 1.
 * Notifications coalesce into one delayed message on a dedicated handler thread. Handling it runs
 * refreshIds, which prunes finished items and rebuilds the id sets, then dispatchPrimary and
 * dispatchSecondary, which fill free slots up to caps of 30 and 1. Each dispatched item is marked
 * status 1 and saved before its task is submitted. After shutdown stops both pools and the
 * handler, notifications do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * Dispatcher for NAS migration transfer items with priority based scheduling.
 */
public final class MigrationTaskDispatcher {
    /**
     * Cap on items held in mPrimaryTasks; dispatchPrimary requests only the difference between
     * this cap and the current size.
     */
    public static final int MAX_PRIMARY_TASKS = 30;
    /**
     * Cap used to compute how many secondary items dispatchSecondary requests.
     */
    public static final int MAX_SECONDARY_TASKS = 1;
    public static final int LOW_POOL_MAX_SIZE = 2;
    /**
     * Delay in milliseconds before a posted message runs; the sendMessageDelayed calls pass the
     * literal 800L, which equals this value.
     */
    public static final int DISPATCH_DELAY = 800;
    public static final String TAG = "MigrationTaskDispatcher";
    /**
     * Message codes handled by DispatchHandler; the handler and the senders use the literals 2 and
     * 3, which equal these values.
     */
    public static final int MSG_DISPATCH = 2;
    public static final int MSG_REFRESH = 3;
    /**
     * Items this dispatcher has submitted and still holds as status 0 or 1; their count limits new
     * dispatches.
     */
    public List<MigrationTransItem> mPrimaryTasks;
    public List<MigrationTransItem> mSecondaryTasks;
    /**
     * Ids of tracked items, rebuilt by refreshIds and passed to nextTransItems with each query.
     */
    public HashSet<String> mBackPrimaryItemIds;
    public HashSet<String> mSecondaryTaskIds;
    public HandlerThread mHandlerThread;
    public DispatchHandler mHandler;
    public ThreadPoolExecutor mHighThreadPool;
    public ThreadPoolExecutor mLowThreadPool;
    public MigrationTransferManager mClient;
    public MigrationTansItemDao mDao;

    /**
     * Create a dispatcher for the provided transfer manager.
     *
     * @param manager transfer manager
     */
    public MigrationTaskDispatcher(MigrationTransferManager manager) {
        mPrimaryTasks = new ArrayList<>();
        mSecondaryTasks = new ArrayList<>();
        mBackPrimaryItemIds = new HashSet<>();
        mSecondaryTaskIds = new HashSet<>();
        mHandlerThread = new HandlerThread(TAG);
        // SynchronousQueue holds no tasks, so execute hands each task straight to an idle or new
        // thread, up to 60. Threads idle for 30 seconds exit, and a core size of 0 lets the pool
        // drain completely.
        mHighThreadPool = new ThreadPoolExecutor(0, 60, 30L, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("OkHttp Dispatcher", false));
        // Same shape as the high pool but limited to 2 threads, which is above the secondary cap
        // of 1.
        mLowThreadPool = new ThreadPoolExecutor(0, 2, 30L, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("OkHttp Dispatcher", false));
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        mHandlerThread.start();
        mHandler = new DispatchHandler(mHandlerThread.getLooper());
        // Looked up once here and used for the next-item queries; the dispatch methods save their
        // updates through a fresh lookup of the same dao.
        mDao = NasModule.getInstance().getAppDatabase().getMigrationTransDao();
        this.mClient = manager;
    }

    /**
     * Drop items that are no longer pending or running and rebuild the in-flight id sets.
     */
    public final void refreshIds() {
        // Remove tasks that are neither pending nor running from the lists and rebuild id sets.
        this.clearInvalidItem(this.mPrimaryTasks, this.mBackPrimaryItemIds);
        this.clearInvalidItem(this.mSecondaryTasks, this.mSecondaryTaskIds);
    }

    /**
     * Keeps only items with status 0 or 1 and rebuilds idSet from them. The set is cleared first, so an
     * empty list leaves it empty.
     */
    public final void clearInvalidItem(List<MigrationTransItem> itemList, HashSet<String> idSet) {
        idSet.clear();
        if (itemList.size()<= 0) return;
        Iterator<MigrationTransItem> iterator = itemList.iterator();
        while(iterator.hasNext()) {
            MigrationTransItem item = iterator.next();
            // Example: statuses [1, 3, 0] leave two items in the list and two ids in the set.
            if (item.getStatus() != 0 && item.getStatus() != 1) {
                iterator.remove();
            } else {
                idSet.add(item.getId());
            }
        }
    }

    /**
     * Dispatch primary priority tasks up to the configured limit.
     */
    public final void dispatchPrimary() {
        // Free slots: with 28 tracked items, 30 - 28 = 2 items are requested. A full list returns
        // early without querying.
        int dispatchCount = MAX_PRIMARY_TASKS - countItems(this.mPrimaryTasks);
        if (dispatchCount <= 0) {
            return;
        }
        // Passes the current user, the free count, the tracked ids and last argument 0;
        // dispatchSecondary passes 1 instead.
        List<MigrationTransItem> downloadList = this.mDao.nextTransItems(AccountManager.getInstance().getUserId(), dispatchCount, this.mBackPrimaryItemIds, 0);
        if (downloadList != null && !downloadList.isEmpty()) {
            Iterator<MigrationTransItem> iterator = downloadList.iterator();
            while(iterator.hasNext()) {
                MigrationTransItem item = iterator.next();
                if (dispatchCount <= 0) {
                    break;
                }
                // Status 1 is one of the two values clearInvalidItem keeps, so the item stays
                // tracked until its status changes.
                item.setStatus(1);
                NasModule.getInstance().getAppDatabase().getMigrationTransDao().updateItem(item);
                // The manager builds the runnable task for this item.
                MigrationTask task = this.mClient.newRequest(item);
                if (!mHighThreadPool.isShutdown()) {
                    mHighThreadPool.execute(task);
                }
                // The list grows here, but the id set is only updated on the next refreshIds.
                mPrimaryTasks.add(item);
            }
        } else {
            LogUtils.logInfo(TAG, "Migration task list is empty");
        }
    }

    public final int countItems(List<MigrationTransItem> itemList) {
        return itemList.size();
    }

    /**
     * Dispatch secondary priority tasks up to the configured limit.
     */
    public final void dispatchSecondary() {
        // With the cap of 1, a single tracked item gives 1 - 1 = 0, and the method returns without
        // a query.
        int dispatchCount = MAX_SECONDARY_TASKS - countItems(this.mSecondaryTasks);
        if (dispatchCount <= 0) {
            return;
        }
        List<MigrationTransItem> downloadList = this.mDao.nextTransItems(AccountManager.getInstance().getUserId(), dispatchCount, this.mSecondaryTaskIds, 1);
        if (downloadList != null && !downloadList.isEmpty()) {
            Iterator<MigrationTransItem> iterator = downloadList.iterator();
            while(iterator.hasNext()) {
                MigrationTransItem item = iterator.next();
                if (dispatchCount <= 0) {
                    break;
                }
                item.setStatus(1);
                NasModule.getInstance().getAppDatabase().getMigrationTransDao().updateItem(item);
                MigrationTask task = this.mClient.newRequest(item);
                if (!mLowThreadPool.isShutdown()) {
                    mLowThreadPool.execute(task);
                }
                mSecondaryTasks.add(item);
            }
        } else {
            LogUtils.logInfo(TAG, "Migration task list is empty");
        }
    }

    /**
     * Notify the dispatcher that a queue entry changed.
     *
     * @param itemList updated items
     */
    public void notifyTransferChanged(List<MigrationTransItem> itemList) {
        // The trigger text only feeds the log line in makeDispatchTask; for example, three items
        // give transfer_3.
        String trigger = "transfer_" + itemList.size();
        this.makeDispatchTask(trigger);
    }

    public final void makeDispatchTask(String trigger) {
        // Skips posting while a dispatch message is already queued, so a burst of notifications
        // within the 800 ms window collapses into a single dispatchAll pass.
        if (this.mHandler != null && !this.mHandler.hasMessages(2)) {
            // The trigger is masked before it is logged.
            LogUtils.logWarn(TAG, "trigger by:" + BaseStringUtils.maskFileName(trigger));
            this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(2), 800L);
        }
    }

    /**
     * Notify the dispatcher that an item state changed.
     *
     * @param item updated item
     */
    public void notifyTaskChanged(MigrationTransItem item) {
        this.makeDispatchTask(item.getId() + "_state");
    }

    /**
     * Trigger a dispatch pass via handler.
     */
    public void triggerDispatch() {
        // Same coalescing as makeDispatchTask, but without logging.
        if (this.mHandler != null && !this.mHandler.hasMessages(2)) {
            this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(2), 800L);
        }
    }

    /**
     * Schedule an id refresh pass via handler.
     */
    public void scheduleRefresh() {
        // Coalesces refresh requests the same way, checking code 3 separately from any pending
        // dispatch message.
        if (this.mHandler != null && !this.mHandler.hasMessages(3)) {
            this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(3), 800L);
        }
    }

    /**
     * Release handler and executors.
     */
    public void shutdown() {
        if (this.mHighThreadPool != null && !this.mHighThreadPool.isShutdown()) {
            // shutdownNow interrupts running tasks and rejects later submissions; the dispatch
            // methods check isShutdown before executing.
            this.mHighThreadPool.shutdownNow();
        }
        if (this.mLowThreadPool != null && !this.mLowThreadPool.isShutdown()) {
            this.mLowThreadPool.shutdownNow();
        }
        if (this.mHandler != null) {
            // Drops queued dispatch and refresh messages. Nulling the field turns later notify and
            // trigger calls into no-ops.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        // quitSafely ends the looper after messages already due have run; the queue was emptied
        // just above.
        mHandlerThread.quitSafely();

    }

    /**
     * Retry all tasks in error state.
     */
    public void startAllErrorTasks() {
        LogUtils.logVerbose(TAG, "start all error");
        // The dao call runs first, so the dispatch pass posted next sees its database changes.
        this.mDao.startAllError(AccountManager.getInstance().getUserId());
        this.makeDispatchTask("startByTaskType");
    }

    public final void refreshIdSetsOnly() {
        refreshIds();
    }

    /**
     * Refresh runs first so items that left status 0 and 1 free their slots before the free counts are
     * computed.
     */
    public final void dispatchAll() {
        refreshIds();
        dispatchPrimary();
        dispatchSecondary();
    }

    /**
     * Runs on mHandlerThread's looper, so refreshes and dispatches driven by messages run one at a
     * time on that single thread.
     */
    public class DispatchHandler extends Handler {
        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            switch (message.what) {
                // Code 2 equals MSG_DISPATCH.
                case 2:
                    dispatchAll();
                    break;
                // Code 3 equals MSG_REFRESH; this path only prunes the lists and rebuilds the id
                // sets.
                case 3:
                    refreshIdSetsOnly();
                    break;
                default:
                    break;
            }

        }
    }
}
