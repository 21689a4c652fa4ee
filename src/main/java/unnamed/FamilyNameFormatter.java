/*
 * Builds a string by joining marking, name and the stored "familyName" preference, in that order.
 */
package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

public class FamilyNameFormatter implements NameFormatter {
    @Override
    public String apply(String name, String marking) {
        return marking + name + AppSharedPreferences.getString("familyName");
    }
}
