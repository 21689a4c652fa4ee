/*
 * Receives the SDK's answer on whether the gateway is reachable over the given Wi-Fi network, and
 * settles the emitter from VpnService.connectToTargetPort. On true, any existing VPN is
 * disconnected and success is emitted with the network in the message. On false or an SDK error,
 * it falls back to the TLS probe in commonDetectDevice when a VPN exists. Otherwise it emits a
 * "bindSearch detect failed" error.
 */
package com.huawei.netopen.module.vpnserver.service;

import android.net.Network;

import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import io.reactivex.rxjava3.core.SingleEmitter;

import unnamed.VpnHelper;

class WifiConnectCallback implements Callback<Boolean> {
    final VpnService service;

    final SingleEmitter emitter;

    final Network network;

    final int timeout;

    WifiConnectCallback(final VpnService service, final SingleEmitter emitter, final Network network, final int timeout) {
        this.service = service;
        this.emitter = emitter;
        this.network = network;
        this.timeout = timeout;
    }

    @Override
    public void handle(Boolean result) {
        Logger.info(VpnService.TAG, "connectToTargetPort isConnectOntWifi = %s", result);
        if (result) {
            if (!this.service.isNotExistVpn()) {
                // 如果在可以ping通的前提下，尝试断开vpn
                Logger.info(VpnService.TAG, "bindSearch success, disconnect vpn");
                VpnHelper.getInstance().disconnectVpn();
            }
            Logger.info(VpnService.TAG, "first ping reachable");
            // 存在直连信道直接返回信息
            this.emitter.onSuccess("Network reachable first:" + this.network);
            return;
        }

        Logger.info(VpnService.TAG, "isNotExistVpn: %s", this.service.isNotExistVpn());
        if (this.service.isNotExistVpn()) {
            this.emitter.onError(new Throwable("bindSearch detect failed"));
            return;
        }
        // The socket probe blocks for up to timeout ms, so it runs on a worker thread and settles
        // this same emitter.
        ThreadUtils.execute(() -> this.service.commonDetectDevice(this.emitter, this.timeout));
    }

    @Override
    public void exception(ActionException ae) {
        // The error path follows the same fallback as a false answer.
        Logger.error(VpnService.TAG, "isConnectedOntWifi error !: ", ae);
        if (this.service.isNotExistVpn()) {
            this.emitter.onError(new Throwable("bindSearch detect failed"));
            return;
        }

        ThreadUtils.execute(() -> this.service.commonDetectDevice(this.emitter, this.timeout));
    }
}
