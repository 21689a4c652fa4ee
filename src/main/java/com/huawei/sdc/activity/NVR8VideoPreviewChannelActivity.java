package com.huawei.sdc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.AlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;
import com.huawei.vpn.model.EventId;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.ActionCallback;
import unnamed.ActivityResultLauncher;
import unnamed.NonNull;
import unnamed.ToastUtils;

public class NVR8VideoPreviewChannelActivity extends BaseActivity {
    private static final String NVR8_PLAYER_NAME = NVR8VideoPreviewChannelActivity.class.getSimpleName();

    private static final String TAG = "NVR8VideoPreviewChannelActivity===";

    private static final String PLAYER_TAG = "NVR8VideoPreview new_player == ";

    private static final int TIME_OUT = 10000;

    /**
     * seqId
     */
    static int seqId = 0;

    /**
     * Connection number
     */
    static int connectNum = 0;

    private boolean apiAgain = true;

    private int currentConf = 1;

    public String allUserToken;

    /**
     * Playback recording list
     */
    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();

    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ActivityNvr8VideoPreviewChannelBinding binding;

    private long loadTime = 0;

    private boolean isFirstLogin = true;

    private Calendar calendar;

    private String caller;

    /**
     * Index 0 holds the start time and index 1 the end time of the range to request.
     */
    private long[] playbackStartTimeAndEndTime = new long[2];

    private boolean isPlaying = true;

    public int allTime = 0;

    private final int count = 1;

    private int progressCount = 0;

    private NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean;

    private NvrRecordPlayBackInfoBean selectAlarmPlayBackInfoBean;

    private int selectAlarmPlayBackInfoItem;

    private int selectAlarmTimeInfo;

    private boolean mIsNeedToObserver = false;

    private int playBackReplay = 0;

    private EventId lastEvent = EventId.NETWORK_STATE_CONNECTED;

    private int seekBarProcessFromLand = 0;

    private boolean seekBarProcessFromLandFlag = false;

    private HoloVideoPlayer holoVideoPlayer;

    private boolean supportPtz = false;

    private boolean openstream = false;

