/*
 * Keeps one shared NetWorkHelper that turns connectivity-change broadcasts into listener
 * callbacks. Once registerReceiver has been called, each broadcast makes the receiver ask
 * NetUtil.getNetworkType. It then tells every listener either onNetDisconnected for -1 or
 * onNetConnected with that NETWORK_* code. The listener list is the shared state, and adding,
 * removing and notifying all synchronize on the helper. unregisterReceiver should be given the
 * same context used to register.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.ArrayList;

public class NetWorkHelper {
    /**
     * Guarded by this object's lock. It may hold the same listener more than once, and remove
     * drops only one occurrence.
     */
    public final ArrayList<OnNetWorkChangListener> listeners = new ArrayList<>();
    public IntentFilter intentFilter = new IntentFilter();
    public NetChangeReceiver receiver = new NetChangeReceiver();

    public interface OnNetWorkChangListener {
        void onNetConnected(int type);

        void onNetDisconnected();
    }

    public static class InstanceHolder {
        public static final NetWorkHelper INSTANCE = new NetWorkHelper();

        public static NetWorkHelper getInstance() {
            return INSTANCE;
        }
    }

    public final class NetChangeReceiver extends SafeBroadcastReceiver {
        public NetChangeReceiver() {
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // -1 means no context or no active network. Any other NETWORK_* value, including
            // NETWORK_OTHER, is reported as connected.
            int type = NetUtil.getNetworkType();
            if (type == -1) {
                NetWorkHelper.this.notifyNetDisconnected();
            } else {
                NetWorkHelper.this.notifyNetConnected(type);
            }
        }
    }

    public NetWorkHelper() {
        this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    public static NetWorkHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized void addOnNetWorkChangListener(OnNetWorkChangListener listener) {
        if (listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    public void registerReceiver(Context context) {
        SafeContextCompat.registerReceiver(context, this.receiver, this.intentFilter);
    }

    public synchronized void removeOnNetWorkChangListener(OnNetWorkChangListener listener) {
        if (listener == null) {
            return;
        }
        this.listeners.remove(listener);
    }

    public void unregisterReceiver(Context context) {
        SafeContextCompat.unregisterReceiver(context, this.receiver);
    }

    /**
     * Callbacks run under the lock on the broadcast's thread. Because the lock is reentrant and
     * the loop is index-based, a listener can add or remove listeners from inside its callback
     * without a ConcurrentModificationException.
     */
    private synchronized void notifyNetConnected(int type) {
        for (int i = 0; i < this.listeners.size(); i++) {
            OnNetWorkChangListener listener = this.listeners.get(i);
            if (listener != null) {
                listener.onNetConnected(type);
            }
        }
    }

    private synchronized void notifyNetDisconnected() {
        for (int i = 0; i < this.listeners.size(); i++) {
            OnNetWorkChangListener listener = this.listeners.get(i);
            if (listener != null) {
                listener.onNetDisconnected();
            }
        }
    }
}
