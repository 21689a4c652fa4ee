/*
 * Singleton that starts, monitors and stops an IPsec VPN session to the gateway whose MAC is
 * stored in preferences under "mac". connectVpn runs the STUN query and the IPsec credential query
 * together through WanInfoCallback and IpsecInfoCallback. Both fill the shared createVpnParam and
 * a per-MAC cache; once both succeed, the parameters go to VpnHelper.startVpnSession as JSON.
 * connectToTargetPort checks reachability, first over Wi-Fi through WifiConnectCallback and then
 * with a TLS socket, and PingObserver restarts the VPN on failures. As a registered state
 * listener, it rebroadcasts each state change and reports status to the user SDK service.
 */
package com.huawei.netopen.module.vpnserver.service;

import android.content.Intent;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.common.transInterface.NetworkUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ConnectStatusParam;
import com.huawei.netopen.module.vpnserver.entity.CreateVpnParam;
import com.huawei.netopen.support.ModuleManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.strongswan.android.logic.VpnStateService;

import unnamed.AesStrings;
import unnamed.JsonParser;
import unnamed.PasswordEncryptor;
import unnamed.VpnBindListener;
import unnamed.VpnHelper;
import unnamed.LocalBroadcastHelper;
import androidx.activity.result.ActivityResultLauncher;

/**
 * vpn启动
 *
 */
public final class VpnService implements VpnStateService.VpnStateListener {
    static final String TAG = VpnService.class.getSimpleName();

    /**
     * SDK无需给予额外的异常处理，直接上报给UI的异常列表
     */
    static final Set<String> NO_EXTRA_HANDLING_ERRORS = new HashSet<String>() {
        {
            // The callbacks compare these strings with ActionException.getErrorCode. A match
            // bypasses the cached-parameter fallback.
            add("-699");
            add("-698");
            add("-697");
            add("-696");
            add("-695");
        }
    };

    /**
     * Milliseconds (30 s) that disAllowDialogForMoment keeps the permission dialog suppressed.
     */
    private static final long TOAST_TIME_DELAY = 30000;

    /**
     * Message.what value the main-thread handler reacts to. notifyPing keeps at most one of these
     * pending.
     */
    private static final int UPDATE_MSG = 1;

    /**
     * Default socket connect timeout in ms, used by connectToTargetPort() with no arguments.
     */
    private static final int TIME_PORT_REACHABLE_CHECK = 2000;

    /**
     * Ping大于此值,开始重启vpn
     */
    private static final int MAX_PING_COUNT = 3;

    /**
     * Preferences key of a map from gateway MAC to the JSON of a CreateVpnParam holding cached WAN
     * and IPsec values. The callbacks repeat the same literal.
     */
    private static final String IPSEC_MAP_INFO = "IPSEC_MAP_INFO";

    /**
     * Port on the gateway LAN address that commonDetectDevice opens a TLS socket to.
     */
    private static final int NAS_SERVICE_PORT = 16999;

    private final StorageProvider storageProvider;

    /**
     * Holds the last error whose code is in NO_EXTRA_HANDLING_ERRORS. The query callbacks set it,
     * and it is cleared when a session starts.
     */
    ActionException actionException;

    /**
     * Replaced on every connectVpn call. The query callbacks write into whichever instance is
     * current when they fire.
     */
    CreateVpnParam createVpnParam;

    /**
     * MAC the last session was started for. judgeIfConnected counts the VPN as connected only
     * while this matches the stored "mac".
     */
    private String currentVPNMac;

    // 当前弹窗动作是否被允许
    private boolean allowShow = true;

