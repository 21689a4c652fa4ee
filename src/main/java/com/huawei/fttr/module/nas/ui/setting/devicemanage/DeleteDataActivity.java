/*
 * Runs and watches a bulk erase of every online SSD, showing progress, the result and, for a
 * secure erase, an estimated duration. When opened through start, it first waits until the user's
 * unpaused transfer tasks reach zero, then submits one format task per SSD serial and keeps the
 * returned task IDs. When opened through startWithTasks, it takes those IDs from the intent
 * instead. In both cases queryTaskInfo then polls the task states every 10 seconds on the
 * main-thread handler, and updateTaskUi sorts them into running and failed lists until none is
 * running. finishWithStatus stops both polls and clears isDeleting, which decides whether back and
 * exit leave at once.
 */
package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.BatchTaskModel;
import unnamed.DeleteDataBinding;
import unnamed.DeviceInfoModel;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.OntAbilityModel;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.AppDialog;

public class DeleteDataActivity extends BaseActivity {
    public static final String TAG = DeleteDataActivity.class.getSimpleName();

    public static final String TASK_ADD_MLT = "taskAddMlt";

    public static final String TASK_FORMAT_SN_PREFIX = "taskFormatSn=";

    public static final String SAFE_FORMAT_PREFIX = "safeFormat=";

    public static final String TASK_GET_INFO = "taskGetInfo";

    public static final String CREATE_TIME_KEY = "createTime";

    public static final String TASK_STATUS_KEY = "taskStatus";

    public static final String RET_DES_KEY = "retDes";

    /**
     * Compared with the stored failure text in updateStatusView to choose the failure reason
     * shown.
     */
    public static final String NOT_SUPPORT_MESSAGE = "not support";

    public static final String SSD_NOT_ONLINE_MESSAGE = "ssd is not online";

    /**
     * The server never sends this text: submitFormatTasks stores it when the add call fails with
     * error code 10, so updateStatusView can show the time-out reason.
     */
    public static final String TIME_OUT_ERROR_MESSAGE = "time out errorcode 10";

    public static final String SAFETY_FORMAT_KEY = "safetyFormat";

    /**
     * Used with SAFETY_MARGIN in updateStatusView: the stored AllStorageCapacity is divided by
     * this and rounded up, then multiplied by the margin and rounded up again.
     */
    public static final double CAPACITY_DIVISOR = 256.0;

    public static final double SAFETY_MARGIN = 1.2;

    public static final boolean ENABLED_FLAG = false;

    /**
     * These codes are passed to updateStatusView and also compared with the taskStatus values read
     * in updateTaskUi, where anything below STATUS_FAILED counts as still running and STATUS_DONE
     * entries are skipped.
     */
    public static final int STATUS_PENDING = 0;

    public static final int STATUS_RUNNING = 0x01;

    public static final int STATUS_RUNNING_ALT = 0x01;

    public static final int RESULT_OK_CODE = 0;

    public static final int STATUS_FAILED = 0x02;

    public static final int STATUS_DONE = 0x03;

    public static final int REQUEST_CODE_SAFE_FORMAT = 4105;

    public static final int MAX_RETRY_INTERVAL = 10;

    /**
     * Queries run every 10 seconds, so 18 unsuccessful replies in a row end the screen as failed
     * after about 180 seconds.
     */
    public static final int MAX_DB_CHANGE_RETRIES = 18;

    public static final int POLL_INTERVAL_LIMIT = 21;

    /**
     * Holds the latest failure text: either the retDes of a failed task or TIME_OUT_ERROR_MESSAGE.
     * Only an exact match with one of the three known messages selects a specific reason.
     */
    public String errorMessage = "";

    /**
     * Starts true so back and exit are held from the first frame. Only finishWithStatus and a
     * rejected add call set it to false.
     */
    public boolean isDeleting = true;

    /**
     * Set from the start intent. It switches the safeFormat token in each task parameter to 1 and
     * enables the time estimate.
     */
    public boolean safetyFormat = false;

    public List<String> ssdSnList = new ArrayList<>();

    /**
     * Set only through startWithTasks. A screen resumed on existing tasks has safetyFormat false,
     * so this flag is what lets it still show the secure-erase estimate.
     */
    public boolean lastIsSafeFormat;

    /**
     * Static, so the estimate outlives this instance. onCreate clears it, so a screen opened later
     * with no safe-format flag appends no estimate to its start time.
     */
    public static String deleteTimeHint = "";

    public DeleteDataBinding binding;

