/*
 * Contract for a view wrapper driven by start, reset, complete and cancel calls, with state
 * constants numbered 0 to 3.
 */
package unnamed;

import android.view.View;

public interface AnimatedView {
  int STATE_IDLE = 0;
  int STATE_STARTED = 1;
  int STATE_ACTIVE = 2;
  int STATE_DONE = 3;

  View getView();

  void start();

  void reset();

  void complete();

  void cancel();
}
