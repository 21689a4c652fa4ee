/*
 * Service interface with one call that sends a RemoteDeliveryQueue on the REMOTE_HTTP route and
 * returns the resulting DeliveryQueue.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.network.DeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.RemoteDeliveryQueue;

@ServiceApi
public interface RemoteHttpClient {
    /**
     * 该接口用于发送HTTP(/HTTPS)请求到云端（移动数据或者Wi-Fi）
     *
     * @param remoteDeliveryQueue 请求体
     * @return 云端返回的响应信息
     */
    @Route("REMOTE_HTTP")
    @Query
    @Logged
    @NullableResponse
    DeliveryQueue request(RemoteDeliveryQueue remoteDeliveryQueue);
}