    /**
     * Runs on the main looper. It does nothing while the VPN is disconnecting. Without cached
     * system info, which supplies the LAN IP that commonDetectDevice connects to, it only requests
     * an update; otherwise it starts pingDetection.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), (msg) -> {
        if (msg.what == UPDATE_MSG) {
            VpnStateService vpnStateService = VpnHelper.getInstance().getVpnServiceInstance();
            // A missing state service counts as DISABLED.
            VpnStateService.State state = vpnStateService != null ? vpnStateService.getState() : VpnStateService.State.DISABLED;
            if (state == VpnStateService.State.DISCONNECTING) {
                return true;
            }
            if (SystemInfoManager.getInstance().getCache() == null) {
                SystemInfoManager.getInstance().updateIfNoData();
            } else {
                pingDetection();
            }
        }
        return true;
    });

    /**
     * Kept so that startVpnConnect does not open a second dialog while this one is showing.
     */
    private AppCommonDialog appCommonDialog;

    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Counts failed reachability checks in a row. It is reset on success and before a restart.
     */
    final AtomicInteger failCount = new AtomicInteger(0);

    private VpnService() {
        // The provider may be null, and startVpnConnect then connects without the permission
        // dialog.
        storageProvider = (StorageProvider) ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
    }

    /**
     * connect to the target device port of gw
     *
     * @return result
     */
    public Single<String> connectToTargetPort() {
        return connectToTargetPort(TIME_PORT_REACHABLE_CHECK);
    }

    /**
     * check whether the nas service port of the gateway can be reached
     *
     * @param timeout timeout
     * @return result
     */
    public Single<String> connectToTargetPort(int timeout) {
        // With no Wi-Fi and no VPN, the emitter is left unsettled and a VPN connect starts instead
        // if any transport exists.
        return Single.create((singleEmitter -> {
            Network wifiNetwork = NetWorkManager.getInstance().getActiveWiFi();
            if (null == wifiNetwork) {
                Logger.info(TAG, "wifiNetwork is null");
                if (isNotExistVpn()) {
                    int netType = NetworkUtil.getTransportType(-1);
                    Logger.info(TAG, "not exist wifi and vpn, network state is %s", netType);
                    if (netType != -1) {
                        startVpnConnect();
                    }
                    return;
                }
                // With a VPN present, the blocking socket probe runs on a worker thread.
                ThreadUtils.execute(() -> commonDetectDevice(singleEmitter, timeout));
            } else {
                Logger.info(TAG, "login startConnectToTargetPort");
                // With Wi-Fi, the direct link is tried first through WifiConnectCallback.
                bindSearchDetectByWifi(singleEmitter, wifiNetwork, timeout);
            }
        }));
    }

    public synchronized void startVpnConnect() {
        startVpnConnect(new CommonCallbackUtil.CommonCallback<>());
    }

    public synchronized void startVpnConnect(@androidx.annotation.NonNull Callback<Boolean> callback) {
        if (callback == null) {
            throw new NullPointerException("callback is marked non-null but is null");
        }
        // With no storage provider, or no live NAS activity on top, there is nothing to host the
        // permission dialog, so the connect goes ahead directly.
        if (storageProvider == null) {
            connectVpn(callback);
            return;
        }
        Logger.info(TAG, "storageProvider.isNasActivityOnTop(): %s, storageProvider.getNasTopActivity() %s",
                storageProvider.isNasActivityOnTop(), storageProvider.getNasTopActivity());
        if (!storageProvider.isNasActivityOnTop() || storageProvider.getNasTopActivity() == null) {
            connectVpn(callback);
            return;
        }
        // Dialog work runs on the NAS activity's UI thread. If that activity is finishing or
        // destroyed, the attempt ends and the callback is never called.
        storageProvider.getNasTopActivity().runOnUiThread(() -> {
            if (storageProvider.getNasTopActivity().isFinishing() || storageProvider.getNasTopActivity().isDestroyed()) {
                Logger.info(TAG, "nas activity finishing");
                return;
            }
            // prepare returns null when the app already holds VPN permission.
            Intent intent = android.net.VpnService.prepare(BaseApplication.getInstance());
            if (intent == null) {
                Logger.info(TAG, "vpn permission accepted");
                connectVpn(callback);
                return;
            }
            // A dialog opens only when none is showing and allowShow is true. Otherwise the
            // request is dropped without calling the callback.
            if (!(appCommonDialog != null && appCommonDialog.isShowing() || !allowShow)) {
                Logger.info(TAG, "appCommonDialog show");
                appCommonDialog = DialogUtil
                        .getDialogWithRefuse(storageProvider.getNasTopActivity(),
                                storageProvider.getNasTopActivity().getString(R.string.notice),
                                storageProvider.getNasTopActivity().getString(R.string.agree),
                                BaseApplication.getInstance().getString(R.string.apply_for_vpn_permission_linkhome),
                                new PermissionDialogCallback(this, callback));
                appCommonDialog.show();
            } else {
                Logger.info(TAG, "appCommonDialog is showing");
            }
        });
    }

