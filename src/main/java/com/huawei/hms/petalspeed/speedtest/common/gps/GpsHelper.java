package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when location turns on or off on the phone.
 */
public final class GpsHelper {
    private static final GpsHelper INSTANCE = new GpsHelper();

    private final List<OnGpsChangListener> listeners = new CopyOnWriteArrayList<>();

    private BroadcastReceiver receiver;

    private GpsHelper() {
    }

    public static GpsHelper getInstance() {
        return INSTANCE;
    }

    public void addOnGpsChangListener(OnGpsChangListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeOnGpsChangListener(OnGpsChangListener listener) {
        listeners.remove(listener);
    }

    /**
     * Follows the location providers' changes from now on.
     */
    public synchronized void registerReceiver(Context context) {
        if (context == null || receiver != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                boolean enabled = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                if (enabled) {
                    notifyGpsConnected();
                } else {
                    notifyGpsDisconnected();
                }
            }
        };
        appContext.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void notifyGpsConnected() {
        for (OnGpsChangListener listener : listeners) {
            listener.onGpsConnected();
        }
    }

    public void notifyGpsDisconnected() {
        for (OnGpsChangListener listener : listeners) {
            listener.onGpsDisconnected();
        }
    }

    /**
     * Hears location being turned on or off.
     */
    public interface OnGpsChangListener {
        void onGpsConnected();

        void onGpsDisconnected();
    }
}
