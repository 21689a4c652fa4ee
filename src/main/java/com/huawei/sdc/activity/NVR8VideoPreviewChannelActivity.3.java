package com.huawei.sdc.activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.huawei.sdc.adapter.GridDecoration;
import com.huawei.sdc.adapter.NVRVideoAlarmAdapter;
import com.huawei.sdc.adapter.NVRVideoPlaybackPreviewAdapter;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.nvr.record.NvrRecordPlayBackInfoBean;
import com.huawei.sdc.databinding.ActivityNvr8VideoPreviewChannelBinding;
import com.huawei.sdc.utils.CommonUtil;
import com.huawei.sdc.utils.DisplayUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.model.EventId;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;
import java.util.Calendar;
import java.util.Observer;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.NasLogConfig;
import unnamed.OntIpRequester;
import unnamed.OntServiceHelper2;
import unnamed.ToastUtils3;
import unnamed.UiThreadHelper;
import unnamed.VpnServiceManager;
import unnamed.na;

/**
 * [nvr8设备 视频预览/播放 通道页面]
 */
public class NVR8VideoPreviewChannelActivity extends BaseActivity {
    /**
     * 0：未连接。 1：连接中。 2：已连接。 3：断链中。
     */
    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    private ActivityNvr8VideoPreviewChannelBinding binding;
    private int currentConf = 1;// 1: 实时预览, 2/3: 录像回放
    private Runnable runnable;// 播放录像前等待IPC就绪
    private Handler handler;
    private DiscoveredDeviceBean sdcItem;
    private NVRVideoPlaybackPreviewAdapter adapter;
    private NVRVideoAlarmAdapter mVideoAlarmAdapter;
    private boolean supportPtz;
    private boolean tokenFlag;
    private int selectAlarmTimeInfo;// 被选中的时间范围
    private int selectAlarmPlayBackInfoItem;// 被选中的闹钟播放列表
    private NvrRecordPlayBackInfoBean selectedNvrRecordPlayBackInfoBean;// 选中的回放信息录像item
    private int selectedNVRVideoPlaybackPreviewAdapterPos;// 选中的回放信息录像item位置
    private boolean mIsNeedToObserver;
    private Observer sdcToFttrNetworkReachable;
    private Observer sdcToFttrNetworkUnReachable;
    private Observer mNetObserverConnected;
    private EventId lastEvent;
    private Observer mNetObserverDisconnected;
    private Observer networkCellularObserver;
    private na<Intent> mVpnActivityResult;
    private ActionCallback.SdcCallback mVpnCallback;

