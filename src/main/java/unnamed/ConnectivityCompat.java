/*
 * Wraps ConnectivityManager queries behind one API for every Android level: the network named by a
 * connectivity broadcast, the background-data restriction status, and whether the active network
 * is metered. Only the restriction query depends on the API level. On API 24 and later it goes
 * through a nested holder class. Older levels get a fixed answer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import androidx.annotation.DoNotInline;

import androidx.annotation.RequiresApi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConnectivityCompat {
    /**
     * These three values match the status codes that
     * ConnectivityManager.getRestrictBackgroundStatus returns, so the platform result passes
     * straight through.
     */
    public static final int BACKGROUND_DISABLED = 1;

    public static final int BACKGROUND_ENABLED = 3;

    public static final int BACKGROUND_WHITELISTED = 2;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RestrictBackgroundStatus {
    }

    private ConnectivityCompat() {
    }

    @SuppressLint("ReferencesDeprecated")
    @Nullable
    @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkInfo getNetworkInfoFromIntent(@NonNull ConnectivityManager cm, @NonNull Intent intent) {
        Parcelable parcelableExtra =
                intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (parcelableExtra != null) {
            // The intent's NetworkInfo supplies only the network type. The returned object is the
            // manager's current info for that type, not the snapshot the broadcast carried.
            return cm.getNetworkInfo(((NetworkInfo) parcelableExtra).getType());
        }
        return null;
    }

    public static int getRestrictBackgroundStatus(@NonNull ConnectivityManager cm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Api24Impl.queryRestrictBackgroundStatus(cm);
        }
        // Below API 24 the status is always reported as disabled.
        return BACKGROUND_DISABLED;
    }

    @RequiresPermission(value = Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkMetered(@NonNull ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }

    @RequiresApi(24)
    static class Api24Impl {
        private Api24Impl() {
        }

        @DoNotInline
        static int queryRestrictBackgroundStatus(ConnectivityManager connectivityManager) {
            return connectivityManager.getRestrictBackgroundStatus();
        }
    }
}
