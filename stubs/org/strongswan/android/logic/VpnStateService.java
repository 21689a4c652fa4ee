// Stand-in for the strongSwan VPN client library (not served): the bound service that holds the
// VPN connection's state and tells its listeners when it changes. It opens no tunnel: connect
// reports connecting, then looks up the stored profile the bundle names and checks it (server
// address and port, account) and reports connected, or disabled with the error; disconnect
// reports disabled. Listeners hear of changes on the main thread, as from the real service.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    private final IBinder binder = new LocalBinder();

    private final List<VpnStateListener> listeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private State state = State.DISABLED;

    private ErrorState errorState = ErrorState.NO_ERROR;

    private Bundle profile;

    private VpnProfile connectedProfile;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized ErrorState getErrorState() {
        return errorState;
    }

    /**
     * Connects with the profile the bundle names (_uuid, stored by VpnProfileDataSource) and the
     * account it carries: connecting at once, then connected, or disabled with the error.
     */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        synchronized (this) {
            profile = profileInfo;
            connectedProfile = null;
            errorState = ErrorState.NO_ERROR;
        }
        setState(State.CONNECTING);
        handler.post(() -> establish(profileInfo));
    }

    private void establish(Bundle profileInfo) {
        VpnProfile stored = profileInfo == null ? null : VpnProfileDataSource.findProfile(profileInfo.getString("_uuid"));
        ErrorState error = ErrorState.NO_ERROR;
        if (stored == null) {
            error = ErrorState.GENERIC_ERROR;
        } else if (TextUtils.isEmpty(stored.getGateway())) {
            error = ErrorState.LOOKUP_FAILED;
        } else if (stored.getPort() == null || stored.getPort() <= 0 || stored.getPort() > 65535) {
            error = ErrorState.UNREACHABLE;
        } else if (TextUtils.isEmpty(profileInfo.getString("username"))
                || TextUtils.isEmpty(profileInfo.getString("password"))
                || !profileInfo.getString("username").equals(stored.getUsername())) {
            error = ErrorState.AUTH_FAILED;
        }
        synchronized (this) {
            // disconnected (or connected again) in the meantime
            if (state != State.CONNECTING || profile != profileInfo) {
                return;
            }
            errorState = error;
            if (error == ErrorState.NO_ERROR) {
                connectedProfile = stored;
            }
        }
        setState(error == ErrorState.NO_ERROR ? State.CONNECTED : State.DISABLED);
    }

    /**
     * The stored profile of the connection that is up, or null.
     */
    public synchronized VpnProfile getConnectedProfile() {
        return connectedProfile;
    }

    public void disconnect() {
        synchronized (this) {
            if (state == State.DISABLED) {
                return;
            }
        }
        setState(State.DISCONNECTING);
        synchronized (this) {
            profile = null;
            connectedProfile = null;
        }
        setState(State.DISABLED);
    }

    private void setState(State newState) {
        synchronized (this) {
            state = newState;
        }
        handler.post(() -> {
            List<VpnStateListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (VpnStateListener listener : copy) {
                listener.stateChanged();
            }
        });
    }
}
