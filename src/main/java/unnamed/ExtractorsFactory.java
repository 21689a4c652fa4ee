/*
 * Supplies media3 extractors; the default methods ignore the URI, headers and options, and either
 * fall back to createExtractors or return this same factory.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.Extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

@Keep
public interface ExtractorsFactory {

    /**
     * Returns a new empty array on every call.
     */
    ExtractorsFactory EMPTY = () -> new Extractor[0];

    Extractor[] createExtractors();

    default Extractor[] createExtractorsForUri(Uri uri, Map<String, List<String>> mediaHeaders) {
        return this.createExtractors();
    }

    default ExtractorsFactory withParams(SubtitleParser.ParserFactory subtitleParserFactory) {
        return this;
    }

    @Builder2
    @Deprecated
    default ExtractorsFactory withBooleanOption(boolean value) {
        return this;
    }
}
