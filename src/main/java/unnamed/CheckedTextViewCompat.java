/*
 * Static helpers for reading a CheckedTextView's check-mark drawable and for reading and setting
 * its check-mark tint list and tint mode. The tint calls go straight to a nested class marked as
 * needing API 21, with no SDK check on the way, so those four helpers carry the same API 21
 * requirement.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public final class CheckedTextViewCompat {
    /**
     * Private constructor: the class only holds static methods.
     */
    private CheckedTextViewCompat() {
    }

    @Nullable
    public static Drawable getCheckMarkDrawable(@NonNull CheckedTextView checkedTextView) {
        return checkedTextView.getCheckMarkDrawable();
    }

    @Nullable
    public static ColorStateList getCheckMarkTintList(@NonNull CheckedTextView view) {
        return CheckedTextViewCompat.CheckMarkTintApi21.getCheckMarkTintList(view);
    }

    /**
     * Passing null clears the check-mark tint list.
     */
    public static void setCheckMarkTintList(@NonNull CheckedTextView view, @Nullable ColorStateList tintList) {
        CheckedTextViewCompat.CheckMarkTintApi21.setCheckMarkTintList(view, tintList);
    }

    @Nullable
    public static PorterDuff.Mode getCheckMarkTintMode(@NonNull CheckedTextView view) {
        return CheckedTextViewCompat.CheckMarkTintApi21.getCheckMarkTintMode(view);
    }

    public static void setCheckMarkTintMode(@NonNull CheckedTextView view, @Nullable PorterDuff.Mode mode) {
        CheckedTextViewCompat.CheckMarkTintApi21.setCheckMarkTintMode(view, mode);
    }

    @RequiresApi(21)
    private static class CheckMarkTintApi21 {
        @Nullable
        static ColorStateList getCheckMarkTintList(@NonNull CheckedTextView view) {
            return view.getCheckMarkTintList();
        }

        static void setCheckMarkTintList(@NonNull CheckedTextView view, @Nullable ColorStateList list) {
            view.setCheckMarkTintList(list);
        }

        @Nullable
        static PorterDuff.Mode getCheckMarkTintMode(@NonNull CheckedTextView view) {
            return view.getCheckMarkTintMode();
        }

        static void setCheckMarkTintMode(@NonNull CheckedTextView view, @Nullable PorterDuff.Mode mode) {
            view.setCheckMarkTintMode(mode);
        }
    }
}
