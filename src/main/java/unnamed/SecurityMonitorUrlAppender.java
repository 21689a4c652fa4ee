package unnamed;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.support.ModuleManager;

/**
 * Whether the app carries the security monitor module: "1" or "0".
 */
public class SecurityMonitorUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        boolean hasModule = ModuleManager.getInstance()
            .getProvider(ModuleName.SECURITY_MONITOR.getModuleName()) != null;
        return url + key + (hasModule ? "1" : "0");
    }
}
