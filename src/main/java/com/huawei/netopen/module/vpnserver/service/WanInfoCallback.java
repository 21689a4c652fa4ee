/*
 * Settles the emitter from VpnService.getWanInfo with the gateway's STUN address for one MAC. A
 * reply goes to processWanInfo. An error either fails at once for codes in
 * NO_EXTRA_HANDLING_ERRORS, or falls back to this MAC's WAN IP and port cached under
 * "IPSEC_MAP_INFO". The fallback writes into VpnService.createVpnParam, so connectVpn must have
 * created it beforehand.
 */
package com.huawei.netopen.module.vpnserver.service;

import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.VpnTools;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StunInfo;
import com.huawei.netopen.module.vpnserver.entity.CreateVpnParam;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Map;

import unnamed.CodecUtil;
import unnamed.JsonParser;

class WanInfoCallback implements Callback<StunInfo> {
    final VpnService service;

    final String mac;

    final SingleEmitter emitter;

    WanInfoCallback(final VpnService service, final String mac, final SingleEmitter emitter) {
        this.service = service;
        this.mac = mac;
        this.emitter = emitter;
    }

    @Override
    public void handle(StunInfo stunInfo) {
        this.service.processWanInfo(this.mac, stunInfo, this.emitter);
    }

    @Override
    public void exception(ActionException ae) {
        // Listed codes are recorded on the service so that getActionException exposes them, and
        // the VPN timer is stopped.
        if (VpnService.NO_EXTRA_HANDLING_ERRORS.contains(ae.getErrorCode())) {
            Logger.error(VpnService.TAG, "queryStunInfo failed", ae);
            this.service.actionException = ae;
            VpnTools.getInstance().stopVpnTimer();
            this.emitter.onError(ae);
            return;
        }
        Map<String, String> vpnParamMap = AppSharedPreferences.getHashMapData("IPSEC_MAP_INFO");
        if (!vpnParamMap.containsKey(this.mac)) {
            Logger.error(VpnService.TAG, "getWanInfo failed", ae);
            this.emitter.onError(ae);
            return;
        }
        CreateVpnParam createVpnParam = JsonParser.parse(vpnParamMap.get(this.mac), CreateVpnParam.class);
        // A cached entry counts only with a non-empty IP and a non-zero port. A cached port of 0,
        // for example, fails with the SDK error.
        if (createVpnParam == null || TextUtils.isEmpty(createVpnParam.getWanIp()) || createVpnParam.getWanPort() == 0) {
            Logger.error(VpnService.TAG, "getWanInfo failed", ae);
            this.emitter.onError(ae);
            return;
        }
        // The cached IP passes through CodecUtil.decode, and the port is copied unchanged.
        this.service.createVpnParam.setWanIp(CodecUtil.decode(createVpnParam.getWanIp()));
        this.service.createVpnParam.setWanPort(createVpnParam.getWanPort());
        this.emitter.onSuccess(Boolean.TRUE);
    }
}
