/*
 * Turns the result of one reachability check from VpnServerCommon.checkDestinationPort into a
 * reconnect decision. A success clears the failure counter that lives on the server, and a failure
 * increments it. While a network is present, a failure restarts the VPN in three cases: after a
 * resume from background, on reaching MAX_PING_FAILURES in a row, or when only non-Wi-Fi networks
 * exist. With no network the VPN is only disconnected.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import com.huawei.fttr.module.nas.network.NetWorkManager;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.BackgroundMonitor;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.DisposableManager;
import unnamed.LogUtils;

class ConnectCheckObserver implements SingleObserver<String> {
    private final boolean isFirst;
    private final VpnServerCommon server;

    ConnectCheckObserver(final VpnServerCommon server, final boolean isFirst) {
        this.server = server;
        this.isFirst = isFirst;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept in the module's shared disposable manager so this check can be cleared together
        // with the other subscriptions.
        DisposableManager.getInstance().add(d);
    }

    @Override
    public void onSuccess(String s) {
        server.resetReconnectCount();
        BackgroundMonitor.consumeResumedFromBackground();
        LogUtils.logVerbose(VpnServerCommon.TAG, "Destination port reachable.");
    }

    @Override
    public void onError(Throwable e) {
        int count = server.reconnectCount.incrementAndGet();
        LogUtils.logTrace(VpnServerCommon.TAG, "Destination port unreachable:" + server.reconnectCount);
        // This is read on both paths, so a success also takes the resume flag and a later failure
        // does not see it.
        boolean resumedFromBackground = BackgroundMonitor.consumeResumedFromBackground();
        int statusOrDefault = NetworkReceiver.getStatusOrDefault();
        if (statusOrDefault != -1) {
            LogUtils.logInfo(VpnServerCommon.TAG, "reConnectVpn :" + isFirst);
            // Example: with MAX_PING_FAILURES at 3 on Wi-Fi with no resume, the first two failures
            // only count, and the third one restarts the VPN.
            if (resumedFromBackground || (count >= VpnServerCommon.MAX_PING_FAILURES) || NetWorkManager.getInstance().isOnlyNonWifiNetwork()) {
                // The counter is reset before the restart so the next round of checks counts from
                // zero.
                server.resetReconnectCount();
                long delay = 0;
                if (server.isVpnActive()) {
                    server.disconnectVpn();
                    // An active tunnel is torn down first, and startVpn is posted 100 ms later on
                    // the main-looper handler. With no tunnel it is posted with no delay.
                    delay = 100;
                }

                server.handler.postDelayed(() -> server.startVpn(), delay);
            }
        } else {
            LogUtils.logInfo(VpnServerCommon.TAG, "notifyEvent NETWORK_STATE_NONE:" + isFirst);
            server.disconnectVpn();
        }
    }
}
