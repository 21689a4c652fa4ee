/*
 * Consumes the gateway reachability check that VpnService.pingDetection runs, and decides whether
 * to restart the VPN. Success resets the shared failCount and each failure increments it. When a
 * transport exists, a restart happens if isBackground (the result of isGoFront) is false, the
 * count has reached 3, or the connection is LTE. With no transport the VPN is only disconnected.
 */
package com.huawei.netopen.module.vpnserver.service;

import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.common.transInterface.NetworkUtil;
import com.huawei.netopen.common.utils.common.BackgroundMonitor;
import com.huawei.netopen.common.utils.tools.Logger;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class PingObserver implements SingleObserver<String> {
    final VpnService service;

    PingObserver(final VpnService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String s) {
        this.service.clearFailCount();
        BackgroundMonitor.getInstance().isGoFront();
        Logger.info(VpnService.TAG, "Destination port reachable.");
    }

    @Override
    public void onError(Throwable throwable) {
        // incrementAndGet returns the new value, so the third failure in a row gives 3 and meets
        // count >= 3.
        int count = this.service.failCount.incrementAndGet();
        Logger.warn(VpnService.TAG, "Destination port unreachable:%s", this.service.failCount);

        boolean isBackground = BackgroundMonitor.getInstance().isGoFront();
        int transportType = NetworkUtil.getTransportType(-1);
        if (transportType != -1) {
            Logger.error(VpnService.TAG, "reConnectVpn");
            if (!isBackground || count >= 3 || NetWorkManager.getInstance().isLteConnection()) {
                this.service.clearFailCount();
                // This is the restart delay: 0 ms when no VPN exists, or 100 ms after an existing
                // VPN has just been told to disconnect.
                long currentTime = 0;
                if (!this.service.isNotExistVpn()) {
                    this.service.disconnect();
                    currentTime = 100;
                }

                this.service.handler.postDelayed(() -> this.service.startVpnConnect(), currentTime);
            }
        } else {
            Logger.error(VpnService.TAG, "notifyEvent NETWORK_STATE_NONE");
            this.service.disconnect();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Registering the subscription lets whoever clears compositeDisposable cancel a check that
        // is still pending.
        this.service.compositeDisposable.add(disposable);
    }
}
