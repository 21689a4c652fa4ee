/*
 * Runs a timed network check against the address from ModuleServiceImpl and shows the measured
 * delay and packet loss as a rating. onCreate creates one PingService and calls startDiagnosis,
 * which clears the circular chart and calls startTimer. The timer ticks every 100 ms on its own
 * thread and posts progress updates through NasThreadUtil. After MAX_PROGRESS ticks it stops the
 * tool and calls showResult. The stop button ends a run early, the start button begins a new one,
 * and setDiagnosing switches the views between the running and finished states.
 */
package com.huawei.fttr.module.nas.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ModuleServiceImpl;
import unnamed.NetworkDiagnoseBinding;
import unnamed.NetworkDiagnoseResult;
import unnamed.PingService;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;

public class NetworkDiagnoseActivity extends BaseActivity {

    public static final String TAG = "NetworkDiagnoseActivity";

    /**
     * 进度条起始角度
     */
    public static final int START_ANGLE = 270;
    /**
     * Levels returned by rateResult; any other value, such as 2, selects the poor result in
     * showLevel.
     */
    public static final int RESULT_EXCELLENT = 0;
    public static final int RESULT_GOOD = 1;
    /**
     * ms
     */
    public static final int LATENCY_THRESHOLD_MS = 30;
    /**
     * Loss rate in percent at or below which loss counts as good; 1 passes and 2 fails.
     */
    public static final int LOSS_GOOD_LEVEL = 1;
    /**
     * Number of timer ticks in one run; at one tick per 100 ms that is about 10 seconds.
     */
    public static final int MAX_PROGRESS = 100;
    public Timer timer;
    /**
     * Tick counter written on the timer thread and read in the posted UI work; startTimer sets it
     * back to 0.
     */
    public int progress;
    public PingService diagnoseTool;
    public NetworkDiagnoseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_activity_gray);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        String ipAddress = ModuleServiceImpl.getIpAddress();
        // This single tool instance is reused for every run; startTimer resets and restarts it
        // instead of creating a new one.
        diagnoseTool = new PingService(ipAddress, 10);
        binding = NetworkDiagnoseBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        initChart();
        bindClickListeners();
        startDiagnosis();
    }

    private void initChart() {
        binding.chart.setCircleRate(0.8f);
        binding.chart.setStartAngle(START_ANGLE);
        TabLayoutHelper.setupTitle(binding.titleView);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        binding.stopButton.setOnClickListener(this::onStopClick);
        binding.startButton.setOnClickListener(this::onStartClick);
    }

    private void onStartClick(View v) {
        startDiagnosis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tool and cancels the timer so that no more ticks post view updates after the
        // activity is destroyed; timer is null only if no run ever started.
        diagnoseTool.stop();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void onStopClick(View v) {
        diagnoseTool.stop();
        if (timer != null) {
            timer.cancel();
        }
        // Shows whatever the tool has measured so far; missing values come back as -1 and appear
        // as "--".
        showResult();
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NetworkDiagnoseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each view belongs to exactly one group: the running group (chart, labels, hints, stop
     * button) or the finished group (result texts, hint layout, start button).
     */
    public final void setDiagnosing(boolean diagnosing) {
        binding.chart.setVisibility(diagnosing ? View.VISIBLE : View.GONE);
        binding.delayLabel.setVisibility(diagnosing ? View.VISIBLE : View.GONE);
        binding.lossLabel.setVisibility(diagnosing ? View.VISIBLE : View.GONE);
        binding.delayHint.setVisibility(diagnosing ? View.VISIBLE : View.GONE);
        binding.lossHint.setVisibility(diagnosing ? View.VISIBLE : View.GONE);
        binding.stopButton.setVisibility(diagnosing ? View.VISIBLE : View.GONE);

        binding.delayText.setVisibility(diagnosing ? View.GONE : View.VISIBLE);
        binding.lossText.setVisibility(diagnosing ? View.GONE : View.VISIBLE);
        binding.hintLayout.setVisibility(diagnosing ? View.GONE : View.VISIBLE);
        binding.startButton.setVisibility(diagnosing ? View.GONE : View.VISIBLE);
    }

    public final void showResult() {
        // All view work runs inside the posted block, because this method is reached both from the
        // stop button and from work posted by the timer task.
        NasThreadUtil.post(() -> {
            setDiagnosing(false);
            NetworkDiagnoseResult result = diagnoseTool.getResult();
            long delay = result.getDelay();
            // A delay of -1 shows "--ms". For example, 25 shows "25ms" in gray, while 45 or -1
            // shows in red.
            String delayText = (delay == -1 ? "--" : String.valueOf(delay)) + "ms";
            binding.delayText.setText(delayText);
            binding.delayText.setTextColor(getColor(delay >= 0 && delay <= LATENCY_THRESHOLD_MS
                    ? R.color.nas_text_gray_color : R.color.nas_high_light_red));
            int loss = result.getLostRate();
            // Loss uses the same scheme: 0 shows "0%" in gray, 3 shows "3%" in red, and -1 shows
            // "--%" in red.
            String lossText = (loss != -1 ? String.valueOf(loss) : "--") + "%";
            binding.lossText.setVisibility(View.VISIBLE);
            binding.lossText.setText(lossText);
            binding.lossText.setTextColor(getColor(loss >= 0 && loss <= LOSS_GOOD_LEVEL
                    ? R.color.nas_text_gray_color : R.color.nas_high_light_red));
            int rate = rateResult(result);
            showLevel(rate);
            // The progress text is set to 100 even when the user stopped the run early.
            binding.progressText.setText("100");
        });
    }

    public final void updateProgress(int progress) {
        binding.progressText.setText("" + progress);
        // The orange arc is drawn as progress out of getCount() * 10, so the circle is full only
        // when progress reaches that value.
        binding.chart.setItems(false, buildChartItems(progress), diagnoseTool.getCount() * 10,
                R.color.nas_bg_activity_gray);
    }

    private ArrayList<ChartCircleItem> buildChartItems(float progress) {
        ArrayList<ChartCircleItem> chartCircleItems = new ArrayList<>();
        chartCircleItems.add(new ChartCircleItem(progress, R.color.nas_orange));
        return chartCircleItems;
    }

    public final boolean isToolDone() {
        return diagnoseTool.isFinished();
    }

    /**
     * Clears the chart and the progress text to 0, shows the diagnosing status, then switches to
     * the running views. It is called from onCreate and from the start button.
     */
    public final void startDiagnosis() {
        binding.chart.setItems(false,
                buildChartItems(0), diagnoseTool.getCount() * 10, R.color.nas_bg_activity_gray);
        binding.progressText.setText("0");
        binding.statusText.setText(R.string.nas_network_diagnosing);
        setDiagnosing(true);
        startTimer();
    }

    public final void startTimer() {
        String ipAddress = ModuleServiceImpl.getIpAddress();
        // Each run resets the tool and restarts it with a freshly read address, so an address
        // change since onCreate is picked up.
        diagnoseTool.reset();
        diagnoseTool.start(ipAddress);
        // Cancels any earlier timer so that two timers never drive the same counter, for example
        // when start is pressed again.
        if (timer != null) {
            timer.cancel();
        }
        progress = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Incremented on the timer thread. The posted block reads the field when it runs,
                // so it may see a later value than the one this tick produced.
                progress++;
                NasThreadUtil.post(() -> {
                    updateProgress(progress);
                    // On reaching MAX_PROGRESS, the tool is stopped only if it has not already
                    // finished, then the timer is cancelled and the result is shown.
                    if (progress >= MAX_PROGRESS) {
                        if (!isToolDone()) {
                            diagnoseTool.stop();
                        }
                        timer.cancel();
                        showResult();
                    }
                });
            }
        }, 0, 100);
    }

    /**
     * 根据时延和丢包率 判断网络状态一般还是很差
     *
     * @param result 诊断结果 时延和丢包率
     * @return 0-流畅 1-一般 2-很差
     */
    public final int rateResult(NetworkDiagnoseResult result) {
        // Adds one point for each metric that fails, and a negative (missing) value counts as
        // failing. For example, delay 20 with loss 5 gives 1, and delay -1 with loss -1 gives 2.
        int level = 0;
        if (result.getDelay() < 0 || result.getDelay() > LATENCY_THRESHOLD_MS) {
            level++;
        }
        if (result.getLostRate() < 0 || result.getLostRate() > LOSS_GOOD_LEVEL) {
            level++;
        }
        return level;
    }

    /**
     * Chooses the icon, title, colour and description for the level. The description goes into
     * statusText, replacing the diagnosing text set by startDiagnosis.
     */
    public final void showLevel(int level) {
        int icon;
        int title;
        int desc;
        int color;
        switch (level) {
            case RESULT_EXCELLENT:
                icon = R.drawable.img_diagnose_excellent;
                title = R.string.nas_network_diagnose_excellent;
                color = R.color.nas_diagnose_excellent;
                desc = R.string.nas_network_diagnose_excellent_desc;
                break;
            case RESULT_GOOD:
                icon = R.drawable.img_diagnose_good;
                title = R.string.nas_network_diagnose_good;
                color = R.color.nas_diagnose_good;
                desc = R.string.nas_network_diagnose_good_desc;
                break;
            default:
                icon = R.drawable.img_diagnose_poor;
                title = R.string.nas_network_diagnose_poorer;
                color = R.color.nas_high_light_red;
                desc = R.string.nas_network_diagnose_poorer_desc;
                break;
        }
        binding.resultIcon.setImageResource(icon);
        binding.resultTitle.setText(title);
        binding.resultTitle.setTextColor(getColor(color));
        binding.statusText.setText(desc);
    }
}
