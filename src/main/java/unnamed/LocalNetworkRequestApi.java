package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

/**
 * 局域网请求
 */
@RequestInterface
public interface LocalNetworkRequestApi {

    /**
     * 请求局域网信息
     *
     * @param deviceId           网关deviceId
     * @param localNetworkInfo   局域网信息, {@link LocalNetworkInfo}
     * @param callback           回调
     * @param objectUniqueKey    请求关联对象
     * @return                   请求调用
     */
    ResponseCall requestLocalNetworkInfo(@RequestParam("deviceId") String deviceId,
                                         @RequestParam("localNetworkInfo") LocalNetworkInfo localNetworkInfo,
                                         @RequestParam("callback") Callback<LocalNetworkInfo> callback,
                                         @RequestParam("service") BaseDelegateService objectUniqueKey);
}
