package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.adapter.OnRecycleItemClick;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.dateconfig.DayBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.customview.calendar.VideoPlayBackCustomCalendarDialog;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.MyLogUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import unnamed.NonNull3;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

public class NVR8VideoPreviewChannelActivity extends BaseActivity  {
    private ActivityNvr8VideoPreviewChannelBinding binding;
    private NVRVideoAlarmAdapter mVideoAlarmAdapter;
    private NVRVideoPlaybackPreviewAdapter adapter;
    private SeekBar playBackProcessBar;
    private ImageView playImageButton;
    private SeekBar.OnSeekBarChangeListener nvr8SeekBarChangeListener;
    /**
     * Wires every click, touch, seek and refresh handler on the screen. The lint suppression is
     * there because the PTZ pad's touch listener consumes events without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        // Single-element array so the lambda can change the flag while the local itself stays
        // effectively final.
        final boolean[] clickFlag = {false};
        binding.inTitle.imgTitleLeft.setOnClickListener(v -> onTitleLeftClicked(clickFlag, v));
        mVideoAlarmAdapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                // Tapping the alarm that is already selected does nothing, and so does a position
                // outside alarmInfoBeanList.
                if (position != selectAlarmTimeInfo && position < alarmInfoBeanList.size()) {
                    // Cleared first so that, if no recording contains the alarm, the null check
                    // further down shows the load error instead of replaying the previous pick.
                    selectAlarmPlayBackInfoBean = null;
                    NvrRecordAlarmInfoBean alarmInfoBean = alarmInfoBeanList.get(position);
                    selectAlarmTimeInfo = position;
                    if (alarmInfoBean != null) {
                        long alarmUtcTime = alarmInfoBean.getAlarmUTCTime();
                        mVideoAlarmAdapter.setCurrentSelect(position);
                        MyLogUtils.processLog("NvrRecordAlarmInfoBean==: " + alarmUtcTime);
                        if (playInfoList.isEmpty()) {
                            return;
                        }
                        // find the recording that contains the alarm moment
                        for (int j = 0; j < playInfoList.size(); j++) {
                            // The bounds are strict, so an alarm exactly on a recording's start or
                            // end second matches nothing there. The break means the first matching
                            // recording in list order wins.
                            if (alarmUtcTime > playInfoList.get(j).getStartUtcTime() && alarmUtcTime < playInfoList.get(j).getEndUtcTime()) {
                                try {
                                    // Works on a clone so that moving the start time below does
                                    // not change the entry held in playInfoList.
                                    selectAlarmPlayBackInfoBean = playInfoList.get(j).clone();
                                } catch (CloneNotSupportedException e) {
                                    MyLogUtils.processLog(
                                            "NVR8VideoPreviewChannelActivity===" + e.getMessage());
                                }
                                selectAlarmPlayBackInfoItem = j;
                                // A null start is treated as 0, so the max below then falls back
                                // to the pre-alarm offset.
                                long startTime = selectAlarmPlayBackInfoBean.getStartUtcTime() == null ? 0 :
                                        selectAlarmPlayBackInfoBean.getStartUtcTime();
                                // start playback a little before the alarm, but not before the recording starts
                                startTime = Math.max(alarmUtcTime
                                        - (alarmInfoBeanList.get(selectAlarmTimeInfo).getMsgEvent().equalsIgnoreCase(
                                        "NOTIFY_WIFI_SENSE_BLIND_DETECT")
                                        ? 60 : 15), startTime);
                                // The start is moved only if it still comes before the recording
                                // end. For example, with a recording from 900 to 2000 and an alarm
                                // at 1000, the start becomes 985, or 940 for the blind-detect
                                // event. If the recording begins at 990, the start stays 990.
                                if (selectAlarmPlayBackInfoBean.getEndUtcTime() > startTime) {
                                    selectAlarmPlayBackInfoBean.setStartUtcTime(startTime);
                                    // Keeps the text start time in step with the UTC seconds,
                                    // which are multiplied by 1000 because the formatter takes
                                    // milliseconds.
                                    selectAlarmPlayBackInfoBean.setStart_time(
                                            DateUtils.formatUtcSecondTimeToYMDHMS(startTime * 1000L));
                                }
                                break;
                            }
                        }
                        if (selectAlarmPlayBackInfoBean != null) {
                            showWaitingScreen(getString(R.string.getting));
                            // The seek bar range is in seconds of the clip being played. Starting
                            // at 985 and ending at 2000 gives a max of 1015.
                            int duration =
                                    (int) (selectAlarmPlayBackInfoBean.getEndUtcTime() - selectAlarmPlayBackInfoBean.getStartUtcTime());
                            playBackProcessBar.setMax(duration);
                            MyLogUtils.processLog("mVideoAlarmAdapter.setOnRecycleItemClick " +
                                    "----start time is: " + selectAlarmPlayBackInfoBean.getStart_time()
                                    + ", end time is: " + selectAlarmPlayBackInfoBean.getEnd_time()
                                    + ", start utcTime is: " + selectAlarmPlayBackInfoBean.getStartUtcTime()
                                    + ", end utcTime is: " + selectAlarmPlayBackInfoBean.getEndUtcTime()
                                    + ", duration seconds is: " + duration);
                            executeNvrPlayBack(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                        } else {
                            // In this state the retry button is hidden, so only the load-error
                            // view can reload.
                            showNvrLoadError(4, "没有查询到录像");
                            binding.tvVpChannelAgain.setVisibility(View.GONE);
                            dismissWaitingScreen();
                        }
                    } else {
                        showNvrLoadError(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                    }
                }
            }
        });
        binding.inTitle.rlTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(),
                        "com.huawei.sdc.activity.SDCStatusManagemenActivity");
                intent.putExtra("sdc_item", sdcItem);
                startActivity(intent);
            }
        });
        // Retry reloads whatever the current tab needs. A pending replay request, flagged by
        // getPlayBackReplay == 1, takes priority over reloading the list. The flag is cleared
        // after every retry.
        binding.tvVpChannelAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogUtils.processLog("nvr8, try again");
                if (operationType == 1) {
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else if (operationType == 3) {
                    if (getPlayBackReplay == 1) {
                        invokePlayBackReplay();
                    } else {
                        mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);
                        showWaitingScreen(getString(R.string.getting));
                        forwardNasStoragePlaybackList(calendar);
                    }
                } else {
                    if (getPlayBackReplay == 1) {
                        invokePlayBackReplay();
                    } else {
                        adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
                        showWaitingScreen(getString(R.string.getting));
                        forwardNasStoragePlaybackList(calendar);
                    }
                }
                getPlayBackReplay = 0;
            }
        });
        // Same reload as retry, but it ignores the replay flag.
        binding.tvNvrVpLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationType == 1) {
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else if (operationType == 3) {
                    mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);
                    showWaitingScreen(getString(R.string.getting));
                    forwardNasStoragePlaybackList(calendar);
                } else {
                    adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
                    showWaitingScreen(getString(R.string.getting));
                    forwardNasStoragePlaybackList(calendar);
                }
            }
        });
        binding.rlLiveLandPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(),
                            "com.huawei.sdc.activity.NVR8VideoPreviewChannelLandActivity");
                    intent.putExtra("CALLER", caller);
                    intent.putExtra("operation_type", operationType);
                    intent.putExtra("CalendarClass", calendar);
                    intent.putExtra("NvrRecordPlayBackInfoBeanClass", selectedNvrRecordPlayBackInfoBean);
                    intent.putExtra("NvrVideoPlaybackPreviewAdapterPos", selectedNVRVideoPlaybackPreviewAdapterPos);
                    // Guards against an empty list or a stale index, which would make get() throw.
                    if (alarmInfoBeanList.size() > 0 && selectAlarmTimeInfo < alarmInfoBeanList.size()) {
                        intent.putExtra("NvrAlarmInfoBeanClass", (Serializable) alarmInfoBeanList.get(selectAlarmTimeInfo));
                    }
                    intent.putExtra("NvrAlarmTimeInfo", selectAlarmTimeInfo);
                    intent.putExtra("NvrAlarmPlayBackInfoBeanClass", selectAlarmPlayBackInfoBean);
                    intent.putExtra("NvrAlarmPlaybackPreviewAdapterPos", selectAlarmPlaybackPreviewAdapterPos);
                    Bundle bundle = new Bundle();
                    // The casts throw ClassCastException unless the runtime list types are
                    // Serializable.
                    bundle.putSerializable("NvrAlarmInfoList", (Serializable) alarmInfoBeanList);
                    bundle.putSerializable("NvrPlayInfoList", (Serializable) playInfoList);
                    intent.putExtras(bundle);
                    intent.putExtra("cur_seekbar_process", getCurSeekbarProcess());
                    MyLogUtils.processLog("getCurSeekbarProcess(): " + getCurSeekbarProcess());
                    intent.putExtra("sdc_item", sdcItem);
                    MyLogUtils.processLog("SDC_ITEM info is: " + sdcItem.getSn());
                    prepareForLandActivity();
                    // The result comes back through onActivityResult with request code 30023.
                    startActivityForResult(intent, 30023);
                }
            }
        });
        playImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the pending runnable before toggling, so it does not run against the old
                // play state.
                handler.removeCallbacks(runnable);
                if (isPlaying) {
                    playImageButton.setImageResource(R.drawable.play_backctl_start);
                    playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    isPlaying = false;
                    // The first argument is 1 when stopping and 0 when resuming.
                    controlNvrPlayBack(1, 0, 0);
                } else {
                    playImageButton.setImageResource(R.drawable.play_backctl_stop);
                    playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    isPlaying = true;
                    controlNvrPlayBack(0, 0, 0);
                }
            }
        });
        playBackProcessBar.setOnSeekBarChangeListener(nvr8SeekBarChangeListener);
        // Switching to live is ignored while live (operationType 1) is already shown.
        binding.tvNvrVideoLiveLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationType == 1) {
                    return;
                }
                stopPlayBack();
                handler.removeCallbacks(runnable);
                playBackProcessBar.setVisibility(View.INVISIBLE);
                setCurrentConf(1);
                boolean isSupportPtz = isSupportPtz();
                // The ability query is made only when PTZ is not already known to be supported.
                if (!isSupportPtz) {
                    fetchSdcAbility();
                }
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            }
        });
        binding.tvNvrAlarmLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active tab is a no-op. Switching to alarms resets the query date to
                // today.
                if (operationType == 3) {
                    return;
                }
                stopPlayBack();
                dismissWaitingScreen();
                setCurrentConf(3);
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                calendar.setTime(new Date());
                forwardNasStoragePlaybackList(calendar);
            }
        });
        binding.tvVideoPlaybackLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active tab is a no-op. Switching to playback resets the query date
                // to today.
                if (operationType == 2) {
                    return;
                }
                stopPlayBack();
                dismissWaitingScreen();
                setCurrentConf(2);
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                calendar.setTime(new Date());
                forwardNasStoragePlaybackList(calendar);
            }
        });
        // guards against repeated clicks within 1.5 seconds
        final boolean[] mDateDialog = {false};
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            private void onDateSelected(DayBean data) {
                showWaitingScreen(getString(R.string.getting));
                MyLogUtils.processLog("click data:" + data.toString() + ", calendar=" + calendar.toString());
                Calendar select = Calendar.getInstance();
                // DayBean months are 1-based and Calendar months are 0-based, so month 3 maps to
                // Calendar.MARCH (2). The field calendar is updated too, so later retries and
                // refreshes query the chosen day.
                select.set(data.getYear(), data.getMonth() - 1, data.getDay());
                calendar.set(data.getYear(), data.getMonth() - 1, data.getDay());
                forwardNasStoragePlaybackList(select);
            }
            @Override
            public void onClick(View view) {
                // The flag is cleared by the delayed post 1500 ms later. The guard is armed even
                // in modes where the dialog is not shown.
                if (!mDateDialog[0]) {
                    mDateDialog[0] = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDateDialog[0] = false;
                        }
                    }, 1500);
                    // The date picker opens only in playback mode (operationType 2).
                    if (operationType != 2) {
                        return;
                    }
                    showWaitingScreen(getString(R.string.getting));
                    VideoPlayBackCustomCalendarDialog dialog = new VideoPlayBackCustomCalendarDialog(
                            context, sdcItem, calendar, this::onDateSelected);
                    dialog.show();
                    dismissWaitingScreen();
                }
            }
        });
        final boolean[] mDatePreviousIsButtonClicking = {false};
        binding.ivDatePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDatePreviousIsButtonClicking[0]) {
                    mDatePreviousIsButtonClicking[0] = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDatePreviousIsButtonClicking[0] = false;
                        }
                    }, 1500);
                    // Calendar is lenient by default, so day 0 rolls back to the last day of the
                    // previous month. For example, 1 March becomes 28 or 29 February.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                    showWaitingScreen(getString(R.string.getting));
                    // A new day starts with the first alarm selected.
                    selectAlarmTimeInfo = 0;
                    forwardNasStoragePlaybackList(calendar);
                }
            }
        });
        final boolean[] mDateNextIsButtonClicking = {false};
        binding.ivDateNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDateNextIsButtonClicking[0]) {
                    mDateNextIsButtonClicking[0] = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDateNextIsButtonClicking[0] = false;
                        }
                    }, 1500);
                    // Day overflow rolls forward, so 31 January becomes 1 February.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    showWaitingScreen(getString(R.string.getting));
                    selectAlarmTimeInfo = 0;
                    forwardNasStoragePlaybackList(calendar);
                }
            }
        });
        adapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                // Tapping the recording that is already selected, or a position past the end of
                // playInfoList, does nothing.
                if (position != selectedNVRVideoPlaybackPreviewAdapterPos && position < playInfoList.size()) {
                    NvrRecordPlayBackInfoBean playInfo = playInfoList.get(position);
                    if (playInfo != null) {
                        showWaitingScreen(getString(R.string.getting));
                        selectedNvrRecordPlayBackInfoBean = playInfo;
                        selectedNVRVideoPlaybackPreviewAdapterPos = position;
                        // Duration is in seconds, cast to int, and is used as the seek bar max.
                        int duration = (int) (playInfo.getEndUtcTime() - playInfo.getStartUtcTime());
                        playBackProcessBar.setMax(duration);
                        playImageButton.setImageResource(R.drawable.play_backctl_stop);
                        isPlaying = true;
                        // Stops pending progress updates from the previous clip before the new
                        // playback starts.
                        handler.removeCallbacks(runnable);
                        MyLogUtils.processLog("click adapter,start time is: " +
                                selectedNvrRecordPlayBackInfoBean.getStart_time() + ", end time is: " +
                                selectedNvrRecordPlayBackInfoBean.getEnd_time() + ", duration seconds is: " + duration);
                        executeNvrPlayBack(playInfo.getStartUtcTime(), playInfo.getEndUtcTime());
                        adapter.setCurrentSelect(position);
                    }
                }
            }
        });
        // Pull-to-refresh reloads the list for the day currently held in calendar.
        binding.smartRefreshLayout.d0(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull3 RefreshLayout refreshLayout) {
                dismissWaitingScreen();
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                forwardNasStoragePlaybackList(calendar);
                binding.smartRefreshLayout.e();
            }
        });
        // Steers PTZ from the touch angle around the pad's centre. sx is half the pad width and is
        // used for both axes, so the pad is treated as square.
        binding.rlPtz4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        View rlPtz4 = binding.rlPtz4;
                        int[] originLoc = new int[2];
                        rlPtz4.getLocationOnScreen(originLoc);
                        int sx = rlPtz4.getRight() - rlPtz4.getLeft();
                        sx = sx / 2;
                        int x0 = (originLoc[0] + sx);
                        int y0 = (originLoc[1] + sx);
                        int x1 = (int) event.getRawX();
                        int y1 = (int) event.getRawY();
                        int dx = Math.abs(x0 - x1);
                        int dy = Math.abs(y0 - y1);
                        int distance = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                        // only touches on the ring between a third of the radius and the edge steer the PTZ
                        if (distance >= sx / 3 && distance <= sx) {
                            int angle = lineRotation(x0, y0, x1, y1);
                            setPtzDirection(angle);
                            sendPtzControl(angle);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing the finger sends the stop command whether or not the press
                        // fell inside the ring.
                        setPtzDirection(100);
                        sendPtzControl(1);
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for the view to receive the
                // matching ACTION_UP.
                return true;
            }
        });
    }
    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }
}
