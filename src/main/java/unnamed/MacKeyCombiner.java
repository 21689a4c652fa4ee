/*
 * Joins signStr, password and the stored "mac" preference, in that order, into one string.
 */
package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

public class MacKeyCombiner implements NameFormatter {

    @Override
    public String apply(String password, String signStr) {
        String mac = AppSharedPreferences.getString("mac");
        return signStr + password + mac;
    }
}
