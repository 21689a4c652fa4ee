package unnamed;

import androidx.databinding.BindingMethods;

import androidx.databinding.BindingMethod;

import android.widget.CheckedTextView;

import androidx.annotation.RestrictTo;

/**
 * CheckedTextView data-bindings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods(value = {
    @BindingMethod(
        type = CheckedTextView.class,
        attribute = "android:checkMark",
        method = "setCheckMarkDrawable"
    ),
    @BindingMethod(
        type = CheckedTextView.class,
        attribute = "android:checkMarkTint",
        method = "setCheckMarkTintList"
    )
})
public class CheckedTextViewBindings {
}
