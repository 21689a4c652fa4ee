/*
 * Adapts the gateway-service WAN query callback to the SingleEmitter that
 * VpnServerCommon.fetchDeviceWanInfo creates. A response is timed and passed to handleStunInfo,
 * which fills params, caches the endpoint and completes the emitter. An exception goes to
 * handleWanInfoException, which can still emit a cached result.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.core.SingleEmitter;

import unnamed.LogUtils;

class DeviceWanInfoCallback implements ICommonLinkHomeService.Callback<String> {
    private final long startTime;
    private final SingleEmitter emitter;
    private final VpnServerCommon vpnServer;
    private final JSONObject params;

    DeviceWanInfoCallback(final VpnServerCommon vpnServer, final long startTime, final SingleEmitter emitter, final JSONObject params) {
        this.vpnServer = vpnServer;
        this.startTime = startTime;
        this.emitter = emitter;
        this.params = params;
    }

    @Override
    public void handle(String response) {
        long endTime = System.currentTimeMillis();
        // Milliseconds since fetchDeviceWanInfo was called. The value is used only for this timing
        // log.
        LogUtils.logVerbose("NAS_VPN", "OntServiceHelper.getDeviceWanInfo speed " + (endTime - startTime));
        vpnServer.handleStunInfo(response, emitter, params);
    }

    @Override
    public void exception(NasActionException exception) {
        vpnServer.handleWanInfoException(exception, emitter);
    }
}
