/*
 * Declares the quality and acceleration queries of the DPI service. Each method takes a token, a
 * query parameter object and a callback, returns nothing, and hands its list result to the
 * callback. Gateway-level queries yield HomeNetworkEQ records and terminal-level queries yield
 * TerminalNetEQ records. The acceleration queries yield either history records or per-app
 * summaries.
 */
package com.huawei.netopen.mobile.sdk.service.dpi;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.List;

import unnamed.ApiCall;

public interface IDPIService extends ApiCall {
    void getGatewayNetQuality(String token, HomeNetworkParam param, Callback<List<HomeNetworkEQ>> callback);
    
    /**
     * Shares its parameter type and result type with getApOrSTANetQuality; in this interface the
     * two differ only by method name.
     */
    void getAllApOrSTANetQuality(String token, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback);
    
    void getApOrSTANetQuality(String token, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback);
    
    void queryUserHistoryAcceleration(String token, QueryUserHistoryAccelerationParam param,
        Callback<List<HistoryAccelerateRecord>> historyAccelerate);
    
    void queryAcceleration(String token, QueryAccelerationParam param, Callback<List<AccelerateInfo>> historyAccelerate);
}
