/*
 * A LocalizedMessage subclass that reads the entry under the key "text" for a chosen locale. Each
 * constructor passes the resource location, prefix and, where given, fallback and arguments
 * straight to the superclass. getLocalizedText uses the JVM default time zone, read at each call,
 * while getLocalizedTextInZone takes the zone from the caller.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

import org.bouncycastle.pkix.util.MissingEntryException;

public class LocalizedTextMessage extends org.bouncycastle.i18n.LocalizedMessage {
    public static final String TEXT_TYPE = "text";

    public LocalizedTextMessage(String location, String prefix) throws NullPointerException {
        super(location, prefix);
    }

    public LocalizedTextMessage(String location, String prefix, String fallback) throws NullPointerException, UnsupportedEncodingException {
        super(location, prefix, fallback);
    }

    public LocalizedTextMessage(String location, String prefix, String fallback, Object[] args) throws NullPointerException, UnsupportedEncodingException {
        super(location, prefix, fallback, args);
    }

    public LocalizedTextMessage(String location, String prefix, Object[] args) throws NullPointerException {
        super(location, prefix, args);
    }

    public String getLocalizedText(Locale locale) throws MissingEntryException {
        // The literal "text" equals TEXT_TYPE. A missing entry surfaces as MissingEntryException.
        return this.getEntry("text", locale, TimeZone.getDefault());
    }

    public String getLocalizedTextInZone(Locale locale, TimeZone timeZone) throws MissingEntryException {
        return this.getEntry("text", locale, timeZone);
    }
}
