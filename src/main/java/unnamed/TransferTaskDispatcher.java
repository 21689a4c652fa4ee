/*
 * Singleton that runs file transfers. Pending and running TransItems sit in concurrent maps keyed
 * by task id: type 1 goes to the download maps and every other type to the upload maps. Pending
 * items are submitted to two thread pools within running-slot budgets. init creates the executors,
 * the handler thread and the controller, and reloads persisted items from TransferService. A
 * delayed handler message 2 drives onTrigger, which refreshes speeds and runs a scheduling pass
 * while anything is running. Pause, resume and delete operations change item statuses, call
 * TransferService, and cancel running transfers through the TaskPauseController.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.BackupService;
import com.huawei.fttr.module.nas.model.transfer.repo.ChunkItem;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 传输任务调度器
 * 支持暂停、恢复、删除单个任务或全部任务
 * 任务类型 1 为下载，其余为上传；状态 0 运行中，1 等待，2 暂停，3 出错，5 已删除
 */
public final class TransferTaskDispatcher {
    public static final String TAG = "TaskDispatcher";

    /**
     * Slot budgets read by countAvailableSlots; a running item uses one slot plus its remaining
     * chunks.
     */
    public static final int MAX_UPLOAD_RUNNING = 16;//同时运行的上传任务数
    public static final int MAX_DOWNLOAD_RUNNING = 30;//同时运行的下载任务数

    /**
     * Thread ceiling checked against getActiveCount in scheduleUploads: 16 × 3 = 48 active upload
     * threads stops further submissions.
     */
    public static final int UPLOAD_ACTIVE_LIMIT = MAX_UPLOAD_RUNNING * 3;//上传线程池活跃线程数上限
    /**
     * Same check for downloads: 30 × 3 = 90 active threads.
     */
    public static final int DOWNLOAD_ACTIVE_LIMIT = MAX_DOWNLOAD_RUNNING * 3;//下载线程池活跃线程数上限

    public static final int MAX_RETRY_COUNT = 6;

    public static final int CHUNK_BATCH_SIZE = 2000;//批量删除时每批的最大条数

    /**
     * Read and written under the class lock in getInstance; destroy clears it, so the next
     * getInstance builds a new dispatcher.
     */
    public static volatile TransferTaskDispatcher instance;

    /**
     * Volatile because init replaces these pools when they are null or shut down.
     */
    public volatile ThreadPoolExecutor uploadExecutor;//上传线程池
    public volatile ThreadPoolExecutor downloadExecutor;//下载线程池

    /**
     * 待上传的任务队列（TaskId -> TransItem）
     */
    public final Map<String, TransItem> uploadQueue = new ConcurrentHashMap<>();
    /**
     * 上传中的任务
     */
    public final Map<String, TransItem> uploadRunningMap = new ConcurrentHashMap<>();

    /**
     * 待下载的任务队列（TaskId -> TransItem）
     */
    public final Map<String, TransItem> downloadQueue = new ConcurrentHashMap<>();
    /**
     * 下载中的任务
     */
    public final Map<String, TransItem> downloadRunningMap = new ConcurrentHashMap<>();

    /**
     * Its looper backs handler; init starts it only while handler is null.
     */
    public final HandlerThread handlerThread = new HandlerThread("TaskDispatcher");//自管线程
    public DispatchMessageHandler handler;

    public TaskPauseController taskController; //抽象传输接口

    /**
     * While false, scheduleUploads and scheduleDownloads submit nothing. Inside this class it is
     * set only by setTransferEnabled.
     */
    public boolean transferEnabled = false;//传输总开关
    /**
     * Passed to sendMessageDelayed, which takes milliseconds, so the default refresh runs every 3
     * seconds.
     */
    public int triggerDelay = 3000;//执行速度以及进度刷新的频率间隔

    public static final int MAX_BATCH_FIDS = 2;

    public TaskPauseController getTaskController() {
        return taskController;
    }

