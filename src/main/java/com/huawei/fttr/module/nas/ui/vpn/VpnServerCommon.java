/*
 * Sets up and maintains the VPN link to the gateway. It gathers IPsec credentials and a WAN
 * endpoint into connectParams, binds the VPN service with them, and then watches reachability so
 * it can reconnect. Each attempt in startVpnConnection either fills connectParams from encrypted
 * preferences or zips two RxJava Singles, one for credentials and one for the WAN endpoint. The
 * helper callbacks write into connectParams and the preferences, and also record errorCode and
 * errorStatus. initVpn must run first, because callback, application and the launcher are read
 * throughout. Reachability results flow back through ConnectCheckObserver, reconnectCount and the
 * main-looper handler.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.network.NetWorkManager;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.BackgroundMonitor;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.strongswan.android.logic.VpnStateService;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.GatewayBase64Utils;
import unnamed.DisposableManager;
import unnamed.EventNotifier;
import unnamed.FastJsonUtils;
import unnamed.GatewaySocketClient;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.ModuleServiceImpl;
import unnamed.NasPathProvider;
import unnamed.NceRequestModel;
import unnamed.ErrorCodes;
import unnamed.NetworkStatusChecker;
import unnamed.OntAbilityModel;
import unnamed.PasswordEncryptor;
import unnamed.PreferenceStore;
import unnamed.ProductVariant;
import unnamed.ExtendedStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.BaseStringUtils;
import unnamed.VpnBindListener;
import unnamed.VpnHelper;
import androidx.activity.result.ActivityResultLauncher;

public class VpnServerCommon implements VpnStateService.VpnStateListener {
    public static final String TAG = VpnServerCommon.class.getSimpleName();
    public static final String STA_UUID_KEY = "staUuid";
    /**
     * One request code and one target class are shared by scheduleAlarm and cancelAlarm, so both
     * build a matching PendingIntent and a cancel finds the alarm that was set.
     */
    public static final int ALARM_REQUEST_CODE = 54321;
    /**
     * Also used in scheduleAlarm as the 10-second alarm interval when ApModeChecker.isCuOperator()
     * is true.
     */
    public static final long CONNECT_TIMEOUT_MS = 10000;
    /**
     * Delay before the single follow-up reachability check that reconnectVpn schedules after
     * calling vpnConnect.
     */
    public static final long RECONNECT_DELAY_MS = 3000;
    /**
     * Connect timeout in milliseconds, passed from checkDestinationReachable down to the socket
     * connect in pingSsl.
     */
    public static final int PING_TIMEOUT_MS = 2000;
    public static final int SSL_PORT = 16999;
    /**
     * wanState values: WAN2_STATE is set by Wan2InfoCallback and WAN1_STATE by handleStunInfo.
     * WAN2_STATE is also compared with the "phoneTrafficVpnWan" preference in chooseWanAndConnect.
     */
    public static final int WAN2_STATE = 2;
    public static final int MSG_RECHECK = 1;
    public static final int WAN1_STATE = 1;
    /**
     * ConnectCheckObserver forces a restart once this many reachability checks have failed in a
     * row.
     */
    public static final int MAX_PING_FAILURES = 3;
    /**
     * After this gateway error code, the exception message carries an encoded status that
     * parseIpsecStatus extracts and compares with STUN_ERROR_CODES.
     */
    public static final String ERROR_CODE_167 = "167";
    /**
     * Fixed for the life of the instance and passed to both startNas calls. The staUuid in
     * connectParams, by contrast, is regenerated on every attempt.
     */
    public final String uuid = BaseStringUtils.generateUuid();
    /**
     * Replaced at the start of each startVpnConnection. The cache checks and fetch callbacks then
     * add the ipsec and wan keys before it is serialised for bindService.
     */
    public JSONObject connectParams;
    /**
     * Count of reachability checks that failed in a row. It is atomic because ConnectCheckObserver
     * changes it from whichever thread delivers the check result.
     */
    public AtomicInteger reconnectCount = new AtomicInteger(0);
    public boolean wan2Available = false;
    /**
     * errorCode holds the last gateway code from handleStunError or handleIpsecUserError, or the
     * 700/701 marker from markLoginStatus. errorStatus holds a parsed STUN status and is cleared
     * at every startVpnConnection.
     */
    public String errorCode, errorStatus;
    /**
     * Records which path supplied the current WAN endpoint: WAN1_STATE or WAN2_STATE.
     */
    public int wanState;

    /**
     * Default alarm interval used by scheduleAlarm: 300000 ms, which is five minutes.
     */
    public static final Long DEFAULT_ALARM_INTERVAL_MS = 300000L;
    // Re-checks reachability unless the VPN is in the middle of connecting or disconnecting
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_RECHECK) {
            VpnStateService.State vpnState = getVpnState();
            boolean skip = vpnState == VpnStateService.State.DISCONNECTING || vpnState == VpnStateService.State.CONNECTING;
            if (!skip) {
                // isFirst is used only in ConnectCheckObserver's log lines, so this check behaves
                // the same as the one with false from reconnectVpn.
                checkDestinationPort(true);
            }
        }
        // Returning true marks every message as handled, including other what values.
        return true;
    });

    /**
     * Status values from an error-167 response that make a fetch emit false instead of using the
     * cache. The value is kept in errorStatus, and handleLoginStatus later maps it to a toast.
     */
    public static final Set<String> STUN_ERROR_CODES = new HashSet<String>() {
        {
            add("-699");
            add("-698");
            add("-697");
            add("-696");
            add("-695");
        }
    };

    /**
     * Set by initVpn and returned by getContext when no activity is in use.
     */
    public Application application;
    /**
     * Assigned only through initVpnWithActivity, and used only when ApModeChecker.hasActivity() is
     * true.
     */
    public FragmentActivity activity;
    /**
     * Receives handle(null) when a connection exists or the state changes, and exception(null) on
     * the failure paths of binding, the fetch chain and handleLoginFailure.
     */
    public ICommonLinkHomeService.Callback callback;
    /**
     * Holds the one-shot follow-up check. It is replaced by each reconnectVpn and cancelled by
     * scheduleAlarm.
     */
    public Timer timer;
    public ActivityResultLauncher<Intent> vpnActivityResult;


    public void unregisterStateListener(VpnStateService.VpnStateListener listener) {
        VpnHelper.getInstance().unregisterListener(listener);
    }

    @Override
    public void stateChanged() {
        // Called for every VPN state change and forwarded with a null payload; nothing is sent
        // before initVpn sets the callback.
        if (callback != null) {
            callback.handle(null);
        }
    }

    public LiveValue<String> getLoginRequest() {
        return null;
    }

    public void onPause() {

    }

    /**
     * Passed to VpnHelper at init. isEnabled reports whether the app is in use; when it is not, it
     * also stops HTTP and destroys the network manager on that call.
     */
    public static class AppRunningChecker implements PasswordEncryptor {

        private AppRunningChecker() {
        }

        @Override
        public boolean isEnabled() {
            boolean result = true;
            if (ApModeChecker.isNceMode()) {
                // In NCE mode the app always counts as running, and nothing is stopped.
                return result;
            }
            List<String> activityList = LinkHomeServiceHelper.getInstance().getLinkHomeActivityList();
            int count = activityList.size();
            // Example: the list ["ApplicationEntryActivity"] alone is not foreground, but one
            // other activity, or that entry plus any other, is. An empty list gives count 0, which
            // is not foreground.
            boolean linkhomeForeGround = (count > 1) || (count == 1 && !activityList.get(0).equals("ApplicationEntryActivity"));
            boolean nascoreForeGround = CommonIndexPageActivity.isActiveState();
            if (!linkhomeForeGround && !nascoreForeGround) {
                result = false;
            }

            if (!result) {
                LogUtils.logVerbose(TAG, "app is running false");
                // This runs on every call that finds the app idle, not just the first one.
                HttpConfigurator.getInstance().stopHttp();
                // getInstance is called only when the manager has not been released already.
                if (!NetWorkManager.isInstanceReleased()) {
                    NetWorkManager.getInstance().destroy();
                }
            }

            return result;
        }

        @Override
        public String encrypt(String pwd) {
            // Both encrypt and decrypt delegate to LinkHomeServiceHelper, so this class adds no
            // crypto of its own.
            return LinkHomeServiceHelper.getInstance().encrypt(pwd);
        }

        @Override
        public String decrypt(String pwd) {
            return LinkHomeServiceHelper.getInstance().decrypt(pwd);
        }

    }

    public VpnServerCommon() {
        // Each instance loads the native "androidbridge" library. The JVM ignores repeat loads of
        // the same library within one class loader.
        System.loadLibrary("androidbridge");
    }

    public void startVpnConnection(boolean forceWan1) {
        // Cleared so a STUN status left from an earlier attempt cannot reach
        // handleLoginStatusAndNotify.
        errorStatus = "";
        LogUtils.logVerbose(TAG, "login startVPNConnection");
        EventNotifier.getInstance().notifyEvent(EventId.NETWORK_STATE_RECONNECTING);
        this.connectParams = new JSONObject();
        // The key matches STA_UUID_KEY. The value is a fresh random id for each attempt, not the
        // instance uuid.
        this.connectParams.put("staUuid", BaseStringUtils.generateUuid());
        // With "isNceFault" set, no network query is made and both caches must be complete. The &&
        // short-circuits, so the WAN cache is not read when the IPsec cache is incomplete.
        if (PreferenceStore.getInstance().getBoolean("isNceFault")) {
            if (checkIpsecFromCache() && checkStunInfoFromCache()) {
                LinkHomeServiceHelper.getInstance().bindService(this.connectParams.toJSONString());
            } else {
                handleLoginFailure();
            }
        } else {
            chooseWanAndConnect(forceWan1);
        }
    }

    public final void chooseWanAndConnect(boolean forceWan1) {
        // Example: with wan2Available true, a normal network and VPN WAN support, WAN2 is always
        // queried, even when forceWan1 is set. Otherwise WAN2 is chosen only when forceWan1 is
        // false, support exists, the network is normal and "phoneTrafficVpnWan" equals 2. So
        // wan2Available false with the preference at 2 uses WAN2, but forceWan1 true falls back to
        // the mode's own WAN query.
        if (!isWan2Available() || NetworkStatusChecker.isNetworkAbnormal() || !OntAbilityModel.isVpnWanSupported()) {
            boolean useWan2 = !forceWan1 && OntAbilityModel.isVpnWanSupported() && !NetworkStatusChecker.isNetworkAbnormal() && WAN2_STATE == PreferenceStore.getSystemPrefs()
                .getInt("phoneTrafficVpnWan");
            checkWanAndIpsec(useWan2);
        } else {
            checkWanAndIpsec(true);
        }
    }

    public void clearWan2Available() {
        this.wan2Available = false;
    }

    /**
     * The message depends on whether any login has succeeded before. Needs callback set, as in
     * initVpn.
     */
    public final void handleLoginFailure() {
        if (!PreferenceStore.getSharedPrefs().getBoolean("HAS_LOGGED_BEFORE")) {
            showMessage(String.format(Locale.ENGLISH, getContext().getString(R.string.nas_disconnected),
                ProductVariant.resolveVariant()));
            callback.exception(null);
        } else {
            showToast(R.string.vpn_error_use_local_login);
            callback.exception(null);
        }
    }

    public final boolean checkIpsecFromCache() {
        // Each key starts with the current gateway MAC, so credentials are cached per gateway.
        // saveIpsecInfo writes these same keys.
        String userName = PreferenceStore.getSharedPrefs().getEncryptedString(NasPathProvider.getInstance().getMac() + "ipsecUsername");
        String pwd = PreferenceStore.getSharedPrefs().getEncryptedString(NasPathProvider.getInstance().getMac() + "ipsecPassword");
        String serviceID = PreferenceStore.getSharedPrefs().getEncryptedString(NasPathProvider.getInstance().getMac() + "ipsecServerID");
        // All three values must be non-empty. A partial cache leaves connectParams untouched and
        // returns false.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(serviceID)) {
            this.connectParams.put("ipsecUsername", userName);
            this.connectParams.put("ipsecPassword", pwd);
            this.connectParams.put("ipsecServerID", serviceID);
            return true;
        }
        // Only the emptiness of each value is logged, never the values themselves.
        LogUtils.logInfo(TAG,
            "checkIpsecFromCache error, ipsecUsername is empty is " + TextUtils.isEmpty(userName) + ", ipsecPassWord is empty is " + TextUtils.isEmpty(pwd)
                + ", serviceId is empty is " + TextUtils.isEmpty(serviceID));
        return false;
    }

    public final boolean checkStunInfoFromCache() {
        // A port of 0 counts as missing. handleStunInfo and Wan2DetectCallback write these same
        // MAC-prefixed keys.
        int port = PreferenceStore.getSharedPrefs().getInt(NasPathProvider.getInstance().getMac() + "wanPort");
        String ip = PreferenceStore.getSharedPrefs().getString(NasPathProvider.getInstance().getMac() + "wanIp");
        if (port != 0 && !TextUtils.isEmpty(ip)) {
            this.connectParams.put("wanIp", ip);
            this.connectParams.put("wanPort", port);
            return true;
        }
        LogUtils.logInfo(TAG, "checkStunInfoFromCache error");
        return false;
    }

    public final Single<Boolean> fetchIpsecInfo(JSONObject params) {
        // startTime is taken when this method runs. startNas is issued only when the zip in
        // checkWanAndIpsec subscribes, because Single.create is lazy.
        long startTime = System.currentTimeMillis();
        return Single.create(emitter -> {
            IThirdCommonLinkHomeService.Callback<String> ipsecCallback = new IpsecInfoCallback(this, startTime, emitter, params);
            NceRequestModel.getInstance().startNas(this.uuid, ipsecCallback);
        });
    }

    public final void handleIpsecInfo(String ipsecInfo, SingleEmitter<Boolean> emitter, JSONObject params) {
        JSONObject jsonObject = FastJsonUtils.parseJsonObject(ipsecInfo);
        // Any Status other than "0" shows a toast on the main thread and fails this Single. A
        // failed Single makes the whole zip in checkWanAndIpsec fail.
        if (!FastJsonUtils.getString(jsonObject, "Status").equals("0")) {
            LogUtils.logTrace(TAG, "login Start Nas Failed - Empty JsonObject");
            NasThreadUtil.runOnMain(() -> {
                showToast(R.string.start_nas_error);
            });
            emitter.onError(new Throwable("CONFIG_IPSEC_FAILED"));
            return;
        }
        LogUtils.logVerbose(TAG, "login Start Nas Response");
        // On success the credentials go into params and into the encrypted cache before true is
        // emitted.
        saveIpsecInfo(jsonObject, params);
        emitter.onSuccess(Boolean.TRUE);
    }

    public final Single<Boolean> fetchWanInfo(JSONObject params) {
        long startTime = System.currentTimeMillis();
        return Single.create(emitter -> {
            IThirdCommonLinkHomeService.Callback<String> stunCallback = new ThirdWanInfoCallback(this, startTime, emitter, params);
            NceRequestModel.getInstance().notifyStunInfo(stunCallback);
        });
    }

    public final Single<Boolean> fetchWan2Info() {
        long startTime = System.currentTimeMillis();
        // Unlike the other fetchers this takes no params. Wan2InfoCallback writes directly into
        // connectParams and can fall back to fetchStunInfo.
        return Single.create(emitter -> NceRequestModel.getInstance().getVpnWanInfo(new Wan2InfoCallback(this, startTime, emitter)));
    }

    public final Single<Boolean> fetchDeviceWanInfo(JSONObject params) {
        long startTime = System.currentTimeMillis();
        return Single.create(emitter -> {
            ICommonLinkHomeService.Callback<String> stunCallback = new DeviceWanInfoCallback(this, startTime, emitter, params);
            OntServiceHelper.getInstance().notifyStunInfo(stunCallback);
        });
    }

    public final Single<Boolean> fetchIpsecUserInfo(JSONObject params) {
        long startTime = System.currentTimeMillis();
        return Single.create(emitter -> {
            ICommonLinkHomeService.Callback<String> ipsecCallback = new IpsecUserInfoCallback(this, startTime, emitter, params);
            OntServiceHelper.getInstance().startNas(this.uuid, ipsecCallback);
        });
    }

    /**
     * Example: code "-1" fails the Single. Code "167" whose status is "-697" emits false and keeps
     * "-697" in errorStatus, which later shows the user-limit toast. Any other code, including a
     * null code, emits whether the IPsec cache was complete. errorCode is stored in every case.
     */
    public final void handleIpsecUserError(NasActionException exception, SingleEmitter<Boolean> emitter) {
        errorCode = exception.getErrorCode();
        if ("-1".equals(errorCode)) {
            emitter.onError(new Throwable("query Ipsec failed"));
        } else if (ERROR_CODE_167.equals(errorCode)) {
            String message = parseIpsecStatus(exception);
            if (STUN_ERROR_CODES.contains(message)) {
                errorStatus = message;
                emitter.onSuccess(Boolean.FALSE);
            } else {
                emitter.onSuccess(checkIpsecFromCache());
            }
        } else {
            emitter.onSuccess(checkIpsecFromCache());
        }
    }

    public final void handleIpsecException(NasActionException exception, SingleEmitter<Boolean> emitter) {
        LogUtils.logInfo(TAG, "Get IPSec user info error, errorCode=" + exception.getErrorCode());
        handleIpsecUserError(exception, emitter);
    }

    /**
     * Logged with the throwable; handleStunError then maps the code exactly as
     * handleIpsecUserError does, but its fallback reads the WAN cache.
     */
    public final void handleWanInfoException(NasActionException exception, SingleEmitter<Boolean> emitter) {
        LogUtils.logInfoThrowable(TAG, "login Get device wan info error ", exception);
        handleStunError(exception, emitter);
    }

    public boolean isVpnActive() {
        VpnStateService.State vpnState = getVpnState();
        // A null state means no VPN service is bound, and DISABLED means idle. Any other state,
        // including CONNECTING, counts as active.
        return vpnState != null && vpnState != VpnStateService.State.DISABLED;
    }

    public boolean isWan2Available() {
        return this.wan2Available;
    }

    public void setWan2Available(boolean available) {
        this.wan2Available = available;
    }

    public int getWanState() {
        return wanState;
    }

    /**
     * Must be called before the connection methods, because they read callback and getContext. In
     * activity mode VpnHelper receives this.activity, which is set only through
     * initVpnWithActivity.
     */
    public void initVpn(ICommonLinkHomeService.Callback baseCallback, ActivityResultLauncher<Intent> launcher) {
        this.application = NasModule.getInstance().getAppContext();
        this.callback = baseCallback;
        this.vpnActivityResult = launcher;
        if (ApModeChecker.hasActivity()) {
            VpnHelper.getInstance().initWithActivity(this.activity, launcher, new AppRunningChecker(), createBindCallback());
        } else {
            VpnHelper.getInstance().initWithApplication(this.application, launcher, new AppRunningChecker(), createBindCallback());
        }
    }

    public void initVpnWithActivity(FragmentActivity activity, ICommonLinkHomeService.Callback baseCallback, ActivityResultLauncher<Intent> launcher) {
        // The activity is assigned before initVpn so that initVpn's activity branch can see it.
        this.activity = activity;
        initVpn(baseCallback, launcher);
    }

    /**
     * On success the VpnServer singleton is registered, not this object. stopVpn unregisters that
     * same singleton.
     */
    public final VpnBindListener createBindCallback() {
        return new VpnBindListener() {
            @Override
            public void onFail() {
                LogUtils.logInfo("NAS_VPN", "bind service onFail");
                VpnServerCommon.this.reportNetworkState("NAS_P2P_CONNECTION_FAILED ", "bind service fail");
                VpnServerCommon.this.callback.exception(null);
            }

            @Override
            public void onSuccess() {
                LogUtils.logVerbose("NAS_VPN", "bind service success");
                VpnServerCommon.this.registerStateListener((VpnStateService.VpnStateListener) VpnServer.getInstance());
            }
        };
    }

    public void registerStateListener(VpnStateService.VpnStateListener listener) {
        VpnHelper.getInstance().registerListener(listener);
    }

    public void reconnectVpn() {
        // Without a context or a callback nothing happens and no failure is reported.
        if (getContext() == null || this.callback == null) {
            LogUtils.logTrace(TAG, "env is null");
            return;
        }
        if (HttpConfigurator.isHttpDisabled()) {
            LogUtils.logTrace(TAG, "reConnectVpn http disable");
            return;
        }
        // With an active VPN it reconnects in place and schedules one check after 3 s. Otherwise
        // it starts fresh, going through VpnService.prepare when an activity is in use.
        if (isVpnActive()) {
            EventNotifier.getInstance().notifyEvent(EventId.NETWORK_STATE_RECONNECTING);
            connectVpn();
            // Any pending check from an earlier reconnect is cancelled, so only the latest one
            // fires.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtils.logVerbose(TAG, "check second");
                    checkDestinationPort(false);
                }
            }, RECONNECT_DELAY_MS);
        } else {
            LogUtils.logVerbose(TAG, "real startVpn");
            if (ApModeChecker.hasActivity()) {
                startVpnService();
            } else {
                startVpn();
            }
        }
    }

    /**
     * Guards are checked in this order: a missing context or callback aborts silently, an existing
     * connection is reported through callback.handle(null), and disabled HTTP does nothing. Only
     * then is any tunnel torn down and a new attempt started with forceWan1 false.
     */
    public void startVpn() {
        if (getContext() == null) {
            LogUtils.logTrace(TAG, "mActivity is null");
        } else if (this.callback == null) {
            LogUtils.logTrace(TAG, "mCallback is null");
        } else if (LinkHomeServiceHelper.getInstance().vpnIsConnected()) {
            LogUtils.logVerbose(TAG, "isConnected,errorState=" + LinkHomeServiceHelper.getInstance().vpnGetServiceErrorState());
            this.callback.handle(null);
        } else if (HttpConfigurator.isHttpDisabled()) {
            LogUtils.logTrace(TAG, "http disable");
        } else {
            disconnectVpn();
            startVpnConnection(false);
        }
    }

    public void startVpnService() {
        if (getContext() == null) {
            LogUtils.logInfo(TAG, "Context is null");
            return;
        }
        final Intent intent;
        try {
            // VpnService.prepare returns an Intent when the user must still grant VPN consent, and
            // null when consent already exists.
            intent = VpnService.prepare(getContext());
        } catch (IllegalStateException e) {
            LogUtils.logInfoThrowable(TAG, "prepareVpnService IllegalStateException:", e);
            return;
        }
        if (intent != null) {
            if (this.vpnActivityResult != null && getContext() != null) {
                try {
                    PermissionUtils.requestPermission(getContext(), new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The consent result goes to the launcher that was passed to initVpn,
                            // not back to this method.
                            vpnActivityResult.launch(intent);
                        }

                        @Override
                        public void onDenied() {
                            NasToastUtil.showToast(R.string.vpn_unsupported_no_permission);
                        }
                    });
                } catch (ActivityNotFoundException | IllegalStateException e) {
                    LogUtils.logInfoThrowable(TAG, "VPN not supported", e);
                    NasToastUtil.showToast(R.string.vpn_unsupported);
                }
            } else {
                LogUtils.logInfo(TAG, "vpnActivityResult or mActivity is null");
            }
        } else {
            LogUtils.logVerbose(TAG, " VPN service prepared");
            // When consent already exists, the helper receives the callback and startVpn carries
            // on with the guarded start.
            LinkHomeServiceHelper.getInstance().initVpn(callback);
            startVpn();
        }
    }

    public void disconnectVpn() {
        if (isVpnActive()) {
            LinkHomeServiceHelper.getInstance().vpnDisconnect();
        }
    }

    public void connectVpn() {
        // In NCE mode no connection is made while the app is in the background. Other modes
        // connect regardless.
        if (ApModeChecker.isNceMode() && !BackgroundMonitor.isInForeground()) {
            LogUtils.logVerbose(TAG, "is not front, stop connect");
        } else {
            LinkHomeServiceHelper.getInstance().vpnConnect();
        }
    }

    public void stopVpn() {
        // State is read from the VpnServer singleton, the same object that createBindCallback
        // registers.
        VpnStateService.State vpnState = VpnServer.getInstance().getVpnState();
        if (vpnState == null) {
            LogUtils.logVerbose(TAG, "vpnState is null");
            return;
        }
        // The VPN is stopped only when it is not DISABLED and either HTTP is in use, or the CU
        // operator app is in the background.
        boolean stopVpn = HttpConfigurator.isHttpInUse() || (ApModeChecker.isCuOperator() && !BackgroundMonitor.isInForeground());
        stopVpn = stopVpn && vpnState != VpnStateService.State.DISABLED;
        LogUtils.logVerbose(TAG, "stopVpn canStop:" + stopVpn);
        if (stopVpn) {
            // The listener is removed before stopping, so the stop's own state changes no longer
            // reach stateChanged.
            unregisterStateListener((VpnStateService.VpnStateListener) VpnServer.getInstance());
            LinkHomeServiceHelper.getInstance().stopVpn();
        }
    }

    public void scheduleStateCheck() {
        // The hasMessages check merges bursts: any number of calls within 500 ms produce a single
        // reachability check.
        if (!this.handler.hasMessages(MSG_RECHECK)) {
            Handler handler = this.handler;
            handler.sendMessageDelayed(Message.obtain(handler, MSG_RECHECK), 500);
        }
    }

    public void resetReconnectCount() {
        this.reconnectCount.set(0);
    }

    public void startVpn2() {

    }

    public void checkWanAndIpsec(boolean obtainWan2State) {
        Single<Boolean> checkIpsecZip = fetchIpsecInfoByPolicy();
        // zip subscribes to both Singles at once. The result is true only when both emit true, and
        // an error from either one disposes the other and goes to the error lambda.
        Single<Boolean> getWanInfoZip = obtainWan2State ? fetchWan2Info() : fetchWanInfoByPolicy();
        Disposable disposable = Single.zip(getWanInfoZip, checkIpsecZip, (wanInfoOk, ipsecOk) -> {
            LogUtils.logVerbose(TAG, "wanInfoOk:" + wanInfoOk + ",ipsecOk:" + ipsecOk);
            return wanInfoOk && ipsecOk;
        }).subscribe((finalEnable) -> {
            // A false result comes from a STUN status or an incomplete cache.
            // handleLoginStatusAndNotify chooses the toast, and the callback is then told of the
            // failure.
            if (!finalEnable) {
                handleLoginStatusAndNotify();
                callback.exception(null);
            } else if (HttpConfigurator.isHttpDisabled()) {
                // If HTTP was disabled while the queries ran, binding is skipped and the callback
                // is not notified.
                LogUtils.logInfo(TAG, "vpn return");
            } else {
                LinkHomeServiceHelper.getInstance().bindService(connectParams.toJSONString());
            }
        }, (throwable) -> {
            LogUtils.logInfoThrowable(TAG, "Chain call break on exception", throwable);
            reportNetworkState(throwable.toString(), "chain call exception");
            callback.exception(null);
        });
        // Registered so the chain can be disposed with the module's other subscriptions.
        DisposableManager.getInstance().add(disposable);
    }

    public final void handleLoginStatusAndNotify() {
        // Example: code 167 with errorStatus "-695" shows that status. Code 167 without a status,
        // or any other code, is first overwritten with 700 or 701 by markLoginStatus. The posted
        // lambdas read the fields when they run on the main thread.
        if (ERROR_CODE_167.equals(errorCode)) {
            if (!TextUtils.isEmpty(errorStatus)) {
                NasThreadUtil.runOnMain(() -> {
                    handleLoginStatus(errorStatus);
                });
            } else {
                markLoginStatus();
                NasThreadUtil.runOnMain(() -> {
                    handleLoginStatus(errorCode);
                });
            }
        } else {
            markLoginStatus();
            NasThreadUtil.runOnMain(() -> {
                handleLoginStatus(errorCode);
            });
        }
    }

    /**
     * Returns null until initVpn has set application, unless activity is in use.
     */
    public final Context getContext() {
        // The activity is preferred only in activity mode and only once it has been set. Otherwise
        // the application is returned, which may still be null.
        if (ApModeChecker.hasActivity() && activity != null) {
            return activity;
        }
        return application;
    }

    public VpnStateService.State getVpnState() {
        // Returns null whenever no VPN service is bound, which isVpnActive treats as inactive.
        if (LinkHomeServiceHelper.getInstance().vpnHaveService()) {
            return LinkHomeServiceHelper.getInstance().vpnGetServiceState();
        }
        return null;
    }

    public final Single<Boolean> fetchIpsecInfoByPolicy() {
        // NCE mode queries through NceRequestModel. Every other mode goes through
        // OntServiceHelper.
        return ApModeChecker.isNceMode() ? fetchIpsecInfo(connectParams) : fetchIpsecUserInfo(connectParams);
    }

    public final Single<Boolean> fetchWanInfoByPolicy() {
        // The same mode switch applies to the WAN endpoint query. fetchWan2Info is chosen
        // separately, in checkWanAndIpsec.
        return ApModeChecker.isNceMode() ? fetchWanInfo(connectParams) : fetchDeviceWanInfo(connectParams);
    }

    public final void recoverTask() {
        // Runs after a successful loginNas. It announces the connected state, then clears finished
        // transfer tasks.
        EventNotifier.getInstance().notifyEvent(EventId.NETWORK_STATE_CONNECTED);
        LogUtils.logVerbose(TAG, "recoverTask");
        TransferClient.getInstance().removeFinishedTasks();
    }

    public final void markLoginStatus() {
        // 700 means no login has ever succeeded and 701 means one has. handleLoginStatus maps them
        // to the disconnected message and the use-local-login toast.
        if (!PreferenceStore.getSharedPrefs().getBoolean("HAS_LOGGED_BEFORE")) {
            errorCode = "700";
        } else {
            errorCode = "701";
        }
    }

    public final void handleLoginStatus(String loginStatus) {
        if ("700".equals(loginStatus)) {
            showMessage(String.format(Locale.ENGLISH, getContext().getString(R.string.nas_disconnected),
                ProductVariant.resolveVariant()));
        } else if ("701".equals(loginStatus)) {
            showToast(R.string.vpn_error_use_local_login);
        } else if ("-695".equals(loginStatus) || "-697".equals(loginStatus)) {
            if (ApModeChecker.isCuOperator()) {
                showToast(R.string.nas_user_num_exceed_limit_cu_bj);
            } else {
                showToast(R.string.user_num_exceed_limit);
            }
        } else if ("-696".equals(loginStatus) || "-698".equals(loginStatus) || "-699".equals(loginStatus)) {
            showToast(R.string.notify_stun_error);
        }
    }

    public final void showToast(final int resId) {
        NasToastUtil.showToast(resId);
    }

    public final void showMessage(final String msg) {
        // Both null and empty messages are skipped.
        if (!TextUtils.isEmpty(msg)) {
            NasToastUtil.showToast(msg);
        }
    }

    /**
     * Fills params (connectParams for the shown callers) and the encrypted cache under
     * MAC-prefixed keys, which checkIpsecFromCache reads back later. Values are stored exactly as
     * returned, including empty ones.
     */
    public final void saveIpsecInfo(JSONObject jsonObject, JSONObject params) {
        String userName = FastJsonUtils.getString(jsonObject, "UserName");
        params.put("ipsecUsername", userName);
        String pwd = FastJsonUtils.getString(jsonObject, "Password");
        params.put("ipsecPassword", pwd);
        String serviceID = FastJsonUtils.getString(jsonObject, "ServerID");
        params.put("ipsecServerID", serviceID);
        String mac = NasPathProvider.getInstance().getMac();
        PreferenceStore.getSharedPrefs().putEncryptedString(mac + "ipsecUsername", userName);
        PreferenceStore.getSharedPrefs().putEncryptedString(mac + "ipsecPassword", pwd);
        PreferenceStore.getSharedPrefs().putEncryptedString(mac + "ipsecServerID", serviceID);
    }

    public void cancelAlarm() {
        Application appContext = NasModule.getInstance().getAppContext();
        Intent alarmIntent = new Intent(appContext, AlarmReceiver.class);
        // The target class and request code match scheduleAlarm, so this PendingIntent matches the
        // scheduled one and the cancel removes it.
        PendingIntent alarmPending = PendingIntent.getBroadcast(getContext(), ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmPending);
        }
    }

    public void scheduleAlarm() {
        // The pending reconnect check is dropped before deciding between stopping the VPN and
        // scheduling an alarm.
        if (this.timer != null) {
            this.timer.cancel();
        }
        // && binds tighter than ||: the VPN is stopped when it is not connected, or when NCE mode
        // is in the foreground. stopVpn still applies its own conditions.
        boolean disconnectVpn = !LinkHomeServiceHelper.getInstance().vpnIsConnected() || ApModeChecker.isNceMode() && BackgroundMonitor.isInForeground();
        if (disconnectVpn) {
            stopVpn();
        } else {
            Application appContext = NasModule.getInstance().getAppContext();
            Intent alarmIntent = new Intent(appContext, AlarmReceiver.class);
            PendingIntent alarmPending = PendingIntent.getBroadcast(getContext(), ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first means each call leaves exactly one pending alarm.
                alarmManager.cancel(alarmPending);
                long interval = ApModeChecker.isCuOperator() ? CONNECT_TIMEOUT_MS : DEFAULT_ALARM_INTERVAL_MS;
                // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock time and wakes
                // the device. Example: in CU operator mode it fires 10000 ms from now; otherwise
                // it fires 300000 ms from now.
                alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + interval, alarmPending);
            }
        }
    }

    public Single<String> checkNetworkReachable(int timeoutMs) {
        return Single.create(emitter -> {
            Network wifiNetwork = NetWorkManager.getInstance().findWifiNetwork();
            // Without a Wi-Fi network, an active VPN is probed with pingSsl. With neither a Wi-Fi
            // network nor a VPN, this branch emits nothing and may call startVpn instead.
            if (wifiNetwork == null) {
                LogUtils.logVerbose(TAG, "wifiNetwork is null");
                if (!isVpnActive()) {
                    int networkState = NetworkReceiver.getStatusOrDefault();
                    LogUtils.logVerboseFormat(TAG, "not exist wifi and vpn, network state is ", networkState);
                    // -1 is the same network status that ConnectCheckObserver logs as
                    // NETWORK_STATE_NONE.
                    if (networkState != -1) {
                        startVpn();
                    }
                } else {
                    NasThreadUtil.runOnBackground(() -> pingSsl(emitter, timeoutMs));
                }
            } else {
                bindSearch(emitter, wifiNetwork, timeoutMs);
            }
        });
    }

    /**
     * Asks the VpnServer singleton whether the gateway answers over the current connection. If it
     * does, an active VPN is dropped and success is emitted. A negative answer or an error falls
     * back to pingSsl when a VPN is active, and fails otherwise. wifiNetwork is used only in the
     * success text.
     */
    public final void bindSearch(SingleEmitter<String> emitter, Network wifiNetwork, int timeoutMs) {
        VpnServer.getInstance().checkWanConnectivity()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull Boolean isConnectedOntWifi) {
                    LogUtils.logVerbose(TAG, "isConnectOntWifi = " + isConnectedOntWifi + ".isExistVpn: " + isVpnActive());
                    if (isConnectedOntWifi) {
                        if (isVpnActive()) {
                            LogUtils.logVerbose(TAG, "bindSearch success, disconnect vpn");
                            disconnectVpn();
                        }
                        LogUtils.logVerbose(TAG, "first ping reachable");
                        emitter.onSuccess("Network reachable first:" + wifiNetwork);
                    } else if (isVpnActive()) {
                        NasThreadUtil.runOnBackground(() -> pingSsl(emitter, timeoutMs));
                    } else {
                        emitter.onError(new Throwable("bindSearch detect failed"));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.logInfoThrowable(TAG, "isConnectedOntWifi error !: ", e);
                    if (isVpnActive()) {
                        NasThreadUtil.runOnBackground(() -> pingSsl(emitter, timeoutMs));
                    } else {
                        emitter.onError(new Throwable("bindSearch detect failed"));
                    }
                }
            });
    }

    // Reachability check: only opens a TCP connection to the gateway's SSL port
    public final void pingSsl(SingleEmitter<String> emitter, int timeout) {
        Socket socket = null;
        try {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            socket = (SSLSocket) factory.createSocket();
            // Connects to ModuleServiceImpl.getIpAddress() on port 16999 within the given timeout
            // in ms, which is 2000 when called through checkDestinationReachable.
            socket.connect(new InetSocketAddress(ModuleServiceImpl.getIpAddress(), SSL_PORT), timeout);
            LogUtils.logVerbose(TAG, "second ping reachable");
            emitter.onSuccess("Network reachable second");
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "second ping unreachable: ", e);
            // Any exception, including a connect timeout, fails the emitter, and
            // ConnectCheckObserver counts it.
            emitter.onError(e);
        } finally {
            // The socket is closed on both paths. A failure to close is only logged and does not
            // change the emitted result.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    LogUtils.logInfoThrowable(TAG, "second Socket close error: ", e);
                }
            }
        }
    }

    public final void reportNetworkState(String event, String message) {
        // Events unknown to ErrorCodes are dropped silently.
        if (ErrorCodes.isKnownResultCode(event)) {
            NetworkReceiver.updateConnectionState(event, true, message);
        }
    }

    public Single<String> checkReachability(int pingTimes) {
        // pingTimes is passed to pingSsl as the connect timeout in milliseconds, and the ping runs
        // on the subscribing thread.
        return Single.create(emitter -> pingSsl(emitter, pingTimes));
    }

    public Single<String> checkDestinationReachable() {
        return checkNetworkReachable(PING_TIMEOUT_MS);
    }

    public final void checkDestinationPort(boolean isFirst) {
        // The subscription is made on a background thread. pingSsl may then run right there or on
        // another background thread, depending on the path in checkNetworkReachable.
        NasThreadUtil.runOnBackground(() -> checkDestinationReachable().subscribe(new ConnectCheckObserver(this, isFirst)));
    }

    public final void handleStunError(NasActionException exception, SingleEmitter<Boolean> emitter) {
        // The mapping matches handleIpsecUserError: "-1" fails, 167 with a listed status emits
        // false, and anything else emits whether the cached WAN endpoint was complete.
        errorCode = exception.getErrorCode();
        if ("-1".equals(errorCode)) {
            emitter.onError(new Throwable("query stunInfo failed"));
        } else if (ERROR_CODE_167.equals(errorCode)) {
            String message = parseIpsecStatus(exception);
            if (STUN_ERROR_CODES.contains(message)) {
                errorStatus = message;
                emitter.onSuccess(Boolean.FALSE);
            } else {
                emitter.onSuccess(checkStunInfoFromCache());
            }
        } else {
            emitter.onSuccess(checkStunInfoFromCache());
        }
    }

    public static String parseIpsecStatus(NasActionException exception) {
        JSONObject object = FastJsonUtils.parseJsonObject(exception.getErrorMessage());
        // The error message is JSON whose return_Parameter field holds an encoded JSON text. It is
        // decoded with GatewayBase64Utils, and that object's Status is returned.
        JSONObject parameter = FastJsonUtils.parseJsonObject(GatewayBase64Utils.decodeString(FastJsonUtils.getString(object, "return_Parameter")));
        return FastJsonUtils.getString(parameter, "Status");
    }

    public final void handleStunInfo(String info, SingleEmitter<Boolean> emitter, JSONObject params) {
        JSONObject jsonObject = JSON.parseObject(info);
        // Status must be "0" and HandshakeIsFailed must not be 1; otherwise the Single fails and
        // the whole zip fails with it.
        if (!FastJsonUtils.getString(jsonObject, "Status").equals("0")) {
            LogUtils.logInfo(TAG, "login Get device wan info Failed - Empty JsonObject");
            NasThreadUtil.runOnMain(() -> {
                showToast(R.string.notify_stun_error);
            });
            emitter.onError(new Throwable("NAT_TRAVERSAL_FAILED"));
            return;
        }
        // getIntValue returns 0 for a missing key, so a response without this field counts as a
        // successful handshake.
        if (jsonObject.getIntValue("HandshakeIsFailed") == 1) {
            emitter.onError(new Throwable("HANDSHAKE_FAILED"));
            return;
        }
        // WAN1 replaces any WAN2 state that Wan2InfoCallback set before falling back to this STUN
        // path.
        this.wanState = WAN1_STATE;
        LogUtils.logVerbose(TAG, "login Notify Stun Info");
        String ip = FastJsonUtils.getString(jsonObject, "Ip");
        params.put("wanIp", ip);
        // A missing Port becomes 0. That 0 is cached, and checkStunInfoFromCache later treats it
        // as no endpoint.
        int port = jsonObject.getIntValue("Port");
        params.put("wanPort", port);
        if (jsonObject.containsKey("NatType")) {
            LogUtils.logVerbose(TAG, "login Notify Stun Info, NatType:" + jsonObject.getString("NatType"));
        }
        PreferenceStore.getSharedPrefs().putString(NasPathProvider.getInstance().getMac() + "wanIp", ip);
        PreferenceStore.getSharedPrefs().putInt(NasPathProvider.getInstance().getMac() + "wanPort", port);
        emitter.onSuccess(Boolean.TRUE);
    }

    public Single<Boolean> checkWanConnectivity() {
        // GatewaySocketClient completes the emitter from a background thread. bindSearch calls
        // this through the VpnServer singleton.
        return Single.create(emitter -> NasThreadUtil.runOnBackground(() -> new GatewaySocketClient().connect(emitter)));
    }

    public final void fetchStunInfo(SingleEmitter<Boolean> emitter) {
        // The fallback used by the WAN2 path always goes through NceRequestModel, whatever the
        // mode. It writes into connectParams and completes the caller's emitter, so the WAN2
        // Single ends with the STUN result.
        NceRequestModel.getInstance().notifyStunInfo(new IThirdCommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String res) {
                handleStunInfo(res, emitter, connectParams);
            }

            @Override
            public void exception(NasActionException exception) {
                handleWanInfoException(exception, emitter);
            }
        });
    }

    public void loginNas(boolean wifiCheck) {
        LogUtils.logVerbose(TAG, "Login nas service, Wi-Fi connection check: " + wifiCheck);
        AccountManager.getInstance().checkLoginStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull String body) {
                    // A body containing "token=" counts as success. "inner error 30" logs out, and
                    // any other body either tries the VPN (when wifiCheck is set) or shows the
                    // disconnected message.
                    if (!TextUtils.isEmpty(body) && body.contains("token=")) {
                        LogUtils.logVerbose(TAG, "Nas service login success");
                        boolean hasLoggedBefore = PreferenceStore.getSharedPrefs().getBoolean("HAS_LOGGED_BEFORE");
                        boolean isVpnConnected = VpnServer.getInstance().isVpnActive();
                        // HAS_LOGGED_BEFORE is set only when a success happens without an active
                        // VPN, and it is never cleared here.
                        if (!isVpnConnected && !hasLoggedBefore) {
                            PreferenceStore.getSharedPrefs().putBoolean("HAS_LOGGED_BEFORE", true);
                        }
                        // The token is everything after the last '=', trimmed. Example:
                        // "...token=abc " gives "abc".
                        String token = body.substring(body.lastIndexOf("=") + 1).trim();
                        AccountManager.getInstance().saveToken(token);
                        recoverTask();
                    } else if ("inner error 30".equals(body)) {
                        AccountManager.getInstance().logout();
                    } else if (wifiCheck) {
                        LogUtils.logTrace(TAG, "WiFi connection check failed, try vpn connection");
                        reconnectVpn();
                    } else {
                        LogUtils.logInfo(TAG, "Login failed");
                        NasToastUtil.showToast(String.format(Locale.ENGLISH, ExtendedStringUtils.getStringResource(R.string.nas_disconnected), ProductVariant.resolveVariant()));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // With wifiCheck, an error is treated like a failed check and moves on to the
                    // VPN; otherwise it is only logged.
                    if (wifiCheck) {
                        LogUtils.logInfoThrowable(TAG, "WiFi connection check error, try vpn connection", e);
                        reconnectVpn();
                    } else {
                        LogUtils.logInfoThrowable(TAG, "Login error: ", e);
                    }
                }
            });
    }

    public final void localLogin(SocketFactory factory) {
        LogUtils.logVerbose(TAG, "Local login start");
        AccountManager.getInstance().loginLocal(factory)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull String htmlBody) {
                    // The same "token=" test as loginNas decides success. The token is not saved
                    // here.
                    if (!TextUtils.isEmpty(htmlBody) && htmlBody.contains("token=")) {
                        LogUtils.logVerbose(TAG, "Local login success, disconnect VPN");
                        // A working local login means the VPN is not needed, so it is disconnected
                        // and the connected state is announced.
                        disconnectVpn();
                        EventNotifier.getInstance().notifyEvent(EventId.NETWORK_STATE_CONNECTED);
                    } else {
                        LogUtils.logVerbose(TAG, "Local login failed");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.logInfoThrowable(TAG, "Local Login error: ", e);
                }
            });
    }
}
