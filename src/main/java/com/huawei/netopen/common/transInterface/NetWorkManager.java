/*
 * Keeps a single network callback that tracks whether the device is on Wi-Fi or cellular and
 * reacts when that changes. registerNetWorkCallBack registers the shared instance for a request
 * built with builder defaults, after which the system drives onAvailable, onCapabilitiesChanged
 * and onLost. A validated network whose Wi-Fi/cellular pair differs from the stored pair stops the
 * VPN module, pings it and records the new transport in networkLastType. A loss, or an unvalidated
 * network with neither transport, starts one delayed re-check of the active transport. The three
 * Wi-Fi/LTE query methods read ConnectivityManager directly and touch no fields, and destroy
 * unregisters and drops pending work.
 */
package com.huawei.netopen.common.transInterface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;
import unnamed.VpnServerModule;

/**
 * NetWork Management
 */
public class NetWorkManager extends ConnectivityManager.NetworkCallback {

    private static final String TAG = "NetWorkManager";

    /**
     * Wait in milliseconds before checkNoNetWork re-reads the active transport.
     */
    private static final int CHECK_NO_NETWORK_TIME = 2000;

    /**
     * An onAvailable call arriving less than this many milliseconds after the last accepted one is
     * ignored.
     */
    private static final long DEBOUNCE_DELAY_MS = 200;

    private Timer noNetworkTimer;

    /**
     * Wi-Fi flag from the last validated capability change that was acted on; paired with
     * isMobileConn to skip repeats.
     */
    private boolean isWiFiConn;

    private boolean isMobileConn;

    /**
     * Blocks a second registration; unRegisterNetWorkCallBack clears it even when unregistering
     * fails.
     */
    private boolean isRegister;

    /**
     * Stays true until the first accepted onAvailable after registration, which seeds
     * networkLastType.
     */
    private boolean isFirst = true;

    /**
     * Last known transport as one of the NetworkUtil NETWORK_STATE codes, written by onAvailable,
     * the re-check task and updateNetworkLastType.
     */
    private int networkLastType = NetworkUtil.NETWORK_STATE_NONE;