    private void bindSearchDetectByWifi(SingleEmitter<String> singleEmitter, Network wifiNetwork, int timeout) {
        CommonTransmissionService.getInstance().isConnectOntWifi(new WifiConnectCallback(this, singleEmitter, wifiNetwork, timeout));
    }

    /**
     * Opens a TLS socket from the default factory to the cached LAN IP on NAS_SERVICE_PORT within
     * timeout ms. A connect emits success, and any exception, including a timeout, is emitted as
     * the error.
     */
    final void commonDetectDevice(SingleEmitter<String> singleEmitter, int timeout) {
        Socket sslsocket = null;
        try {
            sslsocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket();
            SystemInfo systemInfo = SystemInfoManager.getInstance().getCache();
            String lanIP = "";
            // With no cached system info, an update is requested for later checks and this attempt
            // proceeds with lanIP unset.
            if (systemInfo == null) {
                SystemInfoManager.getInstance().updateIfNoData();
            } else {
                lanIP = systemInfo.getLanIPAddr();
            }
            sslsocket.connect(new InetSocketAddress(lanIP, NAS_SERVICE_PORT), timeout);
            Logger.info(TAG, "second ping reachable");
            singleEmitter.onSuccess("Network reachable second");
        } catch (Exception e) { // let Observable encapsulate exception and give it to UI layer
            Logger.error(TAG, "second ping unreachable: ", e);
            singleEmitter.onError(e);
        } finally {
            // The socket is closed after success or failure alike, and a close error is only
            // logged.
            if (sslsocket != null) {
                try {
                    sslsocket.close();
                } catch (IOException e) {
                    Logger.error(TAG, "second Socket close error.");
                }
            }
        }
    }

    /**
     * When a session for the current MAC is already connecting or connected, or the login is
     * local, it reports true without any queries.
     */
    final void connectVpn(@androidx.annotation.NonNull Callback<Boolean> callback) {
        if (this.judgeIfConnected() || LoginUtil.isLocalLogin()) {
            callback.handle(true);
            return;
        }
        String mac = AppSharedPreferences.getString("mac");
        this.createVpnParam = new CreateVpnParam();
        // 设置IMEI
        this.createVpnParam.setStaUuid(AppSharedPreferences.getString("telIMEI"));
        // zip subscribes to both lazy queries and combines the results only if each succeeds. An
        // error from either goes to the error handler, and the other result is dropped.
        Disposable disposable = Single.zip(getWanInfo(mac), getIpsecInfo(mac), (isGetWanInfoOk, isGetIpsecInfoOk) -> {
            Logger.info(TAG, "isGetWanInfoOk: %s, isGetIpsecInfoOk: %s", isGetWanInfoOk, isGetIpsecInfoOk);
            return isGetWanInfoOk && isGetIpsecInfoOk;
        }).subscribe((result) -> {
            if (result) {
                this.actionException = null;
                // Recording the MAC here is what lets judgeIfConnected recognise this session
                // later.
                this.currentVPNMac = mac;
                VpnHelper.getInstance().startVpnSession(JSON.toJSONString(createVpnParam));
                callback.handle(Boolean.TRUE);
            }
        }, (throwable) -> {
            // The error is cast to ActionException for the callback, and the failure is also
            // reported to the user SDK service with the stored MAC.
            callback.exception((ActionException) throwable);
            ModuleFactory.getUserSDKService()
                    .sendIpsecConnStatus(new ConnectStatusParam(AppSharedPreferences.getString("mac"),
                            throwable.toString(), "chain call exception"), new CommonCallbackUtil.CommonCallback<>());
            Logger.error(TAG, "startVpnConnect failed", throwable);
        });
        this.compositeDisposable.add(disposable);
    }

