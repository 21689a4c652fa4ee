/*
 * Wraps another manifest parser, then narrows its result to the given stream keys through the
 * manifest's own resolve method. When there are no keys, the parsed manifest is returned
 * unchanged.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@Keep
public final class FilteringManifestParser<T extends StreamKeyResolver<T>>
    implements ParsingLoadable.Parser<T> {
  private final ParsingLoadable.Parser<? extends T> parser;
  @Nullable
  private final List<StreamKey> streamKeys;

  public FilteringManifestParser(
      ParsingLoadable.Parser<? extends T> parser, @Nullable List<StreamKey> streamKeys) {
    this.parser = parser;
    this.streamKeys = streamKeys;
  }

  @Override
  public T parse(Uri uri, InputStream inputStream) throws IOException {
    T parsedManifest = parser.parse(uri, inputStream);
    // A null key list and an empty key list both mean no filtering; for example, an empty list
    // skips resolve entirely.
    return (streamKeys == null || streamKeys.isEmpty())
        ? parsedManifest
        : parsedManifest.resolve(streamKeys);
  }
}
