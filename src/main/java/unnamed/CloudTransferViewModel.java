/*
 * Turns cloud task lists from CloudTaskRepository into paged LiveValue streams and sends task
 * commands back to the repository. Lists arrive through repository LiveData or a TaskCallback, are
 * stored by a publish method in a ListPagingSource, and reach the UI through a Pager subscribed
 * with PagingRx; loadTaskPages instead pages straight from the repository through
 * RemotePagingSource. Each command passes its request subscription to trackRequest and posts the
 * outcome as a Message carrying an MSG_ code and a RESULT_ code. Commands use the cloudType stored
 * by the latest observe or load call, and onCleared disposes every subscription held in
 * disposables.
 */
package unnamed;

import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.PagingRx;
import androidx.paging.rxjava3.RxPagingSource;

import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.CloudTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云盘传输管理Activity ViewModel
 */
public class CloudTransferViewModel extends ViewModel {
    /**
     * Result codes carried in Message.arg1; RESULT_RUNNING is posted by trackRequest when a
     * request of the same message type is still live, the other two by postResult.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_RUNNING = 1;
    /**
     * 暂停当前所有任务
     */
    public static final int MSG_PAUSE = 0xA;
    /**
     * 恢复当前所有任务
     */
    public static final int MSG_RESUME = 0x14;
    /**
     * 清空当前任务
     */
    public static final int MSG_DELETE = 0x1E;
    /**
     * 清除已完成任务
     */
    public static final int MSG_REPORT = 0x28;
    public static final String TAG = "CloudTransferViewModel";
    /**
     * Rows per page for every ListPagingSource and both PagingConfigs, and the page size passed to
     * each repository polling call.
     */
    public static final int PAGE_SIZE = 100;
    public static final int PAGE_LIMIT = 200;

    /**
     * Outcome messages whose what holds one of the MSG_ codes and arg1 one of the RESULT_ codes;
     * reset sets it to null.
     */
    public final LiveValue<Message> messageData = new LiveValue<>();
    /**
     * Receives the count that each RemotePagingSource page reads from its response, through the
     * PageLoadCallback built in loadTaskPages.
     */
    public final LiveValue<Integer> progressData = new LiveValue<>();
    /**
     * Paged lists shown to the UI; filled by the publish methods from the in-memory sources or,
     * for finished and failed, by loadTaskPages from the remote source.
     */
    public final LiveValue<PagingData<CloudTask>> pendingPages = new LiveValue<>();
    public final LiveValue<PagingData<CloudTask>> finishedPages = new LiveValue<>();
    public final LiveValue<PagingData<CloudTask>> failedPages = new LiveValue<>();
    /**
     * Per-status counts forwarded from the repository's statistics LiveData or from
     * TaskCallback.onStatistics.
     */
    public final LiveValue<Map<String, Integer>> statusCounts = new LiveValue<>();
    /**
     * Hold the latest list handed to each publish method; the pagers never page these objects
     * directly, only copies made by copySource that share their list.
     */
    public final ListPagingSource pendingSource = new ListPagingSource(PAGE_SIZE);
    public final ListPagingSource finishedSource = new ListPagingSource(PAGE_SIZE);
    public final ListPagingSource failedSource = new ListPagingSource(PAGE_SIZE);
    /**
     * Built once in the constructor and subscribed again by each call of the matching publish
     * method.
     */
    public final Pager<Integer, CloudTask> pendingPager;
    public final Pager<Integer, CloudTask> finishedPager;
    public final Pager<Integer, CloudTask> failedPager;
    /**
     * Holds every request and page subscription so onCleared can dispose them together; once
     * disposed, anything later added to it is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest tracked request for each MSG_ code, read by trackRequest to tell whether one of that
     * type is still running.
     */
    public final Map<Integer, Disposable> pendingRequests = new HashMap<>();
    /**
     * Current page subscription for each list, swapped by replaceSubscription so only the newest
     * keeps posting into its LiveValue.
     */
    private Disposable pendingPagesSubscription;
    private Disposable finishedPagesSubscription;
    private Disposable failedPagesSubscription;
    /**
     * Set by observeCloudData, observeCloudTasks, observeTaskPages and loadTaskPages and sent with
     * every repository request; it is 0 before the first of these and again after onCleared.
     */
    public int cloudType;

