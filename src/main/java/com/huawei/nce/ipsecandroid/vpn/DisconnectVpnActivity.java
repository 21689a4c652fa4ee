/*
 * Stops the VPN as soon as it is created. It logs the action, asks VpnHelper to stop the VPN and
 * finishes at once without setting any layout.
 */
package com.huawei.nce.ipsecandroid.vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CallbackLogger;
import unnamed.VpnHelper;

public class DisconnectVpnActivity extends AppCompatActivity
{
    
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CallbackLogger.log("VpnServer", "DisconnectVpnActivity quitVpn");
        VpnHelper.getInstance().stopVpn();
        DisconnectVpnActivity.this.finish();
    }
}
