package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

/**
 * 设备特性
 *
 */
public interface DeviceFeatureService extends ApiCall {
    /**
     * 获取设备特性列表
     *
     * @param deviceId gwId
     * @param callback 回调
     */
    void getFeatureList(String deviceId, List<String> fields, Callback<Map<String, DeviceFeature>> callback);

    /**
     * 获取设备特性列表
     *
     * @param deviceId gwId
     * @param callback 回调
     */
    void queryFeatureListByTransmission(String deviceId, Callback<Map<String, DeviceFeature>> callback);

    /**
     * 查询AP特性
     *
     * @param gwId     网关id
     * @param apId     接入点ID
     * @param callback 回调
     */
    void queryAPFeatureList(String gwId, String apId, Callback<JSONObject> callback);
}
