/*
 * Forwards network-quality and acceleration queries to an IDPIService that is looked up again on
 * each call. Every method uses the same rule: when the build's app type string equals
 * AppType.MAINTENANCE's, the service comes from the factory of ConfigManager's current config,
 * otherwise from the ServiceLocator singleton's factory. Arguments and callback pass through
 * unchanged. Results come back through the callback, since no method returns a value.
 */
package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.List;

public class DpiServiceProxy extends ControllerServiceProxy implements NetworkQualityApi {

    @Override
    public void getGatewayNetQuality(String deviceId, HomeNetworkParam params, Callback<List<HomeNetworkEQ>> callback) {
        // The constant is on the left of equals, so a null app type gives false and falls to the
        // ServiceLocator branch.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            // Looked up per call rather than cached, so whichever config is current at call time
            // serves the request.
            ConfigManager.getCurrentConfig().getServiceFactory().getService(IDPIService.class).getGatewayNetQuality(deviceId, params, callback);
        } else {
            ServiceLocator.getInstance().getServiceFactory().getService(IDPIService.class).getGatewayNetQuality(deviceId, params, callback);
        }
    }

    @Override
    public void getApOrSTANetQuality(String deviceId, TerminalNetParam terminalNetParam,
                                     Callback<List<TerminalNetEQ>> callback) {
        // Same selection as getGatewayNetQuality; only the target method and its result type
        // differ.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceFactory().getService(IDPIService.class).getApOrSTANetQuality(deviceId, terminalNetParam,
                    callback);
        } else {
            ServiceLocator.getInstance().getServiceFactory().getService(IDPIService.class).getApOrSTANetQuality(deviceId, terminalNetParam, callback);
        }
    }

    @Override
    public void getAllApOrSTANetQuality(String deviceId, TerminalNetParam terminalNetParam,
                                        Callback<List<TerminalNetEQ>> callback) {
        // Same branch rule as getApOrSTANetQuality, but it calls the All variant with identical
        // arguments.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceFactory().getService(IDPIService.class).getAllApOrSTANetQuality(deviceId, terminalNetParam,
                    callback);
        } else {
            ServiceLocator.getInstance().getServiceFactory().getService(IDPIService.class).getAllApOrSTANetQuality(deviceId, terminalNetParam, callback);
        }
    }

    @Override
    public void queryAcceleration(String deviceSn, QueryAccelerationParam queryAccelerationParam,
                                  Callback<List<AccelerateInfo>> callback) {
        // Device serial and acceleration parameters go unchanged to whichever factory's
        // IDPIService the app type selects.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceFactory().getService(IDPIService.class).queryAcceleration(deviceSn,
                    queryAccelerationParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceFactory().getService(IDPIService.class).queryAcceleration(deviceSn, queryAccelerationParam, callback);
        }
    }

    @Override
    public void queryUserHistoryAcceleration(String deviceSn,
                                             QueryUserHistoryAccelerationParam queryUserHistoryAccelerationParam,
                                             Callback<List<HistoryAccelerateRecord>> callback) {
        // History query follows the same app-type split; its callback receives a list of
        // HistoryAccelerateRecord.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceFactory().getService(IDPIService.class).queryUserHistoryAcceleration(deviceSn,
                    queryUserHistoryAccelerationParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceFactory().getService(IDPIService.class).queryUserHistoryAcceleration(deviceSn,
                    queryUserHistoryAccelerationParam, callback);
        }
    }
}
