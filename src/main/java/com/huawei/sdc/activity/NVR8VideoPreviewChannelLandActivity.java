/*
 * Plays one camera feed full screen in landscape: a live RTSP stream (mode 1), recorded playback
 * from one day's sections (mode 2), or playback around an alarm (mode 3). Each mode first asks the
 * device for an RTSP token, builds the stream URL and opens it with HoloVideoPlayer on a
 * background thread, reporting back through handlers on the main looper. In the playback modes a
 * one-second runnable advances the seek bar, and the seek bar listener turns each position into a
 * begin/end UTC range that drives jump or reopen requests. Network and VPN observers decide
 * whether the device can be reached directly or only through a VPN before a stream is offered. On
 * back, the mode, date, selection and lists go back to the caller as the activity result.
 */
package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.GridDecoration;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.adapter.OnRecycleItemClick;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelLandBinding;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.strongswan.android.logic.VpnStateService;

import unnamed.ActionCallback;
import unnamed.EventNotifier;
import unnamed.NasThreadUtil;
import unnamed.NasHttpClient;
import unnamed.NasLogConfig;
import unnamed.OntIpRequester;
import unnamed.SdcOntServiceHelper;
import unnamed.ThrottledToastUtils;
import unnamed.VpnServiceManager;
import androidx.activity.result.ActivityResultLauncher;

/**
 * NVR 视频预览 横屏
 */
public class NVR8VideoPreviewChannelLandActivity extends BaseActivity {
    /**
     * Recording sections for the day in playBackCalendar. sendStarTimeAndEndTime rebuilds it,
     * every list query clears it first, and it is handed back to the caller on exit.
     */
    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();

    /**
     * Alarm list taken from the intent. This class never changes it, and the title-bar back button
     * returns it unchanged.
     */
    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    /**
     * Key passed to every HoloVideoPlayer call in this class, including listener removal and
     * destroy.
     */
    private static final String NVR8_LAND_PLAYER_NAME = NVR8VideoPreviewChannelLandActivity.class.getSimpleName();

    private static final String PLAYER_TAG = "NVR8LandVideoPreview new_player == ";

    private ActivityNvr8VideoPreviewChannelLandBinding binding;

    /**
     * Current player. startLive replaces it and destroyPlayer nulls it, so null means no stream is
     * open.
     */
    private HoloVideoPlayer holoVideoPlayer;

    /**
     * When false, onResume skips refetching the stream. It is set from the result for request code
     * 30020.
     */
    private boolean apiAgain = true;

    private DiscoveredDeviceBean sdcItem;

    private String caller;

    /**
     * Screen mode: 1 live, 2 playback from the day list, 3 alarm playback. It is read from the
     * intent with default 1. nvrPlayBackExecute resets it from the adapter's playing flag, and the
     * return-to-live button sets it to 1.
     */
    private int videoPreviewLandType;

    private String playBackRtspURL;

    /**
     * Day being browsed. The previous/next buttons change it in place, and it goes back to the
     * caller on exit.
     */
    private Calendar playBackCalendar;

    final Calendar calendar = Calendar.getInstance();

    private NVRVideoPlaybackPreviewAdapter adapter;

    private NvrRecordPlayBackInfoBean curNvrRecordPlayBackInfoBeanBean;

    /**
     * Index of the playing item in playBackInfoList. It starts from the intent (default -1) and is
     * clamped to 0 when out of range before playback mode uses it.
     */
    private int curNvrVideoPlaybackPreviewAdapterPos;

    private SeekBar playBackProcessBar;

    private ImageView playImageButton;

    private final int count = 1;

    // 当前进度
    private int progressCount = 0;

    /**
     * Passed through from the intent and returned unchanged by the title-bar back button.
     */
    private int selectAlarmTimeInfo;

    /**
     * Passed through from the intent and returned unchanged by the title-bar back button.
     */
    private List<NvrRecordPlayBackInfoBean> mPlayInfoList = new ArrayList<>();

    /**
     * Set to 1 when a clip reaches its end, so the retry button replays in place instead of
     * reloading the list. A button tap or a tap on a new list item clears it.
     */
    private int playBackReplay = 0;

    /**
     * Last nonzero seek bar position. It starts from the caller's cur_seekbar_process, so a
     * position passed in can be restored once when the first stream opens.
     */
    private int seekBarProcessFromPort = 0;

    // <utcTime, utcTime>: <begin time, end time>
    private long[] playbackStartTimeAndEndTime = new long[2];

    // 是否正在播放
    private boolean isPlaying = true;

    /**
     * Alarm that led to this screen, if any. Its event name picks the pre-alarm offset, and its
     * alarm time sets where alarm playback starts.
     */
    private NvrRecordAlarmInfoBean alarmInfoBean;

    /**
     * Alarm-mode clip. Its start may be moved to just before the alarm time, and its range bounds
     * the seek bar in mode 3.
     */
    private NvrRecordPlayBackInfoBean alarmPlayBackSelectBean;

    /**
     * List position selected in alarm mode. It is also the index played when no alarm bean was
     * passed.
     */
    private int selectAlarmPlayBackInfoItem;

    /**
     * Seconds played before the alarm time for every event except the blind-detect one.
     */
    private static final int SDC_ALARM_OFFSET = 15;

    /**
     * Seconds before the alarm time, used instead of SDC_ALARM_OFFSET when the event is
     * NOTIFY_WIFI_SENSE_BLIND_DETECT.
     */
    private static final int WIFI_ALARM_OFFSET = 60;

    /**
     * Token from the last successful playback token request. Every nvrPlayBackCtl call sends it
     * and returns early while it is null or empty.
     */
    public String allUserToken;

    /**
     * Seconds left from the current seek position to the clip end. The tick runnable stops once
     * this is 0 or less.
     */
    public int allTime=0;

    /**
     * Result strings that startLive returns and that the open handlers compare against.
     */
    private final String OK = "ok";

    private final String FAIL = "fail";

    /**
     * Handles codes sent through sendMessage. A negative code is a player error: the player is
     * torn down and the error view shows a message looked up for that code, or a fixed text for
     * -1. In mode 3 a negative code only tears the player down. Code 100 only closes the waiting
     * screen. Code 10 ends the stream and shows the text that came with it.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
            int code = msg.getData().getInt("msg_code");
            String message = msg.getData().getString("msg_content");
            if (code < 0) {
                dismissWaitingScreen();
                destroyPlayer();
                MyLogUtils.processLog("video preview channel player e: " + code + ", " + CommonUtil.getVideoPlayerErrMsg(context, code));
                if (videoPreviewLandType == 1) {
                    if (code == -1) {
                        updateLiveView(true, getString(R.string.player_err_1));
                    } else {
                        updateLiveView(true, CommonUtil.getVideoPlayerErrMsg(context, code));
                    }
                } else if (videoPreviewLandType == 2) {
                    if (code == -1) {
                        updateNvrPlayBackView(2, getString(R.string.player_err_1));
                    } else {
                        updateNvrPlayBackView(2, CommonUtil.getVideoPlayerErrMsg(context, code));
                    }
                }
            }
            if (code == 100) {
                dismissWaitingScreen();
            }
            if (code == 10) {
                // 结束推流
                dismissWaitingScreen();
                destroyPlayer();
                if (videoPreviewLandType == 1) {
                    updateLiveView(true, message);
                } else if (videoPreviewLandType == 2) {
                    updateNvrPlayBackView(2, message);
                }
            }
            // startLive sends 1005 after a playback stream opens, and only when tokenFlag is
            // false. The bar is reset to 0. If the caller handed over a position, that position is
            // applied once, the flag is cleared and the device is told to jump there. Otherwise
            // the one-second tick starts from 0.
            if (code == 1005 && (videoPreviewLandType == 2 || videoPreviewLandType == 3)) {
                resetSeekBar();
                playBackProcessBar.setProgress(0);
                if (seekBarProcessFromPortFlag) {
                    progressCount = 0;
                    seekBarProcessFromPortFlag = false;
                    playBackProcessBar.setProgress(seekBarProcessFromPort);
                    playbackStartTimeAndEndTime = videoPreviewLandType == 3 ? getAlarmTimeProcessStartTimeAndEndTime(seekBarProcessFromPort)
                        : getPlaybackProcessStartTimeAndEndTime(seekBarProcessFromPort);
                    if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] > 0) {
                        nvrPlayBackCtl(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                    }
                } else {
                    handler.postDelayed(runnable, 1000);
                }
            }
            return false;
        }
    });

    /**
     * vpn 业务
     */
    private Observer mLandNetObserverConnected, mLandNetObserverDisconnected;

    private Observer mLandNetworkCellularObserver;

    private Observer mLandSdcToFttrNetworkReachable;

    private Observer mLandSdcToFttrNetworkUnReachable;

    /**
     * Last network event seen. A connected event triggers a VPN reconnect only when the previous
     * event was something else.
     */
    private EventId mLandLastEvent = EventId.NETWORK_STATE_CONNECTED;

    /**
     * Starts true, so the first reachable or unreachable event only clears it without acting. A
     * network loss also clears it, so the next event acts.
     */
    private boolean mLandIsNeedToObserver = true;

    private ActivityResultLauncher<Intent> mLandVpnActivityResult;

    /**
     * Created and registered once. Later calls to initVpnServiceConfig reuse it for startVpn.
     */
    private ActionCallback.SdcCallback mLandVpnCallback;

    // VPN 连接开始时间
    private long mLandLoadTime = 0;

    /**
     * True when the caller passed a nonzero position. The first 1005 message applies that position
     * and then clears the flag.
     */
    private boolean seekBarProcessFromPortFlag = false;

