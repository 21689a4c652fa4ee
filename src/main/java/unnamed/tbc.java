/*
 * Interface that maps a total time in milliseconds to a float and a distance to a long.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface tbc {
  float a(long totalTimeMs);

  long b(long distance);
}
