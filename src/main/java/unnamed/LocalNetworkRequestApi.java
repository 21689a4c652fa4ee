package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

/**
 * 局域网请求
 */
@AssistedFactory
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
    LocalNetworkRequest requestLocalNetworkInfo(@Assisted("deviceId") String deviceId,
                                         @Assisted("localNetworkInfo") LocalNetworkInfo localNetworkInfo,
                                         @Assisted("callback") Callback<LocalNetworkInfo> callback,
                                         @Assisted("service") BaseDelegateService objectUniqueKey);
}
