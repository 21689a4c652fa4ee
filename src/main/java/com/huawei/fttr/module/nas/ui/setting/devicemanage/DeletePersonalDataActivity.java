/*
 * Runs a delete-personal-data job on the NAS and shows its progress. onCreate reads the launch
 * flags, resolves the owner id, shows the deleting view and calls submitDeleteTask. Once the
 * server returns a task id, pollRunnable calls queryTaskInfo every 5 seconds until the task
 * reports failure or completion. At that point updateViewState switches the screen, and on
 * completion onDeleteFinished clears local data. isDeleting makes the back button show a warning
 * while the job is live, and every request subscription goes into disposables, which onDestroy
 * clears together with pending poll ticks.
 */
package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ActivityDeletePersonalDataBinding;
import unnamed.AccountManager;
import unnamed.FastJsonUtils;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

public class DeletePersonalDataActivity extends BaseActivity {

    public static final String TAG = DeletePersonalDataActivity.class.getSimpleName();

    public static final String TASK_ADD_MLT = "taskAddMlt";

    public static final String OWNER_ID_PARAM_PREFIX = "ownerId=";

    public static final String TASK_GET_INFO = "taskGetInfo";

    public static final String TASK_STATUS = "taskStatus";

    public static final String CREATE_ID = "createId";

    /**
     * Values of taskStatus from the task info query; only 2 and 3 end polling, while 0 and 1 leave
     * the deleting view as it is.
     */
    public static final int STATE_PENDING = 0;

    public static final int STATE_RUNNING = 1;

    public static final int STATE_FAILED = 2;

    public static final int STATE_DONE = 3;

    /**
     * Error code that gets the system-busy text when the submit fails, and that queryTaskInfo
     * treats as a reason to keep polling.
     */
    public static final int ERROR_SYSTEM_BUSY = 10;

    /**
     * Holds the submit, operation-log and query subscriptions; onDestroy clears it so callbacks
     * still pending never reach the views.
     */
    public static CompositeDisposable disposables = new CompositeDisposable();

    public ActivityDeletePersonalDataBinding binding;

    /**
     * Starts true so back is refused from the first frame; set false when the submit fails, when a
     * query fails with any code but 10, when the task reports failure, and in onDeleteFinished.
     */
    public boolean isDeleting = true;

    public boolean isUnknownMember;

