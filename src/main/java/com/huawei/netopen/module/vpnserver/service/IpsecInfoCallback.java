/*
 * Settles the RxJava emitter created in VpnService.getIpsecInfo with the IPsec credentials for one
 * gateway MAC. A reply is passed to VpnService.processIpsecInfo. On an error, the callback either
 * fails at once or falls back to this MAC's entry cached under "IPSEC_MAP_INFO", and copies the
 * user name, password and server id into VpnService.createVpnParam. Both paths write to
 * createVpnParam, so VpnService.connectVpn must create it before the query is sent.
 */
package com.huawei.netopen.module.vpnserver.service;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.IpsecInfo;
import com.huawei.netopen.module.vpnserver.entity.CreateVpnParam;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Map;

import unnamed.CodecUtil;
import unnamed.HttpConnector;
import unnamed.JsonParser;

class IpsecInfoCallback implements Callback<IpsecInfo> {
    final VpnService service;

    final String mac;

    final SingleEmitter emitter;

    IpsecInfoCallback(final VpnService service, final String mac, final SingleEmitter emitter) {
        this.service = service;
        this.mac = mac;
        this.emitter = emitter;
    }

    @Override
    public void handle(IpsecInfo ipsecInfo) {
        this.service.processIpsecInfo(this.mac, ipsecInfo, this.emitter);
    }

    @Override
    public void exception(ActionException ae) {
        // Codes in NO_EXTRA_HANDLING_ERRORS skip the cache fallback. The error is stored for
        // getActionException, the VPN timer is stopped and the emitter fails.
        if (VpnService.NO_EXTRA_HANDLING_ERRORS.contains(ae.getErrorCode())) {
            Logger.error(VpnService.TAG, "getIpsecInfo failed", ae);
            this.service.actionException = ae;
            VpnTools.getInstance().stopVpnTimer();
            this.emitter.onError(ae);
            return;
        }
        Map<String, String> vpnParamMap = AppSharedPreferences.getHashMapData("IPSEC_MAP_INFO");
        // With no cached entry for this MAC there is nothing to fall back on, so the original SDK
        // error is emitted.
        if (!vpnParamMap.containsKey(this.mac)) {
            Logger.error(VpnService.TAG, "getIpsecInfo failed", ae);
            this.emitter.onError(ae);
            return;
        }
        CreateVpnParam createVpnParam = JsonParser.parse(vpnParamMap.get(this.mac), CreateVpnParam.class);
        // The cache is used only when all three credentials are present. A missing or unparsable
        // entry fails with the SDK error.
        if (createVpnParam == null || HttpConnector.isAnyEmptyValue(createVpnParam.getIpsecUserName(),
                createVpnParam.getIpsecPassword(), createVpnParam.getIpsecServerId())) {
            Logger.error(VpnService.TAG, "getIpsecInfo failed", ae);
            this.emitter.onError(ae);
            return;
        }
        // Cached values pass through CodecUtil.decode, while the reply path stores them as
        // received.
        this.service.createVpnParam.setIpsecPassword(CodecUtil.decode(createVpnParam.getIpsecPassword()));
        this.service.createVpnParam.setIpsecUserName(CodecUtil.decode(createVpnParam.getIpsecUserName()));
        this.service.createVpnParam.setIpsecServerId(CodecUtil.decode(createVpnParam.getIpsecServerId()));
        this.emitter.onSuccess(Boolean.TRUE);
    }
}