    /**
     * sdc获取能力
     */
    private void getSdcAbility() {
        MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===, getSdcAbility");
        OntServiceHelper2.getInstance().getSdcAbility(sdcItem.getMAC(), sdcItem.getSn(), new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String stateResult) {
                // Stays -1 unless the reply reaches the inner result check. supportPtz is only
                // ever set to true here, never cleared.
                int ptzCtrAbility = -1;
                try {
                    JSONObject jsonObject = new JSONObject(stateResult);
                    // optInt returns 0 when the key is absent, so a reply without ErrnoCode counts
                    // as success. A missing "Output" makes getJSONObject throw, and that is caught
                    // below.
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
                // Runs on both the parse-success and parse-failure paths. The waiting screen stays
                // up while playback is still loading.
                NVR8VideoPreviewChannelActivity.resetLoadingState(NVR8VideoPreviewChannelActivity.this);

                if (!NVR8VideoPreviewChannelActivity.isPlaybackLoading(NVR8VideoPreviewChannelActivity.this)) {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(SdcActionException e) {
                // The failure path keeps the same order as handle(): reset loading first, then
                // dismiss only if playback is not loading.
                NVR8VideoPreviewChannelActivity.resetLoadingState(NVR8VideoPreviewChannelActivity.this);

                if (!NVR8VideoPreviewChannelActivity.isPlaybackLoading(NVR8VideoPreviewChannelActivity.this)) {
                    dismissWaitingScreen();
                }
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===，getSdcAbility" + e.getMessage());
            }
        });
    }

    private Calendar getSystemCalendar() {
        Calendar cal = Calendar.getInstance();
        return cal;
    }

    /**
     * Only negative player codes are handled; zero and positive values are ignored. The player is
     * destroyed for any negative code, even when currentConf matches neither branch.
     */
    private void handleMessageSub(int msgArg1) {
        if (msgArg1 < 0) {
            dismissWaitingScreen();
            destroyPlayer();
            MyLogUtils.processLog("video preview channel player e: " + msgArg1 +
                    ((", " + CommonUtil.getVideoPlayerErrMsg(context, msgArg1))));
            if (currentConf == 1) {
                // -1 gets its own string resource. Other negative codes use the text mapped by
                // getVideoPlayerErrMsg.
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

    private void initAdapter() {
        adapter = new NVRVideoPlaybackPreviewAdapter(this);
        // The decoration's span count of 3 must match the grid's 3 columns, or the 8 dp spacing is
        // applied to the wrong items.
        binding.rvNvrPlaybackDevices.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvNvrPlaybackDevices.addItemDecoration(new GridDecoration(3, 0, DisplayUtils.dip2px(this, 8.0F)));
        binding.rvNvrPlaybackDevices.setAdapter(adapter);
        mVideoAlarmAdapter = new NVRVideoAlarmAdapter(this);
        binding.rvNvrAlarmInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvNvrAlarmInfo.setAdapter(mVideoAlarmAdapter);
    }

    private void initObserver() {
        mNetObserverConnected = (o, arg) -> UiThreadHelper.runOnUiThread(() -> {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get NETWORK_STATE_CONNECTED observer");
            // onNetworkConnected fires only on a change into the connected state. Repeated
            // connected events just refresh lastEvent.
            if (lastEvent != EventId.NETWORK_STATE_CONNECTED) {
                VpnServiceManager.getInstance().onNetworkConnected();
            }
            lastEvent = EventId.NETWORK_STATE_CONNECTED;
        });

        mNetObserverDisconnected = (o, arg) -> {
            MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get NETWORK_STATE_NONE observer");
            // lastEvent is written on the notifying thread before the UI work is posted. The
            // connected observer writes it on the UI thread instead.
            lastEvent = EventId.NETWORK_STATE_NONE;
            UiThreadHelper.runOnUiThread(() -> {
                if (currentConf == 1) {
                    updateLiveView(true, "网络异常，请检查网络");
                } else if (currentConf == 2) {
                    updateNvrPlayBackView(2, "网络异常，请检查网络");
                    // Cancels the pending wait-for-IPC step so it cannot start playback after the
                    // network-error message is shown.
                    handler.removeCallbacks(runnable);
                }
                // Arms the SDC reachability observers. While this flag is false, a reachable or
                // unreachable event only sets it and triggers no UI change.
                mIsNeedToObserver = true;
            });
        };

        networkCellularObserver = (o, arg) -> {
        };
        initObserverSub();
    }

    private void initObserverSub() {
        sdcToFttrNetworkReachable = (o, arg) -> {
            lastEvent = EventId.SDC_TO_FTTR_REACHABLE;
            UiThreadHelper.runOnUiThread(() -> {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get SDC_TO_FTTR_REACHABLE observer, mIsNeedToObserver is: " + mIsNeedToObserver);
                // Compared against this class's State enum. A connected VPN is stopped and
                // released once the camera is reported reachable.
                if (VpnServiceManager.getInstance().getVpnState() == State.CONNECTED) {
                    MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: vpn state is connected.");
                    VpnServiceManager.getInstance().stopVpn();
                    VpnServiceManager.getInstance().release(this);
                }

                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: after stopVpn(), vpn state is " + VpnServiceManager.getInstance().getVpnState());
                if (currentConf == 1 && mIsNeedToObserver) {
                    updateLiveViewToStartLive(true, "摄像机上线准备完成");
                } else if (currentConf == 2 && mIsNeedToObserver) {
                    updateNvrPlayBackToStartLive(2, "摄像机上线准备完成", "播放录像");
                    handler.removeCallbacks(runnable);
                }
                // Set after the check, so the first event seen with the flag false is consumed
                // without action.
                mIsNeedToObserver = true;
            });
        };

        sdcToFttrNetworkUnReachable = (o, arg) -> {
            lastEvent = EventId.SDC_TO_FTTR_NO_REACHABLE;
            UiThreadHelper.runOnUiThread(() -> {
                MyLogUtils.processLog("NVR8VideoPreviewChannelActivity===: get SDC_TO_FTTR_NO_REACHABLE observer, mIsNeedToObserver is: " + mIsNeedToObserver);
                if (mIsNeedToObserver) {
                    showWaitingScreen("摄像机上线准备中");
                    // Starts the local or remote setup path again while the waiting screen is
                    // shown.
                    initSdcAarPreConfig();
                }
                mIsNeedToObserver = true;
            });
        };
    }

    private void initSdcAarPreConfig() {
        if (OntIpRequester.getInstance().isLocalLogin()) {
            MyLogUtils.processLog("local login, no need account to login linkhome");
            dismissWaitingScreen();
            // Every currentConf other than 1, including 3, takes the playback branch.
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

    private void initVpnServiceConfig() {
        MyLogUtils.processLog("init vpn service config");
        // The callback is created and registered with OntIpRequester only once, so repeat calls do
        // not add it twice. The log config and VpnServiceManager.init still run on every call.
        if (mVpnCallback == null) {
            // vpn连接回调
            mVpnCallback = new ActionCallback.SdcCallback() {
                @Override
                public void exception(SdcActionException e) {
                    ToastUtils3.showResourceToast(NVR8VideoPreviewChannelActivity.this, com.huawei.sdc.R.string.vpn_error_use_local_login);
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

        NasLogConfig.getInstance()
                .addIgnoredException(SdcActionException.class)
                .addIgnoredException(RuntimeException.class)
                .init(this);
        VpnServiceManager.getInstance().init(this, mVpnCallback, mVpnActivityResult);
    }

    private void keep169() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer division truncates, so the height is 9/16 of the screen width rounded down. For
        // example, a width of 1080 px gives 9720 / 16 = 607 px.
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
        // Only RESULT_OK connects and starts the VPN. Any other result closes the page.
        if (result.getResultCode() == RESULT_OK) {
            MyLogUtils.processLog("VPN permission authorized");
            OntIpRequester.getInstance().connect(this, mVpnCallback);
            VpnServiceManager.getInstance().startVpn();
        } else {
            MyLogUtils.processLog("VPN permission not granted");
            ToastUtils3.showResourceToast(this, com.huawei.sdc.R.string.vpn_not_supported_no_permission);
            finish();
        }
    }

    /**
     * As in initSdcAarPreConfig, only currentConf 1 is treated as live view; every other value
     * goes to playback.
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
     * mLeft is a one-element array so the delayed runnable can change the flag. While it is true,
     * further clicks do nothing; it clears after 3000 ms.
     */
    private void onFinishClicked(boolean[] mLeft, View v) {
        if (!mLeft[0]) {
            mLeft[0] = true;
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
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
}
