package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;

/**
 * Declares the app uninstall request. The result is delivered through the callback.
 */
@ApiService
public interface UninstallAppService {
    /**
     * 应用卸载接口
     */
    ApiRequest uninstallApp(@ParamName("callback") Callback<UnInstallAppResult> callback, @ParamName("appModule") AppModule appModule);
}
