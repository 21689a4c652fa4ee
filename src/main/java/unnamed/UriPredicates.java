package unnamed;

import android.content.UriMatcher;
import android.net.Uri;
import androidx.annotation.NonNull;

/**
 * An helper class for supplying {@link ItemPredicate} instances targeting {@link Uri} instances.
 */
public class UriPredicates {

    private UriPredicates() {
    }

    /**
     * Predicate adapter for a provided {@link UriMatcher}.
     *
     * @param matcher non-null {@link UriMatcher} instance
     * @return Non-null {@link ItemPredicate} instance
     */
    @NonNull
    public static ItemPredicate<Uri> matcherPredicate(@NonNull UriMatcher matcher) {
        // True when any pattern registered in the matcher matches; the matcher is captured, so
        // patterns added later also count.
        return uri -> matcher.match(uri) != UriMatcher.NO_MATCH;
    }
}