    private static String TAG = "nvr8land===";

    /**
     * Milliseconds after the first VPN state callback; later callbacks past this point report a
     * connection failure.
     */
    private static final int LAND_TIME_OUT = 10000;

    /**
     * Progress tick, posted every second in the playback modes. It sets the bar to progressCount +
     * 1; the bar's change listener then recomputes the range and stores the new position in
     * progressCount, so each run moves one step further. Example: clip 1000–1600 with
     * progressCount 598 sets the bar to 599 and leaves allTime 1; the next run sets 600, allTime
     * becomes 0, and the run after that stops. The callback is removed before each post, so at
     * most one copy is pending.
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

    /**
     * Player state changes come here on the main looper from the listener set in startLive,
     * always with what = 1 and the state in arg1. State -7 shows a network error in live and
     * playback mode, and in playback mode also stops the tick. State 2 in playback or alarm mode
     * marks the end of the clip and sets playBackReplay, so the next tap on the button replays
     * instead of refetching.
     */
    public Handler videoPlayLandStateChangedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 == -7 && videoPreviewLandType == 1) {
                    updateLiveView(true, "网络异常，请检查网络");
                } else if (msg.arg1 == -7 && videoPreviewLandType == 2) {
                    // 网络异常
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                    handler.removeCallbacks(runnable);
                } else if (msg.arg1 == 2
                        && (videoPreviewLandType == 2 || videoPreviewLandType == 3)) {
                    // 播放结束
                    playBackReplay = 1;
                    updateNvrPlayBackToStartLive(2, "播放结束", "重播");
                }
            }
        }
    };

    /**
     * Phone address sent with token requests: the tunnel address while the VPN is connected,
     * otherwise the local address. Backward seeks reuse it.
     */
    String mobilePhoneIp = "";

    /**
     * Seek bar listener. Every change, whether from a drag or from the tick, recomputes the range
     * from that position to the clip end. As a side effect it sets touchForward to 1 when the new
     * position is below progressCount and to 2 otherwise. During a drag each step is compared with
     * the one before it, so the last movement decides how the release is handled.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Position 0 is not stored, so the bar reset done when a stream opens does not
                    // wipe a position still waiting to be restored.
                    if (progress != 0) {
                        seekBarProcessFromPort = progress;
                    }
                    // 报警模式取报警录像的区间，否则取当前回放录像的区间
                    playbackStartTimeAndEndTime = videoPreviewLandType == 3 ? getAlarmTimeProcessStartTimeAndEndTime(progress)
                        : getPlaybackProcessStartTimeAndEndTime(progress);
                }
            });
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging stops the stream and cancels the tick, so neither moves the bar under the
            // finger.
            if (holoVideoPlayer != null) {
                holoVideoPlayer.nStop(NVR8_LAND_PLAYER_NAME);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(runnable);
                }
            });
            MyLogUtils.processLog(TAG + ", SeekBar, Start tracking touch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            MyLogUtils.processLog(
                TAG + ", SeekBar, Stop tracking touch, start utcTime is: " + playbackStartTimeAndEndTime[0] + ", end utcTime is: " +
                    playbackStartTimeAndEndTime[1]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playbackStartTimeAndEndTime[1] - playbackStartTimeAndEndTime[0] < 0) {
                        return;
                    }
                    // An empty range is widened to start three seconds before the end, so begin
                    // and end never match. Example: a release at the very end turns 1600/1600 into
                    // 1597/1600.
                    if (playbackStartTimeAndEndTime[0] == playbackStartTimeAndEndTime[1]) {
                        playbackStartTimeAndEndTime[0] -= 3;
                    }
                    // Moving forward asks the device to jump within the open stream. Moving back
                    // fetches a fresh token and reopens the stream from the new begin time, with
                    // tokenFlag set so the open keeps the current bar maximum and position.
                    if (touchForward == 2) {
                        MyLogUtils.processLog("touchForward == 2");
                        nvrPlayBackCtl(2, playbackStartTimeAndEndTime[0], playbackStartTimeAndEndTime[1]);
                    } else if (touchForward == 1) {
                        MyLogUtils.processLog("touchForward == 1, ");
                        tokenFlag = true;
                        showWaitingScreen("获取中...");
                        // The phone address used here is the one picked by the last live or
                        // playback request.
                        getPlayBackRtspToken(sdcItem.getSn(), sdcItem.getMAC(), mobilePhoneIp, playbackStartTimeAndEndTime[0],
                                playbackStartTimeAndEndTime[1]);
                    } else {
                        MyLogUtils.processLog("touchForward err=" + touchForward);
                    }
                }
            });
        }
    };

    private String rtspUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtils.processLog("nvr 8 video preview channel onActivityResult: " + requestCode + ", " + resultCode);
        // For request code 30020, a cancel (0) keeps the current stream on resume and OK (-1)
        // makes onResume fetch again; other codes leave apiAgain as it was.
        if (requestCode == 30020) {
            if (resultCode == 0) {
                this.apiAgain = false;
            }
            if (resultCode == -1) {
                this.apiAgain = true;
            }
        }
        MyLogUtils.processLog("api again, " + this.apiAgain);
    }

    /**
     * The listener comes off before the player is released, so bar changes while paused are not
     * treated as seeks. onResume reopens a stream only while apiAgain is true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 移除滑动监听
        playBackProcessBar.setOnSeekBarChangeListener(null);
        MyLogUtils.processLog("nvr 8 video preview channel land on pause");
        destroyPlayer();
    }

    /**
     * Cancels pending ticks and handler messages and drops the event subscriptions.
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; that
     * is logged and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        unsubscribeEventHub();
        try {
            this.unregisterReceiver(NetworkReceiver.getInstance());
        } catch (IllegalArgumentException iae) {
            MyLogUtils.processLog("netWorkReceiver has unregister");
        }
    }

    /**
     * Records this activity with CommonUtil and re-attaches the seek bar listener that onPause
     * removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.getInstance().setActivity(this);
        MyLogUtils.processLog("nvr 8 land onResume");
        playBackProcessBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // apiAgain 为 true 时重新获取实时流或回放列表
        if (apiAgain) {
            // Live mode requests a live token. The other modes reload the whole day list, and the
            // list result then starts playback.
            if (videoPreviewLandType == 1) {
                binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
                binding.tvVideoPlaybackLandDate.setText("回放");
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            } else {
                showWaitingScreen(getString(R.string.getting));
                getNvrPlaybackLandList(playBackCalendar, true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the date, selected index, mode and day list. Unlike the title-bar
        // back button, it does not return the alarm data or the seek position.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = this.getIntent();
            intent.putExtra("NvrPlayBackLandCalendarClass", playBackCalendar);
            intent.putExtra("NvrPlayBackLandSelectPos", curNvrVideoPlaybackPreviewAdapterPos);
            intent.putExtra("preview_type", videoPreviewLandType);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NvrVideoPlayBackLandList", (Serializable) playBackInfoList);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查找回放
     *
     * @param calendar
     * @param verify
     */
    private void getNvrPlaybackLandList(Calendar calendar, boolean verify) {
        // 回放列表清空
        playBackInfoList.clear();
        // The adapter is refreshed right after the clear, so stale items are gone while the query
        // runs.
        adapter.notifyDataSetChanged();
        String time = String.format("%02d/%02d/%04d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.YEAR));
        String month = DateUtils.getFormatCalendarTimeStr(calendar.get(Calendar.MONTH) + 1);
        String day = DateUtils.getFormatCalendarTimeStr(calendar.get(Calendar.DAY_OF_MONTH));
        time = month + getString(R.string.month) + day + getString(R.string.sdc_day);
        binding.tvVideoPlaybackLandCalendarDate.setText(time);
        binding.tvVideoPlaybackLandDate.setText(time);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_video_play_back_preview, null, false);
        LottieAnimationView lavVideoPlay = inflate.findViewById(R.id.lav_video_playing);
        lavVideoPlay.setVisibility(View.VISIBLE);
        // The query covers the whole chosen day, 00:00:00 to 23:59:59. The DateUtils result in
        // milliseconds is divided by 1000, and then 8*60*60 = 28800 seconds are taken off before
        // it is sent.
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        long beginUtcTime = DateUtils.getUtcTimeFromAsiaTime(beginCalendar) / 1000 - 8 * 60 * 60;
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        long endUtcTime = DateUtils.getUtcTimeFromAsiaTime(endCalendar) / 1000 - 8 * 60 * 60;
        // Both bounds must be positive. Otherwise nothing is queried and only the waiting screen
        // is closed.
        if (beginUtcTime > 0 && endUtcTime > 0) {
            sendStarTimeAndEndTime(sdcItem.getSn(), sdcItem.getMAC(), beginUtcTime, endUtcTime);
        } else {
            MyLogUtils.processLog(TAG + ", query record section time is error");
            dismissWaitingScreen();
        }
    }

    /**
     * Reads all launch extras inside one try. A failure at any step is only logged, and every
     * extra after it keeps its default. For example, a missing list extra makes addAll throw,
     * which leaves seekBarProcessFromPort at 0 and the restore flag false.
     */
    private void getIntentData() {
        try {
            sdcItem = (DiscoveredDeviceBean) getIntent().getSerializableExtra("sdc_item");
            caller = getIntent().getStringExtra("CALLER");
            videoPreviewLandType = getIntent().getIntExtra("operation_type", 1);
            playBackCalendar = (Calendar) getIntent().getSerializableExtra("CalendarClass");
            curNvrRecordPlayBackInfoBeanBean =
                (NvrRecordPlayBackInfoBean) getIntent().getSerializableExtra("NvrRecordPlayBackInfoBeanClass");
            curNvrVideoPlaybackPreviewAdapterPos = getIntent().getIntExtra("NvrVideoPlaybackPreviewAdapterPos", -1);

            NvrRecordPlayBackInfoBean cloneDateBean = (NvrRecordPlayBackInfoBean) getIntent().getSerializableExtra("NvrAlarmPlayBackInfoBeanClass");
            if (null != cloneDateBean) {
                // The alarm clip is stored as the result of clone(), and sendStarTimeAndEndTime
                // may later shift its start.
                alarmPlayBackSelectBean = cloneDateBean.clone();
            }
            selectAlarmPlayBackInfoItem = getIntent().getIntExtra("NvrAlarmPlaybackPreviewAdapterPos", 0);
            alarmInfoBean = (NvrRecordAlarmInfoBean) getIntent().getSerializableExtra("NvrAlarmInfoBeanClass");
            selectAlarmTimeInfo = getIntent().getIntExtra("NvrAlarmTimeInfo", 0);
            Bundle bundle = getIntent().getExtras();
            alarmInfoBeanList.addAll((List<NvrRecordAlarmInfoBean>) bundle.getSerializable("NvrAlarmInfoList"));
            mPlayInfoList.addAll((List<NvrRecordPlayBackInfoBean>) bundle.getSerializable("NvrPlayInfoList"));
            seekBarProcessFromPort = getIntent().getIntExtra("cur_seekbar_process", 0);
            MyLogUtils.processLog("land seekBarProcessFromPort: " + seekBarProcessFromPort);
            // Any nonzero position arms a one-time restore on the first stream open (message
            // 1005).
            seekBarProcessFromPortFlag = seekBarProcessFromPort != 0;
        } catch (Exception e) {
            MyLogUtils.processLog("getIntentData ex, " + e.getMessage());
        }
    }

    /**
     * Decides how to reach the device. Without Wi-Fi and without a connected VPN, it starts the
     * VPN straight away. Otherwise it asks OntIpRequester whether the device is reachable: if so,
     * it shows the ready prompt; if not, it falls back to starting the VPN. The prompt only
     * changes the view, and the stream starts when the user taps its button.
     */
    @SuppressLint("AutoDispose")
    private void checkConnectType() {
        // 检测wifi连接状态，是否已经连接FTTR Wifi
        MyLogUtils.processLog("wifi connected state is: " + NetworkReceiver.getInstance().isWifiConnected(this) + ", vpn state is: " + VpnServiceManager.getInstance().getState());
        if (!NetworkReceiver.getInstance().isWifiConnected(this) && VpnServiceManager.getInstance().getState() != VpnStateService.State.CONNECTED) {
            // 开启VPN
            initVpnServiceConfig();
        } else {
            // 检测目的端口是否可达 SDC Wifi
            OntIpRequester.getInstance().checkSdcReachable(new ActionCallback.SdcCallback<Boolean>() {
                @Override
                public void handle(Boolean isReachable) {
                    if (isReachable) {
                        MyLogUtils.processLog("Destination port reachable. isConnectedOntWifi res is: " + isReachable);
                        dismissWaitingScreen();
                        if (videoPreviewLandType == 1) {
                            updateLiveViewToStartLive(true, "摄像机上线准备完成");
                        } else {
                            updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                            handler.removeCallbacks(runnable);
                        }
                    } else {
                        MyLogUtils.processLog("Destination port unreachable. isConnectedOntWifi res is: " + isReachable);
                        // 开启VPN
                        initVpnServiceConfig();
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    dismissWaitingScreen();
                    // A failed reachability check closes the waiting screen and shows a toast; no
                    // view state is changed.
                    ToastUtils.showShort("获取主网关wifi连接状态失败");
                    MyLogUtils.processLog("=====get isConnectOntWifi ex, " + e.getMessage());
                }
            });
        }
    }

    /**
     * Entry point for rechecking the route. It fetches the gateway address, and that result runs
     * checkConnectType.
     */
    private void initSdcAarPreConfig() {
        // 获取 主网关 IP
        getOntIp();
    }

    /**
     * Registers the VPN state callback once, sets logging to ignore SdcActionException and
     * RuntimeException, then starts the VPN. Each state callback goes to processServiceState. A
     * VPN error shows a toast and closes the screen one second later.
     */
    private void initVpnServiceConfig() {
        MyLogUtils.processLog("init vpn service config");
        // 注册回调
        if (mLandVpnCallback == null) {
            mLandVpnCallback = new ActionCallback.SdcCallback() {

                @Override
                public void handle(Object o) {
                    processServiceState();
                }

                @Override
                public void exception(SdcActionException e) {
                    ThrottledToastUtils.showResourceToast(NVR8VideoPreviewChannelLandActivity.this, R.string.vpn_error_use_local_login);
                    MyLogUtils.processLog("vpn error:" + e);
                    handler.postDelayed(() -> finish(), 1000);
                }
            };
            OntIpRequester.getInstance().registerVpnCallback(mLandVpnCallback);
        }

        NasLogConfig.getInstance().addIgnoredException(SdcActionException.class).addIgnoredException(RuntimeException.class)
                .init(NVR8VideoPreviewChannelLandActivity.this);
        // 启动vpn
        VpnServiceManager.getInstance().startVpn(NVR8VideoPreviewChannelLandActivity.this, mLandVpnCallback, mLandVpnActivityResult);
    }

    /**
     * Stores the gateway address in NasHttpClient and then runs checkConnectType. On failure it
     * shows the live error view, whatever the current mode.
     */
    private void getOntIp() {
        // 获取 主网关 IP
        OntIpRequester.getInstance().getOntIp(true, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String addr) {
                NasHttpClient.getInstance().setOntIp(addr);
                checkConnectType();
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                ToastUtils.showShort("网络连接失败");
                updateLiveView(true, "网络连接失败");
                MyLogUtils.processLog("获取主网关IP失败=get ont ip ex, " + e.getMessage());
            }
        });
    }

    /**
     * Acts on the VPN state after each callback. The first call stamps mLandLoadTime; a call more
     * than 10000 ms later reports a connection failure but still goes on to the switch. CONNECTED
     * shows the ready prompt for the current mode, DISABLED runs checkConnectType again, and other
     * states do nothing. A null state returns after the timeout check.
     */
    @SuppressLint("AutoDispose")
    private void processServiceState() {
        VpnStateService.State state = VpnServiceManager.getInstance().getState();
        MyLogUtils.processLog(TAG + ": Current State: " + state);

        // 没有获取到连接时间，则将时间戳记为现在的时间
        if (mLandLoadTime == 0) {
            mLandLoadTime = System.currentTimeMillis();
        }

        // 如果连接的时间已经超时，上报连接失败
        if (System.currentTimeMillis() - mLandLoadTime > LAND_TIME_OUT) {
            NetworkReceiver.checkSuccessCode("NAS_P2P_CONNECTION_FAILED ", true);
            MyLogUtils.processLog(TAG + ": Login failed, timeout, nowTime - loadTime > 10000" + "loadTime is: " + mLandLoadTime);
        }

        if (state == null) {
            return;
        }

        // 状态判断
        switch (state) {
            case CONNECTED: {
                VpnServiceManager.getInstance().setConnected(true);
                MyLogUtils.processLog(TAG + ": VPN Connected");
                NetworkReceiver.checkSuccessCode("SUCCESS", true);
                dismissWaitingScreen();
                if (videoPreviewLandType == 1) {
                    updateLiveViewToStartLive(true, "摄像机上线准备完成");
                } else {
                    MyLogUtils.processLog("start get nvr playBack list");
                    updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                    handler.removeCallbacks(runnable);
                }
                break;
            }
            case DISABLED: {
                // VPN未开启
                VpnServiceManager.getInstance().setConnected(false);
                checkConnectType();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters first so that a repeated call does not register the shared receiver twice; on
     * the first call the exception only means it was not registered yet. It then builds the
     * observers and subscribes all five events.
     */
    private void registerNetworkReceiver() {
        MyLogUtils.processLog(TAG + ": Register network receiver");
        NetworkReceiver netWorkReceiver = NetworkReceiver.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            this.unregisterReceiver(netWorkReceiver);
        } catch (IllegalArgumentException iae) {
            MyLogUtils.processLog("netWorkReceiver has unregister");
        }
        this.registerReceiver(netWorkReceiver, intentFilter);

        initObserver();
        EventNotifier.getInstance().subscribe(EventId.NETWORK_STATE_NONE, mLandNetObserverDisconnected);
        EventNotifier.getInstance().subscribe(EventId.NETWORK_STATE_CONNECTED, mLandNetObserverConnected);
        EventNotifier.getInstance().subscribe(EventId.NETWORK_STATE_CELLULAR, mLandNetworkCellularObserver);
        EventNotifier.getInstance().subscribe(EventId.SDC_TO_FTTR_REACHABLE, mLandSdcToFttrNetworkReachable);
        EventNotifier.getInstance().subscribe(EventId.SDC_TO_FTTR_NO_REACHABLE, mLandSdcToFttrNetworkUnReachable);
    }

    /**
     * Builds the five observers. Each one that touches views or VPN state does so inside
     * NasThreadUtil.runOnMainThread.
     */
    private void initObserver() {
        // 网络重连
        mLandNetObserverConnected = (o, arg) -> {
            NasThreadUtil.runOnMainThread(() -> {
                MyLogUtils.processLog(TAG + ": get NETWORK_STATE_CONNECTED observer");
                // Only a change back to connected triggers a VPN reconnect; repeated connected
                // events only update mLandLastEvent.
                if (mLandLastEvent != EventId.NETWORK_STATE_CONNECTED) {
                    VpnServiceManager.getInstance().reconnect();
                }
                mLandLastEvent = EventId.NETWORK_STATE_CONNECTED;
            });
        };
        // 断开网络
        mLandNetObserverDisconnected = (o, arg) -> {
            MyLogUtils.processLog(TAG + ": get NETWORK_STATE_NONE observer");
            mLandLastEvent = EventId.NETWORK_STATE_NONE;
            NasThreadUtil.runOnMainThread(() -> {
                // A network loss shows the error view in modes 1 and 2 and stops the tick in mode
                // 2. Mode 3 only gets the flag change below.
                if (videoPreviewLandType == 1) {
                    updateLiveView(true, "网络异常，请检查网络");
                } else if (videoPreviewLandType == 2) {
                    // 网络异常
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                    handler.removeCallbacks(runnable);
                }
                // Cleared here so that a later reachable event shows the ready prompt and an
                // unreachable one rechecks the route.
                mLandIsNeedToObserver = false;
            });
        };
        // 切换至蜂窝去连接
        mLandNetworkCellularObserver = (o, arg) -> {
        };

        // SDC可达
        mLandSdcToFttrNetworkReachable = (observable, o) -> NasThreadUtil.runOnMainThread(() -> {
            mLandLastEvent = EventId.SDC_TO_FTTR_REACHABLE;
            MyLogUtils.processLog(TAG + ": get SDC_TO_FTTR_REACHABLE observer, mLandIsNeedToObserver is: " + mLandIsNeedToObserver);
            // VPN 已连接时停止 VPN
            if (VpnServiceManager.getInstance().getState() == VpnStateService.State.CONNECTED) {
                MyLogUtils.processLog(TAG + ": vpn state is connected.");
                VpnServiceManager.getInstance().stopVpn();
                VpnServiceManager.getInstance().release(this);
            }
            MyLogUtils.processLog(TAG + ": after stopVpn(), vpn state is " + VpnServiceManager.getInstance().getState());
            // The prompt is shown only after an earlier event cleared the flag; the first event
            // after start only clears it.
            if (videoPreviewLandType == 1 && !mLandIsNeedToObserver) {
                updateLiveViewToStartLive(true, "摄像机上线准备完成");
            } else if (videoPreviewLandType == 2 && !mLandIsNeedToObserver) {
                updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                handler.removeCallbacks(runnable);
            }
            mLandIsNeedToObserver = false;
        });

        // SDC不可达
        mLandSdcToFttrNetworkUnReachable = (observable, o) -> NasThreadUtil.runOnMainThread(() -> {
            mLandLastEvent = EventId.SDC_TO_FTTR_NO_REACHABLE;
            MyLogUtils.processLog(TAG + ": get SDC_TO_FTTR_NO_REACHABLE observer, mLandIsNeedToObserver is: " + mLandIsNeedToObserver);
            // Rechecks the route (gateway address, then checkConnectType) unless this is the first
            // event.
            if (!mLandIsNeedToObserver) {
                // 检验SDC wifi是否可达
                showWaitingScreen("摄像机上线准备中");
                initSdcAarPreConfig();
            }
            mLandIsNeedToObserver = false;
        });
    }

    /**
     * Mirror of the subscriptions made in registerNetworkReceiver. onDestroy calls it.
     */
    private void unsubscribeEventHub() {
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_CONNECTED, mLandNetObserverConnected);
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_NONE, mLandNetObserverDisconnected);
        EventNotifier.getInstance().unsubscribe(EventId.NETWORK_STATE_CELLULAR, mLandNetworkCellularObserver);
        EventNotifier.getInstance().unsubscribe(EventId.SDC_TO_FTTR_REACHABLE, mLandSdcToFttrNetworkReachable);
        EventNotifier.getInstance().unsubscribe(EventId.SDC_TO_FTTR_NO_REACHABLE, mLandSdcToFttrNetworkUnReachable);
    }

    /**
     * Wraps a code and a text in a Bundle under msg_code and msg_content, the keys handler reads.
     * startLive calls it from the stream thread, and the message is handled on the looper handler
     * was built with.
     */
    private void sendMessage(int code, String mgs) {
        Bundle b = new Bundle();
        b.putInt("msg_code", code);
        b.putString("msg_content", mgs);
        Message m = new Message();
        m.setData(b);
        if (handler != null) {
            handler.sendMessage(m);
        }
    }

    /**
     * Removes the state listener, then destroys the player, then nulls the field so repeated calls
     * do nothing.
     */
    private void destroyPlayer() {
        if (holoVideoPlayer != null) {
            holoVideoPlayer.nRemovePlayStateListener(NVR8_LAND_PLAYER_NAME);
            holoVideoPlayer.nDestroy(NVR8_LAND_PLAYER_NAME);
            holoVideoPlayer = null;
        }
    }

    /**
     * 返回横屏状态隐藏掉底部的虚拟键
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MyLogUtils.processLog("nvr channel preview land on window focus changed");
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change because focus changes can bring the system bars back.
        hideStatusAndNavigationBar();
    }

    /**
     * Immersive sticky full screen: status and navigation bars are hidden, layout is drawn behind
     * them and kept stable, and a swipe shows them only briefly.
     */
    private void hideStatusAndNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Starts live mode. It picks the phone address, checks that the device IP, serial, MAC and
     * phone address are non-empty, then requests a live token. Any empty value shows the device
     * error view instead.
     */
    private void getSdcLiveInfo(String ip) {
        setSvLiveVisible();
        if (VpnServiceManager.getInstance().getState() == VpnStateService.State.CONNECTED) {
            mobilePhoneIp = CommonUtil.getTunIpAddress();
            MyLogUtils.processLog("nvr8 land, nvrPlayBackExecute, vpn mobile ip is: " + mobilePhoneIp);
        } else {
            mobilePhoneIp = IpUtils.getIpAddress(context);
            MyLogUtils.processLog("nvr8 land, nvrPlayBackExecute, getIpAddress is" + mobilePhoneIp);
        }
        if (ip.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("nvr8 land activity, sdc ip address is empty.");
            updateLiveView(true, "设备异常");
        } else if (null == sdcItem.getSn() || sdcItem.getSn().isEmpty() || sdcItem.getMAC().isEmpty() || mobilePhoneIp.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("nvr8 land activity, sn or mac is empty.");
            updateLiveView(true, "设备异常");
        } else {
            getSdcLiveRtspToken(sdcItem.getSn(), sdcItem.getMAC(), mobilePhoneIp);
        }
    }

    /**
     * The title is the device IPv4 address. The date label is filled only in mode 2.
     */
    private void updateTitle() {
        binding.tvNcplTitle.setText(sdcItem.getIpv4_ip());
        if (videoPreviewLandType == 2) {
            String month = DateUtils.getFormatCalendarTimeStr(playBackCalendar.get(Calendar.MONTH) + 1);
            String day = DateUtils.getFormatCalendarTimeStr(playBackCalendar.get(Calendar.DAY_OF_MONTH));
            String time = month + getString(R.string.month) + day + getString(R.string.sdc_day);
            binding.tvVideoPlaybackLandDate.setText(time);
        }
    }

    @Override
    public void initView() {
        playBackProcessBar = binding.sbarPlaybackProcess;
        playImageButton = binding.playBackCtl;
        playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.rlVideoPlaybackLandCalendarDate.setVisibility(View.GONE);
        if (videoPreviewLandType == 1) {
            binding.tvVideoPlaybackLandDate.setVisibility(View.GONE);
            binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
            playBackProcessBar.setVisibility(View.GONE);
        } else if (videoPreviewLandType == 3) {
            binding.tvVideoPlaybackLandDate.setVisibility(View.GONE);
            binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
        }
        updateTitle();
        initAdapter();
        registerNetworkReceiver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Two-column grid of recording sections with 8 dp spacing.
     */
    private void initAdapter() {
        adapter = new NVRVideoPlaybackPreviewAdapter(this);
        binding.rvNvrPlaybackLandDevices.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvNvrPlaybackLandDevices.addItemDecoration(new GridDecoration(2, 0, DisplayUtils.dip2px(this, 8.0F)));
        binding.rvNvrPlaybackLandDevices.setAdapter(adapter);
    }

    /**
     * Requests a token and opens the playback URL for [b, e] in UTC seconds. With tokenFlag false
     * this is a fresh clip: the bar maximum becomes the clip length, startLive sends 1005 to reset
     * the bar, and success shows the playback view. With tokenFlag true this is a backward seek:
     * the maximum and position stay, and success only switches the button icon. tokenFlag is
     * cleared once the open result arrives.
     */
    protected void getPlayBackRtspToken(String sn, String mac, String ip, long b, long e) {
        SdcOntServiceHelper.getInstance().sendRtspToken(sn, mac, ip, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when the key is missing, so a reply without ErrnoCode
                    // counts as success here and in the other token and control handlers.
                    if (jsonObject.optInt("ErrnoCode") == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                        String token = jsonObject1.optString("token");
                        if (token.isEmpty()) {
                            dismissWaitingScreen();
                            return;
                        }
                        long beginUtcTime = b;
                        long endUtcTime = e;
                        if (beginUtcTime > 0 && endUtcTime > 0) {
                            String replayUrl =
                                "rtsp://" + sdcItem.getIpv4_ip() + ":554/Replay/ch1/Recording?beginTime=" + beginUtcTime + "&endTime="
                                    + endUtcTime + "&token=" + token;

                            // Saved for nvrPlayBackCtl, which sends it with every pause, resume or
                            // jump.
                            allUserToken=token;

                            if (!tokenFlag) {
                                // Example: b = 1000 and e = 1600 give a 600-second bar. A reversed
                                // range is clamped to 0.
                                allTime = (int) (endUtcTime - beginUtcTime);
                                if (allTime < 0) {
                                    allTime = 0;
                                }
                                playBackProcessBar.setMax(allTime);
                            }

                            // Receives the OK or FAIL string that the stream thread gets from
                            // startLive.
                            Handler mStartLive4Handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (String.valueOf(msg.obj).equals(OK)) {
                                        MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                        if (!tokenFlag) {
                                            updateNvrPlayBackView(0, "");
                                            binding.svLive.setBackgroundColor(Color.TRANSPARENT);
                                        } else {
                                            playImageButton.setImageResource(R.drawable.play_backctl_stop);
                                            playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                    } else {
                                        MyLogUtils.processLog(TAG + ",  execute nOpenStream failed.");
                                        updateNvrPlayBackView(2, getString(R.string.sdc_open_stream_fail));
                                    }
                                    tokenFlag = false;
                                    dismissWaitingScreen();
                                }
                            };
                            // startLive blocks while the stream opens, so it runs on its own
                            // thread and sends its result back as a message.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String startResult = startLive(replayUrl);
                                    Message msg = mStartLive4Handler.obtainMessage();
                                    msg.obj = startResult;
                                    mStartLive4Handler.sendMessage(msg);
                                    MyLogUtils.processLog("nvr8 land, openstream send message");
                                }
                            }).start();
                        }
                    } else {
                        // A non-zero ErrnoCode clears tokenFlag, so the next open is treated as a
                        // fresh clip.
                        tokenFlag = false;
                        dismissWaitingScreen();
                        updateNvrPlayBackView(2, "网络异常，请检查网络");
                    }
                } catch (JSONException jsonException) {
                    dismissWaitingScreen();
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                    MyLogUtils.processLog("nvr8 land activity, get rtsp token exception: " + jsonException.getMessage());
                }
            }

            @Override
            public void exception(SdcActionException ex) {
                dismissWaitingScreen();
                MyLogUtils.processLog("nvr8 land activity, 请求Token失败");
                updateNvrPlayBackView(2, "网络异常，请检查网络");
            }
        });
    }

    /**
     * 重播
     */
    private void PlayBackLandReplay() {
        // Mode 2 replays the list item at curNvrVideoPlaybackPreviewAdapterPos and resets the bar
        // maximum to its length. Mode 3 replays the alarm clip, whose start may already have been
        // moved before the alarm. Mode 1 does nothing.
        if (videoPreviewLandType == 2) {
            // 释放当前播放器
            destroyPlayer();
            NvrRecordPlayBackInfoBean selectBean = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos);
            showWaitingScreen(getString(R.string.getting));
            adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
            int allTime = (int) (selectBean.getEndUtcTime() - selectBean.getStartUtcTime());
            playBackProcessBar = findViewById(R.id.sbar_playback_process);
            playBackProcessBar.setMax(allTime);
            nvrPlayBackExecute(selectBean);
        } else if (videoPreviewLandType == 3) {
            destroyPlayer();
            showWaitingScreen(getString(R.string.getting));
            nvrPlayBackExecute(alarmPlayBackSelectBean);
        }
    }

    /**
     * Starts playback of one section. The mode comes from the adapter: its playing flag set means
     * list playback (2), and cleared means alarm playback (3); sendStarTimeAndEndTime sets that
     * flag before calling here. The method shows the controls, picks the phone address, checks the
     * device fields and requests a playback token for the section's start and end.
     */
    private void nvrPlayBackExecute(NvrRecordPlayBackInfoBean videoItem) {
        videoPreviewLandType = adapter.isVideoPlaying() ? 2 : 3;
        binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.VISIBLE);
        playBackRtspURL = "";
        updateTitle();
        playBackProcessBar.setVisibility(View.VISIBLE);
        playImageButton.setVisibility(View.VISIBLE);
        if (VpnServiceManager.getInstance().getState() == VpnStateService.State.CONNECTED) {
            mobilePhoneIp = CommonUtil.getTunIpAddress();
        } else {
            mobilePhoneIp = IpUtils.getIpAddress(context);
        }

        long beginUtcTime = videoItem.getStartUtcTime();
        long endUtcTime = videoItem.getEndUtcTime();

        MyLogUtils.processLog(TAG + ",  start nvr playback");
        if (sdcItem.getSn() == null || sdcItem.getSn().isEmpty() || sdcItem.getMAC().isEmpty() || mobilePhoneIp.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("nvr8 land activity, sn or mac is empty.");
            updateNvrPlayBackView(2, "设备异常");
        } else {
            getPlayBackRtspToken(sdcItem.getSn(), sdcItem.getMAC(), mobilePhoneIp, beginUtcTime, endUtcTime);
        }
    }

    /**
     * Same token flow as playback but for the live URL, which carries no time range. The open runs
     * on its own thread; success makes the surface transparent and hides the error view.
     */
    protected void getSdcLiveRtspToken(String sn, String mac, String ip) {
        SdcOntServiceHelper.getInstance().sendRtspToken(sn, mac, ip, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("ErrnoCode") == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                        String result = jsonObject1.optString("result");
                        String token = jsonObject1.optString("token");
                        if (token.isEmpty()) {
                            dismissWaitingScreen();
                            MyLogUtils.processLog(TAG + ", rtsp token is empty.");
                            updateLiveView(true, "网络异常，请检查网络");
                        } else {
                            // The live URL uses the same port as playback and carries only the
                            // token.
                            String rtspUrl = "rtsp://" + sdcItem.getIpv4_ip() + ":554/LiveMedia/ch1/Media1?token=" + token;
                            Handler mStartLive4Handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (String.valueOf(msg.obj).equals(OK)) {
                                        MyLogUtils.processLog(TAG + ", execute nOpenStream success.");
                                        updateLiveView(false, "");
                                        binding.svLive.setBackgroundColor(Color.TRANSPARENT);
                                    } else {
                                        MyLogUtils.processLog(TAG + ", execute nOpenStream failed.");
                                        updateLiveView(true, getString(R.string.sdc_open_stream_fail));
                                    }
                                    dismissWaitingScreen();
                                }
                            };
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String startResult = startLive(rtspUrl);
                                    Message msg = mStartLive4Handler.obtainMessage();
                                    msg.obj = startResult;
                                    mStartLive4Handler.sendMessage(msg);
                                    MyLogUtils.processLog("nvr8 land, openstream send message");
                                }
                            }).start();
                        }
                    } else {
                        dismissWaitingScreen();
                        MyLogUtils.processLog(TAG + ", rtsp token error code: " + jsonObject.optInt("ErrnoCode"));
                        updateLiveView(true, "网络异常，请检查网络");
                    }
                } catch (JSONException jsonException) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog(TAG + ", get rtsp token exception: " + jsonException.getMessage());
                    updateLiveView(true, "网络异常，请检查网络");
                }
            }

            @Override
            public void exception(SdcActionException ex) {
                dismissWaitingScreen();
                updateLiveView(true, "网络异常，请检查网络");
                MyLogUtils.processLog(TAG + ", 请求Token失败");
            }
        });
    }

    /**
     * 发送开始时间 结束时间去获取录像区间
     *
     * @param sn        服务序列号
     * @param mac       服务器mac
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void sendStarTimeAndEndTime(String sn, String mac, long startTime, long endTime) {
        // Surface on and error view off before the query; the result handlers then set the final
        // state.
        setSvLiveVisible();
        SdcOntServiceHelper.getInstance().sendRecordSection(sn, mac, startTime, endTime, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("ErrnoCode") == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                        // totalNum drives the loop below, so a count above the array size makes
                        // getJSONObject throw, and the catch turns that into the device error
                        // view.
                        int recordNum = Integer.parseInt(jsonObject1.optString("totalNum"));
                        JSONArray jsonArray = jsonObject1.getJSONArray("recordSectionList");
                        // When result equals this code in mode 2, a toast is shown and the count
                        // is cut to the entries actually returned.
                        if (jsonObject1.optString("result").equals("4028633098")) {
                            // 录像查询上限为500条
                            if (videoPreviewLandType == 2) {
                                dismissWaitingScreen();
                                ToastUtils.showShort("录像超过500条,只显示前500条");
                                recordNum = jsonArray.length();
                            }
                        }
                        // A count of 0 or less shows the empty view, and the adapter then gets the
                        // empty list.
                        if (recordNum > 0) {
                            for (int i = 0; i < recordNum; i++) {
                                NvrRecordPlayBackInfoBean nvrItem = new NvrRecordPlayBackInfoBean();
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Times arrive as strings of UTC seconds. The display strings are
                                // built from milliseconds and keep only the second space-separated
                                // part, the time of day.
                                long beginTime = Long.parseLong(object.optString("beginTime"));
                                long endTime = Long.parseLong(object.optString("endTime"));
                                nvrItem.setStartUtcTime(beginTime);
                                nvrItem.setEndUtcTime(endTime);
                                String beginTime1 = DateUtils.formatUtcSecondTimeToYMDHMS(beginTime * 1000);
                                String endTime1 = DateUtils.formatUtcSecondTimeToYMDHMS(endTime * 1000);
                                String[] start_time = beginTime1.split(" ");
                                String[] end_time = endTime1.split(" ");
                                if (start_time.length > 1) {
                                    nvrItem.setStart_time(start_time[1]);
                                }
                                if (end_time.length > 1) {
                                    nvrItem.setEnd_time(end_time[1]);
                                }
                                playBackInfoList.add(nvrItem);
                            }
                            adapter.notifyDataSetChanged();
                            updateNvrPlayBackView(0, "");
                            // Alarm mode turns the adapter's playing flag off, so
                            // nvrPlayBackExecute stays in mode 3.
                            if (videoPreviewLandType == 3) {
                                adapter.setVideoPlaying(false);
                                if (alarmInfoBean != null && alarmPlayBackSelectBean != null) {
                                    // 有报警信息时，从报警前一段时间开始播放
                                    int offsetBeginTime = alarmInfoBean.getMsgEvent().equalsIgnoreCase("NOTIFY_WIFI_SENSE_BLIND_DETECT") ? WIFI_ALARM_OFFSET : SDC_ALARM_OFFSET;
                                    // 报警发生时间 - 偏移量 与 原本的开始时间 取最大
                                    long beginUtcTime = Math.max(alarmInfoBean.getAlarmUTCTime() - offsetBeginTime, alarmPlayBackSelectBean.getStartUtcTime());
                                    // Example: an alarm at 5000 with the 15-second offset gives
                                    // 4985, so a clip starting at 4900 moves to 4985. A clip
                                    // starting at 4990 keeps 4990 because of the max. The start
                                    // moves only while it stays before the clip end.
                                    if (alarmPlayBackSelectBean.getEndUtcTime() > beginUtcTime) {
                                        alarmPlayBackSelectBean.setStartUtcTime(beginUtcTime);
                                        // Here start_time gets the full formatted date and time,
                                        // while list items keep only the time part.
                                        alarmPlayBackSelectBean.setStart_time(DateUtils.formatUtcSecondTimeToYMDHMS(beginUtcTime * 1000));
                                    }
                                    nvrPlayBackExecute(alarmPlayBackSelectBean);
                                    adapter.setCurrentSelect(selectAlarmPlayBackInfoItem);
                                } else {
                                    // 播放列表中选中的那条录像
                                    NvrRecordPlayBackInfoBean selectBean = playBackInfoList.get(selectAlarmPlayBackInfoItem);
                                    nvrPlayBackExecute(selectBean);
                                    adapter.setCurrentSelect(selectAlarmPlayBackInfoItem);
                                }
                            } else {
                                // 回放模式：播放选中的录像，位置越界时播放第一条
                                adapter.setVideoPlaying(true);
                                curNvrVideoPlaybackPreviewAdapterPos =
                                    curNvrVideoPlaybackPreviewAdapterPos >= 0 && curNvrVideoPlaybackPreviewAdapterPos < playBackInfoList.size() ? curNvrVideoPlaybackPreviewAdapterPos : 0;
                                NvrRecordPlayBackInfoBean selectBean = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos);
                                int allTime = (int) (selectBean.getEndUtcTime() - selectBean.getStartUtcTime());
                                MyLogUtils.processLog("nvr8 land, start time is: " + selectBean.getStart_time() + ", end time is: " + selectBean.getEnd_time()
                                    + ", start utcTime is: " + selectBean.getStartUtcTime() + ", end utcTime is: " + selectBean.getEndUtcTime()
                                    + ", duration seconds is: " + allTime);
                                playBackProcessBar = findViewById(R.id.sbar_playback_process);
                                adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                                nvrPlayBackExecute(selectBean);
                            }
                        } else {
                            // No recordings for the day: only the empty view is shown and nothing
                            // plays.
                            dismissWaitingScreen();
                            updateNvrPlayBackView(1, "没有查询到录像");
                        }
                        // The adapter gets the list on every successful reply, including an empty
                        // one.
                        adapter.setData(playBackInfoList);
                        MyLogUtils.processLog(TAG + ", get nvr record play back search success,"
                            + "playBack section is: " + jsonArray.length());
                    } else {
                        dismissWaitingScreen();
                        MyLogUtils.processLog("nvr8 land activity, get video section fail.");
                        updateNvrPlayBackView(2, getString(R.string.sdc_open_playBack_fail));
                    }
                } catch (JSONException jsonException) {
                    dismissWaitingScreen();
                    updateNvrPlayBackView(2, "设备异常");
                }
            }

            @Override
            public void exception(SdcActionException ex) {
                dismissWaitingScreen();
                MyLogUtils.processLog(getString(R.string.sdc_open_playBack_fail));
                updateNvrPlayBackView(2, "设备异常");
            }
        });
    }

    /**
     * True while a backward seek reopens the stream. It stops startLive from sending 1005 and
     * getPlayBackRtspToken from resetting the bar maximum. It is cleared when the open result
     * arrives or the token reply has a non-zero ErrnoCode.
     */
    private boolean tokenFlag = false;

    /**
     * Seek direction from the last position change: 1 backward, 2 forward or unchanged, 0 before
     * any change.
     */
    private int touchForward = 0;

    /**
     * 播放控制
     * 0 :nvr继续
     * 1 :nvr暂停
     * 2 :nvr跳转
     */
    private void nvrPlayBackCtl(int ctrl, long startUtcTime, long endUtcTime) {
        // Nothing is sent until a playback token is stored and the device serial and MAC are
        // known.
        if (null == sdcItem.getSn() || sdcItem.getSn().isEmpty() || sdcItem.getMAC().isEmpty() || null == allUserToken || allUserToken.isEmpty()) {
            return;
        }
        // A jump is sent. On success the player is paused and the same jump is sent again; only
        // when that second request also succeeds is the player unpaused, stopped and started
        // again, with the tick restarted and the stop icon shown.
        if (ctrl == 2) {
            SdcOntServiceHelper.getInstance()
                .sendPlaybackControl(sdcItem.getSn(), sdcItem.getMAC(), allUserToken, ctrl, startUtcTime, endUtcTime,
                    new ActionCallback.SdcCallback<String>() {
                        @Override
                        public void handle(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("ErrnoCode") == 0) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                                    if (jsonObject1.optInt("result") == 0) {
                                        isPlaying = false;
                                        if (holoVideoPlayer != null) {
                                            holoVideoPlayer.nSetPause(NVR8_LAND_PLAYER_NAME, true);
                                            SdcOntServiceHelper.getInstance()
                                                    .sendPlaybackControl(sdcItem.getSn(), sdcItem.getMAC(), allUserToken, ctrl, startUtcTime
                                                            , endUtcTime, new ActionCallback.SdcCallback<String>() {
                                                        @Override
                                                        public void handle(String response) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if (jsonObject.optInt("ErrnoCode") == 0) {
                                                                    JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                                                                    if (jsonObject1.optInt("result") == 0) {
                                                                        holoVideoPlayer.nSetPause(NVR8_LAND_PLAYER_NAME, false);
                                                                        stopUpdateProcess();
                                                                        handler.postDelayed(runnable, 1000);
                                                                        isPlaying = true;
                                                                        holoVideoPlayer.nStop(NVR8_LAND_PLAYER_NAME);
                                                                        holoVideoPlayer.nStart(NVR8_LAND_PLAYER_NAME);
                                                                        playImageButton.setImageResource(R.drawable.play_backctl_stop);
                                                                        playImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                                            } finally {
                                                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                                                            }

                                                        }

                                                        @Override
                                                        public void exception(SdcActionException ex) {
                                                            MyLogUtils.processLog("exception" + ex.getMessage());
                                                        }
                                                    });
                                        }
                                        if (!isPlaying) {
                                            playImageButton.setImageResource(R.drawable.play_backctl_stop);
                                            isPlaying = true;
                                        }

                                        // After a successful jump the tick restarts one second
                                        // later, with any older pending tick removed first.
                                        synchronized (Integer.valueOf(progressCount)) {
                                            handler.removeCallbacks(runnable);
                                            handler.postDelayed(runnable, 1000);
                                        }
                                        MyLogUtils.processLog("nvrPlayBackCtlSuccess. ");
                                    } else {
                                        MyLogUtils.processLog("nvrPlayBackCtl");
                                    }
                                }
                            } catch (JSONException e) {
                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                // A reply that is not valid JSON is logged and rethrown as an
                                // unchecked exception.
                                throw new RuntimeException(e);
                            } finally {
                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                            }
                        }

                        @Override
                        public void exception(SdcActionException ex) {
                            MyLogUtils.processLog("exception" + ex.getMessage());
                        }
                    });
        } else {
            SdcOntServiceHelper.getInstance()
                .sendPlaybackControl(sdcItem.getSn(), sdcItem.getMAC(), allUserToken, ctrl, startUtcTime, endUtcTime,
                    new ActionCallback.SdcCallback<String>() {
                        @Override
                        public void handle(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optInt("ErrnoCode") == 0) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("Output");
                                    if (jsonObject1.optInt("result") == 0) {
                                        // A successful resume (0) restarts the tick. A successful
                                        // pause (1) stops it.
                                        if (ctrl == 0) {
                                            synchronized (Integer.valueOf(progressCount)) {
                                                handler.removeCallbacks(runnable);
                                                handler.postDelayed(runnable, 1000);
                                            }
                                        } else {
                                            handler.removeCallbacks(runnable);
                                        }
                                        MyLogUtils.processLog("nvrPlayBackCtlSuccess. ");
                                    } else {
                                        MyLogUtils.processLog("nvrPlayBackCtl");
                                    }
                                }
                            } catch (JSONException e) {
                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl exception: " + e.getMessage());
                                throw new RuntimeException(e);
                            } finally {
                                MyLogUtils.processLog("nvr8 activity, nvrPlayBackCtl finally.");
                            }
                        }

                        @Override
                        public void exception(SdcActionException ex) {
                            MyLogUtils.processLog("exception" + ex.getMessage());
                            // Rolls back the optimistic button change. A failed pause (1) sets
                            // isPlaying back to true, shows the stop icon and restarts the tick. A
                            // failed resume (0) sets it back to false and shows the start icon.
                            // Both show a network toast.
                            if (ctrl == 0 || ctrl == 1) {
                                isPlaying = ctrl == 1;
                                playImageButton.setImageResource(isPlaying ? R.drawable.play_backctl_stop : R.drawable.play_backctl_start);
                                if (isPlaying) {
                                    handler.removeCallbacks(runnable);
                                    handler.postDelayed(runnable, 1000);
                                }
                                ToastUtils.showShort("网络异常，请检查网络");
                            }
                        }
                    });
        }
    }

    private void setSvLiveVisible() {
        binding.svLive.setVisibility(View.VISIBLE);
        binding.rlLiveError.setVisibility(View.GONE);
    }

    /**
     * Ready prompt for live mode. With error true it shows the message and sets the retry button's
     * label to confirm-play; tapping that button starts the stream. Playback controls are hidden
     * in both cases.
     */
    private void updateLiveViewToStartLive(boolean error, String errStr) {
        if (error) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errStr);
            binding.tvVpChannelAgain.setText("确认播放");
        }
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }

    /**
     * Live view state: an error shows the message, otherwise the surface is shown. The button
     * always reads retry, and the playback controls are hidden because live mode has no seek bar.
     */
    private void updateLiveView(boolean error, String errStr) {
        if (error) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errStr);
        } else {
            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
        }
        binding.tvVpChannelAgain.setText("重试");
        playBackProcessBar.setVisibility(View.GONE);
        playImageButton.setVisibility(View.GONE);
    }

    /**
     * Position handed back to the caller, four seconds behind the bar and kept within 0..max.
     * Example: a bar at 50 returns 46, and a bar at 2 returns 0.
     */
    private int getCurSeekbarProcess() {
        // 0 <= result <= seekBar.getMax()
        return Math.min(Math.max(0, playBackProcessBar.getProgress() - 4), playBackProcessBar.getMax());
    }

    /**
     * Runs on the stream thread and builds a new player. Any old player is destroyed first, then
     * the new one goes through init, surface, size and open stream. When the stream opens, it
     * starts playback, sends 1005 for a fresh clip and routes state changes to
     * videoPlayLandStateChangedHandler. It returns OK only when the stream opened; an open failure
     * or any exception returns FAIL.
     */
    private String startLive(String url) {
        String result;
        destroyPlayer();
        holoVideoPlayer = new HoloVideoPlayer();
        try {
            holoVideoPlayer.nInit(NVR8_LAND_PLAYER_NAME);
            MyLogUtils.processLog("NVR8LandVideoPreview new_player == nInit, surface object is: " + binding.svLive.getHolder().getSurface());
            rtspUrl = url;
            holoVideoPlayer.nSetSurface(binding.svLive.getHolder().getSurface(), NVR8_LAND_PLAYER_NAME);
            MyLogUtils.processLog("NVR8LandVideoPreview new_player == after nSetSurface");
            holoVideoPlayer.nSetSize(binding.svLive.getWidth(), binding.svLive.getHeight(), NVR8_LAND_PLAYER_NAME);
            MyLogUtils.processLog("NVR8LandVideoPreview new_player == after nSetSize");
            boolean streamResult = holoVideoPlayer.nOpenStream(url, NVR8_LAND_PLAYER_NAME);
            MyLogUtils.processLog("NVR8LandVideoPreview new_player == , execute nOpenStream, can open stream: " + streamResult);
            if (streamResult) {
                holoVideoPlayer.nStart(NVR8_LAND_PLAYER_NAME);
                if (!tokenFlag) {
                    sendMessage(1005, "");
                }
                // The listener is attached after nStart and stays until destroyPlayer removes it.
                holoVideoPlayer.nSetPlayStateListener(new VideoPlayerListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        Message message = videoPlayLandStateChangedHandler.obtainMessage();
                        message.what = 1;
                        message.arg1 = state;
                        MyLogUtils.processLog("NVR8LandVideoPreview new_player == : onPlayStateChanged,state is, " + state);

                        videoPlayLandStateChangedHandler.sendMessage(message);
                    }

                    @Override
                    public void onProgressChanged(long l) {

                    }
                }, NVR8_LAND_PLAYER_NAME);
                result = OK;
            } else {
                result = FAIL;
            }

        } catch (Exception e) {
            MyLogUtils.processLog("NVR8LandVideoPreview new_player == , startLive4 ex, " + e.getMessage());
            result = FAIL;
        }
        return result;
    }

    /**
     * Playback view state by type. Type 1 means no recordings: the empty panel shows and the list
     * and controls are hidden. Type 2 means failure: the error text and load-error panel show,
     * plus the list in mode 2 when it has items. Any other type is success: surface, list and
     * controls are shown. The retry label is set in all cases.
     */
    private void updateNvrPlayBackView(int type, String errStr) {
        binding.tvVpChannelAgain.setText("重试");
        if (type == 1) {
            // 没有录像
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errStr);
            binding.rlPlaybackLandListEmpty.setVisibility(View.VISIBLE);
            binding.rlPlaybackLandLoadError.setVisibility(View.GONE);
            binding.rvNvrPlaybackLandDevices.setVisibility(View.GONE);
            playBackProcessBar.setVisibility(View.GONE);
            playImageButton.setVisibility(View.GONE);
        } else if (type == 2) {
            // 加载失败
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(errStr);
            binding.rlPlaybackLandListEmpty.setVisibility(View.GONE);
            if (playBackInfoList.isEmpty()) {
                // 回放失败，无列表
                binding.rlPlaybackLandLoadError.setVisibility(View.VISIBLE);
            } else {
                // 回放失败，有列表
                if (videoPreviewLandType == 2) {
                    binding.rvNvrPlaybackLandDevices.setVisibility(View.VISIBLE);
                }
            }
            binding.rlPlaybackLandLoadError.setVisibility(View.VISIBLE);
            playBackProcessBar.setVisibility(View.GONE);
            playImageButton.setVisibility(View.GONE);
            TextView tvNvrVpLoadError = binding.tvNvrVpLoadError;
            // 末尾4个字符标色
            SpannableString spannableString = new SpannableString(tvNvrVpLoadError.getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                    tvNvrVpLoadError.getText().toString().length() - 4, tvNvrVpLoadError.getText().toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNvrVpLoadError.setText(spannableString);
        } else {
            // 加载成功
            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
            binding.rlPlaybackLandListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLandLoadError.setVisibility(View.GONE);
            binding.rvNvrPlaybackLandDevices.setVisibility(View.VISIBLE);
            playBackProcessBar.setVisibility(View.VISIBLE);
            playImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Playback ready or replay prompt; only type 2 changes anything. The button text picks the
     * variant: the replay text hides the load-error link and keeps the list, and any other text
     * hides the list.
     */
    private void updateNvrPlayBackToStartLive(int type, String errStr, String buttonText) {
        if (type == 2) {
            // 加载失败
            binding.svLive.setVisibility(View.GONE);
            binding.tvLiveErr.setText(errStr);
            binding.rlPlaybackLandListEmpty.setVisibility(View.GONE);
            binding.rlPlaybackLandLoadError.setVisibility(View.VISIBLE);
            playBackProcessBar.setVisibility(View.GONE);
            playImageButton.setVisibility(View.GONE);
            binding.tvVpChannelAgain.setText(buttonText);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            TextView tvNvrVpLoadError = binding.tvNvrVpLoadError;
            // 末尾4个字符标色
            SpannableString spannableString = new SpannableString(tvNvrVpLoadError.getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6522")),
                    tvNvrVpLoadError.getText().toString().length() - 4, tvNvrVpLoadError.getText().toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNvrVpLoadError.setText(spannableString);
            if (buttonText.equals("重播")) {
                binding.tvNvrVpLoadError.setVisibility(View.GONE);
            } else {
                binding.rvNvrPlaybackLandDevices.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stops the tick. Callers set the bar position themselves.
     */
    private void resetSeekBar() {
        stopUpdateProcess();
    }

    private void stopUpdateProcess() {
        // 停止进度更新
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 报警获取录像 要去固定时间获取录像
     */
    private long[] getAlarmTimeProcessStartTimeAndEndTime(int process) {
        // Range from the alarm clip start plus process to its end, in UTC seconds. It returns
        // zeros when the alarm clip is missing or has a non-positive bound. It also updates
        // allTime, touchForward and progressCount. Example: clip 1000–1600 with process 700 gives
        // 1600/1600 and allTime 0, which the release handler widens to 1597/1600.
        long startTimeUTC = 0;
        long endTimeUTC = 0;
        long[] startTimeAndEndTime = new long[2];
        if (alarmPlayBackSelectBean != null && alarmPlayBackSelectBean.getStartUtcTime() > 0 && alarmPlayBackSelectBean.getEndUtcTime() > 0) {
            startTimeUTC = alarmPlayBackSelectBean.getStartUtcTime();
            endTimeUTC = alarmPlayBackSelectBean.getEndUtcTime();
        }
        if (startTimeUTC > 0 && endTimeUTC > 0) {
            startTimeAndEndTime[0] = Math.min(startTimeUTC + process, endTimeUTC);
            startTimeAndEndTime[1] = endTimeUTC;
            synchronized (Integer.valueOf(progressCount)) {
                allTime = (int) (endTimeUTC - (int) Math.min(startTimeUTC + process, endTimeUTC));
                if (process < progressCount) {
                    touchForward = 1;
                } else {
                    touchForward = 2;
                }
                progressCount = process;
            }
            MyLogUtils.processLog("progressCount =" + progressCount);
        }
        return startTimeAndEndTime;
    }

    /**
     * 得到当前显示的滑动条区间的开始和结束时间
     */
    private long[] getPlaybackProcessStartTimeAndEndTime(int process) {
        // Same as the alarm version but bounded by the current list item. An index at or past the
        // list size is reset to 0 here, which changes the selection. Example: an item 1000–1600
        // with process 120 gives 1120/1600 and allTime 480.
        long startTimeUTC = 0;
        long endTimeUTC = 0;
        long[] startTimeAndEndTime = new long[2];
        if (!playBackInfoList.isEmpty()) {
            if (curNvrVideoPlaybackPreviewAdapterPos < playBackInfoList.size()) {
                startTimeUTC = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos).getStartUtcTime();
                endTimeUTC = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos).getEndUtcTime();
            } else {
                curNvrVideoPlaybackPreviewAdapterPos = 0;
                startTimeUTC = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos).getStartUtcTime();
                endTimeUTC = playBackInfoList.get(curNvrVideoPlaybackPreviewAdapterPos).getEndUtcTime();
            }
        }
        if (!playBackInfoList.isEmpty() && startTimeUTC > 0 && endTimeUTC > 0) {
            startTimeAndEndTime[0] = Math.min(startTimeUTC + process, endTimeUTC);
            startTimeAndEndTime[1] = endTimeUTC;
            synchronized (Integer.valueOf(progressCount)) {
                allTime = (int) (endTimeUTC - (int) Math.min(startTimeUTC + process, endTimeUTC));
                if (process < progressCount) {
                    touchForward = 1;
                } else {
                    touchForward = 2;
                }
                progressCount = process;
            }
        }
        return startTimeAndEndTime;
    }

    @Override
    public void setContentViewVB() {
        binding = ActivityNvr8VideoPreviewChannelLandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIntentData();
    }

    @Override
    public void setListener() {
        // The icon and isPlaying change right away, before the device answers. A request that
        // fails on the network rolls them back.
        playImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any pending tick is dropped on each tap. A resume restarts it once the device
                // confirms.
                handler.removeCallbacks(runnable);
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

        // 滑动进度条
        playBackProcessBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Opens the device status screen by class name and passes the device along.
        binding.imgTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), "com.huawei.sdc.activity.SDCStatusManagemenActivity");
                intent.putExtra("sdc_item", sdcItem);
                MyLogUtils.processLog("DCStatusManagemenActiv " + sdcItem.getSn());
                startActivity(intent);
            }
        });
        // The title-bar back button returns everything the back key returns, plus the alarm data,
        // both pass-through lists and the seek position from getCurSeekbarProcess, then finishes.
        binding.rlLandBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                intent.putExtra("NvrPlayBackLandCalendarClass", playBackCalendar);
                intent.putExtra("NvrPlayBackLandSelectPos", curNvrVideoPlaybackPreviewAdapterPos);
                intent.putExtra("preview_type", videoPreviewLandType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NvrVideoPlayBackLandList", (Serializable) playBackInfoList);

                intent.putExtra("NvrAlarmPlayBackLandInfoBeanClass", alarmPlayBackSelectBean);
                intent.putExtra("NvrAlarmLandTimeInfo", selectAlarmTimeInfo);
                bundle.putSerializable("NvrAlarmLandInfoList", (Serializable) alarmInfoBeanList);
                bundle.putSerializable("NvrPlayLandInfoList", (Serializable) mPlayInfoList);
                intent.putExtras(bundle);
                intent.putExtra("cur_seekbar_process", getCurSeekbarProcess());
                MyLogUtils.processLog("land getCurSeekbarProcess(): " + getCurSeekbarProcess());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Retry or play button. Live mode requests a live token. In the playback modes, a finished
        // clip is replayed in place; otherwise the day list is reloaded, which starts playback
        // again. playBackReplay is cleared after every tap.
        binding.tvVpChannelAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPreviewLandType == 1) {
                    binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
                    binding.tvVideoPlaybackLandDate.setText("回放");
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else {
                    if (playBackReplay == 1) {
                        binding.rlLiveError.setVisibility(View.GONE);
                        binding.svLive.setVisibility(View.VISIBLE);
                        PlayBackLandReplay();
                    } else {
                        adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                        showWaitingScreen(getString(R.string.getting));
                        getNvrPlaybackLandList(playBackCalendar, true);
                    }
                }
                playBackReplay = 0;
            }
        });
        // Tapping the load-error text retries the same way, but never takes the replay path.
        binding.tvNvrVpLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPreviewLandType == 1) {
                    binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
                    binding.tvVideoPlaybackLandDate.setText("回放");
                    showWaitingScreen(getString(R.string.getting));
                    getSdcLiveInfo(sdcItem.getIpv4_ip());
                } else {
                    adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                    showWaitingScreen(getString(R.string.getting));
                    getNvrPlaybackLandList(playBackCalendar, true);
                }
            }
        });
        // Tapping the video hides the calendar row and shows the date label again.
        binding.svLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.rlVideoPlaybackLandCalendarDate.setVisibility(View.GONE);
                binding.rlVideoPlaybackLandDate.setVisibility(View.VISIBLE);
            }
        });
        // Switches from playback to live: stops the tick, sets mode 1, releases the player and
        // requests a live token.
        binding.tvVideoPlaybackLandReturnVideoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停止进度更新
                handler.removeCallbacks(runnable);
                binding.tvVideoPlaybackLandReturnVideoLive.setVisibility(View.GONE);
                videoPreviewLandType = 1;
                destroyPlayer();
                binding.tvVideoPlaybackLandDate.setText("回放");
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            }
        });

        // A tap on another valid item releases the player, sets the bar maximum to that section's
        // length and plays it; tapping the current item does nothing. A pending replay state is
        // cleared first so that the error view does not cover the new clip.
        adapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                if (position != curNvrVideoPlaybackPreviewAdapterPos && position < playBackInfoList.size()) {
                    if (playBackReplay == 1) {
                        playBackReplay = 0;
                        binding.rlLiveError.setVisibility(View.GONE);
                        binding.svLive.setVisibility(View.VISIBLE);
                    }
                    destroyPlayer();
                    NvrRecordPlayBackInfoBean selectBean = playBackInfoList.get(position);
                    if (selectBean != null) {
                        showWaitingScreen(getString(R.string.getting));
                        // The index is updated before the request, so the seek range calculations
                        // use the new section.
                        curNvrVideoPlaybackPreviewAdapterPos = position;
                        adapter.setCurrentSelect(position);
                        int allTime = (int) (selectBean.getEndUtcTime() - selectBean.getStartUtcTime());
                        playBackProcessBar = findViewById(R.id.sbar_playback_process);
                        playBackProcessBar.setMax(allTime);
                        nvrPlayBackExecute(selectBean);
                    }
                }
            }
        });
        // Opens the calendar row. In live mode it also releases the live player and loads the list
        // for playBackCalendar. sendStarTimeAndEndTime then sets the adapter's playing flag, so
        // nvrPlayBackExecute switches the screen to mode 2.
        binding.tvVideoPlaybackLandDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rlVideoPlaybackLandCalendarDate.setVisibility(View.VISIBLE);
                binding.rlVideoPlaybackLandDate.setVisibility(View.GONE);
                if (videoPreviewLandType == 1) {
                    showWaitingScreen(getString(R.string.getting));
                    destroyPlayer();
                    getNvrPlaybackLandList(playBackCalendar, true);
                } else {
                    adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                }
            }
        });
        binding.tvVideoPlaybackLandCalendarDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空实现用于点击拦截
            }
        });
        // A one-element array lets the anonymous listener change the flag. A tap sets it and a
        // handler clears it 1500 ms later, so quicker taps are ignored.
        boolean[] mDatePreviousIsButtonClicking = {false};
        binding.rlPlaybackLandDatePrevious.setOnClickListener(new View.OnClickListener() {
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
                    // Calendar is lenient by default, so day 1 minus one rolls back to the last
                    // day of the previous month. The selection resets to the first item before the
                    // new day loads.
                    playBackCalendar.set(Calendar.DAY_OF_MONTH, playBackCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                    showWaitingScreen(getString(R.string.getting));
                    curNvrVideoPlaybackPreviewAdapterPos = 0;
                    adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                    getNvrPlaybackLandList(playBackCalendar, true);
                }
            }
        });
        // Same 1500 ms guard for the next-day button; going one day past the month end rolls into
        // the next month.
        boolean[] mDateNextIsButtonClicking = {false};
        binding.rlPlaybackLandDateNext.setOnClickListener(new View.OnClickListener() {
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
                    playBackCalendar.set(Calendar.DAY_OF_MONTH, playBackCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                    showWaitingScreen(getString(R.string.getting));
                    curNvrVideoPlaybackPreviewAdapterPos = 0;
                    adapter.setCurrentSelect(curNvrVideoPlaybackPreviewAdapterPos);
                    getNvrPlaybackLandList(playBackCalendar, true);
                }
            }
        });
    }
}
