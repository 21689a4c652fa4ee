// Stand-in for the strongSwan VPN client library (not served): the bound service that holds the
// VPN connection's state and tells its listeners when it changes. It opens no tunnel: connect
// takes the profile, checks it and reports connected; disconnect reports disabled.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    private final IBinder binder = new LocalBinder();

    private final List<VpnStateListener> listeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private State state = State.DISABLED;

    private ErrorState errorState = ErrorState.NO_ERROR;

    private Bundle profile;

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
     * Connects with the profile; a profile without user name or password fails authentication.
     */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        synchronized (this) {
            profile = profileInfo;
            errorState = ErrorState.NO_ERROR;
        }
        setState(State.CONNECTING);
        boolean credentialsGiven = profileInfo != null && !TextUtils.isEmpty(profileInfo.getString("username"))
                && !TextUtils.isEmpty(profileInfo.getString("password"));
        if (credentialsGiven) {
            setState(State.CONNECTED);
        } else {
            synchronized (this) {
                errorState = ErrorState.AUTH_FAILED;
            }
            setState(State.DISABLED);
        }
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
        }
        setState(State.DISABLED);
    }

    private void setState(State newState) {
        synchronized (this) {
            state = newState;
        }
        List<VpnStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        handler.post(() -> {
            for (VpnStateListener listener : copy) {
                listener.stateChanged();
            }
        });
    }
}
