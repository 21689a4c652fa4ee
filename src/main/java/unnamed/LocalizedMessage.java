/*
 * Localized message built from a bundle name and a key, optionally with parameters; each
 * constructor passes its arguments straight to MessageFormatBase.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class LocalizedMessage extends MessageFormatBase {
    public LocalizedMessage(String bundleName, String key) {
        super(bundleName, key);
    }

    public LocalizedMessage(String bundleName, String key, String parameter) throws NullPointerException, UnsupportedEncodingException {
        super(bundleName, key, parameter);
    }

    public LocalizedMessage(String bundleName, String key, String column, Object[] parameter) throws NullPointerException, UnsupportedEncodingException {
        super(bundleName, key, column, parameter);
    }

    /**
     * Looks up the entry for the given locale, passing null for the other two getEntry arguments.
     */
    public String formatLocalized(Locale locale) {
        return this.getEntry(null, locale, null);
    }
}
