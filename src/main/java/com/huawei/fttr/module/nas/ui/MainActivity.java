/*
 * Abstract host screen for the NAS module that ties network, VPN, backup and HTTP session services
 * to a title bar drawn by subclasses. onCreate resets the HTTP flags, sets up VPN permission, and
 * builds the EventBus listeners and registers them. It also starts the lifecycle observer, SMB
 * keep-alive, a periodic sync timer, media polling and an ANR watchdog. Network and VPN events
 * update lastEvent and lastNetworkRecoveryTime, then call updateTitleBar with a title, alert
 * visibility, alert text and level. exitNas and onDestroy tear these services down, and
 * unregisterListeners needs the same listener references that registerNetworkReceiver registered.
 */
package com.huawei.fttr.module.nas.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.BackupService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.network.NetWorkManager;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.strongswan.android.logic.VpnStateService;

import unnamed.LogUtils;
import unnamed.SmbConnectionManager;
import unnamed.PersonAlbumViewModel;
import unnamed.NasToastUtil;
import unnamed.CrashHandler;
import unnamed.HttpSessionCleaner;
import unnamed.TransferClient;
import unnamed.ProductVariant;
import unnamed.ApModeChecker;
import unnamed.EventBus;
import unnamed.ModuleServiceImpl;
import unnamed.AppInitializer;
import unnamed.DeviceInfoModel;
import unnamed.BatchTaskModel;
import unnamed.ShareAlbumViewModel;
import unnamed.OntAbilityModel;
import unnamed.NetworkStatusChecker;
import unnamed.PhotoBackupViewModel;
import unnamed.ProcessUtil;
import unnamed.AssociationManager;
import unnamed.PreferenceStore;

/**
 * Subclasses only supply updateTitleBar. The listener lambdas share the public fields below, so
 * lastEvent and lastNetworkRecoveryTime written by one listener steer what the others show.
 */
public abstract class MainActivity extends BaseActivity {

    /**
     * TAG
     */
    public static final String TAG = "MainActivity";

    /**
     * 连接中状态的最大次数
     */
    public static final int MAX_CONNECTING_COUNT = 5;
    /**
     * 增量更新间隔
     */
    public static final int INCREMENTAL_UPDATE_INTERVAL = 300000;
    /**
     * 上一次事件id
     */
    public EventId lastEvent = EventId.NETWORK_STATE_CONNECTED;
    /**
     * 上一次网络连接时间
     */
    public long lastNetworkRecoveryTime = 0;
    /**
     * The listener fields are built by initListeners or initVpnStateListener and registered under
     * one EventId in registerNetworkReceiver. unregisterListeners removes them by reference, so
     * replacing a field after registration would leave the earlier listener attached to the bus.
     */
    public PropertyChangeListener connectedListener;
    public PropertyChangeListener reconnectingListener;
    public PropertyChangeListener networkNoneListener;
    public PropertyChangeListener networkAvailableListener;
    public PropertyChangeListener serviceNotifyListener;
    public PropertyChangeListener ssdFailListener;
    public PropertyChangeListener cellularListener;
    public PropertyChangeListener incrementBackupListener;
    /**
     * 连接中状态的计数
     */
    public int connectingCount;
    /**
     * ANRWatchdog
     */
    public ANRWatchDog anrWatchdog;
    /**
     * incrementalUpdateTimer
     */
    public Timer incrementalUpdateTimer;
    /**
     * vpnCallback
     */
    public ICommonLinkHomeService.Callback vpnCallback;
    /**
     * LaunchResult
     */
    public ActivityResultLauncher<Intent> vpnPermissionLauncher;

    /**
     * mBackgroundMonitor
     */
    public BackgroundMonitor backgroundMonitor;

    /**
     * VpnStateChangeListener
     */
    public PropertyChangeListener vpnStateChangeListener;

    /**
     * Starts with no CONNECTING results counted and no timer; startIncrementalUpdateTask creates
     * the timer during onCreate.
     */
    public MainActivity() {
        connectingCount = 0;
        incrementalUpdateTimer = null;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Shows the storage title with the product variant and hides the alert at level 3. It leaves
     * lastEvent unchanged, so the -1 filter in serviceNotifyListener still sees the previous
     * state.
     */
    private void onNetworkAvailable(PropertyChangeEvent event) {
        updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                View.GONE, "", 3);
    }