    /**
     * Re-enables the dialog on the application handler after TOAST_TIME_DELAY. stateChanged
     * re-enables it sooner on CONNECTING or CONNECTED.
     */
    final void disAllowDialogForMoment() {
        allowShow = false;
        BaseApplication.getInstance().getHandler().postDelayed(() -> allowShow = true, TOAST_TIME_DELAY);
    }

    public static VpnService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Wraps the callback-based query in a Single that IpsecInfoCallback settles. Because
     * Single.create is lazy, the query is sent only when zip subscribes.
     */
    private Single<Boolean> getIpsecInfo(String mac) {
        return Single.create(singleEmitter -> ModuleFactory.getUserSDKService()
                .queryIpsecInfo(mac, new IpsecInfoCallback(this, mac, singleEmitter)));
    }

    /**
     * onSuccess registers this singleton with VpnHelper so that stateChanged receives updates.
     * onFail only reports the bind failure.
     */
    private VpnBindListener getVpnIBindListener() {
        return new VpnBindListener() {
            @Override
            public void onFail() {
                Logger.error(TAG, "bind service onFail");
                ModuleFactory.getUserSDKService()
                        .sendIpsecConnStatus(new ConnectStatusParam(AppSharedPreferences.getString("mac"),
                                "NAS_P2P_CONNECTION_FAILED ", "bind service fail"), new CommonCallbackUtil.CommonCallback<>());
            }

            @Override
            public void onSuccess() {
                Logger.info(TAG, "bind service success");
                VpnHelper.getInstance().registerListener(VpnService.this);
            }
        };
    }

    /**
     * Works like getIpsecInfo, but for the STUN query, which WanInfoCallback settles.
     */
    private Single<Boolean> getWanInfo(String mac) {
        return Single.create(singleEmitter -> ModuleFactory.getUserSDKService()
                .queryStunInfo(mac, new WanInfoCallback(this, mac, singleEmitter)));
    }

    /**
     * Runs the check off the main looper, where handler messages arrive, and PingObserver handles
     * the outcome.
     */
    private void pingDetection() {
        ThreadUtils.execute(() -> {
            connectToTargetPort().subscribe(new PingObserver(this));
        });
    }

    /**
     * Puts the reply values as received into createVpnParam for the session. Copies run through
     * AesStrings.decryptString go into this MAC's cache entry, so a WAN IP and port already cached
     * there are kept.
     */
    final void processIpsecInfo(String mac, IpsecInfo ipsecInfo, SingleEmitter<Boolean> singleEmitter) {
        createVpnParam.setIpsecPassword(ipsecInfo.getPassword());
        createVpnParam.setIpsecUserName(ipsecInfo.getUserName());
        createVpnParam.setIpsecServerId(ipsecInfo.getServerId());
        Map<String, String> vpnParamMap = AppSharedPreferences.getHashMapData(IPSEC_MAP_INFO);
        CreateVpnParam cacheCreateVpnParam = null;
        if (vpnParamMap.containsKey(mac)) {
            cacheCreateVpnParam = JsonParser.parse(vpnParamMap.get(mac), CreateVpnParam.class);
        }

        // An entry that is absent or parses to null is replaced by a new object, so any older
        // cached fields are lost.
        if (cacheCreateVpnParam == null) {
            cacheCreateVpnParam = new CreateVpnParam();
        }
        cacheCreateVpnParam.setIpsecUserName(AesStrings.decryptString(ipsecInfo.getUserName()));
        cacheCreateVpnParam.setIpsecPassword(AesStrings.decryptString(ipsecInfo.getPassword()));
        cacheCreateVpnParam.setIpsecServerId(AesStrings.decryptString(ipsecInfo.getServerId()));
        vpnParamMap.put(mac, JSON.toJSONString(cacheCreateVpnParam));
        AppSharedPreferences.putHashMapData(IPSEC_MAP_INFO, vpnParamMap);
        singleEmitter.onSuccess(Boolean.TRUE);
    }

