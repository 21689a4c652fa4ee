package com.huawei.sdc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sdc.utils.SdcIpUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.NasModuleManager;
import unnamed.OntServiceHelper2;
import unnamed.PreferenceStore2;
import unnamed.VpnConnectionManager;
import unnamed.ja;
import unnamed.na;
import unnamed.ps8;

/**
 * 预览，回放-nvr 8
 */
public class NVR8VideoPreviewChannelActivity extends BaseActivity {
    private boolean apiAgain = true;
    private int currentConf = 1;
    //录像类型
    private int selectedNVRVideoPlaybackPreviewAdapterPos;
    private SeekBar playBackProcessBar;
    private NVRVideoPlaybackPreviewAdapter adapter;
    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();
    private NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean;
    //报警类型
    private NVRVideoAlarmAdapter mVideoAlarmAdapter;
    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();
    private ImageView playImageButton;
    private int selectAlarmTimeInfo;
    // 拖动时间轴横屏年月日
    private Calendar calendar;
    private NvrRecordPlayBackInfoBean selectAlarmPlayBackInfoBean;
    private int selectAlarmPlayBackInfoItem;

    // 保存当前选中的需要播放的sdc对象
    private DiscoveredDeviceBean sdcItem;
    private ActivityNvr8VideoPreviewChannelBinding binding;
    private int seekBarProcessFromLand;
    private boolean seekBarProcessFromLandFlag;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean isAlarmWindow;
    private boolean mIsNeedToObserver;

    /**
     * Represents the internal state of the connection
     */
    
    public enum State {
        /**
         * VPN is disconnected
         */
        DISABLED,
        /**
         * VPN is connecting to VPN
         */
        CONNECTING,
        /**
         * VPN is connected
         */
        CONNECTED,
        /**
         * VPN is going into disconnected state
         */
        DISCONNECTING
    }

