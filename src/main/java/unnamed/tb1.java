/*
 * Abstract Loader.e base that records the inputs of one load. The constructor wraps the data
 * source in ggc, stores the dataSpec after passing it through k00.g, and keeps the type, track
 * format, selection reason and data, and the start and end times. Methods b, e and f delegate to
 * the ggc wrapper, and d works only from the stored times.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import android.net.Uri;

import androidx.media3.exoplayer.upstream.Loader;

import java.util.List;
import java.util.Map;

@UnstableApi
public abstract class tb1 implements Loader.e {

  /** Id obtained when the instance is created. */
  public final long a;

  /** Wrapper around the source from which the data is loaded. */
  protected final ggc i;

  public final androidx.media3.datasource.d b;

  public final int c;

  public final androidx.media3.common.d d;

  public final int e;

  public final @androidx.annotation.Nullable Object f;

  public final long g;

  public final long h;

    public tb1(
      androidx.media3.datasource.b dataSource,
      androidx.media3.datasource.d dataSpec,
      int type,
      androidx.media3.common.d trackFormat,
      int trackSelectionReason,
      @androidx.annotation.Nullable Object trackSelectionData,
      long startTimeUs,
      long endTimeUs) {
    this.i = new ggc(dataSource);
    // The stored dataSpec is whatever k00.g returns for the one passed in.
    this.b = k00.g(dataSpec);
    this.c = type;
    this.d = trackFormat;
    this.e = trackSelectionReason;
    this.f = trackSelectionData;
    this.g = startTimeUs;
    this.h = endTimeUs;
    // a is assigned last, after every other field has been set.
    a = tm6.a();
  }

  public final long b() {
    return i.v();
  }

  /** Returns the span between the end and the start time. */
  public final long d() {
    // With g at 1000 and h at 5000, the result is 4000.
    return h - g;
  }

  public final Map<String, List<String>> e() {
    return i.x();
  }

  public final Uri f() {
      return i.w();
  }

}
