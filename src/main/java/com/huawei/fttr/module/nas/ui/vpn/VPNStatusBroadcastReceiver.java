/*
 * Receives local broadcasts that carry a VPN state string and hands each one that passes the blank
 * check to the shared VpnServer, which publishes it on special devices.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LogUtils;
import unnamed.BaseStringUtils;

public class VPNStatusBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_VPN_STATE_CHANGED = "intent.action.vpn.state.change";

    public static final String TAG = VPNStatusBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_VPN_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra("state");
        LogUtils.logVerbose(TAG, "VPNStatusBroadcastReceiver onReceive, state is " + state);
        // A state that fails the blank check is dropped, so VpnServer's status keeps its previous
        // value.
        if (!BaseStringUtils.isBlank(state)) {
            VpnServer.getInstance().onStatusChanged(state);
        }
    }
}
