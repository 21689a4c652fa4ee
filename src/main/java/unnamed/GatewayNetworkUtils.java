/*
 * Wraps Android connectivity queries and a framed SSL socket client used to reach a gateway on the
 * local network. The Wi-Fi and connectivity methods read system services from the Context they
 * receive and derive a network type or a gateway IPv4 address from DHCP data. sendMessageWithRetry
 * sends a request through the socket client, repeating while the reply is empty, then unwraps the
 * reply's base64-encoded return_Parameter JSON. bindSearchPort calls it for port 27998 and then
 * records that port and an SSL flag in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import javax.inject.Inject;

/**
 * 网络工具类
 */
public class GatewayNetworkUtils {

    /**
     * NETWORK_CELLULAR and NETWORK_MOBILE share the value 2, so they cannot be told apart;
     * getNetworkType returns NETWORK_MOBILE.
     */
    public static final int NETWORK_CELLULAR = 2;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    /**
     * TCP搜索端口与HTTP端口绑定参数(每次bind搜索端口号后，默认更新为当前端口号且默认HTTPS连接)
     */
    public static final String BIND_SEARCH_PORT_KEY = "BIND_SEARCH_PORT";
    
    private static final String TAG = "NetworkUtils";
    
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;
    
    @NonNull
    private final ContextFactory wifiUtilFactory;
    
    @NonNull
    private final FramedSslSocketClient tcpUtils;
    
