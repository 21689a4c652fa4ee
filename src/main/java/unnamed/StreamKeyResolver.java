/*
 * Builds a result of type T from a list of media stream keys.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.StreamKey;

import java.util.List;

@UnstableApi
public interface StreamKeyResolver<T> {
    T resolve(List<StreamKey> streamKeys);
}
