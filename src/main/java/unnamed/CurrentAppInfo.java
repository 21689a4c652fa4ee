package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.VersionUtil;

import java.util.Locale;

/**
 * What the storage screens show of the app itself: its id, version and the market it is built for.
 */
public final class CurrentAppInfo {
    private static final String NO_BETA = "0";

    private static final String BETA_MARK = "beta";

    private static final String CHINA_MARKET = "CN";

    private CurrentAppInfo() {
    }

    public static String getAppId() {
        return BuildConfigHelper.getApplicationId();
    }

    public static String getVersionName() {
        return VersionUtil.getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    /**
     * The version name of a beta build, or "0" for a release build.
     */
    public static String getBetaVersionName() {
        String versionName = getVersionName();
        if (versionName != null && versionName.toLowerCase(Locale.ENGLISH).contains(BETA_MARK)) {
            return versionName;
        }
        return NO_BETA;
    }

    /**
     * The market the privacy pages are chosen for: China for the China build, otherwise the
     * phone's country.
     */
    public static String getMarketCode() {
        if (BuildConfigHelper.isChinaRegion()) {
            return CHINA_MARKET;
        }
        return Locale.getDefault().getCountry();
    }
}
