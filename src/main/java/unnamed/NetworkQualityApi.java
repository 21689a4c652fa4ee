/*
 * Declares five asynchronous queries, each keyed by a device ID string. Each method takes a
 * parameter object and returns nothing, and a list of results is delivered through the supplied
 * Callback instead of a return value.
 */
package unnamed;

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

public interface NetworkQualityApi {
    /**
     * Results arrive through the callback as a list of TerminalNetEQ.
     */
    void getApOrSTANetQuality(String deviceId, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback);
    
    /**
     * Takes the same parameter type and result type as getApOrSTANetQuality, so only the method
     * name separates the two.
     */
    void getAllApOrSTANetQuality(String deviceId, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback);
    
    /**
     * Uses its own parameter and result types, HomeNetworkParam and HomeNetworkEQ.
     */
    void getGatewayNetQuality(String deviceId, HomeNetworkParam param, Callback<List<HomeNetworkEQ>> callback);
    
    void queryAcceleration(String deviceId, QueryAccelerationParam param, Callback<List<AccelerateInfo>> callback);
    
    void queryUserHistoryAcceleration(String deviceId, QueryUserHistoryAccelerationParam param, Callback<List<HistoryAccelerateRecord>> callback);
}
