package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

/**
 * Whether parental control is opened for the first time. The flag is read into the URL and then
 * cleared, so only the first opening sends true.
 */
public class FirstUseKeyBuilder implements NameFormatter {
    private static final String IS_FIRST_USE_PARENT_CONTROL = "is_first_use_parent_control";

    @Override
    public String apply(String key, String url) {
        boolean isFirstUse = AppSharedPreferences.getBoolean(IS_FIRST_USE_PARENT_CONTROL, true);
        AppSharedPreferences.setBoolean(IS_FIRST_USE_PARENT_CONTROL, false);
        return url + key + isFirstUse;
    }
}
