/*
 * Polls a VPN module once a second to see whether its current VPN target matches a given MAC,
 * keeping a waiting screen up meanwhile, and turns VPN error codes into toasts. One lazily built
 * instance holds the module and a volatile stop flag: startVpnTimer clears the flag, stopVpnTimer
 * sets it, and the timer thread reads it. A match, a stop request or the fifth tick ends polling
 * by hiding the waiting screen, calling the listener and cancelling the timer.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;
import unnamed.VpnServerModule;

/**
 * vpn工具类
 *
 */

public final class VpnTools {
    private static final String TAG = VpnTools.class.getName();

    private static final int MAX_CHECK_VPN_TIMES = 5;

    private static final long CHECK_INTERVAL = 1000;

    private final VpnServerModule vpnServerProvider;

    /**
     * Volatile because callers write it and the Timer's background thread reads it.
     */
    private volatile boolean stopVpnTimer;

    public interface VpnCheckListener {
        void handle();
    }

    private VpnTools() {
        vpnServerProvider = ModuleFactory.getVpnServerModule();
    }

    public static VpnTools getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The instance is built when getInstance first loads this holder class, and JVM class
     * initialization makes that happen once.
     */
    private static class Holder {
        private static final VpnTools INSTANCE = new VpnTools();
    }

    public void showErrorToast(Context context, String errorCode) {
        if (context == null) {
            Logger.error(TAG, "context is null");
            return;
        }

        switch (errorCode) {
            case "-696":
            case "-698":
            case "-699":
                ToastUtil.show(context, R.string.notify_stun_error);
                break;

            // 用户使用VPN时连接数超过上限
            case "-697":
            case "-695":
                ToastUtil.show(context, R.string.user_num_exceed_limit);
                break;

            default:
                ToastUtil.show(context, R.string.vpn_connect_failed);
                break;
        }
    }

    /**
     * 开启定时器，一直检测VPN连接状态
     */
    public void startVpnTimer(@NonNull UIActivity uiActivity, String currentMac, VpnCheckListener listener) {
        if (uiActivity == null) {
            throw new NullPointerException("uiActivity is marked non-null but is null");
        }
        if (vpnServerProvider == null) {
            Logger.warn(TAG, "VPN module is not loaded.");
            return;
        }

        uiActivity.showWaitingScreen();
        Timer timer = new Timer();
        // A one-element array lets the anonymous task change the counter, since captured locals
        // must be effectively final.
        int[] count = {0};
        stopVpnTimer = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // 检测VPN是否连接了，当检测次数达到上限或者VPN连接上了就停止定时器
                count[0]++;
                // With no match the first tick comes at 1 s and the fifth at 5 s, so the listener
                // runs about five seconds after start, on the timer thread.
                if (count[0] >= MAX_CHECK_VPN_TIMES) {
                    uiActivity.dismissWaitingScreen();
                    listener.handle();
                    cancel();
                    timer.cancel();
                    timer.purge();
                    stopVpnTimer = false;
                }
                // A match or a stop request does not finish at once: it raises the counter to the
                // limit, so the next tick pushes it past and runs the finish branch.
                if (vpnServerProvider.isCurrentVpnMac(currentMac) || stopVpnTimer) {
                    count[0] = MAX_CHECK_VPN_TIMES;
                }
            }
        }, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    /**
     * 停止定时器
     */
    public void stopVpnTimer() {
        stopVpnTimer = true;
    }
}
