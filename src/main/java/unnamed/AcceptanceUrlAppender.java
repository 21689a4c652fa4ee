package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

/**
 * Whether the cloud supports the optical socket acceptance test: "1" or "0".
 */
public class AcceptanceUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        return url + key + (AppSharedPreferences.isBoolean("supportOpticalSocketAcceptance") ? "1" : "0");
    }
}