    /**
     * All three pagers share one config. Each factory returns a new ListPagingSource holding the
     * current list of its source field, so the list set by the publish methods is what every load reads.
     */
    public CloudTransferViewModel() {
        // Page size 100, prefetch distance 1 and placeholders on; the initial load size is left at
        // the PagingConfig default, but ListPagingSource.load ignores the requested size and
        // returns at most pageLimit rows per page.
        PagingConfig config = new PagingConfig(PAGE_SIZE, 1, true);
        pendingPager = new Pager<>(config, () -> copySource(pendingSource));
        finishedPager = new Pager<>(config, () -> copySource(finishedSource));
        failedPager = new Pager<>(config, () -> copySource(failedSource));
    }

    /**
     * Creates the source for one paging generation with the same pageLimit; the item list is
     * passed by reference through getItems and setItems, not copied, so both objects see the same
     * list.
     */
    private static ListPagingSource copySource(ListPagingSource source) {
        ListPagingSource copy = new ListPagingSource(source.pageLimit);
        copy.setItems(source.getItems());
        return copy;
    }

    /**
     * Used by RemotePagingSource as its log tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 观察正在进行的任务列表及统计信息。
     */
    public void observeCloudData(LifecycleOwner owner, int cloudType) {
        // Stops earlier repository polling before registering observers and then starts polling
        // with the new cloudType; only the active list and the statistics are observed, so the
        // finished and failed pages are not fed on this path.
        this.cloudType = cloudType;
        CloudTaskRepository.getInstance().stopPolling(true);
        CloudTaskRepository.getInstance().getActiveTasksLiveData().observe(owner, this::publishPendingItems);
        CloudTaskRepository.getInstance().getStatsLiveData().observe(owner, statusCounts::postValue);
        // The third argument is 1 here and 0 in observeCloudTasks; both poll with PAGE_SIZE rows.
        CloudTaskRepository.getInstance().startPolling(owner, cloudType, 1, PAGE_SIZE);
    }

    /**
     * 对全部任务执行 suspendUploadTasks 操作
     */
    public void deleteAll() {
        // An empty list with isAll true asks suspendUploadTasks for every task; on failure
        // resetItemStates has nothing to restore.
        deleteTasks(Collections.emptyList(), true);
    }

    /**
     * Removes the given tasks from the repository's current active and stopped lists and
     * republishes the results. Each list is republished only when subtractItems returns non-null,
     * so if the removal list or the repository list is null or empty, that page list stays as it
     * was.
     */
    public final void refreshAfterRemoval(List<CloudTask> deletedPending, List<CloudTask> deletedFinished) {
        List<CloudTask> pendingItems = subtractItems(deletedPending, CloudTaskRepository
            .getInstance()
            .getActiveTasksLiveData()
            .getValue());
        List<CloudTask> finishedItems = subtractItems(deletedFinished, CloudTaskRepository
            .getInstance()
            .getStoppedTasksLiveData()
            .getValue());

        if (pendingItems != null) {
            publishPendingItems(pendingItems);
        }
        if (finishedItems != null) {
            publishFinishedItems(finishedItems);
        }
    }

