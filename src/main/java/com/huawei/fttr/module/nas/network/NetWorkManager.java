/*
 * Watches network changes through a ConnectivityManager callback and VPN changes through a VPN
 * state listener, caches a network state code and posts events for the rest of the module. One
 * shared instance comes from getInstance. registerCallback attaches it to both sources, and
 * unregisterCallback or destroy detaches it. onAvailable and onLost raise a pending-change flag,
 * and the next validated onCapabilitiesChanged consumes it by reconnecting the VPN and recomputing
 * the state. Loss of every network triggers a delayed check that posts NETWORK_STATE_NONE.
 * stateChanged turns VPN states into events, forces a VPN restart after long churn, and reports
 * success through the static lastConnectSuccess gate.
 */
package com.huawei.fttr.module.nas.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.BackupService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.logic.VpnStateService;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.AppContextHolder;
import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.NceRequestModel;
import unnamed.NetworkStatusChecker;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.PhotoBackupViewModel;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * 监听网络变化及 VPN 状态
 */
public class NetWorkManager extends ConnectivityManager.NetworkCallback
    implements VpnStateService.VpnStateListener {

    private static final String TAG = "NetWorkManager";

    /**
     * Ten seconds. If VPN state changes keep arriving for longer than this without reaching
     * CONNECTED, stateChanged forces a disconnect and restart when the WAN state is 2.
     */
    public static final int MAX_WAIT_MS = 10 * 1000;

    /**
     * Any onAvailable call arriving within 200 ms of the last accepted one is dropped.
     */
    public static final long DEBOUNCE_MS = 200;

    /**
     * Set lazily by getInstance and cleared by destroy, so the next getInstance after a destroy
     * builds a fresh manager.
     */
    private static NetWorkManager instance = null;

    /**
     * Pending-change flag. onAvailable (after the first call) and onLost set it;
     * onCapabilitiesChanged clears it when it acts, and initConnectionState also clears it.
     */
    private boolean isAvailable = false;

    /**
     * Guards registerCallback against registering twice; unregisterCallback resets it.
     */
    private boolean isRegistered = false;

    /**
     * Static result of the last report made through reportIpsecStatus, which reportNetworkState
     * compares against to skip unchanged reports.
     */
    private static boolean lastConnectSuccess = false;

    /**
     * Delay before the VPN is restarted after a forced disconnect in stateChanged.
     */
    private final int retryDelayMs = 1500;

    /**
     * Delay before scheduleNoneStateCheck re-reads the receiver status.
     */
    private final int timerDelayMs = 2000;

    /**
     * Time of the first VPN state change since the last CONNECTED, or 0 when no wait is running.
     */
    private long stateStartTime = 0L;

    /**
     * 上报连接状态，状态未变化且非强制时不上报
     */
    public static void reportNetworkState(String state, boolean op, String reason) {
        // A null state or any string other than "SUCCESS" counts as failure. Example: with
        // lastConnectSuccess true and op false, "SUCCESS" is skipped while "FAILED" is reported.
        boolean currentConnectSuccess = Objects.equals(state, "SUCCESS");
        if (op || currentConnectSuccess != lastConnectSuccess) {
            // Only the non-AP path, through reportIpsecStatus, updates lastConnectSuccess.
            if (ApModeChecker.isApMode()) {
                NceRequestModel.getInstance().reportIpsecConnStatus(state, reason);
            } else {
                reportIpsecStatus(state, reason);
            }
        }
    }

    /**
     * Makes the first onAvailable after registration only seed networkState instead of raising the
     * pending-change flag.
     */
    private boolean firstEnter = true;

    /**
     * -1 means no network, 0 is set for wifi and 1 for the non-wifi case by handleCellularState.
     * Values below -1 are converted by getCurrentNetworkState. It is volatile because the timer
     * thread writes it.
     */
    private volatile int networkState = -1;

    /**
     * Non-null only while a none-state check is pending.
     */
    private volatile Timer timer;

    /**
     * 网络状态可用判断：wifi，或移动网络下允许文件自动备份
     *
     * @return 可用则为true
     */
    public boolean isNetworkUsable() {
        // Status 0 is always usable, and status 1 only when file auto-backup over mobile is
        // enabled; any other status, including -1, is not usable.
        return NetworkReceiver.getStatusOrDefault() == 0
            || (NetworkReceiver.getStatusOrDefault() == 1
            && PhotoBackupViewModel.isFileAutoBackupMobileNetwork());
    }

    /**
     * 网络状态可用判断：wifi，或移动网络下允许照片自动备份
     *
     * @return 可用则为true
     */
    public boolean isNetworkUsableStrict() {
        return NetworkReceiver.getStatusOrDefault() == 0
            || (NetworkReceiver.getStatusOrDefault() == 1
            && PhotoBackupViewModel.isPhotoAutoBackupMobileNetwork());
    }


    public NetWorkManager() {
        super();
    }

    /**
     * 获取实例对象。
     *
     * @return NetWorkManager, 获取示例
     */
    public static synchronized NetWorkManager getInstance() {
        // Because the method is synchronized, concurrent first calls share one instance.
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    /**
     * 判断单例是否已被释放。
     *
     * @return 如果已释放,返回true
     */
    public static boolean isInstanceReleased() {
        return instance == null;
    }

    /**
     * 注销监听并释放资源
     */
    public void destroy() {
        // The callbacks are detached first. Clearing the handler then drops any pending VPN
        // restart, and the null handler makes stateChanged skip posting new ones.
        unregisterCallback();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        // Cancels a pending none-state check so it cannot post after release.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }

    /**
     * Time of the last accepted onAvailable. It starts at 0, so the first call always passes the
     * debounce.
     */
    private long lastAvailableTime = 0L;
    /**
     * Main-looper handler used only for the delayed VPN restart; it is null after destroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取当前非vpn的wifi网络
     *
     * @return wifi网络或者null
     */
    public Network findWifiNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
            .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the first network, in getAllNetworks order, that has wifi transport and NOT_VPN.
        // Networks without capabilities are skipped, and null is returned when none qualifies.
        Network[] networks = connectivityManager.getAllNetworks();
        LogUtils.logVerbose(TAG, "Network available count: " + networks.length);
        for (Network mNetwork : networks) {
            NetworkCapabilities mNetworkCapabilities = connectivityManager.getNetworkCapabilities(mNetwork);
            if (mNetworkCapabilities == null) {
                continue;
            }
            boolean mNotUseVPN = mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
            if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && mNotUseVPN) {
                LogUtils.logVerbose(TAG, "wifi and notUseVPN:" + mNetwork);
                return mNetwork;
            }
        }
        return null;
    }

    /**
     * 获取当前网络状态
     *
     * @return 当前网络状态
     */
    public int getCurrentNetworkState() {
        // Codes below -1 are mapped through NetworkStatusChecker.convertState; -1 and above are
        // returned unchanged.
        if (networkState < -1) {
            return NetworkStatusChecker.convertState(networkState);
        } else {
            return networkState;
        }
    }

    /**
     * 检查当前网络中是否没有wifi网络
     *
     * @return 存在网络且均非wifi时为true
     */
    public boolean isOnlyNonWifiNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
            .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();
        // An empty network list gives false, so having no network is not reported as only
        // non-wifi. Networks whose capabilities are null count as non-wifi.
        if (networks.length == 0) {
            return false;
        }
        for (Network net : networks) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(net);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 网络状态为无网络时发送网络可用事件
     */
    public final void notifyNetworkAvailable() {
        // The state itself is not changed here, so every call posts again until something updates
        // networkState.
        if (networkState == -1) {
            EventBus.getInstance().post(EventId.NETWORK_STATE_AVAILABLE);
        }
    }

    /**
     * Seeds the stored state from the receiver's current status before the callback is
     * registered, and clears the pending-change flag and the debounce time.
     */
    public void initConnectionState() {
        networkState = NetworkReceiver.getStatusOrDefault();
        isAvailable = false;
        lastAvailableTime = 0L;
    }

    /**
     * 注册网络监听事件Callback
     */
    public void registerCallback() {
        if (isRegistered) {
            LogUtils.logVerbose(TAG, "NetWorkCallBack is already register");
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) NasModule.getInstance().getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is built from the builder defaults with no transport added, so callbacks are
        // not limited to wifi or cellular.
        NetworkRequest request = new NetworkRequest.Builder().build();
        // Both this registration and unregisterCallback pass getInstance(), so the same object is
        // registered and removed.
        cm.registerNetworkCallback(request, getInstance());
        isRegistered = true;
        // Ensures the first onAvailable after this registration seeds networkState.
        firstEnter = true;
        // Without this listener, stateChanged would receive no VPN updates.
        VpnServer.getInstance().registerStateListener(this);
    }

    /**
     * 取消注册
     */
    public void unregisterCallback() {
        try {
            ConnectivityManager cm = (ConnectivityManager) NasModule.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unregistering a callback that is not registered throws IllegalArgumentException; it
            // is caught so the flags below are still reset.
            cm.unregisterNetworkCallback(getInstance());
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo(TAG, "is no register");
        }
        isRegistered = false;
        VpnServer.getInstance().unregisterStateListener(this);
    }

    /**
     * 网络可用
     */
    @Override
    public void onAvailable(@NonNull Network network) {
        long now = System.currentTimeMillis();
        // Example: a call accepted at 1000 ms, then calls at 1150 ms (150 < 200) are dropped and a
        // call at 1250 ms is accepted. Dropped calls do not move lastAvailableTime.
        if (now - lastAvailableTime < DEBOUNCE_MS) {
            return;
        }
        lastAvailableTime = now;

        super.onAvailable(network);
        int currentState = NetworkReceiver.getStatusOrDefault();
        notifyNetworkAvailable();
        // The first call only records the current status. Later calls raise the flag so the next
        // validated capability change reconnects the VPN.
        if (firstEnter) {
            LogUtils.logVerbose(TAG, "first_enter:" + currentState);
            firstEnter = false;
            networkState = currentState;
        } else {
            isAvailable = true;
            LogUtils.logVerbose(TAG, "set isAvailable true netWorkState:" + currentState);
        }
    }

    /**
     * 网络能力变化：网络不可用时检测断网，网络恢复后更新网络状况
     */
    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        boolean isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

        // 判断是否使用移动网络连接
        boolean isMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

        // 检测网络是否可用
        boolean isNetConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        LogUtils.logVerbose(TAG, "onCapabilitiesChanged ,isNetConnected = " + isNetConnected + ",isWifi:" + isWifi
            + ",isMobile:" + isMobile);

        // An unvalidated update returns without touching the flag. Only when the transport is
        // neither wifi nor cellular does it also schedule the no-network check.
        if (!isNetConnected) {
            if (!isWifi && !isMobile) {
                LogUtils.logVerbose(TAG, "netWork close");
                scheduleNoneStateCheck();
            }
            return;
        }
        notifyNetworkAvailable();

        // Without a prior onAvailable or onLost, validated updates stop here, so repeated
        // capability changes do not reconnect the VPN again.
        if (!isAvailable) {
            LogUtils.logVerbose(TAG, "no change");
            return;
        }
        LogUtils.logVerbose(TAG, "onCapabilitiesChanged :isWifi = " + isWifi + ",isMobile = " + isMobile);
        // Cleared before reconnecting so a burst of validated updates triggers only one reconnect.
        isAvailable = false;
        VpnServer.getInstance().reconnectVpn();

        // 更新网络状况
        handleCellularState();
    }

    /**
     * 网络丢失
     */
    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // The next validated capability change will reconnect the VPN and recompute the state,
        // while the delayed check decides whether no network is left.
        isAvailable = true;
        scheduleNoneStateCheck();
        LogUtils.logVerbose(TAG, "network onLost: one connect lost, now:" + networkState);
    }

    /**
     * When wifi is not connected, the state is recorded as 1. The backup status is then synced,
     * NETWORK_STATE_CELLULAR is posted, and the current user's transfer items are counted on a
     * background thread. The toast is shown on the main thread only when that count is non-zero.
     */
    public final void handleCellularState() {
        if (NetworkStatusChecker.isWifiConnected()) {
            networkState = 0;
        } else {
            networkState = 1;
            BackupService.syncDisconnectedStatus();
            EventBus.getInstance().post(EventId.NETWORK_STATE_CELLULAR);
            TransDao dao = NasModule.getInstance().getAppDatabase().getTransDao();
            NasThreadUtil.runInBackground(() -> {
                final int count = dao.getAllUploadAndDownloadItemCount(AccountManager.getInstance().getUserId());
                NasThreadUtil.runOnMainThread(() -> {
                    if (count != 0) {
                        NasToastUtil.showToast(R.string.nas_network_cellular_tip);
                    }
                });
            });
        }


    }

    public final void scheduleNoneStateCheck() {
        // While timer is non-null, no further check is scheduled. It is reset after the
        // delayed read, or by destroy.
        if (timer != null) {
            return;
        }
        // The task cancels the local timer it runs on, not whatever the field holds by then, and
        // clearing the field afterwards allows the next check to be scheduled.
        final Timer checkTimer = new Timer();
        timer = checkTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // networkState is overwritten with the fresh status in every case; the event is
                // posted only when that status is -1.
                networkState = NetworkReceiver.getStatusOrDefault();
                if (networkState == -1) {
                    EventBus.getInstance().postWithValue(EventId.NETWORK_STATE_NONE, true);
                    LogUtils.logVerbose(TAG, "send NETWORK_STATE_NONE");
                }
                checkTimer.cancel();
                timer = null;
            }
        }, timerDelayMs);
    }


    /**
     * VPN 状态变更回调，发送状态事件并上报连接状态
     */
    @Override
    public void stateChanged() {
        final VpnStateService.State state = VpnServer.getInstance().getVpnState();
        LogUtils.logVerbose(TAG, "Current State: " + state);
        // A null VPN state is ignored, so it neither starts the wait timer nor posts events.
        if (state == null) {
            return;
        }

        // Example: the first change at t=0 starts the wait, and a change at t=11000 exceeds 10000.
        // If the WAN state is 2, the VPN is disconnected, the wait is reset and a restart is
        // posted 1500 ms later. If the WAN state is not 2, the start time is kept, so each later
        // change checks again.
        if (OntAbilityModel.isVpnWanSupported()) {
            // stateStartTime marks the first VPN state change since the last CONNECTED. It is
            // reset in the CONNECTED branch and when a restart is forced.
            if (this.stateStartTime == 0L) {
                this.stateStartTime = System.currentTimeMillis();
            }
            if ((System.currentTimeMillis() - this.stateStartTime) > MAX_WAIT_MS) {
                if (VpnServer.getInstance().getWanState() == 2) {
                    VpnServer.getInstance().disconnectVpn();
                    this.stateStartTime = 0L;
                    // Hops to the main thread before posting the delayed restart; the post is
                    // skipped if destroy has already cleared the handler.
                    NasThreadUtil.runOnMainThread(() -> {
                        if (this.mainHandler != null) {
                            this.mainHandler.postDelayed(() -> {
                                VpnServer.getInstance().startVpnConnection(true);
                            }, retryDelayMs);
                        }
                    });
                }
            }
        }

        switch (state) {
            case DISABLED:
                // Only when the WAN feature is unsupported and HttpConfigurator allows release
                // does DISABLED destroy the manager, which also removes this listener.
                if (!OntAbilityModel.isVpnWanSupported() && HttpConfigurator.isReleaseAllowed()) {
                    destroy();
                }
                break;
            case CONNECTING:
                EventBus.getInstance().post(EventId.NETWORK_STATE_RECONNECTING);
                break;
            case CONNECTED:
                // Ends the current wait so the next state change starts a fresh timer.
                stateStartTime = 0L;
                // vpn 连接成功，发送通知
                EventBus.getInstance().post(EventId.NETWORK_STATE_CONNECTED);
                // 上报连接成功状态
                reportNetworkState("SUCCESS", false, "success");
                // When status 1 still holds after connecting, the backup status is re-synced and
                // the cellular event is posted again.
                if (NetworkReceiver.getStatusOrDefault() == 1) {
                    BackupService.syncDisconnectedStatus();
                    EventBus.getInstance().post(EventId.NETWORK_STATE_CELLULAR);
                }
                break;
            default:
                break;
        }
    }

    public static void reportIpsecStatus(String status, String reason) {
        // The flag is set from the attempted status before the send, not from the server reply.
        // The send runs on a background thread. A non-"0" errorCode or a JSON parse error in the
        // reply is only logged, with no retry.
        lastConnectSuccess = Objects.equals(status, "SUCCESS");
        NasThreadUtil.runInBackground(() -> {
            OntServiceHelper.getInstance().reportConnectionStatus(status,
                new ICommonLinkHomeService.Callback<String>() {
                @Override
                public void handle(String result) {
                    try {
                        final String tag = NetWorkManager.getTag();
                        JSONObject obj = new JSONObject(result);
                        String errCode = obj.optString("errorCode");
                        if (!BaseStringUtils.safeEquals(errCode, "0")) {
                            LogUtils.logInfo(tag, "Put ipsec status Failed, ErrorCode: " + errCode);
                            return;
                        }
                    } catch (JSONException e) {
                        LogUtils.logInfoThrowable(NetWorkManager.getTag(),
                            "Put ipsec status failed, JSON parse exception", e);
                    }
                }

                @Override
                public void exception(NasActionException exception) {
                    LogUtils.logInfoThrowable(NetWorkManager.getTag(), "ipsec put exception", exception);
                }
            }, reason);
        });
    }

    /**
     * Lets the anonymous callback in reportIpsecStatus log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }
}
