/*
 * Shows the outcome of an SSD-to-SSD copy task and offers the follow-up actions for it.
 * startResultActivity packs the source and target SsdCopyInfo as JSON, plus operStatus, result and
 * copyBytes, into the intent. onCreate unpacks them, builds a success, error or failed layout from
 * result, and wires the buttons to SsdCopyRepo calls that start, continue, delete or submit the
 * task. Start and continue hand control to StorageExpansionActivity on success. A successful
 * submit starts a 500 ms handler-driven poll of queryCopyStatus that runs while the shared
 * volatile polling flag is true and ends once the target SSD reports operStatus 6 or the activity
 * is destroyed.
 */
package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.ExpansionResultBinding;
import unnamed.DisposableManager;
import unnamed.LogUtils;
import unnamed.NasDialogUtil;
import unnamed.SizeFormatter;
import unnamed.SsdCopyInfo;
import unnamed.SsdCopyRepo;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * SettingsModule StorageExpansionResultActivity
 *
 */
public class StorageExpansionResultActivity extends BaseActivity {

    public static final String TAG = StorageExpansionResultActivity.class.getSimpleName();
    /**
     * Both SSD extras carry JSON text from JSON.toJSONString, so initData must read them back with
     * JSON.parseObject into SsdCopyInfo.
     */
    public static final String EXTRA_TARGET_SSD_INFO = "TARGET_SSD_INFO";
    public static final String EXTRA_SOURCE_SSD_INFO = "SOURCE_SSD_INFO";
    /**
     * Used both as the delay before the first query and as the gap between successive query sends.
     */
    public static final int POLL_INTERVAL_MS = 500; // 轮询间隔时间
    /**
     * Passed as the result value when submitStatus relaunches this page; since 1 is neither 0 nor
     * 100, initViews routes it to showFailedStatus.
     */
    public static final int RESULT_FLAG = 1;

    /**
     * Created in initViews; every show method and bindListeners dereference it, so they can only
     * run after it is inflated.
     */
    public ExpansionResultBinding binding;

    /**
     * Their SSD serial numbers identify the drive pair in every SsdCopyRepo call, and the target's
     * number is also matched against each entry of a status query.
     */
    public SsdCopyInfo targetSsdInfo;
    public SsdCopyInfo sourceSsdInfo;
    /**
     * operStatus picks the failed-view title and what retry does, result picks which view
     * initViews builds, and copyBytes feeds the success and error views.
     */
    public int operStatus;
    public int result;
    public long copyBytes;

    /**
     * Created in onCreate without an explicit Looper, so it posts to the main thread; only
     * schedulePoll posts to it.
     */
    public Handler handler;
    /**
     * Starts true but has no effect until submitStatus calls schedulePoll; volatile so a write
     * from one thread, such as onDestroy or a query callback, is seen by the next schedulePoll
     * check.
     */
    public volatile boolean polling = true; // 控制轮询状态

