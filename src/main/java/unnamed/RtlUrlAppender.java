package unnamed;

import com.huawei.netopen.common.utils.app.LanguageUtils;

/**
 * "true" for a right-to-left language; nothing is added otherwise, or when the URL has the
 * parameter already.
 */
public class RtlUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        if (!LanguageUtils.isArabic() || url.contains(key)) {
            return url;
        }
        return url + key + "true";
    }
}
