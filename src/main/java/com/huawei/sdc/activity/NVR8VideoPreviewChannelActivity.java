/*
 * Runs one camera's screen with three tabs, chosen by currentConf: 1 live, 2 recorded playback, 3
 * alarm playback. Startup reads the intent, settles the serial number from the intent, the cache
 * or a device query, then takes a local or remote path, where ONT reachability decides between
 * direct access and a VPN. Playback queries the day's alarms and record sections, picks one,
 * requests an RTSP token and opens the stream on a worker thread, which reports back to
 * main-thread handlers by message. A one-second runnable advances the seek bar while allTime is
 * positive, and static accessors let callbacks read and set the shared selection and playback
 * fields.
 */
package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.GridDecoration;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.adapter.OnRecycleItemClick;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.dateconfig.DayBean;
import com.huawei.sdc.bean.nvr.record.AlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.customview.calendar.VideoPlayBackCustomCalendarDialog;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.service.VideoPlayerListener;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.DisplayUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;
import com.huawei.vpn.model.EventId;
import com.huawei.vpn.network.NetworkReceiver;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.strongswan.android.logic.VpnStateService.State;

import unnamed.ActionCallback;

import unnamed.EventNotifier;
import unnamed.NasHttpClient;
import unnamed.NasLogConfig;
import unnamed.NasModuleManager;
import unnamed.OntIpRequester;
import unnamed.SdcOntServiceHelper;
import unnamed.PreferenceStore;
import unnamed.NasThreadUtil;
import unnamed.ThrottledToastUtils;
import unnamed.VpnServiceManager;

/**
 * [nvr8设备 视频预览/播放 通道页面]
 */
public class NVR8VideoPreviewChannelActivity extends BaseActivity {
    /**
     * Passed as the name argument to the HoloVideoPlayer calls in startLive, stopPlayer and
     * destroyPlayer, so the listener registered at start is the one removed before destroy.
     */
    private static final String NVR8_PLAYER_NAME = NVR8VideoPreviewChannelActivity.class.getSimpleName();

    private static final String TAG = "NVR8VideoPreviewChannelActivity===";

    private static final String PLAYER_TAG = "NVR8VideoPreview new_player == ";

    /**
     * Milliseconds. processServiceState compares the time since loadTime against it and reports a
     * connection failure code once more than 10 seconds have passed, without stopping the wait.
     */
    private static final int TIME_OUT = 10000;

    /**
     * Static, so the PTZ sequence counter carries over from one instance of this screen to the
     * next; ptzControl is the only writer.
     */
    static int seqId = 0;
    /**
     * Counts consecutive CONNECTING or DISCONNECTING states seen by processServiceState; any other
     * state resets it to 0, and reaching 10 closes the screen. Static, so the count is shared
     * across instances.
     */
    static int connectNum = 0;

    /**
     * Set true in onPause and false when the landscape screen returns, because onActivityResult
     * runs before onResume and restarts playback itself; onResume reloads only while this is true
     * and isFirstLogin is false, so the reload does not happen twice.
     */
    private boolean apiAgain = true;

    /**
     * Current tab: 1 live, 2 record playback, 3 alarm playback. Almost every view update and
     * callback branches on it, so it must be set before the matching load starts.
     */
    private int currentConf = 1;  //定时器

    /**
     * RTSP token from the latest successful token response; nvrPlayBackCtl sends no control
     * command while it is null or empty, so pause, resume and seek only work after a stream token
     * has arrived.
     */
    public String allUserToken;

    /**
     * Playback recording list
     */
    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();

    /**
     * Alarms of the selected day, in seconds, filled by getAlarmList and sorted newest first;
     * selectAlarmTimeInfo indexes into it and the landscape screen can replace its contents on
     * return.
     */
    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ActivityNvr8VideoPreviewChannelBinding binding;

    /**
     * Start of the VPN wait in milliseconds; 0 means unset. processServiceState stamps it on the
     * first call and resetLoadingState clears it after the ability query answers.
     */
    private long loadTime = 0;

    /**
     * True until the first list query or live token response; while true, onResume does not
     * reload, checkConnectType leaves the waiting screen up, and updateConfPart may hide the alarm
     * tab for near-end login.
     */
    private boolean isFirstLogin = true;
    // 拖动时间轴横屏年月日
    private Calendar calendar;

    /**
     * Taken from the CALLER extra and only forwarded to the landscape screen.
     */
    private String caller;

    /**
     * Pair [start, end] in UTC seconds for the range the seek bar points at, rewritten on every
     * progress change and read when the user lets go of the bar.
     */
    private long[] playbackStartTimeAndEndTime = new long[2];


    /**
     * True while playback runs; the play button reads it to decide between sending pause (command
     * 1) and resume (command 0), and nvrPlayBackCtl rewrites it on the seek path and on failures.
     */
    private boolean isPlaying = true;

    /**
     * Remaining seconds of the current section from the bar position; the progress tick keeps
     * rescheduling itself only while this is positive.
     */
    public int allTime = 0;

    private final int count = 1;

    /**
     * Last progress seen by getPlaybackProcessStartTimeAndEndTime. The next progress is compared
     * with it to set touchForward, and the tick moves the bar to progressCount + 1.
     */
    private int progressCount = 0;// 被选中的闹钟播放列表
    /**
     * The entry of playBackInfoList being played in tab 2, held by reference, so the ranges
     * computed from it use the section's own start and end.
     */
    private NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean;

    /**
     * Clone of the record section that contains the selected alarm, with its start moved shortly
     * before the alarm; null while no alarm has been matched to a section.
     */
    private NvrRecordPlayBackInfoBean selectAlarmPlayBackInfoBean;// 被选中的时间范围
    /**
     * Index of that section in playBackInfoList, exchanged with the landscape screen.
     */
    private int selectAlarmPlayBackInfoItem;

    /**
     * Index of the selected alarm in alarmInfoBeanList; the date arrows reset it to 0 and the
     * alarm list click changes it.
     */
    private int selectAlarmTimeInfo;

    /**
     * The reachability observers act only when this is true and then set it true, so the first
     * SDC_TO_FTTR event after the landscape screen returns (which sets it false) is only recorded.
     */
    private boolean mIsNeedToObserver = false;

    /**
     * Set to 1 by videoPlayStateChangedHandler when a playback stream reports state 2; the retry
     * button then replays the selected section instead of reloading the list.
     */
    private int playBackReplay = 0;

    /**
     * Last network event seen; the connected observer calls onNetworkConnected only when the
     * previous event was something else, so repeated CONNECTED events do not call it again.
     */
    private EventId lastEvent = EventId.NETWORK_STATE_CONNECTED;

    /**
     * Last nonzero bar position, also loaded from the landscape result; after a new stream reports
     * code 1005 with the flag below set, playback jumps to this position.
     */
    private int seekBarProcessFromLand = 0;

    /**
     * One-shot flag for that jump; the 1005 branch clears it, so only the first stream after
     * returning from landscape seeks.
     */
    private boolean seekBarProcessFromLandFlag = false;

    /**
     * Player of the current stream, or null. startLive destroys any previous player before
     * creating a new one, and destroyPlayer clears the field.
     */
    private HoloVideoPlayer holoVideoPlayer;

    /**
     * Set true only when the ability query reports ptzCtrAbility 1; no shown code sets it back to
     * false, so tab switches after that skip the ability query.
     */
    private boolean supportPtz = false;

    /**
     * True only after nOpenStream succeeded in the latest startLive; controlPtzByOpenStream
     * enables the PTZ pad only then.
     */
    private boolean openstream = false;

    /**
     * Receives player state changes posted by the listener set in startLive (what 1, arg1 the
     * state) and handles them on the main looper, so view updates run on the UI thread whatever
     * thread the player reports from.
     */
    public Handler videoPlayStateChangedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The listener in startLive is the only sender and always uses what 1.
            if (msg.what != 1) {
                return;
            }

