package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.AlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;
import com.huawei.vpn.network.NetworkReceiver;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.JsonConverter;
import unnamed.NasHttpClient;
import unnamed.OntIpRequester;
import unnamed.OntServiceHelper;
import unnamed.PreferenceStore;
import unnamed.VpnStateManager;

public class NVR8VideoPreviewChannelActivity extends BaseActivity {

    private static final String NVR8_PLAYER_NAME;

    private ActivityNvr8VideoPreviewChannelBinding binding;

    private SeekBar playBackProcessBar;

    private AlarmInfoBean alarmItem;

    private int currentConf = 1;


    private boolean supportPtz;

    private HoloVideoPlayer holoVideoPlayer;

    private List<NvrRecordPlayBackInfoBean> playBackInfoList = new ArrayList<>();

    private NVRVideoPlaybackPreviewAdapter adapter;

    private int selectedNVRVideoPlaybackPreviewAdapterPos;

    private NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean;

    private List<NvrRecordAlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    private NVRVideoAlarmAdapter mVideoAlarmAdapter;

    private NvrRecordPlayBackInfoBean selectAlarmPlayBackInfoBean;

    private Calendar calendar;

    private boolean isFirstLogin = true;

    private long[] playbackStartTimeAndEndTime = new long[2];


    private boolean isPlaying = true;

    private int progressCount;

    public int allTime = 0;

    private int playBackReplay;

    private int seekBarProcessFromLand;

    private DiscoveredDeviceBean sdcItem;

    private String caller;

    private boolean seekBarProcessFromLandFlag;

    private boolean openstream;

    private boolean isAlarmWindow;

    private boolean tokenFlag;

    private int touchForward;

    @SuppressLint("AutoDispose")
    private void checkConnectType() {
        MyLogUtils.processLog("wifi connected state is: " + NetworkReceiver.getInstance().isWifiConnected(this) + ", vpn state is: " + VpnStateManager.getInstance().getVpnState());
        // With Wi-Fi or a connected VPN, ONT reachability is checked first. Otherwise the VPN
        // service is configured.
        if (NetworkReceiver.getInstance().isWifiConnected(this) || VpnStateManager.getInstance().getVpnState() == State.CONNECTED) {
            OntIpRequester.getInstance().isConnectedOntWifi(new ActionCallback.SdcCallback<Boolean>() {
                @Override
                public void handle(Boolean res) {
                    if (res) {
                        MyLogUtils.processLog("Destination port reachable. isConnectedOntWifi res is: " + res);
                        // On first login the waiting screen stays up until loading finishes
                        // elsewhere.
                        if (!isFirstLogin) {
                            dismissWaitingScreen();
                        }
                        // Mode 1 refreshes the live view, and any other mode reinitialises with 2.
                        if (currentConf == 1) {
                            updateLiveView(true, "摄像机上线准备完成");
                        } else {
                            initSdcInfo(2, "摄像机上线准备完成", "播放录像");
                        }
                    } else {
                        MyLogUtils.processLog("Destination port unreachable. isConnectedOntWifi res is: " + res);
                        //走VPN流程
                        initVpnConfig();
                    }
                }

                @Override
                public void exception(SdcActionException e) {
                    dismissWaitingScreen();
                    ToastUtils.V("获取主网关wifi连接状态失败");
                    MyLogUtils.processLog("=====get isConnectOntWifi ex, " + e.getMessage());
                }
            });
        } else {
            initVpnServiceConfig();
        }
    }

