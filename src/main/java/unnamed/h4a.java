/*
 * Declares a kept interface extending atd with a seek operation and a nested factory. The factory
 * builds instances from a context, source info, surface factory, listener with executor, seek
 * adjusters and a start time, reporting failures as VideoFrameProcessingException.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

@Keep
public interface h4a extends atd {

    public interface Factory {

        h4a create(
                Context context,
                fj1 sourceInfo,
                SurfaceFactory surfaceFactory,
                atd.a listener,
                Executor listenerExecutor,
                List<SeekAdjuster> seekAdjusters,
                long originPresentationTimeUs)
                throws VideoFrameProcessingException;
    }

    void seekTo(long mediaPositionUs);
}
