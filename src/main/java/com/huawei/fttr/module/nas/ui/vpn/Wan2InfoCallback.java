/*
 * Handles the WAN2 endpoint query that fetchWan2Info starts. It marks WAN2 state, puts the
 * returned Ip and Port into the server's connectParams, and starts a UDP probe whose
 * Wan2DetectCallback finishes the emitter. A missing field or a query exception skips the probe
 * and falls back to fetchStunInfo with the same emitter. emitter and vpnServer are package-visible
 * so Wan2DetectCallback can reach them.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.core.SingleEmitter;

import unnamed.LogUtils;
import unnamed.UdpClient;

class Wan2InfoCallback implements IThirdCommonLinkHomeService.Callback<JSONObject> {
    private final long startTime;
    final SingleEmitter emitter;
    final VpnServerCommon vpnServer;

    Wan2InfoCallback(final VpnServerCommon vpnServer, final long startTime, final SingleEmitter emitter) {
        this.vpnServer = vpnServer;
        this.startTime = startTime;
        this.emitter = emitter;
    }

    @Override
    public void handle(JSONObject response) {
        long endTime = System.currentTimeMillis();
        LogUtils.logVerbose(
            "NAS_VPN", "Get wan2 info success NceRequestModel.getInstance().getVpnWanInfo speed " + (endTime - startTime));
        // Set before validation, so every fallback also starts with WAN2_STATE until
        // handleStunInfo succeeds and sets WAN1_STATE.
        vpnServer.wanState = VpnServerCommon.WAN2_STATE;
        String ip = response.getString("Ip");
        Integer port = response.getInteger("Port");
        // Without an IP or port there is nothing to detect, so it goes straight to STUN.
        if (TextUtils.isEmpty(ip) || port == null) {
            LogUtils.logInfo(VpnServerCommon.TAG, "wan2 ip is empty");
            vpnServer.fetchStunInfo(emitter);
            return;
        }
        // Unboxed only after the null check has ruled out a missing port.
        int portValue = port;

        // Written before the probe runs. If the probe fails, a successful handleStunInfo
        // overwrites these same keys.
        vpnServer.connectParams.put("wanIp", ip);
        vpnServer.connectParams.put("wanPort", port);
        UdpClient.detect(ip, new Wan2DetectCallback(this, endTime, ip, portValue));
    }

    @Override
    public void exception(NasActionException exception) {
        vpnServer.fetchStunInfo(emitter);
    }
}
