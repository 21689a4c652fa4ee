/*
 * Provides one-shot device locations for the speed test through a process-wide singleton.
 * getLocation blocks a worker thread for up to 2 s. Meanwhile observeLocationChanged installs a
 * single shared callback and either delivers the best cached fix at once or registers a passive
 * listener, while throttled short-lived listeners keep providers active. On timeout it falls back
 * to the last known fix, then stops updates, asks the optional hook when nothing was found, and
 * geocodes the result into an address. asynRequireLocation runs this on an executor and caches
 * successful results for 30 s; listener callbacks and timed removals run on a private
 * HandlerThread.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.SafeContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

/**
 * LocationUpdateHelper
 *
 */
public class LocationUpdateHelper {
    public static final String TAG = LocationUpdateHelper.class.getSimpleName();
    /**
     * Milliseconds. Used as the minimum time between provider updates and, doubled to 2000 ms, as
     * the window in which repeated requestUpdatesThrottled calls are skipped.
     */
    public static final int LOCATE_MIN_INTERVAL = 1000;
    /**
     * A cached lastLocation is handed out immediately only while it is younger than this many
     * milliseconds.
     */
    public static final int LOCATION_VALID_DURATION = 30 * 1000;
    public LocationChangeListener locationListener;
    public LocationManager locationManager = null;
    /**
     * Runs the blocking getLocation calls queued by asynRequireLocation.
     */
    public final ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor(TAG);
    public Location lastLocation = null;
    public long lastLocationTime = 0L;
    /**
     * Its looper receives the provider updates and the delayed listener removals, keeping them off
     * the caller's thread.
     */
    public final HandlerThread handlerThread = new HandlerThread("petalsLocationUpdate");
    public final Handler handler;
    public ILocationHook locationHook = null;
    /**
     * Holds one observer at a time: each observeLocationChanged call replaces it and stopLocation
     * clears it, so fixes arriving afterwards go nowhere.
     */
    public ILocationCallback locationCallback = null;
    /**
     * Time of the last provider sweep, compared in requestUpdatesThrottled.
     */
    public long lastRequestTime = 0L;

    public LocationUpdateHelper() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for an unstarted thread.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * LocationCallback
     *
     */
    public interface LocationCallback {
        /**
         *  update current  Location
 		 * @param location
         */
        void updateLocation(Location location);
    }

    /**
     *  ILocationCallback
     *
     */
    public interface ILocationCallback {
        void locationInf(@Nullable android.location.Location location);
    }

    /**
     *  LocationChangeListener
     *
     */
    public static class LocationChangeListener implements LocationListener {
        public final LocationManager locationManager;
        public final ILocationCallback callback;

        /**
         *  Construciton
         * @param locationManager
         * @param callback
         */
        public LocationChangeListener(LocationManager locationManager, ILocationCallback callback) {
            this.locationManager = locationManager;
            this.callback = callback;
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {}

        @Override
        public void onProviderEnabled(@NonNull String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        /**
         * Forward the location to the callback, or stop updates when there is no callback
         * @param location
         */
        @Override
        public void onLocationChanged(android.location.Location location) {
            if (location == null) {
                return;
            }
            LogManager.d(TAG, "onLocationChanged: need updateLocation?:  " + (callback != null)
                    + " provider: " + location.getProvider());
            if (callback != null) {
                callback.locationInf(location);
            } else if (locationManager != null) {
                // A listener built without a callback unregisters itself on its first fix; those
                // created by requestUpdatesThrottled are also removed by a 4 s timer.
                locationManager.removeUpdates(this);
            }
        }
    }

    /**
     * InstanceHolder
     *
     */
    public static class InstanceHolder {
        /**
         * Created the first time getInstance touches this holder class.
         */
        public static LocationUpdateHelper INSTANCE = new LocationUpdateHelper();
    }

    /**
     * Require location asynchronously
     * @param context
     * @param callback
     */
    public void asynRequireLocation(final Context context, final LocationCallback callback) {
        // The callback may run twice: now on the caller's thread with a cached fix under 30 s old,
        // and again later from the executor.
        if (isLastLocationValid()) {
            callback.updateLocation(lastLocation);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Location location = getLocation(context);
                if (location != null) {
                    lastLocationTime = System.currentTimeMillis();
                    lastLocation = location;
                }
                // Delivered even when the fetch failed, so in that case the callback gets the
                // previous cached value, however old, or null if there never was one.
                callback.updateLocation(lastLocation);
            }
        });
    }

