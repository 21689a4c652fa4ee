/*
 * Screen for editing a camera's fall-alarm settings over a live video preview. On resume it picks
 * the phone's address, asks the device service for an RTSP token, and opens the stream on a worker
 * thread; results return to the main thread through message handlers. After playback starts, the
 * saved exclusion areas are drawn over the video and mirrored in a horizontal list, where they can
 * be added, selected or deleted. Edits go to a working copy of the config, which is converted to
 * the 0–10000 coordinate scale and sent to the device on save, or at once when the alarm is
 * switched off.
 */
package com.huawei.sdc.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.FaceDetectAreaAdapter;
import com.huawei.sdc.adapter.OnRecycleItemClick;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.Area;
import com.huawei.sdc.bean.ConfigPoint;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.FallDownConfig;
import com.huawei.sdc.bean.FilterAreas;
import com.huawei.sdc.customview.it.ITInvadeArea;
import com.huawei.sdc.databinding.ActivitySdcFallAlarmSetBinding;
import com.huawei.sdc.service.VideoPlayerListener;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.DisplayUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.sdc.utils.ToastUtil;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.strongswan.android.logic.VpnStateService;

import unnamed.ActionCallback;
import androidx.annotation.NonNull;
import unnamed.SdcOntServiceHelper;
import unnamed.VpnServiceManager;

public class SDCFallAlarmSetActivity extends BaseActivity {

    private static final String TAG = SDCFallAlarmSetActivity.class.getSimpleName();
    private ActivitySdcFallAlarmSetBinding binding;

    private DiscoveredDeviceBean sdcItem;
    /**
     * Last config confirmed by the device: set from the intent extra, then replaced after each
     * successful save.
     */
    private FallDownConfig fallDownConfig;
    /**
     * Working copy that the switch, seek bar and area editor write to; it is what gets sent on
     * save.
     */
    private FallDownConfig tmpFallDownConfig;

    /**
     * Sensitivity labels indexed by sensitivity minus one, so sensitivity runs 1..5 and seek bar
     * progress runs 0..4; sensitivity 3 maps to progress 2 and the third label.
     */
    private String[] sensitivityText = {"极低", "低", "标准", "高", "极高"};

    private float mScaleW = 1.0f;
    private float mScaleH = 1.0f;

    //View展示宽度
    private int mWidth = 0;
    //View展示高度
    private int mHeight = 0;
    //区域列表
    private List<Area> areaData = new ArrayList<Area>();

    /**
     * Created in initAreaAdapter, so any code that touches it must run after initView.
     */
    private FaceDetectAreaAdapter areaAdapter;

    //标识 成功/失败
    private final String OK = "ok";
    private final String FAIL = "fail";

    //手机的ip
    String mobilePhoneIp = "";

