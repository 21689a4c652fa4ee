package unnamed;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LoginBean;

import java.util.Locale;

/**
 * The app's view of what the SDK keeps for the signed-in user (MobileSDKInitalCache): its login
 * data, with the accounts, families and bound gateways, and the locale in use. Every getter gives
 * the same login data, null while no one is signed in.
 */
public final class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public LoginBean getLoginBean() {
        // The SDK keeps the signed-in user's data in its user cache; the older cache is read
        // only where the SDK graph has none.
        ApiFacade sdk = ConfigManager.getCurrentConfig();
        return sdk != null ? sdk.getUserSdkCache().getLoginBean() : MobileSDKInitalCache.getInstance().getLoginBean();
    }

    public LoginBean getUserBean() {
        return getLoginBean();
    }

    public LoginBean getUserData() {
        return getLoginBean();
    }

    public LoginBean getDataCache() {
        return getLoginBean();
    }

    public LoginBean getFamilyData() {
        return getLoginBean();
    }

    public LoginBean getFamilyCache() {
        return getLoginBean();
    }

    public LoginBean getFamilyDataManager() {
        return getLoginBean();
    }

    public LoginBean getSessionData() {
        return getLoginBean();
    }

    public LoginBean getAccountInfo() {
        return getLoginBean();
    }

    public LoginBean getCurrentUser() {
        return getLoginBean();
    }

    public void setLocale(Locale locale) {
        MobileSDKInitalCache.getInstance().setLocale(locale);
    }
}