    /**
     * Looked up when the activity object is constructed, before onCreate. The gate uses it to
     * count the user's unpaused transfers.
     */
    public TransDao transDao = NasModule.getInstance().getAppDatabase().getTransDao();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts consecutive unsuccessful task queries. A successful reply or a thrown error resets it
     * to zero.
     */
    public int dbChangeRetryCount = 0;

    /**
     * Holds the network subscriptions so onDestroy can drop them with clear, which leaves the
     * container reusable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Posting and removal both go by identity, so this one instance is used wherever the query
     * loop is scheduled or cancelled.
     */
    public final Runnable queryTaskInfoRunnable = new Runnable() {
        @Override
        public void run() {
            queryTaskInfo();
        }
    };

    /**
     * Gate before submitting. It reads the count of unpaused transfer tasks on the main thread,
     * then decides on a background thread. At zero it submits the format tasks. Otherwise it
     * re-arms pollStarter one second later, so the check repeats until transfers stop or
     * removeTaskPoll cancels it.
     */
    public final Runnable pollTaskRunnable = new Runnable() {
        @Override
        public void run() {
            int count = transDao.getNoPauseTaskCount(AccountManager.getInstance().getUserId());
            NasThreadUtil.runInBackground(() -> {
                if (count == 0) {
                    submitFormatTasks(ssdSnList);
                    mainHandler.removeCallbacks(pollStarter);
                } else {
                    mainHandler.postDelayed(pollStarter, 1000);
                }
            });
        }
    };

    /**
     * Brings each check back to the main thread. This is the callback that removeTaskPoll cancels.
     */
    public final Runnable pollStarter = () -> NasThreadUtil.runOnMainThread(pollTaskRunnable);

    /**
     * Task IDs being watched. They come either from the intent or from the createId values the add
     * call returns. queryTaskInfo does nothing while this list is empty.
     */
    public final List<Integer> taskIds = new ArrayList<>();

