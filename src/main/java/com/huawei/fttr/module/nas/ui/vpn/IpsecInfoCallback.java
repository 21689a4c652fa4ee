/*
 * Connects the IPsec query that fetchIpsecInfo starts through NceRequestModel to its
 * SingleEmitter. A response goes to handleIpsecInfo, which stores the credentials in params and
 * emits true. A failure goes to handleIpsecException, which can fall back to cached credentials.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.core.SingleEmitter;

import unnamed.LogUtils;

class IpsecInfoCallback implements IThirdCommonLinkHomeService.Callback<String> {
    private final long startTime;
    private final SingleEmitter emitter;
    private final VpnServerCommon vpnServer;
    private final JSONObject params;

    IpsecInfoCallback(final VpnServerCommon vpnServer, final long startTime, final SingleEmitter emitter, final JSONObject params) {
        this.vpnServer = vpnServer;
        this.startTime = startTime;
        this.emitter = emitter;
        this.params = params;
    }

    @Override
    public void handle(String response) {
        long endTime = System.currentTimeMillis();
        // Milliseconds since fetchIpsecInfo was called, which includes the wait before the Single
        // is subscribed. Used for logging only.
        LogUtils.logVerbose("NAS_VPN", "getIpsecInfo speed " + (endTime - startTime));
        vpnServer.handleIpsecInfo(response, emitter, params);
    }

    @Override
    public void exception(NasActionException exception) {
        vpnServer.handleIpsecException(exception, emitter);
    }
}
