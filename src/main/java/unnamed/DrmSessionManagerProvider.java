package unnamed;

import androidx.annotation.Keep;

/** Supplies the instance to use for a given media item. */
@Keep
public interface DrmSessionManagerProvider {

  /**
   * Returns the instance to use for content defined by the given {@code mediaItem}.
   *
   * @param mediaItem The media item.
   * @return The instance to use for the media item.
   */
  androidx.media3.exoplayer.drm.i get(androidx.media3.common.f mediaItem);
}
