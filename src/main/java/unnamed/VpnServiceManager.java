package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.vpnserver.service.VpnService;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import org.strongswan.android.logic.VpnStateService;

/**
 * The VPN to the home gateway as the camera pages use it: sets the VPN up with the profile the
 * gateway gives (through the app's VPN service), starts and stops it, and reports its state. The
 * page's callback hears when the VPN is up or failed.
 */
public final class VpnServiceManager {
    private static final String INVOKER = "sdc";

    private static final VpnServiceManager INSTANCE = new VpnServiceManager();

    private ActionCallback.SdcCallback callback;

    private boolean connected;

    private VpnServiceManager() {
    }

    public static VpnServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the VPN for the page; the launcher asks the user for the VPN permission when needed.
     */
    public void init(Activity activity, ActionCallback.SdcCallback vpnCallback,
            ActivityResultLauncher<Intent> launcher) {
        this.callback = vpnCallback;
        VpnService.getInstance().initVpn(INVOKER, launcher);
    }

    /**
     * Connects with the profile the gateway gives; the page's callback hears the outcome.
     */
    public void startVpn() {
        final ActionCallback.SdcCallback pageCallback = callback;
        VpnService.getInstance().startVpnConnect(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isConnected) {
                setConnected(Boolean.TRUE.equals(isConnected));
                if (pageCallback != null && pageCallback == callback) {
                    pageCallback.handle(isConnected);
                }
            }

            @Override
            public void exception(ActionException e) {
                setConnected(false);
                if (pageCallback != null && pageCallback == callback) {
                    pageCallback.exception(new SdcActionException(e.getErrorCode(), e.getErrorMessage()));
                }
            }
        });
    }

    public void startVpn(Activity activity, ActionCallback.SdcCallback vpnCallback,
            ActivityResultLauncher<Intent> launcher) {
        init(activity, vpnCallback, launcher);
        startVpn();
    }

    /**
     * Connects again after the network came back, when the VPN had been up.
     */
    public void onNetworkConnected() {
        if (connected && getState() != VpnStateService.State.CONNECTED) {
            startVpn();
        }
    }

    public void reconnect() {
        startVpn();
    }

    public void stopVpn() {
        setConnected(false);
        VpnService.getInstance().stopVpn();
    }

    /**
     * The page no longer hears the VPN.
     */
    public void release(Activity activity) {
        callback = null;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * The VPN's state; DISABLED while no VPN service is bound.
     */
    public VpnStateService.State getState() {
        VpnStateService service = VpnHelper.getInstance().getVpnServiceInstance();
        return service == null ? VpnStateService.State.DISABLED : service.getState();
    }

    public VpnStateService.State getVpnState() {
        return getState();
    }

    public VpnStateService.State getConnectionState() {
        return getState();
    }
}
