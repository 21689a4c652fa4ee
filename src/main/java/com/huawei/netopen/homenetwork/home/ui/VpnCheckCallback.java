/*
 * Callback for a boolean check that decides how to open the NAS page for the item at index. A true
 * result opens it directly. Otherwise the page opens once a VPN is up, whether it was already
 * connected or is connected here. VpnService.prepare decides whether the fragment must first ask
 * for VPN permission.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.app.Activity;
import android.net.VpnService;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;

class VpnCheckCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final LinkHomeOntListFragment fragment;
    final Activity activity;
    final int index;

    VpnCheckCallback(LinkHomeOntListFragment fragment, Activity activity, int index) {
        this.fragment = fragment;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void handle(Boolean it) {
        if (it) {
            fragment.jumpToNas(activity, true, index);
        } else {
            // vpn已经连上了，直接跳转。
            if (fragment.vpnServerModule != null && fragment.vpnServerModule.isConnectVpn()) {
                fragment.jumpToNas(activity, true, index);
            } else {
                // Without the VPN module or the permission launcher, nothing happens.
                if (fragment.vpnServerModule == null || fragment.vpnPermissionLauncher == null) {
                    return;
                }
                // prepare returns non-null while VPN consent is still missing, so the fragment's
                // permission flow runs instead of connecting.
                if (VpnService.prepare(BaseApplication.getInstance()) != null) {
                    fragment.connectVpnForNfc();
                } else {
                    if (fragment.getActivity() instanceof UIActivity) {
                        ((UIActivity) fragment.getActivity()).showWaitingScreen();
                    }
                    // VpnConnectCallback dismisses the waiting screen shown above when the connect
                    // attempt ends.
                    fragment.vpnServerModule.initVpn("linkhome", fragment.vpnPermissionLauncher);
                    fragment.vpnServerModule.startVpnConnect(new VpnConnectCallback(this));
                }
            }
        }
    }

}
