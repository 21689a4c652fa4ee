/*
 * Applies color overrides through the Material 3 personalized-colors overlay and is marked for API
 * level R and above. getInstance returns one lazily created instance held by the holder class.
 * createThemedContext returns a new wrapped context, while applyThemeIfSupported changes the given
 * context in place; both depend on ColorResourcesLoader succeeding.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build.VERSION_CODES;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.material.R;

import java.util.Map;

@RequiresApi(api = VERSION_CODES.R)
class PersonalizedThemeProvider implements ContextThemer {
  private PersonalizedThemeProvider() {}

  // Holder class for lazy, thread-safe initialization of the singleton instance.
  private static class InstanceHolder {
    private static final PersonalizedThemeProvider INSTANCE = new PersonalizedThemeProvider();
  }

  static ContextThemer getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  @NonNull
  public Context createThemedContext(Context context, Map<Integer, Integer> colorOverrides) {
    ContextThemeWrapper themedContext =
        new ContextThemeWrapper(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
    // Giving the wrapper its own configuration makes it build separate resources, so the loader
    // changes those and not the base context's resources.
    themedContext.applyOverrideConfiguration(new Configuration());
    // Returns the caller's context unchanged if the loader could not be applied.
    return ColorResourcesLoader.applyResourceLoader(themedContext, colorOverrides) ? themedContext : context;
  }

  @Override
  public boolean applyThemeIfSupported(Context context, Map<Integer, Integer> colorOverrides) {
    if (ColorResourcesLoader.applyResourceLoader(context, colorOverrides)) {
      ThemeOverlayApplier.apply(context, R.style.ThemeOverlay_Material3_PersonalizedColors);
      return true;
    }
    return false;
  }
}