    /**
     * Get Location
     * @param context
     * @return
     */
    @WorkerThread
    public Location getLocation(Context context) {
        if (context == null) {
            return null;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<android.location.Location> location = new AtomicReference<android.location.Location>();
        // Works on the singleton, not necessarily on this instance; the first callback releases
        // the latch, even when it delivers null.
        LocationUpdateHelper.getInstance().observeLocationChanged(context, new ILocationCallback() {
            @Override
            public void locationInf(@Nullable android.location.Location newLocation) {
                location.set(newLocation);
                latch.countDown();
            }
        });

        try {
            boolean isGetLocation = latch.await(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
            // isGetLocation false after more than 2000ms, apply for the last  cached location data information
            if (!isGetLocation) {
                // Timed out: falls back to the best cached fix, which needs both location
                // permissions.
                location.set(LocationUpdateHelper.getInstance().getLastKnownLocation(context));
            }
            LogManager.d(TAG, "getLocationAddress success?: " + isGetLocation);
        } catch (InterruptedException e) {
            LogManager.i(TAG, "getLocationAddress:  location fail and return null _______");
            return null;
        }

        // Unregisters the main listener and clears the shared callback, so later fixes no longer
        // write into this call's reference.
        LocationUpdateHelper.getInstance().stopLocation();

        if ((location.get() == null) && (LocationUpdateHelper.getInstance().locationHook != null)) {
            // The hook's result is returned as is, without geocoding.
            return LocationUpdateHelper.getInstance().locationHook.updateLocation();
        }

        // Runs before the null check; a null fix just yields an empty string here.
        String address = getAddressFromLocation(context, location.get());
        if (location.get() == null) {
            return null;
        }
        return new Location(location.get(), address);
    }

    /**
     * Get LastKnownLocation use getBestLastKnownLocation
     * @param context
     * @return
     */
    public android.location.Location getLastKnownLocation(Context context) {
        // Null until observeLocationChanged has initialised the manager, so calling this first
        // always yields null.
        if (locationManager == null) {
            return null;
        }

        if ((context != null) && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            return getBestLastKnownLocation(locationManager);
        }
        return null;
    }

    @RequiresPermission(allOf = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION })
    private android.location.Location getBestLastKnownLocation(@NonNull LocationManager locationManager) {
        android.location.Location bestResult = null;
        // Walks providers in the fixed order gps, network, passive, and skips those without a
        // cached fix.
        List<String> providers = getEnabledProviders();
        for (String provider : providers) {
            android.location.Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // The candidate's adjusted accuracy is compared with the adjusted accuracy of the
            // current best. A GPS fix of 120 m is compared as 20, so it beats a 50 m network fix. Ties
            // keep the earlier provider: gps, then network, then passive.
            if (bestResult == null || getProviderAccuracy(location) < getProviderAccuracy(bestResult)) {
                bestResult = location;
            }
        }

        return bestResult;
    }

    private float getProviderAccuracy(@NonNull android.location.Location location) {
        if (!location.hasAccuracy()) {
            // Ranked as worst, so such a fix is kept only when no other provider's fix reports an
            // accuracy.
            return Integer.MAX_VALUE;
        }

        switch (location.getProvider()) {
            case LocationManager.GPS_PROVIDER:
                // try distance 100 for GPS to get better location
                return location.getAccuracy() - 100;
            case LocationManager.NETWORK_PROVIDER:
            case LocationManager.PASSIVE_PROVIDER:
                return location.getAccuracy();
            // Providers outside these three also rank as worst.
            default:
                return Integer.MAX_VALUE;
        }
    }

    private String getAddressFromLocation(Context context, android.location.Location location) {
        try {
            if (location == null) {
                return "";
            }

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(),10);
            for (Address address : addresses) {
                String detailAddress = address.getAddressLine(0);
                // filter empty address
                if (!TextUtils.isEmpty(detailAddress)) {
                    return detailAddress;
                }
            }
        } catch (Exception e) {
            // Any exception from the geocoder is logged and gives an empty address, so a location
            // is still returned without one.
            LogManager.d(TAG, CharSequenceBuilder.create("convertAddress error: ").
                    append(e.getMessage()).toString());
        }
        return "";
    }