    /**
     * Builds one format task of type 4 per SSD serial. The safeFormat token is included only when
     * the stored value under the key built from getMac(), the cached version and safetyFormat
     * equals "1". For serial ABC and a secure erase, that gives "safeFormat=1|taskFormatSn=ABC";
     * otherwise the parameter is just "taskFormatSn=ABC". The add call runs on a new thread and
     * its reply is handled on the main thread.
     */
    public final void submitFormatTasks(List<String> deviceSsdSnList) {
        JSONArray taskParams = new JSONArray();
        for (String ssdSn : deviceSsdSnList) {
            JSONObject task = new JSONObject();
            String safeFormatToken = safetyFormat ? SAFE_FORMAT_PREFIX + "1" : "safeFormat=0";
            task.put("taskPara", "1".equals(PreferenceStore.getInstance().getString(
                    NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() + SAFETY_FORMAT_KEY))
                    ? safeFormatToken + "|" + TASK_FORMAT_SN_PREFIX + ssdSn : TASK_FORMAT_SN_PREFIX + ssdSn);
            task.put("taskType", 0x04);
            taskParams.add(task);
        }
        Disposable disposable = HttpConfigurator.getInstance().setPath("/nasService")
                .setCmdType(TASK_ADD_MLT)
                .addParaWithoutOpId(taskParams)
                .newAuthCall()
                .toBaseResponseSingle().toObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A rejected add call shows the failed view at once and releases back
                            // and exit. No task IDs are kept and no query starts.
                            if (!response.isSuccess()) {
                                if (response.errorCode == 10) {
                                    errorMessage = TIME_OUT_ERROR_MESSAGE;
                                }
                                updateStatusView(STATUS_FAILED);
                                isDeleting = false;
                                LogUtils.logInfo(TAG, TASK_ADD_MLT + " failed, errorCode is " + response.errorCode);
                                return;
                            }
                            // Each returned entry's createId becomes a watched task. The first
                            // query then runs immediately rather than after the 10-second delay.
                            JSONArray taskAddResultArr = FastJsonUtils.parseJsonArray(response.data);
                            for (int i = 0; i < taskAddResultArr.size(); i++) {
                                JSONObject taskAddResult = taskAddResultArr.getJSONObject(i);
                                int taskId = taskAddResult.getIntValue("createId");
                                taskIds.add(taskId);
                            }
                            queryTaskInfoRunnable.run();
                        }, e -> {
                            // A transport error shows the failed view, and no query is started.
                            LogUtils.logInfoThrowable(TAG, TASK_ADD_MLT + " failed, errorMessage is ", e);
                            updateStatusView(STATUS_FAILED);
                        }
                );
        disposables.add(disposable);
    }

    /**
     * While the erase runs, the exit button asks for confirmation instead of leaving. Afterwards
     * it stops both polls and returns RESULT_OK.
     */
    private void onExitClick(View view) {
        if (isDeleting) {
            showExitDialog();
            return;
        }
        mainHandler.removeCallbacks(queryTaskInfoRunnable);
        removeTaskPoll();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The confirm button is only shown in the finished states, so the polls have normally stopped
     * already; removing them again does nothing if none is pending.
     */
    private void onConfirmClick(View view) {
        mainHandler.removeCallbacks(queryTaskInfoRunnable);
        removeTaskPoll();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void bindClickListeners() {
        binding.btnExit.setOnClickListener(this::onExitClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * isSelect becomes the safetyFormat extra, which makes the tasks this screen submits secure
     * erases.
     */
    public static void start(Context context, boolean isSelect) {
        Intent intent = new Intent(context, DeleteDataActivity.class);
        intent.putExtra(SAFETY_FORMAT_KEY, isSelect);
        context.startActivity(intent);
    }

    /**
     * Reopens the screen on tasks already created. Because task IDs are present, onCreate skips
     * submission and goes straight to polling their state.
     */
    public static void startWithTasks(Context context, int[] taskIds, boolean lastIsSafeFormat) {
        Intent intent = new Intent(context, DeleteDataActivity.class);
        intent.putExtra("taskIds", taskIds);
        intent.putExtra("lastIsSafeFormat", lastIsSafeFormat);
        context.startActivity(intent);
    }

    /**
     * Cancels a pending transfer-count check, whichever thread armed it.
     */
    public final void removeTaskPoll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mainHandler.hasCallbacks(pollStarter)) {
                mainHandler.removeCallbacks(pollStarter);
            }
        } else {
            // Before API 29 there is no way to ask; removing an absent callback does nothing.
            mainHandler.removeCallbacks(pollStarter);
        }
    }

    public final void queryTaskInfo() {
        if (taskIds.isEmpty()) {
            return;
        }
        // The batch query takes long IDs, so each int is widened.
        List<Long> longTaskList = taskIds.stream().map(Integer::longValue).collect(Collectors.toList());
        Disposable disposable = BatchTaskModel.getInstance()
                .queryTaskInfos(longTaskList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 继续查询任务状态为true
                    mainHandler.postDelayed(queryTaskInfoRunnable, 10000);
                    // The next query is already posted when this runs, so finishWithStatus, here
                    // or inside updateTaskUi, can cancel it. If the post came after these checks,
                    // a finished screen would keep polling.
                    if (!response.isSuccess()) {
                        LogUtils.logVerbose(TAG, "getTaskInfo changing database times:" + dbChangeRetryCount);
                        // 规避数据库切换不超过3min
                        if (++dbChangeRetryCount >= MAX_DB_CHANGE_RETRIES) {
                            dbChangeRetryCount = 0;
                            // Reached on the eighteenth unsuccessful reply in a row. The counter
                            // is reset, and finishWithStatus cancels the query just posted.
                            finishWithStatus(STATUS_FAILED);
                        }
                        return;
                    }
                    // 重置数据库切换次数
                    dbChangeRetryCount = 0;

                    // Only a successful reply reaches the list update, which may itself end the
                    // screen.
                    updateTaskUi(response);
                }, e -> {
                    // 继续查询任务状态为true
                    mainHandler.postDelayed(queryTaskInfoRunnable, 10000);
                    // 重置数据库切换次数
                    dbChangeRetryCount = 0;
                    // Thrown errors do not count toward the failure limit, so polling simply
                    // continues.
                    LogUtils.logInfoThrowable(TAG, "getTaskInfoMlt failed, errorMessage is ", e);
                });
        disposables.add(disposable);
    }

    /**
     * Confirming leaves without setting a result, and onDestroy then stops the polls.
     */
    public final void showExitDialog() {
        new AppDialog.Builder(this, R.style.BottomDialog)
                .setTitleGravity(Gravity.START)
                .setMessage(R.string.nas_safe_format_exit_tips)
                .setPositiveText(R.string.confirm)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setPositiveTextColor(R.color.nas_orange)
                .setNegativeTextColor(R.color.nas_orange)
                .setPositiveCallback(() -> finish())
                .create()
                .show();
    }

    /**
     * Rebuilds the status text from one query reply. Statuses 0 and 1 go to the running list, 2
     * goes to the failed list and keeps its retDes, and other statuses are dropped. The start time
     * shown is the createTime, in seconds, of the first entry that has a non-zero value.
     */
    public final void updateTaskUi(BaseResponse response) {
        List<JSONObject> taskInfoList = FastJsonUtils.parseList(response.data, JSONObject.class);
        List<String> processingList = new ArrayList<>();
        List<String> failList = new ArrayList<>();
        long minCreateTime = 0; // 任务创建时间，单位s，取第一个非0的值
        for (JSONObject jsonObject : taskInfoList) {
            if (minCreateTime == 0) {
                // 获取任务创建时间
                minCreateTime = jsonObject.getLongValue(CREATE_TIME_KEY);
            }
            int taskStatus = jsonObject.getIntValue(TASK_STATUS_KEY);
            // 格式化ssd序列号
            String ssdSn = FastJsonUtils.getString(jsonObject, "taskPara");
            // The serial is whatever follows the prefix. For "safeFormat=1|taskFormatSn=ABC" the
            // index is 13 and the prefix length is 13, so substring(26) gives "ABC". Without the
            // prefix, the localized unknown text is shown.
            int snIndex = ssdSn.indexOf(TASK_FORMAT_SN_PREFIX);
            int prefixLength = TASK_FORMAT_SN_PREFIX.length();
            String unknownText = getString(R.string.nas_unknown);
            ssdSn = (snIndex == -1) ? unknownText : ssdSn.substring(snIndex + prefixLength);
            if (taskStatus < STATUS_FAILED) {
                processingList.add(ssdSn);
            } else if (taskStatus == STATUS_FAILED) {
                failList.add(ssdSn);
                // When several tasks fail, the last failure's retDes decides the reason shown.
                errorMessage = FastJsonUtils.getString(jsonObject, RET_DES_KEY);
            }
        }
        // deleteTimeHint is empty unless updateStatusView computed a secure-erase estimate in this
        // run.
        String startInfo = String.format(Locale.ENGLISH, getString(R.string.nas_format_start_time),
                formatCreateTime(minCreateTime)) + deleteTimeHint;
        binding.tvTimeInfo.setText(startInfo);

        String formatStatusInfo = getString(R.string.nas_deleting_all_data_info4) + "\n\t\t"
                + String.join("\n\t\t",processingList);
        binding.tvProcessingList.setText(formatStatusInfo);

        if (failList.isEmpty()) {
            binding.tvFailedList.setVisibility(View.GONE);
        } else {
            formatStatusInfo = getString(R.string.nas_deleting_all_data_info5) + "\n\t\t"
                    + String.join("\n\t\t", failList);
            binding.tvFailedList.setText(formatStatusInfo);
            binding.tvFailedList.setVisibility(View.VISIBLE);
        }

        // A reply with no entries has no running or failed items, so it is treated as a success.
        if (processingList.isEmpty()) {
            // 没有进行中的任务，更新结果界面
            if (failList.isEmpty()) {
                finishWithStatus(STATUS_DONE);
                // Only a full success triggers clearAndUpdate(1) on DbSyncController.
                NasThreadUtil.runOnMainThread(() -> DbSyncController.getInstance().clearAndUpdate(1));
            } else {
                finishWithStatus(STATUS_FAILED);
            }
        }
    }

    /**
     * createTime is seconds since the epoch, shown as hours and minutes in the device time zone.
     * For example, 3600 with a UTC zone shows 01:00.
     */
    public final String formatCreateTime(long createTime) {
        Instant instant = Instant.ofEpochSecond(createTime);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm").withZone(
                ZoneId.systemDefault());
        return formatter.format(instant);
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while deleting, whereas exit offers a dialog.
        if (isDeleting) {
            NasToastUtil.showToast(R.string.deleting_warning);
        } else {
            mainHandler.removeCallbacks(queryTaskInfoRunnable);
            removeTaskPoll();
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Task IDs present means resuming existing tasks. If they are absent or empty, a new erase
        // is submitted.
        int[] taskIdArray = intent.getIntArrayExtra("taskIds");
        lastIsSafeFormat = intent.getBooleanExtra("lastIsSafeFormat", false);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = DeleteDataBinding.inflate(LayoutInflater.from(this), null, false);
        safetyFormat = intent.getBooleanExtra(SAFETY_FORMAT_KEY, false);
        setContentView(binding.getRoot());
        // This must come before updateStatusView, which sets it again for a secure erase.
        deleteTimeHint = "";
        updateStatusView(STATUS_PENDING);
        bindClickListeners();
        // Read once here, and submitFormatTasks uses this list as it stands when the transfer
        // count reaches zero.
        ssdSnList = DeviceInfoModel.getInstance().getAllOnlineSsdSns();

        if (taskIdArray == null || taskIdArray.length == 0) {
            // Starts the transfer-count gate that leads to submission.
            pollStarter.run();
        } else {
            taskIds.addAll(Arrays.stream(taskIdArray).boxed().collect(Collectors.toList()));
            queryTaskInfoRunnable.run();
        }
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacks(queryTaskInfoRunnable);
        removeTaskPoll();
        disposables.clear();
        // Clears DbSyncController's static disposables as well as this screen's own.
        DbSyncController.getDisposables().clear();
        super.onDestroy();
    }

    /**
     * Maps a status to the view state. STATUS_PENDING and STATUS_RUNNING show progress,
     * STATUS_FAILED shows the reason and the confirm button, and any other value, such as
     * STATUS_DONE, shows success.
     */
    public final void updateStatusView(int taskStatus) {
        switch (taskStatus) {
            case STATUS_PENDING:
            case STATUS_RUNNING:
                binding.ivResult.setVisibility(View.INVISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.deleting_all_data);
                binding.layoutDeletingTips.setVisibility(View.VISIBLE);
                // 判断是否是安全擦除
                if (DeleteDataActivity.this.safetyFormat || lastIsSafeFormat) {
                    // 根据磁盘容量计算预计擦除时间：除以256得到分钟数，再乘以安全系数1.2
                    int deleteTime = (int)Math.ceil(Math.ceil(PreferenceStore.getInstance().getNumber(
                            "AllStorageCapacity") / CAPACITY_DIVISOR) * SAFETY_MARGIN);
                    // Example: a stored capacity of 1000 gives ceil(3.906) = 4, then 4 × 1.2 =
                    // 4.8, which rounds up to 5. The text is kept in deleteTimeHint so
                    // updateTaskUi can append it to the start-time line.
                    deleteTimeHint = String.format(Locale.ENGLISH,getString(R.string.nas_format_delete_time),
                            deleteTime);
                    String deleteTimeStr = "3. " + deleteTimeHint;
                    binding.tvTimeInfo.setText(deleteTimeStr);
                }
                binding.tvFailReason.setVisibility(View.INVISIBLE);
                binding.btnConfirm.setVisibility(View.INVISIBLE);
                break;
            case STATUS_FAILED:
                binding.ivResult.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.INVISIBLE);
                binding.ivResult.setImageResource(R.drawable.ic_delete_all_fail);
                binding.tvTitle.setText(R.string.delete_all_fail);
                binding.layoutDeletingTips.setVisibility(View.INVISIBLE);
                // Any other message leaves the reason text as it was, but the reason view is still
                // shown.
                if (NOT_SUPPORT_MESSAGE.equals(errorMessage)) {
                    binding.tvFailReason.setText(R.string.delete_all_notsupport_fail_info);
                } else if (SSD_NOT_ONLINE_MESSAGE.equals(errorMessage)) {
                    binding.tvFailReason.setText(R.string.delete_all_notonline_fail_info);
                } else if (TIME_OUT_ERROR_MESSAGE.equals(errorMessage)) {
                    binding.tvFailReason.setText(R.string.nas_delete_all_time_out_fail_info);
                }
                binding.tvFailReason.setVisibility(View.VISIBLE);
                binding.btnConfirm.setVisibility(View.VISIBLE);
                break;
            // Reached by STATUS_DONE.
            default:
                binding.ivResult.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.INVISIBLE);
                binding.ivResult.setImageResource(R.drawable.ic_delete_all_success);
                binding.tvTitle.setText(R.string.delete_all_success);
                binding.layoutDeletingTips.setVisibility(View.INVISIBLE);
                binding.tvFailReason.setVisibility(View.INVISIBLE);
                binding.btnConfirm.setVisibility(View.VISIBLE);
                break;
        }

        // Runs for every status, after the views change.
        TabLayoutHelper.applyInsets(binding.titleBar);
    }

    /**
     * The parameter is the status to show. Besides updating the view, this releases back and exit
     * and stops both the query loop and the transfer-count gate.
     */
    public final void finishWithStatus(int taskDeleteMltFail) {
        updateStatusView(taskDeleteMltFail);
        isDeleting = false;
        mainHandler.removeCallbacks(queryTaskInfoRunnable);
        removeTaskPoll();
    }
}