    /**
     * Wall-clock time of the last accepted onAvailable; starting at 0 lets the first call through.
     */
    private long lastAvailableTime = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * At most one check is pending: a non-null timer makes later calls return at once. The task
     * runs on the Timer's own thread, not on the main-looper handler. After the re-check the
     * timer is cancelled and the field is cleared, so later calls can start a new check.
     */
    private void checkNoNetWork() {
        if (noNetworkTimer != null) {
            return;
        }
        final Timer timer = new Timer();
        noNetworkTimer = timer;
        noNetworkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the active network with NONE as the fallback, so every failure path inside
                // getTransportType counts as no network.
                networkLastType = NetworkUtil.getTransportType(NetworkUtil.NETWORK_STATE_NONE);
                if (networkLastType == NetworkUtil.NETWORK_STATE_NONE) {
                    Logger.info(TAG, "send NETWORK_STATE_NONE");
                }
                // Each Timer here serves a single task, so cancelling it ends its thread.
                timer.cancel();
                noNetworkTimer = null;
            }
        }, CHECK_NO_NETWORK_TIME);
    }

    private NetWorkManager() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class InstanceHolder {
        protected static final NetWorkManager instance = new NetWorkManager();

    }

    public static NetWorkManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Any reading other than Wi-Fi is recorded as cellular.
     */
    private void updateNetworkLastType() {
        if (NetworkUtil.isWifiConnected()) {
            networkLastType = NetworkUtil.NETWORK_STATE_WIFI;
        } else {
            networkLastType = NetworkUtil.NETWORK_STATE_CELLULAR;
        }
    }


    /**
     * Unregisters first so no further callbacks arrive, then drops queued handler messages and any
     * pending re-check; the handler is not recreated afterwards.
     */
    public void destroy() {
        unRegisterNetWorkCallBack();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (noNetworkTimer != null) {
            noNetworkTimer.cancel();
            noNetworkTimer = null;
        }
    }


    /**
     * Returns the active network only when its transport is Wi-Fi, and null when its capabilities
     * cannot be read or it uses another transport.
     */
    public Network getActiveWiFi() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return null;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Logger.info(TAG, "wifi active :%s", activeNetwork);
            return activeNetwork;
        }
        return null;

    }

    /**
     * Returns the first network, in getAllNetworks order, that is Wi-Fi and carries NOT_VPN; null
     * when none matches.
     */
    public Network getCurrentWifi() {
        ConnectivityManager manager =
                (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = manager.getAllNetworks();
        Logger.info(TAG, "Network available count: %s", allNetworks.length);
        for (Network network : allNetworks) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                continue;
            }
            boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && hasInternet) {
                Logger.info(TAG, "wifi and notUseVPN:%s", network);
                return network;
            }
        }
        return null;
    }

    /**
     * True only when the list is non-empty and no readable entry is Wi-Fi: [cellular] gives true,
     * [cellular, Wi-Fi] gives false, an empty list gives false.
     */
    public boolean isLteConnection() {
        ConnectivityManager manager =
                (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = manager.getAllNetworks();
        if (allNetworks.length == 0) {
            return false;
        }
        for (Network network : allNetworks) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                continue;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        long nowTime = System.currentTimeMillis();
        // Debounce example: calls at 1000, 1150 and 1300 ms accept 1000, drop 1150 (150 < 200),
        // then accept 1300, since only accepted calls move lastAvailableTime.
        if ((nowTime - lastAvailableTime) < DEBOUNCE_DELAY_MS) {
            return;
        }
        lastAvailableTime = nowTime;
        super.onAvailable(network);
        // Uses the currently active network, not the network passed in.
        int netWorkState = NetworkUtil.getTransportType(NetworkUtil.NETWORK_STATE_NONE);
        if (isFirst) {
            Logger.info(TAG, "first_enter:%s", netWorkState);
            isFirst = false;
            networkLastType = netWorkState;
        } else {
            Logger.info(TAG, "set isAvailable true netWorkState:%s", netWorkState);
        }
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        boolean isNetWorkWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        boolean isNetWorkMobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean isNetConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        Logger.info(TAG, "onCapabilitiesChanged ,isNetConnected = %s, isWifi:%s, isMobile:%s",
                isNetConnected, isNetWorkWifi, isNetWorkMobile);

        // An unvalidated network changes nothing unless it has neither Wi-Fi nor cellular
        // transport, which triggers the delayed re-check.
        if (!isNetConnected) {
            if (!isNetWorkWifi && !isNetWorkMobile) {
                Logger.info(TAG, "netWork  close");
                checkNoNetWork();
            }
            return;
        }
        Logger.info(TAG, "onCapabilitiesChanged :isWifi = %s, isMobile = %s", isNetWorkWifi, isNetWorkMobile);

        // Example: stored Wi-Fi true and mobile false, with a new validated Wi-Fi-only network,
        // returns here, so the VPN is not restarted for the same transport.
        if (isNetWorkWifi == isWiFiConn && isNetWorkMobile == isMobileConn) {
            Logger.info(TAG, "no change");
            return;
        }
        isWiFiConn = isNetWorkWifi;
        isMobileConn = isNetWorkMobile;

        // The VPN module may be absent; when present it is stopped before notifyPing.
        VpnServerModule vpnServerModule = ModuleFactory.getVpnServerModule();
        if (vpnServerModule != null) {
            vpnServerModule.stopVpn();
            vpnServerModule.notifyPing();
        }
        updateNetworkLastType();

    }


    @Override
    public void onLost(@NonNull Network network) {
        // Any lost network starts a re-check, even if another remains; the re-check decides from
        // the active transport, and the log shows the value from before it runs.
        super.onLost(network);
        checkNoNetWork();
        Logger.info(TAG, "network onLost: one connect lost, now:" + networkLastType);
    }

    public void registerNetWorkCallBack() {
        if (isRegister) {
            Logger.info(TAG, "NetWorkCallBack is already register");
            return;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, NetWorkManager.getInstance());
        isRegister = true;
        // Resets isFirst so the next accepted onAvailable reseeds networkLastType.
        isFirst = true;
    }

    public void unRegisterNetWorkCallBack() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

            // ConnectivityManager throws IllegalArgumentException when this callback is not
            // registered; it is logged and the flag is still cleared.
            connectivityManager.unregisterNetworkCallback(NetWorkManager.getInstance());
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "is no register");
        }
        isRegister = false;
    }

}
