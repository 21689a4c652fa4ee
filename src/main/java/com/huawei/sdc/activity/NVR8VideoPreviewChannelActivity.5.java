package com.huawei.sdc.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordAlarmInfoBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.service.VideoPlayerListener;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;
import com.huawei.vpn.model.EventId;
import com.huawei.vpn.network.NetworkReceiver;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import java.util.Calendar;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.EventNotifier;
import unnamed.OntServiceHelper2;
import unnamed.ToastUtils3;

public class NVR8VideoPreviewChannelActivity extends BaseActivity {

    /**
     * Identifies this screen's player instance in every HoloVideoPlayer call.
     */
    private static final String NVR8_PLAYER_NAME;

    /**
     * True only after a stream was opened and started by startLive4.
     */
    private boolean openstream;

    private HoloVideoPlayer holoVideoPlayer;

    private ActivityNvr8VideoPreviewChannelBinding binding;

    private DiscoveredDeviceBean sdcItem;

    private Observer mNetObserverDisconnected;
    private Observer mNetObserverConnected;
    private Observer networkCellularObserver;
    private Observer sdcToFttrNetworkReachable;
    private Observer sdcToFttrNetworkUnReachable;

    public Handler videoPlayStateChangedHandler;

    /**
     * While false, a successful open posts message 1005.
     */
    private boolean tokenFlag;

