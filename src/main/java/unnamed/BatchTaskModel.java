/*
 * Wraps the NAS batch-task commands as RxJava Singles and tracks which task groups are still
 * running. Each query method builds a JSON parameter object or array, sends it as an authenticated
 * request through HttpConfigurator and returns a Single<BaseResponse>. addGroupTask and
 * markGroupIncomplete put group IDs into groupStatusMap as false (pending). startStatusTimer polls
 * every 5 seconds: it drops groups already marked true, asks for the rest in one batched request,
 * and marks a group true once all its tasks have succeeded or failed. Groups must be registered
 * before the first tick, because a tick that finds no pending groups cancels the timer;
 * resetStatusCache clears the map and stops polling.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily created singleton; the status map and timer belong to the instance, while the disposables
 * container is static and shared by every request this class subscribes to.
 */
public class BatchTaskModel {
    /**
     * TAG
     */
    private static final String TAG = BatchTaskModel.class.getSimpleName();

    /**
     * 单例对象
     */
    public static volatile BatchTaskModel instance;

    /**
     * 记录批量任务组的完成状态
     */
    private ConcurrentHashMap<Long, Boolean> groupStatusMap = new ConcurrentHashMap<>();

    /**
     * 定时轮询器时间间隔
     */
    public static final int POLL_INTERVAL_MS = 5000;
    /**
     * 请求的接口名
     */
    public static final String KEY_TASK_GROUP_QUERY = "taskGroupQuery";
    /**
     * Command for tasks inside a group; KEY_TASK_GROUP_QUERY above serves both the paged group
     * list and the single-group lookup.
     */
    public static final String KEY_TASK_QUERY = "taskQuery";
    /**
     * Sent by queryTaskInfos, and so also by queryTask.
     */
    public static final String KEY_TASK_GET_INFO_MLT = "taskGetInfoMlt";
    /**
     * Sent by deleteTaskGroups with one array entry per group.
     */
    public static final String KEY_TASK_DEL_MLT = "taskDelMlt";
    /**
     * Sent by queryTaskGroupCount with an empty parameter object.
     */
    public static final String KEY_TASK_GROUP_COUNT = "taskGroupCount";

    /**
     * 保存请求的订阅
     */
    private static final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 轮询器
     */
    private Timer timer;

    /**
     * Gives callers the shared container so they can dispose every pending subscription made here,
     * including the poller's requests.
     */
    public static CompositeDisposable getDisposableContainer() {
        return disposables;
    }


