package com.huawei.sdc.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.sdc.utils.SdcIpUtils;
import com.huawei.vpn.network.NetworkReceiver;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.OntServiceHelper2;
import unnamed.TaskExecutor;
import unnamed.ToastUtils3;
import unnamed.VpnStateManager;

public class NVR8VideoPreviewChannelActivity extends BaseActivity {

    public String allUserToken;

    private boolean isAlarmWindow;
    private long loadTime = 0;


    /**
     * Sends a playback control request for the current device. Nothing is sent unless the SN, MAC
     * and token are all non-empty. A reply counts as success only when both ErrnoCode and
     * Output.result are 0; any other reply is logged and leaves the UI unchanged.
     */
    private void nvrPlayBackCtl(final int ctrlCmd, final long videoStartUtcTime, final long videoEndUtcTime) {
        if (sdcItem.getSn() != null && !sdcItem.getSn().isEmpty()
                && !sdcItem.getMAC().isEmpty() && !this.allUserToken.isEmpty()) {
            // Command 2 takes two round trips. First command 1 is sent with zero start and end
            // times, and only if that succeeds is the requested command sent with the real time
            // range.
            if (ctrlCmd == 2) {
                OntServiceHelper2.getInstance()
                        .sendPlaybackControl(this.sdcItem.getSn(), this.sdcItem.getMAC(), this.allUserToken, 1, 0, 0,
                                new ActionCallback.SdcCallback<String>() {
                                    public void handle(String str) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(str);
                                            if (jsonObject.optInt("ErrnoCode") == 0) {
                                                if (jsonObject.getJSONObject("Output").optInt("result") == 0) {
                                                    // Playback is marked stopped and the player paused
                                                    // before the second request, so no frames advance
                                                    // while the device switches to the new range.
                                                    setPlaying(NVR8VideoPreviewChannelActivity.this, false);
                                                    if (getVideoPlayer(NVR8VideoPreviewChannelActivity.this) != null) {
                                                        getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nSetPause("NVR8VideoPreviewChannelActivity===", true);
                                                        OntServiceHelper2.getInstance().sendPlaybackControl(getSdcItem(NVR8VideoPreviewChannelActivity.this).getSn(),
                                                                getSdcItem(NVR8VideoPreviewChannelActivity.this).getMAC(),
                                                                NVR8VideoPreviewChannelActivity.this.allUserToken, ctrlCmd, videoStartUtcTime, videoEndUtcTime,
                                                                new ActionCallback.SdcCallback<String>() {
                                                                    public void handle(String str) {
                                                                        try {
                                                                            JSONObject jsonObject = new JSONObject(str);
                                                                            if (jsonObject.optInt("ErrnoCode") == 0 && jsonObject.getJSONObject("Output").optInt("result") == 0 && getVideoPlayer(NVR8VideoPreviewChannelActivity.this) != null) {
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nSetPause(getLogTag(), false);
                                                                                onPlayBackResumed(NVR8VideoPreviewChannelActivity.this);
                                                                                getHandler(NVR8VideoPreviewChannelActivity.this).postDelayed(getProgressRunnable(NVR8VideoPreviewChannelActivity.this), 1000);
                                                                                setPlaying(NVR8VideoPreviewChannelActivity.this, true);
                                                                                // Once the device confirms, the player is unpaused
                                                                                // and then restarted with stop and start, and the
                                                                                // control button shows the stop icon.
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nStop(getLogTag());
                                                                                getVideoPlayer(NVR8VideoPreviewChannelActivity.this).nStart(getLogTag());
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
                                                    // This runs as soon as the second request is sent.
                                                    // It does not wait for that request's reply.
                                                    if (!isPlaying(NVR8VideoPreviewChannelActivity.this)) {
                                                        getPlayBackCtlView(NVR8VideoPreviewChannelActivity.this).setImageResource(com.huawei.sdc.R.drawable.play_backctl_stop);
                                                        setPlaying(NVR8VideoPreviewChannelActivity.this, true);
                                                    }
                                                    // The pending progress tick is removed before a new
                                                    // one is posted. This keeps a single tick one second
                                                    // out, instead of stacking a second one.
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
                OntServiceHelper2.getInstance().sendPlaybackControl(this.sdcItem.getSn(), this.sdcItem.getMAC(), this.allUserToken, ctrlCmd, videoStartUtcTime, videoEndUtcTime,
                        new ActionCallback.SdcCallback<String>() {
                            public void handle(String str) {
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    if (jsonObject.optInt("ErrnoCode") == 0) {
                                        if (jsonObject.getJSONObject("Output").optInt("result") == 0) {
                                            // Command 0 restarts the one-second progress tick. Any
                                            // other command besides 2 cancels it, so the progress
                                            // bar stops moving.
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
                            }
                        });
            }
        }
    }

    /**
     * Starts playback of the given UTC range. The phone address comes from the tunnel interface
     * while the VPN is connected and from the local network otherwise.
     */
    private void nvrPlayBackExecute(final long startUtcTime, final long endUtcTime) {
        setSvLiveVisible();
        MyLogUtils.processLog("nvr8 activity, video playBack start, startUtc time is: " + startUtcTime + ", endUtc time is: " + endUtcTime);
        if (VpnStateManager.getInstance().getState() == State.CONNECTED) {
            this.mobilePhoneIp = CommonUtil.getTunIpAddress();
        } else {
            this.mobilePhoneIp = SdcIpUtils.getIpAddress(this.context);
        }
        if (this.sdcItem.getSn() == null || this.sdcItem.getSn().isEmpty() || this.sdcItem.getMAC().isEmpty() || this.mobilePhoneIp.isEmpty()) {
            // In the alarm window an empty SN, MAC or address is ignored without any message.
            // Elsewhere the waiting screen is closed and an error is shown.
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
     * Static bridges so other classes can reach these private members.
     */
    static void accessCheckConnectType(NVR8VideoPreviewChannelActivity activity) {
        activity.checkConnectType();
    }

    static void accessDestroyPlayer(NVR8VideoPreviewChannelActivity activity) {
        activity.destroyPlayer();
    }

    /**
     * Runs on each VPN state check. loadTime is set by the first call and never reset here, so
     * once 10000 ms have passed every later call reports the P2P failure code again; this does not
     * end the screen.
     */
    @SuppressLint("AutoDispose")
    private void processServiceState() {
        State state = VpnStateManager.getInstance().getState();
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Current State: " + state);
        if (this.loadTime == 0) {
            this.loadTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - this.loadTime > 10000) {
            NetworkReceiver.checkSuccessCode("NAS_P2P_CONNECTION_FAILED ", true);
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: Login failed, timeout, nowTime - loadTime > 10000" + "loadTime is: " + this.loadTime);
        }
        // connectNum counts consecutive checks spent connecting or disconnecting. On the tenth the
        // waiting screen closes, a network error toast is shown and the activity finishes. Any
        // other state, including null, resets the count to 0.
        if (state == State.CONNECTING || state == State.DISCONNECTING) {
            connectNum++;
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===t3 connectNum is " + connectNum + "state is: " + state);
            if (connectNum >= 10) {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===t3 connectNum is " + connectNum + "state is: " + state);
                dismissWaitingScreen();
                connectNum = 0;
                ToastUtils3.showToast(this, "网络异常，请切换网络后重试");
                finish();
            }
        } else {
            connectNum = 0;
        }
        // A null state still resets the counter above before returning.
        if (state == null) {
            return;
        }
        processServiceStateSub(state);
    }

    /**
     * Only DISABLED and CONNECTED act here. The transitional states are handled by the counter in
     * the caller.
     */
    private void processServiceStateSub(State state) {
        switch (state) {
            case DISABLED:
                // When DISABLED, the shared connected flag is cleared and the connection type is
                // checked again.
                VpnStateManager.getInstance().setConnected(false);
                checkConnectType();
                return;
            case CONNECTED:
                VpnStateManager.getInstance().setConnected(true);
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: VPN Connected");
                NetworkReceiver.checkSuccessCode("SUCCESS", true);
                dismissWaitingScreen();
                // handleVpnConnected is handed to TaskExecutor rather than run inline in this
                // state check.
                TaskExecutor.execute(new Runnable() {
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
     * Sends one pan-tilt command with the next sequence id. Both the reply and any failure are
     * only logged.
     */
    private void ptzControl(int command) {
        // The sequence id cycles through 1..100.
        if (seqId == 100) {
            seqId = 0;
        }
        // For example, an id of 100 is reset to 0 and becomes 1, and an id of 57 becomes 58.
        seqId = seqId + 1;
        MyLogUtils.processLog("云台控制操作==" + command + ", seqId=" + seqId);
        OntServiceHelper2.getInstance().ptzControl(command, seqId,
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
     * Static, so every instance shares one PTZ sequence counter.
     */
    static int seqId = 0;
    private DiscoveredDeviceBean sdcItem;
    /**
     * Static, so the count is shared across instances until a reset.
     */
    static int connectNum = 0;
    /**
     * Connection states read from VpnStateManager and switched on in processServiceStateSub.
     */
    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    };
    String mobilePhoneIp;
}
