package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.sdk.common.contract.IApDeviceSDKService;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * Part of the SDK entry interface: extension calls of the SDK for the access points under a
 * gateway, the access point contract plus the feature list of one access point.
 */
public interface ExtensionApi extends IApDeviceSDKService {
    void queryAPFeatureList(String gwId, String apId, Callback<JSONObject> callback);
}