    /**
     * GET单例实例对象
     */
    public static BatchTaskModel getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (BatchTaskModel.class) {
                if (instance == null) {
                    instance = new BatchTaskModel();
                }
            }
        }
        return instance;
    }

    /**
     * 查询批量任务组
     */
    public Single<BaseResponse> queryTaskGroups(int offset, int limit) {
        // Paging values go in one flat object, not the array form used by the multi-item commands.
        JSONObject param = new JSONObject();
        param.put("offset", offset);
        param.put("limit", limit);

        // Every request here follows the same chain: new request, command type, parameters without
        // an operation ID, authenticated call, then conversion to a Single.
        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_GROUP_QUERY)
            .addParaWithoutOpId(param)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 查询任务组内的任务
     */
    public Single<BaseResponse> queryTasks(JSONObject param) {

        // The caller's object is sent as is, so the caller decides the filter and paging fields.
        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_QUERY)
            .addParaWithoutOpId(param)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 删除批量任务组
     */
    public Single<BaseResponse> deleteTaskGroups(List<DeleteTaskEntity> delList) {
        // Each entity becomes {"taskGroupId": id}; groups 3 and 7 give
        // [{"taskGroupId":3},{"taskGroupId":7}], and an empty list sends an empty array.
        JSONArray paramArray = new JSONArray();

        for (DeleteTaskEntity deleteTaskEntity : delList) {
            JSONObject item = new JSONObject();

            item.put("taskGroupId", deleteTaskEntity.getTaskGroupId());
            paramArray.add(item);
        }

        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_DEL_MLT)
            .addParaWithoutOpId(paramArray)
            .newAuthCall()
            .toBaseResponseSingle();

    }

    /**
     * 加入任务组
     */
    public void addGroupTask(long taskGroupId) {

        // The repository method takes an int, so the long ID is narrowed before the call.
        Disposable curDisposable = TaskGroupRepo.getInstance().addGroupTask((int) taskGroupId)
            .subscribe(baseResponse -> {
                    // The ID stored is the one parsed from the response data, not the argument,
                    // and it is stored as pending. Polling does not start here; startStatusTimer
                    // must be called separately.
                    JSONObject response = FastJsonUtils.parseJsonObject(baseResponse.data);
                    Long taskGroupId1 = response.getLongValue("taskGroupId");
                    groupStatusMap.put(taskGroupId1, false);
                },
                throwable -> LogUtils.logInfoThrowable(TAG, "addGroupTask throwable: ", throwable));

        disposables.add(curDisposable);

    }

    /**
     * 标记批量任务为未完成
     */
    public void markGroupIncomplete(long taskGroupId) {
        // Overwrites any true flag, so a group the poller saw as finished is checked again on the
        // next tick.
        groupStatusMap.put(taskGroupId, false);
    }


    /**
     * 请求批量任务组的信息
     */
    public Single<BaseResponse> getTaskGroupInfos(List<Long> taskIdList) {
        // One entry per group with offset 0 and limit 1, all sent in a single request; IDs [5, 9]
        // give two entries, and the poller uses this to check many groups at once.
        JSONArray paramArray = new JSONArray();

        for (Long taskId : taskIdList) {
            JSONObject item = new JSONObject();

            item.put("offset", 0);
            item.put("limit", 1);
            item.put("taskGroupId", taskId);
            paramArray.add(item);
        }

        // This command name is a literal, unlike the constants used by the other methods.
        return HttpConfigurator.getInstance().newRequest()
            .setCmdType("taskGroupGetInfoMlt")
            .addParaWithoutOpId(paramArray)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 查询批量任务的信息
     */
    public Single<BaseResponse> queryTaskInfos(List<Long> taskIdList) {
        // Same batched shape as getTaskGroupInfos, but keyed by taskId.
        JSONArray paramArray = new JSONArray();

        for (Long taskId : taskIdList) {
            JSONObject item = new JSONObject();

            item.put("offset", 0);
            item.put("limit", 1);
            item.put("taskId", taskId);
            paramArray.add(item);
        }

        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_GET_INFO_MLT)
            .addParaWithoutOpId(paramArray)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 查询批量任务组的信息
     */
    public Single<BaseResponse> queryTaskGroup(long taskGroupId) {
        // A single object rather than a one-element array.
        JSONObject item = new JSONObject();

        item.put("offset", 0);
        item.put("limit", 1);
        item.put("taskGroupId", taskGroupId);

        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_GROUP_QUERY)
            .addParaWithoutOpId(item)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 查询单个批量任务的信息
     */
    public Single<BaseResponse> queryTask(long taskId) {
        // Wraps the one ID in a list so the batched task query can be reused.
        List<Long> queryInfos = new ArrayList<>();

        queryInfos.add(taskId);

        return queryTaskInfos(queryInfos);
    }

    /**
     * 查询批量任务组总数
     */
    public Single<BaseResponse> queryTaskGroupCount() {
        JSONObject item = new JSONObject();

        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(KEY_TASK_GROUP_COUNT)
            .addParaWithoutOpId(item)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 启动定时轮询器
     */
    public void startStatusTimer() {
        // 关闭过时的轮询器
        if (timer != null) {
            // Cancelling the previous timer keeps this instance to one poller; without it,
            // repeated calls would stack pollers sending duplicate requests.
            timer.cancel();
        }
        // The task holds this local reference so it always cancels its own timer, even after the
        // field has been replaced.
        final Timer curTimer = new Timer();
        timer = curTimer;
        // The first run comes after 5000 ms and the next ones every 5000 ms, with fixed-delay
        // timing.
        curTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // ConcurrentHashMap iterators tolerate removals during the loop without throwing.
                Iterator iter = groupStatusMap.entrySet().iterator();
                List<Long> groupIdList = new ArrayList<>();
                // 遍历map，找出待完成的批量任务组
                while (iter.hasNext()) {
                    Map.Entry<Long, Boolean> entry = (Map.Entry<Long, Boolean>) iter.next();
                    // 任务已完成，从map删除
                    if (entry.getValue()) {
                        // Two-argument remove deletes the entry only if it is still true, so a
                        // group reset to false in the meantime stays tracked.
                        groupStatusMap.remove(entry.getKey(), true);
                    } else {
                        // 获得多条请求参数，一起下发
                        groupIdList.add(entry.getKey());
                    }
                }
                // 没有未完成的任务，关闭轮询
                if (groupIdList.size() == 0) {
                    // The field is cleared only if it still points to this timer, so a newer timer
                    // from a later startStatusTimer call is kept.
                    curTimer.cancel();
                    if (timer == curTimer) {
                        timer = null;
                    }
                    return;
                }

                // 获取NAS中的任务组信息，获取其中的已完成数据
                DbSyncController.getInstance().updateDate();
                // The response is handled asynchronously, so groups marked finished here are
                // removed by the next tick.
                Disposable taskDisposable = getTaskGroupInfos(groupIdList).subscribe(response -> {
                        // On a failed response the map is left unchanged and the same groups are
                        // asked for again on the next tick.
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG, "getTaskStatusTimer: errorCode " + response.errorCode);
                            return;
                        }
                        List<BatchTask> taskList = FastJsonUtils.parseList(response.data, BatchTask.class);
                        for (BatchTask curTask : taskList) {
                            // A group is finished once successes and failures account for all
                            // tasks: 10 == 7 + 3 marks it true, while 10 vs 6 + 3 leaves it
                            // pending.
                            if (curTask.allCount == curTask.successCount + curTask.failedCount) {
                                // 任务已完成，key相同刷新
                                groupStatusMap.put((long) curTask.taskGroupId, true);
                            }
                        }
                    },
                    throwable -> LogUtils.logInfoThrowable(TAG, "getTaskStatusTimer: throwable ", throwable));
                    // Each tick that sends a request adds one subscription to the shared
                    // container.
                    disposables.add(taskDisposable);
                }
        }, POLL_INTERVAL_MS, POLL_INTERVAL_MS);

    }

    /**
     * 删除所有任务状态缓存并停止轮询
     */
    public static synchronized void resetStatusCache() {
        // Static and class-synchronized, so it does nothing until getInstance has created the
        // instance.
        if (instance == null) {
            return;
        }
        // Clearing first means a tick already running finds no groups and cancels itself; the
        // field keeps the cancelled timer, which startStatusTimer simply cancels again.
        instance.groupStatusMap.clear();
        if (instance.timer != null) {
            instance.timer.cancel();
        }
    }
}