    /**
     * Assigned only in showWaitingDialog; queryCopyStatus dismisses it once the target reports
     * status 6.
     */
    public Dialog waitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initViews reads result, operStatus and copyBytes, and
        // bindListeners must follow initViews because it uses the binding inflated there.
        initData();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        polling = false; // 设置轮询标志为 false
        // Null matches every callback and message, so a queued queryCopyStatus is dropped, and
        // with polling already false nothing re-posts it.
        handler.removeCallbacksAndMessages(null); // 移除所有未执行的回调
        super.onDestroy();
    }

    private void initData() {
        handler = new Handler();
        Intent intent = getIntent();
        targetSsdInfo = JSON.parseObject(intent.getStringExtra(EXTRA_TARGET_SSD_INFO), SsdCopyInfo.class);
        sourceSsdInfo = JSON.parseObject(intent.getStringExtra(EXTRA_SOURCE_SSD_INFO), SsdCopyInfo.class);
        // These keys are literal strings that must match startResultActivity; with the defaults of
        // 0, an intent lacking them shows the success view with a size of 0 bytes.
        operStatus = intent.getIntExtra("operStatus", 0);
        result = intent.getIntExtra("result", 0);
        copyBytes = intent.getLongExtra("copyBytes", 0);
    }

    /**
     * operStatus 1, 2, 3 and 5 each get their own title; any other value, such as the 4 used by
     * the submitStatus relaunch, leaves resultTitle unchanged. Only a code of 1 names the target
     * SSD; the description, suggestion and the delete and continue buttons are the same for every
     * code.
     */
    public final void showFailedStatus(Integer operStatus) {
        binding.resultIcon.setImageDrawable(getDrawable(R.drawable.ic_task_failed));
        switch (operStatus) {
            case 1:
                binding.resultTitle.setText(getString(R.string.storage_expansion_formatting_failed));
                break;
            case 2:
                binding.resultTitle.setText(getString(R.string.storage_expansion_mount_cifs_failed));
                break;
            case 3:
                binding.resultTitle.setText(getString(R.string.storage_expansion_migration_failed));
                break;
            case 5:
                binding.resultTitle.setText(getString(R.string.storage_expansion_set_db_failed));
                break;
            default:
                break;
        }
        if (operStatus == 1) {
            binding.ssdInfoText.setText(String.format(getString(R.string.storage_expansion_ssd_info),
                    targetSsdInfo.getSsdName(), targetSsdInfo.getSsdSn()));
        } else {
            binding.ssdInfoText.setVisibility(View.GONE);
        }

        binding.resultDescription.setText(getString(R.string.storage_expansion_migration_failed_reason));
        binding.resultSuggestion.setText(getString(R.string.storage_expansion_migration_failed_suggest));
        // Only this view sets these two visible, so delete and continue appear only after a
        // failure; continue runs onRetryClick.
        binding.deleteTaskButton.setVisibility(View.VISIBLE);
        binding.continueTaskButton.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_gray);
        boolean isLightMode = !StatusBarUtil.isDarkMode(this);
        StatusBarUtil.setLightStatusBar(this, isLightMode);
        binding = ExpansionResultBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // result 0 gives the success view with copyBytes as the migrated size, 100 gives the error
        // view, and anything else, e.g. RESULT_FLAG 1, gives the failed view keyed by operStatus.
        if (result == 0) {
            showSuccessView(copyBytes);
        } else if (result == 100) {
            showErrorView(copyBytes);
        } else {
            showFailedStatus(operStatus);
        }
        TabLayoutHelper.setupTopTitle(binding.titleBar);
    }

    private void bindListeners() {
        // The back arrow, the settings button and the system back key all end in
        // navigateToSettings.
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.settingsButton.setOnClickListener(this::onNavigateSettingsClick);
        // This button runs onTerminateClick, which starts a fast copy through startTask.
        binding.startTaskButton.setOnClickListener(this::onTerminateClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        // delete task button listener
        binding.deleteTaskButton.setOnClickListener(this::onDeleteClick);
        // continue task button listener
        binding.continueTaskButton.setOnClickListener(this::onRetryClick);
        // The error view's delete button shares deleteTask with the failed view's delete button.
        binding.errorDeleteButton.setOnClickListener(this::onDeleteConfirmClick);
    }

    /**
     * 返回键返回箭头点击
     *
     * @param view view
     */
    private void onBackClick(View view) {
        navigateToSettings();
    }

    /**
     * 查看当前设置点击
     *
     * @param view view
     */
    private void onNavigateSettingsClick(View view) {
        navigateToSettings();
    }

    /**
     * 开始存储扩容任务点击事件
     *
     * @param view view
     */
    private void onTerminateClick(View view) {
        startTask();
    }

    /**
     * 提交修改点击
     *
     * @param view view
     */
    private void onSubmitClick(View view) {
        submitStatus(true);
    }

    /**
     * 删除任务按钮点击
     *
     * @param view view
     */
    private void onDeleteClick(View view) {
        deleteTask();
    }

    /**
     * 删除确认按钮点击
     *
     * @param view view
     */
    private void onDeleteConfirmClick(View view) {
        deleteTask();
    }

    /**
     * 重试按钮点击
     *
     * @param view view
     */
    private void onRetryClick(View view) {
        // operStatus 4 marks a page opened after a failed submit, so retry repeats the submit;
        // passing false means a second failure only toasts instead of opening yet another result
        // page. Other codes resume the copy with continueTask.
        if (operStatus == 4) {
            submitStatus(false);
        } else {
            continueTask();
        }
    }

    /**
     * 跳转至设置页面.
     */
    public final void navigateToSettings() {
        Intent intentSetting = new Intent(StorageExpansionResultActivity.this, SettingsActivity.class);
        // CLEAR_TOP reuses an existing SettingsActivity in the task and closes the activities
        // above it; finish also removes this page.
        intentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentSetting);
        finish();
    }

    /**
     * 继续存储扩容任务 按钮点击触发.
     */
    public final void continueTask() {
        // Resumes the copy for the same drive pair; on success this page closes and
        // StorageExpansionActivity takes over, while a non-success response or an error only shows
        // a toast and keeps this page open.
        SsdCopyRepo.getInstance().startCopy(sourceSsdInfo.getSsdSn(), targetSsdInfo.getSsdSn())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            StorageExpansionActivity.start(
                                    StorageExpansionResultActivity.this, sourceSsdInfo, targetSsdInfo);
                            StorageExpansionResultActivity.this.finish();
                        } else {
                            LogUtils.logInfo(TAG,
                                    "continueStorageExpansionTask failed ! errorCode = " + baseResponse.errorCode);
                           NasToastUtil.showToast(getString(R.string.storage_expansion_task_falied));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "continueStorageExpansionTask error ! ", e);
                        NasToastUtil.showToast(getString(R.string.storage_expansion_task_falied));
                    }
                });
    }

    /**
     * 删除任务.
     */
    public final void deleteTask() {
        // Deletes the task through startCopyUnpaired with the same drive pair; the page stays open
        // whatever the outcome, showing only a toast.
        SsdCopyRepo.getInstance().startCopyUnpaired(sourceSsdInfo.getSsdSn(), targetSsdInfo.getSsdSn())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        // The outcome toast is posted to the main thread, while the onError branch
                        // shows its toast directly.
                        NasThreadUtil.postToMain(() -> {
                            if (baseResponse.isSuccess()) {
                                showDeleteSuccessToast();
                            } else {
                                NasToastUtil.showToast(getString(R.string.storage_expansion_delete_task_failed));
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logVerbose(TAG, "delete fail");
                        NasToastUtil.showToast(getString(R.string.storage_expansion_delete_task_failed));
                    }
                });
    }

    public final void showDeleteSuccessToast() {
        NasToastUtil.showToast(R.string.storage_expansion_delete_task_succeed);
    }

    /**
     * 开始存储扩容任务
     */
    private void startTask() {
        // Same flow as continueTask, but the copy is requested through startCopyFast.
        SsdCopyRepo.getInstance().startCopyFast(sourceSsdInfo.getSsdSn(), targetSsdInfo.getSsdSn())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            StorageExpansionActivity.start(
                                    StorageExpansionResultActivity.this, sourceSsdInfo, targetSsdInfo);
                            StorageExpansionResultActivity.this.finish();
                        } else {
                            LogUtils.logInfo(TAG,
                                    "startStorageExpansionTask failed ! errorCode = " + baseResponse.errorCode);
                            NasToastUtil.showToast(getString(R.string.storage_expansion_task_falied));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "startStorageExpansionTask error ! ", e);
                        NasToastUtil.showToast(getString(R.string.storage_expansion_task_falied));
                    }
                });
    }

    /**
     * 提交状态.
     */
    public final void submitStatus(boolean showFailedStatus) {
        // On success it opens the waiting dialog and starts polling; on failure it toasts and,
        // when showFailedStatus is true, replaces this page with a failed page carrying operStatus
        // 4 and RESULT_FLAG.
        SsdCopyRepo.getInstance().startCopyWithType(sourceSsdInfo.getSsdSn(), targetSsdInfo.getSsdSn())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // Posted through runOnUiThread so the dialog is shown from the UI
                            // thread whatever thread delivers this callback.
                            runOnUiThread(() -> showWaitingDialog());
                            // Must be re-armed before schedulePoll, which posts nothing while the
                            // flag is false, for example after an earlier poll has ended.
                            polling = true; // 开始轮询
                            schedulePoll(); // 启动轮询
                        } else {
                            LogUtils.logInfo(TAG, "setSsdCopyStatus failed ! errorCode = " +
                                    baseResponse.errorCode);
                            NasToastUtil.showToast(getString(R.string.storage_expansion_submit_failed));
                            if (showFailedStatus) {
                                startResultActivity(StorageExpansionResultActivity.this, sourceSsdInfo,
                                        targetSsdInfo, 4, RESULT_FLAG);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "setSsdCopyStatus error ! ", e);
                        NasToastUtil.showToast(getString(R.string.storage_expansion_submit_failed));
                        if (showFailedStatus) {
                            startResultActivity(StorageExpansionResultActivity.this, sourceSsdInfo,
                                    targetSsdInfo, 4, RESULT_FLAG);
                            finish();
                        }
                    }
                });
    }

    public final void showWaitingDialog() {
        // Kept in waitingDialog so queryCopyStatus can dismiss it when the task finishes.
        waitingDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.dialog_storage_expansion_waiting_submit);
        waitingDialog.show();
    }

    /**
     * 查询扩容结果
     */
    private void queryCopyStatus() {
        // Asks for the status of the target drive; the response data is a JSON object whose list
        // holds entries with ssdSn, result and operStatus.
        SsdCopyRepo.getInstance().queryCopyStatus(targetSsdInfo.getSsdSn())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(baseResponse.data);
                            JSONArray arrayObj = JSON.parseArray(jsonObject.getString("list"));
                            int target_status = 0;
                            int result = 0;
                            // Scans every entry: result keeps the last non-zero result of any
                            // entry, target_status the operStatus of the entry matching the
                            // target. Example: entries {S, result 0, operStatus 3} and {target,
                            // result 7, operStatus 6} give result 7 and target_status 6. These
                            // locals shadow the fields of the same name, which stay unchanged.
                            for (int i = 0; i < arrayObj.size(); ++i) {
                                JSONObject objectItem = arrayObj.getJSONObject(i);
                                int result_tmp = objectItem.getIntValue("result");
                                if (result_tmp != 0) {
                                    result = result_tmp;
                                }
                                String ssdSn = objectItem.getString("ssdSn");
                                if (ssdSn.equals(targetSsdInfo.getSsdSn())) {
                                    target_status = objectItem.getIntValue("operStatus");
                                }
                            }
                            // Queries are sent on a timer, so several can be outstanding; checking
                            // polling lets only the first response that sees status 6 act, since
                            // it clears the flag. Any other status leaves polling on and the loop
                            // continues.
                            if (target_status == 6 && polling) {
                                polling = false;
                                if (waitingDialog.isShowing()) {
                                    waitingDialog.dismiss();
                                }
                                // A result of 0 across every entry sends the user to settings; a
                                // non-zero result only toasts and leaves this page open with
                                // polling stopped.
                                if (result == 0) {
                                    navigateToSettings();
                                } else {
                                    NasToastUtil.showToast(getString(R.string.storage_expansion_submit_failed));
                                }
                            }
                        } else {
                            LogUtils.logInfo(TAG, "getSsdCopyStatus failed ! error code = " +
                                    baseResponse.errorCode);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(TAG, "getSsdCopyStatus error ! ", e);
                    }
                });
        // Runs right after subscribing, not in the callbacks, so the next query is posted 500 ms
        // after this one is sent whether or not its response has arrived, and failed or erroring
        // responses keep the loop going.
        schedulePoll(); // 继续轮询
    }

    /**
     * The only place polls are posted; submitStatus enters it to start the loop and each
     * queryCopyStatus enters it to continue.
     */
    private void schedulePoll() {
        if (polling) { // 只有在轮询标志为 true 的情况下才继续调度轮询
            handler.postDelayed(this::queryCopyStatus, POLL_INTERVAL_MS); // 每 500 毫秒执行一次
        }
    }

    /**
     * 错误视图
     */
    public final void showErrorView(long result) {
        binding.resultIcon.setImageDrawable(getDrawable(R.drawable.ic_task_error));
        // initViews passes copyBytes here, so the title is the number-error one only when that
        // value is 101 and the state-error one otherwise.
        binding.resultTitle.setText(getString(result == 101 ?
                R.string.storage_expansion_ssd_number_error :
                R.string.storage_expansion_ssd_state_error));
        binding.ssdInfoText.setVisibility(View.GONE);
        binding.resultDescription.setText(getString(R.string.storage_expansion_migration_error_suggest));
        binding.resultSuggestion.setVisibility(View.GONE);
        binding.errorDeleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * 成功视图
     */
    public final void showSuccessView(long size) {
        binding.resultIcon.setImageDrawable(getDrawable(R.drawable.ic_task_succeed));
        binding.resultTitle.setText(getString(R.string.storage_expansion_migration_succeed));
        binding.ssdInfoText.setVisibility(View.GONE);
        binding.resultDescription.setText(String.format(getString(R.string.storage_expansion_migration_succeed_data_size),
                SizeFormatter.format(size)));
        binding.resultSuggestion.setText(getString(R.string.storage_expansion_success_operation_suggest));
        // Only the success view shows this button; it runs submitStatus(true).
        binding.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back leads to the settings screen rather than to the previous activity.
        navigateToSettings();
    }

    /**
     * Overload with copyBytes 0, used by the submitStatus relaunch.
     */
    public static void startResultActivity(
            Context context, SsdCopyInfo sourceSsdInfo, SsdCopyInfo targetSsdInfo, int operStatus, int result) {
        startResultActivity(context, sourceSsdInfo, targetSsdInfo, operStatus, result, 0);
    }

    /**
     * 扩容结果展示页
     *
     * @param context       context
     * @param sourceSsdInfo 源存储信息
     * @param targetSsdInfo 目标存储信息
     * @param operStatus    操作状态
     */
    public static void startResultActivity(
            Context context, SsdCopyInfo sourceSsdInfo, SsdCopyInfo targetSsdInfo,
            int operStatus, int result, long copyBytes) {
        // Pairs with initData: the SSD objects go in as JSON strings and the three numbers under
        // literal keys, which must stay the same on both sides.
        Intent intent = new Intent(context, StorageExpansionResultActivity.class);
        intent.putExtra(EXTRA_TARGET_SSD_INFO, JSON.toJSONString(targetSsdInfo));
        intent.putExtra(EXTRA_SOURCE_SSD_INFO, JSON.toJSONString(sourceSsdInfo));
        intent.putExtra("operStatus", operStatus);
        intent.putExtra("result", result);
        intent.putExtra("copyBytes", copyBytes);
        context.startActivity(intent);
    }
}
