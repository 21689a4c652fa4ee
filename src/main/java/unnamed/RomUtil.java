package unnamed;

import com.huawei.fttr.module.nas.R;
import com.huawei.netopen.common.utils.app.AppIdUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * What the storage screens need to know of the phone's system and of the app they run in: whether
 * the phone runs HarmonyOS, whether the app is the operator build that uses its own Wi-Fi manager
 * pictures, and the names shown for both.
 */
public final class RomUtil {
    private static final String BUILD_EX_CLASS = "com.huawei.system.BuildEx";

    private static final String HARMONY_BRAND = "harmony";

    private static volatile Boolean harmony;

    private RomUtil() {
    }

    /**
     * True when the phone reports the HarmonyOS brand; read once.
     */
    public static boolean isHarmony() {
        if (harmony == null) {
            harmony = readHarmony();
        }
        return harmony;
    }

    private static boolean readHarmony() {
        try {
            Class<?> buildEx = Class.forName(BUILD_EX_CLASS);
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            Object brand = getOsBrand.invoke(null);
            return brand != null && HARMONY_BRAND.equals(brand.toString().toLowerCase(Locale.ENGLISH));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The permission pictures for HarmonyOS phones are the ones to use.
     */
    public static boolean isSmartUHome() {
        return isHarmony();
    }

    public static boolean isCtm() {
        return AppIdUtil.isMacaoCtm();
    }

    public static boolean isCtmWifiManager() {
        return isCtm();
    }

    public static int getAppNameResId() {
        return R.string.app_name;
    }

    /**
     * The notification channel of the backups is named after the app.
     */
    public static int getChannelNameResId() {
        return R.string.app_name;
    }

    public static int getRomNameRes() {
        return isHarmony() ? R.string.nas_rom_harmony : R.string.nas_rom_android;
    }
}
