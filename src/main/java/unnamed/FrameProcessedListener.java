/*
 * Callback given a processed frame's index and presentation time; it may throw
 * VideoFrameProcessingException, and @Keep stops code shrinkers from removing it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.VideoFrameProcessingException;

@Keep
public interface FrameProcessedListener {
  void onFrameProcessed(int frameIndex, long framePresentationTimeUs)
      throws VideoFrameProcessingException;
}
