/*
 * Polls the NAS service's state, turns each result into warning entries and status events, and
 * runs SSD data deletion along with IPsec connection reporting. init() creates the Handler that
 * drives a self-rescheduling refresh loop every REFRESH_DELAY_MS, and destroy() stops that loop.
 * Each refresh either feeds handleRefreshResponse, which updates format state, device info, status
 * and high-temperature alarms, or counts a failure, where the first failure in a row stays silent.
 * Deletion requests share one Timer that polls task status per sn, tracked in deletingSnMap. A
 * finished deletion or a database update sets dbUpdated, which triggers a local database sync on
 * the next refresh that reports STATUS_NORMAL.
 */
package com.huawei.fttr.module.nas.network;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.entity.DeviceSsdInfoEntity;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.ExtendedStringUtils;
import unnamed.BaseStringUtils;
import unnamed.LogUtils;
import unnamed.NasPathProvider;
import unnamed.ProductVariant;
import unnamed.ApModeChecker;
import unnamed.EventBus;
import unnamed.DisposableManager;
import unnamed.LogQueryService;
import unnamed.ModuleServiceImpl;
import unnamed.DeviceInfoModel;
import unnamed.NasHttpService;
import unnamed.OntAbilityModel;
import unnamed.NetworkStatusChecker;
import unnamed.FastJsonUtils;
import unnamed.NceRequestModel;
import unnamed.PreferenceStore;
import unnamed.AlarmInfo;

/**
 * 网络连通状态监听
 */
public class NetworkReceiver {
    public static final String TAG = "NetworkReceiver";

    /**
     * 状态：正常
     */
    public static final int STATUS_NORMAL = 0;

    /**
     * 状态：数据库正在初始化
     */
    public static final int STATUS_DB_INITIALIZING = 1;

    /**
     * 数据库异常
     */
    public static final int STATUS_DB_ABNORMAL = 2;

    /**
     * 内存卡无效
     */
    public static final int STATUS_INVALID_MEMORY_CARD = 3;

    /**
     * 设备异常
     */
    public static final int STATUS_DEVICE_ABNORMAL = 4;

    /**
     * 刷新状态的间隔，单位毫秒
     */
    public static final int REFRESH_DELAY_MS = 5 * 1000;

    /**
     * 状态字段key
     */
    public static final String STATUS_KEY = "status";

    /**
     * 数目字段key
     */
    public static final String COUNT_KEY = "count";

    /**
     * 高温告警列表key
     */
    public static final String ALARM_LIST_KEY = "alarmList";

    /**
     * 删除任务轮询开始时延，单位毫秒
     */
    public static final int TASK_START_DELAY_MS = 2 * 1000;

    /**
     * 删除任务轮询间隔，单位毫秒
     */
    public static final int TASK_POLL_PERIOD_MS = 60 * 1000;

    public static final int FAIL_THRESHOLD = 2;

    public static final int FAIL_LIMIT = 3;

    /**
     * 保存正在删除数据的sn, 其中Integer表示剩余轮询次数
     */
    public ConcurrentHashMap<String, Integer> deletingSnMap;

    /**
     * 数据库已更新，状态正常时需要同步本地数据库
     */
    public boolean dbUpdated;

    /**
     * 最大轮询次数
     */
    public static final int TASK_MAX_POLLS = 60;

    /**
     * Lazily created by getInstance() and read by isNotInitialized(); destroy() does not reset it,
     * so the same object is reused after destruction.
     */
    public static NetworkReceiver INSTANCE;

    /**
     * Logs the new value, then stores it; startSqlUpdate() sets the same flag to true directly,
     * and isUpdatingSql() reads it.
     */
    public void setUpdatingSql(boolean updatingSql) {
        LogUtils.info(TAG, "set updatingSql: " + updatingSql);
        this.updatingSql = updatingSql;
    }

    public boolean updatingSql;

