package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import androidx.annotation.AttrRes;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * ContextThemeWrapper tools.
 *
 */
public class ThemeWrappers {
    /**
     * Small scale.
     */
    public static final float SCALE_SMALL = 1.75f;

    /**
     * Medium scale.
     */
    public static final float SCALE_MEDIUM = 2.0f;

    /**
     * Large scale.
     */
    public static final float SCALE_LARGE = 3.2f;

    /**
     * Static helpers only; never instantiated.
     */
    private ThemeWrappers() {
    }

    /**
     * Wrap context with specified theme. If the attrResId can be resolved, return origin context.
     *
     * @param context         Wrapped context.
     * @param attrResId       The attribute to apply.
     * @param defaultResStyle The default theme.
     * @return ContextThemeWrapper which has wrapped the theme.
     */
    public static Context wrapWithTheme(@NonNull Context context, @AttrRes int attrResId,
        @StyleRes int defaultResStyle) {
        TypedValue typedValue = new TypedValue();
        // Resolve attribute from current context.
        boolean ignored = context.getTheme().resolveAttribute(attrResId, typedValue, false);
        // True when the current theme defines attrResId (references are not followed), so the
        // caller's theme is kept. Otherwise defaultResStyle is applied on top.
        if (ignored) {
            return context;
        } else {
            return new ContextThemeWrapper(context, defaultResStyle);
        }
    }
}
