package unnamed;

import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;

import java.util.Map;

/**
 * Key of a message's title in the message language properties: health detection events take the
 * content key of their detection result ("SceneName" 1 or else 0), potential-customer events the
 * key of their app type ("appMainTypeId"), all others the event name plus "_TITLE".
 */
public final class EventKeyBuilder {
    private static final String HEALTH_DETECT = "NOTIFY_SENSE_HEALTH_DETECT";

    private static final String POTENTIAL_CUSTOMER = "EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER";

    private EventKeyBuilder() {
    }

    public static String buildEventKey(String event, Object params) {
        if (HEALTH_DETECT.equals(event)) {
            return event + ("1".equals(param(params, "SceneName")) ? "_1_CONTENT" : "_0_CONTENT");
        }
        if (POTENTIAL_CUSTOMER.equals(event)) {
            return MessageLanguageUtil.getVipExperienceKey(event, param(params, "appMainTypeId"));
        }
        return event + "_TITLE";
    }

    public static String buildLanguageKey(String event, Object params) {
        return buildEventKey(event, params);
    }

    private static String param(Object params, String name) {
        if (params instanceof Map) {
            Object value = ((Map<?, ?>) params).get(name);
            return value == null ? null : String.valueOf(value);
        }
        return null;
    }
}
