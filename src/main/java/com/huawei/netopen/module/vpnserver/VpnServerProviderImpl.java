/*
 * Implements VpnServerModule by forwarding each call to shared singletons. VpnService handles
 * connecting, stopping, pinging and the current VPN MAC. VpnHelper holds the activity result
 * launcher and the service instance whose state is reported. BackgroundMonitor answers whether the
 * app is in front. The class keeps no fields of its own, so every instance works on the same
 * singletons.
 */
package com.huawei.netopen.module.vpnserver;

import android.content.Intent;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.utils.common.BackgroundMonitor;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.vpnserver.security.LocalCertificateKeyStoreProvider;
import com.huawei.netopen.module.vpnserver.service.VpnService;

import java.security.Security;

import unnamed.IpsecLogRecord;
import unnamed.CallbackLogger;
import unnamed.VpnHelper;
import unnamed.VpnServerModule;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

public class VpnServerProviderImpl implements VpnServerModule {

    @Override
    public void startVpnConnect() {
        VpnService.getInstance().startVpnConnect();
    }

    @Override
    public void startVpnConnect(@androidx.annotation.NonNull Callback<Boolean> callback) {
        // Enforces the non-null contract: a null callback fails at once with NullPointerException,
        // before VpnService is touched.
        if (callback == null) {
            throw new NullPointerException("callback is marked non-null but is null");
        }
        VpnService.getInstance().startVpnConnect(callback);
    }

    @Override
    public void clearDisposable() {
        // Clears the composite held by the VpnService singleton, so the effect is shared by every
        // caller using that singleton.
        VpnService.getInstance().getCompositeDisposable().clear();
    }

    @Override
    public ActionException getActionException() {
        return VpnService.getInstance().getActionException();
    }

    @Override
    public ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return VpnHelper.getInstance().getActivityLauncher();
    }

    @Override
    public String getId() {
        return ModuleName.VPN_SERVER.getModuleName();
    }

    @Override
    public int getVpnState() {
        // Returns the enum ordinal, so reordering that enum's constants changes the numbers
        // callers get. The service instance is not null-checked here, unlike in vpnHaveService.
        return VpnHelper.getInstance().getVpnServiceInstance().getState().ordinal();
    }

    @Override
    public void initVpn(String mac, ActivityResultLauncher<Intent> activityResultLauncher) {
        VpnService.getInstance().initVpn(mac, activityResultLauncher);
    }

    @Override
    public boolean isConnectVpn() {
        return VpnHelper.getInstance().isConnected();
    }

    @Override
    public boolean isCurrentVpnMac(String mac) {
        // A null or empty MAC never matches. Otherwise the comparison is exact and case-sensitive,
        // so "AA:BB" does not match "aa:bb".
        if (StringUtils.isEmpty(mac)) {
            return false;
        }
        return mac.equals(VpnService.getInstance().getCurrentVPNMac());
    }

    @Override
    public boolean isFront() {
        return BackgroundMonitor.getInstance().isFront();
    }

    @Override
    public boolean judgeIfConnected() {
        return VpnService.getInstance().judgeIfConnected();
    }

    /**
     * Security.addProvider returns -1 without adding anything when a provider with the same name
     * is already installed, so repeated calls leave a single copy.
     */
    @Override
    public void loacCertificateKeyStore() {
        // 本地证书添加
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    @Override
    public void notifyPing() {
        VpnService.getInstance().notifyPing();
    }

    @Override
    public void registerLifecycleObserver(LifecycleOwner lifecycleOwner) {
        // A null owner is ignored. The observer added is the same BackgroundMonitor instance that
        // isFront queries.
        if (null != lifecycleOwner) {
            lifecycleOwner.getLifecycle().addObserver(BackgroundMonitor.getInstance());
        }
    }

    @Override
    public void setActivityResultLauncher(ActivityResultLauncher<Intent> activityResultLauncher) {
        if (null == activityResultLauncher) {
            return;
        }
        // The stored launcher is replaced only when the new one differs by equals, so passing the
        // current launcher again does nothing.
        if (!activityResultLauncher.equals(VpnHelper.getInstance().getActivityLauncher())) {
            VpnHelper.getInstance().setActivityLauncher(activityResultLauncher);
        }
    }

    @Override
    public void setLogRecordIPSec() {
        // Each call installs a new IpsecLogRecord on CallbackLogger.
        CallbackLogger.setLogRecord(new IpsecLogRecord());
    }

    @Override
    public void stopVpn() {
        VpnService.getInstance().stopVpn();
    }

    @Override
    public boolean vpnHaveService() {
        // True once VpnHelper holds a service instance, which getVpnState dereferences without
        // checking.
        return (VpnHelper.getInstance().getVpnServiceInstance() != null);
    }
}
