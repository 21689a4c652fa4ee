/*
 * Contract for a media player. It covers position and duration queries, readiness, listener
 * registration, volume from 0 to 1, seeking, running work once the player is ready, and release.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

public interface MediaPlayerController {
    /**
     * Annotated as never negative; the same lower bound of zero applies to the duration and to the
     * position given to seekTo.
     */
    @LongRangeCheck(
            from = 0L
    )
    long getCurrentPosition();

    @LongRangeCheck(
            from = 0L
    )
    long getDuration();

    boolean isReady();

    void addErrorListener(@NonNull Consumer<MediaPlayerController> listener);

    void addListener(@NonNull Consumer<MediaPlayerController> listener);

    void addCompletionListener(@NonNull Consumer<MediaPlayerController> listener);

    void removeListener(@NonNull Consumer<MediaPlayerController> listener);

    void setVolume(@FloatRangeCheck(
            from = 0.0D,
            to = 1.0D
    ) float volume);

    @FloatRangeCheck(
            from = 0.0D,
            to = 1.0D
    )
    float getVolume();

    void seekTo(@LongRangeCheck(
            from = 0L
    ) long position);

    void runWhenReady(@NonNull Runnable runnable);

    void release();
}
