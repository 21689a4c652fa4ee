/*
 * Tracks the device's current network as an int code and tells listeners when it changes. One
 * shared instance registers a BroadcastReceiver for connectivity-change broadcasts, and each
 * broadcast re-reads the active network through detectNetworkType. When iod.a_4 is at least 31 and
 * the code is 5, a telephony display-info callback chooses between 5 and 10 instead.
 * updateNetworkType stores the code under networkTypeLock and notifies weakly held listeners only
 * on a change. addListener posts the current code to each new listener on the main looper.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import androidx.annotation.RequiresApi;

import androidx.annotation.VisibleForTesting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

@UnstableApi
public final class NetworkTypeMonitor {
    /**
     * Created by the first getInstance call and cleared only by resetInstance.
     */
    @androidx.annotation.Nullable
    private static NetworkTypeMonitor instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references let a listener nothing else refers to be collected. Cleared entries are
     * removed by pruneListeners and during notification, and copy-on-write iteration tolerates
     * those removals.
     */
    private final CopyOnWriteArrayList<WeakReference<NetworkTypeListener>> listeners = new CopyOnWriteArrayList<>();
    private final Object networkTypeLock = new Object();
    /**
     * Starts at 0, the same code detectNetworkType gives when there is no ConnectivityManager or
     * no permission.
     */
    @rz4("networkTypeLock")
    private int networkType = 0;

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int i);
    }

    private final class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            int detectNetworkType = NetworkTypeMonitor.detectNetworkType(context);
            // In this case code 5 is not stored here; the display-info callback, or its failure
            // path, stores 5 or 10.
            if (iod.a_4 >= 31 && detectNetworkType == 5) {
                TelephonyCallbackHelper.registerDisplayInfoCallback(context, NetworkTypeMonitor.this);
            } else {
                NetworkTypeMonitor.this.updateNetworkType(detectNetworkType);
            }
        }
    }

    @RequiresApi(31)
    private static final class TelephonyCallbackHelper {
        public static void registerDisplayInfoCallback(Context context, NetworkTypeMonitor networkTypeMonitor) {
            try {
                TelephonyManager telephonyManager = k00.g((TelephonyManager) context.getSystemService("phone"));
                DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkTypeMonitor);
                telephonyManager.registerTelephonyCallback(context.getMainExecutor(), displayInfoCallback);
                telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
            } catch (RuntimeException unused) {
                // If registering throws, the plain code 5 is stored instead.
                networkTypeMonitor.updateNetworkType(5);
            }
        }

        private static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
            private final NetworkTypeMonitor monitor;

            public DisplayInfoCallback(NetworkTypeMonitor networkTypeMonitor) {
                this.monitor = networkTypeMonitor;
            }

            @Override // android.telephony.TelephonyCallback.DisplayInfoListener
            public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean z = false;
                // Override types 3, 4 and 5 become 10; every other value becomes 5.
                if (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) {
                    z = true;
                }
                this.monitor.updateNetworkType(z ? 10 : 5);
            }
        }
    }

    private NetworkTypeMonitor(Context context) {
        context.registerReceiver(new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Later calls return the same instance and ignore their context, so the receiver stays
     * registered on the first caller's context.
     */
    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        NetworkTypeMonitor networkTypeMonitor;
        synchronized (NetworkTypeMonitor.class) {
            if (instance == null) {
                instance = new NetworkTypeMonitor(context);
            }
            networkTypeMonitor = instance;
        }
        return networkTypeMonitor;
    }

    private static int toNetworkType(NetworkInfo networkInfo) {
        // Subtypes 1 and 2 give 3; 3 to 12, 14, 15 and 17 give 4; 13 gives 5; 18 gives 2. Subtype
        // 20 gives 9 when iod.a_4 is at least 29, else 0. Any other subtype, such as 16 or 19,
        // gives 6.
        switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return 4;
            case 13:
                return 5;
            case 18:
                return 2;
            case 20:
                return iod.a_4 >= 29 ? 9 : 0;
            default:
                return 6;
        }
    }

    private static int detectNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException unused) {
            // Without permission the type stays unknown.
            return 0;
        }
        // No active network, or a disconnected one, gives 1, which is kept apart from 0 for
        // unknown.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 1;
        }
        int type = networkInfo.getType();
        // Type 1 gives 2, 6 gives 5, 9 gives 7, and any unlisted type gives 8. Types 0, 4 and 5
        // fall through to the subtype mapping.
        if (type != 0) {
            if (type == 1) {
                return 2;
            }
            if (type != 4) {
                if (type != 5) {
                    if (type != 6) {
                        if (type != 9) {
                            return 8;
                        }
                        return 7;
                    }
                    return 5;
                }
            }
        }
        // Mobile connections are refined by their subtype.
        return toNetworkType(networkInfo);
    }

    private void pruneListeners() {
        // The iterator walks a snapshot, so removing while iterating is allowed; remove drops the
        // first equal reference.
        Iterator<WeakReference<NetworkTypeListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<NetworkTypeListener> next = it.next();
            if (next.get() == null) {
                this.listeners.remove(next);
            }
        }
    }

    @VisibleForTesting
    public static synchronized void resetInstance() {
        // Only the static reference is dropped. The old instance's receiver stays registered, and
        // the next getInstance registers another one.
        synchronized (NetworkTypeMonitor.class) {
            instance = null;
        }
    }

    private void updateNetworkType(int i) {
        // The compare and the store happen under the lock, so a repeated code notifies no one.
        // Listeners are then called outside the lock, on the thread that made the update.
        synchronized (this.networkTypeLock) {
            int i2 = this.networkType;
            if (i2 == i) {
                return;
            }
            this.networkType = i;
        }
        Iterator<WeakReference<NetworkTypeListener>> it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference<NetworkTypeListener> next = it.next();
            NetworkTypeListener networkTypeListener = next.get();
            if (networkTypeListener != null) {
                networkTypeListener.onNetworkTypeChanged(i);
            } else {
                this.listeners.remove(next);
            }
        }
    }

    public int getNetworkType() {
        int i;
        synchronized (this.networkTypeLock) {
            i = this.networkType;
        }
        return i;
    }

    public void addListener(final NetworkTypeListener networkTypeListener) {
        // Cleared references are pruned first so dead entries do not pile up.
        pruneListeners();
        this.listeners.add(new WeakReference<>(networkTypeListener));
        // The posted task reads the code when it runs, so a new listener hears the current value
        // even if no change follows.
        this.mainHandler.post(() -> networkTypeListener.onNetworkTypeChanged(getNetworkType()));
    }
}