    /**
     * Each injected dependency is checked for null first, so a missing binding fails at
     * construction rather than on first use.
     */
    @Inject
    @Keep
    public GatewayNetworkUtils(@NonNull BaseSharedPreferences baseSharedPreferences,
        @NonNull ContextFactory wifiUtilFactory,
                         @NonNull FramedSslSocketClient tcpUtils) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (wifiUtilFactory == null) {
            throw new IllegalArgumentException("wifiUtilFactory is marked non-null but is null");
        }
        if (tcpUtils == null) {
            throw new IllegalArgumentException("tcpUtils is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.wifiUtilFactory = wifiUtilFactory;
        this.tcpUtils = tcpUtils;
    }

    /**
     * 绑定网关搜索端口，若失败则进行重试操作
     * @param ontIP 网关IP
     * @param retryCount 重试次数
     * @return 返回调用socket发送信息返回的结果
     */
    public String bindSearchPort(String ontIP, int retryCount) {
        // keepTaskId is true here, and retryCount extra attempts are allowed after the first.
        String response = sendMessageWithRetry(ontIP, RequestBuilder.buildRequest().toString(), true, 27998,
                retryCount);
        // The preferences are written whatever the response was, including an empty string or
        // "911".
        baseSharedPreferences.setInt(BIND_SEARCH_PORT_KEY, 27998);
        baseSharedPreferences.setString("OntSupportSSL", "1");
        return response;
    }

    /**
     * 获取当前wifi连接的网关IP地址
     * @param context 上下文对象
     * @return 当前wifi网关IP，取获取底层DHCP信息接口计算得出。若当前wifi状态未获取到网关IP，返回null
     */
    public String getGatewayIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            SensitiveLogger.warn(TAG, "maybe no wifi");
            return null;
        }
        // DhcpInfo.gateway holds the IPv4 address packed in an int; intToIp turns it into the
        // returned string.
        return SdkStringUtils.intToIp(dhcpInfo.gateway);
    }

    /**
     * 获取当前网络状态的类型
     * @param context 上下文对象
     * @return 当前网络状态的类型，取值范围见常量类
     */
    public int getNetworkType(Context context) {
        ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is checked before Wi-Fi, so a device with both active reports NETWORK_MOBILE, and
        // a CONNECTING state counts the same as CONNECTED.
        NetworkInfo mobileInfo = service.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            NetworkInfo.State state = mobileInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return NETWORK_MOBILE;
            }
        }
        NetworkInfo wifiNetworkInfo = service.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State state = wifiNetworkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return NETWORK_WIFI;
            }
        }
        return NETWORK_NONE;
    }
    
    @Keep
    @NonNull
    public FramedSslSocketClient getTcpUtils() {
        return tcpUtils;
    }
    
    /**
     * 获得当前wifi网关ip.
     */
    public String getConnectedWifiGateway(@NonNull Context context) {
        if (context == null) throw new IllegalArgumentException("context is marked non-null but is null");
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Unlike getGatewayIp, this needs Wi-Fi to be fully CONNECTED before reading DHCP data;
        // CONNECTING, any other state, or no Wi-Fi info gives null.
        NetworkInfo.State state = wifiNetworkInfo != null ? wifiNetworkInfo.getState() : null;
        if (state == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getDhcpInfo() == null) {
                return null;
            }
            return SdkStringUtils.intToIp(wifiManager.getDhcpInfo().gateway);
        }
        return null;
    }

    public WifiInfo getWifiConnectionInfo(Context context) {
        // Goes through the injected factory instead of looking up the Wi-Fi service on the Context
        // directly.
        return wifiUtilFactory.create(context).getWifiManager().getConnectionInfo();
    }

    /**
     * 调用socket发送信息
     *
     * @param ip          需要调用socket的IP地址
     * @param tpid        TPID
     * @param keepTaskId  taskId是否需要保持同一
     * @param port        端口号
     * @param returnCount 重试次数
     * @return 返回调用socket发送信息返回的结果
     */
    public String sendMessageWithRetry(String ip, String tpid, boolean keepTaskId, int port, int returnCount) {
        // i counts attempts. The loop runs once and then repeats while the result is empty and i
        // <= returnCount, so returnCount 2 allows up to 3 attempts and returnCount 0 allows one.
        int i = 0;
        String result;
        do {
            SensitiveLogger.infoFormat(TAG, "sendMessage times = %s", String.valueOf(++i));
            if (keepTaskId) {
                result = tcpUtils.sendRequest(ip, port, tpid, true);
            } else {
                result = tcpUtils.sendRequest(ip, port, tpid, false);
            }
        } while (SdkStringUtils.isEmpty(result) && i <= returnCount);

        String cmdType;
        // The request is parsed only to get its CmdType for logging: tpid's Parameter field is
        // base64-decoded and read as JSON. A JSONException just leaves cmdType empty and the call
        // goes on.
        try {
            JSONObject tpidJson = JsonParser.parseObject(tpid);
            String tpidSonParam = ParamUtils.getStringOrEmpty(tpidJson, "Parameter");
            String tpidParam = Base64Utils.decodeToString(tpidSonParam);
            JSONObject tpidParameterJsonObject = JsonParser.parseObject(tpidParam);
            cmdType = ParamUtils.getStringOrEmpty(tpidParameterJsonObject, "CmdType");
        } catch (JSONException e) {
            SensitiveLogger.debug(TAG, "socket callback: parse socket request fail");
            cmdType = "";
        }

        if (SdkStringUtils.isEmpty(result)) {
            SensitiveLogger.infoFormat(TAG, "socket callback: %s try %s times, also return result empty", cmdType,
                    String.valueOf(i));
            return "";
        }

        // "911" is logged as ONT_SSL_FAILED and returned as is, without being parsed as JSON.
        if ("911".equals(result)) {
            SensitiveLogger.infoFormat(TAG, "socket callback: %s result is ONT_SSL_FAILED", cmdType);
            return result;
        }

        // return_Parameter is base64-decoded and parsed as JSON. CmdType and ConnFailReason are
        // read only for the log line, and result is then replaced by the decoded string, which is
        // what the caller receives.
        try {
            JSONObject resultJson = JsonParser.parseObject(result);
            String returnParam = ParamUtils.getStringOrEmpty(resultJson, "return_Parameter");
            String returnResult = Base64Utils.decodeToString(returnParam);
            JSONObject resultSonJson = JsonParser.parseObject(returnResult);
            String cmdTypeResult = ParamUtils.getStringOrEmpty(resultSonJson, "CmdType");
            result = ParamUtils.getStringOrEmpty(resultSonJson, "ConnFailReason");
            SensitiveLogger.infoFormat(TAG, "socket callback: %s, ConnFailReason: %s", cmdTypeResult, result);
            result = returnResult;
        } catch (JSONException e) {
            SensitiveLogger.debug(TAG, "socket callback: sendMessage fail");
            // A JSONException from either parse gives the caller an empty string, the same value
            // as no reply.
            result = "";
        }

        return result;
    }
}
