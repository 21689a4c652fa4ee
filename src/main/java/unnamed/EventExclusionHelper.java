package unnamed;

import com.huawei.netopen.common.constants.StringConstants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * System events that the home handles itself (a new access point found, joined or failed, an
 * extender online): they are not shown again as messages.
 */
public final class EventExclusionHelper {
    private static final Set<String> EXCLUDED = new HashSet<>(Arrays.asList(StringConstants.WLAN_OKC_FOUND,
        StringConstants.WLAN_OKC_SUCCESS, StringConstants.WLAN_OKC_FAILED, StringConstants.EXTERNAP_ONLINE));

    private EventExclusionHelper() {
    }

    public static boolean isExcludedEvent(String msgEvent) {
        return msgEvent != null && EXCLUDED.contains(msgEvent);
    }
}
