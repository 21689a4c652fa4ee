package unnamed;

import com.huawei.netopen.common.sdk.common.contract.ILanDeviceSDKService;
import com.huawei.netopen.support.Provider;

/**
 * Provider that combines the controller service interfaces.
 */
public interface ControllerProvider extends Provider, GatewaySdkApi, NetworkQualityApi, CoreApi, SegmentSpeedTestApi,
        NetopenService, ControllerApi, WlanApi, GatewayController, UserApi, ExtensionApi, GatewayProxyApi, SupportApi,
        ILanDeviceSDKService {

}
