package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.support.Provider;

/**
 * The VPN to the home gateway, as the module that holds it offers it to the other modules.
 */
public interface VpnServerModule extends Provider {
    void startVpnConnect();

    void startVpnConnect(Callback<Boolean> callback);

    void clearDisposable();

    ActionException getActionException();

    ActivityResultLauncher<Intent> getActivityResultLauncher();

    int getVpnState();

    void initVpn(String mac, ActivityResultLauncher<Intent> activityResultLauncher);

    boolean isConnectVpn();

    boolean isCurrentVpnMac(String mac);

    boolean isFront();

    boolean judgeIfConnected();

    void loacCertificateKeyStore();

    void notifyPing();

    void registerLifecycleObserver(LifecycleOwner lifecycleOwner);

    void setActivityResultLauncher(ActivityResultLauncher<Intent> activityResultLauncher);

    void setLogRecordIPSec();

    void stopVpn();

    boolean vpnHaveService();
}