    public boolean isFromFamilyMember;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // 继续发送轮询消息，间隔为5秒
            handler.postDelayed(this, 5000L);
            // Rescheduling before the query keeps the 5-second cadence even if the query is slow
            // or fails; ticks stop only through removeCallbacks.
            pollTaskStatus();
        }
    };

    /**
     * Last error code from a failed submit; updateViewState reads it to pick the failure text. The
     * query path uses its own local copy, so a query error never changes it.
     */
    public int errorCode;

    /**
     * -1 means no task id yet, and queryTaskInfo sends nothing while it holds.
     */
    public int taskId = -1;

    public String ownerId = "";

    /**
     * Builds a one-element array for the task-add command. Unknown members get type 6 with an
     * empty taskPara, and the argument is ignored. Others get type 5 with an owner filter, e.g.
     * ownerId "1001" gives taskPara "ownerId=1001".
     */
    public final void submitDeleteTask(String ownerId) {
        int taskType = isUnknownMember ? 6 : 5;
        String taskPara = isUnknownMember ? "" : "ownerId=" + ownerId;
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("taskPara", taskPara);
        object.put("taskType", taskType);
        array.add(object);

        // Runs on a new thread and delivers on the main thread, so both callbacks may touch
        // binding directly.
        Disposable disposable = HttpConfigurator.getInstance().setPath("/nasService")
            .setCmdType(TASK_ADD_MLT).addParaWithoutOpId(array).newAuthCall().toBaseResponseSingle().toObservable()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (!response.isSuccess()) {
                    errorCode = response.errorCode;
                    updateViewState(STATE_FAILED);
                    isDeleting = false;
                    LogUtils.logInfo(TAG, "taskAddMlt failed, errorCode is " + errorCode);
                } else {
                    // Takes the first element that carries createId; if none does, taskId stays -1
                    // and every poll tick returns without a request.
                    JSONArray jsonArray = FastJsonUtils.parseJsonArray(response.data);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        Integer id = jsonArray.getJSONObject(i).getInteger(CREATE_ID);
                        if (id != null) {
                            taskId = id;
                            break;
                        }
                    }
                    // Calling run directly fires the first query at once and schedules the next
                    // one 5 seconds later.
                    pollRunnable.run();

                    // Operation-log type is 13 for an unknown member, 12 for a family member and
                    // 11 otherwise. A failed log write is only logged and does not affect the
                    // deletion screen.
                    int addLogTaskType = isUnknownMember ? 13 : isFromFamilyMember ? 12 : 11;
                    Disposable disposable1 = LogQueryService.getInstance().addOperationLog(addLogTaskType).subscribe(
                        response1 -> {
                            if (!response1.isSuccess()) {
                                LogUtils.logInfoFormat(TAG, "addDeleteDataOperationLog failed, "
                                    + "errorCode is ", response1.errorCode);
                            }
                        },
                        throwable -> LogUtils.logInfoThrowable(TAG,
                            "addDeleteDataOperationLog failed,", throwable)
                    );
                    disposables.add(disposable1);
                }
            }, throwable -> {
                // A transport or parse error on submit shows failure with the errorCode field
                // still at 0, so the generic failure text appears.
                LogUtils.logInfoThrowable(TAG, "taskAddMlt failed, errorMessage is ", throwable);
                updateViewState(STATE_FAILED);
                isDeleting = false;
            });
        disposables.add(disposable);
    }

    /**
     * The button is visible only after the job ends. Family-member flows finish without a result;
     * others return RESULT_OK to the caller.
     */
    private void onConfirmClick(View v) {
        handler.removeCallbacks(pollRunnable);
        if (isFromFamilyMember) {
            finish();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * familyMemberUserId is used as ownerId only when isFromFamilyMember is true.
     */
    public static void start(Context context, boolean isFromFamilyMember,
                             String familyMemberUserId, boolean isUnknownMember) {
        Intent intent = new Intent(context, DeletePersonalDataActivity.class);
        intent.putExtra("isFromFamilyMember", isFromFamilyMember);
        intent.putExtra("familyMemberUserId", familyMemberUserId);
        intent.putExtra("isUnknownMember", isUnknownMember);
        context.startActivity(intent);
    }

    /**
     * Maps a task state to the screen. 0 and 1 show the spinner and deleting text, 2 shows the
     * failure icon with text chosen by errorCode, and any other value falls to the success layout.
     * tvDeleteDesc is hidden for unknown members here, and no branch shows it again.
     */
    private void updateViewState(int state) {
        switch (state) {
            case STATE_PENDING:
            case STATE_RUNNING:
                binding.ivResult.setVisibility(View.INVISIBLE);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(R.string.deleting_all_data);
                binding.tvDeletingTip.setVisibility(View.VISIBLE);
                binding.btnConfirm.setVisibility(View.INVISIBLE);
                if (isUnknownMember) {
                    binding.tvDeleteDesc.setVisibility(View.INVISIBLE);
                }
                break;
            case STATE_FAILED:
                binding.ivResult.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.INVISIBLE);
                binding.ivResult.setImageResource(R.drawable.ic_delete_all_fail);
                if (errorCode == ERROR_SYSTEM_BUSY) {
                    binding.tvStatus.setText(R.string.nas_system_busy_failed);
                } else {
                    binding.tvStatus.setText(R.string.delete_personal_fail);
                }
                binding.tvDeletingTip.setVisibility(View.INVISIBLE);
                binding.btnConfirm.setVisibility(View.VISIBLE);
                break;
            default:
                binding.ivResult.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.INVISIBLE);
                binding.ivResult.setImageResource(R.drawable.ic_delete_all_success);
                binding.tvStatus.setText(R.string.delete_personal_success);
                binding.tvDeletingTip.setVisibility(View.INVISIBLE);
                binding.btnConfirm.setVisibility(View.VISIBLE);
        }
    }

    private void pollTaskStatus() {
        queryTaskInfo();
    }

    /**
     * Called when the task reports 3. Stops polling and, off the main thread, has DbSyncController
     * clear and update with 2 for a family member or 1 otherwise.
     */
    public final void onDeleteFinished() {
        isDeleting = false;
        handler.removeCallbacks(pollRunnable);
        NasThreadUtil.runInBackground(() -> {
            if (isFromFamilyMember) {
                DbSyncController.getInstance().clearAndUpdate(2);
            } else {
                DbSyncController.getInstance().clearAndUpdate(1);
            }
        });
        // For a family member, also removes that member's cached user row. Long.valueOf throws
        // inside the background task if ownerId is not a decimal number.
        if (isFromFamilyMember && !TextUtils.isEmpty(ownerId)) {
            NasThreadUtil.runInBackground(() -> {
                Long familyMemberId = Long.valueOf(ownerId);
                NasModule.getInstance().getAppDatabase().getUserEntityDao()
                    .deleteByUid(familyMemberId);
            });
        }
    }

    public final void queryTaskInfo() {
        // Covers a submit that returned no createId or has not answered yet.
        if (taskId == -1) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("taskId", taskId);
        Disposable disposable = HttpConfigurator.getInstance().setPath("/capi")
            .setCmdType(TASK_GET_INFO).addParaWithoutOpId(object).newAuthCall().toBaseResponseSingle().toObservable()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                if (!response.isSuccess()) {
                    int errorCode = response.errorCode;
                    // Code 10 is read as the server still working, so polling goes on. Any other
                    // code ends the job as failed, and the failure text comes from the errorCode
                    // field, not this local value.
                    if (errorCode == ERROR_SYSTEM_BUSY) {
                        LogUtils.logVerbose(TAG, "getTaskInfo deleting database");
                    } else {
                        LogUtils.logInfo(TAG, "getTaskInfo failed, errorCode is " + errorCode);
                        updateViewState(STATE_FAILED);
                        isDeleting = false;
                        handler.removeCallbacks(pollRunnable);
                    }
                } else {
                    JSONObject jsonObject = FastJsonUtils.parseJsonObject(response.data);
                    // getIntValue yields 0 when taskStatus is absent, which, like 1, leaves
                    // polling and the view unchanged.
                    int taskStatus = jsonObject.getIntValue(TASK_STATUS);
                    if (taskStatus == STATE_FAILED) {
                        updateViewState(taskStatus);
                        isDeleting = false;
                        handler.removeCallbacks(pollRunnable);
                    } else if (taskStatus == STATE_DONE) {
                        updateViewState(taskStatus);
                        onDeleteFinished();
                    }
                }
            }, throwable -> {
                // Transport errors are only logged; the next tick retries.
                LogUtils.logInfoThrowable(TAG, "getTaskInfo failed, errorMessage is ", throwable);
            });
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed only once the job has ended; the result handling matches
        // onConfirmClick.
        if (!isDeleting) {
            handler.removeCallbacks(pollRunnable);
            if (isFromFamilyMember) {
                finish();
            } else {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else {
            NasToastUtil.showToast(R.string.deleting_warning);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
        binding = ActivityDeletePersonalDataBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.adjust(binding.titleBar);
        isUnknownMember = getIntent().getBooleanExtra("isUnknownMember", false);
        isFromFamilyMember = getIntent().getBooleanExtra("isFromFamilyMember", false);
        // Shows the deleting view before the request goes out, so progress is visible at once.
        updateViewState(STATE_PENDING);
        bindClickListeners();
        // Defaults ownerId to the value stored under the device MAC plus "ownerId"; a
        // family-member launch replaces it with the id passed in the intent.
        ownerId = String.valueOf(PreferenceStore.getInstance()
            .get(NasPathProvider.getInstance().getMac() + "ownerId"));
        if (isFromFamilyMember) {
            ownerId = getIntent().getStringExtra("familyMemberUserId");
        }
        submitDeleteTask(ownerId);
    }

    @Override
    public void onDestroy() {
        // Clearing subscriptions and removing poll callbacks keeps responses and ticks from
        // reaching a destroyed activity's views.
        disposables.clear();
        handler.removeCallbacks(pollRunnable);
        DbSyncController.getDisposables().clear();
        super.onDestroy();
    }
}
