/*
 * Tracks whether the app is in the foreground through the lifecycle owner it observes, as one
 * shared instance. onStop marks it background, unregisters the network callback, and schedules a
 * single task that stops the VPN if the app is still in background five minutes later. onStart
 * cancels that task and re-registers the callback. When returning to a NAS page, onStart also
 * posts a VPN ping after 2000 ms. isGoFront reports a background-to-foreground switch once, then
 * clears it.
 */
package com.huawei.netopen.common.utils.common;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.support.ModuleManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import unnamed.VpnServerModule;

/**
 * 监听应用前后台切换
 */
public class BackgroundMonitor implements DefaultLifecycleObserver {
    
    private static final String TAG = BackgroundMonitor.class.getSimpleName();
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long DELAY_DISCONNECT_TIME = 5 * 60 * 1000;
    
    private volatile boolean isFront = true;
    
    private boolean goFront = false;

    private boolean isNeedNotifyPing;

    private boolean isFirst = true;
    
    /**
     * The one outstanding stop-VPN task, or null once it has been cancelled.
     */
    private volatile ScheduledFuture<?> pendingFuture;

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private synchronized void cancelPendingTask() {
        if (pendingFuture != null) {
            pendingFuture.cancel(false);
            pendingFuture = null;
        }
    }

    public static BackgroundMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    private void runTaskOnlyWhenProcessAlive() {
        // 后台退出5分钟后通知VPNserver退出VPN
        Logger.error(TAG, "ready to stop vpn");
        VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();
        if (vpnServerModule == null) {
            return;
        }
        vpnServerModule.stopVpn();
    }

    /**
     * Cancelling first means repeated onStop calls restart the five-minute countdown instead of
     * stacking tasks. The task rechecks isFront when it fires, in case onStart ran after the task
     * had already begun.
     */
    private synchronized void scheduleBackgroundDelayedTask() {
        cancelPendingTask();
        pendingFuture = scheduler.schedule(() -> {
            if (isFront) {
                return;
            }
            runTaskOnlyWhenProcessAlive();
        }, DELAY_DISCONNECT_TIME, TimeUnit.MILLISECONDS);
    }

    /**
     * False when nothing is pending, including after onStart cancelled the task. True once the
     * scheduled task has run.
     */
    public boolean isCountDownTaskDone() {
        if (pendingFuture == null) {
            return false;
        }
        return pendingFuture.isDone();
    }
    
    public boolean isFront() {
        return isFront;
    }
    
    /**
     * 判断是否为从 后台到前台的状态切换
     * 
     * @return  后台->前台，true；其它，false
     */
    public boolean isGoFront() {
        boolean backFront = goFront;
        goFront = false;
        return backFront;
    }
    
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        isFront = true;
        Logger.info(TAG, "app is front");
        cancelPendingTask();

        NetWorkManager.getInstance().registerNetWorkCallBack();
        //nas的页面切换到前台时,延迟通知VPN服务ping
        StorageProvider storageProvider =
                (StorageProvider) ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
        if (isNeedNotifyPing && storageProvider != null && storageProvider.isNasActivityOnTop()) {
            isNeedNotifyPing = false;
            VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();
            if (vpnServerModule != null) {
                goFront = true;
                BaseApplication.getInstance().getHandler().postDelayed(vpnServerModule::notifyPing, 2000);
            }
        }
        
        // The first onStart after creation is the launch, not a return from background, so goFront
        // stays false then. Every later onStart sets it to true.
        if (isFirst) {
            isFirst = false;
            goFront = false;
            return;
        }
        goFront = true;
    }
    
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Logger.info(TAG, "app is background");
        isFront = false;
        isNeedNotifyPing = true;
        NetWorkManager.getInstance().unRegisterNetWorkCallBack();
        scheduleBackgroundDelayedTask();
    }
    
    private static class InstanceHolder {
        protected static final BackgroundMonitor INSTANCE = new BackgroundMonitor();
    }
}