    /**
     * Only what == 1 is handled. currentConf 1 drives the live view, 2 the record playback and 3
     * the alarm playback.
     */
    public Handler videoPlayStateChangedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }

            if (msg.arg1 == -7 && currentConf == 1) {
                // Network error, please check the network
                updateLiveView(true, "网络异常，请检查网络");
            } else if (msg.arg1 == -7 && currentConf == 2) {
                // Network error, please check the network
                updateNvrPlayBackView(2, "网络异常，请检查网络");
                // After a network error in record playback, the progress tick must stop as well.
                handler.removeCallbacks(runnable);
            } else if (msg.arg1 == 2 && (currentConf == 2 || currentConf == 3)) {
                // Marks that the next action replays the clip that just ended.
                playBackReplay = 1;
                // Playback completed
                updateNvrPlayBackToStartLive(2, "回放播放结束", "重播");
            }
        }
    };

    private Observer networkCellularObserver;

    private Observer sdcToFttrNetworkReachable;

    private Observer sdcToFttrNetworkUnReachable;

    /**
     * VPN Callback
     */
    private ActionCallback.SdcCallback mVpnCallback;

    private NVRVideoPlaybackPreviewAdapter adapter;

    private NVRVideoAlarmAdapter mVideoAlarmAdapter;

    private int selectedNVRVideoPlaybackPreviewAdapterPos;

    private SeekBar playBackProcessBar;

    private ImageView playImageButton;

    private Observer mNetObserverConnected;

    private Observer mNetObserverDisconnected;

    private AlarmInfoBean alarmItem;

    private DiscoveredDeviceBean sdcItem;

    private boolean isAlarmWindow = false;

    private boolean isFistInit = false;

    /**
     * Any progress change recomputes the start and end times. It uses the alarm record when
     * currentConf is 3 and the selected playback record otherwise.
     */
    private SeekBar.OnSeekBarChangeListener nvr8SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            NVR8VideoPreviewChannelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zero is not saved. That way resetting the bar to 0 on code 1005 does not
                    // erase the position to resume from.
                    if (progress != 0) {
                        seekBarProcessFromLand = progress;
                    }
                    playbackStartTimeAndEndTime = playbackProcessTimes(progress,
                            currentConf == 3 ? selectAlarmPlayBackInfoBean : selectedNvrRecordPlayBackInfoBean);
                }
            });
        }

        // Dragging stops the player and the progress tick, so the bar is not moved under the
        // user's finger.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            holoVideoPlayer.nStop(NVR8_PLAYER_NAME);
            NVR8VideoPreviewChannelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                }
            });
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyLogUtils.processLog("nvr 8, SeekBar, Stop tracking touch, start utcTime is: "
                + playbackStartTimeAndEndTime[0] + ", end utcTime is: "
                + playbackStartTimeAndEndTime[1]);
            NVR8VideoPreviewChannelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A negative range is dropped silently.
                    if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] >= 0) {
                        // Avoid an empty range by moving the start back a little
                        if (playbackStartTimeAndEndTime[0] == playbackStartTimeAndEndTime[1]) {
                            // For example, start and end both 1000 become 997 to 1000, a
                            // three-second window.
                            playbackStartTimeAndEndTime[0] -= 3;
                        }
                        // A touchForward of 2 reuses the current session. A value of 1 first
                        // fetches a new RTSP token for the range. Any other value only logs.
                        if (touchForward == 2) {
                            controlNvrPlayBack(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                        } else if (touchForward == 1) {
                            tokenFlag = true;
                            showWaitingScreen("获取中...");
                            getPlayBackRtspToken1(sdcItem.getSn(), sdcItem.getMAC(), mobilePhoneIp, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                        } else {
                            MyLogUtils.processLog("touchForward err=" + touchForward);
                        }
                    }
                }
            });
        }
    };

    private boolean tokenFlag = false;

    private int touchForward = 0;

    String mobilePhoneIp = "";

    /**
     * Submitted tasks run one at a time in submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * While allTime is positive, this moves the bar one step and re-posts itself every 1000 ms.
     * Removing before re-posting keeps at most one pending tick.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (allTime > 0) {
                playBackProcessBar.setProgress(progressCount + 1);
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    };

    private ActivityResultLauncher<Intent> mVpnActivityResult;

    /**
     * Bound to the looper of the thread that builds the activity. Player state messages carry an
     * int "msg_code" and a text "msg_content". Returning false also lets Handler.handleMessage
     * run.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Player state messages carry a code and a text
            int code = msg.getData().getInt("msg_code");
            String message = msg.getData().getString("msg_content");
            dispatchMessageSub(code);
            if (code == 100) {
                dismissWaitingScreen();
            }
            // Code 10 stops the player and shows the message in whichever view matches
            // currentConf.
            if (code == 10) {
                dismissWaitingScreen();
                stopPlayer();
                if (currentConf == 1) {
                    updateLiveView(true, message);
                } else if (currentConf == 2 || currentConf == 3) {
                    updateNvrPlayBackView(2, message);
                }
            }
            // Only playback (currentConf 2 or 3) reacts to 1005. It either resumes from a saved
            // seek position or starts the one-second progress tick.
            if (code == 1005) {
                dismissWaitingScreen();
                if (currentConf == 2 || currentConf == 3) {
                    resetSeekBar();
                    playBackProcessBar.setProgress(0);
                    // A saved non-zero position wins. The bar jumps to it and playback is
                    // re-requested from there instead of ticking from zero.
                    if (seekBarProcessFromLandFlag) {
                        progressCount = 0;
                        seekBarProcessFromLandFlag = false;
                        playBackProcessBar.setProgress(seekBarProcessFromLand);
                        playbackStartTimeAndEndTime = playbackProcessTimes(seekBarProcessFromLand,
                                currentConf == 3 ? selectAlarmPlayBackInfoBean : selectedNvrRecordPlayBackInfoBean);
                        // This is strictly greater than zero, unlike the seek-release path. An
                        // equal start and end is skipped here rather than widened.
                        if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] > 0) {
                            controlNvrPlayBack(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                        }
                    } else {
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
            return false;
        }
    });

    private static final int SDC_ALARM_OFFSET = 15;

    private static final int WIFI_ALARM_OFFSET = 60;

    private final String OK = "ok";

    private final String FAIL = "fail";

    private boolean isDestroyed = false;

    /**
     * Shows a parameter error toast and closes the screen.
     */
    private void ErrParamAndExit() {
        ToastUtils.showToast(this, "设备参数错误");
        MyLogUtils.processLog(TAG + "ErrParamAndExit finish");
        finish();
    }

    /**
     * This replays the clip that ended. currentConf 2 uses the selected record entry, any other
     * value uses the alarm record.
     */
    private void PlayBackReplay() {
        if (currentConf == 2) {
            showWaitingScreen(getString(R.string.getting));
            long end = selectedNvrRecordPlayBackInfoBean.getEndUtcTime();
            long utcTime = selectedNvrRecordPlayBackInfoBean.getStartUtcTime();
            // The duration in seconds becomes the bar maximum, one step per tick. For example,
            // start 1000 and end 4600 give max 3600.
            int seconds = (int) (end - utcTime);
            playBackProcessBar.setMax(seconds);
            playImageButton.setImageResource(R.drawable.play_backctl_stop);
            isPlaying = true;
            handler.removeCallbacks(runnable);
            String info = "click adapter," + "start time is: " + utcTime
                + ", end time is: " + end + ", duration seconds is: " + seconds;
            MyLogUtils.processLog(info);
            nvrPlayBackExecute(utcTime, end);
            adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
        } else {
            showWaitingScreen(getString(R.string.getting));
            long end = selectAlarmPlayBackInfoBean.getEndUtcTime();
            long utcTime = selectAlarmPlayBackInfoBean.getStartUtcTime();
            int seconds = (int) (end - utcTime);
            playBackProcessBar.setMax(seconds);
            nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(),
                selectAlarmPlayBackInfoBean.getEndUtcTime());
        }
    }
}
