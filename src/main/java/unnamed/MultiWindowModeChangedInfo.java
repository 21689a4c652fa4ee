/*
 * Holds whether multi-window mode is on and, only when built with the two-argument constructor,
 * the new Configuration. The one-argument constructor leaves the Configuration null, so reading it
 * later fails.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This data object provides information about a multi-window mode change.
 */
public final class MultiWindowModeChangedInfo {

  private final boolean inMultiWindowMode;

  /**
   * Not final because only the two-argument constructor assigns it after delegating to the
   * one-argument one.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Nullable
  private Configuration newConfig;

  public MultiWindowModeChangedInfo(boolean inMultiWindowMode) {
    this.inMultiWindowMode = inMultiWindowMode;
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  public MultiWindowModeChangedInfo(boolean inMultiWindowMode, @NotNull Configuration newConfig) {
    this(inMultiWindowMode);
    this.newConfig = newConfig;
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  @NotNull
  public final Configuration getNewConfig() {
    Configuration config = this.newConfig;
    // Null here means the one-argument constructor was used; throwing keeps the @NotNull return
    // contract instead of leaking null.
    if (config == null) {
      throw new IllegalStateException(
          "MultiWindowModeChangedInfo must be constructed with the constructor that takes a Configuration to access the newConfig. Are you running on an API 26 or higher device that makes this information available?");
    } else {
      return config;
    }
  }

  public final boolean isInMultiWindowMode() {
    return this.inMultiWindowMode;
  }
}
