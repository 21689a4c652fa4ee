/*
 * Retries the transfer of failed migration records and shows live progress. onCreate acquires a
 * WakeLockManager, registers this screen as the transfer manager's callback and loads the user's
 * failed records in pages to size the image/video and file rows. Only then does it restart the
 * worker. Item callbacks are tallied under a lock and redrawn on the UI thread, and byte callbacks
 * feed a 500 ms speed tick. Once every item has succeeded or failed, the result screen opens with
 * the outcome and the transferred size.
 */
package com.huawei.fttr.module.nas.ui.datamigration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ConnectionCallback;
import unnamed.LogUtils;
import unnamed.MigrationTransItem;
import unnamed.MigrationTransferManager;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.WakeLockManager;

public class MigrationRetryActivity extends BaseActivity implements ConnectionCallback {

    public static final int ANIMATION_DURATION = 1500;
    public static final int START_ANGLE = 270;
    public static final int BATCH_SIZE = 2000;

    /**
     * Written inside the synchronized onTransferUpdate and read on the UI thread; the two totals
     * are fixed by loadErrorItems before the worker restarts.
     */
    public volatile int imageSuccessCount;
    public volatile int imageErrorCount;
    public int imageTotalCount;
    public volatile int fileSuccessCount;
    public volatile int fileErrorCount;
    public int fileTotalCount;
    public volatile long transferredSize;
    public ImageView imageSelect;
    public ImageView filesSelect;
    public TextView taskPercentageText;
    public NasProgressBar imageProgressBar;
    public NasProgressBar fileProgressBar;
    public TextView imageCountText;
    public TextView fileCountText;
    public ChartCircleView taskProgressChart;
    public RelativeLayout imageLayout;
    public RelativeLayout fileLayout;
    public MigrationTransferManager taskManager;
    public long lastFileSize;
    public TextView speedText;
    public WakeLockManager transferMonitor;
    /**
     * Recomputed from the per-type counters on every item callback; totalCount stays 0 until the
     * first such callback.
     */
    public volatile int finishedCount;
    public volatile int errorCount;
    public volatile int totalCount;
    /**
     * Cleared in onDestroy so that refreshSpeed stops rescheduling itself.
     */
    public boolean running = true;
    /**
     * Keeps the result screen from opening more than once if further updates arrive after all
     * items are counted.
     */
    private boolean resultShown;
    public Handler handler = new Handler();
    public List<MigrationTransItem> errorItems = new ArrayList<>();
    public MigrationTansItemDao migrationDao = NasModule.getInstance().getAppDatabase().getMigrationTransDao();

    /**
     * The callback is registered before the records load; restartWorkerAsync is called only from
     * loadErrorItems, once the totals exist.
     */
    private void startTaskManager() {
        taskManager = MigrationTransferManager.getInstance();
        taskManager.initWorker();
        taskManager.setCallback(this);
        loadErrorItems();
    }


