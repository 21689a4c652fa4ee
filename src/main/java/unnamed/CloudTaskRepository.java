/*
 * Polls a cloud-disk plugin endpoint every two seconds, turns the JSON replies into CloudTask
 * lists and statistics maps, and publishes them. Download results go through the LiveValue fields,
 * and upload results go through a CallbackProxy wrapping the caller's TaskCallback. Parsed tasks
 * are merged into two gid-keyed caches shared by the parsing methods, so repeated polls reuse
 * cached objects. One Disposable holds the current polling subscription: starting either poll
 * replaces it, and stopPolling or resetCaches disposes it. The static methods each build one JSON
 * request, post it through PluginHttpClient and return the reply as a Single.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.CloudTask;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.CommonCloudDiskJsApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTaskRepository {
    public static final String TAG = "CloudTaskRepository";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CloudTaskRepository sInstance;

    /**
     * Lifecycle consulted by stopPolling(false). When it is null, a non-forced stop releases
     * everything.
     */
    public LifecycleOwner mOwner;

    public final LiveValue<Map<String, Integer>> statsLiveData = new LiveValue<>();
    public final LiveValue<List<CloudTask>> activeTasksLiveData = new LiveValue<>();
    public final LiveValue<List<CloudTask>> stoppedTasksLiveData = new LiveValue<>();
    public final LiveValue<List<CloudTask>> errorTasksLiveData = new LiveValue<>();

    /**
     * Keyed by gid. Holds active and waiting download tasks and also the upload tasks parsed by
     * dispatchUploadTasks; entries are removed only by resetCaches.
     */
    public final Map<String, CloudTask> mActiveTaskCache = new HashMap<>();
    /**
     * Keyed by gid and shared by stopped and error download tasks.
     */
    public final Map<String, CloudTask> mFinishedTaskCache = new HashMap<>();

    /**
     * Subscription of whichever poll was started last; each start call replaces it rather than
     * adding a second one.
     */
    public Disposable disposable;

    /**
     * Status codes compared in dispatchUploadTasks and passed to parseDownloadTaskList. The values
     * are not in declaration order: ERROR is 3 and COMPLETED is 4.
     */
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PAUSED  = 2;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_ERROR   = 3;

    /**
     * Keys of the statistics map handed to observers. postStatistics and postUploadStatistics both
     * write these same three keys, so consumers can read either source the same way.
     */
    public static String runningNumKey = "key_running_num";
    public static String completedNumKey = "key_completed_num";
    public static String errorCountKey = "key_error_num";

    /**
     * Array names read from the getGlobalInfo reply by postActiveTasks, postStoppedTasks and
     * postErrorTasks.
     */
    public static String activeKey  = "tellActive";
    public static String waitingKey = "tellWaiting";
    public static String stoppedKey = "tellStopped";
    public static String tellErrorKey = "tellError";

    /**
     * Counter names in the download reply, copied into the statistics map by postStatistics.
     */
    public static String downloadingNumKey = "downloadingNum";
    public static String downloadedNumKey  = "downloadedNum";
    public static String errorNumKey       = "errorNum";

    /**
     * Names in the upload reply: the task array and its three counters.
     */
    public static String uploadLogKey = "uploadLog";
    public static String unfinishedNumKey = "unFinshNum";
    public static String finishNumKey = "finishNum";
    public static String failNumKey = "failNum";

    /**
     * Created by startUploadPolling. dispatchUploadTasks and postUploadStatistics dereference it,
     * so they depend on that call having run first.
     */
    public CallbackProxy callbackProxy;



    /**
     * Receives upload poll results, delivered by CallbackProxy as copies of each list or map.
     */
    public interface TaskCallback {
        void onStatistics(Map<String, Integer> stats);
        void onActiveTasks(List<CloudTask> tasks);
        void onCompletedTasks(List<CloudTask> tasks);
        void onErrorTasks(List<CloudTask> tasks);
    }

    /**
     * Copies each incoming collection, forwards the copy, then keeps it so the getters return the
     * last delivered snapshot. The getters return null until the first delivery. The callback and
     * the getters share the same copy object.
     */
    public class CallbackProxy implements TaskCallback {
        public final TaskCallback callback;
        public List<CloudTask> activeTasks;
        public List<CloudTask> completedTasks;
        public List<CloudTask> errorTasks;
        public Map<String, Integer> statsMap;

        public CallbackProxy(@NonNull TaskCallback callback){
            this.callback = callback;
        }

        @Override
        public void onStatistics(Map<String, Integer> stats) {
            Map<String, Integer> newStats = new HashMap<>(stats);
            callback.onStatistics(newStats);
            statsMap = newStats;
        }

        @Override
        public void onActiveTasks(List<CloudTask> tasks) {
            List<CloudTask> newActives = new ArrayList<>(tasks);
            callback.onActiveTasks(newActives);
            activeTasks = newActives;
        }

        @Override
        public void onCompletedTasks(List<CloudTask> tasks) {
            List<CloudTask> newCompleted = new ArrayList<>(tasks);
            callback.onCompletedTasks(newCompleted);
            completedTasks = newCompleted;
        }

        @Override
        public void onErrorTasks(List<CloudTask> tasks) {
            List<CloudTask> newErrors = new ArrayList<>(tasks);
            callback.onErrorTasks(newErrors);
            errorTasks = newErrors;
        }

        public List<CloudTask> getCompletedTasks() {
            return completedTasks;
        }

        public List<CloudTask> getErrorTasks() {
            return errorTasks;
        }

        public Map<String, Integer> getStatistics(){
            return statsMap;
        }

        public List<CloudTask> getActiveTasks(){
            return activeTasks;
        }
    }


    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each constructing an instance.
     */
    public static CloudTaskRepository getInstance() {
        if (sInstance == null) {
            synchronized (CloudTaskRepository.class) {
                if (sInstance == null) {
                    sInstance = new CloudTaskRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 重置所有缓存和状态，包括Disposable
     */
    public final void resetCaches() {
        // Disposing first stops further ticks from refilling the caches cleared below.
        // callbackProxy and the LiveValue contents are left unchanged.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        mActiveTaskCache.clear();
        mFinishedTaskCache.clear();
        mOwner = null;
    }

    /**
     * 手动停止轮询
     * @param forceClear true 强制清除所有缓存;false 仅当生命周期非活跃时清除
     */
    public void stopPolling(boolean forceClear) {
        // Below STARTED covers INITIALIZED, CREATED and DESTROYED. While the owner is started or
        // resumed, a non-forced stop does nothing and polling continues.
        if (forceClear) {
            // 强制清理
            resetCaches();
        } else {
            // 普通场景：仅当生命周期非活跃时释放资源
            if (mOwner == null || !mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                resetCaches();
            }
        }
    }


    public void startUploadPolling(LifecycleOwner owner, int osType, int type, int pageSize,
                                   TaskCallback taskCallback){
        mOwner = owner;
        // The old subscription is disposed before the field is overwritten below, so only one poll
        // runs at a time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A new proxy is made on each call, so the snapshots held by the previous proxy are
        // dropped.
        callbackProxy = new CallbackProxy(taskCallback);
        // interval(0, 2000) fires at once and then every 2 s. flatMapSingle does not wait for the
        // previous request, so slow replies can overlap and arrive out of order. On any error,
        // retryWhen waits 2 s and resubscribes, which restarts the interval with an immediate
        // tick.
        disposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> queryUploadTasks(osType, type, pageSize, 0))
                .subscribeOn(Schedulers.io())
                .retryWhen(errors -> errors.flatMap(error ->
                        Observable.timer(2000, TimeUnit.MILLISECONDS)))
                .subscribe(jsonObject -> {
                    // Both steps are posted together, so the statistics reach the proxy before the
                    // task lists from the same reply.
                    NasThreadUtil.post(() -> {
                        postUploadStatistics(jsonObject);
                        dispatchUploadTasks(jsonObject);
                    });
                }, error -> LogUtils.logInfo(TAG, "Loop error! " + error.getMessage()));
    }

    /**
     * 启动数据轮询
     * @param owner 生命周期所有者，用于判断停止轮询时是否释放资源
     * @param osType 云盘类型
     * @param type 任务类型，用于指定要获取的任务种类
     * @param pageSize 每页任务数量，用于分页获取任务列表
     */
    public void startPolling(LifecycleOwner owner, int osType, int type, int pageSize) {
        mOwner = owner;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Same timing and retry as startUploadPolling, but against getGlobalInfo.
        disposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> queryGlobalInfo(osType, type, pageSize, 0))
                .subscribeOn(Schedulers.io())
                .retryWhen(errors -> errors.flatMap(error ->
                        Observable.timer(2000, TimeUnit.MILLISECONDS)))
                .subscribe(jsonObject -> {
                    // postStatistics uses postValue, so it runs directly on the subscriber thread.
                    // The list parsing is handed to NasThreadUtil.
                    postStatistics(jsonObject);
                    // type decides which lists are parsed: 1 gives active only, 3 gives active and
                    // stopped, and 0 gives all three. Any other value updates statistics only, and
                    // the LiveValues not parsed keep their last value.
                    switch (type) {
                        case 1:
                            NasThreadUtil.post(() -> postActiveTasks(jsonObject));
                            break;
                        case 3:
                            NasThreadUtil.post(() -> postActiveTasks(jsonObject));
                            NasThreadUtil.post(() -> postStoppedTasks(jsonObject));
                            break;
                        case 0:
                            NasThreadUtil.post(() -> postActiveTasks(jsonObject));
                            NasThreadUtil.post(() -> postStoppedTasks(jsonObject));
                            NasThreadUtil.post(() -> postErrorTasks(jsonObject));
                            break;
                        default:
                            break;
                    }
                }, error -> {
                    LogUtils.logInfo(TAG, "Loop error! " + error.getMessage());
                });
    }

    public LiveData<Map<String, Integer>> getStatsLiveData() {
        return statsLiveData;
    }

    public LiveValue<List<CloudTask>> getActiveTasksLiveData() {
        return activeTasksLiveData;
    }

    public LiveValue<List<CloudTask>> getStoppedTasksLiveData() {
        return stoppedTasksLiveData;
    }

    public LiveData<List<CloudTask>> getErrorTasksLiveData() {
        return errorTasksLiveData;
    }

    /**
     * setValue must run on the main thread, as LiveData requires. Values are emptied before this
     * owner's observers are removed, so those still active receive empty data. Observers of other
     * owners stay attached.
     */
    public void clearObservers(LifecycleOwner owner) {
        activeTasksLiveData.setValue(Collections.emptyList());
        stoppedTasksLiveData.setValue(Collections.emptyList());
        errorTasksLiveData.setValue(Collections.emptyList());
        statsLiveData.setValue(Collections.emptyMap());
        activeTasksLiveData.removeObservers(owner);
        stoppedTasksLiveData.removeObservers(owner);
        errorTasksLiveData.removeObservers(owner);
        statsLiveData.removeObservers(owner);
    }


    /**
     * Unlike queryGlobalInfo, osType only selects the command path and is not sent in the body. A
     * JSONException becomes a Single that errors on the io scheduler, so callers get it through
     * the Single rather than as a thrown exception.
     */
    public static Single<JSONObject> queryUploadTasks(int osType, int type, int pageSize, int offset) {
        JSONObject params = new JSONObject();
        try {
            params.put("taskType", type);
            params.put("limit", pageSize);
            params.put("offset", offset);
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }

        String path = CommonCloudDiskJsApi.buildCmdPathByType("queryManualUpload", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * isAll adds isAll=1 next to the gid list rather than replacing it.
     */
    public static Single<JSONObject> suspendUploadTasks(int osType, List<CloudTask> tasks, boolean isAll){
        JSONObject params = new JSONObject();
        try {
            params.put("gids", toGidArray(tasks));
            if (isAll) {
                params.put("isAll", 1);
            }
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }
        String path = CommonCloudDiskJsApi.buildCmdPathByType("suspendManualUpload", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * reType is only sent together with isAll; for a gid-only request, isRetry has no effect.
     */
    public static Single<JSONObject> continueUploadTasks(int osType, List<CloudTask> tasks, boolean isAll, boolean isRetry){
        JSONObject params = new JSONObject();
        try {
            params.put("gids", toGidArray(tasks));
            if (isAll) {
                params.put("isAll", 1);
                params.put("reType", isRetry ? 1 : 0);
            }
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }
        String path = CommonCloudDiskJsApi.buildCmdPathByType("continueManualUpload", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * clearType and isAll=1 are added only for a non-null, non-empty reType; otherwise only the
     * gid list is sent.
     */
    public static Single<JSONObject> clearUploadTasks(int osType, List<CloudTask> tasks, String reType){
        JSONObject params = new JSONObject();
        try {
            params.put("gids", toGidArray(tasks));
            if (reType != null && !"".equals(reType)){
                params.put("clearType", reType);
                params.put("isAll", 1);
            }
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }
        String path = CommonCloudDiskJsApi.buildCmdPathByType("deleteUploadTask", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * The body field type carries osType and taskType carries the type argument, so the two ints
     * must not be swapped.
     */
    public static Single<JSONObject> queryGlobalInfo(int osType, int type, int pageSize, int offset) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", osType);
            params.put("taskType", type);
            params.put("limit", pageSize);
            params.put("offset", offset);
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }

        String path = CommonCloudDiskJsApi.buildCmdPathByType("getGlobalInfo", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * With isForceStop, the body has isAll=1 and tasks is ignored; otherwise the gids go under the
     * unPause key.
     */
    public static Single<JSONObject> unPauseTasks(int osType, boolean isForceStop, List<CloudTask> tasks) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", osType);
            if (isForceStop) {
                params.put("isAll", 1);
            } else {
                params.put("unPause", toGidArray(tasks));
            }
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }
        String path = CommonCloudDiskJsApi.buildCmdPathByType("unPause", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * Same layout as unPauseTasks, with the gids under forcePause.
     */
    public static Single<JSONObject> forcePauseTasks(int osType, boolean isForceStop, List<CloudTask> tasks) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", osType);
            if (isForceStop) {
                params.put("isAll", 1);
            } else {
                params.put("forcePause", toGidArray(tasks));
            }
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }
        String path = CommonCloudDiskJsApi.buildCmdPathByType("forcePause", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * A null list gives an empty array. Null tasks and empty gids are skipped, and duplicates are
     * kept. Example: tasks with gids "a" and "" plus a null entry yield ["a"].
     */
    public static JSONArray toGidArray(List<CloudTask> tasks) {
        JSONArray arr = new JSONArray();
        if (tasks == null) return arr;
        for (CloudTask task : tasks) {
            if (task != null && !TextUtils.isEmpty(task.getGid())) {
                arr.put(task.getGid());
            }
        }
        return arr;
    }

    /**
     * isSuccess true sends clearType finish; false sends fail.
     */
    public static Single<JSONObject> clearDownloadTasks(int osType, boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", osType);
            params.put("clearType", isSuccess ? "finish" : "fail");
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }

        String path = CommonCloudDiskJsApi.buildCmdPathByType("clearDownload", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }

    /**
     * actives go under unfinished and directories under stopped. Both pass through toGidArray, so
     * a null list is sent as an empty array.
     */
    public static Single<JSONObject> clearDownloadTasksByList(List<CloudTask> actives,
                                                               List<CloudTask> directories, int osType){
        JSONObject params = new JSONObject();
        try {
            params.put("type", osType);
            params.put("unfinished", toGidArray(actives));
            params.put("stopped", toGidArray(directories));
        } catch (JSONException e) {
            return Single.<JSONObject>create(emitter -> emitter.onError(e)).subscribeOn(Schedulers.io());
        }

        String path = CommonCloudDiskJsApi.buildCmdPathByType("clearDownload", osType);
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }


    /**
     * Parses uploadLog through mActiveTaskCache with entry type 2 and splits it by status. 0 and 2
     * go to active, 4 goes to completed, and every other value, including 1 and 3, goes to the
     * error list. A missing array yields three empty lists, which are still delivered.
     */
    public final void dispatchUploadTasks(JSONObject json){
        JSONArray logs = json.optJSONArray(uploadLogKey);
        List<CloudTask> allTasks = parseTaskList(logs, mActiveTaskCache, 2);
        List<CloudTask> activeTasks = new ArrayList<>();
        List<CloudTask> completedTasks = new ArrayList<>();
        List<CloudTask> errorTasks = new ArrayList<>();
        for (CloudTask task : allTasks) {
            if (task.getStatus() == STATUS_ACTIVE || task.getStatus() == STATUS_PAUSED) {
                // 活动中/暂停状态，正在上传
                activeTasks.add(task);
            } else if (task.getStatus() == STATUS_COMPLETED) {
                // 已完成状态
                completedTasks.add(task);
            } else {
                // 错误状态
                errorTasks.add(task);
            }
        }

        callbackProxy.onActiveTasks(activeTasks);
        callbackProxy.onCompletedTasks(completedTasks);
        callbackProxy.onErrorTasks(errorTasks);
    }

    /**
     * Maps the upload counters onto the shared statistics keys. optInt yields 0 for a missing
     * counter, so an empty reply reports 0, 0, 0.
     */
    public final void postUploadStatistics(JSONObject json) {
        Map<String, Integer> stats = new HashMap<>();
        stats.put(runningNumKey, json.optInt(unfinishedNumKey));
        stats.put(completedNumKey, json.optInt(finishNumKey));
        stats.put(errorCountKey, json.optInt(failNumKey));
        callbackProxy.onStatistics(stats);
    }

    /**
     * 解析JSON统计信息并更新LiveData
     * @param json 包含统计信息的JSON对象
     */
    public final void postStatistics(JSONObject json) {
        // postValue may be called off the main thread. If several posts happen before the main
        // thread runs, observers receive only the last map.
        Map<String, Integer> stats = new HashMap<>();
        stats.put(runningNumKey, json.optInt(downloadingNumKey));
        stats.put(completedNumKey, json.optInt(downloadedNumKey));
        stats.put(errorCountKey, json.optInt(errorNumKey));
        statsLiveData.postValue(stats);
    }

    /**
     * 从JSON中解析并合并活动任务列表到LiveData
     * @param json 包含任务信息的JSON对象，从中提取活动任务数组
     */
    public final void postActiveTasks(JSONObject json) {
        // Waiting entries are appended after active ones, both merged through mActiveTaskCache, so
        // the list holds tellActive order followed by tellWaiting order.
        JSONArray activeArray = json.optJSONArray(activeKey);
        List<CloudTask> mergedTasks = parseTaskList(activeArray, mActiveTaskCache, 1);
        activeArray = json.optJSONArray(waitingKey);
        mergedTasks.addAll(parseTaskList(activeArray, mActiveTaskCache, 1));
        activeTasksLiveData.postValue(mergedTasks);
    }

    /**
     * 从JSON中解析已停止任务列表并更新LiveData
     * @param json 包含任务信息的JSON对象，从中提取已停止任务数组
     */
    public final void postStoppedTasks(JSONObject json) {
        JSONArray stoppedArray = json.optJSONArray(stoppedKey);
        // Stopped entries share mFinishedTaskCache with error entries.
        stoppedTasksLiveData.postValue(parseTaskList(stoppedArray, mFinishedTaskCache, 1));
    }

    public final void postErrorTasks(JSONObject json) {
        JSONArray stoppedArray = json.optJSONArray(tellErrorKey);
        // parseDownloadTaskList forces each returned task's status to STATUS_ERROR, whatever the
        // reply says.
        errorTasksLiveData.postValue(parseDownloadTaskList(stoppedArray, mFinishedTaskCache, 1, STATUS_ERROR));
    }

    /**
     * 解析任务列表的通用方法
     * @param array 任务JSON数组
     * @param cache 按gid索引的任务缓存
     * @param osType 任务条目类型
     * @return 解析并合并后的任务列表，包括新任务和更新后的现有任务
     */
    public final List<CloudTask> parseTaskList(JSONArray array, Map<String, CloudTask> cache, int osType) {
        // New gids are built with fromJson, cached and always listed; the -2 UI status filter
        // applies only to gids already cached. Entries that are not objects or lack a gid are
        // logged and skipped.
        List<CloudTask> list = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return list;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject item;
            String gid;
            try {
                item = array.getJSONObject(i);
                gid = item.getString("gid");
            } catch (JSONException e) {
                LogUtils.logInfo(TAG, "JSONException " + e);
                continue;
            }

            CloudTask cached = cache.get(gid);
            if (cached == null) {
                // 新任务：直接加入缓存和列表
                cached = CloudTask.fromJson(item, osType);
                cache.put(gid, cached);
                list.add(cached);
            } else {
                // 现有任务：创建副本并更新
                CloudTask updated = cached.copy();
                // updateFromJson runs on a copy, not on the cached instance. When it returns
                // false, the copy replaces the cache entry. When it returns true, the previous
                // cached object stays and is the one listed.
                if (!updated.updateFromJson(item, osType)) {
                    cache.put(gid, updated);
                    cached = updated;
                }

                // 跳过界面状态为-2的任务
                if (cached.getUiStatus() != -2) {
                    list.add(cached);
                }
            }
        }
        return list;
    }

    /**
     * Same merge as parseTaskList, except that new tasks are built with the given status and
     * existing ones receive it through setStatus.
     */
    public final List<CloudTask> parseDownloadTaskList(JSONArray array, Map<String, CloudTask> cache, int osType, int status) {
        List<CloudTask> list = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return list;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject item;
            String gid;
            try {
                item = array.getJSONObject(i);
                gid = item.getString("gid");
            } catch (JSONException e) {
                LogUtils.logInfo(TAG, "JSONException " + e);
                continue;
            }

            CloudTask cached = cache.get(gid);
            if (cached == null) {
                // 新任务：直接加入缓存和列表
                cached = CloudTask.fromJsonWithStatus(item, osType, status);
                cache.put(gid, cached);
                list.add(cached);
            } else {
                // 现有任务：创建副本并更新
                CloudTask updated = cached.copy();
                if (!updated.updateFromJson(item, osType)) {
                    cache.put(gid, updated);
                    cached = updated;
                }

                // setStatus acts on the object now held in the cache, so the forced status is
                // stored there too.
                cached.setStatus(status);

                // 跳过界面状态为-2的任务
                if (cached.getUiStatus() != -2) {
                    list.add(cached);
                }
            }
        }
        return list;
    }

    /**
     * Uses no cache: each readable object becomes a fresh task with the given status, with no gid
     * check and no -2 filtering.
     */
    public static List<CloudTask> parseTasksWithStatus(JSONArray array, int osType, int status) {
        List<CloudTask> tasks = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return tasks;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item;
            try {
                item = array.getJSONObject(i);
            } catch (JSONException e) {
                LogUtils.logInfo(TAG, "JSONException " + e);
                continue;
            }
            tasks.add(CloudTask.fromJsonWithStatus(item, osType, status));
        }
        return tasks;
    }

    /**
     * Parses each entry with fromJson and keeps only those whose own status equals status; entries
     * that fail are logged and skipped.
     */
    public static List<CloudTask> filterTasks(JSONArray array, int osType, int status) {
        List<CloudTask> tasks = new ArrayList<>();
        if (array == null || array.length() == 0) {
            return tasks;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item;
            try {
                item = array.getJSONObject(i);
                CloudTask temp = CloudTask.fromJson(item, osType);
                if (temp.getStatus() == status) {
                    tasks.add(temp);
                }
            } catch (JSONException e) {
                LogUtils.logInfo(TAG, "JSONException " + e);
            }
        }
        return tasks;
    }
}
