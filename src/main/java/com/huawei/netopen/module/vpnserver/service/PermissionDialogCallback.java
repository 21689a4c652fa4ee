/*
 * Handles both buttons of the VPN permission dialog that VpnService.startVpnConnect shows. Either
 * choice first suppresses the dialog for a while through disAllowDialogForMoment. Only confirm
 * goes on to connectVpn with the caller's callback, and cancel leaves that callback uncalled.
 */
package com.huawei.netopen.module.vpnserver.service;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.Callback;

class PermissionDialogCallback extends AppCommonDialog.OnClickResultCallback {
    final VpnService service;

    final Callback callback;

    PermissionDialogCallback(final VpnService service, final Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        this.service.disAllowDialogForMoment();
        super.cancel();
        Logger.info(VpnService.TAG, "vpn permission refused");
    }

    @Override
    public void confirm() {
        this.service.disAllowDialogForMoment();
        Logger.info(VpnService.TAG, "vpn permission accept");
        this.service.connectVpn(this.callback);
    }
}
