/*
 * Declares the contract for a frame-processing graph with input surfaces, an end check, output
 * timestamps, flush and release, and a nested listener for output size changes, frames, errors and
 * released frames.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.VideoFrameProcessingException;

@Keep
public interface FrameProcessingGraph {
	void setInputListener(@Nullable InputListener listener);

	InputSurface getInputSurface(int n);

	boolean isEnded();

	void setOutputTimestamp(@ValueRange(from = 0L) int n) throws VideoFrameProcessingException;

	void flush() throws VideoFrameProcessingException;

	void release();

	@Keep
	interface Listener {
		void onOutputSizeChanged(int n, int n2);

		void onOutputFrameAvailable(long n);

		void onError(VideoFrameProcessingException exception);

		void onFrameReleased(long n);
	}
}
