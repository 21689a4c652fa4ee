package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;

/**
 * Part of the maintenance SDK entry interface: registering the gateway with a management platform.
 */
public interface PlatformRegisterService {
    void triggerRegisterPlatform(String platformType, Callback<TriggerRegisterPlatformResult> callback);
}
