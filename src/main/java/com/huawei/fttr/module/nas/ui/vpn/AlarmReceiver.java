package com.huawei.fttr.module.nas.ui.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LogUtils;

/**
 * Runs when the scheduled alarm fires and stops the VPN. On special devices stopVpn only logs.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logVerbose("AlarmReceiver", "ready to stop vpn");
        VpnServer.getInstance().stopVpn();
    }
}
