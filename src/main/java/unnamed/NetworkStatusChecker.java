package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;

/**
 * The phone's network as the storage module sees it: 0 Wi-Fi, 1 mobile data, -1 none; whether
 * it is usable; and an id of this phone for the devices it talks to.
 */
public final class NetworkStatusChecker {
    public static final int STATE_WIFI = 0;

    public static final int STATE_MOBILE = 1;

    public static final int STATE_NONE = -1;

    private NetworkStatusChecker() {
    }

    private static NetworkCapabilities capabilities() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /** The current state (0 Wi-Fi, 1 mobile, -1 none), or defaultState when it cannot be read. */
    public static int getStatus(int defaultState) {
        if (AppContextHolder.getContext() == null) {
            return defaultState;
        }
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return STATE_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return STATE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return STATE_MOBILE;
        }
        return STATE_NONE;
    }

    /** A kept state code outside 0, 1 and -1 is replaced by the state read now. */
    public static int convertState(int state) {
        if (state == STATE_WIFI || state == STATE_MOBILE || state == STATE_NONE) {
            return state;
        }
        return getStatus(STATE_NONE);
    }

    public static boolean isWifiConnected() {
        return getStatus(STATE_NONE) == STATE_WIFI;
    }

    public static boolean isConnected() {
        return getStatus(STATE_NONE) != STATE_NONE;
    }

    /** True when there is a network that reaches the internet. */
    public static boolean isNetworkAvailable() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAbnormal() {
        return !isNetworkAvailable();
    }

    /** An id of this phone, stable for the install. */
    @SuppressLint("HardwareIds")
    public static String getSerialNumber(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
