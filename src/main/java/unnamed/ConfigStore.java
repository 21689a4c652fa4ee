/*
 * Builds fastjson2 request objects for gateway calls. Every query carries the token and clientId
 * read from the injected shared preferences, then at most one device identifier and, in limited
 * cases, commonCondition. Replacement requests nest an old-gateway object and a new-gateway
 * object. allEmpty is a separate check over any number of strings.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import javax.inject.Inject;

/**
 * 网关业务请求参数构建类
 */
public class ConfigStore {

    @NonNull
    private final BaseSharedPreferences prefs;

    private static final String TAG = "dc4";

    @Inject
    @Keep
    public ConfigStore(@NonNull BaseSharedPreferences prefs) {
        // @NonNull is not enforced at runtime, so the constructor fails here rather than on the
        // first preferences read.
        if (prefs == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.prefs = prefs;
    }

    /**
     * 构建移动端app支持的网关业务-请求后台params
     *
     * @param mac mac
     * @param sn sn
     * @param pppoeAccount pppoeAccount
     * @param commonCondition commonCondition
     * @return jsonObject
     */
    public JSONObject buildQueryParams(String mac, String sn, String pppoeAccount, String commonCondition) {
        JSONObject param = new JSONObject();
        param.put("token", prefs.getString("token"));
        param.put("clientId", prefs.getString("clientId"));

        /**
         * 1、请求参数都要加token clientId
         *
         * 2、mac sn pppoeAccount  三选 ，优先级：mac>sn>pppoeAccount
         *
         * 3、commonCondition 仅在按 sn 查询或未指定 mac/sn/pppoeAccount 时添加
         **/

        // 三选一
        if (!SdkStringUtils.isEmpty(mac)) {         // mac
            // Only the first non-empty identifier is sent, in the order mac, sn, pppoeAccount; an
            // empty mac falls through to sn.
            param.put("mac", mac);
        } else if (!SdkStringUtils.isEmpty(sn)) {         // sn
            param.put("sn", sn);
        } else if (!SdkStringUtils.isEmpty(pppoeAccount)) {         // pppoeAccount
            param.put("pppoeAccount", pppoeAccount);
        }

        // commonCondition 仅与 sn 组合或单独使用
        if (!SdkStringUtils.isEmpty(commonCondition) && (param.containsKey("sn") || param.size() == 2)) {
            param.put("commonCondition", commonCondition);
        }

        return param;
    }

    /**
     * 可变参数，全都是空时返回true
     *
     * @param str 变长长度字符串
     * @return true/false
     */
    public boolean allEmpty(final String... str) {
        // With no arguments the loop never runs and the result is true.
        for (String s : str) {
            if (!SdkStringUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建replace params
     *
     * @param gatewayDevice old
     * @param sn new
     * @return jsonObject
     */
    public JSONObject buildReplaceGatewayParams(GatewayDevice gatewayDevice, String sn) {

        JSONObject param = new JSONObject();

        GatewayDevice newGatewayDevice = new GatewayDevice();
        newGatewayDevice.setSn(sn);
        JSONObject oldGatewayParam = new JSONObject();
        JSONObject newGatewayParam = new JSONObject();

        // The old gateway gets mac only when it is non-empty, but sn and pppoeAccount are put
        // unconditionally, even when empty.
        if (!SdkStringUtils.isEmpty(gatewayDevice.getMac())) {
            oldGatewayParam.put("mac", gatewayDevice.getMac());
        }

        oldGatewayParam.put("sn", gatewayDevice.getSn());
        oldGatewayParam.put("pppoeAccount", gatewayDevice.getPppoeAccount());
        newGatewayParam.put("sn", sn);

        // The result holds oldGateway (with an optional mac, sn and pppoeAccount) and newGateway
        // (with only the new sn).
        param.put("oldGateway", oldGatewayParam);
        param.put("newGateway", newGatewayParam);

        return param;
    }

}
