/*
 * Keeps one process-wide manager that stores the Application passed to init. init then starts the
 * NasHttpClient singleton and registers a LocalCertificateKeyStoreProvider with
 * java.security.Security. getApplication returns null until init has run.
 */
package unnamed;

import android.app.Application;

import com.huawei.vpn.security.LocalCertificateKeyStoreProvider;

import java.security.Security;

public class NasModuleManager {
    public static final String MODULE_NAME = "NasModule";
    public static final String SERVER_NAME = "server_nas";
    private static NasModuleManager INSTANCE = new NasModuleManager();

    private Application application;

    public static NasModuleManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application application) {
        this.application = application;

        NasHttpClient.getInstance().init();
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }
}
