/*
 * An activity with no UI that logs, tells the VPN service manager singleton to stop the VPN, and
 * finishes at once in onCreate.
 */
package com.huawei.vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.sdc.utils.MyLogUtils;

import unnamed.VpnServiceManager;

/**
 * The DisconnectVpnActivity used to disconnect vpn.
 *
 */
public class DisconnectVpnActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogUtils.processLog("DisconnectVpnActivity stopVpn");
        VpnServiceManager.getInstance().stopVpn();
        finish();
    }
}
