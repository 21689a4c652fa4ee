/*
 * Declares one contract for receiving playback analytics events from audio and video decoders, the
 * audio sink, dropped or rendered frames, media periods and bandwidth estimates. It also lets an
 * implementor be attached to a player with a Looper, hold its own AnalyticsEventListener instances
 * and be released. It extends three media3 interfaces plus BandwidthEstimator.Listener, so one
 * object can be registered with all of those sources. No behavior is defined here.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.audio.AudioSink;

import java.util.List;

@Keep
public interface AudioAnalyticsListener extends androidx.media3.common.h.g, androidx.media3.exoplayer.source.x,
        BandwidthEstimator.Listener, androidx.media3.exoplayer.drm.h {
    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioEnabled(DecoderStatistics counters);

    void setPlayer(androidx.media3.common.h player, Looper looper);

    void onAudioStall(long durationUs, int count);

    /**
     * Pairs with removeListener; how registered listeners receive events is up to the implementor.
     */
    void addListener(AnalyticsEventListener listener);

    /**
     * Only currentPeriod is marked nullable; the list itself is expected to be present.
     */
    void onAvailableMediaPeriods(List<androidx.media3.exoplayer.source.w.b> periods,
            @Nullable androidx.media3.exoplayer.source.w.b currentPeriod);

    void onPlaybackStopped();

    void onAudioTrackInitialized(AudioSink.a config);

    void onAudioTrackReleased(AudioSink.a config);

    void onAudioSinkError(Exception error);

    /**
     * reuseResult is nullable, so implementors must handle a format change that has no reuse
     * outcome.
     */
    void onAudioInputFormatChanged(androidx.media3.common.d format, @Nullable DecoderReuseResult reuseResult);

    void onAudioDecoderReleased(String decoderName);

    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDecoderReleased(String decoderName);

    void onAudioDecoderCreated(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(androidx.media3.common.d format, @Nullable DecoderReuseResult reuseResult);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioCodecError(Exception error);

    void onAudioDisabled(DecoderStatistics counters);

    void release();

    void onVideoEnabled(DecoderStatistics counters);

    void removeListener(AnalyticsEventListener listener);

    void onVideoDisabled(DecoderStatistics counters);

    void onDroppedFrames(int count, long elapsedMs);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onPlaybackError(Exception error);
}
