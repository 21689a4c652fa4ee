/*
 * Shows the live progress of copying one SSD's data onto another during storage expansion, and
 * lets the user leave or stop the task. onCreate reads the source and target SSD descriptions from
 * JSON intent extras and builds the views. It then starts a Handler loop in which each
 * pollCopyStatus asks SsdCopyRepo for the target's copy status and posts the next poll without
 * waiting for the reply. Each successful reply is checked for pairing consistency, a nonzero
 * result and the target's operStatus, and the outcome either updates the ring chart and texts or
 * opens StorageExpansionResultActivity. The polling flag is the shared stop switch: openResultPage
 * and navigateToSettings clear it, which ends the loop and turns later result-page calls into
 * no-ops.
 */
package com.huawei.fttr.module.nas.ui.setting.storageExpansion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppDialog;
import unnamed.DisposableManager;
import unnamed.LogUtils;
import unnamed.SizeFormatter;
import unnamed.SsdCopyInfo;
import unnamed.SsdCopyRepo;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;
import unnamed.DeviceInfoModel;

public class StorageExpansionActivity extends BaseActivity {
    public static final String TAG = "StorageExpansionActivity";

    public static final String SOURCE_SSD_INFO_KEY = "SOURCE_SSD_INFO";

    public static final String TARGET_SSD_INFO_KEY = "TARGET_SSD_INFO";

    public static final int MAX_POLL_COUNT = 60;

    /**
     * Delay in milliseconds before each poll; the next poll is posted as soon as the current
     * request has been sent.
     */
    public static final int POLL_INTERVAL_MS = 500;

    public static final int STATUS_PROGRESS = 2;

    /**
     * pollCopyStatus gives up only when consecutive failed replies exceed this value, that is, on
     * the 61st in a row.
     */
    public static final int MAX_ERROR_COUNT = 60;

    public static final int TIMEOUT_MS = 1500;

    public static final int RETRY_INTERVAL_MS = 1000;

    /**
     * Stop switch for the poll loop and guard in openResultPage. It is volatile so that a false
     * written from an observer callback is seen by the Handler thread. It starts true and nothing
     * in this class sets it back to true.
     */
    public volatile boolean polling = true;

    public SsdCopyInfo targetSsdInfo;

    public SsdCopyInfo sourceSsdInfo;

    /**
     * Count of consecutive unsuccessful replies; it is reset to 0 by any successful reply and
     * after giving up.
     */
    public int errorCount = 0;

    /**
     * Stays 0 until estimateRemainingTime first runs; while it is 0, that method returns only the
     * placeholder text.
     */
    public long lastTime = 0;

    public long lastFinishData = 0;

    public static final long FULL_PROGRESS = 100;

    public static final long MIN_SPEED = 10;

    public static final int START_ANGLE = 270;

    public ImageView backButton;
    public TextView ssdInfoText;
    public TextView percentageText;
    public TextView percentSignText;
    public TextView remainingTimeText;
    public ChartCircleView progressView;
    public TextView progressText;
    public Button terminateButton;
    public LinearLayout formattingLayout;
    public ConstraintLayout migrationLayout;
    

    public Handler handler;