    /**
     * Bound to handlerThread's looper, so onTrigger runs on that thread rather than on the
     * caller's.
     */
    public class DispatchMessageHandler extends Handler {
        public DispatchMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            // 2：定时刷新消息
            if (msg.what == 2) {
                runScheduled(TransferTaskDispatcher.this);
            }
        }
    }

    public static void runScheduled(TransferTaskDispatcher transferTaskDispatcher) {
        transferTaskDispatcher.onTrigger();
    }

    /**
     * 单例模式获取 TaskDispatcher
     */
    public static synchronized TransferTaskDispatcher getInstance() {
        // The class-level lock means two racing callers can't both create a dispatcher.
        if (instance == null) {
            instance = new TransferTaskDispatcher();
        }
        return instance;
    }

    /**
     * 单例模式销毁 TaskDispatcher
     */
    public synchronized void destroy() {
        // shutdownNow interrupts the transfer workers. Pending refresh messages are dropped before
        // the looper quits.
        if (uploadExecutor != null && !uploadExecutor.isShutdown()) {
            uploadExecutor.shutdownNow();
        }
        if (downloadExecutor != null && !downloadExecutor.isShutdown()) {
            downloadExecutor.shutdownNow();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // quitSafely delivers messages already due and discards later ones;
        // removeCallbacksAndMessages above has emptied the queue anyway.
        handlerThread.quitSafely();
        instance = null;
    }

    /**
     * Safe to call again: on a repeat call it pauses and cancels whatever was running through the
     * old controller before installing a new SmbTransfer. It reuses executors that are still live
     * and rebuilds both queues from TransferService, so memory mirrors the stored items.
     */
    public final void init() {
        LogUtils.logVerbose(TAG, "init task");
        // Cancels before the controller is replaced, so cancelTransfer reaches the controller
        // instance that started those transfers.
        if (taskController != null) {
            cancelRunning(uploadRunningMap);
            cancelRunning(downloadRunningMap);
        }
        taskController = new SmbTransfer();

        if (uploadExecutor == null || uploadExecutor.isShutdown()) {
            // Core size 0 with a SynchronousQueue means no queueing: each execute either hands off
            // to an idle thread or creates one, up to 96 (16 + 80). Beyond that the default policy
            // rejects with RejectedExecutionException. Idle threads end after 30 seconds.
            uploadExecutor = new ThreadPoolExecutor(0, MAX_UPLOAD_RUNNING + 80,
                    30L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    Util.threadFactory("uploadDispatcher", false));
        }

        if (downloadExecutor == null || downloadExecutor.isShutdown()) {
            // Same design for downloads, with at most 180 (30 + 150) threads.
            downloadExecutor = new ThreadPoolExecutor(0, MAX_DOWNLOAD_RUNNING + 150,
                    30L, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    Util.threadFactory("downloadDispatcher", false));
        }

        if (handler == null) {
            handlerThread.start();
            handler = new DispatchMessageHandler(handlerThread.getLooper());
        }
        // Running entries are dropped here without being cancelled when taskController was null.
        // Stored items are then re-read and split by task type.
        uploadRunningMap.clear();
        uploadQueue.clear();
        downloadRunningMap.clear();
        downloadQueue.clear();
        List<TransItem> items = TransferService.getInstance().getUploadItems();
        for (TransItem item : items) {
            if (item.getTaskType() == 1) {
                downloadQueue.put(item.getId(), item);
            } else {
                uploadQueue.put(item.getId(), item);
            }
        }
        // Moves stored error items (3) back to waiting and runs a scheduling pass, which submits
        // nothing unless transferEnabled is set.
        restartErrorTasks();
        //添加备份相关初始化
        if (PhotoBackupViewModel.isPhotoAutoBackupEnabled() || PhotoBackupViewModel.isFileAutoBackup())
            BackupService.clearConnectedStatus();
    }


    /**
     * Marks each running item paused (2), clears its speed and cancels it, but leaves the entries
     * in the map.
     */
    private void cancelRunning(Map<String, TransItem> runningMap) {
        for (TransItem runningItem : runningMap.values()) {
            runningItem.setStatus(2);
            runningItem.resetSpeedInfo();
            taskController.cancelTransfer(runningItem);
        }
    }

    /**
     * 定时更新任务速度
     */
    public synchronized void scheduleTrigger() {
        // The hasMessages(2) check keeps at most one refresh pending, so repeated calls from
        // scheduling and removeTask don't stack timers.
        if (handler == null || handler.hasMessages(2)) {
            return;
        }
        handler.sendMessageDelayed(Message.obtain(handler, 2), triggerDelay);
    }

    /**
     * Only items with status 0 and nonzero transferred bytes get updateSpeed and are saved in one
     * batch. Both directions then get a scheduling pass. The refresh re-arms only while a running
     * map is non-empty, so the loop stops once nothing runs; scheduling or removeTask restarts it.
     */
    public final void onTrigger() {
        List<TransItem> updateList = new ArrayList<>();
        for (TransItem transItem : uploadRunningMap.values()) {
            if (transItem.getStatus() == 0 && transItem.getTransferredBytes() != 0) {
                transItem.updateSpeed();
                updateList.add(transItem);
            }
        }
        for (TransItem transItem : downloadRunningMap.values()) {
            if (transItem.getStatus() == 0 && transItem.getTransferredBytes() != 0) {
                transItem.updateSpeed();
                updateList.add(transItem);
            }
        }
        TransferService.getInstance().updateItems(updateList);
        scheduleUploads();
        scheduleDownloads();
        // 仍有运行中的任务时继续定时刷新
        if(!uploadRunningMap.isEmpty() || !downloadRunningMap.isEmpty()) {
            scheduleTrigger();
        }

        LogUtils.logWarn(TAG, "onTrigger end:" + updateList.size());
    }

    /**
     * 设置执行速度以及进度刷新的频率间隔
     *
     * @param triggerDelay 执行速度以及进度刷新的频率间隔
     */
    public synchronized void setTriggerDelay(int triggerDelay){
        // Affects only messages sent afterwards; a refresh already queued keeps its old delay.
        this.triggerDelay = triggerDelay;
    }

    /**
     * 设置传输总开关并重新初始化调度器
     */
    public synchronized void setTransferEnabled(boolean enabled) {
        // init runs even when disabling, so running transfers are cancelled and queues reloaded.
        // With false, the scheduling passes inside init submit nothing.
        this.transferEnabled = enabled;
        init();
    }

    public Map<String, TransItem> getDownloadQueue() {
        return downloadQueue;
    }

    /**
     * Looks in the running map first and then the pending queue of the item's direction; if the id
     * is in neither, nothing changes.
     */
    public void pauseTask(TransItem transItem) {
        LogUtils.logVerbose("TransferModule", "pauseTask start:" + BaseStringUtils.maskFileName(transItem.fileName));
        TransItem runningItem;
        if (transItem.getTaskType() == 1) {
            runningItem = downloadRunningMap.get(transItem.getId());
        } else {
            runningItem = uploadRunningMap.get(transItem.getId());
        }
        if (runningItem == null) {
            runningItem = transItem.getTaskType() == 1 ? downloadQueue.get(transItem.getId()) : uploadQueue.get(transItem.getId());
        }

        if (runningItem != null) {
            runningItem.resetSpeedInfo();
            // Only a running item is cancelled; a waiting one is only passed to updateStatus with
            // 2. A cancelled item stays in its running map.
            if (runningItem.getStatus() == 0) {
                // 运行中的任务，取消任务
                runningItem.setStatus(2);
                taskController.cancelTransfer(runningItem);
            }
            TransferService.getInstance().updateStatus(2, runningItem);
        }
    }

    /**
     * Looks up only the pending queue. Waiting status 1 is passed to updateStatus, then a
     * scheduling pass may submit the item at once.
     */
    public void resumeTask(TransItem transItem) {
        if (transItem.getTaskType() == 1) {
            TransferService.getInstance().updateStatus(1, downloadQueue.get(transItem.getId()));
            scheduleDownloads();
        } else {
            TransferService.getInstance().updateStatus(1, uploadQueue.get(transItem.getId()));
            scheduleUploads();
        }
    }
    /**
     * 暂停所有任务 - 状态码设为暂停状态
     */
    public void pauseAll() {
        LogUtils.logVerbose(TAG, "pauseAllTask");
        cancelRunning(uploadRunningMap);
        for (TransItem transItem : uploadQueue.values()) {
            transItem.setStatus(2);
        }
        pauseDownloads();

        TransferService.getInstance().pauseAll();
    }

    /**
     * 暂停下载任务 - 状态码设为暂停状态
     */
    public final void pauseDownloads() {
        cancelRunning(downloadRunningMap);
        for (TransItem transItem : downloadQueue.values()) {
            transItem.setStatus(2);
        }
    }

    /**
     * 恢复所有任务 - 状态码设为待运行状态
     */
    public void startAll() {
        LogUtils.logVerbose(TAG, "startAll");
        TransferService.getInstance().resumeAll();
        List<TransItem> updateList = new ArrayList<>();
        for (TransItem transItem : uploadQueue.values()) {
            if (transItem.getStatus() == 2 || transItem.getStatus() == 3) {
                transItem.setStatus(1);
                updateList.add(transItem);
            }
        }
        for (TransItem transItem : downloadQueue.values()) {
            if (transItem.getStatus() == 2 || transItem.getStatus() == 3) {
                transItem.setStatus(1);
                updateList.add(transItem);
            }
        }
        TransferService.getInstance().updateItems(updateList);
        scheduleUploads();
        scheduleDownloads();
    }

    /**
     * 恢复所有出错的任务 - 状态码设为待运行状态
     */
    public synchronized void restartErrorTasks() {
        LogUtils.logVerbose(TAG, "startAllError");
        List<TransItem> updateList = new ArrayList<>();
        for (TransItem transItem : uploadQueue.values()) {
            if (transItem.getStatus() == 3) {
                transItem.setStatus(1);
                updateList.add(transItem);
            }
        }
        for (TransItem transItem : downloadQueue.values()) {
            if (transItem.getStatus() == 3) {
                transItem.setStatus(1);
                updateList.add(transItem);
            }
        }
        TransferService.getInstance().updateItems(updateList);
        scheduleUploads();
        scheduleDownloads();
    }

    /**
     * 按任务类型暂停全部
     */
    public void pauseByType(int taskType) {
        LogUtils.logVerbose(TAG, "pauseAllTask:" + taskType);
        if (taskType == 1) {
            pauseDownloads();
        } else {
            for (TransItem runningItem : uploadRunningMap.values()) {
                if (runningItem.getTaskType() == taskType) {
                    runningItem.setStatus(2);
                    runningItem.resetSpeedInfo();
                    taskController.cancelTransfer(runningItem);
                }
            }
            for (TransItem transItem : uploadQueue.values()) {
                if (transItem.getTaskType() == taskType) {
                    transItem.setStatus(2);
                }
            }
        }

        TransferService.getInstance().pauseAllOfType(taskType);
    }

    /**
     * 按任务类型恢复全部
     */
    public void startAllByType(int taskType) {
        LogUtils.logVerbose(TAG, "startAll:" + taskType);
        TransferService.getInstance().resumeAllOfType(taskType);
        List<TransItem> updateList = new ArrayList<>();
        if (taskType == 1) {
            for (TransItem transItem : downloadQueue.values()) {
                if (transItem.getStatus() > 1) {
                    transItem.setStatus(1);
                    updateList.add(transItem);
                }
            }
            scheduleDownloads();
        } else {
            for (TransItem transItem : uploadQueue.values()) {
                if (transItem.getTaskType() == taskType &&
                        transItem.getStatus() > 1) {
                    transItem.setStatus(1);
                    updateList.add(transItem);
                }
            }
            scheduleUploads();
        }
        TransferService.getInstance().updateItems(updateList);
    }

    /**
     * 按照任务对象删除任务
     */
    public void removeTask(TransItem transItem) {
        if (transItem.getTaskType() == 1) {
            if (transItem.getStatus() >= 4)
                downloadQueue.remove(transItem.getId());
            downloadRunningMap.remove(transItem.getId());
        } else {
            if (transItem.getStatus() >= 4)
                uploadQueue.remove(transItem.getId());
            uploadRunningMap.remove(transItem.getId());
        }
        if (transItem.getStatus() == 0 && transItem.speed != 0) {
            transItem.resetSpeedInfo();
            transItem.speed = 0;
            TransferService.getInstance().updateItem(transItem);
        }
        scheduleTrigger();
    }

    /**
     * 批次（List）添加任务
     *
     * @param items 任务列表
     */
    public void resumeTasks(List<TransItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        TransferService.getInstance().insertItems(items);
        // The first item's type picks the queue for the whole batch; for example, a list that
        // starts with a type-1 item goes entirely into downloadQueue.
        if (items.get(0).getTaskType() == 1) {
            for (TransItem transItem : items) {
                downloadQueue.put(transItem.getId(), transItem);
            }
            scheduleDownloads();
        } else {
            for (TransItem transItem : items) {
                uploadQueue.put(transItem.getId(), transItem);
            }
            scheduleUploads();
        }
    }

    /**
     * 批次（List）删除任务
     *
     * @param items 任务列表
     */
    public void deleteTasks(List<TransItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        TransferService.getInstance().deleteItems(items);
        // Same first-item rule as resumeTasks. For downloads, the partial file at localPath plus
        // ".temp" is removed before the entries.
        if (items.get(0).getTaskType() == 1) {
            for (TransItem transItem : items) {
                String tempPath = tempPathOf(transItem.getLocalPath());
                File temp = new File(tempPath);
                if (temp.exists()) {
                    temp.delete();
                }
                String transferId = transItem.getId();
                downloadQueue.remove(transferId);
                TransItem runningItem = downloadRunningMap.get(transferId);
                // Running items are not cancelled through the controller here; they are only
                // marked 5 and removed from the running map.
                if (runningItem != null) {// 运行中的任务，标记为已删除
                    runningItem.setStatus(5);
                    downloadRunningMap.remove(transferId);
                }
            }
        } else {
            for (TransItem transItem : items) {
                String transferId = transItem.getId();
                uploadQueue.remove(transferId);
                TransItem runningItem = uploadRunningMap.get(transferId);

                if (runningItem != null) { // 运行中的任务，标记为已删除
                    runningItem.setStatus(5);
                    uploadRunningMap.remove(transferId);
                }
            }
        }
    }

    /**
     * 删除所有任务
     */
    public void deleteAll() {
        // Clears memory without cancelling or marking running items, then deletes every stored
        // task.
        uploadQueue.clear();
        uploadRunningMap.clear();
        downloadQueue.clear();
        downloadRunningMap.clear();
        TransferService.getInstance().deleteAllTasks();
    }

    /**
     * 按任务类型删除
     */
    public synchronized void deleteUnFinishByType(int taskType) {
        LogUtils.logVerbose(TAG, "deleteUnFinishByType:" + taskType);
        TransferService.getInstance().deleteUnfinishedOfType(taskType);
        if (taskType == 1) {
            // 先删除未执行的任务
            downloadQueue.entrySet().removeIf(entry -> entry.getValue().getTaskType() == taskType);
            downloadRunningMap.entrySet().removeIf(entry -> {
                TransItem task = entry.getValue();
                if (task.getTaskType() == taskType) {
                    task.setStatus(5);
                    return true;
                }
                return false;
            });
        } else {
            uploadQueue.entrySet().removeIf(entry -> entry.getValue().getTaskType() == taskType);
            uploadRunningMap.entrySet().removeIf(entry -> {
                TransItem transferTask = entry.getValue();
                if (transferTask.getTaskType() == taskType) {
                    transferTask.setStatus(5);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * 按本地路径前缀删除上传任务
     */
    public synchronized void deleteByLocalPath(String path) {
        LogUtils.logVerbose(TAG, "deleteByLocalPath:" + path);
        TransferService.getInstance().deleteByLocalPath(path);
        uploadQueue.entrySet().removeIf(entry -> entry.getValue().getLocalPath().startsWith(path));
        uploadRunningMap.entrySet().removeIf(entry -> {
            TransItem task = entry.getValue();
            if (entry.getValue().getLocalPath().startsWith(path)) {
                task.setStatus(5);
                return true;
            }
            return false;
        });
    }
    /**
     * 按fid删除上传任务
     */
    public synchronized void deleteByFids(Set<Long> idSet) {
        // An empty or null set returns before TransferService is called.
        if(idSet == null || idSet.isEmpty()) {
            return;
        }
        LogUtils.logVerbose(TAG, "deleteByFids:" + idSet.size());
        TransferService.getInstance().deleteByFids(idSet);
        uploadQueue.entrySet().removeIf(entry -> idSet.contains(entry.getValue().getFid()));
        uploadRunningMap.entrySet().removeIf(entry -> {
            TransItem task = entry.getValue();
            if (idSet.contains(task.getFid())) {
                task.setStatus(5);
                return true;
            }
            return false;
        });
    }

    /**
     * 删除不在idSet中的任务
     */
    public void deleteReverse(Set<String> idSet, int type, boolean isFinished) {
        LogUtils.logVerbose(TAG, "deleteReverse idSet:" + idSet.size() + ",taskType:" + type + ",isFinish:" + isFinished);
        if (isFinished) {
            TransferService.getInstance().removeReverseFinished(idSet, type);
            return;
        }

        List<TransItem> items = new ArrayList<>();
        // 先删除未执行的任务
        if (type == 1) {
            Iterator<Map.Entry<String, TransItem>> it = downloadQueue.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TransItem> entry = it.next();
                if (!idSet.contains(entry.getKey())) {
                    it.remove();
                    items.add(entry.getValue());
                }
            }

            Iterator<Map.Entry<String, TransItem>> iterator = downloadRunningMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TransItem> next = iterator.next();
                if (!idSet.contains(next.getKey())) {
                    TransItem task = next.getValue();
                    task.setStatus(5);
                    iterator.remove();
                }
            }
        } else {
            Iterator<Map.Entry<String, TransItem>> it = uploadQueue.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TransItem> entry = it.next();
                if (!idSet.contains(entry.getKey())) {
                    it.remove();
                    items.add(entry.getValue());
                }
            }
            Iterator<Map.Entry<String, TransItem>> iterator = uploadRunningMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TransItem> next = iterator.next();
                if (!idSet.contains(next.getKey())) {
                    TransItem task = next.getValue();
                    task.setStatus(5);
                    iterator.remove();
                }
            }
        }
        deleteInBatches(items);
    }

    /**
     * 分批删除大列表任务
     */
    public static void deleteInBatches(List<TransItem> items) {
        int total = items.size();
        if (items.size() > CHUNK_BATCH_SIZE) {
            int batches = (int) Math.ceil((double) total / CHUNK_BATCH_SIZE);
            for (int i = 0; i < batches; i++) {
                int from = i * CHUNK_BATCH_SIZE;
                int to = Math.min(total, (i + 1) * CHUNK_BATCH_SIZE);
                List<TransItem> sub = items.subList(from, to);
                TransferService.getInstance().deleteItems(sub);
            }
        } else {
            TransferService.getInstance().deleteItems(items);
        }
    }

    /**
     * 调度上传任务
     */
    public final synchronized void scheduleUploads() {
        // Runs only with a free slot and more queued than running. It walks the queue in map order
        // and skips items past waiting or already running. Each submission costs one slot plus the
        // item's chunk count; with 5 slots, an item with 4 chunks uses them all and ends the loop.
        int active = countAvailableSlots(true);
        if (transferEnabled && active > 0 && uploadRunningMap.size() < uploadQueue.size()) {
            LogUtils.logVerbose(TAG, "upload remain:" + active + ",runningSet.size:" + uploadRunningMap.size() + ",list.size:" + uploadQueue.size());
            for (TransItem task : uploadQueue.values()) {
                if (task.getStatus() > 1 || uploadRunningMap.containsKey(task.getId())) {
                    continue;
                }
                // This early return skips scheduleTrigger, so no refresh is armed by this pass.
                if (uploadExecutor.isShutdown() || uploadExecutor.getActiveCount() >= UPLOAD_ACTIVE_LIMIT) {
                    LogUtils.logInfo(TAG, "uploadExecutor error: " + uploadExecutor.isShutdown() + ";" + uploadExecutor.getActiveCount());
                    return;
                }
                Runnable work = new TransItemRunnable(task);
                TransferService.getInstance().updateStatus(0, task);
                LogUtils.logDebug(TAG, "update to RUNNING:" + BaseStringUtils.maskFileName(task.fileName));
                // Recorded as running before execute, so the containsKey check and
                // countAvailableSlots count it on the next pass.
                uploadRunningMap.put(task.getId(), task);
                uploadExecutor.execute(work);

                active--; // 提交任务后减少可用活跃数
                if (task.chunks != null) {
                    active = active - task.chunks.size();
                }
                if (active <= 0) {
                    break;
                }
            }
            scheduleTrigger();
        }
    }

    /**
     * 调度下载任务
     */
    public final synchronized void scheduleDownloads() {
        // Mirrors scheduleUploads with the download budget of 30 and the active-thread ceiling of
        // 90.
        int active = countAvailableSlots(false);
        if (transferEnabled && active > 0 && downloadRunningMap.size() < downloadQueue.size()) {
            LogUtils.logVerbose(TAG, "download remain:" + active + ",runningSet.size:" + downloadRunningMap.size() + ",list.size:" + downloadQueue.size());
            for (TransItem task : downloadQueue.values()) {
                if (task.getStatus() > 1 || downloadRunningMap.containsKey(task.getId())) {
                    continue;
                }
                if (downloadExecutor.isShutdown() || downloadExecutor.getActiveCount() >= DOWNLOAD_ACTIVE_LIMIT) {
                    LogUtils.logInfo(TAG, "downloadExecutor error: " + downloadExecutor.isShutdown() + ";" + downloadExecutor.getActiveCount());
                    return;
                }

                Runnable work = new TransItemRunnable(task);
                TransferService.getInstance().updateStatus(0, task);
                LogUtils.logDebug(TAG, "download update to RUNNING:" + BaseStringUtils.maskFileName(task.fileName));
                downloadRunningMap.put(task.getId(), task);
                downloadExecutor.execute(work);

                active--; // 提交任务后减少可用活跃数
                if (task.chunks != null) {
                    active = active - task.chunks.size();
                }
                if (active <= 0) {
                    break;
                }
            }
            scheduleTrigger();
        }
    }

    /**
     * 计算还可调度的任务数
     * @return 最大运行数 - 运行中任务数 - 各任务剩余分块数
     */
    public final int countAvailableSlots(boolean isUpload) {
        // Example: two running uploads, one with 5 chunks left and one without a count, give 16 −
        // 1 − 5 − 1 = 9. The result can go negative, which the schedule methods treat as no free
        // slot.
        int result;
        if (isUpload) {
            result = MAX_UPLOAD_RUNNING;
            for (TransItem task : uploadRunningMap.values()) {
                result--;
                if (task.getRemainingCount() != null) {
                    result -= task.getRemainingCount().get();
                }
            }
        } else {
            result = MAX_DOWNLOAD_RUNNING;
            for (TransItem task : downloadRunningMap.values()) {
                result--;
                if (task.getRemainingCount() != null) {
                    result -= task.getRemainingCount().get();
                }
            }
        }
        return result;
    }

    /**
     * remainingCount starts at the total chunk count and drops once for each chunk already
     * finished, so it ends equal to the number submitted; 10 chunks with 3 finished give 7 tasks
     * and a count of 7. Futures come back only for submitted chunks, so their positions don't
     * match chunk indices. Chunks run on the direction's pool and count toward its active-thread
     * ceiling.
     */
    public List<Future> submitChunks(TransItem task, com.hierynomus.smbj.share.File smbFile) {
        AbstractExecutorService executor = selectExecutor(task);
        List<Future> futures = new ArrayList<>();
        task.setRemainingCount(new AtomicInteger(task.getChunks().size()));
        for (int i = 0; i < task.getChunks().size(); i++) {
            if (!((ChunkItem) task.getChunks().get(i)).isFinished()) {
                ChunkTask chunkTask = new ChunkTask(task, i, smbFile);
                futures.add(executor.submit(chunkTask));
            } else {
                task.getRemainingCount().getAndDecrement();
            }
        }
        return futures;
    }

    /**
     * Type 1 selects the download pool and any other type the upload pool, matching the map split.
     */
    public final synchronized ThreadPoolExecutor selectExecutor(TransItem task) {
        if (task.getTaskType() == 1) {
            return downloadExecutor;
        }
        return uploadExecutor;
    }

    public final String tempPathOf(String path) {
        return path + ".temp";
    }
}