    private HoloVideoPlayer holoVideoPlayer;
    private String PLAYER_NAME = SDCFallAlarmSetActivity.class.getSimpleName();
    /**
     * Volatile because the worker thread polling for a valid surface in startLive4 reads it while
     * the main thread sets it.
     */
    private volatile boolean isDestroyed = false;
    /**
     * Guards holoVideoPlayer and playerGeneration together, so swapping in or tearing down a
     * player is one atomic step.
     */
    private final Object playerLock = new Object();
    /**
     * Increased by every destroyPlayer call. A worker that started building a player keeps the
     * value it saw; if the value has changed by the time its player is ready, the player is
     * discarded instead of installed.
     */
    private int playerGeneration = 0;
    /**
     * Playback status callback handler
     */
    public Handler videoPlayStateChangedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only play-state messages (what 1) are handled, and only state -7 changes the view,
            // showing the network error panel; every other state is ignored.
            if (msg.what == 1) {
                if (msg.arg1 == -7) {
                    updateLiveView(true, "网络异常，请检查网络");
                }
            }
        }
    };
    /**
     * Built with the looper of the thread that constructs the activity, the main thread, so
     * sendMessage calls from the worker thread run these UI updates on the main thread.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int msgCode = msg.getData().getInt("msg_code");
            String msgContent = msg.getData().getString("msg_content");
            handleMessageSub(msgCode);
            // Any negative code has already been routed to handleMessageSub above, which tears
            // down the player and shows an error; the positive codes below update the view.
            if (msgCode == 1000) { //打开播放器中
                updateLiveView(false, "");
            }
            if (msgCode == 100) {
                dismissWaitingScreen();
            }
            if (msgCode == 10) {
                dismissWaitingScreen();
                destroyPlayer();
                updateLiveView(true, msgContent);
            }
            if (msgCode == 1005) { //播放成功
                playSuc();
                dismissWaitingScreen();
            }
            // Returning false leaves the message unconsumed, so a handleMessage override on this
            // Handler would still run.
            return false;
        }
    });

    /**
     * Shows the area overlay, hidden while the token was requested, and rebuilds the areas from
     * the working config now that the video size is in place.
     */
    private void playSuc() {
        binding.areaView.setVisibility(View.VISIBLE);
        updateAreaPerimeter();
    }

    @Override
    public void destroy() {
        // The flag makes repeated calls harmless and, once set, also stops a worker still waiting
        // for the surface in startLive4.
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        destroyPlayer();
        MyLogUtils.processLog("destroy end");
    }

    private void setSvLiveVisible() {
        binding.svLive.setVisibility(View.VISIBLE);
        binding.rlLiveError.setVisibility(View.GONE);
    }

    /**
     * 获取摄像机直播流信息
     * 1、获取摄像机直播流信息
     * 2、获取直播rtsp链接token
     */
    protected void getSdcLiveInfo() {
        // Shows the live view before the lookup so a previous error panel disappears on retry.
        showWaitingScreen("获取中");
        setSvLiveVisible();
        // When the VPN is connected, the tunnel interface address is used as the client address;
        // otherwise the device's local IP is used.
        if (VpnServiceManager.getInstance().getConnectionState() == VpnStateService.State.CONNECTED) {
            mobilePhoneIp = CommonUtil.getTunIpAddress();
        } else {
            mobilePhoneIp = IpUtils.getIpAddress(context);
        }
        // A null serial, an empty MAC or an empty phone address ends the attempt with an error
        // panel and no network request.
        if (sdcItem.getSn() == null || sdcItem.getSn().isEmpty() || sdcItem.getMAC().isEmpty() || mobilePhoneIp.isEmpty()) {
            dismissWaitingScreen();
            MyLogUtils.processLog("sdc sn or mac address is empty.");
            updateLiveView(true, "设备异常");
        } else {
            getSdcLiveRtspToken();
        }
    }

    /**
     * 获取直播rtsp链接Token
     */
    protected void getSdcLiveRtspToken() {
        // The overlay stays hidden until playback succeeds; playSuc then shows it again.
        binding.areaView.setVisibility(View.GONE);
        SdcOntServiceHelper.getInstance().sendRtspToken(sdcItem.getSn(), sdcItem.getMAC(), mobilePhoneIp, new ActionCallback.Callback<String>() {
            @Override
            public void handle(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // ErrnoCode 0 means success; a missing field also reads as 0 through optInt,
                    // so only an explicit nonzero code counts as a failure here.
                    int errNo = resultJson.optInt("ErrnoCode");
                    if (errNo == 0) {
                        JSONObject outJson = resultJson.getJSONObject("Output");
                        outJson.optString("result");
                        String token = outJson.optString("token");
                        if (!token.isEmpty()) {
                            // The stream URL uses the camera's IPv4 address, port 554, and the
                            // token as a query parameter.
                            String rtspUrl = "rtsp://" + sdcItem.getIpv4_ip() + ":554/LiveMedia/ch1/Media1?token=" + token;
                            // Receives the OK or FAIL string returned by startLive4, updates the
                            // view and always closes the waiting dialog.
                            Handler mStartLive4Handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    String result = String.valueOf(msg.obj);
                                    if (result.equals(OK)) {
                                        MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                        updateLiveView(false, "");
                                        binding.svLive.setBackgroundColor(0);
                                        MyLogUtils.processLog("nvr 8 activity, after setBackgroundColor.");
                                    } else {
                                        MyLogUtils.processLog("nvr 8 activity, execute nOpenStream failed.");
                                        updateLiveView(true, getString(R.string.sdc_open_stream_fail));
                                        MyLogUtils.processLog("nvr 8 activity, after updateLiveView.");
                                    }
                                    dismissWaitingScreen();
                                }
                            };
                            //创建子线程
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // startLive4 blocks while it waits for the surface and opens
                                    // the stream, so it runs on a separate thread and not in the
                                    // callback.
                                    String result = startLive4(rtspUrl);
                                    Message msg = mStartLive4Handler.obtainMessage();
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
                        MyLogUtils.processLog("nvr8 activity, get rtsp token errno: " + errNo);
                        updateLiveView(true, "网络异常，请检查网络");
                    }
                } catch (JSONException ex) {
                    dismissWaitingScreen();
                    MyLogUtils.processLog("nvr8 activity, get rtsp token exception: " + ex.getMessage());
                    updateLiveView(true, "网络异常，请检查网络");
                }
            }

            @Override
            public void exception(SdcActionException exception) {
                dismissWaitingScreen();
                updateLiveView(true, "网络异常，请检查网络");
                MyLogUtils.processLog("请求Token失败");
            }
        });
    }

    /**
     * Runs on the worker thread. It returns OK only when the stream opened and playback started;
     * every early return and exception path returns FAIL.
     */
    private String startLive4(String url) {
        String result = FAIL;
        // Tells the main thread to show the video view before polling, so the SurfaceView can
        // create its surface while the loop waits.
        sendMessage(1000, "");
        Surface surface = binding.svLive.getHolder().getSurface();
        // This runs on the worker thread started in getSdcLiveRtspToken. It polls every 200 ms
        // until the SurfaceView's surface exists. It gives up when the activity is destroyed or
        // the thread is interrupted.
        while (!surface.isValid()) {
            if (isDestroyed) {
                return result;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                MyLogUtils.processLog(TAG + "startLive surface isValid ex, " + ex.getMessage());
                Thread.currentThread().interrupt();
                return result;
            }
        }

        int generation;
        // Tears down any running player and records the generation under the same lock, so a
        // destroyPlayer call after this point makes the later check fail.
        synchronized (playerLock) {
            destroyPlayer();
            generation = playerGeneration;
        }
        // The new player is built outside the lock because nOpenStream can take time; holding the
        // lock would block destroyPlayer on the main thread during onPause.
        HoloVideoPlayer player = new HoloVideoPlayer();
        String path = MyLogUtils.getLogFilePath();
        player.nSetLogFilePath(path);
        try {
            player.nInit(PLAYER_NAME);
            player.nSetSurface(binding.svLive.getHolder().getSurface(), PLAYER_NAME);
            player.nSetSize(binding.svLive.getWidth(), binding.svLive.getHeight(), PLAYER_NAME);
            boolean isSuc = player.nOpenStream(url, PLAYER_NAME);
            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream, can open stream: " + isSuc);
            // The success message is sent right after nStart, before the state listener is
            // registered, so the overlay can appear while the listener is still being attached.
            if (isSuc) {
                player.nStart(PLAYER_NAME);
                sendMessage(1005, "");
                // Play-state changes from the player are posted to the main-looper handler above
                // instead of touching views here.
                player.nSetPlayStateListener(new VideoPlayerListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        Message msg = videoPlayStateChangedHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = state;
                        MyLogUtils.processLog(TAG + ": onPlayStateChanged,state is, " + state);
                        videoPlayStateChangedHandler.sendMessage(msg);
                    }

                    @Override
                    public void onProgressChanged(long l) {
                    }
                }, PLAYER_NAME);
                result = OK;
            }
        } catch (Exception ex) {
            MyLogUtils.processLog("startLive4 ex, " + ex.getMessage());
        }
        // The player is installed only if no destroyPlayer ran since the generation was recorded.
        // For example, if the worker recorded 5 and onPause then raised it to 6, the check fails
        // and the player stays local.
        synchronized (playerLock) {
            if (generation == playerGeneration) {
                holoVideoPlayer = player;
                player = null;
            }
        }
        // A player that was not installed, through a generation mismatch, is destroyed here so it
        // never outlives the screen that started it.
        if (player != null) {
            player.nRemovePlayStateListener(PLAYER_NAME);
            player.nDestroy(PLAYER_NAME);
        }
        return result;
    }

    /**
     * Packs the code and text under the msg_code and msg_content keys, which the main handler
     * reads back out of the Bundle.
     */
    private void sendMessage(int code, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_code", code);
        bundle.putString("msg_content", content);
        Message msg = new Message();
        msg.setData(bundle);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Negative codes are player errors: the waiting dialog closes, the player is destroyed and the
     * error panel shows text for that code, with a string resource used for -1.
     */
    private void handleMessageSub(int e) {
        if (e < 0) {
            dismissWaitingScreen();
            destroyPlayer();
            MyLogUtils.processLog("video preview channel player e: " + e + ", " + CommonUtil.getVideoPlayerErrMsg(context, e));
            if (e == -1) {
                updateLiveView(true, getString(R.string.player_err_1));
            } else {
                updateLiveView(true, CommonUtil.getVideoPlayerErrMsg(context, e));
            }
        }
    }

    /**
     * The video view and the error panel are shown one at a time: true shows the panel with msg,
     * false shows the video.
     */
    private void updateLiveView(boolean ifErr, String msg) {
        if (ifErr) {
            binding.svLive.setVisibility(View.GONE);
            binding.rlLiveError.setVisibility(View.VISIBLE);
            binding.tvLiveErr.setText(msg);
        } else {
            binding.svLive.setVisibility(View.VISIBLE);
            binding.rlLiveError.setVisibility(View.GONE);
        }
        // The retry label is set on both paths, so the retry control always reads the same.
        binding.tvVpChannelAgain.setText("重试");
    }

    /**
     * Safe to call from either thread and when no player exists; the generation bump still happens
     * and cancels any player a worker is building.
     */
    private void destroyPlayer() {
        synchronized (playerLock) {
            playerGeneration++;
            if (holoVideoPlayer != null) {
                holoVideoPlayer.nRemovePlayStateListener(PLAYER_NAME);
                holoVideoPlayer.nDestroy(PLAYER_NAME);
                holoVideoPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // destroy() runs before the superclass teardown so the player is released while the
        // activity's views are still in place.
        if(!isDestroyed) {
            destroy();
        }
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only drops messages already queued; the worker thread can still post to this handler
        // after this point.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both extras are required: a missing FallDownConfig makes the copy constructor or toString
     * throw, and initView catches that.
     */
    private void getIntentData() {
        sdcItem = (DiscoveredDeviceBean) getIntent().getSerializableExtra("sdc_item");
        fallDownConfig = (FallDownConfig) getIntent().getSerializableExtra("FallDownConfig");
        // The working copy is built with FallDownConfig's copy constructor from the confirmed
        // config, so on-screen edits start from the values the device last accepted.
        tmpFallDownConfig = new FallDownConfig(fallDownConfig);
        MyLogUtils.processLog(TAG + "fallDownConfig=" + fallDownConfig.toString());
    }

    @Override
    public void initView() {
        // Order matters: intent data must be loaded before the controls read it, and keep169 must
        // size the view before areas are drawn in it. Any exception, including a sensitivity
        // outside 1..5, is logged and ends the remaining setup.
        try {
            getIntentData();
            MyLogUtils.processLog(TAG + "initView =" + getIntent().toString());
            boolean switchStatus = fallDownConfig.getEnable() == 1;
            binding.alarmEnable.setChecked(switchStatus);
            // The switch shows the confirmed config, but the seek bar and label show the working
            // copy.
            binding.fallAlarmSeekbar.setProgress(tmpFallDownConfig.getSensitivity() - 1);
            binding.sensitivityText.setText(sensitivityText[tmpFallDownConfig.getSensitivity() - 1]);
            changeUI(switchStatus);
            keep169();
            initAreaAdapter();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
            MyLogUtils.processLog(TAG + ex.getMessage());
        }
    }

    /**
     * The player is released whenever the screen leaves the foreground; onResume fetches a fresh
     * token and stream.
     */
    @Override
    protected void onPause() {
        super.onPause();
        destroyPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.getInstance().setActivity(SDCFallAlarmSetActivity.this);
        // getSdcLiveInfo shows its own waiting text right after, so this message is replaced at
        // once.
        showWaitingScreen(getString(R.string.getting));
        getSdcLiveInfo();
    }

    @Override
    public void setContentViewVB() {
        binding = ActivitySdcFallAlarmSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void setListener() {
        binding.imgTitleLeft.setOnClickListener(v -> finish());
        // 是否打开防跌倒
        binding.alarmEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyLogUtils.processLog(TAG + "enable==" + isChecked);
                // The switch updates only the working copy; the confirmed config changes only
                // after the device accepts a save.
                tmpFallDownConfig.setEnable(isChecked ? 1 : 0);
                changeUI(isChecked);
                // Turning the alarm off is sent at once without area validation, since save is
                // disabled in that state; turning it on waits for the save button.
                if (!isChecked) {
                    setFallDownConfig(tmpFallDownConfig);
                }
            }
        });
        binding.fallAlarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..4 is stored as sensitivity 1..5, matching the label array.
                tmpFallDownConfig.setSensitivity(progress + 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.sensitivityText.setText(sensitivityText[progress]);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing while the alarm is off; when area validation fails in
                // dealArea, nothing is sent.
                if (tmpFallDownConfig.getEnable() != 0) {
                    if (dealArea() == -1) {
                        return;
                    }
                    setFallDownConfig(tmpFallDownConfig);

                }
            }
        });

        binding.rlAddArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns -1 when the view refuses a new area; the list and buttons then stay
                // unchanged.
                int areaIndex = binding.areaView.addAreaIndexAndGet();
                if (areaIndex == -1) {
                    return;
                }
                // The new area is taken as the last one in the view's list and mirrored into
                // areaData with the same index and name.
                ITInvadeArea area = binding.areaView.getAreas().get(binding.areaView.getAreas().size() - 1);
                Area area1 = new Area();
                area1.setIndex(area.getIndex());
                area1.setAreaName(area.getName());
                areaData.add(area1);
                areaAdapter.setData(areaData);
                areaAdapter.setSelectIndex(areaData.size() - 1);
                updateOperationStatus();
                dismissWaitingScreen();
            }
        });

        areaAdapter.setOnRecycleItemClick(new OnRecycleItemClick() {
            @Override
            public void onItemClick(int position) {
                // Tapping the item already selected is ignored; otherwise the list selection and
                // the overlay's current area are kept in step.
                if (areaAdapter.getSelectIndex() == position) {
                    return;
                }
                areaAdapter.setSelectIndex(position);
                binding.areaView.selectArea(position);
            }
        });

        binding.rlDelArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no checked area the click does nothing; otherwise the area is matched in
                // areaData by its index and not by position.
                if (binding.areaView.getCheckedIndex() == -1) {
                    return;
                }
                showWaitingScreen(getString(R.string.operating));
                ITInvadeArea checkedArea = binding.areaView.getAreas().get(binding.areaView.getCheckedIndex());
                ToastUtils.showShort(getString(R.string.operate_suc));
                binding.areaView.removeCurrentArea();
                //删除数据集中对应点位
                for (int i = 0; i < areaData.size(); i++) {
                    if (areaData.get(i).getIndex() == checkedArea.getIndex()) {
                        areaData.remove(i);
                        break;
                    }
                }
                areaAdapter.setData(areaData);
                // After a delete the last remaining area is selected; with an empty list this
                // passes -1.
                areaAdapter.setSelectIndex(areaData.size() - 1);
                updateOperationStatus();
                dismissWaitingScreen();
            }
        });

        binding.tvVpChannelAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo();
            }
        });
    }

    /**
     * Turns every editing control on or off together, including touch editing of the overlay; the
     * alarm switch itself stays active.
     */
    private void changeUI(boolean enable) {
        binding.fallAlarmSeekbar.setEnabled(enable);
        binding.fallAlarmSeekbar.setClickable(enable);
        binding.saveBtn.setEnabled(enable);
        binding.saveBtn.setClickable(enable);
        binding.saveBtn.setBackgroundResource(enable ?
                R.drawable.bg_sdc_storage_set_button : R.drawable.bg_sdc_storage_set_button_visable);
        binding.rlAddArea.setEnabled(enable);
        binding.rlAddArea.setClickable(enable);
        binding.rlDelArea.setEnabled(enable);
        binding.rlDelArea.setClickable(enable);
        binding.areaView.setTouchEnable(enable);
    }

    /**
     * Sizes the video frame to the screen width minus 24 dp at a 16:9 ratio. For example, a 1080
     * px screen at density 3 gives 1080 - 72 = 1008 px wide and 1008 * 9 / 16 = 567 px high, using
     * integer division.
     */
    private void keep169() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mWidth = metrics.widthPixels - DisplayUtils.dip2px(this, 24);
        mHeight = mWidth * 9 / 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mHeight);
        binding.frameLayout.setLayoutParams(lp);
        mScaleW = mWidth / 352.0f;
        mScaleH = mHeight / 288.0f;
        // Each drawn area is limited to four points, matching the point count written in dealArea.
        binding.areaView.setMaxPointCount(4);
        // The area view is given the frame size directly, so it has its size before the layout
        // pass.
        binding.areaView.onSizeChanged(mWidth, mHeight, 0, 0);
        MyLogUtils.processLog(TAG + "widthPixels=" + mWidth + ", heightPixels=" + mHeight);
    }

    private void initAreaAdapter() {
        areaAdapter = new FaceDetectAreaAdapter(this);
        binding.rvAreas.setAdapter(areaAdapter);
        binding.rvAreas.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Sends the given config for the device named by MAC and serial. On ErrnoCode 0 the working
     * copy becomes the new confirmed config; a nonzero code only closes the dialog, with no
     * message.
     */
    private void setFallDownConfig(FallDownConfig fallDownConfig) {
        showWaitingScreen("配置中...");
        SdcOntServiceHelper.getInstance().setFallDownEventEnable(sdcItem.getMAC(), sdcItem.getSn(), fallDownConfig,
                new ActionCallback.Callback<String>() {
                    @Override
                    public void handle(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            int errNo = resultJson.optInt("ErrnoCode");
                            if (errNo == 0) {
                                // Copies tmpFallDownConfig, not the parameter; both callers pass
                                // that same object, so they match.
                                SDCFallAlarmSetActivity.this.fallDownConfig = new FallDownConfig(tmpFallDownConfig);
                                ToastUtil.show(SDCFallAlarmSetActivity.this.context, "设置成功");
                            }
                            dismissWaitingScreen();
                        } catch (JSONException exception) {
                            dismissWaitingScreen();
                            MyLogUtils.processLog("setAlarmEnable, exception: " + exception.getMessage());
                        }
                    }

                    @Override
                    public void exception(SdcActionException exception) {
                        dismissWaitingScreen();
                        ToastUtil.show(SDCFallAlarmSetActivity.this.context, "设置失败");
                        MyLogUtils.processLog("setAlarmEnable, exception: " + exception.getMessage());
                    }
                });
    }

    /**
     * Button states by area count: none allows only add, one to three allow both, four or more
     * allow only delete.
     */
    private void updateOperationStatus() {
        if (areaData.isEmpty()) {
            binding.rlDelArea.setClickable(false);
            binding.ivDelArea.setBackgroundResource(R.drawable.svg_del_disable);
            binding.rlAddArea.setClickable(true);
            binding.ivAddArea.setBackgroundResource(R.drawable.svg_add_active);
            binding.rlAddArea.setAlpha(1.0f);
            binding.rlDelArea.setAlpha(0.5f);
        } else {
            if (areaData.size() < 4) {
                binding.rlDelArea.setClickable(true);
                binding.ivDelArea.setBackgroundResource(R.drawable.svg_del_active);
                binding.rlAddArea.setClickable(true);
                binding.ivAddArea.setBackgroundResource(R.drawable.svg_add_active);
                binding.rlAddArea.setAlpha(1.0f);
                binding.rlDelArea.setAlpha(1.0f);
            } else {
                binding.rlDelArea.setClickable(true);
                binding.ivDelArea.setBackgroundResource(R.drawable.svg_del_active);
                binding.rlAddArea.setClickable(false);
                binding.ivAddArea.setBackgroundResource(R.drawable.svg_add_disable);
                binding.rlAddArea.setAlpha(0.5f);
                binding.rlDelArea.setAlpha(1.0f);
            }
        }
    }

    /**
     * Greys out both buttons without changing alpha; updateOperationStatus restores them once the
     * areas are rebuilt.
     */
    private void disableOperationStatus() {
        binding.rlDelArea.setClickable(false);
        binding.ivDelArea.setBackgroundResource(R.drawable.svg_del_disable);
        binding.rlAddArea.setClickable(false);
        binding.ivAddArea.setBackgroundResource(R.drawable.svg_add_disable);
    }

    private void updateAreaPerimeter() {
        try {
            // Buttons are disabled before the rebuild, so if it throws they stay disabled and no
            // area can be edited against a half-built list.
            disableOperationStatus();
            areaData.clear();
            areaAdapter.setData(areaData);
            binding.areaView.setRegionData(new ArrayList<>());
            FilterAreas filterAreas = tmpFallDownConfig.getFilterAreas();
            // Points stored in the config are scaled to view pixels, so mWidth and mHeight must
            // already be set by keep169.
            if (!filterAreas.getArea().isEmpty()) {
                List<ITInvadeArea> areas = new ArrayList<>();
                List<Area> area = filterAreas.getArea();
                areaData.addAll(area);
                for (Area area1 : area) {
                    ITInvadeArea itInvadeArea = new ITInvadeArea();
                    List<Point> itPointList = new ArrayList<Point>();
                    // 配置点位以 10000 为满量程，换算为视图像素坐标
                    for (ConfigPoint configPoint : area1.getPoint()) {
                        // For example, with mWidth 1008, a stored x of 2500 becomes 2500 * 1008 /
                        // 10000 = 252 px.
                        int x = (int) (configPoint.getX() * 1.0f * mWidth / 10000.0f);
                        int y = (int) (configPoint.getY() * 1.0f * mHeight / 10000.0f);
                        itPointList.add(new Point(x, y));
                    }
                    itInvadeArea.setIndex(area1.getIndex());
                    itInvadeArea.setName("禁检区" + area1.getIndex());
                    // Only the first rebuilt area is marked current, because the list is empty
                    // only on the first pass.
                    itInvadeArea.setCurrent(areas.isEmpty());
                    itInvadeArea.setPoints(itPointList);
                    areas.add(itInvadeArea);
                }
                binding.areaView.setRegionData(areas);
                areaAdapter.setData(areaData);
            }
            updateOperationStatus();
        } catch (Exception e) {
            MyLogUtils.processLog("updateAreaPerimeter ex, " + e.getMessage());
        }
    }

    @NonNull
    private ITInvadeArea getItInvadeArea(Area area1, List<ITInvadeArea> areas) {
        ITInvadeArea area = new ITInvadeArea();
        List<Point> itPointList = new ArrayList<Point>();
        List<ConfigPoint> configPointList = area1.getPoint();
        for (ConfigPoint configPoint : configPointList) {
            Point point = new Point((int) (configPoint.getX() * mScaleW), (int) (configPoint.getY() * mScaleH));
            itPointList.add(point);
        }
        area.setIndex(area1.getIndex());
        area.setName("禁检区" + area1.getIndex());
        area.setCurrent(areas.isEmpty());
        area.setPoints(itPointList);
        return area;
    }

    /**
     * Copies the overlay's areas into the working config in the 0–10000 scale. It returns -1
     * without touching the config when the view's point check fails, and 0 otherwise.
     */
    private int dealArea() {
        List<ITInvadeArea> dealAreas = binding.areaView.getAreas();
        boolean checkAreaPoint = binding.areaView.checkAreasPoints();
        if (!checkAreaPoint) {
            return -1;
        }
        List<Area> areaList = new ArrayList<Area>();
        for (ITInvadeArea mapArea : dealAreas) {
            Area areaObj = new Area();
            areaObj.setPointNum(4);
            areaObj.setIndex(mapArea.getIndex());
            areaObj.setEnable(1);
            areaObj.setAreaName(mapArea.getName());
            List<ConfigPoint> confPoints = new ArrayList<>();
            for (Point point : mapArea.getPoints()) {
                // The reverse of the mapping in updateAreaPerimeter: with mWidth 1008, x 252 gives
                // 252 * 10000 / 1008 = 2500. Truncation can shift a value by one unit on a round
                // trip.
                int x = (int) (point.x * 1.0f * 10000 / mWidth);
                int y = (int) (point.y * 1.0f * 10000 / mHeight);
                ConfigPoint confPoint = new ConfigPoint(x, y);
                confPoints.add(confPoint);
            }
            areaObj.setPoint(confPoints);
            areaList.add(areaObj);
        }
        // The area list and its count are replaced together, so the count sent always equals the
        // number of areas on screen.
        tmpFallDownConfig.getFilterAreas().setArea(areaList);
        tmpFallDownConfig.getFilterAreas().setAreaNum(areaList.size());

        return 0;
    }
}
