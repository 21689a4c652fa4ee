/*
 * Adds title lookup to LocalizedTextMessage. Each constructor only forwards its arguments to the
 * matching parent constructor. Both getTitle overloads read the entry under the key "title"
 * through getEntry, one with the JVM default time zone and one with a caller-supplied zone; both
 * let MissingEntryException propagate.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

import org.bouncycastle.pkix.util.MissingEntryException;

/**
 * A localized message with a title entry.
 */
public class LocalizedTitleMessage extends LocalizedTextMessage
{
    /**
     * The two-argument getTitle repeats this literal instead of using the constant, so renaming
     * the key here alone would make the two overloads read different entries.
     */
    public static final String TITLE_KEY = "title";

    public LocalizedTitleMessage(String resourceName, String baseName) throws NullPointerException
    {
        super(resourceName, baseName);
    }

    public LocalizedTitleMessage(String resourceName, String baseName, String author)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resourceName, baseName, author);
    }

    public LocalizedTitleMessage(String resourceName, String baseName, String text, Object[] exclusions)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resourceName, baseName, text, exclusions);
    }

    public LocalizedTitleMessage(String resourceName, String baseName, Object[] exclusions) throws NullPointerException
    {
        super(resourceName, baseName, exclusions);
    }

    public String getTitle(Locale locale) throws MissingEntryException {
        // The default zone is read on each call, so a change to the JVM default affects later
        // lookups.
        return getEntry(TITLE_KEY, locale, TimeZone
            .getDefault());
    }

    public String getTitle(Locale locale, TimeZone timeZone) throws MissingEntryException {
        return getEntry("title", locale, timeZone);
    }
}
