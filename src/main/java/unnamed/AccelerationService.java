package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.OrderAppDetail;
import com.huawei.netopen.mobile.sdk.service.vipacceleration.pojo.QueryAccelerationProportionParam;

import java.util.List;

/**
 * 提供VIP加速相关接口<br>
 */
public interface AccelerationService extends ApiCall {
    /**
     * 获取VIP加速应用状态<br>
     *
     * @param gatewaySN  网关SN
     * @param callback 回调接口
     */
    void getVipAccelerationStatus(String gatewaySN , Callback<List<OrderAppDetail>> callback);

    /**
     * 获取VIP加速当前实时应用<br>
     *
     * @param gatewaySN  网关SN
     * @param callback 回调接口
     */
    void getRealTimeAccelerationApp(String gatewaySN , Callback<List<OrderAppDetail>> callback);

    /**
     * 查询线路对应加速时长信息<br>
     *
     * @param param 查询参数
     * @param callback 回调接口
     */
    void queryAccelerationProportion(QueryAccelerationProportionParam param,Callback<String> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