    /**
     * Stays null until init() runs; refreshNasState and handleError reschedule the next refresh
     * only while it is non-null, so destroy() nulling it ends the loop.
     */
    public Handler handler;

    /**
     * Consecutive device-info failures; from the second one on, GET_SSD_FAIL true is posted, and a
     * later success after more than one failure posts false before resetting.
     */
    public int deviceInfoFailCount = 0;

    /**
     * One Timer shared by every deletion poll; scheduleOnTimer creates it lazily, and
     * stopTimerIfIdle or destroy cancels and clears it.
     */
    public Timer timer;

    // 上次刷新返回的数目
    public int lastCount = -1;

    /**
     * 资源释放
     */
    public void destroy() {
        // Removes every pending refresh post and cancels all deletion polls; entries left in
        // deletingSnMap are not cleared here.
        LogUtils.info(TAG, "receiver is destroy");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        connected = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NetworkReceiver getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetworkReceiver();
        }
        return INSTANCE;
    }

    /**
     * Consecutive refresh failures, counting both error responses and thrown errors;
     * handleRefreshResponse resets it to 0.
     */
    public int failCount = 0;

    /**
     * Static container for the log-clear, task-status and updateDb subscriptions; the other
     * requests register with DisposableManager instead.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last known IPsec state, true only after a "SUCCESS" state; updateConnectionState compares
     * against it, and destroy() sets it false.
     */
    public static boolean connected;

    /**
     * 重启网关
     */
    public void restartGateway() {
        // Only a non-null response with errorCode 0 counts as success; its toast text has every
        // "FTTR" replaced with the resolved product variant. Any other response, and any error,
        // shows the restart-error toast.
        NasHttpService.getInstance().restartGateway().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.errorCode == 0) {
                    NasToastUtil.showToast(ExtendedStringUtils.getStringResource(R.string.exceptions_solution_restart_devides_notes)
                            .replaceAll("FTTR", ProductVariant.resolveVariant()));
                    LogUtils.info(TAG, "restartGateway success");
                } else {
                    LogUtils.warn(TAG, "restartGateway failed");
                    NasToastUtil.showToastRes(R.string.exceptions_solution_restart_devides_error);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                LogUtils.warn(TAG, "onError restartGateway failed");
                NasToastUtil.showToastRes(R.string.exceptions_solution_restart_devides_error);
            }
        });
    }

    /**
     * With no IP address it returns before scheduling another run, so the loop stops until
     * something calls this again.
     */
    public final void refreshNasState() {
        if (TextUtils.isEmpty(ModuleServiceImpl.getIpAddress())) {
            LogUtils.warn(TAG, "ip is null");
            return;
        }
        NasHttpService.getInstance().refresh().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                // 刷新一次，清除异常列表
                ExceptionWarringUtil.getInstance().clearExceptions();
                // The next refresh is queued before the response is examined, so the loop
                // continues whatever this response contains.
                if (handler != null) {
                    handler.postDelayed(NetworkReceiver.this::refreshNasState, REFRESH_DELAY_MS);
                }

                // Example: failCount 0 becomes 1 and the method returns with the exception list
                // freshly cleared; the next failure makes it 2 and reaches the checks below.
                if (!response.isSuccess()) {
                    failCount++;
                    LogUtils.warn(TAG, "refresh failed, error code is " + response.errorCode + ",failCount:" + failCount);
                    if (failCount <= 1) {
                        return;
                    }
                    // Error code 13 only resets lastCount to -1, so the next successful refresh
                    // queries device info again; no abnormal status is raised.
                    if (response.errorCode == 13) {
                        LogUtils.warn(TAG, "overUserNotice NAS_ERROR_INVALID_TOKEN");
                        lastCount = -1;
                        return;
                    }
                    DeviceInfoModel.getInstance().hasError();
                    checkDeviceAbnormal();
                    return;
                }
                handleRefreshResponse(response);
            }

            @Override
            public void onError(@NonNull Throwable error) {
                handleError(error);
            }
        });
    }

    // 处理刷新成功后的逻辑
    public final void handleRefreshResponse(BaseResponse response) {
        // A successful refresh resets both this module's failure count and the VPN reconnect
        // count.
        VpnServer.getInstance().resetReconnectCount();
        failCount = 0;
        JSONObject object = FastJsonUtils.parseJsonObject(response.data);

        int status = object.getIntValue(STATUS_KEY);
        int countNow = object.getIntValue(COUNT_KEY);

        // 存储卡格式化状态处理
        parseFormatStatus(object);

        // lastCount starts at -1, so the first successful refresh queries device info unless the
        // server reports -1. Example: lastCount -1 and count 3 query once and store 3; a later
        // count of 3 skips the query.
        if (countNow != lastCount) {
            lastCount = countNow;
            queryDeviceInfo();
        }
        handleStatus(status);
        // 高温告警处理
        handleHighTempAlarms(object);

        // Only a normal status is upgraded. Example: status 0 with a temperature exception posts 4
        // (STATUS_DEVICE_ABNORMAL), while status 2 is posted as 2.
        int statement = status;
        if ((DeviceInfoModel.getInstance().hasError() ||
                ExceptionWarringUtil.getInstance().hasTemperatureException()) &&
                status == STATUS_NORMAL) {
            statement = STATUS_DEVICE_ABNORMAL;
        }
        notifyStatus(statement);
    }

    /**
     * 处理错误情况
     */
    public final void handleError(Throwable error) {
        // Mirrors the failure path in refreshNasState: it reschedules first, then ignores the
        // first failure in a row. Existing exceptions are cleared only from the second failure on.
        if (handler != null) {
            handler.postDelayed(this::refreshNasState, REFRESH_DELAY_MS);
        }

        // 一次失败不需要提示
        failCount++;
        LogUtils.error(TAG, "failCount:" + failCount + "Throwable is", error);
        if (failCount <= 1) {
            return;
        }
        ExceptionWarringUtil.getInstance().clearExceptions();
        DeviceInfoModel.getInstance().hasError();
        checkDeviceAbnormal();
    }

    /**
     * Does nothing when the key is absent; any value present is stored in preferences, but only 0
     * and 1 change state in handleFormatStatus.
     */
    public final void parseFormatStatus(JSONObject object) {
        if (object.containsKey("formatStatus")) {
            int formatStatus = object.getIntValue("formatStatus");

            PreferenceStore.getInstance().putInt("formatStatus", formatStatus);
            handleFormatStatus(formatStatus);
        }
    }

    /**
     * Value 1 sets safe-format mode and adds a yellow warning; 0 clears safe-format mode; any
     * other value changes nothing.
     */
    public final void handleFormatStatus(int formatStatus) {
        if (formatStatus == 0) {
            ModuleServiceImpl.setSafeFormat(false);
        } else if (formatStatus == 1) { // 存储卡正在格式化中
            ModuleServiceImpl.setSafeFormat(true);
            LogUtils.info(TAG, "The home storage card is currently formatting data.");
            ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTION_YELLOW_SUB_SAFE_FORMAT);
        }
    }

    public final void handleStatus(int status) {
        // Resets the module status to 0 first, so statuses without a case below leave it at 0.
        ModuleServiceImpl.setStatus(STATUS_NORMAL);
        switch (status) {
            case STATUS_NORMAL:
                // 更新本地db
                if (dbUpdated) {
                    LogUtils.info(TAG, "start updateSql");
                    startSqlUpdate();
                    dbUpdated = false;
                }
                break;
            case STATUS_DB_INITIALIZING:
                ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_DATABASE_INITIALIZING);
                break;
            case STATUS_DB_ABNORMAL:
                // The module status uses its own codes: server status 2 maps to 1 here, and server
                // status 3 maps to 2.
                ModuleServiceImpl.setStatus(1);
                ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_DATABASE_ABNORMAL);
                break;
            case STATUS_INVALID_MEMORY_CARD:
                ModuleServiceImpl.setStatus(2);
                ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_INVALID_MEMORY_CARD);
                break;
            // Covers STATUS_DEVICE_ABNORMAL and every unknown value; in AP mode nothing is added.
            default:
                if (!ApModeChecker.isApMode()) {
                    ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_DEVICE_ABNORMAL);
                }
        }
    }

    /**
     * Runs only when the stored support flag, keyed by MAC plus cached version plus
     * "highTempAlarmSupport", equals "1".
     */
    public static void handleHighTempAlarms(JSONObject object) {
        if (!"1".equals(PreferenceStore.getInstance().getString(NasPathProvider.getInstance().getMac()
                + OntAbilityModel.getCachedVersion() + "highTempAlarmSupport"))) {
            // 设备不支持高温告警
            return;
        }
        // 高温告警列表
        String alarmListStr = object.getString(ALARM_LIST_KEY);
        List<AlarmInfo> alarmList =
                FastJsonUtils.parseList(alarmListStr, AlarmInfo.class);
        if (alarmList == null || alarmList.isEmpty()) {
            return;
        }
        // Alarm type 1 adds a high-temperature exception and type 2 an over-temperature exception
        // for that SSD; other types are ignored, and SSDs not found locally are skipped.
        for (AlarmInfo alarmInfoEntity : alarmList) {
            LogUtils.info(TAG, "ssd high temp: " + BaseStringUtils.maskFileName(alarmInfoEntity.getSn()));
            DeviceSsdInfoEntity ssdInfoEntity =
                    DeviceInfoModel.getInstance().findSsdInfo(alarmInfoEntity.getSn());
            if (ssdInfoEntity == null) {
                LogUtils.warn(TAG, "ssdInfo not exist! sn: " + BaseStringUtils.maskFileName(alarmInfoEntity.getSn()));
                continue;
            }
            if (alarmInfoEntity.getAlarmType() == 1) {
                ExceptionWarringUtil.getInstance().addSsdException(
                        ExceptionWarringUtil.ExceptionID.EXCEPTIONS_HIGH_TEMPERATURE,
                        ssdInfoEntity);
            } else if (alarmInfoEntity.getAlarmType() == 2) {
                ExceptionWarringUtil.getInstance().addSsdException(
                        ExceptionWarringUtil.ExceptionID.EXCEPTIONS_OVER_TEMPERATURE,
                        ssdInfoEntity);
            }
        }
    }

    /**
     * Adds the red device-abnormal exception and posts -1, a value that matches none of the
     * STATUS_ constants; in AP mode it does neither.
     */
    public final void checkDeviceAbnormal() {
        if (ApModeChecker.isApMode()) {
            // AP 模式下，不检查设备异常状态
            return;
        }
        ExceptionWarringUtil.getInstance().addException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_DEVICE_ABNORMAL);
        notifyStatus(-1);
    }

    public final void notifyStatus(int status) {
        EventBus.getInstance()
                .post(EventId.NAS_SERVICE_NOTIFY, status);
    }

    /**
     * Only the call that finds the handler null starts the loop, so repeated calls do nothing
     * until destroy() clears it. new Handler() binds to the calling thread's Looper.
     */
    public void init() {
        if (handler == null) {
            handler = new Handler();
            // 启动时第一次主动refresh
            refreshNasState();
            queryDeviceInfo();
        }
    }

    public final void queryDeviceInfo() {
        if (TextUtils.isEmpty(ModuleServiceImpl.getIpAddress())) {
            LogUtils.warn(TAG, "ip is null");
            return;
        }
        // An empty response body counts as a failure just like a thrown error.
        Disposable disposable = NasHttpService.getInstance().getApDeviceInfo().subscribe(devicesInfo -> {
            if (TextUtils.isEmpty(devicesInfo)) {
                LogUtils.warn(TAG, "deviceInfo is empty");
                onDeviceInfoFailed();
                return;
            }
            // 获取到信息后重置计数
            if (deviceInfoFailCount > 1) {
                // 获取磁盘信息成功提示
                EventBus.getInstance().post(EventId.GET_SSD_FAIL, false);
            }
            deviceInfoFailCount = 0;
            // 更新设备信息至本地
            DeviceInfoModel.getInstance().updateDeviceInfo(devicesInfo);
            // 更新在线人数至本地
            DeviceInfoModel.getInstance().updateOnlineCount();
        }, throwable -> {
            LogUtils.error(TAG, "getApDeviceInfo failed: ", throwable);
            onDeviceInfoFailed();
        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Example: the first failure makes the count 1 and posts nothing; the second makes it 2 and
     * posts GET_SSD_FAIL true.
     */
    public final void onDeviceInfoFailed() {
        deviceInfoFailCount++;
        if (deviceInfoFailCount > 1) {
            // 获取磁盘信息失败提示
            EventBus.getInstance().post(EventId.GET_SSD_FAIL, true);
        }
    }

    public static CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    /**
     * Synchronized with stopTimerIfIdle so that creating and cancelling the shared timer cannot
     * interleave. Each task runs first after 2 s and then every 60 s on the Timer's own thread.
     */
    private synchronized void scheduleOnTimer(TimerTask task) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, TASK_START_DELAY_MS, TASK_POLL_PERIOD_MS);
    }

    /**
     * Cancels the timer only when no sn is left in deletingSnMap, so polls for other SSDs keep
     * running.
     */
    private synchronized void stopTimerIfIdle() {
        if (timer != null && deletingSnMap.isEmpty()) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开启删除磁盘数据轮询任务
     *
     * @param taskId sn对应的taskId
     * @param ssdSn 待删除磁盘的sn
     */
    public final void pollTaskStatus(final int taskId, final String ssdSn) {
        // One shared Timer polls every sn being deleted; it stops once no sn is left in the map.
        deletingSnMap.put(ssdSn, TASK_MAX_POLLS);
        // Each sn gets a budget of TASK_MAX_POLLS runs. Runs start at 2 s and repeat every 60 s,
        // so a task that never finishes is dropped silently on run 61, about an hour later.
        scheduleOnTimer(new TimerTask() {
            @Override
            public void run() {
                int period = deletingSnMap.get(ssdSn);
                if (period <= 0) {
                    deletingSnMap.remove(ssdSn);
                    this.cancel();
                    stopTimerIfIdle();
                    return;
                }
                if (TextUtils.isEmpty(ModuleServiceImpl.getIpAddress())) {
                    deletingSnMap.remove(ssdSn);
                    LogUtils.warn(TAG, "ip is null");
                    this.cancel();
                    stopTimerIfIdle();
                    return;
                }

                // The budget drops before the query is sent, so it limits the number of queries
                // whatever their outcome.
                deletingSnMap.put(ssdSn, period - 1);
                Disposable disTask = NasHttpService.getInstance().getTaskStatus(taskId).subscribe(taskResponse -> {
                    // A non-zero errorCode leaves this sn's poll running, and the next tick asks
                    // again.
                    if (taskResponse.errorCode != 0) {
                        LogUtils.warn(TAG, "getTaskStatus query failed: " + taskResponse.errorCode);
                        return;
                    }
                    JSONObject object = FastJsonUtils.parseJsonObject(taskResponse.data);
                    int taskStatus = object.getIntValue("taskStatus");
                    // Status 2 ends the poll with a failure toast. Status 3 ends it with a success
                    // toast and sets dbUpdated, so the next normal refresh syncs the local
                    // database. Any other status keeps polling.
                    if (taskStatus == 2) {
                        deletingSnMap.remove(ssdSn);
                        NasToastUtil.showToast(ExtendedStringUtils.getStringResource(R.string.exceptions_solution_delete_SSD_error)
                            + "(sn= " + ssdSn + ")");
                        this.cancel();
                        stopTimerIfIdle();
                        return;
                    }
                    if (taskStatus == 3) {
                        dbUpdated = true;
                        deletingSnMap.remove(ssdSn);
                        NasToastUtil
                                .showToast(ExtendedStringUtils.getStringResource(R.string.exceptions_solution_delete_SSD_success)
                                        + "(sn= " + ssdSn + ")");
                        this.cancel();
                        stopTimerIfIdle();
                    }
                });
                disposables.add(disTask);
            }
        });
    }

    /**
     * 根据sn号清理磁盘数据
     *
     * @param sn: 磁盘的sn号
     */
    public void clearSsdData(final String sn) {
        // The map is created lazily on first use. An sn enters it only in pollTaskStatus, after
        // the server accepts the request, so the duplicate check covers only deletions that are
        // already being polled.
        if (deletingSnMap == null) {
            deletingSnMap = new ConcurrentHashMap<>();
        } else if (deletingSnMap.containsKey(sn)) {
            // 如果有数据正在删除提示
            NasToastUtil.showToastRes(R.string.exceptions_solution_delete_SSD_multi_send_note);
            return;
        }
        NasHttpService.getInstance().clearSsdDataBySn(sn).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Shown when the request is subscribed, before any response arrives.
                NasToastUtil.showToastRes(R.string.exceptions_solution_delete_SSD_note);
                LogUtils.info(TAG, "clearSsdDataBySn onSubscribe");
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse deviceClearResponse) {
                // On acceptance the sn's operation log is also cleared, where failures are only
                // logged, and status polling starts with the createId from the response.
                if (deviceClearResponse.errorCode == 0) {
                    LogUtils.info(TAG, "clearSsdDataBySn success");
                    Disposable disLog = LogQueryService.getInstance()
                            .clearSsdOperationLog(sn)
                            .subscribe(response -> {
                                if (!response.isSuccess()) {
                                    LogUtils.errorWithCode(TAG, "clearSsdOperationLog failed, errorCode is ", response.errorCode);
                                }
                            }, error -> LogUtils.error(TAG, "clearSsdOperationLog failed,", error));
                    disposables.add(disLog);
                    // 只有删除成功才要轮询获取taskId状态
                    pollTaskStatus(parseCreateId(deviceClearResponse), sn);
                    return;
                }
                // 错误提示
                LogUtils.warn(TAG, "clearSsdDataBySn failed errorCode: " + deviceClearResponse.errorCode);
                deletingSnMap.remove(sn);
                // Error code 4115 shows the same already-deleting note as the local duplicate
                // check; other codes go to handleCommonError first, and the generic delete-error
                // toast appears only when it returns false.
                if (deviceClearResponse.errorCode == 4115) {
                    NasToastUtil.showToastRes(R.string.exceptions_solution_delete_SSD_multi_send_note);
                    return;
                }
                if (!NasToastUtil.handleCommonError(deviceClearResponse)) {
                    NasToastUtil.showToastRes(R.string.exceptions_solution_delete_SSD_error);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // 异常处理
                deletingSnMap.remove(sn);
                LogUtils.error(TAG, "clearSsdDataBySn failed errorCode: ", e);
                NasToastUtil.showToastRes(R.string.exceptions_solution_delete_SSD_error);
            }
        });
    }

    /**
     * Returns the first createId found while scanning the array in order, or -1 if none has one.
     * Example: [{"x":1},{"createId":7}] gives 7.
     */
    public final int parseCreateId(BaseResponse deviceClearResponse) {
        JSONArray object = FastJsonUtils.parseJsonArray(deviceClearResponse.data);
        for (int index = 0; index < object.size(); index++) {
            Integer createId = object.getJSONObject(index).getInteger("createId");
            if (createId != null) {
                return createId.intValue();
            }
        }
        return -1;
    }

    /**
     * 更新数据库
     */
    public void updateDatabase() {
        // 更新数据库提示
        NasToastUtil.showToastRes(R.string.exceptions_solution_update_database_notes);
        // Success only sets dbUpdated, so the local sync waits for the next refresh that reports
        // STATUS_NORMAL. Failures and errors post UPDATE_DB_NOTIFY false.
        Disposable disposable = NasHttpService.getInstance().updateDb().subscribe(updateDbResponse -> {
            if (!updateDbResponse.isSuccess()) {
                LogUtils.warn("NasHttp", "updateDb error, errorCode is " + updateDbResponse.errorCode);
                EventBus.getInstance()
                        .post(EventId.UPDATE_DB_NOTIFY, false);
                return;
            }
            dbUpdated = true;
            LogUtils.info("NasHttp", "updateDb success");
        }, throwable -> {
            LogUtils.error("NasHttp", "updateDb error:", throwable);
            EventBus.getInstance()
                    .post(EventId.UPDATE_DB_NOTIFY, false);
        });
        disposables.add(disposable);
    }

    /**
     * Marks the sync as in progress before clearAndUpdate(1) is started.
     */
    public final void startSqlUpdate(){
        LogUtils.info(TAG, "updateSqlAfterUpdateDb set updatingSql: " + updatingSql);
        updatingSql = true;
        DbSyncController.getInstance().clearAndUpdate(1);
    }

    /**
     * The phone's active network: 1 for mobile data, 0 for any other, -1 for none.
     */
    public static int getNetworkType() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) unnamed.AppContextHolder.getContext()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both end as null
        // capabilities, giving -1.
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return -1;
        }
        return caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) ? 1 : 0;
    }

    public static int getStatusOrDefault() {
        return NetworkStatusChecker.getStatus(-1);
    }

    public boolean isUpdatingSql() {
        return updatingSql;
    }

    public static boolean isNotInitialized() {
        return INSTANCE == null;
    }

    /**
     * The state counts as connected only when it equals "SUCCESS" exactly, so null counts as
     * disconnected. Example: with connected true, state "SUCCESS" and isAlwaysReport false it
     * returns; with state "FAIL" it reports. NCE or AP mode reports through NceRequestModel, and
     * any other mode goes through updateOntConnState.
     */
    public static void updateConnectionState(String state, boolean isAlwaysReport, String ipsecUptime) {
        boolean isConnected = Objects.equals(state, "SUCCESS");
        if (!isAlwaysReport) {
            // Without isAlwaysReport, a report is sent only when the state differs from connected.
            // Both branches update connected.
            if (isConnected == NetworkReceiver.connected) {
                return;
            }
        }
        if (ApModeChecker.isNceMode() || ApModeChecker.isApMode()) {
            connected = isConnected;
            NceRequestModel.getInstance().reportIpsecConnStatus(state, ipsecUptime);
        } else {
            updateOntConnState(state, ipsecUptime);
        }
    }

    public static void updateOntConnState(String state, String ipsecUptime) {
        // connected is updated at once, on the caller's thread, while the report itself runs later
        // on a worker thread.
        connected = Objects.equals(state, "SUCCESS");
        NasThreadUtil.execute(() -> {
            OntServiceHelper.getInstance().reportConnectionStatus(state, new ICommonLinkHomeService.Callback<String>() {
                @Override
                public void handle(String response) {
                    try {
                        org.json.JSONObject jsonObj = new org.json.JSONObject(response);
                        // A missing errorCode becomes "" and is logged as a failure; parse errors
                        // and exceptions are only logged, with no retry.
                        String errorCode = jsonObj.optString("errorCode", "");
                        if (!BaseStringUtils.safeEquals(errorCode, "0")) {
                            LogUtils.warn(TAG, "Put ipsec status Failed, ErrorCode: " + errorCode);
                            return;
                        }
                    } catch (JSONException e) {
                        LogUtils.error(TAG, "Put ipsec status failed, JSON parse exception", e);
                    }
                }

                @Override
                public void exception(NasActionException e) {
                    LogUtils.error(TAG, "ipsec put exception", e);
                }
            }, ipsecUptime);
        });
    }
}
