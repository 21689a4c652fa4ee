/*
 * A process-wide singleton holds the application context and one lazily built instance each of the
 * connectivity, device, telephony and Wi-Fi helpers. init must run first. Each getter builds its
 * helper with whatever context is stored at that moment and keeps it, so a helper first requested
 * before init holds a null context from then on. Getters and init are synchronized on the
 * singleton.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.NonNull;

public class MobileInfoManager {

    public final static String tag = "MobileInfoManager";

    @SuppressLint("StaticFieldLeak")
    public final static MobileInfoManager INSTANCE = new MobileInfoManager();

    /**
     * Set by the first init call with a non-null context; later calls return without replacing the
     * stored context.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public Context context = null;

    public ConnectivityManagerCompat connectivityManagerCompat;

    public DeviceManagerCompat deviceManagerCompat;

    public TelephonyManagerCompat telephonyManagerCompat;

    public WifiManagerCompat wifiManagerCompat;

    public static MobileInfoManager getInstance() {
        return INSTANCE;
    }

    @NonNull
    public synchronized ConnectivityManagerCompat getConnectivityManagerCompat() {
        if (connectivityManagerCompat == null) {
            connectivityManagerCompat = new ConnectivityManagerCompat(context);
        }
        return connectivityManagerCompat;
    }

    public Context getContext() {
        // Throws until init has run, unlike the helper getters, which pass a null context on to
        // the helper.
        if (context == null) {
            throw new IllegalStateException("context must not be null ! please invoke the method init first");
        }
        return this.context;
    }

    @NonNull
    public synchronized DeviceManagerCompat getDeviceManagerCompat() {
        if (deviceManagerCompat == null) {
            deviceManagerCompat = new DeviceManagerCompat(context);
        }
        return deviceManagerCompat;
    }

    @NonNull
    public synchronized TelephonyManagerCompat getTelephonyManagerCompat() {
        if (telephonyManagerCompat == null) {
            telephonyManagerCompat = new TelephonyManagerCompat(context);
        }
        return telephonyManagerCompat;
    }

    @NonNull
    public synchronized WifiManagerCompat getWifiManagerCompat() {
        if (wifiManagerCompat == null) {
            wifiManagerCompat = new WifiManagerCompat(context);
        }
        return wifiManagerCompat;
    }

    public synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("context must not be null !!!");
        }
        // A null context throws above, before this flag is set, so a later valid call can still
        // initialize.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        this.context = context.getApplicationContext();
        ContextHolder.setContext(this.context);
    }
}
