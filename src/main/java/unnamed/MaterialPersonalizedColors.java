/*
 * Maps Material color resource ids to color roles once, when the class loads, and resolves them
 * against a given ColorScheme on demand. The static block fills a map from a single
 * ColorRoleFactory and then freezes it. resolveColors walks that map, asks each role for its ARGB
 * value under the scheme, and returns a new read-only map with the same keys. No mutable state is
 * shared between calls.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for Material You colors. This holds the mappings from color resource ids to color
 * scheme key generators, and provides a method to resolve the personalized colors as a mapping from
 * color resource ids to their resolved color values.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MaterialPersonalizedColors {
  /**
   * A single factory instance supplies every role in the table below.
   */
  private static final ColorRoleFactory DEFAULT_GENERATOR = new ColorRoleFactory();

  /**
   * Keyed by color resource id and read-only once the static block finishes, so concurrent
   * resolveColors calls only read it.
   */
  private static final Map<Integer, ColorRole> colorResourceMap;

  static {
    // The table is built in a local map and wrapped only when complete, so the field never holds a
    // half-filled map.
    Map<Integer, ColorRole> map = new HashMap<>();

    // Primary
    map.put(R.color.material_personalized_color_primary, DEFAULT_GENERATOR.primary());
    // Entries are keyed by resource id, so adding a color needs only one more put here;
    // resolveColors picks it up with no other change.
    map.put(R.color.material_personalized_color_on_primary, DEFAULT_GENERATOR.onPrimary());
    map.put(R.color.material_personalized_color_primary_inverse, DEFAULT_GENERATOR.primaryInverse());
    map.put(R.color.material_personalized_color_primary_container, DEFAULT_GENERATOR.primaryContainer());
    map.put(R.color.material_personalized_color_on_primary_container, DEFAULT_GENERATOR.onPrimaryContainer());

    // Secondary
    map.put(R.color.material_personalized_color_secondary, DEFAULT_GENERATOR.secondary());
    map.put(R.color.material_personalized_color_on_secondary, DEFAULT_GENERATOR.onSecondary());
    map.put(R.color.material_personalized_color_secondary_container, DEFAULT_GENERATOR.secondaryContainer());
    map.put(R.color.material_personalized_color_on_secondary_container, DEFAULT_GENERATOR.onSecondaryContainer());

    // Tertiary
    map.put(R.color.material_personalized_color_tertiary, DEFAULT_GENERATOR.tertiary());
    map.put(R.color.material_personalized_color_on_tertiary, DEFAULT_GENERATOR.onTertiary());
    map.put(R.color.material_personalized_color_tertiary_container, DEFAULT_GENERATOR.tertiaryContainer());
    map.put(R.color.material_personalized_color_on_tertiary_container, DEFAULT_GENERATOR.onTertiaryContainer());

    // Neutral
    map.put(R.color.material_personalized_color_background, DEFAULT_GENERATOR.background());
    // The order of puts does not matter, because the table is a HashMap and the resolved output
    // has no defined order either.
    map.put(R.color.material_personalized_color_on_background, DEFAULT_GENERATOR.onBackground());
    map.put(R.color.material_personalized_color_surface, DEFAULT_GENERATOR.surface());
    map.put(R.color.material_personalized_color_on_surface, DEFAULT_GENERATOR.onSurface());
    map.put(R.color.material_personalized_color_surface_variant, DEFAULT_GENERATOR.surfaceVariant());
    map.put(R.color.material_personalized_color_on_surface_variant, DEFAULT_GENERATOR.onSurfaceVariant());
    map.put(R.color.material_personalized_color_surface_inverse, DEFAULT_GENERATOR.surfaceInverse());
    map.put(R.color.material_personalized_color_on_surface_inverse, DEFAULT_GENERATOR.onSurfaceInverse());

    // Surface container
    map.put(R.color.material_personalized_color_surface_bright, DEFAULT_GENERATOR.surfaceBright());
    // Each surface container level gets its own resource id; if two puts used the same id, the
    // later role would replace the earlier one.
    map.put(R.color.material_personalized_color_surface_dim, DEFAULT_GENERATOR.surfaceDim());
    map.put(R.color.material_personalized_color_surface_container, DEFAULT_GENERATOR.surfaceContainer());
    map.put(R.color.material_personalized_color_surface_container_low, DEFAULT_GENERATOR.surfaceContainerLow());
    map.put(R.color.material_personalized_color_surface_container_high, DEFAULT_GENERATOR.surfaceContainerHigh());
    map.put(R.color.material_personalized_color_surface_container_lowest, DEFAULT_GENERATOR.surfaceContainerLowest());
    map.put(R.color.material_personalized_color_surface_container_highest, DEFAULT_GENERATOR.surfaceContainerHighest());

    // Other surface colors
    map.put(R.color.material_personalized_color_outline, DEFAULT_GENERATOR.outline());
    map.put(R.color.material_personalized_color_outline_variant, DEFAULT_GENERATOR.outlineVariant());

    // Error colors
    map.put(R.color.material_personalized_color_error, DEFAULT_GENERATOR.error());
    map.put(R.color.material_personalized_color_on_error, DEFAULT_GENERATOR.onError());
    map.put(R.color.material_personalized_color_error_container, DEFAULT_GENERATOR.errorContainer());
    map.put(R.color.material_personalized_color_on_error_container, DEFAULT_GENERATOR.onErrorContainer());

    // Control colors
    map.put(R.color.material_personalized_color_control_activated, DEFAULT_GENERATOR.controlActivated());
    // Control and text colors come from the same generator as the scheme roles, so they also
    // resolve under the given ColorScheme.
    map.put(R.color.material_personalized_color_control_normal, DEFAULT_GENERATOR.controlNormal());
    map.put(R.color.material_personalized_color_control_highlight, DEFAULT_GENERATOR.controlHighlight());

    // Text colors
    map.put(R.color.material_personalized_color_text_primary_inverse, DEFAULT_GENERATOR.textPrimaryInverse());
    map.put(R.color.material_personalized_color_text_secondary_and_tertiary_inverse, DEFAULT_GENERATOR.textSecondaryAndTertiaryInverse());
    map.put(R.color.material_personalized_color_text_secondary_and_tertiary_inverse_disabled, DEFAULT_GENERATOR.textSecondaryAndTertiaryInverseDisabled());
    map.put(R.color.material_personalized_color_text_primary_inverse_disable_only, DEFAULT_GENERATOR.textPrimaryInverseDisableOnly());
    map.put(R.color.material_personalized_color_text_hint_foreground_inverse, DEFAULT_GENERATOR.textHintForegroundInverse());

    // Wrapped read-only, so no later code can alter the table.
    colorResourceMap = Collections.unmodifiableMap(map);
  }

  /**
   * The private constructor means the class is used only through its static members.
   */
  private MaterialPersonalizedColors() {}

  /** Resolves personalized colors using a given color scheme. */
  @NonNull
  public static Map<Integer, Integer> resolveColors(@NonNull ColorScheme scheme) {
    // A fresh map is made on each call, so results for different schemes never share storage.
    HashMap<Integer, Integer> resolved = new HashMap<>();

    for (Map.Entry<Integer, ColorRole> entry : colorResourceMap.entrySet()) {
      // Each role computes its ARGB value from the scheme, and the resource id key passes through
      // unchanged.
      resolved.put(entry.getKey(), entry.getValue().getArgb(scheme));
    }

    // The caller gets a read-only view, so any put on it throws UnsupportedOperationException.
    return Collections.unmodifiableMap(resolved);
  }
}
