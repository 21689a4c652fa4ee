/*
 * Handles the UDP probe result for a WAN2 endpoint started by Wan2InfoCallback. A positive result
 * caches ip and port under the gateway's MAC-prefixed keys and completes the shared emitter with
 * true. A negative result or an exception falls back to the STUN query through fetchStunInfo,
 * which completes the same emitter. Either way, the emitter finishes only once.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import unnamed.LogUtils;
import unnamed.NasPathProvider;
import unnamed.PreferenceStore;

class Wan2DetectCallback implements ICommonLinkHomeService.Callback<Boolean> {
    private final long endTime;
    private final Wan2InfoCallback infoCallback;
    private final String ip;
    private final int port;

    Wan2DetectCallback(final Wan2InfoCallback infoCallback, final long endTime, final String ip, final int port) {
        this.infoCallback = infoCallback;
        this.endTime = endTime;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void handle(Boolean detectResult) {
        long wan2Stats = System.currentTimeMillis();
        // endTime is when the WAN2 info arrived, so this measures the probe alone.
        LogUtils.logVerbose("NAS_VPN", "detectionWan2 =" + detectResult + ", detectionWan2State speed " + (wan2Stats - endTime));
        if (detectResult) {
            // These are the same keys handleStunInfo writes, so a later checkStunInfoFromCache can
            // reuse a WAN2 endpoint. connectParams already holds the same values.
            PreferenceStore.getSharedPrefs().putString(NasPathProvider.getInstance().getMac() + "wanIp", ip);
            PreferenceStore.getSharedPrefs().putInt(NasPathProvider.getInstance().getMac() + "wanPort", port);
            infoCallback.emitter.onSuccess(Boolean.TRUE);
        } else {
            infoCallback.vpnServer.fetchStunInfo(infoCallback.emitter);
        }
    }

    @Override
    public void exception(NasActionException exception) {
        infoCallback.vpnServer.fetchStunInfo(infoCallback.emitter);
    }
}
