package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which variant, access mode and network environment the storage screens run in. The app sets the
 * modes it knows (setMode / setFlag) as it learns them from the gateway; a flag nobody set is off.
 */
public final class ApModeChecker {

    public static final String MODE_UNKNOWN = "";

    public static final String MODE_FTTR = "FTTR";

    public static final String MODE_F50 = "F50";

    private static volatile String mode = MODE_FTTR;

    private static final Set<String> FLAGS = new HashSet<>();

    private static volatile Activity currentActivity;

    private ApModeChecker() {
    }

    public static void setMode(String newMode) {
        mode = newMode == null ? MODE_UNKNOWN : newMode;
    }

    public static String getModeName() {
        return mode;
    }

    public static void setFlag(String flag, boolean on) {
        synchronized (FLAGS) {
            if (on) {
                FLAGS.add(flag);
            } else {
                FLAGS.remove(flag);
            }
        }
    }

    private static boolean flag(String flag) {
        synchronized (FLAGS) {
            return FLAGS.contains(flag);
        }
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static boolean hasActivity() {
        Activity activity = currentActivity;
        return activity != null && !activity.isFinishing();
    }

    public static boolean isUnknown() {
        return MODE_UNKNOWN.equals(mode);
    }

    public static boolean isF50() {
        return MODE_F50.equals(mode);
    }

    public static boolean isApMode() {
        return flag("ap");
    }

    public static boolean isApModeSupported() {
        return flag("apSupported");
    }

    public static boolean isApModeReady() {
        return isApMode() && flag("apReady");
    }

    public static boolean isApModeOn() {
        return isApMode();
    }

    public static boolean isApModeActive() {
        return isApMode();
    }

    public static boolean check() {
        return flag("unionCloud");
    }

    public static boolean getMode() {
        return flag("tianYi");
    }

    public static boolean isNceMode() {
        return flag("nce");
    }

    public static boolean isVpnAccessMode() {
        return flag("vpnAccess");
    }

    public static boolean isLocalAccessMode() {
        return flag("localAccess");
    }

    public static boolean isRouterMode() {
        return flag("router");
    }

    public static boolean isBridgeMode() {
        return flag("bridge");
    }

    public static boolean isRepeaterMode() {
        return flag("repeater");
    }

    public static boolean isExtenderMode() {
        return flag("extender");
    }

    public static boolean isMeshMode() {
        return flag("mesh");
    }

    public static boolean isHostMode() {
        return flag("host");
    }

    public static boolean isHomeIdMode() {
        return flag("homeId");
    }

    public static boolean isCuOperator() {
        return flag("cuOperator");
    }

    public static boolean isUnicomMode() {
        return flag("unicom");
    }

    public static boolean isCofferMode() {
        return flag("coffer");
    }

    public static boolean isShowBackMode() {
        return flag("showBack");
    }

    public static boolean isRestrictedMode() {
        return flag("restricted");
    }

    public static boolean isInviteRestricted() {
        return flag("inviteRestricted");
    }

    public static boolean isPreloadPermissionMode() {
        return flag("preloadPermission");
    }

    public static boolean isOperatorDisabled() {
        return flag("operatorDisabled");
    }

    public static boolean isVipOperatorDisabled() {
        return flag("vipOperatorDisabled");
    }

    public static boolean isCloudStatusEnabled() {
        return flag("cloudStatus");
    }

    public static boolean isCloudTaskEnabled() {
        return flag("cloudTask");
    }

    public static boolean isBaiduCloudEnabled() {
        return flag("baiduCloud");
    }

    public static boolean isTipHidden() {
        return flag("tipHidden");
    }

    public static boolean isStorageTipsMode() {
        return flag("storageTips");
    }

    public static boolean isAltStorageTipsMode() {
        return flag("altStorageTips");
    }

    public static boolean isSpecialDeviceMode() {
        return flag("specialDevice");
    }

    public static boolean isSpecialNetworkMode() {
        return flag("specialNetwork");
    }

    public static boolean isSingleNasMode() {
        return flag("singleNas");
    }

    public static boolean isCapitalProviderVariant() {
        return flag("capitalProvider");
    }

    public static boolean isCapitalProviderBuild() {
        return flag("capitalProvider");
    }

    public static boolean hasNoProviderSuffix() {
        return !flag("providerSuffix");
    }

    /** Android 10+ keeps media in scoped storage. */
    public static boolean isScopedMediaMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isSamsung() {
        return "samsung".equals(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isPadMode() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
            || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isWlanEnvironment() {
        return NetworkTypeHolder.isWifi();
    }

    public static boolean isNonWlanEnvironment() {
        return !isWlanEnvironment();
    }

    private static final class NetworkTypeHolder {
        static boolean isWifi() {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return false;
            }
            android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        }
    }
}
