package unnamed;

import android.view.View;

/**
 * Interface to be implemented by view bindings.
 */
public interface ViewBinding {
  /**
   * Root view of this binding.
   */
  @NonNull
  View getRoot();
}