    /**
     * Static because it only drives the backup view model singleton, not this activity.
     */
    private static void onOpenIncrementBackup(PropertyChangeEvent event) {
        PhotoBackupViewModel.getInstance().startMediaPolling(true);
    }

    /**
     * Recording NONE makes serviceNotifyListener drop -1 notices and ssdFailListener skip its
     * update while offline. The offline tip is shown until another event redraws the bar.
     */
    private void onNetworkNone(PropertyChangeEvent event) {
        lastEvent = EventId.NETWORK_STATE_NONE;
        updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                View.VISIBLE, getString(R.string.net_status_tip_offline), 3);
        ModuleServiceImpl.setStatus(4);
    }

    /**
     * Must run before the EventBus registrations in registerNetworkReceiver; otherwise those calls
     * would receive unset listener fields.
     */
    private void initListeners() {
        initConnectedListener();
        reconnectingListener = event -> onReconnecting(event);
        networkNoneListener = event -> onNetworkNone(event);
        networkAvailableListener = event -> onNetworkAvailable(event);
        incrementBackupListener = event -> onOpenIncrementBackup(event);
        initServiceNotifyListener();
        // An SSD failure only clears the alert while the last known state is connected, so an
        // offline tip or reconnecting title stays on screen.
        ssdFailListener = event -> {
            if (lastEvent != EventId.NETWORK_STATE_CONNECTED) {
                return;
            }
            updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                    View.GONE, "", 3);
        };

    }

    /**
     * The event's new value is cast to int, so it must carry an Integer; a null or another type
     * makes the cast throw inside the listener.
     */
    public final void initServiceNotifyListener() {
        serviceNotifyListener = event -> {
            int cause = (int) event.getNewValue();
            // Cause 0 clears the alert and shows the plain storage title.
            if (cause == 0) {
                updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                        View.GONE, "", 3);
                return;
            } else if (cause == -1) {
                // Cause -1 is dropped while offline or reconnecting, or within 5000 ms of the last
                // recovery. For example, with recovery at 10000 a notice at 14000 is ignored (4000
                // <= 5000), but one at 15001 is shown. Nonzero causes other than -1 skip both
                // checks.
                if (lastEvent == EventId.NETWORK_STATE_NONE || lastEvent == EventId.NETWORK_STATE_RECONNECTING) {
                    LogUtils.info(TAG, "lastEvent:" + lastEvent);
                    return;
                }
                long now = System.currentTimeMillis();
                // 网络刚恢复时忽略错误通知
                if (now - lastNetworkRecoveryTime <= 5000L) {
                    LogUtils.info(TAG, "lastNetworkRecoveryTime:" + lastNetworkRecoveryTime + ",now:" + now);
                    return;
                }
            }
            // Alert text and level come from ExceptionWarringUtil's current state, not from the
            // event, so that state must already be set when the notice is posted.
            updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                    View.VISIBLE, ExceptionWarringUtil.getInstance().getDisplayException(),
                    ExceptionWarringUtil.getInstance().getDisplayLevel());
        };
    }

    /**
     * Recording RECONNECTING makes -1 notices and SSD failures be ignored until a connected event
     * sets lastEvent back.
     */
    private void onReconnecting(PropertyChangeEvent event) {
        lastEvent = EventId.NETWORK_STATE_RECONNECTING;
        updateTitleBar(getString(R.string.top_title_reconnecting), View.GONE, "", 3);
    }

    /**
     * markNetworkConnected runs first so the recovery timestamp opens the 5-second window before
     * anything else reacts. Transfer tasks 3 and 4 restart only when NetWorkManager reports state
     * 0 and the matching photo or file auto-backup flag is set.
     */
    public final void initConnectedListener() {
        connectedListener = event -> {
            markNetworkConnected();
            updateTitleBar(String.format(Locale.ENGLISH, getString(R.string.nas_family_storage_type), ProductVariant.resolveVariant()),
                    View.GONE, "", 3);
            if (NetWorkManager.getInstance().getCurrentNetworkState() == 0) {
                if (PhotoBackupViewModel.isPhotoAutoBackupEnabled()) {
                    TransferClient.getInstance().restartTasks(3);
                }
                if (PhotoBackupViewModel.isFileAutoBackup()) {
                    TransferClient.getInstance().restartTasks(4);
                }
            }
        };
    }

    /**
     * Level is 3 in every plain-title case here; otherwise it is ExceptionWarringUtil's display
     * level.
     */
    public abstract void updateTitleBar(String title, int alertVisibility, String alertText, int level);

    /**
     * HTTP requests and transfers are cancelled first, before listeners go and the managers are
     * reset, so no listener reacts to the shutdown. The activity is not finished here, and the
     * incremental timer is left for onDestroy to cancel.
     */
    public void exitNas() {
        resetSession();
        unregisterListeners();
        releaseManagers();
        if (anrWatchdog != null) {
            anrWatchdog.interrupt();
            anrWatchdog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the helper's reference to this activity and its on-top flag before the services
        // below are released.
        LinkHomeServiceHelper.getInstance().setNasActivity(null);
        LinkHomeServiceHelper.getInstance().setNasActivityOnTop(false);
        DbSyncController.getDisposables().clear();
        VpnServer.getInstance().release();
        cancelIncrementalUpdateTimer();
        // Runs even when exitNas already unregistered the same listeners.
        unregisterListeners();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(backgroundMonitor);
        if (anrWatchdog != null) {
            anrWatchdog.interrupt();
            anrWatchdog = null;
        }
        super.onDestroy();
    }

    /**
     * Resets the module's singletons and caches so that the next onCreate starts from a fresh
     * state; here only exitNas calls it.
     */
    public final void releaseManagers() {
        NetWorkManager.getInstance().destroy();
        VpnServer.getInstance().reset();
        ExceptionWarringUtil.getInstance().resetInstance();
        DbSyncController.getInstance().release();
        FileManageModel.getInstance().clearCache();
        NetworkReceiver.getInstance().destroy();
        ProcessUtil.reset();
        PersonAlbumViewModel.getInstance().release();
        ShareAlbumViewModel.getInstance().release();
        DeviceInfoModel.getInstance().resetExpansionFlag();
        BatchTaskModel.resetStatusCache();
        AssociationManager.clearCache();
    }

    /**
     * Nulling the field lets repeated calls pass, and tells startIncrementalUpdateTask that there
     * is no live timer.
     */
    public final void cancelIncrementalUpdateTimer() {
        if (incrementalUpdateTimer != null) {
            incrementalUpdateTimer.cancel();
            incrementalUpdateTimer = null;
        }
    }

    /**
     * Marks the HTTP layer released and the session inactive after clearing it; onCreate sets
     * released back to false. The lifecycle observer is removed here as well as in onDestroy.
     */
    public final void resetSession() {
        PluginHttpClient.getInstance().cancelAll();
        HttpSessionCleaner.clear();
        HttpConfigurator.getInstance().clear();
        HttpConfigurator.setReleased(true);
        HttpConfigurator.setSessionActive(false);
        TransferClient.getInstance().cancelAllTasks();
        SmbConnectionManager.getInstance().reset();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(backgroundMonitor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        HttpConfigurator.setOffline(false);
        HttpConfigurator.setReleased(false);
        AppInitializer.init(NasModule.getInstance().getAppContext());
        initVpnPermission();
        registerNetworkReceiver();
        registerBackgroundMonitor();
        CrashHandler.getInstance().install();
        SmbConnectionManager.getInstance().startKeepAlive();
        startIncrementalUpdateTask();
        // The media poll, started here with a first look at once, asks the storage's pages for a
        // backup while the app is in front.
        // (an observer of this activity's own: LiveData refuses one observer under two lifecycles)
        PhotoBackupViewModel.getInstance().getBackupTriggerLiveData().observe(this, this::scheduleBackups);
        PhotoBackupViewModel.getInstance().startMediaPolling(false);
        LinkHomeServiceHelper.getInstance().setNasActivity(this);
        startAnrWatchdog();
    }

    /**
     * The Boolean value is not read; each emission schedules both a photo and a file backup.
     */
    private void scheduleBackups(Boolean trigger) {
        PhotoBackupViewModel.getInstance().schedulePhotoBackup();
        PhotoBackupViewModel.getInstance().scheduleFileBackup();
    }

    /**
     * Pauses under a debugger are not reported, and an ANR is only logged. The watchdog thread
     * runs until exitNas or onDestroy interrupts it.
     */
    public final void startAnrWatchdog() {
        anrWatchdog = new ANRWatchDog().setIgnoreDebugger(true).setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(@NonNull ANRError error) {
                LogUtils.error(TAG, "ANRError", error);
            }
        });
        anrWatchdog.start();
    }

    /**
     * A new observer is created on each call; resetSession and onDestroy remove it through this
     * field.
     */
    public final void registerBackgroundMonitor() {
        backgroundMonitor = new BackgroundMonitor();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(backgroundMonitor);
    }

    /**
     * The connection state is initialized before the network callback is registered, and the
     * listeners are built before they are registered. receiver.init runs last, once every listener
     * is attached.
     */
    public final void registerNetworkReceiver() {
        LogUtils.info(TAG, "Register network receiver");
        NetworkReceiver receiver = NetworkReceiver.getInstance();
        // 初始化NetWorkManager时先初始化连接状态
        NetWorkManager.getInstance().initConnectionState();
        NetWorkManager.getInstance().registerCallback();
        initListeners();
        // none
        EventBus.getInstance().register(EventId.NETWORK_STATE_NONE, networkNoneListener);
        // available
        EventBus.getInstance().register(EventId.NETWORK_STATE_AVAILABLE, networkAvailableListener);
        // reconnect
        EventBus.getInstance().register(EventId.NETWORK_STATE_RECONNECTING, reconnectingListener);
        // connect
        EventBus.getInstance().register(EventId.NETWORK_STATE_CONNECTED, connectedListener);
        // ssd-fail
        EventBus.getInstance().register(EventId.GET_SSD_FAIL, ssdFailListener);
        // 服务端http错误通知
        EventBus.getInstance().register(EventId.NAS_SERVICE_NOTIFY, serviceNotifyListener);
        // cellular-change
        EventBus.getInstance().register(EventId.NETWORK_STATE_CELLULAR, cellularListener);
        // increment-backup
        EventBus.getInstance().register(EventId.OPEN_INCREMENT_BACK_UP, incrementBackupListener);
        // The VPN state listener exists only when isNotSpecialDevice returns false, and
        // unregisterListeners tests the same condition, so the two checks must stay in step.
        if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
            initVpnStateListener();
            EventBus.getInstance().register(EventId.VPN_STATUS_CHANGE, vpnStateChangeListener);
        }
        receiver.init();
    }

    /**
     * Any earlier timer is cancelled so that two syncs never run side by side. The 300000 ms
     * interval is both the first delay and the period, about one sync every five minutes, on the
     * Timer's own thread. The exception is caught because an uncaught one in a TimerTask ends the
     * Timer thread and stops later runs.
     */
    public final void startIncrementalUpdateTask() {
        // 增量备份相关
        if (incrementalUpdateTimer != null) {
            incrementalUpdateTimer.cancel();
        }
        incrementalUpdateTimer = new Timer();
        incrementalUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    DbSyncController.getInstance().updateDate();
                } catch (Exception e) {
                    LogUtils.error(TAG, "startIncrementalUpdateTask " + "Error during incremental update", e);
                }
            }
        }, INCREMENTAL_UPDATE_INTERVAL, INCREMENTAL_UPDATE_INTERVAL);
    }

    public final void unregisterListeners() {
        EventBus.getInstance().unregister(EventId.NETWORK_STATE_CONNECTED, connectedListener);
        EventBus.getInstance().unregister(EventId.NETWORK_STATE_RECONNECTING, reconnectingListener);
        EventBus.getInstance().unregister(EventId.NETWORK_STATE_NONE, networkNoneListener);
        EventBus.getInstance().unregister(EventId.NETWORK_STATE_AVAILABLE, networkAvailableListener);
        EventBus.getInstance().unregister(EventId.GET_SSD_FAIL, ssdFailListener);
        EventBus.getInstance().unregister(EventId.NAS_SERVICE_NOTIFY, serviceNotifyListener);
        EventBus.getInstance().unregister(EventId.NETWORK_STATE_CELLULAR, cellularListener);
        EventBus.getInstance().unregister(EventId.OPEN_INCREMENT_BACK_UP, incrementBackupListener);
        if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
            EventBus.getInstance().unregister(EventId.VPN_STATUS_CHANGE, vpnStateChangeListener);
        }
    }

    /**
     * The timestamp starts the 5000 ms window in which serviceNotifyListener ignores -1 notices.
     */
    public final void markNetworkConnected() {
        LogUtils.info(TAG, "send NETWORK_STATE_CONNECTED");
        lastEvent = EventId.NETWORK_STATE_CONNECTED;
        lastNetworkRecoveryTime = System.currentTimeMillis();
    }

    public final void initVpnPermission() {
        // On RESULT_OK the VPN starts through the helper in a WLAN environment, or through
        // VpnServer on non-special devices. Otherwise a toast is shown and the activity finishes.
        vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                LogUtils.info(TAG, "VPN permission authorized");
                //WLAN env: Start vpn
                if (ApModeChecker.isWlanEnvironment()) {
                    LinkHomeServiceHelper.getInstance().initVpn(vpnCallback);
                    return;
                }
                //non WLAN env
                if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
                    VpnServer.getInstance().startVpn();
                }
            } else {
                LogUtils.warn(TAG, "VPN permission not granted");
                NasToastUtil.show(R.string.vpn_unsupported_no_permission);
                finish();
            }
        });
        // The first VPN setup follows the same split. Special devices outside a WLAN environment
        // get no VPN setup here.
        if (ApModeChecker.isWlanEnvironment()) {
            VpnServer.getInstance().initVpnWithActivity(this, getVpnCallback(), vpnPermissionLauncher);
            return;
        }
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            VpnServer.getInstance().initVpn(getVpnCallback(), vpnPermissionLauncher);
        }
    }

    public final void initVpnStateListener() {
        // The event payload is ignored and the state is read from VpnServer. CONNECTING and
        // CONNECTED are reposted as network events, which drive the title bar listeners. On
        // CONNECTED with NetworkReceiver status 1, the disconnected status is synced and a
        // cellular event is posted. DISABLED exits the NAS only when VPN over WAN is unsupported
        // and HTTP is configured.
        vpnStateChangeListener = event -> {
            VpnStateService.State currentState = VpnServer.getInstance().getVpnState();
            LogUtils.info(TAG, "Current State: " + currentState);
            if (currentState == null) {
                return;
            }
            switch (currentState) {
                case CONNECTING:
                    EventBus.getInstance().post(EventId.NETWORK_STATE_RECONNECTING);
                    break;
                case CONNECTED:
                    EventBus.getInstance().post(EventId.NETWORK_STATE_CONNECTED);
                    if (NetworkReceiver.getStatusOrDefault() == 1) {
                        BackupService.syncDisconnectedStatus();
                        EventBus.getInstance().post(EventId.NETWORK_STATE_CELLULAR);
                    }
                    VpnServer.getInstance().setPendingReconnect(false);
                    break;
                case DISABLED:
                    if (!OntAbilityModel.isVpnWanSupported()
                            && HttpConfigurator.isReady()) {
                        exitNas();
                    }
                    break;
                default:
            }
        };
    }

    public final ICommonLinkHomeService.Callback getVpnCallback() {
        // Created lazily once, so VpnServer and the permission result both use the same callback;
        // handle ignores its argument.
        if (vpnCallback == null) {
            vpnCallback = new ICommonLinkHomeService.Callback() {
                @Override
                public void handle(Object object) {
                    MainActivity.handleVpnResult(MainActivity.this);
                }

                @Override
                public void exception(NasActionException e) {
                    LogUtils.error(TAG, "mVpnCallback error, ", e);
                }
            };
        }
        return vpnCallback;
    }

    public static void handleVpnResult(MainActivity act) {
        act.checkVpnState();
    }

    /**
     * A null state is ignored. Each CONNECTING result adds to connectingCount; the fifth (count
     * reaches 5) stops the VPN and resets the count to 0. CONNECTED resets the count. Other states
     * leave it as it is.
     */
    public final void checkVpnState() {
        VpnStateService.State currentState = VpnServer.getInstance().getVpnState();
        LogUtils.info(TAG, "current state: " + currentState);
        if (currentState == null) {
            return;
        }
        switch (currentState) {
            case CONNECTING:
                ++connectingCount;
                if (connectingCount >= MAX_CONNECTING_COUNT) {
                    LogUtils.warn(TAG, "stopVpn connectingCount:" + connectingCount);
                    connectingCount = 0;
                    LinkHomeServiceHelper.getInstance().stopVpn();
                }
                break;
            case CONNECTED:
                connectingCount = 0;
                //non-WLAN env
                if (ApModeChecker.isNonWlanEnvironment()) {
                    // Outside a WLAN environment, when the phone network is not connected, the WAN
                    // state is saved under phoneTrafficVpnWan before the WAN config is applied.
                    if (!NetworkStatusChecker.isConnected()) {
                        PreferenceStore.getInstance().putInt("phoneTrafficVpnWan", VpnServer.getInstance().getWanState());
                    }
                    VpnServer.getInstance().applyWanConfig();
                }
                LogUtils.info(TAG, "VPN Connected");
                VpnServer.getInstance().setPendingReconnect(false);
                break;
            default:
        }
    }
}