            // State -7 shows the network-error text: the live error view in tab 1, the playback
            // error view in tab 2.
            if (msg.arg1 == -7 && currentConf == 1) {
                // Network error, please check the network
                updateLiveView(true, "网络异常，请检查网络");
            } else if (msg.arg1 == -7 && currentConf == 2) {
                // Network error, please check the network
                updateNvrPlayBackView(2, "网络异常，请检查网络");
                // The stream has failed, so the tick is stopped or the bar would keep moving over
                // an error view.
                handler.removeCallbacks(runnable);
            } else if (msg.arg1 == 2 && (currentConf == 2 || currentConf == 3)) {
                // Set before the view changes so that a tap on the button labelled for replay
                // reaches PlayBackReplay instead of reloading the day's list.
                playBackReplay = 1;
                // Playback completed
                updateNvrPlayBackToStartLive(2, "回放播放结束", "重播");
            }
        }
    };

    /**
     * Registered for the cellular event like the other observers; its body does nothing.
     */
    private Observer networkCellularObserver;

    private Observer sdcToFttrNetworkReachable;

    private Observer sdcToFttrNetworkUnReachable;

    /**
     * VPN Callback
     */
    private ActionCallback.SdcCallback mVpnCallback;//是否告警窗显示
    /**
     * Three-column grid of the day's record sections in tab 2; created once by initAdapter.
     */
    private NVRVideoPlaybackPreviewAdapter adapter;
    //报警类型
    private NVRVideoAlarmAdapter mVideoAlarmAdapter;// 选中的回放信息录像item
    /**
     * Index in playBackInfoList of the section being played; the grid click handler ignores a tap
     * on this index.
     */
    private int selectedNVRVideoPlaybackPreviewAdapterPos; //开关
    /**
     * Its max is the section length in seconds and its progress the offset into it. Example:
     * section 1000 to 1600 gives max 600, and progress 120 points at UTC 1120.
     */
    private SeekBar playBackProcessBar;

    /**
     * Toggles between pause and resume through nvrPlayBackCtl; its image shows the action the next
     * tap performs.
     */
    private ImageView playImageButton;

    private Observer mNetObserverConnected;

    private Observer mNetObserverDisconnected;//云台
    /**
     * Parsed from the alarmInfo extra; getIntentData divides its send time by 1000 so it can be
     * compared with alarm times in seconds.
     */
    private AlarmInfoBean alarmItem;

    // 保存当前选中的需要播放的sdc对象
    private DiscoveredDeviceBean sdcItem;

    /**
     * True when the screen was opened from an alarm; it skips the title and serial-number lookup
     * in initView and suppresses several error views.
     */
    private boolean isAlarmWindow = false;

    /**
     * Guards registerForActivityResult so it runs once per instance even when onNewIntent runs
     * initView again; cleared in onDestroy.
     */
    private boolean isFistInit = false;

    /**
     * Drives seeking: touching the bar stops the stream and the tick, each change recomputes the
     * target range, and letting go either moves the running session or fetches a new token,
     * depending on the drag direction.
     */
    private SeekBar.OnSeekBarChangeListener nvr8SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            NVR8VideoPreviewChannelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress 0 is not stored, so resets to 0 (the 1005 branch,
                    // resetPlayBackState) keep the last real position.
                    if (progress != 0) {
                        seekBarProcessFromLand = progress;
                    }
                    // Tab 3 measures against the shifted alarm clone, other tabs against the
                    // selected record section; the call also updates allTime, touchForward and
                    // progressCount.
                    playbackStartTimeAndEndTime = getPlaybackProcessStartTimeAndEndTime(progress,
                            currentConf == 3 ? selectAlarmPlayBackInfoBean : selectedNvrRecordPlayBackInfoBean);
                }
            });
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Only the stream is stopped; the player object stays so that nvrPlayBackCtl can pause
            // and restart it after the seek.
            stopPlayer();
            NVR8VideoPreviewChannelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing the tick keeps it from moving the bar while the user drags it.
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
                    // getPlaybackProcessStartTimeAndEndTime clamps the start to the end, so with
                    // its result the difference is zero or more.
                    if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] >= 0) {
                        // Avoid an empty range by moving the start back a little
                        if (playbackStartTimeAndEndTime[0] == playbackStartTimeAndEndTime[1]) {
                            // Example: dragging to the very end of 1000 to 1600 gives [1600,
                            // 1600], which becomes [1597, 1600], the last three seconds.
                            playbackStartTimeAndEndTime[0] -= 3;
                        }
                        // touchForward 2 (forward or same position) moves the running session with
                        // command 2; 1 (backward) requests a fresh token and opens a new stream
                        // for the range.
                        if (touchForward == 2) {
                            nvrPlayBackCtl(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                        } else if (touchForward == 1) {
                            // tokenFlag tells the token path that this is a seek: the bar max
                            // stays, startLive does not post code 1005, and the open result only
                            // updates the play button.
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

    /**
     * True from a backward seek until the token path finishes; while true, the ability callback
     * leaves the waiting screen up.
     */
    private boolean tokenFlag = false;

    /**
     * Direction of the latest bar change: 0 before the first change, 1 when progress went below
     * the previous value, 2 otherwise.
     */
    private int touchForward = 0;

    /**
     * Phone address sent with the token request; nvrPlayBackExecute sets it from the tunnel
     * address when the VPN is connected and from the local address otherwise.
     */
    String mobilePhoneIp = "";

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Progress tick: each second it moves the bar to progressCount + 1, and the seek listener then
     * updates progressCount and allTime. Example: max 600 at progress 599 gives allTime 1, the
     * next tick sets 600 and allTime 0, and the following run stops. Without the listener
     * attached, progressCount does not move.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (allTime > 0) {
                playBackProcessBar.setProgress(progressCount + 1);
                // Removing before posting keeps a single pending tick, so repeated starts do not
                // stack ticks that would advance the bar faster than once a second.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * Launcher for the VPN permission screen; registered by initActivityResult and handed to
     * VpnServiceManager.init.
     */
    private ActivityResultLauncher<Intent> mVpnActivityResult;

    /**
     * Bound to the looper of the constructing thread, which for an activity is the main thread.
     * sendMessage puts the code and text into the bundle read below.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Player state messages carry a code and a text
            int code = msg.getData().getInt("msg_code");
            String message = msg.getData().getString("msg_content");
            // Negative codes first tear down the player and show the error text for the current
            // tab.
            handleMessageSub(code);
            // Code 100 only closes the waiting screen.
            if (code == 100) {
                dismissWaitingScreen();
            }
            // Code 10 stops the stream and shows the message in the view of the current tab.
            if (code == 10) {
                dismissWaitingScreen();
                stopPlayer();
                if (currentConf == 1) {
                    updateLiveView(true, message);
                } else if (currentConf == 2 || currentConf == 3) {
                    updateNvrPlayBackView(2, message);
                }
            }
            // Code 1005 is posted by startLive after a new stream starts outside a backward seek.
            // The bar restarts at 0, then either jumps to the position brought back from landscape
            // or starts the tick.
            if (code == 1005) {
                dismissWaitingScreen();
                if (currentConf == 2 || currentConf == 3) {
                    resetSeekBar();
                    playBackProcessBar.setProgress(0);
                    if (seekBarProcessFromLandFlag) {
                        progressCount = 0;
                        seekBarProcessFromLandFlag = false;
                        playBackProcessBar.setProgress(seekBarProcessFromLand);
                        playbackStartTimeAndEndTime = getPlaybackProcessStartTimeAndEndTime(seekBarProcessFromLand,
                                currentConf == 3 ? selectAlarmPlayBackInfoBean : selectedNvrRecordPlayBackInfoBean);
                        // Example: flag set, progress 120 on section 1000 to 1600 gives [1120,
                        // 1600], which is sent as command 2; an empty range sends nothing.
                        if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] > 0) {
                            nvrPlayBackCtl(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                        }
                    } else {
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
            // Returning false lets Handler run its own handleMessage after this callback, which
            // does nothing here.
            return false;
        }
    });

    private static final int SDC_ALARM_OFFSET = 15;

    private static final int WIFI_ALARM_OFFSET = 60;

    private final String OK = "ok";

    private final String FAIL = "fail";

    /**
     * Makes destroy() run its body at most once, whether onDestroy or the base class calls it
     * first.
     */
    private boolean isDestroyed = false;

    /**
     * Shows the parameter-error toast and closes the screen; used when the device list has no
     * entry for this camera or cannot be parsed.
     */
    private void ErrParamAndExit() {
        ThrottledToastUtils.showToast(this, "设备参数错误");
        MyLogUtils.processLog(TAG + "ErrParamAndExit finish");
        finish();
    }

    /**
     * Restarts the selected section from its beginning after playback ended: tab 2 uses the record
     * section and re-highlights it, any other tab uses the alarm clone with its shifted start,
     * which must be non-null here.
     */
    private void PlayBackReplay() {
        if (currentConf == 2) {
            showWaitingScreen(getString(R.string.getting));
            long end = selectedNvrRecordPlayBackInfoBean.getEndUtcTime();
            long utcTime = selectedNvrRecordPlayBackInfoBean.getStartUtcTime();
            // Bar max is the section length, e.g. 1000 to 1600 gives 600.
            int seconds = (int) (end - utcTime);
            playBackProcessBar.setMax(seconds);
            playImageButton.setImageResource(R.drawable.play_backctl_stop);
            isPlaying = true;
            // Any pending tick is dropped; the new stream's code 1005 starts it again.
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

    /**
     * Decides the remote route: with Wi-Fi or a connected VPN, it asks whether the phone sits on
     * the ONT Wi-Fi, and if so the camera is offered directly; otherwise, or with neither network,
     * the VPN setup runs.
     */
    @SuppressLint("AutoDispose")
    private void checkConnectType() {
        MyLogUtils.processLog("wifi connected state is: " + NetworkReceiver.getInstance().isWifiConnected(this) + ", vpn state is: " + VpnServiceManager.getInstance().getVpnState());
        if (NetworkReceiver.getInstance().isWifiConnected(this) || VpnServiceManager.getInstance().getVpnState() == State.CONNECTED) {
            OntIpRequester.getInstance().isConnectedOntWifi(new ActionCallback.SdcCallback<Boolean>() {
                @Override
                public void handle(Boolean res) {
                    if (res) {
                        MyLogUtils.processLog("Destination port reachable. isConnectedOntWifi res is: " + res);
                        // On first login the waiting screen stays for the later callbacks to
                        // close.
                        if (!isFirstLogin) {
                            dismissWaitingScreen();
                        }
                        // Only a prompt is shown; the stream starts when the user taps the button
                        // under it.
                        if (currentConf == 1) {
                            updateLiveView(true, "摄像机上线准备完成");
                        } else {
                            updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                        }
                    } else {
                        MyLogUtils.processLog("Destination port unreachable. isConnectedOntWifi res is: " + res);
                        //走VPN流程
                        initVpnServiceConfig();
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    dismissWaitingScreen();
                    ToastUtils.showShort("获取主网关wifi连接状态失败");
                    MyLogUtils.processLog("=====get isConnectOntWifi ex, " + e.getMessage());
                }
            });
        } else {
            initVpnServiceConfig();
        }
    }

    /**
     * Enables the PTZ pad in tab 1 for a PTZ-capable device only once a stream is open; runs on
     * the UI thread after startLive.
     */
    private void controlPtzByOpenStream() {
        if (supportPtz) {
            if (currentConf == 1) {
                if (openstream) {
                    MyLogUtils.processLog("controlPtzByOpenStream true");
                    binding.rlPtz4.setEnabled(true);
                    binding.rlPtz4.setBackgroundResource(R.drawable.ptz_disable3);
                } else {
                    MyLogUtils.processLog("controlPtzByOpenStream false");
                    binding.rlPtz4.setEnabled(false);
                    binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_disable);
                }
            }
        }
    }

    /**
     * The listener is removed before destroy so no state message from this player reaches
     * videoPlayStateChangedHandler afterwards; the field is then null so later calls skip it.
     */
    private void destroyPlayer() {
        if (holoVideoPlayer != null) {
            holoVideoPlayer.nRemovePlayStateListener(NVR8_PLAYER_NAME);
            holoVideoPlayer.nDestroy(NVR8_PLAYER_NAME);
            holoVideoPlayer = null;
        }
    }

    /**
     * Takes the day window in milliseconds, keeps alarms whose time falls inside it (bounds
     * inclusive), stores them in seconds, sorts newest first and then queries record sections for
     * the same window in seconds. Example: msgTime 86400500 becomes 86400.
     */
    private void getAlarmList(Long queryStartTime, Long queryEndTime) {
        SdcOntServiceHelper.getInstance().sendAlarmQuery(sdcItem.getMAC(), queryStartTime, queryEndTime, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                try {
                    // A null answer is shown as an empty list with the retry button hidden.
                    if (res == null) {
                        updateNvrPlayBackView(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(res);
                    if (jsonArray.length() <= 0) {
                        updateNvrPlayBackView(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        long msgTime = jsonObject.getLong("msgTime");
                        String msgEvent = jsonObject.getString("msgEvent");
                        // Entries outside the requested day are skipped, so a wider answer still
                        // lists only that day's alarms.
                        if (msgTime < queryStartTime || msgTime > queryEndTime) {
                            continue;
                        }
                        long startTime = msgTime / 1000;
                        //开始视频时间(秒)
                        alarmInfoBeanList.add(new NvrRecordAlarmInfoBean(startTime, msgEvent));
                    }
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===jsonArray.length()=" + jsonArray.length() + ", alarmInfoBeanList size=" + alarmInfoBeanList.size());
                    if (!alarmInfoBeanList.isEmpty()) {
                        // Newest alarm first, which is the order the list shows and the index that
                        // a date change starts from.
                        alarmInfoBeanList.sort((o1, o2) -> (int) (o2.getAlarmUTCTime() - o1.getAlarmUTCTime()));
                        mVideoAlarmAdapter.setData(alarmInfoBeanList);
                        updateNvrPlayBackView(0, "");
                        // Record sections are only queried when the day has alarms, because tab 3
                        // needs a section containing an alarm to play.
                        queryNasRecordSection(sdcItem.getSn(), sdcItem.getMAC(), queryStartTime / 1000L, queryEndTime / 1000L);
                    } else {
                        updateNvrPlayBackView(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                    }
                } catch (Exception e) {
                    Log.d("NVR8VideoPreviewChannelActivity===", "Exception------------: " + e);
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(SdcActionException e) {
                Log.d("NVR8VideoPreviewChannelActivity===", "SdcActionException------------: " + e);
                dismissWaitingScreen();
            }
        });
    }


    /**
     * Bar position minus 4 seconds, clamped to 0 and the max: progress 2 gives 0, progress 130
     * gives 126. The landscape screen receives this value as its start point.
     */
    private int getCurSeekbarProcess() {
        return Math.min(Math.max(0, playBackProcessBar.getProgress() - 4), playBackProcessBar.getMax());
    }


    /**
     * Shows the waiting screen and asks for the device status list; getDeviceInfoSub matches this
     * camera and continues the start-up.
     */
    private void getDeviceInfo(String mac) {
        showWaitingScreen("获取中...");
        SdcOntServiceHelper.getInstance().getSdcStatus(mac, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                getDeviceInfoSub(mac, res);
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog("nvr8 activity, get device info ex: " + e.getMessage());
                updateLiveView(true, "设备异常");
            }
        });
    }

    /**
     * Finds the entry whose Mac equals this camera's MAC, takes its serial number and IP, caches
     * the serial number under the mac argument and continues with the ability query and the
     * connection setup. In the alarm window it also switches to tab 3 and loads the alarm's day.
     * No match, an empty list or bad JSON closes the screen.
     */
    private void getDeviceInfoSub(String mac, String res) {
        try {
            JSONObject jsonRes = new JSONObject(res);
            JSONArray jsonArray = jsonRes.getJSONArray("SdcList");
            boolean matched = false;
            String sn = "", ip = "";
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String respMac = jsonObj.optString("Mac");
                    sn = jsonObj.optString("SerialNumber");
                    ip = jsonObj.optString("IP");
                    // Colons and surrounding spaces are removed on both sides, so "AA:BB:CC"
                    // matches "AABBCC".
                    matched = respMac.replace(":", "").trim().equals(sdcItem.getMAC().replace(":", "").trim());

                    if (matched) {
                        break;
                    }
                }
                if (matched) {
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===MacMatched ok");
                    sdcItem.setSn(sn);
                    sdcItem.setIpv4_ip(ip);
                    setDeviceName();
                    PreferenceStore.getInstance().saveSn(mac, sn);
                    //获取ability数据
                    getSdcAbility();
                    initSdcAarPreConfig();
                    if (isAlarmWindow) {
                        currentConf = 3;
                        updateConfPart();
                        updateTitle();
                        // The send time is in seconds since getIntentData, so it is scaled back to
                        // milliseconds; calendar exists since setContentViewVB created it before
                        // this query started.
                        calendar.setTimeInMillis(alarmItem.getSendTime() * 1000L);
                        getNasStoragePlaybackList(calendar);
                    } else {
                        //获取ability数据
                        getSdcAbility();
                    }
                } else {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("match failed");
                    updateLiveView(true, "设备信息为空");
                    ErrParamAndExit();
                }
            } else {
                dismissWaitingScreen();
                updateLiveView(true, "设备信息为空");
                MyLogUtils.processLog("get sdc device info, sdc list empty");
                ErrParamAndExit();
            }
        } catch (JSONException e) {
            dismissWaitingScreen();
            updateLiveView(true, "设备异常");
            MyLogUtils.processLog("nvr8 activity, get device res ex: " + e.getMessage());
            ErrParamAndExit();
        }
    }

    /**
     * From an alarm the JSON extra is parsed and the tab set to 3; the device comes from the
     * sdc_item extra or is built from the alarm's MAC, then its details are queried. Otherwise the
     * sdc_item extra is required and its serial number comes from the CACHED_SDC_CAMERA_INFO extra
     * or stays empty for initView to resolve.
     */
    private void getIntentData() {
        if (getIntent().getStringExtra("alarmInfo") != null) {
            isAlarmWindow = true;
            currentConf = 3;
            Gson gson = new Gson();
            alarmItem = gson.fromJson(getIntent().getStringExtra("alarmInfo"), AlarmInfoBean.class);
            // Alarm list entries hold seconds, and queryNasRecordSection compares them with this
            // send time for equality, so both must use the same unit.
            alarmItem.setSendTime(alarmItem.getSendTime() / 1000L);
            MyLogUtils.processLog("alarmItem is: " + alarmItem.toString());
        } else {
            isAlarmWindow = false;
        }
        // get caller
        caller = getIntent().getStringExtra("CALLER");
        // get sdc item
        sdcItem = (DiscoveredDeviceBean) getIntent().getSerializableExtra("sdc_item");
        if (isAlarmWindow) {
            if (sdcItem == null) {
                sdcItem = new DiscoveredDeviceBean();
                sdcItem.setMAC(alarmItem.getCameraMac());
            }
            // 保存设备的sn码到缓存中
            getDeviceInfo(sdcItem.getMAC());
        } else {
            // The serial number is cleared before the cached extra is applied, so an empty result
            // leads initView to the preference cache or the device query.
            sdcItem.setSn("");
            setDeviceName();
            String cachedSn = getIntent().getStringExtra("CACHED_SDC_CAMERA_INFO");
            if (cachedSn != null && !cachedSn.isEmpty()) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getIntentData, sn=" + cachedSn);
                sdcItem.setSn(cachedSn);
            }
        }
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===get intent data: " + caller + sdcItem.getSn());
    }

    /**
     * Clears the lists and the alarm selection, shows the date, and builds the day window from
     * 00:00:00 to 23:59:59 in milliseconds. Tab 3 then loads alarms (and through them the
     * sections), tab 2 loads sections in seconds; tab 1 only clears.
     */
    private void getNasStoragePlaybackList(Calendar calendar) {
        // After the first list load onResume may reload again.
        isFirstLogin = false;
        playBackInfoList.clear();
        alarmInfoBeanList.clear();
        adapter.notifyDataSetChanged();
        mVideoAlarmAdapter.notifyDataSetChanged();
        // Without this, a section from the previous day could be replayed by onResume or the retry
        // button.
        selectAlarmPlayBackInfoBean = null;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String title = DateUtils.getFormatCalendarTimeStr(month) + getString(R.string.month) + DateUtils.getFormatCalendarTimeStr(day) + getString(R.string.sdc_day);
        binding.tvDate.setText(title);
        if (currentConf == 2) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_video_play_back_preview, null);
            LottieAnimationView lottieAnimationView = view.findViewById(R.id.lav_video_playing);
            lottieAnimationView.setVisibility(View.VISIBLE);
        } else if (currentConf == 3) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_video_alarm_time, null);
            LottieAnimationView lottieAnimationView = view.findViewById(R.id.lav_alarm_playing);
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        //减去东八区8小时时差
        long queryStartTime = DateUtils.getUtcTimeFromAsiaTime(calendarStart) - 1000 * 60 * 60 * 8;
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        //减去东八区8小时时差
        long queryEndTime = DateUtils.getUtcTimeFromAsiaTime(calendarEnd) - 1000 * 60 * 60 * 8;

        if (currentConf == 3) {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getNasStoragePlaybackList, queryStartTime: " + queryStartTime + " ,queryEndTime: " + queryEndTime);
            // A non-positive window starts no query and only closes the waiting screen.
            if (queryStartTime > 0 && queryEndTime > 0) {
                getAlarmList(queryStartTime, queryEndTime);
            } else {
                dismissWaitingScreen();
            }
        } else if (currentConf == 2) {
            if (queryStartTime > 0 && queryEndTime > 0) {
                queryNasRecordSection(sdcItem.getSn(), sdcItem.getMAC(), queryStartTime / 1000, queryEndTime / 1000);
            } else {
                dismissWaitingScreen();
            }
        }
    }

    /**
     * Stores the gateway IP for later HTTP calls before the connection type is checked; a failure
     * shows the network error on the live view.
     */
    private void getOntIp() {
        OntIpRequester.getInstance().getOntIp(true, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                NasHttpClient.getInstance().setOntIp(res);
                checkConnectType();
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                ToastUtils.showShort("网络连接失败");
                updateLiveView(true, "网络连接失败");
                MyLogUtils.processLog("获取主网关IP失败=" + "get ont ip ex, " + e.getMessage());
            }
        });
    }

    /**
     * Turns a bar position into [start, end] in UTC seconds and updates allTime, touchForward and
     * progressCount on the way. Example: section 1000 to 1600, progress 120 gives [1120, 1600]
     * with allTime 480; progress 700 clamps to [1600, 1600] with allTime 0. A missing section
     * gives [0, 0].
     */
    private long[] getPlaybackProcessStartTimeAndEndTime(int progress, NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean) {
        //开始视频时间(UTC时间)
        long startVideoTime = 0;
        //数据结束时间
        long endVideoTime = 0;
        if (selectedNvrRecordPlayBackInfoBean != null && selectedNvrRecordPlayBackInfoBean.getStartUtcTime() > 0 && selectedNvrRecordPlayBackInfoBean.getEndUtcTime() > 0) {
            startVideoTime = selectedNvrRecordPlayBackInfoBean.getStartUtcTime();
            //视频录像播放结束时间
            endVideoTime = selectedNvrRecordPlayBackInfoBean.getEndUtcTime();
        }
        //sdc实际播放到的秒数
        long startPlayVideoTime = startVideoTime + progress;
        synchronized (Integer.valueOf(progressCount)) {
            // Remaining seconds from the clamped position to the section end.
            allTime = (int) endVideoTime - (int) (Math.min(startPlayVideoTime, endVideoTime));
            // A smaller value than the previous position counts as backward; equal counts as
            // forward.
            touchForward = progress < progressCount ? 1 : 2;
            progressCount = progress;
        }
        return new long[]{Math.min(startPlayVideoTime, endVideoTime), endVideoTime};
    }

    /**
     * Measures the touch angle clockwise from straight up around the centre (screen y grows
     * downward) and groups it into four direction codes for updatePtzDirection and ptzControl: 2
     * up (315 to 45 degrees), 7 right, 3 down, 4 left. Example: 10 px right and 10 px up gives 45
     * degrees, code 7; 10 px right and 20 px up gives about 26 degrees, code 2.
     */
    private int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        int direction = 0;
        double k2 = 0;
        // A vertical touch would divide by zero; k2 stays 0 and the equal-x branches handle it.
        if (Float.compare(xInView, centerX) != 0) {
            k2 = (double) (yInView - centerY) / (xInView - centerX);
        }
        // Angle between the touch line and the horizontal, 0 to 90 degrees; each quadrant branch
        // converts it to the clockwise angle.
        double tmpDegree = Math.atan(Math.abs(k2)) / Math.PI * 180;

        if (xInView > centerX && yInView < centerY) { // 第一象限
            direction = (int) (90 - tmpDegree);
        } else if (xInView > centerX && yInView > centerY) //第二象限
        {
            direction = (int) (90 + tmpDegree);
        } else if (xInView < centerX && yInView > centerY) { // 第三象限
            direction = (int) (270 - tmpDegree);
        } else if (xInView < centerX && yInView < centerY) { // 第四象限
            direction = (int) (270 + tmpDegree);
        } else if (CommonUtil.isEqualFloat(xInView, centerX) && yInView < centerY) {
            direction = 0;
        } else if (CommonUtil.isEqualFloat(xInView, centerX) && yInView > centerY) {
            direction = 180;
        }
        // Each band spans 90 degrees centred on a compass direction, so 45 to 134 is right.
        if (direction >= 45 && direction < 135) {
            return 7;
        } else if (direction >= 135 && direction < 225) {
            return 3;
        } else if (direction >= 225 && direction < 315) {
            return 4;
        } else {
            return 2;
        }
    }


    /**
     * sdc获取能力
     */
    private void getSdcAbility() {
        // Queries the device's abilities, sets supportPtz when ptzCtrAbility is 1, then clears the
        // VPN wait start and closes the waiting screen unless a seek's token request is still
        // open. Bad JSON or a failed call still reach the clean-up.
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===, getSdcAbility");
        SdcOntServiceHelper.getInstance().getSdcAbility(sdcItem.getMAC(), sdcItem.getSn(), new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String stateResult) {
                int ptzCtrAbility = -1;
                try {
                    JSONObject jsonObject = new JSONObject(stateResult);
                    if (jsonObject.optInt("ErrnoCode") == 0) {
                        JSONObject kVInfos = jsonObject.getJSONObject("Output");
                        if (kVInfos.optInt("result") == 0) {
                            ptzCtrAbility = kVInfos.optInt("ptzCtrAbility");
                            MyLogUtils.processLog("getSdcAbility, ptzCtrAbility is: " + ptzCtrAbility);
                        }
                    }
                    if (ptzCtrAbility == 1) {
                        supportPtz = true;
                    } else {
                        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getSdcAbility, 参数错误");
                    }
                } catch (JSONException e) {
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getSdcAbility, json解析失败");
                }
                // Clears loadTime so the next VPN wait is timed from its own first check.
                NVR8VideoPreviewChannelActivity.resetLoadingState(NVR8VideoPreviewChannelActivity.this);

                // While a backward seek is still opening its stream, the waiting screen is left
                // for the token path to close.
                if (!NVR8VideoPreviewChannelActivity.isPlaybackLoading(NVR8VideoPreviewChannelActivity.this)) {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(SdcActionException e) {
                NVR8VideoPreviewChannelActivity.resetLoadingState(NVR8VideoPreviewChannelActivity.this);

                if (!NVR8VideoPreviewChannelActivity.isPlaybackLoading(NVR8VideoPreviewChannelActivity.this)) {
                    dismissWaitingScreen();
                }
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===，getSdcAbility" + e.getMessage());
            }
        });
    }

    /**
     * Fresh calendar for the current moment; used once as the screen's date state.
     */
    private Calendar getSystemCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Only negative player codes are handled: the waiting screen closes, the player is destroyed
     * and the tab's error view shows either the fixed text for -1 or the text CommonUtil maps the
     * code to.
     */
    private void handleMessageSub(int msgArg1) {
        if (msgArg1 < 0) {
            dismissWaitingScreen();
            destroyPlayer();
            MyLogUtils.processLog("video preview channel player e: " + msgArg1 +
                    ((", " + CommonUtil.getVideoPlayerErrMsg(context, msgArg1))));
            if (currentConf == 1) {
                if (msgArg1 == -1) {
                    updateLiveView(true, getString(com.huawei.sdc.R.string.player_err_1));
                } else {
                    updateLiveView(true, CommonUtil.getVideoPlayerErrMsg(context, msgArg1));
                }
            } else if (currentConf == 2 || currentConf == 3) {
                if (msgArg1 == -1) {
                    updateNvrPlayBackView(2, getString(com.huawei.sdc.R.string.player_err_1));
                } else {
                    updateNvrPlayBackView(2, CommonUtil.getVideoPlayerErrMsg(context, msgArg1));
                }
            }
        }
    }

    /**
     * Runs once per instance; onNewIntent calls initView again, and without this guard a second
     * grid decoration would be added and the adapters replaced.
     */
    private void initAdapter() {
        if (adapter != null) {
            return;
        }
        adapter = new NVRVideoPlaybackPreviewAdapter(this);
        binding.rvNvrPlaybackDevices.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with an 8 dp gap converted to pixels for the current screen.
        binding.rvNvrPlaybackDevices.addItemDecoration(new GridDecoration(3, 0, DisplayUtils.dip2px(this, 8.0F)));
        binding.rvNvrPlaybackDevices.setAdapter(adapter);
        mVideoAlarmAdapter = new NVRVideoAlarmAdapter(this);
        binding.rvNvrAlarmInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvNvrAlarmInfo.setAdapter(mVideoAlarmAdapter);
    }

    /**
     * Builds fresh observer instances on each call; registerNetworkReceiver unsubscribes the
     * previous ones first, since unsubscription needs the same instances.
     */
    private void initObserver() {
        mNetObserverConnected = (o, arg) -> NasThreadUtil.runOnUiThread(() -> {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get NETWORK_STATE_CONNECTED observer");
            if (lastEvent != EventId.NETWORK_STATE_CONNECTED) {
                // Only a change into the connected state is passed on.
                VpnServiceManager.getInstance().onNetworkConnected();
            }
            lastEvent = EventId.NETWORK_STATE_CONNECTED;
        });

        mNetObserverDisconnected = (o, arg) -> {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get NETWORK_STATE_NONE observer");
            lastEvent = EventId.NETWORK_STATE_NONE;
            NasThreadUtil.runOnUiThread(() -> {
                if (currentConf == 1) {
                    updateLiveView(true, "网络异常，请检查网络");
                } else if (currentConf == 2) {
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                    handler.removeCallbacks(runnable);
                }
                // After a disconnect, the next reachability event acts instead of being only
                // recorded.
                mIsNeedToObserver = true;
            });
        };

        networkCellularObserver = (o, arg) -> {
        };
        initObserverSub();
    }

    /**
     * Reachable: a connected VPN is stopped and released, since the camera can be reached without
     * it, and a ready prompt is shown when allowed. Unreachable: the connection setup runs again
     * behind a waiting screen.
     */
    private void initObserverSub() {
        sdcToFttrNetworkReachable = (o, arg) -> {
            lastEvent = EventId.SDC_TO_FTTR_REACHABLE;
            NasThreadUtil.runOnUiThread(() -> {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get SDC_TO_FTTR_REACHABLE observer, mIsNeedToObserver is: " + mIsNeedToObserver);
                if (VpnServiceManager.getInstance().getVpnState() == State.CONNECTED) {
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: vpn state is connected.");
                    VpnServiceManager.getInstance().stopVpn();
                    // `this` inside the lambdas refers to the activity, which is what release
                    // receives.
                    VpnServiceManager.getInstance().release(this);
                }

                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: after stopVpn(), vpn state is " + VpnServiceManager.getInstance().getVpnState());
                if (currentConf == 1 && mIsNeedToObserver) {
                    updateLiveViewToStartLive(true, "摄像机上线准备完成");
                } else if (currentConf == 2 && mIsNeedToObserver) {
                    updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                    // Stops the tick so the bar does not move under the ready prompt.
                    handler.removeCallbacks(runnable);
                }
                mIsNeedToObserver = true;
            });
        };

        sdcToFttrNetworkUnReachable = (o, arg) -> {
            lastEvent = EventId.SDC_TO_FTTR_NO_REACHABLE;
            NasThreadUtil.runOnUiThread(() -> {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get SDC_TO_FTTR_NO_REACHABLE observer, mIsNeedToObserver is: " + mIsNeedToObserver);
                if (mIsNeedToObserver) {
                    showWaitingScreen("摄像机上线准备中");
                    initSdcAarPreConfig();
                }
                mIsNeedToObserver = true;
            });
        };
    }

    /**
     * Local login is ready at once and shows the start prompt; remote login fetches the ONT IP,
     * which leads to checkConnectType and possibly the VPN.
     */
    private void initSdcAarPreConfig() {
        if (OntIpRequester.getInstance().isLocalLogin()) {
            MyLogUtils.processLog("local login, no need account to login linkhome");
            dismissWaitingScreen();
            if (currentConf == 1) {
                updateLiveViewToStartLive(true, "摄像机上线准备完成");
            } else {
                updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                handler.removeCallbacks(runnable);
            }
        } else {
            MyLogUtils.processLog("remote login, need account to login linkhome");
            getOntIp();
        }
    }

    /**
     * Creates and registers the VPN callback once per instance, configures logging, then starts
     * the VPN manager with the callback and the permission launcher. The callback's failure closes
     * the screen after a second; its success re-reads the VPN state.
     */
    private void initVpnServiceConfig() {
        MyLogUtils.processLog("init vpn service config");
        if (mVpnCallback == null) {
            // vpn连接回调
            mVpnCallback = new ActionCallback.SdcCallback() {
                @Override
                public void exception(SdcActionException e) {
                    ThrottledToastUtils.showResourceToast(NVR8VideoPreviewChannelActivity.this, com.huawei.sdc.R.string.vpn_error_use_local_login);
                    MyLogUtils.processLog("vpn error:" + e);
                    // 若vpn异常，延时关闭页面
                    NVR8VideoPreviewChannelActivity.getMainHandler(NVR8VideoPreviewChannelActivity.this)
                            .postDelayed(() -> NVR8VideoPreviewChannelActivity.this.finish(), 1000L);
                }

                @Override
                public void handle(Object o) {
                    NVR8VideoPreviewChannelActivity.onVpnAuthorized(NVR8VideoPreviewChannelActivity.this);
                }
            };
            // add callback
            OntIpRequester.getInstance().addCallback(mVpnCallback);
        }

        // Runs on every call; the ignored exception types are added before init.
        NasLogConfig.getInstance()
                .addIgnoredException(SdcActionException.class)
                .addIgnoredException(RuntimeException.class)
                .init(this);
        VpnServiceManager.getInstance().init(this, mVpnCallback, mVpnActivityResult);
    }

    /**
     * Sizes the video frame to the screen width at 16:9 with integer division: a width of 1080
     * gives a height of 607.
     */
    private void keep169() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = width * 9 / 16;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        binding.frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * 处理VPNActivityResult
     *
     * @param result Activity返回
     */
    private void onVpnActivityResult(ActivityResult result) {
        // With permission the tunnel is connected and started; without it the screen closes, since
        // the remote route needs the VPN.
        if (result.getResultCode() == RESULT_OK) {
            MyLogUtils.processLog("VPN permission authorized");
            OntIpRequester.getInstance().connect(this, mVpnCallback);
            VpnServiceManager.getInstance().startVpn();
        } else {
            MyLogUtils.processLog("VPN permission not granted");
            ThrottledToastUtils.showResourceToast(this, com.huawei.sdc.R.string.vpn_not_supported_no_permission);
            finish();
        }
    }

    /**
     * Called on the UI thread once the VPN is up; shows the start prompt for the current tab.
     */
    private void onProcessServiceState() {
        MyLogUtils.processLog("test log processServiceState");
        if (currentConf == 1) {
            updateLiveViewToStartLive(true, "摄像机上线准备完成");
        } else {
            MyLogUtils.processLog("start get nvr playBack list");
            updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
        }
    }

    /**
     * The first tap closes the screen; mLeft ignores further taps for 3 seconds.
     */
    private void onFinishClicked(boolean[] mLeft, View v) {
        if (!mLeft[0]) {
            mLeft[0] = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeft[0] = false;
                }
            }, 3000L);
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===finish");
            finish();
        }
    }


    /**
     * Sends a playback control for the current token, and only when serial number, MAC and token
     * are present. Command 2 (seek) first pauses with command 1 and an empty range, pauses the
     * player, then sends the range; on success the player resumes and restarts and the tick is
     * rescheduled. Commands 0 (resume) and 1 (pause) restart or stop the tick.
     */
    private void nvrPlayBackCtl(final int ctrlCmd, final long videoStartUtcTime, final long videoEndUtcTime) {
        if (sdcItem.getSn() != null && !sdcItem.getSn().isEmpty()
                && !sdcItem.getMAC().isEmpty() && this.allUserToken != null && !this.allUserToken.isEmpty()) {
            if (ctrlCmd == 2) {
                SdcOntServiceHelper.getInstance()
                        .sendPlaybackControl(this.sdcItem.getSn(), this.sdcItem.getMAC(), this.allUserToken, 1, 0, 0,
                                new ActionCallback.SdcCallback<String>() {
                                    public void handle(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.optInt("ErrnoCode") == 0) {
                                                if (jsonObject.getJSONObject("Output").optInt("result") == 0) {
                                                    // Marks paused while the device moves to the new
                                                    // range.
                                                    setPlaying(NVR8VideoPreviewChannelActivity.this, false);
                                                    if (getVideoPlayer(NVR8VideoPreviewChannelActivity.this) != null) {
                                                        getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nSetPause("NVR8VideoPreviewChannelActivity===", true);
                                                        SdcOntServiceHelper.getInstance().sendPlaybackControl(getSdcItem(NVR8VideoPreviewChannelActivity.this).getSn(),
                                                                getSdcItem(NVR8VideoPreviewChannelActivity.this).getMAC(),
                                                                NVR8VideoPreviewChannelActivity.this.allUserToken, ctrlCmd, videoStartUtcTime, videoEndUtcTime,
                                                                new ActionCallback.SdcCallback<String>() {
                                                                    public void handle(String response) {
                                                                        try {
                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                            // The second step only acts when it succeeded and
                                                                            // the player still exists, e.g. not destroyed by
                                                                            // onPause meanwhile.
                                                                            if (jsonObject.optInt("ErrnoCode") == 0 && jsonObject.getJSONObject("Output").optInt("result") == 0 && getVideoPlayer(NVR8VideoPreviewChannelActivity.this) != null) {
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nSetPause(TAG, false);
                                                                                // The tick is removed and then posted once, so at
                                                                                // most one tick is pending.
                                                                                onPlayBackResumed(NVR8VideoPreviewChannelActivity.this);
                                                                                getHandler(NVR8VideoPreviewChannelActivity.this).postDelayed(getProgressRunnable(NVR8VideoPreviewChannelActivity.this), 1000);
                                                                                setPlaying(NVR8VideoPreviewChannelActivity.this, true);
                                                                                // The stream restarts so playback follows the
                                                                                // device's new range.
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nStop(TAG);
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nStart(TAG);
                                                                                getPlayBackCtlView(NVR8VideoPreviewChannelActivity.this).setImageResource(com.huawei.sdc.R.drawable.play_backctl_stop);
                                                                                getPlayBackCtlView(NVR8VideoPreviewChannelActivity.this).setScaleType(ImageView.ScaleType.FIT_XY);
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                                                        } finally {
                                                                            MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                                                                        }
                                                                    }

                                                                    public void exception(SdcActionException e) {
                                                                    }
                                                                });
                                                    }
                                                    // isPlaying was set false just above, so the button
                                                    // shows the pause image again and the flag returns
                                                    // to playing.
                                                    if (!isPlaying(NVR8VideoPreviewChannelActivity.this)) {
                                                        getPlayBackCtlView(NVR8VideoPreviewChannelActivity.this).setImageResource(com.huawei.sdc.R.drawable.play_backctl_stop);
                                                        setPlaying(NVR8VideoPreviewChannelActivity.this, true);
                                                    }
                                                    // Reposts the tick one second after the first step
                                                    // succeeded.
                                                    synchronized (Integer.valueOf(getPlayBackLock(NVR8VideoPreviewChannelActivity.this))) {
                                                        getHandler(NVR8VideoPreviewChannelActivity.this).removeCallbacks(getProgressRunnable(NVR8VideoPreviewChannelActivity.this));
                                                        getHandler(NVR8VideoPreviewChannelActivity.this).postDelayed(getProgressRunnable(NVR8VideoPreviewChannelActivity.this), 1000);
                                                    }
                                                    MyLogUtils.processLog("nvrPlayBackCtl return success");
                                                    return;
                                                }
                                                MyLogUtils.processLog("nvrPlayBackCtl return failed");
                                            }
                                        } catch (JSONException e) {
                                            MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                        } finally {
                                            MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                                        }
                                    }

                                    public void exception(SdcActionException e) {
                                    }
                                });
            } else {
                SdcOntServiceHelper.getInstance().sendPlaybackControl(this.sdcItem.getSn(), this.sdcItem.getMAC(), this.allUserToken, ctrlCmd, videoStartUtcTime, videoEndUtcTime,
                        new ActionCallback.SdcCallback<String>() {
                            public void handle(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optInt("ErrnoCode") == 0) {
                                        if (jsonObject.getJSONObject("Output").optInt("result") == 0) {
                                            // Resume (command 0) restarts the tick; pause or any
                                            // other command stops it.
                                            if (ctrlCmd == 0) {
                                                synchronized (Integer.valueOf(getPlayBackLock(NVR8VideoPreviewChannelActivity.this))) {
                                                    getHandler(NVR8VideoPreviewChannelActivity.this).removeCallbacks(getProgressRunnable(NVR8VideoPreviewChannelActivity.this));
                                                    getHandler(NVR8VideoPreviewChannelActivity.this).postDelayed(getProgressRunnable(NVR8VideoPreviewChannelActivity.this), 1000);
                                                }
                                            } else {
                                                getHandler(NVR8VideoPreviewChannelActivity.this).removeCallbacks(getProgressRunnable(NVR8VideoPreviewChannelActivity.this));
                                            }
                                            MyLogUtils.processLog("nvrPlayBackCtl return success");
                                            return;
                                        }
                                        MyLogUtils.processLog("nvrPlayBackCtl return failed");
                                    }
                                } catch (JSONException e) {
                                    MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                } finally {
                                    MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                                }
                            }

                            public void exception(SdcActionException e) {
                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl ex: " + e.getMessage());
                                // A failed pause or resume undoes the optimistic change the play
                                // button made: a failed pause (1) returns to playing with the tick
                                // running, a failed resume (0) returns to paused.
                                if (ctrlCmd == 0 || ctrlCmd == 1) {
                                    boolean stillPlaying = ctrlCmd == 1;
                                    setPlaying(NVR8VideoPreviewChannelActivity.this, stillPlaying);
                                    getPlayBackCtlView(NVR8VideoPreviewChannelActivity.this).setImageResource(stillPlaying
                                            ? com.huawei.sdc.R.drawable.play_backctl_stop
                                            : com.huawei.sdc.R.drawable.play_backctl_start);
                                    if (stillPlaying) {
                                        getHandler(NVR8VideoPreviewChannelActivity.this).removeCallbacks(getProgressRunnable(NVR8VideoPreviewChannelActivity.this));
                                        getHandler(NVR8VideoPreviewChannelActivity.this).postDelayed(getProgressRunnable(NVR8VideoPreviewChannelActivity.this), 1000);
                                    }
                                    ToastUtils.showShort("网络异常，请检查网络");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shows the video surface, picks the phone address by VPN state, checks the device fields and
     * starts the token request that opens the stream for [startUtcTime, endUtcTime].
     */
    private void nvrPlayBackExecute(final long startUtcTime, final long endUtcTime) {
        setSvLiveVisible();
        MyLogUtils.processLog("nvr8 activity, video playBack start, startUtc time is: " + startUtcTime + ", endUtc time is: " + endUtcTime);
        if (VpnServiceManager.getInstance().getState() == State.CONNECTED) {
            this.mobilePhoneIp = CommonUtil.getTunIpAddress();
        } else {
            this.mobilePhoneIp = IpUtils.getIpAddress(this.context);
        }
        if (this.sdcItem.getSn() == null || this.sdcItem.getSn().isEmpty() || this.sdcItem.getMAC().isEmpty() || this.mobilePhoneIp.isEmpty()) {
            // In the alarm window the failure shows no error view and the waiting screen is left
            // as it is.
            if (!this.isAlarmWindow) {
                dismissWaitingScreen();
                MyLogUtils.processLog("nvr8 activity, sn or mac is empty.");
                updateNvrPlayBackView(2, "设备异常");
            }
        } else {
            getPlayBackRtspToken1(this.sdcItem.getSn(), this.sdcItem.getMAC(), this.mobilePhoneIp, startUtcTime, endUtcTime);
        }
    }

    /**
     * Stops the stream of the current player; the player itself is kept.
     */
    private void stopPlayer() {
        // The player is kept, so a later nStart or destroyPlayer still finds it.
        if (holoVideoPlayer != null) {
            holoVideoPlayer.nStop(NVR8_PLAYER_NAME);
        }
    }

    /**
     * Leaving a playback tab: the progress tick stops and the player is released.
     */
    private void stopPlayBack() {
        // Stopping the tick first keeps it from touching the bar after the player is gone.
        stopUpdateProcess();
        destroyPlayer();
    }

    /**
     * Switches the tab (1 live, 2 record playback, 3 alarm playback) and redraws the tab bar.
     */
    private void setCurrentConf(int conf) {
        // updateConfPart redraws the tab bar from currentConf, so the field must be set first.
        currentConf = conf;
        updateConfPart();
    }

    private boolean isSupportPtz() {
        return supportPtz;
    }

    /**
     * Forgets the position and selection of the last playback, so the next list starts from its
     * first entry and the bar from zero.
     */
    private void resetPlayBackState() {
        // Also sets the bar to 0; with the listener attached, that change runs through
        // getPlaybackProcessStartTimeAndEndTime.
        stopUpdateProcess();
        progressCount = 0;
        seekBarProcessFromLand = 0;
        seekBarProcessFromLandFlag = false;
        playBackReplay = 0;
        tokenFlag = false;
        isPlaying = true;
        selectedNVRVideoPlaybackPreviewAdapterPos = 0;
        selectAlarmTimeInfo = 0;
        selectAlarmPlayBackInfoItem = 0;
        selectAlarmPlayBackInfoBean = null;
        playBackProcessBar.setProgress(0);
    }

    /**
     * Before the landscape screen takes over: the progress tick stops and this screen stops
     * listening to network changes; onActivityResult registers again.
     */
    private void prepareForLandActivity() {
        // The landscape screen takes over the stream; onActivityResult registers the receiver and
        // observers again.
        stopUpdateProcess();
        unsubscribeEventHub();
        try {
            unregisterReceiver(NetworkReceiver.getInstance());
        } catch (IllegalArgumentException e) {
            MyLogUtils.processLog(TAG + "prepareForLandActivity, receiver not registered");
        }
    }

    /**
     * The VPN came up: the camera is reached through it, on the UI thread.
     */
    private void handleVpnConnected() {
        // Called from a worker thread after the VPN connected, so the view update is moved to the
        // UI thread.
        runOnUiThread(this::onProcessServiceState);
    }

    /**
     * Called from the VPN callback after authorization; re-reads the VPN state and continues from
     * there.
     */
    static void onVpnAuthorized(NVR8VideoPreviewChannelActivity activity) {
        activity.processServiceState();
    }

    /**
     * Drops the pending tick; the caller posts a new one right after, so one tick remains.
     */
    static void onPlayBackResumed(NVR8VideoPreviewChannelActivity activity) {
        activity.stopUpdateProcess();
    }

    /**
     * The VPN check's start time is cleared, so its timeout counts from the next check.
     */
    static void resetLoadingState(NVR8VideoPreviewChannelActivity activity) {
        activity.loadTime = 0;
    }

    /**
     * @return whether a playback token request started from the seek bar is still open
     */
    static boolean isPlaybackLoading(NVR8VideoPreviewChannelActivity activity) {
        return activity.tokenFlag;
    }

    /**
     * Returns the current progressCount value; callers box it for their synchronized block.
     */
    static int getPlayBackLock(NVR8VideoPreviewChannelActivity activity) {
        return activity.progressCount;
    }

    /**
     * Returns currentConf: 1 live, 2 record playback, 3 alarm playback.
     */
    static int getQueryType(NVR8VideoPreviewChannelActivity activity) {
        return activity.currentConf;
    }

    static View getPlaybackView(NVR8VideoPreviewChannelActivity activity) {
        return activity.binding.rvNvrPlaybackDevices;
    }

    static NvrRecordPlayBackInfoBean getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity activity) {
        return activity.selectedNvrRecordPlayBackInfoBean;
    }

    static void setSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity activity,
            NvrRecordPlayBackInfoBean bean) {
        activity.selectedNvrRecordPlayBackInfoBean = bean;
    }

    static void setSelectAlarmPlayBackInfoBean(NVR8VideoPreviewChannelActivity activity, NvrRecordPlayBackInfoBean bean) {
        activity.selectAlarmPlayBackInfoBean = bean;
    }

    static int getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity activity) {
        return activity.selectAlarmTimeInfo;
    }

    static void setSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity activity, int index) {
        activity.selectAlarmTimeInfo = index;
    }

    static void setSelectAlarmPlayBackInfoItem(NVR8VideoPreviewChannelActivity activity, int index) {
        activity.selectAlarmPlayBackInfoItem = index;
    }

    static void setSelectedNVRVideoPlaybackPreviewAdapterPos(NVR8VideoPreviewChannelActivity activity, int position) {
        activity.selectedNVRVideoPlaybackPreviewAdapterPos = position;
    }

    static List<NvrRecordPlayBackInfoBean> getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity activity) {
        return activity.playBackInfoList;
    }

    static List<NvrRecordAlarmInfoBean> getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity activity) {
        return activity.alarmInfoBeanList;
    }

    static HoloVideoPlayer getVideoPlayer(NVR8VideoPreviewChannelActivity activity) {
        return activity.holoVideoPlayer;
    }

    static Runnable getProgressRunnable(NVR8VideoPreviewChannelActivity activity) {
        return activity.runnable;
    }

    static Handler getHandler(NVR8VideoPreviewChannelActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the same handler as getHandler; the VPN failure path uses it to close the screen
     * after a delay.
     */
    static Handler getMainHandler(NVR8VideoPreviewChannelActivity activity) {
        return activity.handler;
    }

    static ActivityNvr8VideoPreviewChannelBinding getBinding(NVR8VideoPreviewChannelActivity activity) {
        return activity.binding;
    }

    static boolean isPlaying(NVR8VideoPreviewChannelActivity activity) {
        return activity.isPlaying;
    }

    static void setPlaying(NVR8VideoPreviewChannelActivity activity, boolean playing) {
        activity.isPlaying = playing;
    }

    static NVRVideoAlarmAdapter getAlarmInfoAdapter(NVR8VideoPreviewChannelActivity activity) {
        return activity.mVideoAlarmAdapter;
    }

    static NVRVideoPlaybackPreviewAdapter getAdapter(NVR8VideoPreviewChannelActivity activity) {
        return activity.adapter;
    }

    static DiscoveredDeviceBean getSdcItem(NVR8VideoPreviewChannelActivity activity) {
        return activity.sdcItem;
    }

    static AlarmInfoBean getAlarmItem(NVR8VideoPreviewChannelActivity activity) {
        return activity.alarmItem;
    }

    static SeekBar getSeekBar(NVR8VideoPreviewChannelActivity activity) {
        return activity.playBackProcessBar;
    }

    static ImageView getPlayBackCtlView(NVR8VideoPreviewChannelActivity activity) {
        return activity.playImageButton;
    }

    static boolean isAlarmSearch(NVR8VideoPreviewChannelActivity activity) {
        return activity.isAlarmWindow;
    }

    /**
     * Lets code outside the instance run checkConnectType.
     */
    static void accessCheckConnectType(NVR8VideoPreviewChannelActivity activity) {
        activity.checkConnectType();
    }

    static void accessDestroyPlayer(NVR8VideoPreviewChannelActivity activity) {
        activity.destroyPlayer();
    }

    @SuppressLint("AutoDispose")
    private void processServiceState() {
        // Reports a timeout once the wait passes TIME_OUT, closes the screen after 10 consecutive
        // transitional states, then lets the state decide the next step.
        State state = VpnServiceManager.getInstance().getState();
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Current State: " + state);
        // 0 marks the first check since the last reset, so the timeout counts from here.
        if (this.loadTime == 0) {
            this.loadTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - this.loadTime > TIME_OUT) {
            NetworkReceiver.checkSuccessCode("NAS_P2P_CONNECTION_FAILED ", true);
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Login failed, timeout, nowTime - loadTime > 10000" + "loadTime is: " + this.loadTime);
        }
        if (state == State.CONNECTING || state == State.DISCONNECTING) {
            connectNum++;
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===t3 connectNum is " + connectNum + "state is: " + state);
            // The tenth CONNECTING or DISCONNECTING in a row closes the screen; any other state in
            // between starts the count again.
            if (connectNum >= 10) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===t3 connectNum is " + connectNum + "state is: " + state);
                dismissWaitingScreen();
                connectNum = 0;
                ThrottledToastUtils.showToast(this, "网络异常，请切换网络后重试");
                finish();
            }
        } else {
            connectNum = 0;
        }
        // A switch on a null enum throws NullPointerException, so a null state ends here after the
        // counting.
        if (state == null) {
            return;
        }
        processServiceStateSub(state);
    }

    /**
     * DISABLED re-checks the network route; CONNECTED records the VPN as up, reports success and
     * shows the start prompt on the UI thread; other states wait for the next call.
     */
    private void processServiceStateSub(State state) {
        switch (state) {
            case DISABLED:
                VpnServiceManager.getInstance().setConnected(false);
                checkConnectType();
                return;
            case CONNECTED:
                VpnServiceManager.getInstance().setConnected(true);
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: VPN Connected");
                NetworkReceiver.checkSuccessCode("SUCCESS", true);
                dismissWaitingScreen();
                NasThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        NVR8VideoPreviewChannelActivity.this.handleVpnConnected();
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Sends one PTZ command with the next sequence number: the direction codes from
     * getRotationBetweenLines on touch-down and 1 on release. Results are only logged.
     */
    private void ptzControl(int command) {
        // The sequence id cycles through 1..100.
        if (seqId == 100) {
            seqId = 0;
        }
        seqId = seqId + 1;
        MyLogUtils.processLog("云台控制操作==" + command + ", seqId=" + seqId);
        SdcOntServiceHelper.getInstance().ptzControl(command, seqId,
                this.sdcItem.getSn(), this.sdcItem.getMAC(), new ActionCallback.SdcCallback<String>() {
                    public void handle(String data) {
                        MyLogUtils.processLog("云台控制成功==" + data);
                    }

                    public void exception(SdcActionException e) {
                        MyLogUtils.processLog("云台控制失败, errCode=" + e.getErrorCode() + ", message="
                                + e.getErrorMessage());
                    }
                });
    }

    static int accessCurSeekbarProcess(NVR8VideoPreviewChannelActivity activity) {
        return activity.getCurSeekbarProcess();
    }

    /**
     * Query nas storage playback section
     */
    private void queryNasRecordSection(String deviceId, String channelId, long startUtcTime, long endUtcTime) {
        // Parses the day's sections into beans with UTC start and end seconds and time-of-day
        // texts, then plays one: in tab 3 the section containing the selected alarm, from shortly
        // before the alarm; in tab 2 the first section. No sections shows an empty view.
        setSvLiveVisible();
        MyLogUtils.processLog("query video segment, start time is: " + startUtcTime + " , end time is: " + endUtcTime);
        SdcOntServiceHelper.getInstance().sendRecordSection(deviceId, channelId, startUtcTime, endUtcTime,
                new ActionCallback.SdcCallback<String>() {
                    @Override
                    public void handle(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("ErrnoCode") == 0) {
                                JSONObject output = jsonObject.getJSONObject("Output");
                                int totalNum = Integer.parseInt(output.optString("totalNum"));
                                JSONArray recordSectionList = output.getJSONArray("recordSectionList");
                                // For this result string in tab 2, a toast reports that only the
                                // first 500 records are shown and the count is cut to the entries
                                // actually returned.
                                if (output.optString("result").equals("4028633098")
                                        && getQueryType(NVR8VideoPreviewChannelActivity.this) == 2) {
                                    dismissWaitingScreen();
                                    ToastUtils.showShort("录像超过500条,只显示前500条");
                                    totalNum = recordSectionList.length();
                                }
                                if (totalNum > 0) {
                                    // Reads totalNum entries by index; if that exceeds the array,
                                    // getJSONObject throws JSONException and the catch below shows
                                    // the open-failure view.
                                    for (int i = 0; i < totalNum; i++) {
                                        NvrRecordPlayBackInfoBean nvrRecordPlayBackInfoBean = new NvrRecordPlayBackInfoBean();
                                        JSONObject item = recordSectionList.getJSONObject(i);
                                        long utcBeginTime = Long.parseLong(item.optString("beginTime"));
                                        long utcEndTime = Long.parseLong(item.optString("endTime"));
                                        nvrRecordPlayBackInfoBean.setStartUtcTime(utcBeginTime);
                                        nvrRecordPlayBackInfoBean.setEndUtcTime(utcEndTime);

                                        // Seconds are scaled to milliseconds for the formatter;
                                        // only the text after the first space, the time of day,
                                        // goes into the bean.
                                        String beginTime = DateUtils.formatUtcSecondTimeToYMDHMS(utcBeginTime * 1000);
                                        String endTime = DateUtils.formatUtcSecondTimeToYMDHMS(utcEndTime * 1000);
                                        if (beginTime.split(" ").length > 1) {
                                            nvrRecordPlayBackInfoBean.setStart_time(beginTime.split(" ")[1]);
                                        }
                                        if (endTime.split(" ").length > 1) {
                                            nvrRecordPlayBackInfoBean.setEnd_time(endTime.split(" ")[1]);
                                        }
                                        getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this).add(nvrRecordPlayBackInfoBean);
                                    }
                                    getAdapter(NVR8VideoPreviewChannelActivity.this).notifyDataSetChanged();
                                    updateNvrPlayBackView(0, "");
                                    if (getQueryType(NVR8VideoPreviewChannelActivity.this) == 3) {
                                        NvrRecordAlarmInfoBean nvrRecordAlarmInfoBean = null;
                                        // Opened from an alarm: the entry whose time equals the
                                        // alarm's send time is selected and scrolled to top;
                                        // otherwise the saved index selectAlarmTimeInfo is used.
                                        if (isAlarmSearch(NVR8VideoPreviewChannelActivity.this)) {
                                            for (int i = 0; i < getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this).size(); i++) {
                                                if (((NvrRecordAlarmInfoBean) getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this)
                                                        .get(i)).getAlarmUTCTime()
                                                        == getAlarmItem(NVR8VideoPreviewChannelActivity.this).getSendTime()) {
                                                    nvrRecordAlarmInfoBean = (NvrRecordAlarmInfoBean) getAlarmInfoBeanList(
                                                            NVR8VideoPreviewChannelActivity.this).get(i);
                                                    setSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this, i);
                                                    MyLogUtils.processLog("selectAlarmTimeInfo="
                                                            + getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                                    break;
                                                }
                                            }
                                            getAlarmInfoAdapter(NVR8VideoPreviewChannelActivity.this)
                                                    .setCurrentSelect(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                            ((LinearLayoutManager) getBinding(NVR8VideoPreviewChannelActivity.this).rvNvrAlarmInfo
                                                    .getLayoutManager())
                                                    .scrollToPositionWithOffset(
                                                            getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this), 0);
                                        } else {
                                            getAlarmInfoAdapter(NVR8VideoPreviewChannelActivity.this)
                                                    .setCurrentSelect(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                            nvrRecordAlarmInfoBean = (NvrRecordAlarmInfoBean) getAlarmInfoBeanList(
                                                    NVR8VideoPreviewChannelActivity.this)
                                                    .get(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                        }
                                        // No alarm matched the send time, so there is nothing to
                                        // play.
                                        if (nvrRecordAlarmInfoBean == null) {
                                            dismissWaitingScreen();
                                            updateNvrPlayBackView(4, "没有查询到录像");
                                            return;
                                        }
                                        //告警列表中当前选中的时间点的utc时间戳
                                        long beginUtcTime = nvrRecordAlarmInfoBean.getAlarmUTCTime();
                                        for (int i = 0; i < getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this).size(); i++) {
                                            NvrRecordPlayBackInfoBean section = (NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                    NVR8VideoPreviewChannelActivity.this).get(i);
                                            // Bounds are strict, so an alarm exactly at a
                                            // section's start or end does not match that section.
                                            if (beginUtcTime > section.getStartUtcTime() && beginUtcTime < section.getEndUtcTime()) {
                                                //根据告警列表中的当前点选中的告警点的utc时间戳，判断是否在查询到的录像段中
                                                try {
                                                    // A clone, so moving its start below leaves the list
                                                    // entry unchanged.
                                                    setSelectAlarmPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this,
                                                            ((NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                                    NVR8VideoPreviewChannelActivity.this).get(i)).clone());
                                                } catch (CloneNotSupportedException e) {
                                                    MyLogUtils.processLog("queryNasRecordSection： 深拷贝异常" + e.getMessage());
                                                }
                                                setSelectAlarmPlayBackInfoItem(NVR8VideoPreviewChannelActivity.this, i);
                                                // Playback starts 60 seconds before a blind-detect
                                                // alarm and 15 before others, but not before the
                                                // section. Example: section 1000 to 1600, alarm at
                                                // 1100 gives 1085; an alarm at 1010 gives max(995,
                                                // 1000) = 1000.
                                                long seek = Math.max(beginUtcTime
                                                        - (((NvrRecordAlarmInfoBean) getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this)
                                                                .get(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this)))
                                                                .getMsgEvent()
                                                                .equalsIgnoreCase("NOTIFY_WIFI_SENSE_BLIND_DETECT")
                                                                        ? 60
                                                                        : 15),
                                                        section.getStartUtcTime().longValue());
                                                // The start is only moved while it stays before the
                                                // section end.
                                                if (section.getStartUtcTime() > 0
                                                        && section.getEndUtcTime() > seek) {
                                                    selectAlarmPlayBackInfoBean.setStartUtcTime(seek);
                                                    selectAlarmPlayBackInfoBean
                                                            .setStart_time(DateUtils.formatUtcSecondTimeToYMDHMS(seek * 1000));
                                                }
                                                break;
                                            }
                                        }
                                        // Still null when no section contained the alarm.
                                        if (selectAlarmPlayBackInfoBean != null) {
                                            // Bar max is the shifted length, e.g. 1085 to 1600
                                            // gives 515.
                                            int durationSeconds = (int) (selectAlarmPlayBackInfoBean.getEndUtcTime()
                                                    - selectAlarmPlayBackInfoBean.getStartUtcTime());
                                            getSeekBar(NVR8VideoPreviewChannelActivity.this).setMax(durationSeconds);
                                            MyLogUtils.processLog(
                                                    "start time is: "
                                                            + selectAlarmPlayBackInfoBean.getStart_time()
                                                            + ", end time is: "
                                                            + selectAlarmPlayBackInfoBean.getEnd_time()
                                                            + ", start utcTime is: "
                                                            + selectAlarmPlayBackInfoBean.getStartUtcTime()
                                                            + ", end utcTime is: "
                                                            + selectAlarmPlayBackInfoBean.getEndUtcTime()
                                                            + ", duration seconds is: " + durationSeconds);
                                            nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(),
                                                    selectAlarmPlayBackInfoBean.getEndUtcTime());
                                        } else {
                                            dismissWaitingScreen();
                                            updateNvrPlayBackView(4, "没有查询到录像");
                                            getBinding(NVR8VideoPreviewChannelActivity.this).tvVpChannelAgain
                                                    .setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Tab 2 plays the first section and marks index 0 as
                                        // selected.
                                        NvrRecordPlayBackInfoBean nvrRecordPlayBackInfoBean = (NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                NVR8VideoPreviewChannelActivity.this).get(0);
                                        int durationSeconds = (int)(nvrRecordPlayBackInfoBean.getEndUtcTime()
                                                - nvrRecordPlayBackInfoBean.getStartUtcTime());
                                        MyLogUtils.processLog(
                                                "start time is: " + nvrRecordPlayBackInfoBean.getStart_time()
                                                        + ", end time is: " + nvrRecordPlayBackInfoBean.getEnd_time()
                                                        + ", start utcTime is: "
                                                        + nvrRecordPlayBackInfoBean.getStartUtcTime()
                                                        + ", end utcTime is: " + nvrRecordPlayBackInfoBean.getEndUtcTime()
                                                        + ", duration seconds is: " + durationSeconds);
                                        nvrPlayBackExecute(nvrRecordPlayBackInfoBean.getStartUtcTime(),
                                                nvrRecordPlayBackInfoBean.getEndUtcTime());
                                        setSelectedNVRVideoPlaybackPreviewAdapterPos(NVR8VideoPreviewChannelActivity.this, 0);
                                        setSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this,
                                                (NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                        NVR8VideoPreviewChannelActivity.this).get(0));
                                        getAdapter(NVR8VideoPreviewChannelActivity.this).setCurrentSelect(0);
                                        getPlaybackView(NVR8VideoPreviewChannelActivity.this).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // No sections: tab 3 still selects the alarm from the
                                    // notification so the list shows it, then shows the empty
                                    // state.
                                    dismissWaitingScreen();
                                    if (getQueryType(NVR8VideoPreviewChannelActivity.this) == 3) {
                                        if (isAlarmSearch(NVR8VideoPreviewChannelActivity.this)) {
                                            for (int i = 0; i < getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this).size(); i++) {
                                                if (((NvrRecordAlarmInfoBean) getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this)
                                                        .get(i)).getAlarmUTCTime()
                                                        == getAlarmItem(NVR8VideoPreviewChannelActivity.this).getSendTime()) {
                                                    setSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this, i);
                                                    MyLogUtils.processLog("selectAlarmTimeInfo="
                                                            + getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                                    break;
                                                }
                                            }
                                            getAlarmInfoAdapter(NVR8VideoPreviewChannelActivity.this)
                                                    .setCurrentSelect(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                            ((LinearLayoutManager) getBinding(NVR8VideoPreviewChannelActivity.this).rvNvrAlarmInfo
                                                    .getLayoutManager())
                                                    .scrollToPositionWithOffset(
                                                            getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this), 0);
                                        }
                                        updateNvrPlayBackView(4, "没有查询到录像");
                                    } else {
                                        updateNvrPlayBackView(1, "没有查询到录像");
                                    }
                                }
                                // The grid gets the parsed list in both branches, empty or not.
                                getAdapter(NVR8VideoPreviewChannelActivity.this)
                                        .setData(getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this));
                                MyLogUtils.processLog("get nvr record play back search success,playBack section is: "
                                        + recordSectionList.length());
                            } else {
                                // A non-zero ErrnoCode shows the open-failure text.
                                dismissWaitingScreen();
                                MyLogUtils.processLog("nvr8 activity, get video section fail.");
                                updateNvrPlayBackView(2,
                                        NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                            }
                        } catch (JSONException exception) {
                            dismissWaitingScreen();
                            MyLogUtils
                                    .processLog("nvr8 activity, get video section exception: " + exception.getMessage());
                            updateNvrPlayBackView(2,
                                    NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                        }
                    }

                    @Override
                    public void exception(SdcActionException e) {
                        dismissWaitingScreen();
                        MyLogUtils.processLog(
                                NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                        updateNvrPlayBackView(2,
                                NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                    }
                });
    }

    private void registerNetworkReceiver() {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Register network receiver");
        // Unregistering first keeps a second call (from initView, onNewIntent or onActivityResult)
        // from leaving two registrations; the call throws IllegalArgumentException when nothing
        // was registered.
        NetworkReceiver receiver = NetworkReceiver.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: unregister receiver ex, " + e.getMessage());
        }
        registerReceiver(receiver, intentFilter);

        if (mNetObserverConnected != null) {
            // The old observer instances are unsubscribed before initObserver replaces the fields,
            // since unsubscription needs the same instances.
            unsubscribeEventHub();
        }
        initObserver();
        // 注册监听网络变化
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_NONE, mNetObserverDisconnected);
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_CONNECTED, mNetObserverConnected);
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_CELLULAR, networkCellularObserver);
        EventNotifier.getInstance().registerObserver(EventId.SDC_TO_FTTR_REACHABLE, sdcToFttrNetworkReachable);
        EventNotifier.getInstance().registerObserver(EventId.SDC_TO_FTTR_NO_REACHABLE, sdcToFttrNetworkUnReachable);
    }

    /**
     * Same as stopping the tick; used where the bar restarts for a new stream.
     */
    private void resetSeekBar() {
        stopUpdateProcess();
    }

    /**
     * Query nas storage playback list
     */
    static void forwardNasStoragePlaybackList(NVR8VideoPreviewChannelActivity activity, Calendar startCalendar) {
        // Lets callers outside the instance load the playback list for a day.
        activity.getNasStoragePlaybackList(startCalendar);
    }

    /**
     * Get device information subscription
     */
    static void forwardDeviceInfoSub(NVR8VideoPreviewChannelActivity activity, String deviceId, String eventType) {
        activity.getDeviceInfoSub(deviceId, eventType);
    }

    /**
     * Packs code and text into the bundle keys that handler's callback reads; the only call in
     * this class sends code 1005.
     */
    private void sendMessage(int msgCode, String msgContent) {
        Bundle bundle = new Bundle();
        Message msg = new Message();
        bundle.putInt("msg_code", msgCode);
        bundle.putString("msg_content", msgContent);
        msg.setData(bundle);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private void setDeviceName() {
        // A missing name falls back to the IP, which updateTitle needs; with neither the screen
        // closes.
        if (this.sdcItem.getDevice_name() == null) {
            if (this.sdcItem.getIpv4_ip() != null) {
                this.sdcItem.setDevice_name(this.sdcItem.getIpv4_ip());
            } else {
                ThrottledToastUtils.showToast(this, "设备参数错误");
                finish();
            }
        }
    }

    /**
     * Shows the video surface and hides the error panel before a stream is requested, so startLive
     * reads the surface size of a visible view.
     */
    private void setSvLiveVisible() {
        binding.svLive.setVisibility(View.VISIBLE);
        binding.rlLiveError.setVisibility(View.GONE);
    }


    /**
     * Runs on a worker thread: replaces any player, initialises it on the live surface, opens the
     * RTSP URL and on success starts it, posts code 1005 unless a backward seek is running and
     * attaches the state listener. Returns "ok" or "fail"; any exception becomes "fail".
     */
    private String startLive(String url) {
        String res = "fail";
        // Cleared first so a failed open leaves the PTZ pad disabled.
        this.openstream = false;
        destroyPlayer();
        this.holoVideoPlayer = new HoloVideoPlayer();
        String logFilePath = MyLogUtils.getLogFilePath();
        this.holoVideoPlayer.nSetLogFilePath(logFilePath);
        try {
            this.holoVideoPlayer.nInit(NVR8_PLAYER_NAME);
            MyLogUtils.processLog("NVR8VideoPreview new_player == nInit, surface object is: "
                    + binding.svLive.getHolder().getSurface());
            this.holoVideoPlayer.nSetSurface(binding.svLive.getHolder().getSurface(), NVR8_PLAYER_NAME);
            MyLogUtils.processLog("NVR8VideoPreview new_player == after nSetSurface");
            // Uses the current surface size, which needs the surface to have been laid out.
            this.holoVideoPlayer.nSetSize(binding.svLive.getWidth(), binding.svLive.getHeight(), NVR8_PLAYER_NAME);

            MyLogUtils.processLog("NVR8VideoPreview new_player == after nSetSize");
            boolean canOpenStream = this.holoVideoPlayer.nOpenStream(url, NVR8_PLAYER_NAME);
            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream, can open stream: " + canOpenStream);
            if (canOpenStream) {
                this.holoVideoPlayer.nStart(NVR8_PLAYER_NAME);
                // A backward seek keeps its bar position, so the 1005 reset to 0 is skipped.
                if (!tokenFlag) {
                    sendMessage(1005, "");
                }
                this.holoVideoPlayer.nSetPlayStateListener(new VideoPlayerListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        Message message = videoPlayStateChangedHandler.obtainMessage();
                        message.what = 1;
                        message.arg1 = state;
                        MyLogUtils.processLog("NVR8VideoPreview new_player == : onPlayStateChanged,state is, " + state);
                        videoPlayStateChangedHandler.sendMessage(message);
                    }

                    @Override
                    public void onProgressChanged(long timeProgress) {

                    }
                }, NVR8_PLAYER_NAME);
                this.openstream = true;
                res = "ok";
            }
        } catch (Exception e) {
            MyLogUtils.processLog("startLive4 ex, " + e.getMessage());
        }
        // Runs after success and failure so the PTZ pad matches the result.
        runOnUiThread(this::controlPtzByOpenStream);
        return res;
    }

    private void stopUpdateProcess() {
        // Removes only the pending tick; other messages stay queued.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void supportPtz() {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===supportPtz, supportPtz=" + supportPtz);
        // In tab 1 a PTZ-capable device shows the pad disabled until a stream opens; other tabs
        // leave the pad as updateConfPart set it.
        if (currentConf == 1) {
            if (supportPtz) {
                binding.rlPtzFunc.setVisibility(View.VISIBLE);
                binding.rlPtz4.setEnabled(false);
                binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_disable);
            } else {
                binding.rlPtzFunc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the instances held in the fields, so only the observers from the latest
     * registerNetworkReceiver are removed.
     */
    private void unsubscribeEventHub() {
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_CONNECTED, mNetObserverConnected);
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_NONE, mNetObserverDisconnected);
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_CELLULAR, networkCellularObserver);
        EventNotifier.getInstance().unsubscribe(EventId.SDC_TO_FTTR_REACHABLE, sdcToFttrNetworkReachable);
        EventNotifier.getInstance().unsubscribe(EventId.SDC_TO_FTTR_NO_REACHABLE, sdcToFttrNetworkUnReachable);
    }

    /**
     * Resets all three tab labels and hides the date bar and lists, then highlights the current
     * tab and shows its parts. Pull-to-refresh is off in tab 2 and on in tab 3; tab 1 shows the
     * PTZ pad state.
     */
    private void updateConfPart() {
        binding.tvNvrVideoLiveLabel.setTextColor(getColor(R.color.black));
        binding.tvNvrVideoLiveLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoLive.setVisibility(View.GONE);

        binding.tvVideoPlaybackLabel.setTextColor(getColor(R.color.black));
        binding.tvVideoPlaybackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoPlayback.setVisibility(View.GONE);

        binding.tvNvrAlarmLabel.setTextColor(getColor(R.color.black));
        binding.tvNvrAlarmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewVideoAlarm.setVisibility(View.GONE);

        binding.rlNvrPlaybackDate.setVisibility(View.GONE);
        binding.flNvrPlaybackList.setVisibility(View.GONE);
        binding.smartRefreshLayout.setEnableLoadMore(false);
        // Sets the load-error text for the tab; the recolouring elsewhere takes its last four
        // characters.
        binding.tvNvrVpLoadError.setText(currentConf == 3 ? "告警加载失败, 点击重试" : "录像加载失败, 点击重试");


        if (currentConf == 1) {
            binding.tvNvrVideoLiveLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvNvrVideoLiveLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoLive.setVisibility(View.VISIBLE);
            playBackProcessBar.setVisibility(View.INVISIBLE);
            supportPtz();
        } else if (currentConf == 2) {
            binding.tvVideoPlaybackLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvVideoPlaybackLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoPlayback.setVisibility(View.VISIBLE);
            binding.rlNvrPlaybackDate.setVisibility(View.VISIBLE);
            binding.flNvrPlaybackList.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.setEnableRefresh(false);
            playBackProcessBar.setVisibility(View.VISIBLE);
            binding.rlPtzFunc.setVisibility(View.GONE);
        } else if (currentConf == 3) {
            binding.tvNvrAlarmLabel.setTextColor(getColor(R.color.C_FB6522));
            binding.tvNvrAlarmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.viewVideoAlarm.setVisibility(View.VISIBLE);
            binding.rlNvrPlaybackDate.setVisibility(View.VISIBLE);
            binding.flNvrPlaybackList.setVisibility(View.VISIBLE);
            binding.smartRefreshLayout.setEnableRefresh(true);
            playBackProcessBar.setVisibility(View.VISIBLE);
            binding.rlPtzFunc.setVisibility(View.GONE);
        }

        // On the first pass with near-end login the alarm tab is hidden and a toast says alarms
        // are not available.
        if (isFirstLogin && OntIpRequester.getInstance().isNearEndLogin()) {
            binding.tvNvrAlarmLabel.setVisibility(View.GONE);
            ToastUtils.showShort("近端登录不支持告警");
        }
    }

    /**
     * Error shows the error panel with the reason and hides the landscape button; success shows
     * the video and the button. Either way the playback bar and play button are hidden, since live
     * has neither.
     */
    private void updateLiveView(boolean isError, String error_reason) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateLiveView");
        if (isError) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(error_reason);
            binding.rlLiveLandPort.setVisibility(View.GONE);
        } else {

            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
            binding.rlLiveLandPort.setVisibility(View.VISIBLE);
        }
        binding.tvVpChannelAgain.setText("重试");
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
        MyLogUtils.processLog("after execute update live view");
    }

    /**
     * Like the error form of updateLiveView, but the button is labelled to confirm playback, so
     * the stream starts only after the tap.
     */
    private void updateLiveViewToStartLive(boolean isError, String error_reason) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateLiveViewToStartLive");
        if (isError) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(error_reason);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.tvVpChannelAgain.setText("确认播放");
        }
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }


    /**
     * Outside the alarm window, error code 2 shows the message with the given button label. A
     * replay label hides the load-error text; any other label hides the record grid and shows the
     * load-error panel. Tab 3 also hides the load-error text and icon.
     */
    private void updateNvrPlayBackToStartLive(int errorCode, String errorMsg,String btnName){
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateNvrPlayBackToStartLive");
        if (!isAlarmWindow){
            if (errorCode==2 ){
                binding.svLive.setVisibility(View.GONE);
                binding.tvLiveErr.setText(errorMsg);
                binding.rlLiveLandPort.setVisibility(View.GONE);
                binding.rlPlaybackListEmpty.setVisibility(View.GONE);
                playBackProcessBar.setVisibility(View.GONE);
                playImageButton.setVisibility(View.GONE);
                binding.rlLiveError.setVisibility(View.VISIBLE);
                binding.tvVpChannelAgain.setText(btnName);
                binding.tvVpChannelAgain.setVisibility(View.VISIBLE);
                TextView loadTv = binding.tvNvrVpLoadError;
                SpannableString text = new SpannableString(loadTv.getText().toString());
                // Colours the last four characters of the load-error text, the click-to-retry part
                // of the texts set by updateConfPart and updateNvrPlayBackView.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                        loadTv
                                .getText().toString().length() - 4,
                        loadTv.getText().toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                loadTv.setText(text);
                if (btnName.equals("重播")){
                    binding.tvNvrVpLoadError.setVisibility(View.GONE);
                } else {
                    binding.rvNvrPlaybackDevices.setVisibility(View.GONE);
                    binding.rlPlaybackLoadError.setVisibility(View.VISIBLE);
                }
            }
            if (currentConf == 3){
                binding.tvNvrVpLoadError.setVisibility(View.GONE);
                binding.ivNvrPlaybackLoadError.setVisibility(View.GONE);
            }

        }
    }



    /**
     * Error codes: 0 shows video, list, bar and play button; 1 an empty list; 2 an error with the
     * list (or the load-error panel when there are no sections); 4 an error with the alarm list
     * still visible. Every code first hides the bar and both lists and resets the texts for the
     * tab.
     */
    private void updateNvrPlayBackView(int errorCode, String errorMsg) {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===updateNvrPlayBackView");
        playBackProcessBar.setVisibility(View.GONE);
        binding.rvNvrPlaybackDevices.setVisibility(View.GONE);
        binding.rvNvrAlarmInfo.setVisibility(View.GONE);
        binding.tvVpChannelAgain.setText("重试");
        binding.tvNvrVpEmpty.setText(currentConf == 3 ? "暂无告警" : "暂无录像");
        binding.tvNvrVpLoadError.setText(currentConf == 3
                                                 ? "告警加载失败, 点击重试"
                                                 : "录像加载失败, 点击重试");
        if (errorCode == 1) {
            updateNvrPlayBackViewSub(errorMsg);
        } else if (errorCode == 2) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errorMsg);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            // Checks record sections, so tab 3 with alarms but no sections shows the load-error
            // panel.
            if (playBackInfoList.isEmpty()) {
                binding.rlPlaybackLoadError.setVisibility(View.VISIBLE);
            } else {
                if (currentConf == 2) {
                    binding.rvNvrPlaybackDevices.setVisibility(View.VISIBLE);
                } else if (currentConf == 3) {
                    binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
                }
            }
            playImageButton.setVisibility(View.GONE);
            TextView loadTv = binding.tvNvrVpLoadError;
            SpannableString text = new SpannableString(loadTv.getText().toString());
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                    loadTv.getText().toString().length() - 4,
                    loadTv.getText().toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            loadTv.setText(text);
        } else if (errorCode == 4) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errorMsg);
            binding.rlLiveLandPort.setVisibility(View.GONE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLoadError.setVisibility(View.GONE);
            binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
            playImageButton.setVisibility(View.GONE);
        } else {
            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
            binding.rlLiveLandPort.setVisibility(View.VISIBLE);
            binding.rlPlaybackListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLoadError.setVisibility(View.GONE);
            if (currentConf == 3) {
                binding.rvNvrAlarmInfo.setVisibility(View.VISIBLE);
            } else {
                binding.rvNvrPlaybackDevices.setVisibility(View.VISIBLE);
            }

            // Tab 1 never gets the bar.
            if (currentConf != 1) {
                playBackProcessBar.setVisibility(View.VISIBLE);
            }
            playImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 1 view: error text over the video area and the empty-list panel.
     */
    private void updateNvrPlayBackViewSub(String notice) {
        binding.svLive.setVisibility(View.GONE);
        binding.rlLiveError.setVisibility(View.VISIBLE);
        binding.tvLiveErr.setText(notice);
        binding.rlLiveLandPort.setVisibility(View.GONE);
        binding.rlPlaybackListEmpty.setVisibility(View.VISIBLE);
        binding.rlPlaybackLoadError.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }

    private void updatePtzDirection(int direction) {
        // Codes 2, 3, 4 and 7 match getRotationBetweenLines; any other value, such as 100 on
        // release, shows the neutral image.
        if (direction == 4) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_left);
        } else if (direction == 2) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_up);
        } else if (direction == 7) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_right);
        } else if (direction == 3) {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_4_down);
        } else {
            binding.rlPtz4.setBackgroundResource(R.drawable.ptz_disable3);
        }
    }

    private void updateTitle() {

        // Requires a non-null device name, which setDeviceName guarantees or closes the screen.
        if (!sdcItem.getDevice_name().isEmpty()) {
            binding.inTitle.tvTitle.setText("视存联动\n" + sdcItem.getDevice_name());
        } else {
            binding.inTitle.tvTitle.setText("视存联动\n" + sdcItem.getIpv4_ip());
        }
    }

    @Override
    public void destroy() {
        // Unsubscribes at most once, whichever of onDestroy or the base class calls it first.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        unsubscribeEventHub();
        MyLogUtils.processLog("destroy end");
    }

    /**
     * Callers pass serial number, MAC and phone address in that order. With a token and positive
     * times it builds the replay URL (port 554, begin and end in seconds), stores the token, sets
     * the bar max unless seeking, and opens the stream on a new thread; failures show the network
     * error.
     */
    protected void getPlayBackRtspToken1(String loginId, String loginToken, String productId, long beginTime, long endTime) {

        SdcOntServiceHelper.getInstance().sendRtspToken(loginId, loginToken, productId, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                try {
                    JSONObject resJson = new JSONObject(res);
                    int errno_code = resJson.optInt("ErrnoCode");
                    if (errno_code == 0) {

                        JSONObject output = resJson.getJSONObject("Output");
                        String error_msg = output.optString("result");
                        String token = output.optString("token");
                        if (!token.isEmpty()) {
                            if (beginTime > 0 && endTime > 0) {
                                String host = sdcItem.getIpv4_ip();
                                final String rtspUrl = "rtsp://" + host + ":554/Replay/ch1/Recording?beginTime"
                                        + "=" + beginTime + "&endTime" + "=" + endTime + "&token=" + token;

                                allUserToken = token;
                                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===tokenFlag" + "=" + tokenFlag);
                                if (!tokenFlag) {
                                    // Length of the range in seconds, e.g. 1000 to 1600 gives 600;
                                    // a negative length is clamped to 0.
                                    allTime = (int) (endTime - beginTime);
                                    allTime = Math.max(allTime, 0);
                                    playBackProcessBar.setMax(allTime);
                                }

                                // Handler() binds to the looper of the thread running this
                                // callback and reports the open result there.
                                @SuppressLint("HandlerLeak") Handler mStartLive3Handler = new Handler() {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        super.handleMessage(msg);
                                        if (String.valueOf(msg.obj).equals("ok")) {
                                            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                            // A first open shows the playback view; a seek only
                                            // sets the pause image on the play button.
                                            if (!tokenFlag) {
                                                updateNvrPlayBackView(0, "");
                                                binding.svLive.setBackgroundColor(0);
                                            } else {
                                                playImageButton.setImageResource(R.drawable.play_backctl_stop);
                                                playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                        } else {
                                            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream failed.");
                                            updateNvrPlayBackView(2,
                                                    getString(R.string.sdc_open_stream_fail));

                                        }
                                        // Ends the seek phase for both results, so the ability
                                        // callback may close the waiting screen again.
                                        tokenFlag = false;
                                        dismissWaitingScreen();
                                    }
                                };
                                // open the stream off the main thread and report the result back to the handler
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String isOkay = startLive(rtspUrl);
                                        Message msg = mStartLive3Handler.obtainMessage();
                                        msg.obj = isOkay;
                                        mStartLive3Handler.sendMessage(msg);
                                        MyLogUtils.processLog("nvr8, openstream send message");
                                    }
                                }).start();
                            } else {
                                // With zero or negative times no stream is opened and only the
                                // waiting screen closes.
                                dismissWaitingScreen();
                            }

                        } else {
                            tokenFlag = false;
                            dismissWaitingScreen();
                            updateNvrPlayBackView(2, "网络异常，请检查网络");
                        }
                    } else {
                        tokenFlag = false;
                        dismissWaitingScreen();
                        updateNvrPlayBackView(2, "网络异常，请检查网络");
                    }
                } catch (JSONException e) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("nvr8 activity, get rtsp token exception: " + e.getMessage());
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                }
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog("请求Token失败");
                updateNvrPlayBackView(2, "网络异常，请检查网络");
            }
        });

    }

    protected void getSdcLiveInfo(String sn) {
        // Callers pass the device IP as sn; an empty IP, serial number, MAC or phone address shows
        // the device-error view instead of requesting a token.
        setSvLiveVisible();
        String myIpAddress;
        if (VpnServiceManager.getInstance().getState() == State.CONNECTED) {
            myIpAddress = CommonUtil.getTunIpAddress();
        } else {
            myIpAddress = IpUtils.getIpAddress(context);
        }
        if (sn.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("sdc ip address is empty.");
            updateLiveView(true, "设备异常");
        } else if (sdcItem.getSn() == null || sdcItem.getSn().isEmpty() || sdcItem.getMAC().isEmpty() || myIpAddress.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("sdc sn or mac address is empty.");
            updateLiveView(true, "设备异常");
        } else {
            getSdcLiveRtspToken(sdcItem.getSn(), sdcItem.getMAC(), myIpAddress);

        }
    }

    /**
     * 获取nvr8的rtsp token地址
     */
    protected void getSdcLiveRtspToken(String sn, String mac, String phoneIpAddress) {
        // Requests a token, builds the live URL on port 554 from the device IP and opens the
        // stream on a new thread; the handler reports success as the live view and failure as the
        // open-stream error.
        SdcOntServiceHelper.getInstance().sendRtspToken(sn, mac,
                phoneIpAddress, new ActionCallback.SdcCallback<String>() {
                    @Override
                    public void handle(String token) {
                        // The first token answer ends first login, so later resumes reload.
                        isFirstLogin = false;
                        try {
                            JSONObject jsonObject = new JSONObject(token);
                            int nError = jsonObject.optInt("ErrnoCode");
                            if (nError == 0) {
                                JSONObject jSONOutput = jsonObject.getJSONObject("Output");
                                String mResult = jSONOutput.optString("result");
                                String mToken = jSONOutput.optString("token");
                                // 连接rtsp
                                if (!mToken.isEmpty()) {
                                    String nvr8RtspPath = "rtsp://" + sdcItem.getIpv4_ip() + ":554/LiveMedia/ch1/Media1?token=" + mToken;
                                    Handler mStartLive4Handler = new Handler() {
                                        public void handleMessage(android.os.Message msg) {
                                            super.handleMessage(msg);

                                            String returnOpenStreamResult = String.valueOf(msg.obj);
                                            if (returnOpenStreamResult.equals("ok")) {
                                                MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                                updateLiveView(false, "");
                                                getBinding(NVR8VideoPreviewChannelActivity.this).svLive.setBackgroundColor(0);
                                            } else {
                                                MyLogUtils.processLog("nvr 8 activity, execute nOpenStream failed.");
                                                updateLiveView(true, getString(R.string.sdc_open_stream_fail));
                                            }
                                            dismissWaitingScreen();
                                        }
                                    };
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = startLive(nvr8RtspPath);
                                            android.os.Message msg = mStartLive4Handler.obtainMessage();
                                            msg.obj = result;
                                            mStartLive4Handler.sendMessage(msg);
                                            MyLogUtils.processLog("nvr8, openstream send message");
                                        }
                                    }).start();
                                } else {
                                    dismissWaitingScreen();
                                    MyLogUtils.processLog("nvr8 activity, rtsp token is empty.");
                                    updateLiveView(true, "网络异常，请检查网络");
                                }
                            } else {
                                dismissWaitingScreen();
                                MyLogUtils.processLog("nvr8 activity, rtsp token error code: " + nError);
                                updateLiveView(true, "网络异常，请检查网络");
                            }
                        } catch (JSONException e) {
                            dismissWaitingScreen();
                            MyLogUtils.processLog("nvr8 activity, get rtsp token exception: " + e.getMessage());
                            updateLiveView(true, "网络异常，请检查网络");
                        }
                    }

                    @Override
                    public void exception(SdcActionException e) {
                        dismissWaitingScreen();
                        updateLiveView(true, "网络异常，请检查网络");
                        MyLogUtils.processLog("请求Token失败");
                    }

                });
    }

    /**
     * 初始化registerForActivityResult
     */
    public void initActivityResult() {
        // registerForActivityResult has to run before the activity reaches STARTED, and initView
        // runs again from onNewIntent later, so a second registration is skipped.
        if (isFistInit) {
            return;
        }
        isFistInit = true;
        // 注册 ActivityResultLauncher
        mVpnActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> NVR8VideoPreviewChannelActivity.this.onVpnActivityResult(result));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果是返回键,直接结束页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes the screen.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the intent and clears old alarms; a new alarm intent reloads the intent data
        // and runs initView again in tab 3, while any other intent only clears the alarm flag.
        super.onNewIntent(intent);
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===onNewIntent");
        setIntent(intent);
        if (alarmInfoBeanList!=null&&!alarmInfoBeanList.isEmpty()){
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===clear alarmInfoBeanList");
            alarmInfoBeanList.clear();
        }
        if (getIntent().getStringExtra("alarmInfo") != null) {
            currentConf = 3;
            isAlarmWindow = true;
            setContentViewVB();
            initView();
        } else {
            isAlarmWindow = false;
        }

    }

    @Override
    public void setContentViewVB() {
        // The view binding, log and calendar are created once; later calls only reread the intent.
        if (binding == null) {
            binding = ActivityNvr8VideoPreviewChannelBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            MyLogUtils.initLog(this);
            calendar = getSystemCalendar();
            NasModuleManager.getInstance().init(getApplication());
        }
        getIntentData();
    }

    
    @Override
    public void initView() {
        // Sets up the screen in order: bar, button and title, 16:9 frame, adapters, tab bar,
        // result launcher, serial number, ability query and network listeners.
        getWindow().setStatusBarColor(getColor(R.color.black));
        // 切换状态栏字体颜色
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.inTitle.rlTitleNew.setBackgroundColor(getColor(R.color.black));
        binding.inTitle.rlTitleRight.setVisibility(View.VISIBLE);
        // Assigned before updateConfPart, which uses both.
        playBackProcessBar = binding.sbarPlaybackProcess;
        playImageButton = binding.playBackCtl;
        playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);

        // 当点击实况窗的报警实况后，不需要标题。
        if (!isAlarmWindow) {
            updateTitle();
        }

        binding.inTitle.tvTitle.setTextColor(getColor(R.color.white));
        // 设置标题的左边返回键
        binding.inTitle.imgTitleLeft.setBackgroundResource(R.drawable.back_white);
        // 保持16:9
        keep169();
        // 初始化adapter
        initAdapter();
        updateConfPart();
        // 初始化registerForActivityResult
        initActivityResult();

        // 当点击实况窗的报警实况后，不需要调用此方法
        if (!isAlarmWindow) {
            // 首先获取sn：优先使用设备信息中的sn，其次使用本地缓存
            String snA = sdcItem.getSn();
            String snB = PreferenceStore.getInstance().getCachedSn(sdcItem.getMAC());

            // 如果sdc item中存在sn可用
            if (snA != null && !snA.isEmpty()) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===sn is from app, =" + snA);
                // 缓存（保存）sn
                PreferenceStore.getInstance().saveSn(sdcItem.getMAC(), snA);
                // With a serial number known the connection setup can start without asking the
                // device.
                initSdcAarPreConfig();
            } else if (snB != null && !snB.isEmpty()) {
                // snA无效，但snB可用
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===sn is cached,sn=" + snB);
                sdcItem.setSn(snB);
                initSdcAarPreConfig();
            } else {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===sn is not cached");
                // 如果缓存中不存在sn，则需要主动获取设备信息
                getDeviceInfo(sdcItem.getMAC());
            }

        }
        // 获取能力集
        getSdcAbility();

        // 注册网络广播
        registerNetworkReceiver();
        // 保持屏幕不灭屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtils.processLog("nvr 8 video preview channel onActivityResult: " + requestCode + ", " + resultCode);
        // 30023 is the request code the landscape button passes to startActivityForResult.
        if (requestCode == 30023) {
            // prepareForLandActivity unregistered the receiver and observers, so they are
            // registered again here.
            registerNetworkReceiver();
            // The next reachability event after re-registration is only recorded, so it does not
            // replace the restored playback with a prompt.
            mIsNeedToObserver = false;
            apiAgain = false;
            if (resultCode == RESULT_OK) {
                currentConf = data.getIntExtra("preview_type", currentConf);
                selectedNVRVideoPlaybackPreviewAdapterPos = data.getIntExtra("NvrPlayBackLandSelectPos", selectedNVRVideoPlaybackPreviewAdapterPos);
                selectAlarmTimeInfo = data.getIntExtra("NvrAlarmLandTimeInfo", selectAlarmTimeInfo);
                selectAlarmPlayBackInfoItem = data.getIntExtra("NvrAlarmPlaybackLandPreviewAdapterPos", selectAlarmPlayBackInfoItem);

                // 横屏改变了之后，首先更新一遍title
                updateTitle();
                // Shows the playback view before the restored playback replaces it.
                updateNvrPlayBackView(0, "");

                // 接收calendar
                Calendar calendarFromLand = (Calendar) data.getSerializableExtra("NvrPlayBackLandCalendarClass");
                // 首先更新一遍ui显示
                updateConfPart();
                if (currentConf == 2 || currentConf == 3) {
                    int mMonth = calendarFromLand.get(Calendar.MONTH) + 1;
                    int mDay = calendarFromLand.get(Calendar.DAY_OF_MONTH);
                    String switchedDate = DateUtils.getFormatCalendarTimeStr(mMonth) + getString(R.string.month) + DateUtils.getFormatCalendarTimeStr(mDay) + getString(R.string.sdc_day);
                    binding.tvDate.setText(switchedDate);
                    // Only year, month and day change; the time of day stays.
                    calendar.set(calendarFromLand.get(Calendar.YEAR), calendarFromLand.get(Calendar.MONTH), calendarFromLand.get(Calendar.DATE));
                    seekBarProcessFromLand = data.getIntExtra("cur_seekbar_process", 0);
                    MyLogUtils.processLog("seekBarProcessFromLand is :" + seekBarProcessFromLand);
                    // A non-zero position sets up the jump that the next code 1005 performs.
                    seekBarProcessFromLandFlag = seekBarProcessFromLand != 0;
                    if (currentConf == 2) {
                        // 录像回放
                        // 从横屏传过来的列表
                        List<NvrRecordPlayBackInfoBean> listFromLand = (List<NvrRecordPlayBackInfoBean>) data.getSerializableExtra("NvrVideoPlayBackLandList");
                        playBackInfoList.clear();
                        playBackInfoList.addAll(listFromLand);
                        adapter.setData(playBackInfoList);
                        // 重新设置进度条监听（onPause时已置空）
                        playBackProcessBar.setOnSeekBarChangeListener(nvr8SeekBarChangeListener);
                        // An index beyond the returned list plays nothing.
                        if (selectedNVRVideoPlaybackPreviewAdapterPos < playBackInfoList.size()) {
                            NvrRecordPlayBackInfoBean playBackInfoBean = playBackInfoList.get(selectedNVRVideoPlaybackPreviewAdapterPos);
                            if (playBackInfoBean != null) {
                                selectedNvrRecordPlayBackInfoBean = playBackInfoBean;
                                showWaitingScreen(getString(R.string.getting));
                                nvrPlayBackExecute(playBackInfoBean.getStartUtcTime(), playBackInfoBean.getEndUtcTime());
                                adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
                            }

                        }
                    } else {
                        // 报警回放
                        try {
                            // Works on a clone so the start shift below does not change the bean
                            // received from landscape.
                            selectAlarmPlayBackInfoBean = ((NvrRecordPlayBackInfoBean) data.getSerializableExtra("NvrAlarmPlayBackLandInfoBeanClass")).clone();
                        } catch (CloneNotSupportedException e) {
                            throw new RuntimeException(e);
                        }
                        Bundle extras = data.getExtras();
                        List<NvrRecordAlarmInfoBean> alarmListFromLand = (List<NvrRecordAlarmInfoBean>) data.getSerializableExtra("NvrAlarmLandInfoList");
                        List<NvrRecordPlayBackInfoBean> playList = (List<NvrRecordPlayBackInfoBean>) data.getSerializableExtra("NvrPlayLandInfoList");

                        List<NvrRecordPlayBackInfoBean> playListFromLand = playList;
                        playBackInfoList.clear();
                        playBackInfoList.addAll(playListFromLand);

                        // 报警回放列表，横屏传过来的
                        alarmInfoBeanList.clear();
                        // Read from the extras bundle under the same key as the
                        // getSerializableExtra call above.
                        alarmInfoBeanList.addAll((List<NvrRecordAlarmInfoBean>) extras.getSerializable("NvrAlarmLandInfoList"));
                        mVideoAlarmAdapter.setData(alarmInfoBeanList);
                        // 从横屏获取当前的选中状态
                        if (!alarmInfoBeanList.isEmpty()) {
                            if (selectAlarmTimeInfo < alarmInfoBeanList.size()) {
                                mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);

                                if (selectAlarmPlayBackInfoBean != null) {
                                    long startTime = selectAlarmPlayBackInfoBean.getStartUtcTime();
                                    boolean isBlackAlert = alarmInfoBeanList.get(selectAlarmTimeInfo).getMsgEvent().equalsIgnoreCase("NOTIFY_WIFI_SENSE_BLIND_DETECT");
                                    // The later of section start and alarm time, minus 60 seconds
                                    // for blind detect and 15 for others. Example: start 1000,
                                    // alarm 1100 gives 1085, or 1040 for blind detect.
                                    long maxTime = Math.max(startTime, alarmInfoBeanList.get(selectAlarmTimeInfo).getAlarmUTCTime());
                                    // 黑屏检测提前60秒，其他报警提前15秒
                                    long nStartUtcTime = maxTime - (isBlackAlert ? 60 : 15);
                                    // The start only moves while it stays before the end.
                                    if (selectAlarmPlayBackInfoBean.getEndUtcTime() > nStartUtcTime) {
                                        selectAlarmPlayBackInfoBean.setStartUtcTime(nStartUtcTime);
                                        selectAlarmPlayBackInfoBean.setStart_time(DateUtils.formatUtcSecondTimeToYMDHMS(nStartUtcTime * 1000L));
                                    }

                                    showWaitingScreen(getString(R.string.getting));
                                    nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                                } else {
                                    updateNvrPlayBackView(4, "没有查询到录像");
                                    dismissWaitingScreen();
                                    binding.tvVpChannelAgain.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Live does not restore anything here, so onResume restarts the stream.
                    apiAgain = true;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelled: live shows the player error text and tab 2 a loading error; tab 3 is
                // left as it is.
                if (currentConf == 1) {
                    updateLiveView(true, getString(R.string.player_err_1));
                } else if (currentConf == 2) {
                    updateNvrPlayBackView(2, "录像加载异常，请重试");
                }
            }
        }
        MyLogUtils.processLog("api again, " + apiAgain);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLogUtils.processLog("nvr 8 video preview channel on pause");
        // The stream stops whenever the screen leaves the foreground; onResume or onActivityResult
        // opens it again.
        destroyPlayer();
        // Detached so bar changes made while away do not recompute the seek range; onResume
        // attaches it again.
        playBackProcessBar.setOnSeekBarChangeListener(null);
        // The next onResume reloads unless onActivityResult restores playback first.
        apiAgain=true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLogUtils.processLog("nvr 8 onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogUtils.processLog("nvr 8 onResume, apiAgain is: " + apiAgain + ", isFirstLogin " + isFirstLogin);
        // Attached again after onPause removed it.
        playBackProcessBar.setOnSeekBarChangeListener(nvr8SeekBarChangeListener);
        CommonUtil.getInstance().setActivity(NVR8VideoPreviewChannelActivity.this);
        // Reloads per tab after a pause: live asks for a new token, tab 3 replays the saved alarm
        // clone or reloads the list, tab 2 reloads the list.
        if (apiAgain && !isFirstLogin) {
            if (currentConf == 1) {
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            } else if (currentConf == 3) {
                // 报警暂停后的回放
                if (selectAlarmPlayBackInfoBean != null) {
                    int duration = (int) (selectAlarmPlayBackInfoBean.getEndUtcTime() - selectAlarmPlayBackInfoBean.getStartUtcTime());
                    MyLogUtils.processLog("on resume start time is: " + selectAlarmPlayBackInfoBean.getStart_time() + ", end time is: " + selectAlarmPlayBackInfoBean.getEnd_time()
                            + ", start utcTime is: " + selectAlarmPlayBackInfoBean.getStartUtcTime() + ", end utcTime is: " + selectAlarmPlayBackInfoBean.getEndUtcTime() + ", duration seconds is: " + duration);
                    playBackProcessBar.setMax(duration);
                    nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                } else {
                    getNasStoragePlaybackList(calendar);
                }

            } else if (currentConf == 2) {
                // 录像暂停后的回放
                showWaitingScreen(getString(R.string.getting));
                getNasStoragePlaybackList(calendar);
            } else {
                MyLogUtils.processLog("err currentConf is " + currentConf);
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        MyLogUtils.processLog("nvr 8 onStart");
    }
    @Override
    protected void onDestroy() {
        // Clears the pending tick and all other queued messages and callbacks, so no handler work
        // runs after destroy.
        compositeDisposable.clear();
        if (!isDestroyed) {
            destroy();
        }
        try {
            // Throws IllegalArgumentException when the receiver is not registered, e.g. while the
            // landscape screen had it.
            unregisterReceiver(NetworkReceiver.getInstance());
        } catch (IllegalArgumentException e) {
            MyLogUtils.processLog(TAG + "onDestroy, receiver not registered");
        }
        super.onDestroy();
        isFistInit = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        // One-element array shared with onFinishClicked for its three-second guard.
        final boolean[] clickFlag = {false};
        binding.inTitle.imgTitleLeft.setOnClickListener(v -> onFinishClicked(clickFlag, v));
        mVideoAlarmAdapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                // A tap on the selected alarm or beyond the list does nothing.
                if (position != selectAlarmTimeInfo && position < alarmInfoBeanList.size()) {
                    // Cleared so the null check below reports when no section contains the new
                    // alarm.
                    selectAlarmPlayBackInfoBean = null;
                    NvrRecordAlarmInfoBean alarmInfoBean = alarmInfoBeanList.get(position);
                    selectAlarmTimeInfo = position;
                    if (alarmInfoBean != null) {
                        long alarmUtcTime = alarmInfoBean.getAlarmUTCTime();
                        mVideoAlarmAdapter.setCurrentSelect(position);
                        MyLogUtils.processLog("NvrRecordAlarmInfoBean==: " + alarmUtcTime);
                        // Without sections nothing plays; the alarm stays highlighted.
                        if (playBackInfoList.isEmpty()) {
                            return;
                        }
                        // find the recording that contains the alarm moment
                        for (int j = 0; j < playBackInfoList.size(); j++) {
                            if (alarmUtcTime > playBackInfoList.get(j).getStartUtcTime() && alarmUtcTime < playBackInfoList.get(j).getEndUtcTime()) {
                                try {
                                    // Works on a clone so that moving the start time below does
                                    // not change the entry held in playBackInfoList.
                                    selectAlarmPlayBackInfoBean = playBackInfoList.get(j).clone();
                                } catch (CloneNotSupportedException e) {
                                    MyLogUtils.processLog(
                                            "NVR8VideoPreviewChannelActivity===" + e.getMessage());
                                }
                                selectAlarmPlayBackInfoItem = j;
                                // A missing start counts as 0, so the lead time alone decides the
                                // start.
                                long startTime = selectAlarmPlayBackInfoBean.getStartUtcTime() == null ? 0 :
                                        selectAlarmPlayBackInfoBean.getStartUtcTime();
                                // start playback a little before the alarm, but not before the recording starts
                                startTime = Math.max(alarmUtcTime
                                        - (alarmInfoBeanList.get(selectAlarmTimeInfo).getMsgEvent().equalsIgnoreCase(
                                        "NOTIFY_WIFI_SENSE_BLIND_DETECT")
                                        ? 60 : 15), startTime);
                                // The start is only moved while it stays before the end.
                                if (selectAlarmPlayBackInfoBean.getEndUtcTime() > startTime) {
                                    selectAlarmPlayBackInfoBean.setStartUtcTime(startTime);
                                    selectAlarmPlayBackInfoBean.setStart_time(
                                            DateUtils.formatUtcSecondTimeToYMDHMS(startTime * 1000L));
                                }
                                break;
                            }
                        }
                        if (selectAlarmPlayBackInfoBean != null) {
                            showWaitingScreen(getString(R.string.getting));
                            int duration =
                                    (int) (selectAlarmPlayBackInfoBean.getEndUtcTime() - selectAlarmPlayBackInfoBean.getStartUtcTime());
                            // Bar max is the shifted length, e.g. 1085 to 1600 gives 515.
                            playBackProcessBar.setMax(duration);
                            MyLogUtils.processLog("mVideoAlarmAdapter.setOnRecycleItemClick " +
                                    "----start time is: " + selectAlarmPlayBackInfoBean.getStart_time()
                                    + ", end time is: " + selectAlarmPlayBackInfoBean.getEnd_time()
                                    + ", start utcTime is: " + selectAlarmPlayBackInfoBean.getStartUtcTime()
                                    + ", end utcTime is: " + selectAlarmPlayBackInfoBean.getEndUtcTime()
                                    + ", duration seconds is: " + duration);
                            nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                        } else {
                            updateNvrPlayBackView(4, "没有查询到录像");
                            binding.tvVpChannelAgain.setVisibility(View.GONE);
                            dismissWaitingScreen();
                        }
                    } else {
                        // A null entry shows the empty-list view with the retry button hidden.
                        updateNvrPlayBackView(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                    }
                }
            }
        });
        binding.inTitle.rlTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device status screen for this camera.
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(),
                        "com.huawei.sdc.activity.SDCStatusManagemenActivity");
                intent.putExtra("sdc_item", sdcItem);
                startActivity(intent);
            }
        });
        // Retry reloads whatever the current tab needs. A pending replay request, flagged by
        // playBackReplay == 1, takes priority over reloading the list. The flag is cleared
        // after every retry.
        binding.tvVpChannelAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogUtils.processLog("nvr8, try again");
                if (currentConf == 1) {
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else if (currentConf == 3) {
                    if (playBackReplay == 1) {
                        PlayBackReplay();
                    } else {
                        // The saved alarm is highlighted again before the day's list is reloaded.
                        mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);
                        showWaitingScreen(getString(R.string.getting));
                        getNasStoragePlaybackList(calendar);
                    }
                } else {
                    if (playBackReplay == 1) {
                        PlayBackReplay();
                    } else {
                        adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
                        showWaitingScreen(getString(R.string.getting));
                        getNasStoragePlaybackList(calendar);
                    }
                }
                playBackReplay = 0;
            }
        });
        // Same reload as retry, without the replay case.
        binding.tvNvrVpLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentConf == 1) {
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else if (currentConf == 3) {
                    mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);
                    showWaitingScreen(getString(R.string.getting));
                    getNasStoragePlaybackList(calendar);
                } else {
                    adapter.setCurrentSelect(selectedNVRVideoPlaybackPreviewAdapterPos);
                    showWaitingScreen(getString(R.string.getting));
                    getNasStoragePlaybackList(calendar);
                }
            }
        });
        binding.rlLiveLandPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands everything the landscape screen needs to continue: tab, date, selections,
                // both lists, the bar position minus 4 seconds and the device.
                // prepareForLandActivity stops the tick and network listening first.
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(),
                            "com.huawei.sdc.activity.NVR8VideoPreviewChannelLandActivity");
                    intent.putExtra("CALLER", caller);
                    intent.putExtra("operation_type", currentConf);
                    intent.putExtra("CalendarClass", calendar);
                    intent.putExtra("NvrRecordPlayBackInfoBeanClass", selectedNvrRecordPlayBackInfoBean);
                    intent.putExtra("NvrVideoPlaybackPreviewAdapterPos", selectedNVRVideoPlaybackPreviewAdapterPos);
                    // The selected alarm is only added when its index is valid.
                    if (alarmInfoBeanList.size() > 0 && selectAlarmTimeInfo < alarmInfoBeanList.size()) {
                        intent.putExtra("NvrAlarmInfoBeanClass", (Serializable) alarmInfoBeanList.get(selectAlarmTimeInfo));
                    }
                    intent.putExtra("NvrAlarmTimeInfo", selectAlarmTimeInfo);
                    intent.putExtra("NvrAlarmPlayBackInfoBeanClass", selectAlarmPlayBackInfoBean);
                    intent.putExtra("NvrAlarmPlaybackPreviewAdapterPos", selectAlarmPlayBackInfoItem);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NvrAlarmInfoList", (Serializable) alarmInfoBeanList);
                    bundle.putSerializable("NvrPlayInfoList", (Serializable) playBackInfoList);
                    intent.putExtras(bundle);
                    intent.putExtra("cur_seekbar_process", getCurSeekbarProcess());
                    MyLogUtils.processLog("getCurSeekbarProcess(): " + getCurSeekbarProcess());
                    intent.putExtra("sdc_item", sdcItem);
                    MyLogUtils.processLog("SDC_ITEM info is: " + sdcItem.getSn());
                    prepareForLandActivity();
                    startActivityForResult(intent, 30023);
                }
            }
        });
        playImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick stops on every tap; a successful resume restarts it.
                handler.removeCallbacks(runnable);
                // The image and flag change before the command is sent; nvrPlayBackCtl reverts
                // them when the command fails.
                if (isPlaying) {
                    playImageButton.setImageResource(R.drawable.play_backctl_start);
                    playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    isPlaying = false;
                    nvrPlayBackCtl(1, 0, 0);
                } else {
                    playImageButton.setImageResource(R.drawable.play_backctl_stop);
                    playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    isPlaying = true;
                    nvrPlayBackCtl(0, 0, 0);
                }
            }
        });
        playBackProcessBar.setOnSeekBarChangeListener(nvr8SeekBarChangeListener);
        // Switching to live is ignored while live (currentConf 1) is already shown.
        binding.tvNvrVideoLiveLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving playback destroys the player and resets the playback state before the
                // live token is requested.
                if (currentConf == 1) {
                    return;
                }
                stopPlayBack();
                handler.removeCallbacks(runnable);
                playBackProcessBar.setVisibility(View.INVISIBLE);
                setCurrentConf(1);
                boolean isSupportPtz = isSupportPtz();
                // The ability is queried again only while PTZ support has not been seen.
                if (!isSupportPtz) {
                    getSdcAbility();
                }
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            }
        });
        binding.tvNvrAlarmLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to alarms loads today's alarms and sections from a clean state.
                if (currentConf == 3) {
                    return;
                }
                stopPlayBack();
                dismissWaitingScreen();
                setCurrentConf(3);
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                calendar.setTime(new Date());
                getNasStoragePlaybackList(calendar);
            }
        });
        binding.tvVideoPlaybackLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to recordings loads today's sections from a clean state.
                if (currentConf == 2) {
                    return;
                }
                stopPlayBack();
                dismissWaitingScreen();
                setCurrentConf(2);
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                calendar.setTime(new Date());
                getNasStoragePlaybackList(calendar);
            }
        });
        // guards against repeated clicks within 1.5 seconds
        final boolean[] mDateDialog = {false};
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            // Called by the calendar dialog with the chosen day, whose month starts at 1 while
            // Calendar's starts at 0, so month 3 becomes 2.
            private void onDateSelected(DayBean data) {
                showWaitingScreen(getString(R.string.getting));
                MyLogUtils.processLog("click data:" + data.toString() + ", calendar=" + calendar.toString());
                Calendar select = Calendar.getInstance();
                select.set(data.getYear(), data.getMonth() - 1, data.getDay());
                calendar.set(data.getYear(), data.getMonth() - 1, data.getDay());
                getNasStoragePlaybackList(select);
            }
            @Override
            public void onClick(View view) {
                if (!mDateDialog[0]) {
                    mDateDialog[0] = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDateDialog[0] = false;
                        }
                    }, 1500);
                    // The date picker opens only in playback mode (currentConf 2).
                    if (currentConf != 2) {
                        return;
                    }
                    showWaitingScreen(getString(R.string.getting));
                    VideoPlayBackCustomCalendarDialog dialog = new VideoPlayBackCustomCalendarDialog(
                            context, sdcItem, calendar, this::onDateSelected);
                    dialog.show();
                    // The dialog stays open after the waiting screen closes; the chosen day
                    // arrives later through onDateSelected.
                    dismissWaitingScreen();
                }
            }
        });
        final boolean[] mDatePreviousIsButtonClicking = {false};
        binding.ivDatePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Further taps are ignored for 1.5 seconds.
                if (!mDatePreviousIsButtonClicking[0]) {
                    mDatePreviousIsButtonClicking[0] = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDatePreviousIsButtonClicking[0] = false;
                        }
                    }, 1500);
                    // Calendar is lenient, so day 1 minus one becomes the last day of the previous
                    // month.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                    showWaitingScreen(getString(R.string.getting));
                    // The new day's alarm list starts from its first, newest entry.
                    selectAlarmTimeInfo = 0;
                    getNasStoragePlaybackList(calendar);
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
                    // Likewise day 31 plus one rolls into the next month.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    showWaitingScreen(getString(R.string.getting));
                    selectAlarmTimeInfo = 0;
                    getNasStoragePlaybackList(calendar);
                }
            }
        });
        adapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                // Tapping the recording that is already selected, or a position past the end of
                // playBackInfoList, does nothing.
                if (position != selectedNVRVideoPlaybackPreviewAdapterPos && position < playBackInfoList.size()) {
                    // Guard against a null entry in the list.
                    NvrRecordPlayBackInfoBean playInfo = playBackInfoList.get(position);
                    if (playInfo != null) {
                        showWaitingScreen(getString(R.string.getting));
                        selectedNvrRecordPlayBackInfoBean = playInfo;
                        selectedNVRVideoPlaybackPreviewAdapterPos = position;
                        // Bar max is the section length, e.g. 1000 to 1600 gives 600.
                        int duration = (int) (playInfo.getEndUtcTime() - playInfo.getStartUtcTime());
                        playBackProcessBar.setMax(duration);
                        playImageButton.setImageResource(R.drawable.play_backctl_stop);
                        isPlaying = true;
                        // The pending tick is dropped; the new stream's code 1005 starts it again.
                        handler.removeCallbacks(runnable);
                        MyLogUtils.processLog("click adapter,start time is: " +
                                selectedNvrRecordPlayBackInfoBean.getStart_time() + ", end time is: " +
                                selectedNvrRecordPlayBackInfoBean.getEnd_time() + ", duration seconds is: " + duration);
                        nvrPlayBackExecute(playInfo.getStartUtcTime(), playInfo.getEndUtcTime());
                        adapter.setCurrentSelect(position);
                    }
                }
            }
        });
        binding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only reachable in tab 3, where updateConfPart enables refresh; the refresh
                // indicator ends at once while the query runs behind the waiting screen.
                dismissWaitingScreen();
                resetPlayBackState();
                showWaitingScreen(getString(R.string.getting));
                getNasStoragePlaybackList(calendar);
                binding.smartRefreshLayout.finishRefresh();
            }
        });
        binding.rlPtz4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch-down steers and touch-up stops; other actions are consumed without effect.
                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        View rlPtz4 = binding.rlPtz4;
                        int[] originLoc = new int[2];
                        rlPtz4.getLocationOnScreen(originLoc);
                        // Half the pad width is the radius; the centre's y uses the same value,
                        // which matches the pad when it is square.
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
                            int angle = getRotationBetweenLines(x0, y0, x1, y1);
                            updatePtzDirection(angle);
                            ptzControl(angle);
                        }
                        break;
                    // Release shows the neutral image and sends command 1.
                    case MotionEvent.ACTION_UP:
                        updatePtzDirection(100);
                        ptzControl(1);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the touch so the up event reaches this listener.
                return true;
            }
        });
    }
}
