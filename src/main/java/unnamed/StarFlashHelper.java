/*
 * Gives static access to the star-flash module provider. Each method looks the provider up from
 * ModuleManager by the STAR_FLASH module name at call time and forwards its arguments unchanged.
 * When no provider is registered, a method does nothing or returns an empty default, so callers
 * never have to check for the module themselves. Only getCachedNames keeps state, holding the
 * provider's name list in a static field shared by every caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.support.ModuleManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StarFlashHelper {

    public static final String KEY = "sangan";

    /**
     * Unmodifiable single-element list; add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static final List<String> IOT_EVENTS = Collections.unmodifiableList(Arrays.asList("IOT_DEVICE_EVENT"));

    /**
     * Filled lazily by getCachedNames and never cleared in this class, so a non-empty list stays
     * for the class's lifetime.
     */
    private static List<String> cachedNames;

    public static void sendEvent(String eventName, String eventValue) {
        // The cast throws ClassCastException if the provider registered under this name is not a
        // StarFlashProvider; the same lookup and cast repeat in every method.
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.sendEvent(eventName, eventValue);
        }
    }

    public static List<String> getCachedNames() {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api == null) {
            // Returns an empty immutable list without touching the cache, so a later call can
            // still fill it once the module is present.
            return Collections.emptyList();
        }
        // An empty or null cache triggers a fetch, so an empty reply from the provider is retried
        // on the next call. Once a non-empty list is cached, later changes in the provider are not
        // seen.
        if (cachedNames == null || cachedNames.isEmpty()) {
            cachedNames = api.getNames();
        }
        return cachedNames;
    }

    public static String getFlashValue(String param) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api == null) {
            // An absent module and a stored empty value both show up to the caller as "".
            return "";
        }
        return api.getFlashValue(param);
    }

    public static void init(Application app) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.init(app);
        }
    }

    /**
     * mid and accessKey reach the provider exactly as passed.
     */
    public static void startFlash(Activity app, String mid, String accessKey) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.startFlash(app, mid, accessKey);
        }
    }

    public static void onActivity(Activity activity) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.onActivity(activity);
        }
    }

    public static void putFlashItem(String name, String value) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.putFlashItem(name, value);
        }
    }

    public static void removeFlashItem(String funName) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        // An absent module makes this a silent no-op, as in the other forwarding methods.
        if (api == null) {
            return;
        }
        api.removeFlashItem(funName);
    }

    public static void setFlashItem(String funName, String value) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api == null) {
            return;
        }
        api.setFlashItem(funName, value);
    }

    public static void updateFlash(String funName, String value) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.updateFlash(funName, value);
        }
    }

    public static void clearFlash() {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.clearFlash();
        }
    }

    public static void resetFlash() {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.resetFlash();
        }
    }

    /**
     * Passes the login info straight through; nothing is stored here.
     */
    public static void onLogin(LoginInfo loginInfo) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            api.onLogin(loginInfo);
        }
    }

    public static void setFlashConfig(String funName, String value) {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api == null) {
            return;
        }
        api.setFlashConfig(funName, value);
    }

    public static void registerAlarmForward() {
        StarFlashProvider api = (StarFlashProvider) ModuleManager.getInstance().getProvider(ModuleName.STAR_FLASH.getModuleName());
        if (api != null) {
            // Forwards to the provider method named registerAlarmForwardInstance.
            api.registerAlarmForwardInstance();
        }
    }
}
