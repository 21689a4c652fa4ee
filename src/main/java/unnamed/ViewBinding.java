package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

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
