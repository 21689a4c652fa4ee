/*
 * Maps the parameter names in a tool's comma-separated urlParams to appenders that add query
 * parameters to a plugin's home URL. getPluginParamUrl builds the base file URL, always adds the
 * loginMode and rtl parameters, then resolves each listed name through getUrlParam. The matching
 * entry's NameFormatter then extends the URL under that entry's key. Names that match no entry
 * fall back to INVALIDATION and are copied into the URL as raw text.
 */
package com.huawei.netopen.common.menu.urlparam;

import com.huawei.netopen.common.entity.ToolInfo;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.util.Objects;

import unnamed.AboardOpticalUrlAppender;
import unnamed.AcceptanceUrlAppender;
import unnamed.AccessTokenFormatter;
import unnamed.CopilotAiUrlAppender;
import unnamed.EaiTunnelUrlAppender;
import unnamed.FamilyNameFormatter;
import unnamed.FirstUseKeyBuilder;
import unnamed.HasOptimizePluginUrlAppender;
import unnamed.IpUrlAppender;
import unnamed.MacKeyCombiner;
import unnamed.NameFormatter;
import unnamed.RtlUrlAppender;
import unnamed.SceneDiagnosisUrlAppender;
import unnamed.SecurityMonitorUrlAppender;
import unnamed.SourceParamAppender;
import unnamed.StaMacUrlAppender;
import unnamed.SupportNewSegmentTestUrlAppender;
import unnamed.VipAccelerationUrlAppender;
import unnamed.OntUrlParamProvider;
import unnamed.DestUrlAppender;

/**
 * url拼接枚举<br>
 * 如：rtl，familyName
 */
public enum UrlParamCondition {
    /**
     * 新分段测速
     */
    SUPPORT_NEW_SEGMENT_TEST("supportNewSegmentTest", new SupportNewSegmentTestUrlAppender()),
    /**
     * 家庭名称
     */
    FAMILY_NAME("familyName", new FamilyNameFormatter()),
    /**
     * staMac
     */
    STA_MAC("staMac", new StaMacUrlAppender()),
    /**
     * ontMac
     */
    ONT_MAC("ontMac", new MacKeyCombiner()),
    /**
     * ip
     */
    IP("IP", new IpUrlAppender()),
    /**
     * loginMode
     */
    LOGIN_MODE("loginMode", new AccessTokenFormatter()),
    /**
     * rtl右到左布局
     */
    RTL("rtl", new RtlUrlAppender()),
    /**
     * mac
     */
    MAC("mac", new MacKeyCombiner()),

    /**
     * 是否初次使用
     */
    IS_FIRST_USE("isFirstUse", new FirstUseKeyBuilder()),

    /**
     * 目标菜单
     */
    DEST("dest", new DestUrlAppender()),

    /**
     * 是否有优化插件
     */
    HAS_OPTIMIZE_PLUGIN("hasOptimizePlugin", new HasOptimizePluginUrlAppender()),

    /**
     * aboardOptical
     */
    ABOARD_OPTICAL("aboardOptical", new AboardOpticalUrlAppender()),

    /**
     * acceptance
     */
    ACCEPTANCE("acceptance", new AcceptanceUrlAppender()),

    /**
     * copilotAi
     */
    COPILOTAI("copilotAi", new CopilotAiUrlAppender()),

    /**
     * 光功率
     */
    OPTICAL_POWER("opticalTitle", new SourceParamAppender()),

    /**
     * userPoorQuality
     */
    USER_POOR_QUALITY("userPoorQuality", new OntUrlParamProvider()),

    /**
     * 是否支持EaiTunnel
     */
    EAI_TUNNEL("eaiTunnel", new EaiTunnelUrlAppender()),

    /**
     * 是否支持安全检测插件
     */
    SECURITY_MONITOR("security_monitor", new SecurityMonitorUrlAppender()),

    /**
     * sceneDiagnosis
     */
    SCENE_DIAGNOSIS("sceneDiagnosis", new SceneDiagnosisUrlAppender()),

    /**
     * VipAcceleration
     */
    VIP_ACCELERATION("vipAcceleration", new VipAccelerationUrlAppender()),

    /**
     * 无效结果
     */
    INVALIDATION("", null);

    /**
     * This builds the value for paramKey. It is null only for INVALIDATION, which
     * getPluginParamUrl never calls, because it branches on the empty key first.
     */
    private final NameFormatter paramInterface;

    /**
     * The name is matched exactly and case-sensitively against the entries in urlParams, and it
     * also forms the "&key=" prefix.
     */
    private final String paramKey;

    UrlParamCondition(String paramKey, NameFormatter paramInterface) {
        this.paramKey = paramKey;
        this.paramInterface = paramInterface;
    }

    /**
     * Reads the tool's urlParams, so tool must not be null.
     */
    public static String getPluginParamUrl(ToolInfo tool, String homeUrl) {
        return getPluginParamUrl(tool.getUrlParams(), homeUrl);
    }

    public static String getPluginParamUrl(String urlParams, String homeUrl) {
        String result = homeUrl.startsWith("file") ? "" : "file://";
        result += homeUrl;
        result += result.endsWith("?") ? "" : "?";
        // loginMode gets no leading "&" because the URL now ends in "?". The formatter receives
        // the prefix and the current URL and returns the extended URL.
        result = UrlParamCondition.LOGIN_MODE.getParamInterface()
                .apply("loginMode=", result);
        result = UrlParamUtils.addRtl(result);

        // With an empty list, the result is only the base URL with loginMode and rtl.
        if (StringUtils.isEmpty(urlParams)) {
            return result;
        }

        // Entries are handled in list order, and each one extends the URL built so far. For
        // example, "mac,x=1,foo" adds MAC's parameter, then "&x=1", then "foo" with no separator.
        for (String paramEnum : urlParams.split(",")) {
            UrlParamCondition condition = getUrlParam(paramEnum);
            // The comparison is by key, not by identity, and INVALIDATION is the only entry whose
            // key is empty.
            if (StringUtils.equals(condition.getParamKey(), INVALIDATION.getParamKey())) {
                if (paramEnum.contains("=")) {
                    paramEnum = "&" + paramEnum;
                }
                result = result.concat(paramEnum);
            } else {
                // For a known name the prefix is "&" plus the key, so MAC receives "&mac=".
                result = condition.getParamInterface()
                        .apply("&" + condition.getParamKey() + "=", result);
            }
        }
        return result;
    }

    private NameFormatter getParamInterface() {
        return paramInterface;
    }

    private String getParamKey() {
        return paramKey;
    }

    /**
     * 按参数名查找枚举，找不到时返回INVALIDATION
     */
    public static UrlParamCondition getUrlParam(String str) {
        // A linear scan in declaration order where the first exact match wins. A null, empty or
        // unknown name resolves to INVALIDATION.
        for (UrlParamCondition result : UrlParamCondition.values()) {
            if (Objects.equals(str, result.paramKey)) {
                return result;
            }
        }

        return INVALIDATION;
    }

}