    /**
     * Runs on the UI thread after each finished or failed item. A row whose success plus error
     * count reaches its total swaps its progress bar for the marker; a type with total 0 matches 0
     * == 0 at the first update, though its row stays hidden. The percentage uses integer division,
     * so 3 of 7 processed shows 42%.
     */
    private void updateProgressView() {
        imageCountText.setText(imageSuccessCount + "/" + imageTotalCount);
        fileCountText.setText(fileSuccessCount + "/" + fileTotalCount);
        if (imageSuccessCount + imageErrorCount == imageTotalCount) {
            imageSelect.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.GONE);
        }
        if (fileSuccessCount + fileErrorCount == fileTotalCount) {
            filesSelect.setVisibility(View.VISIBLE);
            fileProgressBar.setVisibility(View.GONE);
        }
        taskProgressChart.setItems(false, buildChartItems(finishedCount + errorCount), totalCount, R.color.nas_bg_linkhome_start);
        int percentage = (finishedCount + errorCount) * 100 / totalCount;
        taskPercentageText.setText(percentage + "%");
        // 完成跳转结果页
        if (finishedCount + errorCount == totalCount && !resultShown) {
            resultShown = true;
            Intent intent = new Intent(this, MigrationResultActivity.class);
            if (finishedCount == totalCount) {
                // 成功
                intent.putExtra("result_type", MigrationResultActivity.RESULT_SUCCESS);
            } else if (finishedCount == 0) {
                // 全失败
                intent.putExtra("result_type", MigrationResultActivity.RESULT_FAILURE);
            } else if (finishedCount != 0 && errorCount != 0) {
                // 部分成功
                intent.putExtra("result_type", MigrationResultActivity.RESULT_PARTIAL);
            }
            intent.putExtra("size", transferredSize);
            startActivity(intent);
        }
    }

    /**
     * Synchronized so concurrent callbacks update the counters one at a time. Type 1 is a
     * completed item, counted by file type, with any type other than 0 going to the file row. Type
     * 2 adds sent bytes to transferredSize and ignores the item.
     */
    private synchronized void onTransferUpdate(int updateType, MigrationTransItem fileItem, boolean success, long bytes) {
        if (updateType == 1) {
            // 一个文件发送完成
            if (success) {
                // 成功
                if (fileItem.getFileType() == 0) {
                    imageSuccessCount++;
                } else {
                    fileSuccessCount++;
                }
            } else {
                // 失败
                if (fileItem.getFileType() == 0) {
                    imageErrorCount++;
                } else {
                    fileErrorCount++;
                }
            }
            finishedCount = imageSuccessCount + fileSuccessCount;
            errorCount = imageErrorCount + fileErrorCount;
            totalCount = imageTotalCount + fileTotalCount;
            LogUtils.logDebug("MigrationFileActivity", "finishCount = " + finishedCount + "errorCount =" + errorCount + "totalCount =" + totalCount);
            NasThreadUtil.runOnUiThread(this::updateProgressView);
        } else if (updateType == 2) {
            // 文件上传进度回调
            transferredSize = transferredSize + bytes;
            LogUtils.logDebug("MigrationFileActivity", "intervalFileSize = " + transferredSize);
        }
    }

    private void bindViews() {
        taskProgressChart = findViewById(R.id.task_schedule);
        taskPercentageText = findViewById(R.id.task_percentage);
        speedText = findViewById(R.id.speed);
        imageSelect = findViewById(R.id.image_select);
        imageProgressBar = findViewById(R.id.img_progressBar);
        fileProgressBar = findViewById(R.id.file_progressBar);
        imageCountText = findViewById(R.id.image_video_count);
        filesSelect = findViewById(R.id.files_select);
        fileCountText = findViewById(R.id.file_count);
        imageLayout = findViewById(R.id.img_layout);
        fileLayout = findViewById(R.id.file_layout);
        taskProgressChart.setDuration(ANIMATION_DURATION);
        taskProgressChart.setStartAngle(START_ANGLE);
        taskProgressChart.setCircleRate(0.75f);
        TabLayoutHelper.applyTitleStyle((TextView) findViewById(R.id.iv_top_title));
    }

    private String formatSpeed(long bytesPerSecond) {
        return SizeFormatter.formatSize(bytesPerSecond) + "/S";
    }

    /**
     * Speed is the byte growth since the last tick, scaled to one second: 1,048,576 new bytes in
     * 500 ms give 1,048,576 * 1000 / 500 = 2,097,152 bytes per second. The first call comes from
     * onCreate with both values at 0.
     */
    private void refreshSpeed() {
        long interval = 500;
        long speed = (transferredSize - lastFileSize) * 1000 / interval;
        String speedStr = formatSpeed(speed);
        speedText.setText(speedStr);
        lastFileSize = transferredSize;
        if (running) {
            handler.postDelayed(() -> refreshSpeed(), interval);
        }
    }

    /**
     * Wraps the processed count in a single chart item; updateProgressView passes it along with
     * totalCount.
     */
    private ArrayList<ChartCircleItem> buildChartItems(float progress) {
        ArrayList<ChartCircleItem> items = new ArrayList<>();
        items.add(new ChartCircleItem(progress, R.color.nas_migration_color));
        return items;
    }


    /**
     * Every state-change callback counts as one successful item.
     */
    @Override
    public void onConnectionStateChanged(MigrationTransItem transItem) {
        onTransferUpdate(1, transItem, true, 0);
    }

    @Override
    public void onConnectionError(MigrationTransItem transItem, String reason) {
        // The file name is masked before it is logged with the reason, and the item then counts as
        // failed.
        LogUtils.logInfo("MigrationFileActivityError", "fileName =" + BaseStringUtils.maskFileName(transItem.getFileName()) + "errorReason = " + reason);
        onTransferUpdate(1, transItem, false, 0);
    }

    @Override
    public void onBytesSent(long bytes) {
        // Byte progress carries no item, which is why the type 2 branch never reads it.
        onTransferUpdate(2, null, false, bytes);
    }

    /**
     * Uses the same paging as the result screen: totalErrors / 2000 + 1 pages, so 2500 items take
     * two queries. Only types 0 and 1 add to a total. With no items the method returns before
     * restartWorkerAsync, so nothing is retried and progress stays at its start.
     */
    public final void loadErrorItems() {
        NasThreadUtil.runInBackground(() -> {
            int userId = AccountManager.getInstance().getUserId();
            int totalErrors = migrationDao.getAllErrorCount(userId);
            int requiredPages = (totalErrors / BATCH_SIZE) + 1;
            for (int page = 0; page < requiredPages; page++) {
                int offset = page * BATCH_SIZE;
                List<MigrationTransItem> pageItems = migrationDao.getAllError(userId, offset, BATCH_SIZE);
                errorItems.addAll(pageItems);
            }
            if (errorItems.isEmpty()) {
                return;
            }
            for (int i = 0; i < errorItems.size(); i++) {
                MigrationTransItem item = errorItems.get(i);
                if (item.getFileType() == 0) {
                    imageTotalCount++;
                } else if (item.getFileType() == 1) {
                    fileTotalCount++;
                }
            }
            // Rows appear only for types that have items, starting at 0/total, and the worker
            // restarts after the totals are set.
            NasThreadUtil.runOnUiThread(() -> {
                if (imageTotalCount > 0) {
                    imageLayout.setVisibility(View.VISIBLE);
                    imageCountText.setText("0/" + imageTotalCount);
                }
                if (fileTotalCount > 0) {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileCountText.setText("0/" + fileTotalCount);
                }
                taskManager.restartWorkerAsync();
            });
        });
    }

    /**
     * transferMonitor is acquired before transfers start and released in onDestroy; bindViews
     * precedes startTaskManager because the loaded totals write to bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migration_retry);
        transferMonitor = new WakeLockManager(this);
        transferMonitor.acquire();
        bindViews();
        startTaskManager();
        refreshSpeed();
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
    }

    /**
     * Stops the speed tick, releases the monitor and the manager, then drops pending handler
     * callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
        this.transferMonitor.release();
        this.taskManager.release();
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    /**
     * Back only shows a toast and is consumed, so the retry screen cannot be left this way; other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 弹提示退出，不做其他操作
            NasToastUtil.showToast(getString(R.string.migration_exit_note));
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Nothing is paused here: transfers and the speed tick keep running until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
