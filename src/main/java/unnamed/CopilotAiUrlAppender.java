package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

/**
 * Whether the AI assistant function is licensed, as last read from the cloud: "1" or "0".
 */
public class CopilotAiUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + (AppSharedPreferences.getBoolean("COPILOT_AI_LICENSE_STATUS", true) ? "1" : "0");
    }
}
