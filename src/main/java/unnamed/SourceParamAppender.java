/*
 * Implements NameFormatter by ignoring the key and appending sourceObject and commonUuid values,
 * read from AppSharedPreferences, to the url as query parameters.
 */
package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

public class SourceParamAppender implements NameFormatter {

    @Override
    public String apply(final String key, final String url) {
        // Only '&' is added, never '?', so the url passed in must already carry a query string.
        return url + "&sourceObject=" + AppSharedPreferences.getString("SourceObjectsUuid") + "&commonUuid="
                + AppSharedPreferences.getString("commonUuid");
    }
}
