package unnamed;

import android.app.Application;

import com.huawei.netopen.support.Provider;

/**
 * Module of the short-range wireless link (module "starFlash"), started once the user has been
 * through the guide.
 */
public interface StarFlashProvider extends Provider {
    void init(Application application);
}