    private void controlPtzByOpenStream() {
        // The button changes only in mode 1 with PTZ support. Otherwise its current state is left
        // as it is.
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

    private void destroyPlayer() {
        if (holoVideoPlayer != null) {
            // The listener is removed before the player is destroyed, both under the same name.
            // Nulling the field makes a second call do nothing.
            holoVideoPlayer.nRemovePlayStateListener(NVR8_PLAYER_NAME);
            holoVideoPlayer.nDestroy(NVR8_PLAYER_NAME);
            holoVideoPlayer = null;
        }
    }

    private void getAlarmList(Long queryStartTime, Long queryEndTime) {
        OntServiceHelper.getInstance().sendAlarmQuery(sdcItem.getMAC(), queryStartTime, queryEndTime, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                try {
                    // A null or empty reply shows the no-record state and hides the retry control.
                    if (res == null) {
                        setNoAlarmRecord(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(res);
                    if (jsonArray.length() <= 0) {
                        setNoAlarmRecord(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        long msgTime = jsonObject.getLong("msgTime");
                        String msgEvent = jsonObject.getString("msgEvent");
                        // Events outside the queried day window are dropped. msgTime is compared
                        // in milliseconds, like the bounds.
                        if (msgTime < queryStartTime || msgTime > queryEndTime) {
                            continue;
                        }
                        // Milliseconds to seconds, e.g. 1700000000123 becomes 1700000000.
                        long startTime = msgTime / 1000;
                        //开始视频时间(秒)
                        alarmInfoBeanList.add(new NvrRecordAlarmInfoBean(startTime, msgEvent));
                    }
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===jsonArray.length()=" + jsonArray.length() + ", alarmInfoBeanList size=" + alarmInfoBeanList.size());
                    if (!alarmInfoBeanList.isEmpty()) {
                        // Newest alarms come first.
                        alarmInfoBeanList.sort((o1, o2) -> (int) (o2.getAlarmUTCTime() - o1.getAlarmUTCTime()));
                        mVideoAlarmAdapter.setData(alarmInfoBeanList);
                        setNoAlarmRecord(0, "");
                        // Record sections are fetched for the same window only after alarms exist.
                        // The bounds are passed in seconds.
                        queryNasRecordSection(sdcItem.getSn(), sdcItem.getMAC(), queryStartTime / 1000L, queryEndTime / 1000L);
                    } else {
                        setNoAlarmRecord(1, "没有查询到录像");
                        binding.tvVpChannelAgain.setVisibility(View.GONE);
                        dismissWaitingScreen();
                    }
                } catch (Exception e) {
                    // Any parse failure only removes the waiting screen. Entries added before the
                    // failure stay in the list.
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


    private int getCurSeekbarProcess() {
        // Drops the last 4 steps of the bar and clamps to [0, max], so progress 10 gives 6 and
        // progress 2 gives 0.
        return Math.min(Math.max(0, playBackProcessBar.getProgress() - 4), playBackProcessBar.getMax());
    }


    private void getDeviceInfo(String mac) {
        showWaitingScreen("获取中...");
        OntServiceHelper.getInstance().getSdcStatus(mac, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                getDeviceInfoSub(mac, res);
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog("nvr8 activity, get device info ex: " + e.getMessage());
                updateErrorView(true, "设备异常");
            }
        });
    }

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
                    // Colons and surrounding spaces are ignored, so "AA:BB" matches "AABB". Case
                    // still matters.
                    matched = respMac.replace(":", "").trim().equals(sdcItem.getMAC().replace(":", "").trim());

                    if (matched) {
                        break;
                    }
                }
                if (matched) {
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===MacMatched ok");
                    // sn and ip hold the matched entry's values here, because the loop breaks on
                    // the match.
                    sdcItem.setSn(sn);
                    sdcItem.setIpv4_ip(ip);
                    setDeviceName();
                    PreferenceStore.getInstance().saveSn(mac, sn);
                    //获取ability数据
                    getSdcAbility();
                    // Pre-configuration runs right after the ability request.
                    initSdcAarPreConfig();
                    if (isAlarmWindow) {
                        // The mode is set before the conf part and title are refreshed, so both
                        // reflect alarm mode.
                        currentConf = 3;
                        updateConfPart();
                        updateTitle();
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
                    // Each failure path clears the waiting screen, shows an error in the live view
                    // and leaves the screen.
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

    private void getIntentData() {
        if (getIntent().getStringExtra("alarmInfo") != null) {
            isAlarmWindow = true;
            currentConf = 3;
            JsonConverter gson = new JsonConverter();
            alarmItem = gson.fromJson(getIntent().getStringExtra("alarmInfo"), AlarmInfoBean.class);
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
            // An alarm launch may arrive without sdc_item, so a bean is built from the alarm's
            // camera MAC.
            if (sdcItem == null) {
                sdcItem = new DiscoveredDeviceBean();
                sdcItem.setMAC(alarmItem.getCameraMac());
            }
            // 保存设备的sn码到缓存中
            getDeviceInfo(sdcItem.getMAC());
        } else {
            // Outside the alarm path the sdc_item extra must be present, since it is used
            // directly.
            sdcItem.setSn("");
            setDeviceName();
            String cachedSn = getIntent().getStringExtra("CACHED_SDC_CAMERA_INFO");
            // A cached SN overrides the emptied one only when it is non-empty.
            if (cachedSn != null && !cachedSn.isEmpty()) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getIntentData, sn=" + cachedSn);
                sdcItem.setSn(cachedSn);
            }
        }
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===get intent data: " + caller + sdcItem.getSn());
    }

    private void getNasStoragePlaybackList(Calendar calendar) {
        // After the first query, later reachability checks in checkConnectType dismiss the waiting
        // screen themselves.
        isFirstLogin = false;
        // Old entries are cleared and both adapters refreshed before the new day is queried, so
        // stale rows never show while it loads.
        playBackInfoList.clear();
        alarmInfoBeanList.clear();
        adapter.notifyDataSetChanged();
        mVideoAlarmAdapter.notifyDataSetChanged();
        selectAlarmPlayBackInfoBean = null;
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based.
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
        // The window spans 00:00:00 to 23:59:59 of the chosen day.
        calendarStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        //减去东八区8小时时差
        long queryStartTime = DateUtils.getUtcTimeFromAsiaTime(calendarStart) - 1000 * 60 * 60 * 8;
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        //减去东八区8小时时差
        long queryEndTime = DateUtils.getUtcTimeFromAsiaTime(calendarEnd) - 1000 * 60 * 60 * 8;

        // Mode 3 loads the alarm list first, and mode 2 loads record sections directly.
        if (currentConf == 3) {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===getNasStoragePlaybackList, queryStartTime: " + queryStartTime + " ,queryEndTime: " + queryEndTime);
            // A non-positive bound skips the query and only removes the waiting screen.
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

    private void getOntIp() {
        OntIpRequester.getInstance().getOntIp(true, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String res) {
                // The ONT address is stored before the timing simulation starts, which may rely on
                // it.
                NasHttpClient.getInstance().setOntIp(res);
                startReverseBarTimingSimulation();
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                ToastUtils.V("网络连接失败");
                updateErrorView(true, "网络连接失败");
                MyLogUtils.processLog("获取主网关IP失败=" + "get ont ip ex, " + e.getMessage());
            }
        });
    }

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
        // allTime is the seconds left between the play point and the section end. With start 1000,
        // end 1600 and progress 100 it is 500. Progress past the end gives 0.
        synchronized (Integer.valueOf(progressCount)) {
            allTime = (int) endVideoTime - (int) (Math.min(startPlayVideoTime, endVideoTime));
            // touchForward is 1 when the bar moved back from the last recorded progress and 2
            // otherwise, including no movement.
            touchForward = progress < progressCount ? 1 : 2;
            progressCount = progress;
        }
        // The start is clamped to the end, so the pair is {1100, 1600} for the values above. With
        // a null section, or non-positive times, both bounds are 0 for any non-negative progress.
        return new long[]{Math.min(startPlayVideoTime, endVideoTime), endVideoTime};
    }

    /**
     * Returns a code for where the touch lies around the centre, with 0 degrees straight up and
     * angles growing clockwise in screen coordinates. Right (45 to 135) gives 7, down gives 3,
     * left gives 4, and up gives 2.
     */
    private int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        int direction = 0;
        double k2 = 0;
        // A touch directly above or below the centre would divide by zero here, so the slope stays
        // 0 and the last two branches pick the angle.
        if (Float.compare(xInView, centerX) != 0) {
            k2 = (double) (yInView - centerY) / (xInView - centerX);
        }
        // A touch at (centre + 10, centre - 10) has slope magnitude 1, so 45 degrees, direction 45
        // and code 7. A touch exactly on the centre keeps direction 0 and yields 2.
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
     * Compared with VpnStateManager's state in checkConnectType.
     */
    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }
}
