package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.module.core.utils.RoleUtil;

/**
 * The edition of the storage screens: overseas, enterprise, lite or standard. Unless the app sets
 * one, it follows the build: outside China the overseas edition, for a business account the
 * enterprise edition, otherwise the standard one.
 */
public final class EditionUtil {
    public static final int STANDARD = 0;

    public static final int ENTERPRISE = 1;

    public static final int LITE = 2;

    public static final int OVERSEAS = 3;

    private static final int UNSET = -1;

    private static volatile int edition = UNSET;

    private EditionUtil() {
    }

    public static void setEdition(int value) {
        edition = value;
    }

    public static int getEdition() {
        if (edition != UNSET) {
            return edition;
        }
        if (!BuildConfigHelper.isChinaRegion()) {
            return OVERSEAS;
        }
        return RoleUtil.isBusiness() ? ENTERPRISE : STANDARD;
    }

    public static boolean isStandardEdition() {
        return getEdition() == STANDARD;
    }

    public static boolean isEnterpriseEdition() {
        return getEdition() == ENTERPRISE;
    }

    public static boolean isLiteEdition() {
        return getEdition() == LITE;
    }

    public static boolean isOverseasEdition() {
        return getEdition() == OVERSEAS;
    }
}