    /**
     * Query nas storage playback section
     */
    private void queryNasRecordSection(String deviceId, String channelId, long startUtcTime, long endUtcTime) {
        // Show the video surface and hide the error view before the query, so a late result draws
        // into a visible surface.
        setSvLiveVisible();
        MyLogUtils.processLog("query video segment, start time is: " + startUtcTime + " , end time is: " + endUtcTime);
        OntServiceHelper2.getInstance().sendRecordSection(deviceId, channelId, startUtcTime, endUtcTime,
                new ActionCallback.SdcCallback<String>() {
                    @Override
                    public void handle(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // optInt returns 0 when ErrnoCode is absent, so a reply without that
                            // key is handled as success.
                            if (jsonObject.optInt("ErrnoCode") == 0) {
                                JSONObject output = jsonObject.getJSONObject("Output");
                                int totalNum = Integer.parseInt(output.optString("totalNum"));
                                JSONArray recordSectionList = output.getJSONArray("recordSectionList");
                                // Under this result code with query type 2, the count is reset to
                                // the number of entries actually returned. Without that, the loop
                                // below would index past the array.
                                if (output.optString("result").equals("4028633098")
                                        && getQueryType(NVR8VideoPreviewChannelActivity.this) == 2) {
                                    dismissWaitingScreen();
                                    ToastUtils.V("录像超过500条,只显示前500条");
                                    totalNum = recordSectionList.length();
                                }
                                if (totalNum > 0) {
                                    // The loop is bounded by totalNum, not the array length. If
                                    // totalNum is larger, getJSONObject throws JSONException and
                                    // the catch below reports failure state 2.
                                    for (int i = 0; i < totalNum; i++) {
                                        NvrRecordPlayBackInfoBean nvrRecordPlayBackInfoBean = new NvrRecordPlayBackInfoBean();
                                        JSONObject item = recordSectionList.getJSONObject(i);
                                        long utcBeginTime = Long.parseLong(item.optString("beginTime"));
                                        long utcEndTime = Long.parseLong(item.optString("endTime"));
                                        nvrRecordPlayBackInfoBean.setStartUtcTime(utcBeginTime);
                                        nvrRecordPlayBackInfoBean.setEndUtcTime(utcEndTime);

                                        // Section times are UTC seconds, so they are multiplied by
                                        // 1000 to give milliseconds. Splitting on the space keeps
                                        // only the time part, so "YYYY-MM-DD HH:MM:SS" becomes
                                        // "HH:MM:SS". A result with no space leaves the field
                                        // unset.
                                        String beginTime = DateUtils.formatUtcSecondTimeToYMDHMS(utcBeginTime * 1000);
                                        String endTime = DateUtils.formatUtcSecondTimeToYMDHMS(utcEndTime * 1000);
                                        if (beginTime.split(" ").length > 1) {
                                            nvrRecordPlayBackInfoBean.setStart_time(beginTime.split(" ")[1]);
                                        }
                                        if (endTime.split(" ").length > 1) {
                                            nvrRecordPlayBackInfoBean.setEnd_time(endTime.split(" ")[1]);
                                        }
                                        // This appends and does not clear the list, so index 0
                                        // below is the first entry of the whole list.
                                        getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this).add(nvrRecordPlayBackInfoBean);
                                    }
                                    getAdapter(NVR8VideoPreviewChannelActivity.this).notifyDataSetChanged();
                                    updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 0, "");
                                    if (getQueryType(NVR8VideoPreviewChannelActivity.this) == 3) {
                                        NvrRecordAlarmInfoBean nvrRecordAlarmInfoBean = null;
                                        // Match the alarm by exact equality of its UTC time with
                                        // the item's send time. If nothing matches, the bean stays
                                        // null, the selected index is left unchanged and the list
                                        // still scrolls to it.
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
                                            // This branch trusts the already selected index and
                                            // does no lookup by time.
                                            getAlarmInfoAdapter(NVR8VideoPreviewChannelActivity.this)
                                                    .setCurrentSelect(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                            nvrRecordAlarmInfoBean = (NvrRecordAlarmInfoBean) getAlarmInfoBeanList(
                                                    NVR8VideoPreviewChannelActivity.this)
                                                    .get(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this));
                                        }
                                        if (nvrRecordAlarmInfoBean == null) {
                                            updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 4, "没有查询到录像");
                                            return;
                                        }
                                        //告警列表中当前选中的时间点的utc时间戳
                                        long beginUtcTime = nvrRecordAlarmInfoBean.getAlarmUTCTime();
                                        for (int i = 0; i < getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this).size(); i++) {
                                            NvrRecordPlayBackInfoBean section = (NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                    NVR8VideoPreviewChannelActivity.this).get(i);
                                            // Both bounds are strict, so an alarm falling exactly
                                            // on a section's start or end second matches no
                                            // section.
                                            if (beginUtcTime > section.getStartUtcTime() && beginUtcTime < section.getEndUtcTime()) {
                                                //根据告警列表中的当前点选中的告警点的utc时间戳，判断是否在查询到的录像段中
                                                try {
                                                    // Store a clone, not the list entry itself. If
                                                    // cloning fails, the exception is only logged and
                                                    // the earlier stored value is kept.
                                                    setSelectAlarmPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this,
                                                            ((NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                                    NVR8VideoPreviewChannelActivity.this).get(i)).clone());
                                                } catch (CloneNotSupportedException e) {
                                                    MyLogUtils.processLog("queryNasRecordSection： 深拷贝异常" + e.getMessage());
                                                }
                                                setSelectAlarmPlayBackInfoItem(NVR8VideoPreviewChannelActivity.this, i);
                                                // Start playback a little before the alarm, but
                                                // never before the start of the selected section.
                                                // The lead is 60 s for
                                                // NOTIFY_WIFI_SENSE_BLIND_DETECT and 15 s for any
                                                // other event. For example, with the alarm at 1000
                                                // and the section starting at 950, a blind-detect
                                                // alarm gives max(940, 950) = 950 and any other
                                                // alarm gives max(985, 950) = 985.
                                                long seek = Math.max(beginUtcTime
                                                        - (((NvrRecordAlarmInfoBean) getAlarmInfoBeanList(NVR8VideoPreviewChannelActivity.this)
                                                                .get(getSelectAlarmTimeInfo(NVR8VideoPreviewChannelActivity.this)))
                                                                .getMsgEvent()
                                                                .equalsIgnoreCase("NOTIFY_WIFI_SENSE_BLIND_DETECT")
                                                                        ? 60
                                                                        : 15),
                                                        getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                                .getStartUtcTime().longValue());
                                                // Move the start only when it is positive and the
                                                // section still ends after the seek point, so the
                                                // playback window never becomes empty or reversed.
                                                if (getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                        .getStartUtcTime() > 0
                                                        && getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                        .getEndUtcTime() > seek) {
                                                    getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .setStartUtcTime(seek);
                                                    // This stores the full formatted date and time,
                                                    // while list entries keep only the time-of-day part.
                                                    getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .setStart_time(DateUtils.formatUtcSecondTimeToYMDHMS(seek * 1000));
                                                }
                                                break;
                                            }
                                        }
                                        // This stays null when no section contained the alarm
                                        // time, which leads to the "no recording" state below.
                                        if (getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this) != null) {
                                            // Seconds between end and start, narrowed to int,
                                            // become the seek bar maximum. For example, start 985
                                            // and end 1600 give 615.
                                            int durationSeconds = (int) (getSelectedNvrRecordPlayBackInfoBean(
                                                    NVR8VideoPreviewChannelActivity.this).getEndUtcTime()
                                                    - getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                    .getStartUtcTime());
                                            getSeekBar(NVR8VideoPreviewChannelActivity.this).setMax(durationSeconds);
                                            MyLogUtils.processLog(
                                                    "start time is: "
                                                            + getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getStart_time()
                                                            + ", end time is: "
                                                            + getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getEnd_time()
                                                            + ", start utcTime is: "
                                                            + getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getStartUtcTime()
                                                            + ", end utcTime is: "
                                                            + getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getEndUtcTime()
                                                            + ", duration seconds is: " + durationSeconds);
                                            executeNvrPlayBack(NVR8VideoPreviewChannelActivity.this,
                                                    getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getStartUtcTime(),
                                                    getSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this)
                                                            .getEndUtcTime());
                                        } else {
                                            dismissWaitingScreen();
                                            updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 4, "没有查询到录像");
                                            getBinding(NVR8VideoPreviewChannelActivity.this).tvVpChannelAgain
                                                    .setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Non-alarm queries play the first section of the list and
                                        // then mark it selected. Playback starts before the
                                        // selection is recorded.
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
                                        executeNvrPlayBack(NVR8VideoPreviewChannelActivity.this,
                                                nvrRecordPlayBackInfoBean.getStartUtcTime(),
                                                nvrRecordPlayBackInfoBean.getEndUtcTime());
                                        setSelectedNVRVideoPlaybackPreviewAdapterPos(NVR8VideoPreviewChannelActivity.this, 0);
                                        setSelectedNvrRecordPlayBackInfoBean(NVR8VideoPreviewChannelActivity.this,
                                                (NvrRecordPlayBackInfoBean) getPlayBackInfoBeanList(
                                                        NVR8VideoPreviewChannelActivity.this).get(0));
                                        getAdapter(NVR8VideoPreviewChannelActivity.this).setCurrentSelect(0);
                                        getPlaybackView(NVR8VideoPreviewChannelActivity.this).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    dismissWaitingScreen();
                                    // Even with no sections, an alarm search still highlights and
                                    // scrolls to the matching alarm before the "no recording"
                                    // state is shown.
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
                                        // Alarm queries report state 4 and other queries report
                                        // state 1, with the same message text.
                                        updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 4, "没有查询到录像");
                                    } else {
                                        updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 1, "没有查询到录像");
                                    }
                                }
                                // This runs on every successful reply, including the empty case,
                                // so the adapter always receives the current list.
                                getAdapter(NVR8VideoPreviewChannelActivity.this)
                                        .setData(getPlayBackInfoBeanList(NVR8VideoPreviewChannelActivity.this));
                                MyLogUtils.processLog("get nvr record play back search success,playBack section is: "
                                        + recordSectionList.length());
                            } else {
                                dismissWaitingScreen();
                                MyLogUtils.processLog("nvr8 activity, get video section fail.");
                                updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 2,
                                        NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                            }
                        } catch (JSONException exception) {
                            dismissWaitingScreen();
                            MyLogUtils
                                    .processLog("nvr8 activity, get video section exception: " + exception.getMessage());
                            updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 2,
                                    NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                        }
                    }

                    @Override
                    public void exception(SdcActionException e) {
                        dismissWaitingScreen();
                        MyLogUtils.processLog(
                                NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                        updatePlayBackState(NVR8VideoPreviewChannelActivity.this, 2,
                                NVR8VideoPreviewChannelActivity.this.getString(R.string.sdc_open_playBack_fail));
                    }
                });
    }

    private void registerNetworkReceiver() {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Register network receiver");
        NetworkReceiver receiver = NetworkReceiver.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            // Unregister first so repeated calls do not register the shared receiver twice. The
            // IllegalArgumentException thrown when it was not registered is only logged.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: unregister receiver ex, " + e.getMessage());
        }
        registerReceiver(receiver, intentFilter);

        // Observers must be created before they are registered below.
        initObserver();
        // 注册监听网络变化
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_NONE, mNetObserverDisconnected);
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_CONNECTED, mNetObserverConnected);
        EventNotifier.getInstance().registerObserver(EventId.NETWORK_STATE_CELLULAR, networkCellularObserver);
        EventNotifier.getInstance().registerObserver(EventId.SDC_TO_FTTR_REACHABLE, sdcToFttrNetworkReachable);
        EventNotifier.getInstance().registerObserver(EventId.SDC_TO_FTTR_NO_REACHABLE, sdcToFttrNetworkUnReachable);
    }

    /**
     * Only stops the progress updates and does not change the seek bar's value or maximum.
     */
    private void resetSeekBar() {
        stopUpdateProcess();
    }

    /**
     * Query nas storage playback list
     */
    static void forwardNasStoragePlaybackList(NVR8VideoPreviewChannelActivity activity, Calendar startCalendar) {
        // A static entry point so code outside this class can reach the private query.
        activity.getNasStoragePlaybackList(startCalendar);
    }

    /**
     * Get device information subscription
     */
    static void forwardDeviceInfoSub(NVR8VideoPreviewChannelActivity activity, String deviceId, String eventType) {
        // A static entry point so code outside this class can reach the private subscription call.
        activity.getDeviceInfoSub(deviceId, eventType);
    }

    private Handler handler;

    /**
     * Codes and text travel in the bundle under msg_code and msg_content, not in what or arg1. The
     * message is dropped silently when no handler is set.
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
        // If no device name is set, the IPv4 address is used instead. With neither, the screen
        // shows an error and finishes. finish() does not return from the caller, which keeps
        // running.
        if (this.sdcItem.getDevice_name() == null) {
            if (this.sdcItem.getIpv4_ip() != null) {
                this.sdcItem.setDevice_name(this.sdcItem.getIpv4_ip());
            } else {
                ToastUtils3.showToast(this, "设备参数错误");
                finish();
            }
        }
    }

    private void setSvLiveVisible() {
        binding.svLive.setVisibility(View.VISIBLE);
        binding.rlLiveError.setVisibility(View.GONE);
    }


    /**
     * Tears down any existing player and opens url in a new one. Returns "ok" only when the stream
     * opened; any exception or failed open returns "fail".
     */
    private String startLive4(String url) {
        String res = "fail";
        // Cleared first so that any failure path leaves it false. It becomes true only after
        // nStart and listener registration.
        this.openstream = false;
        destroyPlayer();
        this.holoVideoPlayer = new HoloVideoPlayer();
        String logFilePath = MyLogUtils.getLogFilePath();
        this.holoVideoPlayer.nSetLogFilePath(logFilePath);
        try {
            // Every player call passes NVR8_PLAYER_NAME. The order is: init, then bind the
            // surface, then size, then open, then start.
            this.holoVideoPlayer.nInit(NVR8_PLAYER_NAME);
            MyLogUtils.processLog("NVR8VideoPreview new_player == nInit, surface object is: "
                    + binding.svLive.getHolder().getSurface());
            this.holoVideoPlayer.nSetSurface(binding.svLive.getHolder().getSurface(), NVR8_PLAYER_NAME);
            MyLogUtils.processLog("NVR8VideoPreview new_player == after nSetSurface");
            // This uses the view's current size, which is 0 if the view has not been laid out yet.
            this.holoVideoPlayer.nSetSize(binding.svLive.getWidth(), binding.svLive.getHeight(), NVR8_PLAYER_NAME);

            MyLogUtils.processLog("NVR8VideoPreview new_player == after nSetSize");
            boolean canOpenStream = this.holoVideoPlayer.nOpenStream(url, NVR8_PLAYER_NAME);
            MyLogUtils.processLog("nvr 8 activity, execute nOpenStream, can open stream: " + canOpenStream);
            if (canOpenStream) {
                this.holoVideoPlayer.nStart(NVR8_PLAYER_NAME);
                // Message 1005 is posted only while tokenFlag is false.
                if (!tokenFlag) {
                    sendMessage(1005, "");
                }
                // The listener is attached after nStart, so state changes raised before this point
                // are not delivered.
                this.holoVideoPlayer.nSetPlayStateListener(new VideoPlayerListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        // Every state change becomes a what=1 message carrying the state in arg1.
                        // videoPlayStateChangedHandler must be non-null whenever the player
                        // reports a change.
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
        // This runs on every path, including a failed open or an exception.
        controlPtzByOpenStream();
        return res;
    }
}
