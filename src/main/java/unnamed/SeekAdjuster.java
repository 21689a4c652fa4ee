package unnamed;

import androidx.annotation.Keep;

@Keep
public interface SeekAdjuster {
  /**
   * Adjusts a seek position.
   *
   * @param positionUs The seek position in microseconds.
   * @return The adjusted seek position in microseconds.
   */
  default long adjustSeekPositionUs(long positionUs) {
    // Implementations that do not override this seek exactly to the requested position.
    return positionUs;
  }
}