    /**
     * Same pattern for STUN: the port is stored unchanged and the IP is decrypted only in the
     * cache. The entry's IPsec fields stay as they were.
     */
    final void processWanInfo(String mac, StunInfo stunInfo, SingleEmitter<Boolean> singleEmitter) {
        createVpnParam.setWanIp(stunInfo.getIp());
        createVpnParam.setWanPort(stunInfo.getPort());
        Map<String, String> vpnParamMap = AppSharedPreferences.getHashMapData(IPSEC_MAP_INFO);
        CreateVpnParam cacheCreateVpnParam = null;
        if (vpnParamMap.containsKey(mac)) {
            cacheCreateVpnParam = JsonParser.parse(vpnParamMap.get(mac), CreateVpnParam.class);
        }

        if (cacheCreateVpnParam == null) {
            cacheCreateVpnParam = new CreateVpnParam();
        }
        cacheCreateVpnParam.setWanIp(AesStrings.decryptString(stunInfo.getIp()));
        cacheCreateVpnParam.setWanPort(stunInfo.getPort());
        vpnParamMap.put(mac, JSON.toJSONString(cacheCreateVpnParam));
        AppSharedPreferences.putHashMapData(IPSEC_MAP_INFO, vpnParamMap);
        singleEmitter.onSuccess(Boolean.TRUE);
    }

    public void clearFailCount() {
        failCount.set(0);
    }

    /**
     * Does nothing when isNotExistVpn is true.
     */
    public void disconnect() {
        if (!this.isNotExistVpn()) {
            VpnHelper.getInstance().disconnectVpn();
        }
    }

    public ActionException getActionException() {
        return this.actionException;
    }

    public CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public String getCurrentVPNMac() {
        return currentVPNMac;
    }

    /**
     * Sets up VpnHelper with CryptoHelper and the bind listener unless a session for the current
     * MAC is already up. method is only logged.
     */
    public void initVpn(String method, ActivityResultLauncher<Intent> registerForResult) {
        Logger.info(TAG, "createVpn invoker is %s", method);
        if (!judgeIfConnected()) {
            VpnHelper.getInstance().initWithApplication(BaseApplication.getInstance(), registerForResult, new CryptoHelper(),
                    getVpnIBindListener());
        }
    }

    /**
     * Any state other than null or DISABLED, DISCONNECTING included, counts as an existing VPN.
     */
    public boolean isNotExistVpn() {
        if (VpnHelper.getInstance().getVpnServiceInstance() == null) {
            return true;
        }
        VpnStateService.State state = VpnHelper.getInstance().getVpnServiceInstance().getState();
        return state == null || state == VpnStateService.State.DISABLED;
    }

    /**
     * True only when the state service exists, the session MAC matches the stored one, and the
     * state is CONNECTED or CONNECTING.
     */
    public boolean judgeIfConnected() {
        VpnStateService vpnStateService = VpnHelper.getInstance().getVpnServiceInstance();
        if (vpnStateService == null) {
            return false;
        }
        // vpn连接非当前先重连vpn
        if (StringUtils.isEmpty(currentVPNMac) || !currentVPNMac.equals(AppSharedPreferences.getString("mac"))) {
            return false;
        }
        VpnStateService.State state = vpnStateService.getState();
        return state == VpnStateService.State.CONNECTED || state == VpnStateService.State.CONNECTING;
    }

