package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * Module THIRD_BIND: binding a gateway that an operator's own account system manages. The home
 * hands it a gateway search that failed because the gateway belongs to such a system.
 */
public interface ThirdBindProvider extends Provider {
    void handleBindFailure(UIActivity activity);
}