    protected void getSdcLiveInfo(String sn) {
        setSvLiveVisible();
        String myIpAddress;
        // The phone address sent with the token request is the tunnel address while the VPN is
        // connected and the local network address otherwise.
        if (VpnConnectionManager.getInstance().getState() == State.CONNECTED) {
            myIpAddress = CommonUtil.getTunIpAddress();
        } else {
            myIpAddress = SdcIpUtils.getIpAddress(context);
        }
        // This argument is only checked for emptiness. onResume passes the device IPv4 address
        // here, and the token request uses sdcItem's sn instead.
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
        OntServiceHelper2.getInstance().sendRtspToken(sn, mac,
                phoneIpAddress, new ActionCallback.SdcCallback<String>() {
                    @Override
                    public void handle(String token) {
                        // This is cleared on any token response, even a failed one, so later
                        // onResume calls may reopen the stream. The exception path leaves it set.
                        isFirstLogin = false;
                        try {
                            JSONObject jsonObject = new JSONObject(token);
                            // optInt returns 0 when ErrnoCode is absent, so a reply without it
                            // counts as success.
                            int nError = jsonObject.optInt("ErrnoCode");
                            if (nError == 0) {
                                // getJSONObject throws if Output is missing. The catch below then
                                // shows the network error.
                                JSONObject jSONOutput = jsonObject.getJSONObject("Output");
                                String mResult = jSONOutput.optString("result");
                                String mToken = jSONOutput.optString("token");
                                // 连接rtsp
                                if (!mToken.isEmpty()) {
                                    // The token is passed as a query parameter on RTSP port 554,
                                    // channel 1, Media1.
                                    String nvr8RtspPath = "rtsp://" + sdcItem.getIpv4_ip() + ":554/LiveMedia/ch1/Media1?token=" + mToken;
                                    // openLiveStream runs on a worker thread. Its result is posted
                                    // through this handler so that the view updates happen on the
                                    // handler's looper thread.
                                    Handler mStartLive4Handler = new Handler() {
                                        public void handleMessage(android.os.Message msg) {
                                            super.handleMessage(msg);

                                            String returnOpenStreamResult = String.valueOf(msg.obj);
                                            // Only the exact string "ok" counts as success. A null
                                            // result becomes "null" through String.valueOf and
                                            // shows the open-stream failure.
                                            if (returnOpenStreamResult.equals("ok")) {
                                                MyLogUtils.processLog("nvr 8 activity, execute nOpenStream success.");
                                                updateLiveView(false, "");
                                                getBinding(NVR8VideoPreviewChannelActivity.this).svLive.setBackgroundColor(0);
                                            } else {
                                                MyLogUtils.processLog("nvr 8 activity, execute nOpenStream failed.");
                                                updateLiveView(true, getString(R.string.sdc_open_stream_fail));
                                            }
                                            // The waiting screen is dismissed on both success and
                                            // failure.
                                            dismissWaitingScreen();
                                        }
                                    };
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String result = openLiveStream(NVR8VideoPreviewChannelActivity.this, nvr8RtspPath);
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
    private Handler handler;
    private boolean isFirstLogin = true;

    // 声明 ActivityResultLauncher
    private na<Intent> mVpnActivityResult;

    private boolean isFistInit;
    private SeekBar.OnSeekBarChangeListener nvr8SeekBarChangeListener;
    private Runnable runnable;
    private boolean isDestroyed;

    /**
     * 初始化registerForActivityResult
     */
    public void initActivityResult() {
        // initView runs again from onNewIntent, so this guard keeps the launcher from being
        // registered twice. onDestroy resets it.
        if (isFistInit) {
            return;
        }
        isFistInit = true;
        // 注册 ActivityResultLauncher
        mVpnActivityResult = registerForActivityResult(new ja.m(),
                result -> NVR8VideoPreviewChannelActivity.this.handleActivityResult(result));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果是返回键,直接结束页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the page directly and consumes the event.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===onNewIntent");
        // setIntent lets getIntent and getIntentData read the new extras instead of the launch
        // intent.
        setIntent(intent);
        // Stale alarm entries are dropped before the page is rebuilt for the new intent.
        if (alarmInfoBeanList!=null&&!alarmInfoBeanList.isEmpty()){
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===clear alarmInfoBeanList");
            alarmInfoBeanList.clear();
        }
        // An alarmInfo extra switches to alarm playback (conf 3) and reruns setup.
        // setContentViewVB reuses the existing binding.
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
        // The layout is inflated and the log and module are initialised only once. Intent data is
        // re-read on every call.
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
        getWindow().setStatusBarColor(getColor(R.color.black));
        // 切换状态栏字体颜色
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding.inTitle.rlTitleNew.setBackgroundColor(getColor(R.color.black));
        binding.inTitle.rlTitleRight.setVisibility(View.VISIBLE);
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
            // The cached sn is keyed by MAC address.
            String snB = PreferenceStore2.getInstance().getCachedSn(sdcItem.getMAC());

            // 如果sdc item中存在sn可用
            if (snA != null && !snA.isEmpty()) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===sn is from app, =" + snA);
                // 缓存（保存）sn
                PreferenceStore2.getInstance().saveSn(sdcItem.getMAC(), snA);
                initSdcAarPreConfig();
            } else if (snB != null && !snB.isEmpty()) {
                // snA无效，但snB可用
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===sn is cached,sn=" + snB);
                // The cached sn is copied into sdcItem so later checks and token requests see a
                // non-empty sn.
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
    protected void onActivityResult(int requestCode, int resultCode, @ps8 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtils.processLog("nvr 8 video preview channel onActivityResult: " + requestCode + ", " + resultCode);
        // Only results for request code 30023 are handled. They restore the landscape screen's
        // state from the extras.
        if (requestCode == 30023) {
            registerNetworkReceiver();
            mIsNeedToObserver = false;
            // onActivityResult runs before onResume, so clearing apiAgain here stops the following
            // onResume from reloading on top of the restore below.
            apiAgain = false;
            if (resultCode == RESULT_OK) {
                // Each extra falls back to the current value when it is absent.
                currentConf = data.getIntExtra("preview_type", currentConf);
                selectedNVRVideoPlaybackPreviewAdapterPos = data.getIntExtra("NvrPlayBackLandSelectPos", selectedNVRVideoPlaybackPreviewAdapterPos);
                selectAlarmTimeInfo = data.getIntExtra("NvrAlarmLandTimeInfo", selectAlarmTimeInfo);
                selectAlarmPlayBackInfoItem = data.getIntExtra("NvrAlarmPlaybackLandPreviewAdapterPos", selectAlarmPlayBackInfoItem);

                // 横屏改变了之后，首先更新一遍title
                updateTitle();
                updateNvrPlayBackView(0, "");

                // 接收calendar
                Calendar calendarFromLand = (Calendar) data.getSerializableExtra("NvrPlayBackLandCalendarClass");
                // 首先更新一遍ui显示
                updateConfPart();
                if (currentConf == 2 || currentConf == 3) {
                    // Calendar.MONTH is zero-based. For example, 0 is shown as 01 after the +1.
                    int mMonth = calendarFromLand.get(Calendar.MONTH) + 1;
                    int mDay = calendarFromLand.get(Calendar.DAY_OF_MONTH);
                    String switchedDate = DateUtils.getFormatCalendarTimeStr(mMonth) + getString(R.string.month) + DateUtils.getFormatCalendarTimeStr(mDay) + getString(R.string.sdc_day);
                    binding.tvDate.setText(switchedDate);
                    // Only year, month and day are copied. The time of day in calendar is kept.
                    calendar.set(calendarFromLand.get(Calendar.YEAR), calendarFromLand.get(Calendar.MONTH), calendarFromLand.get(Calendar.DATE));
                    seekBarProcessFromLand = data.getIntExtra("cur_seekbar_process", 0);
                    MyLogUtils.processLog("seekBarProcessFromLand is :" + seekBarProcessFromLand);
                    // A progress of 0 means there is no position to restore.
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
                        // A position past the end of the restored list starts no playback.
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
                            // The bean is cloned so that moving its start time below does not
                            // change the deserialised extra. CloneNotSupportedException is
                            // rethrown unchecked.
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
                        // This reads the same NvrAlarmLandInfoList extra as alarmListFromLand,
                        // through the Bundle.
                        alarmInfoBeanList.addAll((List<NvrRecordAlarmInfoBean>) extras.getSerializable("NvrAlarmLandInfoList"));
                        mVideoAlarmAdapter.setData(alarmInfoBeanList);
                        // 从横屏获取当前的选中状态
                        if (!alarmInfoBeanList.isEmpty()) {
                            // An alarm index past the end of the list leaves the selection and
                            // playback untouched.
                            if (selectAlarmTimeInfo < alarmInfoBeanList.size()) {
                                mVideoAlarmAdapter.setCurrentSelect(selectAlarmTimeInfo);

                                if (selectAlarmPlayBackInfoBean != null) {
                                    long startTime = selectAlarmPlayBackInfoBean.getStartUtcTime();
                                    boolean isBlackAlert = alarmInfoBeanList.get(selectAlarmTimeInfo).getMsgEvent().equalsIgnoreCase("NOTIFY_WIFI_SENSE_BLIND_DETECT");
                                    // Playback begins before the later of the recording start and
                                    // the alarm time. For example, start 1000, alarm 1100 and an
                                    // ordinary alarm give 1100 - 15 = 1085.
                                    long maxTime = Math.max(startTime, alarmInfoBeanList.get(selectAlarmTimeInfo).getAlarmUTCTime());
                                    // 黑屏检测提前60秒，其他报警提前15秒
                                    long nStartUtcTime = maxTime - (isBlackAlert ? 60 : 15);
                                    // The start only moves if the recording still ends after the
                                    // new start. Otherwise the original window is kept.
                                    if (selectAlarmPlayBackInfoBean.getEndUtcTime() > nStartUtcTime) {
                                        selectAlarmPlayBackInfoBean.setStartUtcTime(nStartUtcTime);
                                        // UTC seconds are multiplied by 1000L to get milliseconds
                                        // as a long.
                                        selectAlarmPlayBackInfoBean.setStart_time(DateUtils.formatUtcSecondTimeToYMDHMS(nStartUtcTime * 1000L));
                                    }

                                    showWaitingScreen(getString(R.string.getting));
                                    nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                                } else {
                                    // With no recording bean there is nothing to play, so the
                                    // retry button is hidden.
                                    updateNvrPlayBackView(4, "没有查询到录像");
                                    dismissWaitingScreen();
                                    binding.tvVpChannelAgain.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Live view (conf 1) gets nothing restored here, so the next onResume reopens
                    // the live stream.
                    apiAgain = true;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled landscape screen shows an error only for live (1) and recording
                // playback (2). Alarm playback is left as is.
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
        // The player is torn down on every pause. The seek listener is removed so bar changes are
        // ignored while stopped.
        destroyPlayer();
        playBackProcessBar.setOnSeekBarChangeListener(null);
        // The next onResume reloads unless onActivityResult clears this first.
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
        playBackProcessBar.setOnSeekBarChangeListener(nvr8SeekBarChangeListener);
        CommonUtil.getInstance().setActivity(NVR8VideoPreviewChannelActivity.this);
        // Reloading waits until the first token response has arrived. The first load comes from
        // initView.
        if (apiAgain && !isFirstLogin) {
            if (currentConf == 1) {
                showWaitingScreen(getString(R.string.getting));
                getSdcLiveInfo(sdcItem.getIpv4_ip());
            } else if (currentConf == 3) {
                // 报警暂停后的回放
                if (selectAlarmPlayBackInfoBean != null) {
                    // The duration is in seconds and becomes the bar maximum. For example, end
                    // 1600 minus start 1000 gives 600.
                    int duration = (int) (selectAlarmPlayBackInfoBean.getEndUtcTime() - selectAlarmPlayBackInfoBean.getStartUtcTime());
                    MyLogUtils.processLog("on resume start time is: " + selectAlarmPlayBackInfoBean.getStart_time() + ", end time is: " + selectAlarmPlayBackInfoBean.getEnd_time()
                            + ", start utcTime is: " + selectAlarmPlayBackInfoBean.getStartUtcTime() + ", end utcTime is: " + selectAlarmPlayBackInfoBean.getEndUtcTime() + ", duration seconds is: " + duration);
                    playBackProcessBar.setMax(duration);
                    nvrPlayBackExecute(selectAlarmPlayBackInfoBean.getStartUtcTime(), selectAlarmPlayBackInfoBean.getEndUtcTime());
                } else {
                    // Without a selected alarm bean, the playback list for the calendar date is
                    // fetched again.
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
        // Pending Rx work is cleared before the player resources are released.
        compositeDisposable.clear();
        // isDestroyed keeps destroy() from running twice.
        if (!isDestroyed) {
            destroy();
        }
        super.onDestroy();
        isFistInit = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeCallbacks(runnable);
        // Passing null removes every pending callback and message on this handler, not only
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
