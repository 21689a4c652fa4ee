/*
 * Puts the VPN logic inherited from VpnServerCommon behind one lazily created singleton, and gates
 * most VPN actions on the device type. On ordinary devices each override forwards to the base
 * class. On special devices the actions only log, and state arrives instead through
 * VPNStatusBroadcastReceiver, which the singleton registers once when it is created.
 * onStatusChanged writes each received state into the status value and sends it as a
 * VPN_STATUS_CHANGE event, and getLoginRequest then returns that same status. release and reset
 * clear the activity, launcher, pending handler work and reconnect bookkeeping held in base-class
 * state.
 */
package com.huawei.fttr.module.nas.ui.vpn;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.EventId;

import org.strongswan.android.logic.VpnStateService;

import unnamed.EventNotifier;
import unnamed.LiveValue;
import unnamed.LocalBroadcastHelper;
import unnamed.LogUtils;
import unnamed.OntAbilityModel;
import androidx.activity.result.ActivityResultLauncher;

public class VpnServer extends VpnServerCommon {
    public static final String TAG = VpnServer.class.getSimpleName();

    public static final String STATE_CONNECTED = "CONNECTED";

    /**
     * Seeded in the constructor from the base-class state; after that, only onStatusChanged writes
     * to it, and only on special devices.
     */
    public LiveValue<String> status;

    public static VpnServer instance;

    public VpnServer() {
        status = new LiveValue<>();

        // Maps the base-class state to a string; a null state and any value other than CONNECTING,
        // CONNECTED or DISCONNECTING become DISABLE.
        VpnStateService.State state = super.getVpnState();
        String vpnState = "DISABLE";
        if (state != null) {
            switch (state) {
                case CONNECTING:
                    vpnState = "CONNECTING";
                    break;
                case CONNECTED:
                    vpnState = "CONNECTED";
                    break;
                case DISCONNECTING:
                    vpnState = "DISCONNECTING";
                    break;
                default:
                    vpnState = "DISABLE";
            }
        }
        status.postValue(vpnState);
    }

    /**
     * Synchronized so that concurrent first callers cannot build two instances or register the
     * status receiver twice. The receiver is registered only on special devices, because only
     * there does state arrive by broadcast.
     */
    public static synchronized VpnServer getInstance() {
        if (instance == null) {
            instance = new VpnServer();
            if (!OntAbilityModel.getInstance().isNotSpecialDevice()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(VPNStatusBroadcastReceiver.ACTION_VPN_STATE_CHANGED);
                LocalBroadcastHelper.getInstance(instance.getContext())
                    .registerReceiver(new VPNStatusBroadcastReceiver(), intentFilter);
            }
        }
        return instance;
    }

    /**
     * Set while a reconnect is awaited; cleared once the VPN reports CONNECTED.
     */
    public volatile boolean pendingReconnect;

    public void setPendingReconnect(boolean pending) {
        this.pendingReconnect = pending;
    }

    /**
     * Takes over the WAN of the connected tunnel: WAN2 is marked available when the tunnel runs
     * over it.
     */
    public void applyWanConfig() {
        // Any WAN state other than WAN2_STATE marks WAN2 unavailable.
        setWan2Available(getWanState() == WAN2_STATE);
    }

    /**
     * Drops what the destroyed NAS screen handed in, so no activity is kept or called back.
     */
    public void release() {
        activity = null;
        vpnActivityResult = null;
        // A null token makes the handler remove every pending callback and message, so no delayed
        // task runs against the dropped activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Puts the VPN state back to that of a fresh start when the NAS session ends.
     */
    public void reset() {
        // release runs before the remaining cleanup. On special devices cancelAlarm only logs, so
        // any scheduled alarm is left untouched there.
        release();
        cancelAlarm();
        resetReconnectCount();
        clearWan2Available();
        pendingReconnect = false;
        callback = null;
    }

    /**
     * True while the VPN tunnel is up.
     */
    public boolean isConnected() {
        // Reads the base-class state, not status, which on special devices is fed from broadcasts
        // instead.
        return getVpnState() == VpnStateService.State.CONNECTED;
    }

    @Override
    public void registerStateListener(VpnStateService.VpnStateListener stateListener) {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.registerStateListener(stateListener);
        } else {
            LogUtils.logVerbose(TAG, "no need to exec register");
        }
    }

    @Override
    public void unregisterStateListener(VpnStateService.VpnStateListener stateListener) {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.unregisterStateListener(stateListener);
        } else {
            LogUtils.logVerbose(TAG, "no need to exec unregister");
        }
    }

    @Override
    public void scheduleStateCheck() {
        // Unlike the other overrides, the special-device branch here does nothing at all, not even
        // logging.
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.scheduleStateCheck();
        }
    }

    @Override
    public void startVpn() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.startVpn();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec startVpn");
        }
    }

    @Override
    public void stopVpn() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.stopVpn();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec stopVpn");
        }
    }

    @Override
    public void reconnectVpn() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.reconnectVpn();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec reConnectVpn");
        }
    }

    @Override
    public void disconnectVpn() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.disconnectVpn();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec disconnect");
        }
    }

    @Override
    public void scheduleAlarm() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.scheduleAlarm();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec delayDisConnect");
        }
    }

    @Override
    public void cancelAlarm() {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.cancelAlarm();
        } else {
            LogUtils.logVerbose(TAG, "no need to exec cancelAlarmReceiver");
        }
    }

    @Override
    public void initVpnWithActivity(FragmentActivity fragmentActivity,
        ICommonLinkHomeService.Callback callback, ActivityResultLauncher<Intent> resultLauncher) {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.initVpnWithActivity(fragmentActivity, callback, resultLauncher);
        } else {
            LogUtils.logVerbose(TAG, "no need to exec initVpn, with activity");
        }
    }

    @Override
    public void initVpn(ICommonLinkHomeService.Callback callback, ActivityResultLauncher<Intent> resultLauncher) {
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            super.initVpn(callback, resultLauncher);
        } else {
            // On special devices the launcher is still handed to LinkHomeServiceHelper, while the
            // callback is neither stored nor called.
            LinkHomeServiceHelper.getInstance().setActivityResultLauncher(resultLauncher);
            LogUtils.logVerbose(TAG, "no need to exec initVpn");
        }
    }

    public void onStatusChanged(String state) {
        // Ordinary devices take their state from the base class, so only broadcast-fed special
        // devices publish here.
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            return;
        }
        status.postValue(state);
        LogUtils.logVerbose(TAG, "Current State: " + state);
        // VPNStatusBroadcastReceiver passes only states that pass its blank check, but another
        // caller may pass null. In that case status still receives the null while the event is
        // skipped.
        if (state != null) {
            EventNotifier.getInstance().sendEvent(EventId.VPN_STATUS_CHANGE, state);
        }
    }

    @Override
    public LiveValue<String> getLoginRequest() {
        // Observers get the base-class login request on ordinary devices, and on special devices
        // the raw state strings such as CONNECTED.
        if (OntAbilityModel.getInstance().isNotSpecialDevice()) {
            return super.getLoginRequest();
        } else {
            return status;
        }
    }
}
