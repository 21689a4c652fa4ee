package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

import androidx.media3.datasource.TransferListener;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides estimates of the currently available bandwidth.
 * <p>
 * Can be queried for estimates of the current bandwidth and listened to for updates.
 */
@Keep
public interface BandwidthMeter {

  /**
   * Listener notified when the estimated bitrate changes.
   */
  interface EventListener {

    /**
     * Called by the {@link BandwidthMeter} with a bandwidth sample.
     *
     * @param elapsedMs          The time taken to transfer {@code bytesTransferred}, in milliseconds.
     * @param bytesTransferred   The number of bytes transferred.
     * @param bitrateEstimate    The estimated bitrate in bits/sec.
     */
    void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);

    final class EventDispatcher {

      private final CopyOnWriteArrayList<HandlerListener> listeners;

      /**
       * Creates event dispatcher.
       */
      public EventDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
      }

      /**
       * Adds a listener to the dispatcher.
       *
       * @param handler  A handler for the thread on which the listener should be invoked.
       * @param listener The listener to add.
       */
      public void addListener(Handler handler, EventListener listener) {
        Assertions.checkNotNull(handler);
        Assertions.checkNotNull(listener);
        // Removing first means a second add of the same listener replaces its handler instead of
        // delivering every sample twice.
        removeListener(listener);
        listeners.add(new HandlerListener(handler, listener));
      }

      /**
       * Removes a listener from the dispatcher.
       *
       * @param eventListener The listener to remove.
       */
      public void removeListener(EventListener eventListener) {
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is allowed.
        // Matching is by identity, not equals.
        for (HandlerListener listener : listeners) {
          if (listener.listener == eventListener) {
            // Flagging the entry lets a dispatch loop already running over an older snapshot skip
            // it. Callbacks that were already posted still run, because the runnable does not
            // check the flag.
            listener.release();
            listeners.remove(listener);
          }
        }
      }

      /**
       * Dispatches a bandwidth sample event.
       *
       * @param elapsedMs        The time taken to transfer {@code bytesTransferred}, in milliseconds.
       * @param bytesTransferred The number of bytes transferred.
       * @param bitrateEstimate  The estimated bitrate in bits/sec.
       */
      public void sendBandwidthSample(int elapsedMs, long bytesTransferred,
          long bitrateEstimate) {
        for (HandlerListener listener : listeners) {
          if (!listener.released) {
            // Delivery is asynchronous, on the thread of the handler given when the listener was
            // added, not on the caller's thread.
            listener.handler.post(() -> listener.listener
                .onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate));
          }
        }
      }

      private static final class HandlerListener {

        private final Handler handler;
        private final EventListener listener;

        private boolean released;

        /**
         * Creates handler listener.
         *
         * @param handler  The handler.
         * @param listener The listener to notify.
         */
        public HandlerListener(Handler handler, EventListener listener) {
          this.handler = handler;
          this.listener = listener;
        }

        public void release() {
          released = true;
        }
      }

    }

  }

  /**
   * Returns an estimate of the current bitrate in bits per second.
   */
  long getBitrateEstimate();

  /**
   * Returns an estimate of the time to first byte in microseconds, or {@link
   * androidx.media3.common.C#TIME_UNSET} if no estimate is available.
   */
  default long getTimeToFirstByteEstimateUs() {
    // This is the TIME_UNSET sentinel named above, Long.MIN_VALUE + 1. It means no estimate.
    return -9223372036854775807L;
  }

  /**
   * Returns the {@link TransferListener} of this bandwidth meter, or {@code null} if there is none.
   */
  @Nullable
  TransferListener getTransferListener();

  /**
   * Adds a listener to receive updates from the bandwidth meter.
   *
   * @param eventHandler The handler for events.
   * @param eventListener The listener.
   */
  void addEventListener(Handler eventHandler, EventListener eventListener);

  /**
   * Removes a listener of the bandwidth meter.
   *
   * @param eventListener The listener to remove.
   */
  void removeEventListener(EventListener eventListener);
}
