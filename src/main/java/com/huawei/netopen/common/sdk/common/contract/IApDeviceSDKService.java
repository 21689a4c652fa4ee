package com.huawei.netopen.common.sdk.common.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;
import java.util.List;

/**
 * Access point calls: LED status and channels of the access points under a gateway.
 */
public interface IApDeviceSDKService {
    void getApLedStatus(String gatewayId, List<String> dnList, Callback<List<ApLedInfo>> callback);

    void queryApChannel(String gatewayId, QueryApChannelInfoParam param, Callback<List<ApChannelInfo>> callback);

    void setApLedStatus(String gatewayId, ApLedInfo param, Callback<BaseResult> callback);
}
