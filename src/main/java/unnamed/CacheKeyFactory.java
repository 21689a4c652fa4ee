package unnamed;

import androidx.annotation.Keep;
import androidx.media3.datasource.DataSpec;

/** A factory for cache keys for cached resources. */
@Keep
public interface CacheKeyFactory {

  /**
   * Builds a cache key for data that is specified by the given {@link DataSpec}.
   *
   * @param dataSpec Defines the data to be cached.
   * @return The cache key for the resource.
   */
  String buildCacheKey(DataSpec dataSpec);

  /** Default implementation of {@link CacheKeyFactory}. */
  CacheKeyFactory DEFAULT = dataSpec -> {
    // A custom key takes precedence, letting different URIs share one entry; otherwise the full
    // URI string, query included, is the key.
    String customCacheKey = dataSpec.key;
    if (customCacheKey != null) {
      return customCacheKey;
    }
    return dataSpec.uri.toString();
  };
}
