package unnamed;

import android.app.Activity;
import android.app.Application;

import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.support.Provider;

import java.util.List;

/**
 * Module of the short-range wireless link (module "starFlash"), started once the user has been
 * through the guide.
 */
public interface StarFlashProvider extends Provider {
    void init(Application application);

    /**
     * Passes an event of the gateway (by its name) to the link.
     */
    void sendEvent(String eventName, String eventValue);

    /**
     * Names of the events the link takes.
     */
    List<String> getNames();

    String getFlashValue(String param);

    void startFlash(Activity activity, String mid, String accessKey);

    void onActivity(Activity activity);

    void putFlashItem(String name, String value);

    void removeFlashItem(String funName);

    void setFlashItem(String funName, String value);

    void updateFlash(String funName, String value);

    void clearFlash();

    void resetFlash();

    void onLogin(LoginInfo loginInfo);

    void setFlashConfig(String funName, String value);

    void registerAlarmForwardInstance();
}
