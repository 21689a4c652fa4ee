/*
 * Declares a loader that reports its duration, takes bandwidth event listeners delivered on a
 * given Handler, receives data source transfer callbacks and seeks to a microsecond position.
 */
package unnamed;

import android.os.Handler;
import androidx.annotation.Keep;

@Keep
public interface MediaLoader {

  /**
   * Equals Long.MIN_VALUE.
   */
  long TIME_UNSET = -9223372036854775808L;

  long getDurationUs();

  void addEventListener(Handler eventHandler, BandwidthMeter.EventListener listener);

  void removeEventListener(BandwidthMeter.EventListener listener);

   void onTransferInitializing(androidx.media3.datasource.b source);

   void onTransferStart(androidx.media3.datasource.b source);

   void onDataTransferred(androidx.media3.datasource.b source, int bytesTransferred);

   void onTransferEnd(androidx.media3.datasource.b source);

  void seekTo(long positionUs);
}
