/*
 * Wraps several Context calls so that a null context or a RuntimeException from the framework is
 * logged through LogManager and turned into a null return, or into a plain return for
 * unregisterReceiver. Callers must handle null. A null can mean there was no context, the call
 * failed, or the framework itself returned null, and these cases cannot be told apart.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

public class SafeContextCompat {

    public static final String TAG = "SafeContextCompat";

    /**
     * registerReceiver
     *
     * @param context context
     * @param receiver receiver
     * @param filter filter
     * @return Intent
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null) {
            LogManager.w(TAG, "context is null");
            return null;
        }
        // Only RuntimeException is caught, so any Error still propagates.
        try {
            // The framework returns the current matching sticky broadcast or null, so a null here
            // does not by itself mean failure.
            return context.registerReceiver(receiver, filter);
        } catch (RuntimeException e) {
            LogManager.e(TAG, "dealType rethrowFromSystemServer:", e);
        }

        return null;
    }

    /**
     * registerReceiver
     *
     * @param context context
     * @param receiver receiver
     * @param filter filter
     * @param broadcastPermission broadcastPermission
     * @param scheduler scheduler
     * @return Intent
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
        String broadcastPermission, Handler scheduler) {
        if (context == null) {
            LogManager.w(TAG, "context is null");
            return null;
        }
        try {
            // A null scheduler makes the receiver run on the main thread, and a null permission
            // puts no restriction on senders.
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (RuntimeException e) {
            LogManager.e(TAG, "dealType rethrowFromSystemServer:", e);
        }

        return null;
    }

    /**
     * getSystemService
     *
     * @param context context
     * @param name name
     * @return Object
     */
    public static Object getSystemService(Context context, String name) {
        if (context == null) {
            LogManager.w(TAG, "context is null");
            return null;
        }

        try {
            // The framework also returns null for a service name it does not know, and the caller
            // must cast the result.
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            LogManager.e(TAG, "SystemServer error:", e);
        }

        return null;
    }

    /**
     * startService
     *
     * @param context context
     * @param service service
     * @return ComponentName
     */
    public static ComponentName startService(Context context, Intent service) {
        if (context == null) {
            LogManager.w(TAG, "context is null");
            return null;
        }

        try {
            // Background-start limits on newer Android throw IllegalStateException, which is a
            // RuntimeException and ends up as a logged null here.
            return context.startService(service);
        } catch (RuntimeException e) {
            LogManager.e(TAG, "SystemServer error:", e);
        }

        return null;
    }

    /**
     * unregisterReceiver
     *
     * @param context context
     * @param receiver receiver
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null) {
            LogManager.w(TAG, "context is null");
            return;
        }

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here, so a double unregister is only logged.
            context.unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            LogManager.e(TAG, "SystemServer error:", e);
        }
    }
}
