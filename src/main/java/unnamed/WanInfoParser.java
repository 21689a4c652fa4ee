/*
 * Turns gateway JSON responses into uplink and WAN detail objects. parseUpLinkInfo maps the LED
 * flag to an LED status value, re-parses an optional optical module object and wraps each WAN
 * array element in a WanInfo; parseWanDetailInfo copies string fields through ParamUtils, passes
 * several address fields through HttpConnector.compressIpv6, and rewrites the protocol text into a
 * numeric code. Neither method keeps state between calls, so one injected instance can be reused.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInfo;
import javax.inject.Inject;

public class WanInfoParser
{
    private static final String TAG = "vt4";

    @Keep
    @Inject
    public WanInfoParser()
    {
    }

    /**
     * Case-insensitive mapping: "IPv4" becomes "1", "ipv6" becomes "2", "IPv4/IPv6" becomes "3";
     * any other text, including null, is returned unchanged.
     */
    private String normalizeIpProtocol(String originalValue)
    {
        if ("ipv4".equalsIgnoreCase(originalValue))
        {
            return "1";
        }
        if ("ipv6".equalsIgnoreCase(originalValue))
        {
            return "2";
        }
        if ("ipv4/ipv6".equalsIgnoreCase(originalValue))
        {
            return "3";
        }
        return originalValue;
    }

    public UpLinkInfo parseUpLinkInfo(JSONObject responseObj) throws JSONException
    {
        // Logs the whole response before any parsing, so the entry is written even when parsing
        // later throws.
        SensitiveLogger.info(TAG, responseObj.toString());

        UpLinkInfo upLinkInfo = new UpLinkInfo();

        // getBooleanValue treats a missing key as false, so an absent Led field gives the off
        // status.
        if (responseObj.getBooleanValue("Led"))
        {
            upLinkInfo.setLedStatus(UpLinkInfo.LedStatus.LED_STATUS_ON.getValue());
        }
        else
        {
            upLinkInfo.setLedStatus(UpLinkInfo.LedStatus.LED_STATUS_OFF.getValue());
        }

        JSONObject opticalModuleObj = responseObj.getJSONObject("OpticalModule");
        if (opticalModuleObj != null)
        {
            // Serialised back to text and parsed into PonInformation; when the key is absent the
            // optical module is left unset.
            upLinkInfo.setOpticalModule(JsonParser.parseObject(opticalModuleObj.toString(), PonInformation.class));
        }

        JSONArray wanArray = responseObj.getJSONArray("WAN");
        if (wanArray != null)
        {
            // Elements are appended in array order to the list the UpLinkInfo already holds; a
            // missing WAN array leaves that list as the object created it.
            for (int i = 0; i < wanArray.size(); i++)
            {
                WanInfo wanInfo = new WanInfo(wanArray.getJSONObject(i));
                upLinkInfo.getwANStatusList().add(wanInfo);
            }
        }

        return upLinkInfo;
    }

    public WanDetailInfo parseWanDetailInfo(JSONObject responseObj)
    {
        WanDetailInfo wanDetailInfo = new WanDetailInfo();
        wanDetailInfo.setIndex(ParamUtils.getParameter(responseObj, "INDEX"));
        wanDetailInfo.setIfName(ParamUtils.getParameter(responseObj, "IFNAME"));
        wanDetailInfo.setServiceList(ParamUtils.getParameter(responseObj, "SERVICELIST"));
        wanDetailInfo.setConnectionType(ParamUtils.getParameter(responseObj, "CONNECTIONTYPE"));
        // getIntValue yields 0 when the key is missing, so an absent VLAN id or 8021P value reads
        // as 0.
        wanDetailInfo.setVlanId(responseObj.getIntValue("VLANID"));
        wanDetailInfo.setIeee8021p(responseObj.getIntValue("8021P"));
        wanDetailInfo.setConnectionStatus(ParamUtils.getParameter(responseObj, "CONNECTIONSTATUS"));
        wanDetailInfo
            .setIpAddress(HttpConnector.compressIpv6(ParamUtils.getParameter(responseObj, "IPADDRESS")));
        wanDetailInfo.setSubNetMask(ParamUtils.getParameter(responseObj, "SUBNETMASK"));
        wanDetailInfo.setGateway(HttpConnector.compressIpv6(ParamUtils.getParameter(responseObj, "GATEWAY")));
        wanDetailInfo.setDns1(HttpConnector.compressIpv6(ParamUtils.getParameter(responseObj, "DNS1")));
        wanDetailInfo.setDns2(HttpConnector.compressIpv6(ParamUtils.getParameter(responseObj, "DNS2")));
        wanDetailInfo
            .setIpv6ConnectionStatus(ParamUtils.getParameter(responseObj, "IPV6_CONNECTIONSTATUS"));
        wanDetailInfo
            .setIpv6IpAddress(HttpConnector.compressIpv6(ParamUtils.getParameter(responseObj, "IPV6_IPADDRESS")));
        wanDetailInfo.setIpv6PrefixLength(ParamUtils.getParameter(responseObj, "IPV6_PREFIXLENGTH"));
        wanDetailInfo.setIpv6Gateway(ParamUtils.getParameter(responseObj, "IPV6_GATEWAY"));
        wanDetailInfo.setIpv6Dns1(ParamUtils.getParameter(responseObj, "IPV6_DNS1"));
        wanDetailInfo.setIpv6Dns2(ParamUtils.getParameter(responseObj, "IPV6_DNS2"));
        wanDetailInfo.setIpProtocol(normalizeIpProtocol(ParamUtils.getParameter(responseObj, "PROTOCOL")));
        // The IPV6_PRIFIX spelling wins whenever the key exists, even with a null value; otherwise
        // IPV6_PREFIX is read.
        if (responseObj.containsKey("IPV6_PRIFIX"))
        {
            wanDetailInfo.setIpv6Prifix(ParamUtils.getParameter(responseObj, "IPV6_PRIFIX"));
        }
        else
        {
            wanDetailInfo.setIpv6Prifix(ParamUtils.getParameter(responseObj, "IPV6_PREFIX"));
        }
        return wanDetailInfo;
    }
}