    /**
     * Debounces calls: if an UPDATE_MSG is already queued, none is added, so a burst of calls
     * yields one check 500 ms after the first.
     */
    public void notifyPing() {
        if (!handler.hasMessages(UPDATE_MSG)) {
            handler.sendMessageDelayed(Message.obtain(handler, UPDATE_MSG), 500L);
        }
    }

    /**
     * Each non-null state is broadcast locally with its name. CONNECTED reports success. Any other
     * state reports an error only when the error state is set and is not NO_ERROR.
     */
    @Override
    public void stateChanged() {
        VpnStateService vpnStateService = VpnHelper.getInstance().getVpnServiceInstance();
        if (vpnStateService == null) {
            Logger.error(TAG, "vpnStateService is null");
            return;
        }
        VpnStateService.State state = vpnStateService.getState();
        Logger.info(TAG, "Current State: " + state);
        if (state == null) {
            return;
        }
        if (state == VpnStateService.State.CONNECTING || state == VpnStateService.State.CONNECTED) {
            allowShow = true;
        }
        Intent intent = new Intent();
        intent.setAction("intent.action.vpn.state.change");
        intent.putExtra("state", state.name());
        LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);

        if (state == VpnStateService.State.CONNECTED) { // VPN信道建立成功
            ModuleFactory.getUserSDKService()
                    .sendIpsecConnStatus(new ConnectStatusParam(AppSharedPreferences.getString("mac"),
                            "SUCCESS", "success"), new CommonCallbackUtil.CommonCallback<>());
            return;
        }

        VpnStateService.ErrorState errorState = vpnStateService.getErrorState();
        if (errorState == null || errorState == VpnStateService.ErrorState.NO_ERROR) {
            return;
        }
        ModuleFactory.getUserSDKService()
                .sendIpsecConnStatus(new ConnectStatusParam(AppSharedPreferences.getString("mac"),
                        "CONFIG_IPSEC_FAILED", errorState.name()), new CommonCallbackUtil.CommonCallback<>());
    }

    /**
     * Stops the VPN unless the service is missing, its state is null, or it is already DISABLED.
     */
    public void stopVpn() {
        VpnStateService vpnStateService = VpnHelper.getInstance().getVpnServiceInstance();
        if (vpnStateService == null) {
            Logger.info(TAG, "stopVpn, vpnStateService is null");
            return;
        }
        VpnStateService.State state = vpnStateService.getState();
        if (state == null) {
            Logger.info(TAG, "stopVpn, state is null");
            return;
        }
        if (state != VpnStateService.State.DISABLED) {
            Logger.info(TAG, "stopVpn");
            VpnHelper.getInstance().stopVpn();
        }
    }

    /**
     * singleton holder
     */
    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class loads.
         */
        private static final VpnService INSTANCE = new VpnService();

        private InstanceHolder() {
        }
    }

    /**
     * The PasswordEncryptor given to VpnHelper. It delegates to the SDK's AES utilities and
     * returns "" for input that StringUtils.isEmpty rejects.
     */
    private static class CryptoHelper implements PasswordEncryptor {

        @Override
        public boolean isEnabled() {
            // need encrypt
            return true;
        }

        @Override
        public String decrypt(String needDecryptWord) {
            if (StringUtils.isEmpty(needDecryptWord)) {
                Logger.error(TAG, "needDecryptWord is empty");
                return "";
            }
            return ModuleFactory.getSDKService().getAesUtils().decrypt(needDecryptWord);
        }

        @Override
        public String encrypt(String needEncryptWord) {
            if (StringUtils.isEmpty(needEncryptWord)) {
                Logger.error(TAG, "needEncryptWord is empty");
                return "";
            }
            return ModuleFactory.getSDKService().getAesUtils().encrypt(needEncryptWord);
        }
    }
}
