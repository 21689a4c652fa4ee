package unnamed;

import android.text.TextUtils;

/**
 * The manufacturer OUI of an access point as the gateway reports it.
 */
public final class ManufacturerOuiUtil {
    private ManufacturerOuiUtil() {
    }

    /**
     * The gateway leaves the OUI empty for access points of its own make, which are then shown
     * under the default manufacturer.
     */
    public static boolean isDefaultManufacturerOui(String oui) {
        return TextUtils.isEmpty(oui) || TextUtils.isEmpty(oui.trim());
    }
}