    /**
     * Returns a new list equal to source minus the items of toRemove, matched by equals through
     * List.remove, which drops only the first match per item; source itself is not changed.
     * Returns null when either list is null or empty. Example: source [A, B, C] and toRemove [B,
     * D] give [A, C], and both B and D get uiStatus -2, D too although it was not in source.
     */
    public final List<CloudTask> subtractItems(List<CloudTask> toRemove, List<CloudTask> source) {
        if (toRemove != null && !toRemove.isEmpty() && source != null && !source.isEmpty()) {
            List<CloudTask> result = new ArrayList<>(source);

            for (CloudTask item : toRemove) {
                // 标记该任务为待移除
                item.setUiStatus(-2);
                result.remove(item);
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * setItems must come before subscribing, so the pager reads the new list. Each call replaces
     * this list's previous subscription in disposables; the last one is released in onCleared.
     */
    public final void publishPendingItems(List<CloudTask> data) {
        pendingSource.setItems(data);
        // subscribeOn io keeps the paging work off the main thread, and observeOn main delivers
        // each PagingData there before it is posted.
        Observable<PagingData<CloudTask>> observable = PagingRx.getObservable(pendingPager)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        pendingPagesSubscription = replaceSubscription(pendingPagesSubscription, observable, pendingPages);
    }

    public final void publishFinishedItems(List<CloudTask> data) {
        finishedSource.setItems(data);
        Observable<PagingData<CloudTask>> observable = PagingRx.getObservable(finishedPager)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        finishedPagesSubscription = replaceSubscription(finishedPagesSubscription, observable, finishedPages);
    }

    public final void publishFailedItems(List<CloudTask> data) {
        failedSource.setItems(data);
        Observable<PagingData<CloudTask>> observable = PagingRx.getObservable(failedPager)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        failedPagesSubscription = replaceSubscription(failedPagesSubscription, observable, failedPages);
    }

    /**
     * Returns the new subscription for the caller to store. CompositeDisposable.remove also
     * disposes the previous one, so its pager stops posting; previous is null on the first call
     * for a list.
     */
    private Disposable replaceSubscription(Disposable previous, Observable<PagingData<CloudTask>> observable,
        LiveValue<PagingData<CloudTask>> target) {
        if (previous != null) {
            disposables.remove(previous);
        }
        // Each emitted PagingData replaces the current value of target.
        Disposable disposable = observable.subscribe(page -> target.postValue(page));
        disposables.add(disposable);
        return disposable;
    }

    /**
     * 继续全部任务
     */
    public void resumeAll() {
        // Empty list with isAll true and isRetry false sends continueUploadTasks for every task
        // under MSG_RESUME.
        runTaskAction(Collections.emptyList(), true, false);
    }

    /**
     * 强制暂停单个任务，失败时恢复任务状态
     */
    public void deleteItem(CloudTask task) {
        // Sends forcePauseTasks for this one task under MSG_PAUSE. Success needs only statusCode
        // equal to SUCCESS_STATUS, unlike forcePauseAll, which also checks the forcePause result;
        // on another code or an error the task's uiStatus goes back to -1 before the failure is
        // posted.
        trackRequest(MSG_PAUSE, CloudTaskRepository.forcePauseTasks(cloudType, false, Collections.singletonList(task))
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_PAUSE, RESULT_SUCCESS);
                } else {
                    resetItemState(task);
                    postResult(MSG_PAUSE, RESULT_FAILURE);
                }
            }, err -> {
                resetItemState(task);
                postResult(MSG_PAUSE, RESULT_FAILURE);
            }));
    }

    /**
     * 对单个任务执行 suspendUploadTasks 操作
     */
    public void removeItem(CloudTask task) {
        // Wraps the task in a one-item list for deleteTasks with isAll false, so on failure only
        // this task is reset.
        deleteTasks(Collections.singletonList(task), false);
    }

    /**
     * 根据任务状态切换单个任务
     */
    public void toggleTask(CloudTask task) {
        // Null is ignored. Task type 1 goes to pauseItem, which sends unPauseTasks; any other type
        // goes to resumeItem, which sends continueUploadTasks. Both branches report under
        // MSG_RESUME and so share one running guard.
        if (task == null) {
            return;
        } else if (task.getTaskType() == 1) {
            // 任务运行中
            pauseItem(task);
        } else {
            // 其他状态
            resumeItem(task);
        }
    }

    /**
     * 根据任务状态强制暂停或挂起单个任务
     */
    public void toggleTaskItem(CloudTask task) {
        // Task type 1 goes to deleteItem, which sends forcePauseTasks; other types go to
        // removeItem, which sends suspendUploadTasks. Both report under MSG_PAUSE.
        if (task == null) {
            return;
        } else if (task.getTaskType() == 1) {
            // 任务运行中
            deleteItem(task);
        } else {
            // 其他状态
            removeItem(task);
        }
    }

    /**
     * 清除上传任务。
     *
     * @param isFinished true 清除已完成任务，false 清除失败任务
     */
    public void reportTransferResult(boolean isFinished) {
        // isFinished picks the clear type string, and the empty list names no single tasks. The
        // request is tracked as MSG_REPORT, the same code reportFinished uses, so a running
        // request of either blocks the other.
        String taskType = isFinished ? "finish" : "fail";
        trackRequest(MSG_REPORT, CloudTaskRepository
            .clearUploadTasks(cloudType, Collections.emptyList(), taskType)
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_REPORT, RESULT_SUCCESS);
                } else {
                    postResult(MSG_REPORT, RESULT_FAILURE);
                }
            }, err -> {
                postResult(MSG_REPORT, RESULT_FAILURE);
            }));
    }

    /**
     * 按列表清除上传任务
     */
    public void clearItems(List<CloudTask> items) {
        // Passes the given items with an empty type string and shares MSG_DELETE with submitItems;
        // unlike submitItems, no uiStatus is reset on failure.
        trackRequest(MSG_DELETE, CloudTaskRepository
            .clearUploadTasks(cloudType, items, "")
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_DELETE, RESULT_SUCCESS);
                } else {
                    postResult(MSG_DELETE, RESULT_FAILURE);
                }
            }, err -> postResult(MSG_DELETE, RESULT_FAILURE)));
    }

    /**
     * 继续单个任务
     */
    public void resumeItem(CloudTask task) {
        // One-item list with isAll false and isRetry false, so on failure only this task is reset.
        runTaskAction(Collections.singletonList(task), false, false);
    }

    /**
     * 清除下载任务。
     */
    public void reportFinished(boolean isLink) {
        // isLink is passed straight to clearDownloadTasks, and the outcome is posted under
        // MSG_REPORT.
        trackRequest(MSG_REPORT, CloudTaskRepository.clearDownloadTasks(cloudType, isLink).subscribe(item -> {
            if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                postResult(MSG_REPORT, RESULT_SUCCESS);
            } else {
                postResult(MSG_REPORT, RESULT_FAILURE);
            }
        }, err -> postResult(MSG_REPORT, RESULT_FAILURE)));
    }

    /**
     * 启动指定云存储类型地关联任务轮询与回调订阅。
     *
     * @param lifecycleOwner 生命周期拥有者
     * @param cloudType      登录的云服务类型
     */
    public void observeCloudTasks(LifecycleOwner lifecycleOwner, int cloudType) {
        // Like observeCloudData, but also feeds the finished and failed lists from the
        // repository's stopped and error LiveData, and starts polling with 0 as the third
        // argument.
        this.cloudType = cloudType;
        // 监听pending队列
        CloudTaskRepository.getInstance().stopPolling(true);
        CloudTaskRepository.getInstance()
            .getActiveTasksLiveData()
            .observe(lifecycleOwner, this::publishPendingItems);
        // 监听finished队列
        CloudTaskRepository
            .getInstance()
            .getStoppedTasksLiveData()
            .observe(lifecycleOwner, this::publishFinishedItems);
        // 监听failed队列
        CloudTaskRepository.getInstance().getErrorTasksLiveData().observe(lifecycleOwner, this::publishFailedItems);
        // 监听统计信息
        CloudTaskRepository.getInstance()
            .getStatsLiveData()
            .observe(lifecycleOwner, statusCounts::postValue);
        CloudTaskRepository
            .getInstance()
            .startPolling(lifecycleOwner, cloudType, 0, PAGE_SIZE);
    }

    /**
     * 启动指定云存储类型地关联任务轮询与分页数据回调订阅。
     *
     * @param lifecycleOwner     生命周期拥有者
     * @param cloudType          登录的云服务类型
     * @param taskCloudTaskState 任务类型
     */
    public void observeTaskPages(LifecycleOwner lifecycleOwner, int cloudType, int taskCloudTaskState) {
        // The lists come through a TaskCallback given to startUploadPolling instead of LiveData
        // observers; each callback forwards to the same publish methods or to statusCounts.
        this.cloudType = cloudType;
        // 监听pending、finished、failed及统计信息
        CloudTaskRepository.getInstance().stopPolling(true);
        CloudTaskRepository.getInstance().startUploadPolling(lifecycleOwner,
            cloudType,
            taskCloudTaskState,
            PAGE_SIZE,
            new CloudTaskRepository.TaskCallback() {
                @Override
                public void onStatistics(Map<String, Integer> counts) {
                    statusCounts.postValue(counts);
                }

                @Override
                public void onActiveTasks(List<CloudTask> tasks) {
                    publishPendingItems(tasks);
                }

                @Override
                public void onCompletedTasks(List<CloudTask> tasks) {
                    publishFinishedItems(tasks);
                }

                @Override
                public void onErrorTasks(List<CloudTask> tasks) {
                    publishFailedItems(tasks);
                }
            });
    }

    /**
     * 加载指定云存储类型的任务分页数据回调订阅。
     *
     * @param apiDiff            接口差异化，1 使用 queryGlobalInfo，其他使用 queryUploadTasks
     * @param cloudType          登录的云服务类型
     * @param taskCloudTaskState 任务状态码，2 发布到已完成列表，4 发布到失败列表
     */
    public void loadTaskPages(int apiDiff, int cloudType, int taskCloudTaskState) {
        // A new remote pager and source are built on every call.
        this.cloudType = cloudType;
        // 加载pages
        PagingConfig config = new PagingConfig(PAGE_SIZE, 20, false, 100);
        // Forwards the count read from each loaded page into progressData.
        RemotePagingSource.PageLoadCallback callback = progressData::postValue;
        RemotePagingSource remoteSource =
            new RemotePagingSource(apiDiff, cloudType, taskCloudTaskState, PAGE_SIZE, callback);
        // The factory returns this one source object on every call.
        Pager<Integer, CloudTask> remotePager = new Pager<>(config, () -> remoteSource);
        Observable<PagingData<CloudTask>> observable = PagingRx.getObservable(remotePager)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        // Only states 2 and 4 are subscribed; for any other value the observable is built but
        // never subscribed, so nothing loads. These subscriptions go straight into disposables
        // without replacing earlier ones, so after a second call both stay subscribed to the same
        // LiveValue until onCleared.
        if (taskCloudTaskState == 2) {
            disposables.add(observable.subscribe(finishedPages::postValue));
        } else if (taskCloudTaskState == 4) {
            disposables.add(observable.subscribe(failedPages::postValue));
        }
    }

    /**
     * 重试全部任务
     */
    public void retryAll() {
        // Empty list with isAll true and isRetry true sends continueUploadTasks to retry every
        // task.
        runTaskAction(Collections.emptyList(), true, true);
    }

    /**
     * 强制暂停全部任务
     */
    public void forcePauseAll() {
        // Null task list with isAll true. Success needs statusCode equal to SUCCESS_STATUS and a
        // forcePause object whose result is "OK"; a missing object, any other result or an error
        // posts RESULT_FAILURE. No uiStatus is reset because no tasks are listed.
        trackRequest(MSG_PAUSE, CloudTaskRepository
            .forcePauseTasks(cloudType, true, null)
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    JSONObject jsonObject = item.optJSONObject("forcePause");
                    if (jsonObject != null && "OK".equals(jsonObject.optString("result", ""))) {
                        postResult(MSG_PAUSE, RESULT_SUCCESS);
                        return;
                    }
                }
                postResult(MSG_PAUSE, RESULT_FAILURE);
            }, err -> postResult(MSG_PAUSE, RESULT_FAILURE)));
    }

    /**
     * 取消暂停单个任务，失败时恢复任务状态
     *
     * @param task 需要处理的任务
     */
    public void pauseItem(CloudTask task) {
        // Sends unPauseTasks for this one task under MSG_RESUME; only statusCode is checked, and
        // another code or an error resets the task's uiStatus to -1 before the failure is posted.
        trackRequest(MSG_RESUME, CloudTaskRepository
            .unPauseTasks(cloudType, false, Collections.singletonList(task))
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_RESUME, RESULT_SUCCESS);
                } else {
                    resetItemState(task);
                    postResult(MSG_RESUME, RESULT_FAILURE);
                }
            }, err -> {
                resetItemState(task);
                postResult(MSG_RESUME, RESULT_FAILURE);
            }));
    }

    /**
     * 取消暂停全部任务
     */
    public void unpauseAll() {
        // Same checks as forcePauseAll, but reads the unPause object and reports under MSG_RESUME.
        trackRequest(MSG_RESUME, CloudTaskRepository
            .unPauseTasks(cloudType, true, null)
            .subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    JSONObject jsonObject = item.optJSONObject("unPause");
                    if (jsonObject != null && "OK".equals(jsonObject.optString("result", ""))) {
                        postResult(MSG_RESUME, RESULT_SUCCESS);
                        return;
                    }
                }
                postResult(MSG_RESUME, RESULT_FAILURE);
            }, err -> postResult(MSG_RESUME, RESULT_FAILURE)));
    }

    /**
     * 提交需要从任务列表里清除的数据，失败时恢复任务状态
     * @param removedPending  待清除的未完成任务
     * @param removedFinished 待清除的已完成任务
     */
    public void submitItems(List<CloudTask> removedPending, List<CloudTask> removedFinished) {
        // Both lists go to clearDownloadTasksByList in one request. On failure every task in both
        // lists is reset to uiStatus -1, which undoes a -2 mark such as subtractItems sets.
        trackRequest(MSG_DELETE,
            CloudTaskRepository
                .clearDownloadTasksByList(removedPending, removedFinished, cloudType)
                .subscribe(item -> {
                    if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                        postResult(MSG_DELETE, RESULT_SUCCESS);
                    } else {
                        resetItemStates(removedPending);
                        resetItemStates(removedFinished);
                        postResult(MSG_DELETE, RESULT_FAILURE);
                    }
                }, err -> {
                    resetItemStates(removedPending);
                    resetItemStates(removedFinished);
                    postResult(MSG_DELETE, RESULT_FAILURE);
                }));
    }

    /**
     * Shared by resumeAll, resumeItem and retryAll. On another status code or an error only the
     * tasks in taskList are reset, so the all-task calls, which pass an empty list, restore
     * nothing.
     */
    public final void runTaskAction(List<CloudTask> taskList, boolean isAll, boolean isRetry) {
        trackRequest(MSG_RESUME,
            CloudTaskRepository.continueUploadTasks(cloudType, taskList, isAll, isRetry).subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_RESUME, RESULT_SUCCESS);
                } else {
                    resetItemStates(taskList);
                    postResult(MSG_RESUME, RESULT_FAILURE);
                }
            }, err -> {
                resetItemStates(taskList);
                postResult(MSG_RESUME, RESULT_FAILURE);
            }));
    }

    /**
     * Shared by deleteAll and removeItem; sends suspendUploadTasks under MSG_PAUSE and resets only
     * the tasks in taskList when it fails.
     */
    public final void deleteTasks(List<CloudTask> taskList, boolean isAll) {
        trackRequest(MSG_PAUSE,
            CloudTaskRepository.suspendUploadTasks(cloudType, taskList, isAll).subscribe(item -> {
                if (item.optInt("statusCode") == OfflineDownloadCloudPluginUtil.SUCCESS_STATUS) {
                    postResult(MSG_PAUSE, RESULT_SUCCESS);
                } else {
                    resetItemStates(taskList);
                    postResult(MSG_PAUSE, RESULT_FAILURE);
                }
            }, err -> {
                resetItemStates(taskList);
                postResult(MSG_PAUSE, RESULT_FAILURE);
            }));
    }

    /**
     * One request is tracked per message type. While the tracked one is not yet disposed, a later
     * call posts a RESULT_RUNNING message for that type; its own request still runs and only joins disposables.
     * Otherwise the new one replaces the map entry and joins disposables. deleteItem, deleteTasks
     * and forcePauseAll share MSG_PAUSE, and pauseItem, unpauseAll and runTaskAction share
     * MSG_RESUME, so a live request blocks the others of its group.
     */
    public final void trackRequest(int msgType, Disposable disposable) {
        Disposable pendingRequest = pendingRequests.get(msgType);

        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            Message item = Message.obtain();
            item.what = msgType;
            item.arg1 = RESULT_RUNNING;
            messageData.postValue(item);
        } else {
            pendingRequests.put(msgType, disposable);
        }
        disposables.add(disposable);
    }

    /**
     * Message.obtain takes a Message from Android's pool; what carries the MSG_ code and arg1 the
     * RESULT_ code, the same layout trackRequest uses for RESULT_RUNNING.
     */
    public final void postResult(int msgType, int resultCode) {
        Message message = Message.obtain();
        message.what = msgType;
        message.arg1 = resultCode;
        messageData.postValue(message);
    }

    /**
     * Null or empty lists are ignored; every task in the list is reset, whether or not it was
     * marked.
     */
    public final void resetItemStates(List<CloudTask> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (CloudTask item : data) {
            resetItemState(item);
        }
    }

    /**
     * -1 is the status written back when a request fails; null tasks are skipped.
     */
    public final void resetItemState(CloudTask data) {
        if (data != null) {
            data.setUiStatus(-1);
        }
    }

    /**
     * 重置viewModel的LiveData数据，并解除observers绑定。
     *
     * @param lifecycleOwner 生命周期拥有者
     */
    public void reset(LifecycleOwner lifecycleOwner) {
        // Does nothing for a null owner. The empty values are set before observers are removed, so
        // observers still attached for this owner can receive the empty state; messageData becomes
        // null, so its observers may be handed null.
        if (lifecycleOwner == null) {
            return;
        }
        CloudTaskRepository.getInstance().clearObservers(lifecycleOwner);
        pendingPages.setValue(PagingData.from(Collections.emptyList()));
        finishedPages.setValue(PagingData.from(Collections.emptyList()));
        failedPages.setValue(PagingData.from(Collections.emptyList()));
        statusCounts.setValue(Collections.emptyMap());
        messageData.setValue(null);
        pendingPages.removeObservers(lifecycleOwner);
        finishedPages.removeObservers(lifecycleOwner);
        failedPages.removeObservers(lifecycleOwner);
        statusCounts.removeObservers(lifecycleOwner);
        messageData.removeObservers(lifecycleOwner);
    }

    @Override
    public void onCleared() {
        // Disposing disposables ends every tracked request and page subscription. stopPolling gets
        // false here, while the observe methods pass true.
        super.onCleared();
        cloudType = 0;
        disposables.dispose();
        CloudTaskRepository.getInstance().stopPolling(false);
    }

    /**
     * These getters return the LiveValue fields typed as LiveData.
     */
    public LiveData<Message> getMessages() {
        return messageData;
    }

    public LiveData<Map<String, Integer>> getStatusCountsData() {
        return statusCounts;
    }

    public LiveData<PagingData<CloudTask>> getPendingItems() {
        return pendingPages;
    }

    public LiveData<PagingData<CloudTask>> getFinishedItems() {
        return finishedPages;
    }

    public LiveData<PagingData<CloudTask>> getFailedItems() {
        return failedPages;
    }

    public LiveData<Integer> getProgress() {
        return progressData;
    }

    /**
     * 内存缓存列表数据方式实现的{@link PagingSource}，依赖于内部的数据列表
     */
    public static class ListPagingSource extends PagingSource<Integer, CloudTask> {
        /**
         * Maximum rows per page and the step between page keys.
         */
        public final int pageLimit;
        /**
         * Replaced by reference through setItems; starts as an empty list.
         */
        public List<CloudTask> items = new ArrayList<>();

        public ListPagingSource(int pageLimit) {
            this.pageLimit = pageLimit;
        }

        @NonNull
        @Override
        public Integer getRefreshKey(@NonNull PagingState<Integer, CloudTask> state) {
            return state
                .getAnchorPosition() != null ? state.getAnchorPosition() : 0;
        }

        public List<CloudTask> getItems() {
            return items;
        }

        public void setItems(List<CloudTask> data) {
            this.items = data;
        }

        /**
         * Returns a subList view of items starting at offset and at most pageLimit long, or a new
         * empty list when offset is past the end. Example with 250 items and pageLimit 100: offset
         * 200 gives items 200 to 249; with exactly 200 items, offset 200 gives an empty view.
         */
        public final List<CloudTask> sliceItems(int offset) {
            if (offset > items.size()) {
                return new ArrayList<>();
            } else {
                int end = (items.size() - offset > pageLimit) ? offset + pageLimit : items.size();
                return items.subList(offset, end);
            }
        }

        @Nullable
        @Override
        public Object load(@NonNull PagingSource.LoadParams<Integer> params, @NonNull
            Continuation<? super PagingSource.LoadResult<Integer, CloudTask>> continuation) {
            int offset = (params.getKey() == null) ? 0 : params.getKey();
            List<CloudTask> slicedItems = sliceItems(offset);
            Integer prevKey = (offset == 0) ? null : (offset - pageLimit);
            Integer nextKey = (slicedItems.size() >= pageLimit) ? (offset + pageLimit) : null;

            return new PagingSource.LoadResult.Page<>(slicedItems, prevKey, nextKey);
        }
    }

    /**
     * 远程数据获取方式实现的{@link RxPagingSource}
     */
    public static class RemotePagingSource extends RxPagingSource<Integer, CloudTask> {
        /**
         * Holds apiDiff; 1 selects loadFolderPage and any other value loadFilePage.
         */
        public final int itemType;
        public final int cloudType;
        /**
         * Status passed to the queries; only 2 and 4 produce tasks in the load methods.
         */
        public final int taskType;
        public final int pageLimit;
        public final PageLoadCallback callback;

        public RemotePagingSource(int apiDiff, int cloudType, int taskType, int pageLimit, PageLoadCallback callback) {
            this.itemType = apiDiff;
            this.cloudType = cloudType;
            this.taskType = taskType;
            this.pageLimit = pageLimit;
            this.callback = callback;
        }

        @Nullable
        @Override
        public Integer getRefreshKey(@NonNull PagingState<Integer, CloudTask> state) {
            return state.getAnchorPosition();
        }

        @NonNull
        @Override
        public Single<PagingSource.LoadResult<Integer, CloudTask>> loadSingle(
            @NonNull PagingSource.LoadParams<Integer> loadParams) {
            // The key is an item offset, passed to the query as its position.
            int position = (loadParams.getKey() == null) ? 0 : loadParams.getKey();

            if (itemType == 1) {
                return loadFolderPage(position);
            } else {
                return loadFilePage(position);
            }
        }

        /**
         * Queries from position for pageLimit rows on the io scheduler and parses on the
         * computation scheduler. For taskType 2 the count comes from downloadedNumKey and the
         * tasks from the stoppedKey array; for 4 from errorNumKey and the tellErrorKey array; any
         * other type gives an empty final page with count 0.
         */
        public final Single<PagingSource.LoadResult<Integer, CloudTask>> loadFolderPage(int position) {
            return CloudTaskRepository
                .queryGlobalInfo(cloudType, taskType, pageLimit, position)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<JSONObject, PagingSource.LoadResult<Integer, CloudTask>>() {
                    @Override
                    public PagingSource.LoadResult<Integer, CloudTask> apply(JSONObject item) throws Throwable {
                        List<CloudTask> tasks;
                        int progress;

                        switch (taskType) {
                            case 2:
                                progress = item.optInt(CloudTaskRepository.downloadedNumKey);
                                tasks = CloudTaskRepository.parseTasksWithStatus(item.optJSONArray(CloudTaskRepository.stoppedKey),
                                    1,
                                    4);
                                break;
                            case 4:
                                progress = item.optInt(CloudTaskRepository.errorNumKey);
                                tasks = CloudTaskRepository.parseTasksWithStatus(item.optJSONArray(CloudTaskRepository.tellErrorKey),
                                    1,
                                    4);
                                break;
                            default:
                                progress = 0;
                                tasks = new ArrayList<>();
                        }

                        // Example with pageLimit 100: position 0 and 100 parsed tasks give keys
                        // null and 100; 37 tasks give no next key, which ends the list.
                        Integer prevKey = position == 0 ? null : position - pageLimit;
                        Integer nextKey = tasks.size() >= pageLimit ? (position + pageLimit) : null;

                        // Runs on the computation thread for every successful page, before the
                        // page is returned.
                        callback.onPageLoaded(progress);

                        return new PagingSource.LoadResult.Page<>(tasks, prevKey, nextKey);
                    }
            }).onErrorReturn(new Function<Throwable, PagingSource.LoadResult<Integer, CloudTask>>() {
                @Override
                public PagingSource.LoadResult<Integer, CloudTask> apply(Throwable error) throws Throwable {
                    LogUtils.logInfo(getTag(), "loadSingle onErrorReturn:" + error.getMessage());
                    return new PagingSource.LoadResult.Error<>(error);
                }
            });
        }

        /**
         * Same flow as loadFolderPage over queryUploadTasks; both states filter the uploadLogKey
         * array with filterTasks, differing only in the last argument, and read finishNumKey or
         * failNumKey for the count.
         */
        public final Single<PagingSource.LoadResult<Integer, CloudTask>> loadFilePage(int position) {
            return CloudTaskRepository
                .queryUploadTasks(cloudType, taskType, pageLimit, position)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<JSONObject, PagingSource.LoadResult<Integer, CloudTask>>() {
                    @Override
                    public PagingSource.LoadResult<Integer, CloudTask> apply(JSONObject item) throws Throwable {
                        JSONArray uploadItems = item.optJSONArray(CloudTaskRepository.uploadLogKey);
                        List<CloudTask> tasks;
                        int progress;

                        switch (taskType) {
                            case 2:
                                progress = item.optInt(CloudTaskRepository.finishNumKey);
                                tasks = CloudTaskRepository.filterTasks(uploadItems,
                                    2,
                                    4);
                                break;
                            case 4:
                                progress = item.optInt(CloudTaskRepository.failNumKey);
                                tasks = CloudTaskRepository.filterTasks(uploadItems,
                                    2,
                                    3);
                                break;
                            default:
                                progress = 0;
                                tasks = new ArrayList<>();
                        }

                        Integer prevKey = position == 0 ? null : position - pageLimit;
                        Integer nextKey = tasks.size() >= pageLimit ? (position + pageLimit) : null;

                        callback.onPageLoaded(progress);

                        return new PagingSource.LoadResult.Page<>(tasks, prevKey, nextKey);
                    }
                }).onErrorReturn(new Function<Throwable, PagingSource.LoadResult<Integer, CloudTask>>() {
                    @Override
                    public PagingSource.LoadResult<Integer, CloudTask> apply(Throwable error) throws Throwable {
                        LogUtils.logInfo(getTag(), "loadSingle onErrorReturn:" + error.getMessage());
                        return new PagingSource.LoadResult.Error<>(error);
                    }
                });
        }
        /**
         * Gets the count field read from each response, such as finishNumKey, not the size of the
         * parsed page; loadTaskPages forwards it to progressData.
         */
        public interface PageLoadCallback {
            /**
             * 每次分页数据加载时回调。
             *
             * @param tasksNumber 响应中返回的任务数量
             */
            void onPageLoaded(int tasksNumber);
        }
    }
}
