/*
 * Tracks a gateway log collection for the gateway whose MAC is saved in shared preferences under
 * "mac". It polls the maintenance service through QueryLogStatusTask. Each poll first checks a
 * 30-minute limit measured from a start time kept in shared preferences, then queries the status.
 * An "OFF" result with a real create time stops polling and shows the completed layout, or a toast
 * if another activity is on top. Timeout, a null state or "FAILED" stop polling and show a failure
 * dialog that closes the screen on confirm.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.util.QueryLogStatusTask;

import unnamed.SensitiveLogger;

public class LogCollectActivity extends UIActivity {

    /**
     * 最大向后台查询时间 30分钟
     */
    public static final int MAX_QUERY_LOG_TIME = 30 * 60 * 1000;

    private static final String TAG = LogCollectActivity.class.getSimpleName();
    private String mMac;
    private LinearLayout mLlLogCollectStart;
    private LinearLayout mLlLogCollectComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_log_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        // Read before the timer starts, since every poll passes this MAC to the query.
        mMac = AppSharedPreferences.getString("mac");
        startQueryLogCollectTimer();
    }

    private void confirmLogCollectFail() {
        // 停止查询并弹框提示失败
        QueryLogStatusTask.stopTimer();
        // Posted to the UI thread because it is also reached from the query callback.
        runOnUiThread(() -> showLogCollectFailDialog(LogCollectActivity.this, new AppCommonDialog.OnClickResultCallback()
        {
            @Override
            public void confirm() {
                finish();
            }
        }));
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        mLlLogCollectStart = findViewById(R.id.ll_log_collect_start);
        mLlLogCollectStart.setVisibility(View.VISIBLE);
        mLlLogCollectComplete = findViewById(R.id.layout_log_collect_complete);
        mLlLogCollectComplete.setVisibility(View.GONE);
        TextView textView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        textView.setText(getString(com.huawei.netopen.common.R.string.log_collect));
    }

    private void queryLogCollectStatus() {

        long beginTime = AppSharedPreferences.getLong("QUERY_LOG_STATUS_START_TIME");
        // Example: started at 1,000,000 ms and now 2,900,000 ms gives 1,900,000 > 1,800,000, so
        // the collection is treated as failed.
        if (System.currentTimeMillis() - beginTime > MAX_QUERY_LOG_TIME) {
            SensitiveLogger.infoFormat(TAG, "queryLogCollectStatus is overtime , begin at %s s", beginTime / 1000);
            confirmLogCollectFail();
            return;
        }
        ModuleFactory.getMaintenanceSDKService().queryCollectStatus(mMac, new Callback<CollectLogStatusData>() {
            @Override
            public void handle(CollectLogStatusData data) {
                CollectLogStatusData.CollectLogStatus status = data.getState();
                if (status == null) {
                    SensitiveLogger.error(TAG, "queryLogCollectStatus is null");
                    confirmLogCollectFail();
                    return;
                }

                // "ON" keeps polling. "OFF" counts as finished only when createTime is not "-1";
                // otherwise polling continues. "FAILED" ends with the failure dialog, and any
                // other value is ignored.
                switch (status.toString()) {
                    case "ON":
                        SensitiveLogger.info(TAG, "queryLogCollectStatus ongoing");
                        break;
                    case "OFF":
                        if (!data.getCreateTime().equals("-1")) {
                            SensitiveLogger.info(TAG, "queryLogCollectStatus OFF");
                            QueryLogStatusTask.stopTimer();
                            // 不在日志收集页面时以toast提示收集完成
                            if(!(UIActivity.getLastActivity() instanceof LogCollectActivity)){
                                showCompleteToast();
                            }else {
                                mLlLogCollectStart.setVisibility(View.GONE);
                                mLlLogCollectComplete.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "FAILED":
                        confirmLogCollectFail();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void exception(ActionException e) {
                // Errors are only logged. Polling continues until a later result or the 30-minute
                // limit decides the outcome.
                SensitiveLogger.errorFormat(TAG, "queryLogCollectStatus exception: %s", e.toString());
            }
        });
    }

    private void showCompleteToast() {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_log_collect_toast, null);
        toast.setView(view);
        // Custom-view toast centred vertically on the screen.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    private void showLogCollectFailDialog(Context context, AppCommonDialog.OnClickResultCallback onClickResultCallback) {
        // Showing a dialog on a finishing or destroyed activity's window can fail, so the dialog
        // is skipped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        new AppMessageDialog.Builder(context).setMessage(
                getString(com.huawei.netopen.common.R.string.error_log_collect_failed)).setTitle(
                context.getString(com.huawei.netopen.common.R.string.notice)).setPositive(
                context.getString(com.huawei.netopen.common.R.string.confirm)).addOnClickResultCallback(
                onClickResultCallback).build().show();
    }

    private void startQueryLogCollectTimer() {
        // Hands queryLogCollectStatus to QueryLogStatusTask as the poll action. The same task is
        // stopped through its static stopTimer.
        QueryLogStatusTask.startTask(this::queryLogCollectStatus);
    }
}