    /**
     * Observer location change
     * @param context
     * @param callback
     */
    public void observeLocationChanged(@NonNull Context context, @NonNull ILocationCallback callback) {
        if (!isLocationManagerReady()) {
            initLocationManager(context);
        }
        // Set before the checks so each failure path below can report null to this caller.
        locationCallback = callback;
        // The do/while(false) lets the success path break out; every other path falls through to
        // the single null notification at the end.
        do {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)) {
                if (LocationUtils.isLocationEnabled(context)) {
                    if (locationManager == null) {
                        // The manager could not be obtained, so null is reported once and the
                        // break below skips the trailing notification.
                        notifyLocationCallback(null);
                    } else {
                        LogManager.i(TAG, "start location!");
                        android.location.Location lastKownLocation = getBestLastKnownLocation(locationManager);
                        if (lastKownLocation == null) {
                            // No cached fix, so this waits for one through the passive listener,
                            // whose fixes go to the current callback. If passive is not enabled,
                            // nothing is registered and getLocation waits out its 2 s timeout.
                            requestProviderUpdates(context, LocationManager.PASSIVE_PROVIDER,
                                    locationListener);
                        } else {
                            // A cached fix releases a waiting getLocation at once.
                            notifyLocationCallback(lastKownLocation);
                        }
                        // Runs in both branches, subject to its 2 s throttle.
                        requestUpdatesThrottled(context);
                    }
                    break;
                } else {
                    LogManager.i(TAG, "Settings LocationEnabled is false!");
                }
            } else {
                LogManager.i(TAG, "no location Permission!");
            }
            notifyLocationCallback(null);
        } while (false);
    }

    private void requestProviderUpdates(Context context, String provider, LocationListener listener) {
        // Returns without notifying when there is no listener or the provider is not in the
        // enabled list.
        if (listener == null || !getEnabledProviders().contains(provider)) {
            return;
        }

        // Either permission is enough here, unlike getLastKnownLocation, which needs both.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            notifyLocationCallback(null);
            return;
        }
        try {
            if (!locationManager.isProviderEnabled(provider)) {
                notifyLocationCallback(null);
                return;
            }
            // Updates arrive on the handler thread with a 1000 ms minimum interval and no minimum
            // distance.
            locationManager.requestLocationUpdates(provider, LOCATE_MIN_INTERVAL, 0f, listener, 
                    handlerThread.getLooper());
            return;
        } catch (IllegalArgumentException | SecurityException exception) {
            notifyLocationCallback(null);
        }
        // Reached only after an exception, since the success path returns above.
        LogManager.w(TAG, "requestLocationUpdates failed !! current provider: " + provider);
    }

    private void notifyLocationCallback(android.location.Location location) {
        // Read once into a local so a concurrent stopLocation cannot null the field between the
        // check and the call.
        ILocationCallback callback = locationCallback;
        if (callback != null) {
            callback.locationInf(location);
        }
    }

    private void requestUpdatesThrottled(Context context) {
        long currentTime = System.currentTimeMillis();
        // Skips calls within 2000 ms of the last sweep: after a sweep at t=0, a call at t=1500
        // returns here and one at t=2000 proceeds.
        if (currentTime - lastRequestTime < LOCATE_MIN_INTERVAL * 2) {
            return;
        }
        lastRequestTime = currentTime;
        List<String> providers = getEnabledProviders();
        for (String provider : providers) {
            // Each provider gets its own callback-less listener, so its fixes are not forwarded.
            // The handler removes it 4000 ms later unless it already removed itself on its first
            // fix.
            LocationChangeListener listener = new LocationChangeListener(locationManager, null);
            requestProviderUpdates(context, provider, listener);
            handler.postDelayed(() -> removeListener(listener), 4000);
        }
    }

    private void removeListener(LocationChangeListener listener) {
        locationManager.removeUpdates(listener);
    }

    private List<String> getEnabledProviders() {
        // This order decides tie-breaks in getBestLastKnownLocation and the order of requests in
        // requestUpdatesThrottled.
        final String[] providerArray = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER };
        List<String> providers = new ArrayList<>();
        if (locationManager != null) {
            List<String> listArray = locationManager.getProviders(true);
            for (String providerOrder : providerArray) {
                if (listArray.contains(providerOrder)) {
                    providers.add(providerOrder);
                }
            }
        }
        // Empty when the manager is null, which makes the callers' loops do nothing.
        return providers;
    }

    private boolean isLocationManagerReady() {
        return locationManager != null;
    }

    private boolean isLastLocationValid() {
        if (lastLocation == null) {
            return false;
        }
        // Age must be under 30000 ms: a fix 29999 ms old is reused, one 30000 ms old is not.
        return (System.currentTimeMillis() - lastLocationTime) < LOCATION_VALID_DURATION;
    }

    // first use, need context for locationManager initialization
    private synchronized void initLocationManager(Context context) {
        // The method is synchronized and the field is checked again inside it, so concurrent first
        // calls create one manager and one listener.
        if (locationManager != null) {
            return;
        }

        locationManager = (LocationManager) SafeContextCompat.getSystemService(context, Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // Forwards through notifyLocationCallback, so fixes go to whichever callback is installed
        // when they arrive.
        locationListener = new LocationChangeListener(locationManager, location -> notifyLocationCallback(location));
    }

    /**
     * Get Instance
     * @return
     */
    public static LocationUpdateHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * stop use Location
     */
    public void stopLocation() {
        if ((locationManager != null) && (locationListener != null)) {
            // Removes only the main listener; the throttled ones are cleared by their own timers.
            locationManager.removeUpdates(locationListener);
        }
        locationCallback = null;
    }

    /**
     *  Set LocationHook
     * @param locationHook
     */
    public void setLocationHook(ILocationHook locationHook) {
        this.locationHook = locationHook;
    }
}