    /**
     * operStatus last reported for the target SSD. It is kept across polls so that giving up after
     * repeated failures still passes the latest known status.
     */
    public int operStatus = 0;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews reads targetSsdInfo set by initData, bindListeners needs the
        // views found by initViews, and schedulePoll uses the Handler created in initData.
        initData();
        initViews();
        bindListeners();
        schedulePoll();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both extras are JSON strings written by start(). The no-argument Handler binds to the
        // main Looper because onCreate runs on the main thread.
        this.targetSsdInfo = JSON.parseObject(intent.getStringExtra(TARGET_SSD_INFO_KEY),
            SsdCopyInfo.class);
        this.sourceSsdInfo = JSON.parseObject(intent.getStringExtra(SOURCE_SSD_INFO_KEY),
            SsdCopyInfo.class);
        handler = new Handler();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        terminateButton.setOnClickListener(this::onTerminateClick);
    }

    private void onBackClick(View view) {
        showExitDialog();
    }

    private void onTerminateClick(View view) {
        showTerminateDialog();
    }

    private void initViews() {
        this.setContentView(R.layout.activity_storage_expansion);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_gray);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        backButton = findViewById(R.id.iv_top_left);
        progressView = findViewById(R.id.task_schedule);
        progressView.setStartAngle(START_ANGLE);
        progressView.setCircleRate(0.8f);
        List<ChartCircleItem> list = new ArrayList<>();
        // The ring starts with a single item of value 0 on a scale of FULL_PROGRESS, so it shows
        // empty until updateProgress replaces the items with byte counts.
        list.add(new ChartCircleItem(0, R.color.nas_cycle_color));
        progressView.setItems(false, list, FULL_PROGRESS, R.color.nas_bg_gray);
        terminateButton = findViewById(R.id.btn_terminate_task);
        formattingLayout = findViewById(R.id.ll_formatting_layout);
        migrationLayout = findViewById(R.id.cl_migration_layout);
        ssdInfoText = findViewById(R.id.tv_ssd_info);
        progressText = findViewById(R.id.tv_progress);
        percentageText = findViewById(R.id.tv_task_percentage);
        percentSignText = findViewById(R.id.tv_task_percent_sign);
        remainingTimeText = findViewById(R.id.tv_remaining_time);
        // The device name is looked up by the target's serial. When one exists, the label combines
        // the SSD name and the device name; otherwise it shows the SSD name alone.
        String deviceName = DeviceInfoModel.getInstance().getDeviceName(targetSsdInfo.getSsdSn());
        if (null != deviceName && !deviceName.isEmpty()) {
            ssdInfoText.setText(
                String.format(getString(R.string.storage_expansion_ssd_info), targetSsdInfo.getSsdName(),
                    deviceName));
        } else {
            ssdInfoText.setText(targetSsdInfo.getSsdName());
        }
        TextView textView = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(textView);
    }

    @Override
    public void onBackPressed() {
        // The system back key does not close the page directly; like the top-left button, it asks
        // for confirmation first.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        // Drops any pending poll so that no new status request is posted after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void start(Context context, SsdCopyInfo sourceSsdInfo,
        SsdCopyInfo targetSsdInfo) {
        Intent intent = new Intent(context, StorageExpansionActivity.class);
        intent.putExtra(TARGET_SSD_INFO_KEY, JSON.toJSONString(targetSsdInfo));
        intent.putExtra(SOURCE_SSD_INFO_KEY, JSON.toJSONString(sourceSsdInfo));
        // The Intent is built first but launched only when both descriptions are non-null;
        // otherwise the null state is logged and a toast is shown instead.
        if (sourceSsdInfo != null && targetSsdInfo != null) {
            context.startActivity(intent);
        } else {
            LogUtils.warn(TAG,
                "source null:" + (sourceSsdInfo == null) + ",target null:"
                    + (targetSsdInfo == null));
            NasToastUtil.showToast(R.string.storage_expansion_check_ssd);
        }
    }

    public final void schedulePoll() {
        // When polling is false nothing is posted, which is how the loop ends.
        if (polling) {
            handler.postDelayed(this::pollCopyStatus, POLL_INTERVAL_MS);
        }
    }

    public final String estimateRemainingTime(long totalData, long finishData, long speed) {
        long currentTime = System.currentTimeMillis();
        // The first call only records the time and the finished bytes, so no estimate appears
        // before the second progress update.
        if (lastTime == 0) {
            lastTime = currentTime;
            lastFinishData = finishData;
            return getString(R.string.storage_expansion_remain_time);
        }

        // Whole seconds left = bytes remaining / bytes per second. For example, total 10,000, done
        // 4,000 and speed 100 give 60 s, shown as "1 min 0 s". A zero speed shows the placeholder.
        if (speed == 0) {
            return getString(R.string.storage_expansion_remain_time);
        }
        long timeInSecond = (totalData - finishData) / speed;
        long minutes = (timeInSecond / 60);
        long seconds = timeInSecond - minutes * 60;

        // Bookkeeping is updated only when an estimate is produced; a zero speed leaves the
        // earlier values in place.
        lastTime = currentTime;
        lastFinishData = finishData;

        if (minutes == 0) {
            return seconds + getString(R.string.nas_sec);
        } else {
            return minutes + getString(R.string.nas_minute) + seconds + getString(R.string.nas_sec);
        }
    }

    public final void pollCopyStatus() {
        // The query uses only the target serial. Each entry in the reply's list carries ssdSn,
        // remoteSsdSn, type, result, operStatus and copy counters.
        SsdCopyRepo.getInstance().queryCopyStatus(targetSsdInfo.getSsdSn())
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    // Failed replies are counted and otherwise ignored, so polling goes on. On the
                    // 61st in a row, the result page opens with result 1 and the last known
                    // operStatus.
                    if (!baseResponse.isSuccess()) {
                        LogUtils.warn(getTag(),
                            "getSsdCopyStatus failed ! error code = " + baseResponse.errorCode
                                + ",errorCount:" + errorCount);
                        errorCount = errorCount + 1;
                        if (errorCount > MAX_ERROR_COUNT) {
                            errorCount = 0;
                            navigateToResult(operStatus, 1);
                        }
                        return;
                    } else {
                        errorCount = 0;
                    }

                    // The pairing check runs first, then a scan in which the last nonzero result
                    // wins and the target's entry supplies operStatus and progress. For example,
                    // results 0 then 5 give failedResult 5.
                    JSONObject json = JSON.parseObject(baseResponse.data);
                    JSONArray ssdArr = JSON.parseArray(json.getString("list"));
                    handleSsdList(ssdArr);
                    int failedResult = 0;
                    JSONObject progressJson = null;
                    for (int i = 0; i < ssdArr.size(); i++) {
                        JSONObject jsonObject = ssdArr.getJSONObject(i);
                        int result = jsonObject.getIntValue("result");
                        if (result != 0) {
                            failedResult = result;
                        }
                        if (jsonObject.getString("ssdSn")
                            .equals(targetSsdInfo.getSsdSn())) {
                            operStatus = jsonObject.getIntValue("operStatus");
                            progressJson = jsonObject;
                        }
                    }

                    // Opening the result page here clears polling, so a later openResultPage call,
                    // such as status 4 below, does nothing.
                    if (failedResult != 0) {
                        navigateToResult(operStatus, failedResult);
                    }

                    handleCopyProgress(operStatus, failedResult, progressJson);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Transport errors are only logged and do not count toward errorCount; the
                    // next poll is already scheduled.
                    LogUtils.error(getTag(), "GetSsdCopyStatus error ! ", e);
                }
            });
        // Scheduled right after subscribing rather than in the callbacks, so polls keep coming
        // even when replies are slow or never arrive.
        schedulePoll();
    }

    /**
     * Verifies that source and target entries point at each other through remoteSsdSn. Type 1
     * entries map a source serial to its remote serial, and type 2 entries do the same for
     * targets.
     */
    public final void handleSsdList(JSONArray ssdArr) {
        Map<String, String> sourceMap = new HashMap<>();
        Map<String, String> targetMap = new HashMap<>();
        for (int i = 0; i < ssdArr.size(); i++) {
            JSONObject ssdJson = ssdArr.getJSONObject(i);
            if (ssdJson.getIntValue("type") == 1) {
                sourceMap.put(ssdJson.getString("ssdSn"),
                    ssdJson.getString("remoteSsdSn"));
            }
            if (ssdJson.getIntValue("type") == 2) {
                targetMap.put(ssdJson.getString("ssdSn"),
                    ssdJson.getString("remoteSsdSn"));
            }
        }

        // Two or more target entries end the task with result 100 and the value 101 passed as
        // migrated size.
        if (targetMap.size() >= 2) {
            finishWithResult(100, 101L);
        }

        // Each source must be named back by the target it points to: source A with remote B needs
        // target B with remote A. A mismatch or a missing target ends with result 100 and value
        // 102. An empty source map passes, and if the check above already fired, this call does
        // nothing.
        for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
            if (!entry.getKey().equals(targetMap.get(entry.getValue()))) {
                finishWithResult(100, 102L);
                return;
            }
        }
    }

    public final void navigateToSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        // CLEAR_TOP returns to an existing SettingsActivity in the task and closes the activities
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Clearing polling stops a poll that is already running from scheduling another.
        polling = false;
        finish();
    }

    public final void navigateToResult(int operStatus, int result) {
        // Used for failures with no known byte count, so the migrated size is 0.
        openResultPage(operStatus, result, 0);
    }

    public final void showProgressViews() {
        runOnUiThread(() -> {
            // Switches from the formatting view to the migration view once; later calls find it
            // already visible and change nothing. runOnUiThread lets this run from whichever
            // thread delivers the poll reply.
            if (migrationLayout.getVisibility() == View.GONE) {
                migrationLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                percentageText.setVisibility(View.VISIBLE);
                percentSignText.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                remainingTimeText.setVisibility(View.VISIBLE);
                formattingLayout.setVisibility(View.GONE);
            }
        });
    }

    public final void openResultPage(int operStatus, int result, long migratedSize) {
            // Only the first call made while polling is true opens the result page and finishes.
            // Clearing polling afterwards makes every later call do nothing and stops the poll
            // loop.
            if (polling) {
                StorageExpansionResultActivity.startResultActivity(StorageExpansionActivity.this,
                    sourceSsdInfo, targetSsdInfo, operStatus, result, migratedSize);
                StorageExpansionActivity.this.finish();
            }
            polling = false;
    }

    // Statuses 2 and 3 show progress; status 4 opens the result page.
    public final void handleCopyProgress(int copyStatus, int result, JSONObject progressJson) {
        switch (copyStatus) {
            case 2:
            case 3:
                showProgressViews();
                updateProgress(
                    progressJson.getLong("sumCopyBytes"),
                    progressJson.getLong("copyBytes"),
                    progressJson.getLong("speed")
                );
                break;
            case 4:
                // Status 4 passes the final copied byte count to the result page as the migrated
                // size.
                long copyBytes = progressJson.getLong("copyBytes");
                openResultPage(copyStatus, result, copyBytes);
                break;
            // Any other status leaves the screen unchanged while polling continues.
            default:
                break;
        }
    }

    public final void updateProgress(long sumCopyBytes, long copyBytes, long speed) {
        // Integer percent. For example, 250 of 1,000 bytes gives 25. A zero sumCopyBytes gives 0.
        long currentProgressRate = sumCopyBytes == 0 ? 0 : copyBytes * FULL_PROGRESS / sumCopyBytes;
        // The text shows copied/total as formatted sizes. The remaining-time estimate is computed
        // before the lambda, so its bookkeeping fields update on this thread.
        final String progressText = String.format("%s/%s", SizeFormatter.formatSize(copyBytes),
            SizeFormatter.formatSize(sumCopyBytes));
        final String remainTime = estimateRemainingTime(sumCopyBytes, copyBytes, speed);

        while (sumCopyBytes > Float.MAX_VALUE) {
            sumCopyBytes = sumCopyBytes / 10;
            copyBytes = copyBytes / 10;
        }
        // Final copies let the UI lambda capture the values used for the chart.
        final long sum = sumCopyBytes;
        List<ChartCircleItem> list = new ArrayList<>();
        list.add(new ChartCircleItem(copyBytes, R.color.nas_cycle_color));
        runOnUiThread(() -> {
            percentageText.setText(String.valueOf(currentProgressRate));
            // this. is needed because the local progressText string shadows the field.
            this.progressText.setText(progressText);
            if (!BaseStringUtils.isEmpty(remainTime)) {
                remainingTimeText.setText(String.format(getString(R.string.storage_expansion_remaining_time), remainTime));
            }
            // The chart scale becomes the total bytes and the copied bytes form the filled item,
            // so 250 of 1,000 fills a quarter of the ring.
            progressView.setItems(false, list, sum, R.color.nas_bg_gray);
        });
    }

    private void showExitDialog() {
        // Confirming goes to settings and stops polling; cancelling keeps the page and the polling
        // running.
        AppDialog.Builder builder =
            new AppDialog.Builder(StorageExpansionActivity.this, R.style.BottomDialog);
        builder.setGravity(Gravity.START)
            .setMessage(R.string.storage_expansion_exit_tips)
            .setPositiveText(R.string.confirm)
            .setCancelable(true)
            .setNegativeText(R.string.nas_cancel)
            .setPositiveTextColor(R.color.nas_orange)
            .setNegativeTextColor(R.color.nas_orange)
            .setPositiveCallback(this::navigateToSettings)
            .create()
            .show();
    }

    public final void showTerminateDialog() {
        AppDialog.Builder builder;
        builder =
            new AppDialog.Builder(StorageExpansionActivity.this, R.style.BottomDialog);
        // Confirming calls terminateTask; cancelling leaves the copy and the polling running.
        builder.setGravity(Gravity.START)
            .setMessage(R.string.storage_expansion_terminate_task_tips)
            .setPositiveText(R.string.storage_expansion_stop_task)
            .setCancelable(true)
            .setNegativeText(R.string.nas_cancel)
            .setPositiveTextColor(R.color.nas_red)
            .setNegativeTextColor(R.color.nas_text_little_black_color)
            .setPositiveCallback(this::terminateTask)
            .create()
            .show();
    }

    /**
     * Ends with operStatus 0 and passes totalData as the migrated-size argument.
     */
    public final void finishWithResult(int result, long totalData) {
        openResultPage(0, result, totalData);
    }

    public final void terminateTask() {
        // Stopping is requested through startCopyUnpaired with the source and target serials.
        SsdCopyRepo.getInstance()
            .startCopyUnpaired(sourceSsdInfo.getSsdSn(), targetSsdInfo.getSsdSn())
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    // A rejected request only shows a toast, so the page stays and polling
                    // continues and the user can try again.
                    if (!baseResponse.isSuccess()) {
                        NasToastUtil.showToastText(getString(R.string.storage_expansion_terminate_task_falied));
                        return;
                    }
                    navigateToSettings();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A transport error also shows the toast, but the page still leaves for
                    // settings.
                    NasToastUtil.showToastText(getString(R.string.storage_expansion_terminate_task_falied));
                    LogUtils.error(getTag(), "terminateTask error:", e);
                    navigateToSettings();
                }
            });
    }
}
