package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches whether the phone has a validated network. The current state is read with
 * isNetworkAvailable(); later changes go to the listener on the main thread until release().
 */
public class ConnectivityChecker {
    private final ConnectivityManager connectivityManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Listener listener;

    private ConnectivityManager.NetworkCallback networkCallback;

    public interface Listener {
        void onFailed();

        void onSuccess();
    }

    public ConnectivityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable() {
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public void setListener(Listener networkListener) {
        this.listener = networkListener;
        if (connectivityManager == null || networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyState();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                notifyState();
            }

            @Override
            public void onLost(Network network) {
                notifyState();
            }
        };
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    private void notifyState() {
        mainHandler.post(() -> {
            Listener current = listener;
            if (current == null) {
                return;
            }
            if (isNetworkAvailable()) {
                current.onSuccess();
            } else {
                current.onFailed();
            }
        });
    }

    public void release() {
        listener = null;
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
